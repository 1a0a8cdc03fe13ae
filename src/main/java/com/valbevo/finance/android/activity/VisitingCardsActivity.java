/*
 * Shows the current member's cached business-card image in read-only form, loading its small image
 * through the shared ImageLoader. Analytics page tracking brackets the visible period in onResume
 * and onPause.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;

public class VisitingCardsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visiting_cards_layout);

        initTitle();
        initView();
    }

    private void initTitle() {
        setTitle(R.string.title_visitings_card);
    }

    private void initView() {
        FinanceAppMember member = MemoryCache.getInstance().getCurrentMember();
        ImageView cardImageIv = (ImageView) findViewById(R.id.cardImageIvId);
        // With no card image or an empty small value, the ImageView is hidden rather than left
        // blank.
        if (member.getCard_img() != null && !StringUtils.isEmptyString(member.getCard_img().small)) {
            ImageLoader.getInstance().displayImage(member.getCard_img().small, cardImageIv, GlobalUtils.getDisplayImageOptions());
        } else {
            cardImageIv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("VisitingCardsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VisitingCardsActivity");
        MobclickAgent.onPause(this);
    }
}
