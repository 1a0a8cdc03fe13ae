/*
 * Shows a bottom popup with up to three linked wheel pickers over a tree of FinanceAppPopup
 * entries: the first wheel lists the groups, the second the children of the chosen group, the
 * third the children of the chosen child. initListener seeds the selected ids and names from the
 * first entry at each level and builds the change listeners. Each listener records the new
 * position and reloads the next wheel's adapter from it. The confirm button reports selectType(1)
 * to the listener, after which the caller reads the choice through the getters.
 */
package com.valbevo.finance.android.utils.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceSelectScrollListener;
import com.valbevo.finance.android.mode.FinanceAppPopup;
import com.valbevo.finance.android.views.wheelView.CommonWheelView;
import com.valbevo.finance.android.views.wheelView.ListWheelAdapter;
import com.valbevo.finance.android.views.wheelView.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

public class CustomSelectPopupWindow implements View.OnClickListener {

    private PopupWindow window;
    private FinanceSelectScrollListener listener;
    private Activity context;
    private List<FinanceAppPopup> groups;
    private OnWheelChangedListener oneListener;
    private OnWheelChangedListener twoListener;
    private OnWheelChangedListener threeListener;
    /**
     * Positions last chosen on each wheel; oneId and twoId index the tree for the deeper wheels'
     * listeners and start at 0, matching the first entries that initListener seeds.
     */
    private int oneId;
    private int twoId;
    private int threeId;
    /**
     * Number of wheels to build; only levels 1 to 3 get data and a change listener.
     */
    private int count;
    private List<CommonWheelView> wheelViews;
    private int itemId;
    private int groupId;
    private int childId;
    private String childName;
    private String itemName;
    private String groupName;

    public CustomSelectPopupWindow(Activity context, FinanceSelectScrollListener listener,
                                   List<FinanceAppPopup> groups, int count) {
        this.context = context;
        this.listener = listener;
        this.groups = groups;
        this.count = count;
    }

    public void showPopWindow(View v, int titleId) {
        // With null or empty groups nothing is shown. Otherwise, when count is 2 or more the first
        // group needs at least one child, and when count is 3 that child needs a child too,
        // because initListener and the initial adapters read index 0 at each level.
        if (null == groups || groups.size() == 0) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard bound to the anchor's window so it does not cover the popup at
        // the bottom of the screen.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.custom_popup_normal_layout, null);
        LinearLayout wheelLL = (LinearLayout) view
                .findViewById(R.id.wheelLLId);
        // The listeners must exist before the loop below attaches them to the wheels.
        initListener();
        wheelLL.removeAllViews();
        // A fresh list on each show, so the listeners' wheelViews.get(1) and get(2) reach the
        // wheels of the popup now on screen.
        wheelViews = new ArrayList<CommonWheelView>();
        for (int i = 0; i < count; i++) {
            CommonWheelView wheelView = new CommonWheelView(context);
            // Each wheel gets weight 1.0, so the wheels share the row width equally.
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            wheelView.setLayoutParams(layoutParams);
            if (i == 0) {
                wheelView.setAdapter(new ListWheelAdapter(groups));
                wheelView.addChangingListener(oneListener);
            } else if (i == 1) {
                wheelView.setAdapter(new ListWheelAdapter(groups.get(0).getPopups()));
                wheelView.addChangingListener(twoListener);
            } else if (i == 2) {
                wheelView.setAdapter(new ListWheelAdapter(groups.get(0).getPopups().get(0).getPopups()));
                wheelView.addChangingListener(threeListener);
            }
            wheelView.setCyclic(false);
            wheelViews.add(wheelView);
            wheelLL.addView(wheelView);
        }
        view.findViewById(R.id.sureTvId).setOnClickListener(this);
        view.findViewById(R.id.cancelTvId).setOnClickListener(this);
        TextView titleNameTv = (TextView) view.findViewById(R.id.titleNameTvId);
        titleNameTv.setText(titleId);
        // A focusable window takes touches and the back key, and with the background set below a
        // touch outside closes it.
        window = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        window.setAnimationStyle(R.style.menu_anim);
        window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
        window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    private void initListener() {
        if (count >= 1) {
            groupName = groups.get(0).getName();
            groupId = groups.get(0).getId();
        }
        if (count >= 2) {
            itemName = groups.get(0).getPopups().get(0).getName();
            itemId = groups.get(0).getPopups().get(0).getId();
        }
        if (count >= 3) {
            childName = groups.get(0).getPopups().get(0).getPopups().get(0).getName();
            childId = groups.get(0).getPopups().get(0).getPopups().get(0).getId();
        }
        // Moving the first wheel to position 2, for example, sets groupId and groupName from
        // groups.get(2) and refills the second wheel with that group's children.
        oneListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(CommonWheelView wheel, int oldValue, int newValue) {
                oneId = newValue;
                groupId = groups.get(oneId).getId();
                groupName = groups.get(oneId).getName();
                if (count >= 2) {
                    wheelViews.get(1).setAdapter(new ListWheelAdapter(groups.get(oneId).getPopups()));
                }

            }
        };
        // Reads the child under the group at oneId, so it relies on oneId already holding the
        // first wheel's position.
        twoListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(CommonWheelView wheel, int oldValue, int newValue) {
                twoId = newValue;
                itemId = groups.get(oneId).getPopups().get(twoId).getId();
                itemName = groups.get(oneId).getPopups().get(twoId).getName();
                if (count >= 3) {
                    wheelViews.get(2).setAdapter(new ListWheelAdapter(groups.get(oneId).getPopups().get(twoId).getPopups()));
                }
            }
        };
        // Uses both oneId and twoId to find the chosen leaf.
        threeListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(CommonWheelView wheel, int oldValue, int newValue) {
                threeId = newValue;
                childId = groups.get(oneId).getPopups().get(twoId).getPopups()
                        .get(threeId).getId();
                childName = groups.get(oneId).getPopups().get(twoId).getPopups()
                        .get(threeId).getName();
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelTvId:
                window.dismiss();
                break;
            case R.id.sureTvId:
                listener.selectType(1);
                break;
        }
        window.dismiss();
        window = null;
    }

    /**
     * The selection getters return the values set by initListener and the wheel listeners; before
     * showPopWindow runs they hold 0 or null.
     */
    public int getGroupId() {
        return groupId;
    }

    public int getItemId() {
        return itemId;
    }

    public int getChildId() {
        return childId;
    }

    public String getChildName() {
        return childName;
    }

    public String getItemName() {
        return itemName;
    }

    public String getGroupName() {
        return groupName;
    }
}
