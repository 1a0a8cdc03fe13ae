/*
 * Shows the current member's QR code image. The "type" extra chooses between the member's first
 * code and the first code whose commission type is "2". Nothing is shown when no member is cached
 * or the member has no codes.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;

public class QrCoceActivity extends BaseActivity {

	private ImageView qrcodeImg;

	/**
	 * Read from the "type" extra; 1 asks for a commission-type "2" code, and any other value takes
	 * the first one.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.qrcode_main);
		type = getIntent().getIntExtra("type", 0);
		setTitle(R.string.qrcode);
		initView();
		loadData();
	}

	private void loadData() {
		FinanceAppMember member = MemoryCache.getInstance().getCurrentMember();
		if (member != null && member.getQrcode_list() != null && member.getQrcode_list().size() > 0) {
			String url = "";
			// For type 1, a code with commission type "2" wins and ends the loop; otherwise the
			// first non-empty URL is kept. With codes [A type "1", B type "2"], type 1 shows B and
			// type 0 shows A.
			for (int i = 0; i < member.getQrcode_list().size(); i++) {
				if (type == 1) {
					if (member.getQrcode_list().get(i).getQrcode_commission_type().equals("2")) {
						url = member.getQrcode_list().get(i).getImg_url();
						break;
					}
				}

				if (StringUtils.isEmptyString(url)) {
					url = member.getQrcode_list().get(i).getImg_url();
				}
			}

			ImageLoader.getInstance().displayImage(url, qrcodeImg);
		}
	}

	private void initView() {
		qrcodeImg = (ImageView) findViewById(R.id.qrcodeImg);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("QrCoceActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("QrCoceActivity");
		MobclickAgent.onResume(this);
	}
}
