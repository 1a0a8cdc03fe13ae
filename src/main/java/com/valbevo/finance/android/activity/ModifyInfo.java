/*
 * Edits one profile field. The intent's "type" picks the field (0 QQ, 1 WeChat, 2 email, 3 sex),
 * and its "text" pre-fills the editor. Types other than 3 use a text field with a save button,
 * while type 3 uses two sex buttons that each open a confirmation dialog first. Both paths call
 * sendModifyUserRequest with the type, and the modify-user tag in the callbacks either closes the
 * screen with a success toast or shows the error.
 */
package com.valbevo.finance.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.listener.FinanceSelectScrollListener;
import com.valbevo.finance.android.service.FinanceMemberCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.views.dialog.LoadingDialog;

/**
 * 个人中心修改资料
 * 
 */
public class ModifyInfo extends BaseActivity implements View.OnClickListener,
		FinanceActivityListener {
	private int type;
	private EditText infoEtId;
	private String text;
	private FinanceMemberCtr memberCtr;
	private Dialog rstDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing "type" defaults to 0, the QQ field.
		type = getIntent().getIntExtra("type", 0);
		text = getIntent().getStringExtra("text");

		memberCtr = new FinanceMemberCtr(this);
		// type must be read before this call, because it chooses the layout that initView and
		// initTitle look up views in.
		setContentview();
		initTitle();
		initView();
	}

	private void initView() {
		if (type == 3) {
			findViewById(R.id.sexWoman).setOnClickListener(this);
			findViewById(R.id.sexMan).setOnClickListener(this);
		} else {
			infoEtId = (EditText) findViewById(R.id.infoEtId);
			// A null text becomes an empty field.
			infoEtId.setText(text == null ? "" : text);
			findViewById(R.id.saveBtnId).setOnClickListener(this);
		}
	}

	private void setContentview() {
		if (type == 3) {
			setContentView(R.layout.modify_info_sex);
		} else {
			setContentView(R.layout.modify_info_main);
		}
	}

	private void initTitle() {
		findViewById(R.id.backIvId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView titleName = (TextView) findViewById(R.id.titleNameTvId);
		switch (type) {
		case 0:
			titleName.setText("修改QQ");
			break;
		case 1:
			titleName.setText("修改微信");
			break;
		case 2:
			titleName.setText("修改邮箱");
			break;
		case 3:
			titleName.setText("修改性别");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ModifyInfo");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ModifyInfo");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.saveBtnId:
			// Sends the field text as typed for the current type; the two nulls fill the remaining
			// parameters.
			memberCtr.sendModifyUserRequest(type, infoEtId.getText().toString(),
					null, null);
			break;
		case R.id.sexMan: {
			// The listener carries 1 for male or 2 for female and sends that value only when the
			// user confirms.
			rstDialog = LoadingDialog
					.createCommoneDialog2(
							this,
							"友情提示",
							"性别设置后不可变更，如需修改请联系客服人员，确定是否设置性别为男",
							new ReservationSelectScrollListener(1),
							new int[] { 1, 2 },
							new String[] { "取消", "确定" });
			rstDialog.show();
		}
			break;
		case R.id.sexWoman: {
			rstDialog = LoadingDialog
					.createCommoneDialog2(
							this,
							"友情提示",
							"性别设置后不可变更，如需修改请联系客服人员，确定是否设置性别为女",
							new ReservationSelectScrollListener(2),
							new int[] { 1, 2 },
							new String[] { "取消", "确定" });
			rstDialog.show();
		}
			break;
		default:
			break;
		}
	}

	class ReservationSelectScrollListener implements FinanceSelectScrollListener {
		private int sex;

		public ReservationSelectScrollListener(int type) {
			this.sex = type;
		}

		@Override
		public void selectType(int obj) {
			// The dialog is closed for every button before the choice is handled.
			rstDialog.dismiss();
			switch (obj) {
			// Only id 2, which is listed alongside the 确定 label in the dialog's arrays, sends the
			// request; here type is the activity's field, which is 3 on this screen.
			case 2:
				if (sex == 1) {
					memberCtr.sendModifyUserRequest(type, "1", null, null);
				} else if (sex == 2) {
					memberCtr.sendModifyUserRequest(type, "2", null, null);
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (StringUtils.isEqual(requestTag,
				"kFinanceAppModifyUserRequestTag")) {
			// On success the screen closes, returning to the caller.
			CustormToast.showToast("修改资料成功");
			dialog.dismiss();
			finish();
		}

	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if (StringUtils.isEqual(requestTag,
				"kFinanceAppModifyUserRequestTag")) {
			// Shows the server's error text when present, otherwise a generic retry message; the
			// screen stays open so the user can try again.
			if (!StringUtils.isEmptyString(error)) {
				CustormToast.showToast(error);
			} else {
				CustormToast.showToast("修改资料失败，请重试!");
			}
			dialog.dismiss();
		}
	}

}
