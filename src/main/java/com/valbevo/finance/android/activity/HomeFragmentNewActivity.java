/*
 * Home screen fragment showing a banner gallery of advertisements with indicator dots, above a
 * pull-to-refresh list of featured products. onCreateView builds the UI once and calls
 * commonLoadData, which starts an advertisement request and a product request. Both controllers
 * report back through onAPIDataSuccess and onAPIDataFailure, which route by request tag to
 * initActivity for the banner or refreshList for the list. A broadcast with action
 * "upload_list_date" starts the same loads again. The inflated view is kept in a field and handed
 * back on later onCreateView calls instead of being rebuilt.
 */
package com.valbevo.finance.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.BarberGalleryAdapter;
import com.valbevo.finance.android.adapter.ProductConcentrationAdapter;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.FinanceAppAdvertise;
import com.valbevo.finance.android.mode.FinanceAppProduct;
import com.valbevo.finance.android.service.FinanceAdvertiseCtr;
import com.valbevo.finance.android.service.FinanceProductCtr;
import com.valbevo.finance.android.utils.CustomURLUtils;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.DisplayUtils;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.NetWorkUtil;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.views.BarberGallery;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshBase;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页主activity
 */


public class HomeFragmentNewActivity extends BaseFragmentActivity {


    /**
     * Serves as the result listener for both controllers, as the item-click handler for both the
     * banner gallery and the product list, and as the tap handler for the empty view.
     */
    public static class HomeFragment extends BaseFragment
            implements FinanceActivityListener, AdapterView.OnItemClickListener,View.OnClickListener {

        /**
         * Host activity, obtained by a cast in onCreateView, so this fragment only works inside
         * MainBrowserActivity; the broadcast receiver calls its checkNewMsg.
         */
        private MainBrowserActivity context;
        /**
         * Cached root view; once it is set, onCreateView returns it and skips all setup.
         */
        private View view;

        /**
         * 适配器
         */
        protected ProductConcentrationAdapter productAdapter;
        protected PullToRefreshListView pullToRefreshListView;
        /**
         * 加载中
         */
        private View loadingView;
        /**
         * 列表为空 提示语
         */
        private View emptyView;//为空时提示
        private TextView listEmptyTextTv;
        /**
         * 头部幻灯工具
         */
        public BarberGallery headerGallery;

        /**
         * 接口工具
         */
        private FinanceProductCtr productCtr;

        /**
         * 接口工具
         */
        private FinanceAdvertiseCtr advertiseCtr;

        /**
         * Set only when a non-empty advertisement list arrives; onItemClick needs it non-empty
         * before handling a banner click and uses its size for the position modulo.
         */
        private List<FinanceAppAdvertise> advertiseList;
        /**
         * 所有头部图片
         */
        private List<FinanceAppAdvertise> list = new ArrayList<FinanceAppAdvertise>();
        /**
         * 头部幻灯的适配器
         */
        private BarberGalleryAdapter adapter;
        /**
         * 点 的容器
         */
        private LinearLayout indicatorLL;
        /**
         * 当前点 的位置
         */
        private int positon;
        /**
         * 头部 幻灯
         */
        private View headView;
        /**
         * 产品列表请求的筛选类型
         */
        private int type2 = 3;


        public static HomeFragment newInstance() {
            HomeFragment f = new HomeFragment();
            return f;
        }

        /**
         * Registers mReceiver on the host activity; runs from onCreate and is paired with the
         * unregister call in onDestroy.
         */
        private void registerUpdataBroadcast() {
            // 1.广播过滤器
            IntentFilter myIntentFilter = new IntentFilter();
            // 2.添加接收广播的类型
            myIntentFilter.addAction("upload_list_date");
            // 3.动态注册广播接收者
            getActivity().registerReceiver(mReceiver, myIntentFilter);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            registerUpdataBroadcast();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (mReceiver != null) {
                getActivity().unregisterReceiver(mReceiver);
            }
        }


        /**
         * 刷新原生基金（理财产品）列表  广播接名者
         */
        private BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // Reloads the advertisements and the product page the controller is currently on,
                // not page 1, then asks the host activity to check for new messages.
                if (intent != null && intent.getAction().equals("upload_list_date")) {
                    advertiseCtr.sendGetAdvertiseListRequest();
                    loadData(productCtr.getCurrentPage());
                    context.checkNewMsg();
                }
            }
        };


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A cached view may still be attached to the container from the previous attach, and
            // adding a view that already has a parent throws IllegalStateException, so it is
            // detached before being returned.
            if (view != null) {
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(view);
                }
                return view;
            }
            context = (MainBrowserActivity) getActivity();
            view = LayoutInflater.from(context).inflate(R.layout.home_layout, container, false);
            // Both controllers receive this fragment as their listener, so their results come back
            // through onAPIDataSuccess and onAPIDataFailure.
            productCtr = new FinanceProductCtr(this);
            advertiseCtr = new FinanceAdvertiseCtr(this);


            // The UI must exist before loading starts, because the callbacks write into the list,
            // the adapters and the state views.
            initUI();
            commonLoadData();
            return view;
        }

        @Override
        protected void initUI() {
            // The product list is set up first because initHeadView adds its header to
            // pullToRefreshListView, which initProductUI assigns.
            initProductUI();
            initHeadView();
        }

        /**
         * 初始化 界面
         *
         * @param list
         */
        private void initActivity(List<FinanceAppAdvertise> list) {
            // Calling initUI again is harmless because both init methods skip their work once
            // their views exist.
            initUI();

            // A null or empty result leaves the existing banner and dots as they are.
            if (list == null || list.size() == 0) return;

            advertiseList = list;

            indicatorLL.removeAllViews();

            // Each dot gets a left margin of 10 dp converted to pixels, e.g. density 3.0 gives 30
            // px.
            float density = GlobalUtils.getDensity(context);

            for (int i = 0; i < list.size(); i++) {
                ImageView pointView = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                /**
                 * 10为间距的宽度
                 */
                layoutParams.setMargins((int) (density * 10), 0, 0, 0);
                pointView.setLayoutParams(layoutParams);

                // Only the first dot starts highlighted; changePointView moves the highlight as
                // the gallery selection changes.
                if (i == 0) {
                    pointView.setBackgroundResource(R.drawable.indicator_point_pressed);
                } else {
                    pointView.setBackgroundResource(R.drawable.indicator_point_normal);
                }

                indicatorLL.addView(pointView);
            }

            // The same list object is read by the gallery selection listener for its modulo, so it
            // has to be replaced together with the adapter data.
            this.list = list;
            adapter.setLists(this.list);
            adapter.notifyDataSetChanged();

        }



        /**
         * 初始化头部幻灯部分
         */
        private void initHeadView() {
            // The null check keeps the header from being inflated and added to the list more than
            // once.
            if (headView == null) {
                headView = getActivity().getLayoutInflater().inflate(R.layout.item_head_recommend, null);
                pullToRefreshListView.getRefreshableView().addHeaderView(headView);
                headerGallery = (BarberGallery) headView.findViewById(R.id.headerGallery);
                //头部幻灯高度
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) headerGallery.getLayoutParams();
                // The gallery height is half of the first value returned by
                // DisplayUtils.getDisplayWidHei, e.g. 1080 gives 540 px.
                params.height = (int) (DisplayUtils.getDisplayWidHei(getActivity())[0] * 0.5);
                headerGallery.setLayoutParams(params);

                headerGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (HomeFragmentNewActivity.HomeFragment.this.list.size() > 0) {
                            // Gallery positions are reduced modulo the banner count before
                            // choosing a dot, e.g. position 9 with 4 banners lights dot 1. The
                            // size check prevents division by zero before any banners have loaded.
                            changePointView(position % HomeFragmentNewActivity.HomeFragment.this.list.size());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // Gallery clicks go to the same onItemClick as product clicks, which tells them
                // apart by the class of the clicked view.
                headerGallery.setOnItemClickListener(this);
            /*初始化点*/
                indicatorLL = (LinearLayout) view.findViewById(R.id.indicatorLLId);

                /**
                 * 头部幻灯数据初始化
                 */
                adapter = new BarberGalleryAdapter(context, list, headerGallery);
                headerGallery.setAdapter(adapter);
            }


        }


        protected void initProductUI() {

            // The setup runs only once, while pullToRefreshListView is still null.
            if (pullToRefreshListView == null) {
                loadingView = view.findViewById(R.id.listLoadingLLId);
                emptyView = view.findViewById(R.id.listEmptyLLId);
                listEmptyTextTv = (TextView) emptyView.findViewById(R.id.list_empty_text);
                pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.productLvId);
                pullToRefreshListView
                        .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                            @Override
                            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                                // With no network, a pull-down only stops the refresh indicator
                                // and shows a toast; otherwise it reloads the banner and page 1.
                                if (!NetWorkUtil.checkNetworkStatus(BaseApplication.mBaseApplication)) {
                                    setXListViewState();
                                    CustormToast.showToast("当前无可用网络");
                                } else {
                                    commonLoadData();
                                }
                            }
                        });
                pullToRefreshListView.setOnLastItemVisibleListener(
                        new PullToRefreshBase.OnLastItemVisibleListener() {
                            @Override
                            public void onLastItemVisible() {
                                // The next page is requested only while the controller reports
                                // more data, so reaching the end of the last page does nothing.
                                boolean hasMore = productCtr
                                        .isHasMore();
                                if (hasMore) {
                                    if (!NetWorkUtil.checkNetworkStatus(BaseApplication.mBaseApplication)) {
                                        setXListViewState();
                                        CustormToast.showToast("当前无可用网络");
                                    } else {
                                            loadData(productCtr.getCurrentPage()+1);
                                    }

                                }
                            }
                        });
                pullToRefreshListView.setOnItemClickListener(this);
            }
        }


        /**
         * 请求数据  公共接口
         */
        @Override
        public void commonLoadData() {
            // The two requests finish independently, and each result reaches onAPIDataSuccess with
            // its own tag.
            advertiseCtr.sendGetAdvertiseListRequest();
            loadData(1);
        }


        public void loadData(int currentPage) {
            // The controller keeps track of the page, which refreshList and the scroll listener
            // later read through getCurrentPage.
            productCtr.sendGetConcentrationProductRequest(currentPage,type2);

        }


        public void refreshList(List<FinanceAppProduct> products) {
            // An empty result on page 1 switches to the empty state. On a later page it only ends
            // the refresh, so the rows already shown stay visible.
            if (products == null || products.size() == 0) {
                if ((productCtr.getCurrentPage() == 1)) {
                    setViewState(1);
                }
                setXListViewState();
                return;
            }

            // The first non-empty result creates the adapter. Later results hand their list to
            // setData on the same adapter.
            if (productAdapter == null) {
                //精选推荐
                productAdapter = new ProductConcentrationAdapter(context,products);
                pullToRefreshListView.setAdapter(productAdapter);
            } else {
                productAdapter.setData(products);
                productAdapter.notifyDataSetChanged();
            }
            setViewState(2);
            setXListViewState();
        }

        private void setXListViewState() {
            if (pullToRefreshListView != null) {
                // The mode is reset to pull-from-start each time, and onRefreshComplete is posted
                // 200 ms later on a Handler bound to the calling thread's looper.
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshListView.onRefreshComplete();
                    }
                }, 200);
            }
        }

        /**
         * State 0 shows only the loading view, state 1 picks an empty or retry screen, and state 2
         * shows only the list.
         */
        private void setViewState(int state) {
            switch (state) {
                case 0:
                    loadingView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    pullToRefreshListView.setVisibility(View.GONE);
                    break;

                case 1:
                    // Without network, products the controller already holds are kept on screen.
                    // If there are none, a tap-to-retry empty view appears, and tapping it goes
                    // through onClick.
                    if (!NetWorkUtil.checkNetworkStatus(BaseApplication.mBaseApplication)) {
                        CustormToast.showToast("当前无可用网络");
                        if (productCtr.getConcentrationProducts() != null
                                && productCtr.getConcentrationProducts().size() > 0) {
                            setListViewVisiable();
                        } else {
                            setEmptyViewVisiable();
                            listEmptyTextTv.setText("点击屏幕 重新刷新");
                            emptyView.setOnClickListener(this);
                        }

                    } else {
                        // With network, page 1 holding products also gets the retry prompt and its
                        // toast. Any other case shows the no-products message and switches off the
                        // tap handler.
                        if ((productCtr.getCurrentPage() == 1)
                                && productCtr.getConcentrationProducts() != null
                                && productCtr.getConcentrationProducts().size() > 0) {
                            CustormToast.showToast("当前无可用网络");
                            setEmptyViewVisiable();
                            listEmptyTextTv.setText("点击屏幕 重新刷新");
                            emptyView.setOnClickListener(this);
                        } else {
                            setEmptyViewVisiable();
                            emptyView.setOnClickListener(null);
                            listEmptyTextTv.setText("暂没有找到合适产品");
                        }
                    }
                    break;

                case 2:
                    setListViewVisiable();
                    break;
            }
        }

        private void setEmptyViewVisiable() {
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            pullToRefreshListView.setVisibility(View.GONE);
        }

        private void setListViewVisiable() {
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            pullToRefreshListView.setVisibility(View.VISIBLE);
        }

        /**
         * 改变底部的点
         */
        private void changePointView(int cur) {
            // The old dot is dimmed and the new one lit only when both children exist, and positon
            // changes only then, so an out-of-range index leaves the dots as they are.
            View view = indicatorLL.getChildAt(positon);
            View curView = indicatorLL.getChildAt(cur);
            if (view != null && curView != null) {
                ImageView pointView = (ImageView) view;
                ImageView curPointView = (ImageView) curView;
                pointView.setBackgroundResource(R.drawable.indicator_point_normal);
                curPointView.setBackgroundResource(R.drawable.indicator_point_pressed);
                positon = cur;
            }
        }


        @Override
        public void onAPIDataSuccess(String requestTag) {
            // The inherited dialog is closed on any successful result, whichever request it
            // belongs to.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (StringUtils.isEqual(requestTag, "kAdvertiseRequestTag")) {
                initActivity(advertiseCtr.getAdvertiseList());
            } else if (StringUtils.isEqual(requestTag, "kFinanceAppConcentrationProductsRequestTag")) {
                refreshList(productCtr.getConcentrationProducts());
            }
        }

        @Override
        public void onAPIDataFailure(String error, String requestTag) {
            // The loading view is always hidden on failure, but only a product failure changes the
            // screen state. A failed advertisement request keeps the current banner.
            if (loadingView.getVisibility() != View.GONE) {
                loadingView.setVisibility(View.GONE);
            }
            if (StringUtils.isEqual(requestTag, "kFinanceAppConcentrationProductsRequestTag")) {
                setViewState(1);
                setXListViewState();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // Page tracking starts here and is closed by onPageEnd in onPause; a HOME_PAGE event
            // is also counted on each resume.
            MobclickAgent.onPageStart("HomeFragmentNewActivity"); //统计页面
            MobclickAgent.onEvent(context, "HOME_PAGE");
        }
        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd("HomeFragmentNewActivity");
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Banner items are FrameLayouts. The ad's href is opened, and the logged position is
            // reduced modulo the ad count, e.g. position 7 with 3 ads logs "1".
            if (view instanceof FrameLayout && advertiseList != null && advertiseList.size() > 0) {
                FinanceAppAdvertise advertise = (FinanceAppAdvertise) parent.getItemAtPosition(position);
                CustomURLUtils.goToFinanceURL(context, advertise.getHref(), 1);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("position", String.valueOf(position % advertiseList.size()));
                MobclickAgent.onEvent(context, "BANNER_PAGE", map);
            } else if (view instanceof RelativeLayout) {
                // getItemAtPosition on the list itself accounts for the header row, so the
                // position can be used as given.
                FinanceAppProduct product = (FinanceAppProduct) parent.getItemAtPosition(position);
                // Products of type 2 titled "精选私募基金" open the detail screen with argument 4; all
                // others use 1.
                if(product.getProduct_type()== 2&&StringUtils.isEqual(product.getTitleName(), "精选私募基金"))
                {
                    IntentUtils.entryProductDetail(context, product,4);
                 }else {
                    IntentUtils.entryProductDetail(context, product,1);
                }
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // A tap on the retry view shows the loading state and reloads both the banner and
                // page 1.
                case R.id.listEmptyLLId:
                    setViewState(0);
                    commonLoadData();
                    break;
                default:
                    break;
            }
        }
    }
}
