package com.valbevo.finance.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.utils.Const;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;

/**
 * 主界面: tabs 首页, 发现 and 我的. The 我的 tab needs a login.
 */
public class MainBrowserActivity extends BaseFragmentActivity implements TabHost.OnTabChangeListener {

    private static final int TAB_ME = 2;
    private static final String[] TAGS = {"tabHome", "tabFind", "tabMe"};
    private static final String[] TITLES = {"首页", "发现", "我的"};
    private static final int[] ICONS = {R.drawable.finance_tab_home, R.drawable.finance_tab_find, R.drawable.finance_tab_me};
    private static final Class<?>[] FRAGMENTS = {MainFragmentActivity.MainFragment.class,
            FindFragmentActivity.FindFragment.class, MeFragmentActivity.MeFragment.class};

    private FragmentTabHost mTabHost;
    /** Tab asked for by "action_refesh_tab" while this screen was in the background; -1 for none. */
    private int pendingTab = -1;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Const.ACTION_USER_INFO_CHANGE.equals(intent.getAction())) {
                checkNewMsg();
            } else if (Const.ACTION_REFESH_TAB.equals(intent.getAction())) {
                pendingTab = intent.getIntExtra("tabId", 0);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_main_tabhost);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        for (int i = 0; i < TAGS.length; i++) {
            View tab = LayoutInflater.from(this).inflate(R.layout.tab_content_layout, null);
            ((ImageView) tab.findViewById(R.id.mmdTabIvId)).setImageResource(ICONS[i]);
            ((TextView) tab.findViewById(R.id.mmdTabTvId)).setText(TITLES[i]);
            mTabHost.addTab(mTabHost.newTabSpec(TAGS[i]).setIndicator(tab), FRAGMENTS[i], null);
        }
        isNewReservationIv = (ImageView) mTabHost.getTabWidget().getChildTabViewAt(TAB_ME).findViewById(R.id.isNewMsgIvId);
        // A guest is sent to the login page first; onActivityResult opens the tab after a login.
        mTabHost.getTabWidget().getChildTabViewAt(TAB_ME).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MemoryCache.getInstance().isRegisterUser()) {
                    mTabHost.setCurrentTab(TAB_ME);
                } else {
                    IntentUtils.entryLoginMobile(MainBrowserActivity.this, Const.LOGIN_CODE);
                }
            }
        });
        mTabHost.setOnTabChangedListener(this);
        onTabChanged(TAGS[0]);
        checkNewMsg();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Const.ACTION_USER_INFO_CHANGE);
        filter.addAction(Const.ACTION_REFESH_TAB);
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingTab >= 0) {
            mTabHost.setCurrentTab(pendingTab);
            pendingTab = -1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    @Override
    public void onTabChanged(String tabId) {
        for (int i = 0; i < TAGS.length; i++) {
            ((TextView) mTabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.mmdTabTvId))
                    .setTextColor(getResources().getColor(TAGS[i].equals(tabId) ? R.color.finance_blue : R.color.font_gray));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Const.LOGIN_CODE && resultCode == 100) {
            // Logged in from the 我的 tab.
            mTabHost.setCurrentTab(TAB_ME);
        } else if (requestCode == Const.SETTING_CODE && resultCode == Activity.RESULT_OK) {
            // Logged out in the settings opened from 我的.
            mTabHost.setCurrentTab(0);
        }
    }

    /**
     * Shows the new-message dot on the 我的 tab while the member has new reservations or trades.
     */
    public void checkNewMsg() {
        FinanceAppMember member = MemoryCache.getInstance().getCurrentMember();
        boolean isNew = member != null && (member.getRedReservation() > 0 || member.getRedTrade() > 0);
        isNewReservationIv.setVisibility(isNew ? View.VISIBLE : View.GONE);
    }
}
