/*
 * Full-screen image viewer: onCreate reads a string array "images" from the launching intent and,
 * if it is non-empty, fills a ViewPager with an ImagePagerAdapter. The activity is also a
 * FinanceActivityListener for a conservation-detail request; a successful result stores the
 * product and rebuilds the pager. The back view closes the screen.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.ImagePagerAdapter;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.FinanceAppConservationProduct;
import com.valbevo.finance.android.service.FinanceProductCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.views.HackyViewPager;

import java.util.Arrays;
import java.util.List;

/**
 * 图片查看
 */
public class ImageDetailActivity extends BaseActivity implements View.OnClickListener, FinanceActivityListener {
    private ViewPager viewPager;

    private Animation topUp;
    private Animation topDown;

    private ImagePagerAdapter<?> adapter;
    private ShadowView shadowView;

    private int currentPostion;
    private List<String> images;
    private FinanceProductCtr productCtr;

    private int postion;
    private FinanceAppConservationProduct conservationProduct;
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_layout);
        // The productId extra is read, but its value is not kept.
        getIntent().getIntExtra("productId", 0);
        productCtr = new FinanceProductCtr(this);
        shadowView = new ShadowView();
        initView();

        String[] image = getIntent().getExtras().getStringArray("images");
        // A missing or empty array leaves the pager without an adapter, so nothing is shown.
        if (image != null && image.length > 0) {

            images = Arrays.asList(image);
            refreshView();
        }

    }

    /**
     * 初始化view
     */
    private void initView() {
        // 初始化阴影的view
        shadowView.backView = findViewById(R.id.image_btn_back);
        shadowView.topView = findViewById(R.id.topFlId);
        shadowView.backView.setOnClickListener(this);

        shadowView.indicatorLL = (LinearLayout) findViewById(R.id.indicatorLLId);

        // bShowShadow starts as true, so the top bar stays visible unless the flag is changed
        // first.
        if (!shadowView.bShowShadow) {
            shadowView.topView.setVisibility(View.GONE);

        }

        // The view is cast to HackyViewPager but held through the plain ViewPager type.
        viewPager = (HackyViewPager) findViewById(R.id.pager);
    }

    private void refreshView() {
        refreshPager();
        refreshShadowView();
        // currentPostion is never assigned in this class, so the pager opens at index 0, the first
        // image.
        viewPager.setCurrentItem(currentPostion);

    }

    private void refreshPager() {
        // Every refresh creates a new adapter over the images list and replaces the previous one.
        adapter = new ImagePagerAdapter<>(this, images);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void refreshShadowView() {

    }

    /**
     * The result arrives through onAPIDataSuccess or onAPIDataFailure under the
     * conservation-detail tag.
     */
    private void loadData(int productId) {
        productCtr.sendGetConservationDetailRequest(productId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ImageDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ImageDetailActivity"); // 统计页面
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_btn_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (StringUtils.isEqual(requestTag, "kFinanceAppConservationDetailRequestTag")) {
            conservationProduct = productCtr.getConservationProduct();
            // The pager is rebuilt from the same images list; conservationProduct is stored but
            // not read here.
            refreshView();
        }

    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {

        if (StringUtils.isEqual(requestTag, "kFinanceAppConservationDetailRequestTag")) {
            CustormToast.showToast("网络可能有问题，请重试!");
        }

    }

    /**
     * Groups the top-bar views and the flag that decides whether the top bar stays visible.
     */
    private class ShadowView {
        View topView;
        LinearLayout indicatorLL;
        View backView;
        boolean bShowShadow = true;
    }
}
