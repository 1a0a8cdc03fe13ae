/*
 * Hosts three tabs, each backed by a fragment created on first use and shown in realtabcontent.
 * showTab detaches the current fragment, then adds or reattaches the target and recolors the
 * labels, with currentTab recording which one is shown. Tab switches from the
 * Const.ACTION_REFESH_TAB broadcast while paused, or from a login or settings result, are parked
 * in pendingTab and applied in onResume. The user-info broadcast, like onCreate, refreshes the
 * new-message dot on the 我的 tab. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.valbevo.finance.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.utils.Const;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;

/**
 * 主界面: tabs 首页, 发现 and 我的, each a fragment in realtabcontent. The 我的 tab needs a login.
 */
public class MainBrowserActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Index of the 我的 tab in the arrays below; it is the only tab that needs a registered user.
     */
    private static final int TAB_ME = 2;
    /**
     * These arrays run in parallel by tab position 0 to 2, so adding a tab means extending each of
     * them in the same order.
     */
    private static final int[] TAB_IDS = {R.id.tabHome, R.id.tabFind, R.id.tabMe};
    private static final String[] TITLES = {"首页", "发现", "我的"};
    private static final int[] ICONS = {R.drawable.finance_tab_home, R.drawable.finance_tab_find, R.drawable.finance_tab_me};
    private static final Class<?>[] FRAGMENTS = {MainFragmentActivity.MainFragment.class,
            FindFragmentActivity.FindFragment.class, MeFragmentActivity.MeFragment.class};

    /**
     * One slot per tab, null until that tab is first shown; showTab keeps the fragments and
     * detaches rather than removes them.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means nothing is attached yet, which lets the first showTab skip the detach step.
     */
    private int currentTab = -1;
    /** Tab asked for by "action_refesh_tab" while this screen was in the background; -1 for none. */
    private int pendingTab = -1;
    /** True between onResume and onPause. */
    private boolean isForeground;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Const.ACTION_USER_INFO_CHANGE.equals(intent.getAction())) {
                checkNewMsg();
            } else if (Const.ACTION_REFESH_TAB.equals(intent.getAction())) {
                // A fragment transaction is run only while in the foreground; otherwise the index
                // waits for onResume. A missing tabId extra gives 0, the first tab.
                if (isForeground) {
                    showTab(intent.getIntExtra("tabId", 0));
                } else {
                    pendingTab = intent.getIntExtra("tabId", 0);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_main_tabhost);
        for (int i = 0; i < TAB_IDS.length; i++) {
            View tab = findViewById(TAB_IDS[i]);
            ((ImageView) tab.findViewById(R.id.mmdTabIvId)).setImageResource(ICONS[i]);
            ((TextView) tab.findViewById(R.id.mmdTabTvId)).setText(TITLES[i]);
            tab.setOnClickListener(this);
        }
        // The dot lives inside the 我的 tab's view and must be found before checkNewMsg runs below.
        isNewReservationIv = (ImageView) findViewById(R.id.tabMe).findViewById(R.id.isNewMsgIvId);
        showTab(0);
        checkNewMsg();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Const.ACTION_USER_INFO_CHANGE);
        filter.addAction(Const.ACTION_REFESH_TAB);
        // Registered for the whole life of the activity, so broadcasts also arrive while it is
        // paused, which is why pendingTab exists.
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() != TAB_IDS[i]) {
                continue;
            }
            // A guest is sent to the login page first; onActivityResult opens the tab after a login.
            if (i == TAB_ME && !MemoryCache.getInstance().isRegisterUser()) {
                IntentUtils.entryLoginMobile(this, Const.LOGIN_CODE);
            } else {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Re-selecting the shown tab does nothing, so no transaction runs and its fragment is left
        // as it is.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            // Detach destroys the fragment's view but keeps it in the manager, so a later attach
            // can bring it back with its state.
            ft.detach(fragments[currentTab]);
        }
        if (fragments[index] == null) {
            // Fragment.instantiate builds the fragment from its class name, which needs a public
            // no-argument constructor.
            fragments[index] = Fragment.instantiate(this, FRAGMENTS[index].getName());
            ft.add(R.id.realtabcontent, fragments[index]);
        } else {
            ft.attach(fragments[index]);
        }
        ft.commit();
        currentTab = index;
        // Every label is recolored: blue for the shown index, gray for the rest.
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i]).findViewById(R.id.mmdTabTvId)).setTextColor(
                    GlobalUtils.getColorById(i == index ? R.color.finance_blue : R.color.font_gray));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so a login result that set pendingTab to TAB_ME
        // opens 我的 here; resetting to -1 keeps it from repeating.
        if (pendingTab >= 0) {
            showTab(pendingTab);
            pendingTab = -1;
        }
        isForeground = true;
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 from the login request counts as a login here; any other code
        // leaves pendingTab unchanged.
        if (requestCode == Const.LOGIN_CODE && resultCode == 100) {
            // Logged in from the 我的 tab.
            pendingTab = TAB_ME;
        } else if (requestCode == Const.SETTING_CODE && resultCode == Activity.RESULT_OK) {
            // Logged out in the settings opened from 我的.
            pendingTab = 0;
        }
    }

    /**
     * Shows the new-message dot on the 我的 tab while the member has new reservations or trades.
     */
    public void checkNewMsg() {
        FinanceAppMember member = MemoryCache.getInstance().getCurrentMember();
        // With no current member the dot is hidden; otherwise any positive reservation or trade
        // count shows it.
        boolean isNew = member != null && (member.getRedReservation() > 0 || member.getRedTrade() > 0);
        isNewReservationIv.setVisibility(isNew ? View.VISIBLE : View.GONE);
    }
}
