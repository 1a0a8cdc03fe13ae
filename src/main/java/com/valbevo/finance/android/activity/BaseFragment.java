/*
 * Base fragment that, once its activity exists, wraps its root view in a NavibarHelper and creates
 * a loading dialog. It holds sort and filter state for subclasses and defines empty hook methods
 * that subclasses override for titles, UI and the data-loading variants. showPopupMenu builds a
 * vertical menu from label and icon arrays and shows it near the top right, below the navigation
 * bar. Each item carries its index and label as tags, so one click listener can tell which item
 * was picked.
 */
package com.valbevo.finance.android.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.mode.FinanceSortStatus;
import com.valbevo.finance.android.utils.DisplayUtils;
import com.valbevo.finance.android.utils.NavibarHelper;
import com.valbevo.finance.android.views.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseFragment extends Fragment {
    private Toast mToast;

    public Dialog dialog;

    /**
     * Filter state held per key as a string value; its companion map below holds chosen integer
     * positions.
     */
    public HashMap<String, String> mSiftStatus = new HashMap<String, String>();

    public HashMap<String, Integer> mSiftChoose = new HashMap<String, Integer>();

    /**
     * Starts at -1, before any sort index is set.
     */
    public int mCurrSortIndex = -1;

    public FinanceSortStatus mFinanceSortStatus = new FinanceSortStatus();

    protected NavibarHelper mNavibarHelper;

    protected PopupWindow mMenuWindow;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is the view returned from onCreateView, which has run by the time
        // onActivityCreated is called.
        mNavibarHelper = new NavibarHelper(getView());
        initDialog();

    }

    public void showToast(String msg) {
        if (msg != null && msg.length() > 0) {
            if (mToast == null) {
                mToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
            }
            mToast.setText(msg);
            mToast.show();
        }
    }

    protected void showToast(int msg) {
        // Resolves the string resource and reuses the String overload, including its empty-message
        // check.
        showToast(getString(msg));
    }

    /**
     * This hook and those below do nothing here; subclasses override the ones they need.
     */
    protected void setNaviHeadTitle() {

    }

    protected void initUI() {

    }

    public void clickNaviRightTv(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    public void commonLoadData() {

    }

    public void loadData(String orderByName) {

    }

    public void loadData(String orderByName, String orderByType) {

    }

    public void loadData(HashMap<String, String> sifts) {

    }

    public void initSortStatus(ArrayList<TextView> sortTvs) {

    }

    public void showPopupMenu(String[] strs, final int[] unSelectRes, final int[] selectRes,
                              View.OnClickListener listener) {

        mMenuWindow = new PopupWindow(getActivity());
        LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.VERTICAL);

        // strs sets the item count; when both icon arrays are given, each needs at least that many
        // entries or indexing throws.
        int length = strs.length;
        for (int i = 0; i < length; i++) {

            View view = getActivity().getLayoutInflater().inflate(R.layout.item_popup_menu, null);
            // If either icon array is null, the thumbnail is made INVISIBLE, so it still keeps its
            // space and labels stay aligned.
            if (selectRes != null && unSelectRes != null) {
                ImageView img = (ImageView) view.findViewById(R.id.thumb);
                // Pressed state is added first because a StateListDrawable uses the first matching
                // entry, and the empty state set matches everything.
                StateListDrawable drawable = new StateListDrawable();
                drawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(selectRes[i]));
                drawable.addState(new int[]{}, getResources().getDrawable(unSelectRes[i]));
                img.setBackgroundDrawable(drawable);
            } else {
                view.findViewById(R.id.thumb).setVisibility(View.INVISIBLE);
            }
            TextView txt = (TextView) view.findViewById(R.id.title);
            txt.setText(strs[i]);
            view.setOnClickListener(listener);
            // The plain tag holds the Integer index and tag_first holds the label, so the shared
            // listener can read either.
            view.setTag(i);
            view.setTag(R.id.tag_first, strs[i]);
            ll.addView(view);

        }
        ll.setGravity(Gravity.CENTER);
        ll.setBackgroundResource(R.drawable.menu_backgroud);

        // Transparent window background, so only the layout's menu background is drawn.
        mMenuWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMenuWindow.setAnimationStyle(R.style.AnimationTitleDialogFade);
        // Width is fixed at 160dp; height is 40dp per item plus 20dp, so three items give 140dp.
        mMenuWindow.setWidth(DisplayUtils.dip2px(getActivity(), 160));
        mMenuWindow.setHeight(DisplayUtils.dip2px(getActivity(), length * 40 + 20));
        mMenuWindow.setContentView(ll);
        mMenuWindow.setOutsideTouchable(false);
        // 设置可以获取焦点
        mMenuWindow.setFocusable(true);
        mMenuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Anchor view for showAtLocation; the position below is relative to the window, not to
        // this view.
        View parent = getActivity().findViewById(R.id.rlNavibar);
        // The window was just created above, so this check always passes here.
        if (!mMenuWindow.isShowing()) {
            int status;
            Rect frame = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // Top of the visible frame gives the status bar height in pixels.
            status = frame.top;
            // Placed 5dp from the right edge and status bar + 63dp − 12dp, i.e. 51dp below the
            // status bar.
            mMenuWindow.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT,
                    DisplayUtils.dip2px(getActivity(), 5),
                    status + DisplayUtils.dip2px(getActivity(), 63) - DisplayUtils.dip2px(getActivity(), 12));
        }
        mMenuWindow.update();

    }

    private void initDialog() {
        // Created only once per fragment instance, even if onActivityCreated runs again.
        if (dialog == null) {
            dialog = LoadingDialog.createLoadingDialog(getActivity());
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface arg0) {
                    arg0.dismiss();

                }
            });
        }
    }
}
