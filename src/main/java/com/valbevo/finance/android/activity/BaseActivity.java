/*
 * Base activity that creates a shared loading dialog in onCreate, offers title-bar setup whose
 * back arrow finishes the activity, and shows messages through one reused Toast. The title helpers
 * look views up by id, so subclasses must call them after setContentView.
 */
package com.valbevo.finance.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.views.dialog.LoadingDialog;

public class BaseActivity extends Activity {
	private Toast mToast;
	/**
	 * Null until onCreate runs initDialog; public so subclasses and their request callbacks can
	 * show and dismiss it.
	 */
	public Dialog dialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDialog();
	}

	/**
	 * Call after setContentView; the back arrow and title views are looked up in the current
	 * layout.
	 */
	public void setTitle(int titleResId) {
		findViewById(R.id.backIvId).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}

				});

		TextView titleName = (TextView) findViewById(R.id.titleNameTvId);

		titleName.setText(titleResId);
	}

	public void setTitleName(String titleNameStr) {
		findViewById(R.id.backIvId).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}

				});

		TextView titleName = (TextView) findViewById(R.id.titleNameTvId);

		titleName.setText(titleNameStr);
	}

	public void initDialog() {
		dialog = LoadingDialog.createLoadingDialog(this);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				// Cancelling, for example with the back key, simply dismisses the dialog.
				arg0.dismiss();

			}
		});
	}

	public void showToast(String msg) {
		// Null or empty messages are ignored. Reusing one Toast means a new message replaces the
		// shown text instead of queueing a second toast.
		if (msg != null && msg.length() > 0) {
			if (mToast == null) {
				mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
			}
			mToast.setText(msg);
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.show();
		}
	}

	public void showToastLong(String msg) {
		if (msg != null && msg.length() > 0) {
			// Because mToast is shared, its duration is set each time before it is shown.
			if (mToast == null) {
				mToast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
			}
			mToast.setText(msg);
			mToast.setDuration(Toast.LENGTH_LONG);
			mToast.show();
		}
	}

}
