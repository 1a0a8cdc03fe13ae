/*
 * Base FragmentActivity that initialises ImageLoader with its default configuration and creates a
 * loading dialog on every create. It reports resume and pause to Umeng MobclickAgent for session
 * statistics and shows messages through one reused Toast, the same way BaseActivity does.
 */
package com.valbevo.finance.android.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.views.dialog.LoadingDialog;

/**
 * 基类
 */
public class BaseFragmentActivity extends FragmentActivity {

    private Toast mToast;
    protected Dialog dialog;
    /**
     * Static, so one ImageView reference is shared by every instance of every subclass; it is
     * never assigned in this class.
     */
    protected static ImageView isNewReservationIv;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageLoader mImageLoader = ImageLoader.getInstance();
        // Runs on every activity create, in addition to the initialisation in BaseApplication.
        mImageLoader.init(ImageLoaderConfiguration.createDefault(this));
		initDialog();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the session is tracked here; page names are left to subclasses, as BankInfoActivity
        // does in its own callbacks.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    public void initDialog() {
        // Recreated on each onCreate; cancelling just dismisses it.
        dialog = LoadingDialog.createLoadingDialog(this);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                arg0.dismiss();

            }
        });
    }

    /**
     * Same rule as BaseActivity: one shared toast, empty messages ignored, duration set each time
     * before it is shown.
     */
    public void showToast(String msg) {
    	if (msg != null && msg.length() > 0){
    		if (mToast == null){
        		mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        	}
        	mToast.setText(msg);
        	mToast.setDuration(Toast.LENGTH_SHORT);
        	mToast.show();
    	}
    }


    /**
     * Long variant: it shares the same Toast, so the duration is reset to LENGTH_LONG before each
     * show.
     */
    public void showToastLong(String msg) {
    	if (msg != null && msg.length() > 0){
    		if (mToast == null){
        		mToast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        	}
        	mToast.setText(msg);
        	mToast.setDuration(Toast.LENGTH_LONG);
        	mToast.show();
    	}
    }

}
