/*
 * Singleton bottom sheet offering share targets and a refresh action, each mapped to a numeric
 * code for the listener. startDialog stores the Activity and listener, hides the keyboard and
 * builds a new window. The dismiss listener clears those references again, but only when the
 * window being dismissed is still the current one.
 */
package com.valbevo.finance.android.utils.popup;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceSelectScrollListener;

public class SelectSettingPopupWindow implements View.OnClickListener {

    private static SelectSettingPopupWindow dialogHandler;
    private FinanceSelectScrollListener listener;
    private View view;
    private PopupWindow window;
    private Activity context;

    private SelectSettingPopupWindow() {
        super();
    }

    /**
     * Lazily created under the class lock. It keeps the last Activity until its window is dismissed.
     */
    public static synchronized SelectSettingPopupWindow getInstance() {
        if (dialogHandler == null) {
            dialogHandler = new SelectSettingPopupWindow();
        }
        return dialogHandler;
    }

    /**
     * Must run before showPopWindow, which reads context for the inflater and the resources.
     */
    public void startDialog(Activity context, final View v, FinanceSelectScrollListener listener) {
        this.context = context;
        this.listener = listener;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        showPopWindow(v);
    }

    public void showPopWindow(View v) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_setting_normal_layout, null);
        view.findViewById(R.id.settingRlId).setOnClickListener(this);
        // The Handler binds to the calling thread's looper, so this must be called from a thread
        // with one, normally the UI thread; the transparent background is applied 500 ms later,
        // when the sheet may already be on screen.
        Handler locationHandler = new Handler();
        final View popupView = view;
        locationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupView.setBackgroundResource(R.drawable.transparent_bg);
            }
        }, 500);
        view.findViewById(R.id.weixinTvId).setOnClickListener(this);
        view.findViewById(R.id.weixinFriendTvId).setOnClickListener(this);
        view.findViewById(R.id.weixinQQTvId).setOnClickListener(this);
        view.findViewById(R.id.weixinSinaTvId).setOnClickListener(this);
        view.findViewById(R.id.emailTvId).setOnClickListener(this);
        view.findViewById(R.id.refreshTvId).setOnClickListener(this);

        window = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        window.setAnimationStyle(R.style.menu_anim);
        // Captures this window so that a later dismiss of an older popup cannot clear the fields
        // of a newer one shown after it.
        final PopupWindow shown = window;
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (window == shown) {
                    window = null;
                    view = null;
                    context = null;
                    listener = null;
                }
            }
        });
        window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
        window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // cancelTvId is wired after showing; it and settingRlId have no case in onClick and only
        // close the sheet.
        view.findViewById(R.id.cancelTvId).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Codes 1 to 4 go to the four share views in the order listed, 5 to email and 6 to
        // refresh.
        switch (v.getId()) {
            case R.id.weixinTvId:
                listener.selectType(1);
                break;
            case R.id.weixinFriendTvId:
                listener.selectType(2);
                break;
            case R.id.weixinQQTvId:
                listener.selectType(3);
                break;
            case R.id.weixinSinaTvId:
                listener.selectType(4);
                break;
            case R.id.emailTvId:
                listener.selectType(5);
                break;
            case R.id.refreshTvId:
                listener.selectType(6);
                break;
        }
        // Each click closes the sheet after any listener call and then drops the window reference.
        window.dismiss();
        window = null;
    }
}
