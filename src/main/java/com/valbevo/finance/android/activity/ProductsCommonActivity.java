/*
 * Hosts a ProductCommonFragment built from the "type2" intent extra (0 when absent) in flContent.
 * It wires the title bar: the name shows the follow-product string, the right button opens a phone
 * dialog, and the left button closes the screen.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.fragment.ProductCommonFragment;
import com.valbevo.finance.android.utils.GlobalUtils;

public class ProductsCommonActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_common_fragment_layout);

		loadFragment(getIntent().getIntExtra("type2", 0));

		initUI();
	}

	private void loadFragment(int type2) {
		// replace swaps out any fragment already in the container.
		ProductCommonFragment mMainFragment = ProductCommonFragment.newInstance(type2);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.flContent, mMainFragment);
		transaction.commit();
	}

	private void initUI() {
		initTitle();
	}

	private void initTitle() {

		TextView titleRigthTv = (TextView) findViewById(R.id.titleRigthTvId);
		titleRigthTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The right title button opens a dialog for a fixed service number.
				GlobalUtils.phoneDialog("400-000-0000", ProductsCommonActivity.this);
			}
		});

		TextView titleNameTv = (TextView) findViewById(R.id.titleNameTvId);
		titleNameTv.setText(getResources().getString(R.string.follow_product));

		findViewById(R.id.titleLeftTvId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
