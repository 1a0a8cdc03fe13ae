/*
 * Collects mobile numbers for a recommendation and sends them through FinanceDevelopCtr, passing 0
 * for an open and 1 for an anonymous recommendation. Numbers are typed into contactEt or picked in
 * the contact list screen, whose joined result is read from MemoryCache's temp data in onResume
 * and appended to the field. recommend shows the progress dialog before the request, and both
 * onAPIDataSuccess and onAPIDataFailure dismiss it. A successful send clears the field and opens
 * the feedback screen with the controller's peoples.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.service.FinanceDevelopCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;

/**
 * 开拓: recommends the mobiles typed in, or picked from the contacts, openly or anonymously.
 */
public class DevelopDispalyActivity extends BaseActivity implements FinanceActivityListener, View.OnClickListener {

	private FinanceDevelopCtr developCtr;
	private EditText contactEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.develop_display_layout);
		developCtr = new FinanceDevelopCtr(this);
		contactEt = (EditText) findViewById(R.id.contactEtId);
		findViewById(R.id.developBackBtnId).setOnClickListener(this);
		findViewById(R.id.developTvId).setOnClickListener(this);
		findViewById(R.id.contactIvId).setOnClickListener(this);
		findViewById(R.id.openRecommendTvId).setOnClickListener(this);
		findViewById(R.id.hideRecommendTvId).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Numbers chosen in DevelopContactListActivity come back through the temp data.
		Object mobiles = MemoryCache.getInstance().getmTempData();
		// A null or non-string temp data is ignored, so resuming from any other screen leaves the
		// field alone.
		if (mobiles instanceof String) {
			// The temp data is cleared once read, so a later resume does not append the same
			// numbers again.
			MemoryCache.getInstance().setmTempData(null);
			String text = contactEt.getText().toString().trim();
			// Picked numbers follow a comma after what is already typed, e.g. "13800138000" plus
			// "13900139000" gives "13800138000,13900139000"; an empty field simply takes the
			// picked string.
			contactEt.setText(StringUtils.isEmptyString(text) ? (String) mobiles : text + "," + mobiles);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.developBackBtnId:
			finish();
			break;
		case R.id.developTvId:
			IntentUtils.entryDevelopStatus(this);
			break;
		case R.id.contactIvId:
			IntentUtils.entryDevelopContactList(this);
			break;
		case R.id.openRecommendTvId:
			recommend(0);
			break;
		case R.id.hideRecommendTvId:
			recommend(1);
			break;
		default:
			break;
		}
	}

	private void recommend(int isAnonymous) {
		String mobiles = contactEt.getText().toString().trim();
		// The text is trimmed first, so a field holding only spaces counts as empty and neither
		// the dialog nor a request is started.
		if (StringUtils.isEmptyString(mobiles)) {
			CustormToast.showToast("请输入手机号");
			return;
		}
		dialog.show();
		developCtr.sendRecommendPeopleRequest(mobiles, isAnonymous);
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		// Only the send-recommend tag clears the field and opens the feedback screen; any tag
		// still dismisses the dialog below.
		if (StringUtils.isEqual(requestTag, FinanceDevelopCtr.kFinanceAppDevelopSendRecommendRequestTag)) {
			contactEt.setText("");
			IntentUtils.entryDevelopFeedback(this, developCtr.getPeoples());
		}
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		// An empty error falls back to the fixed retry message.
		CustormToast.showToast(StringUtils.isEmptyString(error) ? "推荐失败，请重试!" : error);
		dialog.dismiss();
	}
}
