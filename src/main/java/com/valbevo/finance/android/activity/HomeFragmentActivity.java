/*
 * Hosts a home fragment that puts an advertisement gallery as a header above a product list built
 * by the ProductCommonFragment base. On its first onCreateView the fragment inflates its layout,
 * hides the tool bar, creates the product and advertisement controllers, sends both requests and
 * builds the list and header. Later calls reuse the cached view. When the advertisement request
 * succeeds, the indicator dots are rebuilt with one dot per advert and the gallery adapter gets
 * the new list, while other request tags go to the base class. Selecting a gallery item moves the
 * highlighted dot, and the positon field tracks which dot that is.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.BarberGalleryAdapter;
import com.valbevo.finance.android.fragment.ProductCommonFragment;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.FinanceAppAdvertise;
import com.valbevo.finance.android.service.FinanceAdvertiseCtr;
import com.valbevo.finance.android.service.FinanceProductCtr;
import com.valbevo.finance.android.utils.DisplayUtils;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.views.BarberGallery;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示推荐产品的Fragment
 *
 */
public class HomeFragmentActivity extends BaseFragmentActivity {
	public static class HomeFragment extends ProductCommonFragment implements
			FinanceActivityListener, AdapterView.OnItemClickListener {
		private FinanceAdvertiseCtr advertiseCtr;
		private BarberGalleryAdapter adapter;
		/**
		 * Starts empty rather than null so the gallery adapter created in initHeadView has a list
		 * before any adverts arrive; initActivity replaces it.
		 */
		private List<FinanceAppAdvertise> list = new ArrayList<FinanceAppAdvertise>();
		private LinearLayout indicatorLL;
		/**
		 * Index of the highlighted dot, which starts at 0 to match the first dot being drawn
		 * pressed.
		 */
		private int positon;
		public BarberGallery headerGallery;
		private View headView;
        private View loadingView;

		public static HomeFragment newInstance() {
			HomeFragment f = new HomeFragment();
			return f;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {

            // A view kept from an earlier call is detached from its old parent and returned, so it
            // can be attached again without re-inflating or re-sending requests.
            if (view != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                return view;
            }

            context = getActivity();
            view = LayoutInflater.from(context).inflate(
                        R.layout.product_common_layout, container,false);
            view.findViewById(R.id.toolRLId).setVisibility(View.GONE);
            loadingView = view.findViewById(R.id.listLoadingLLId);
            productCtr = new FinanceProductCtr(this);
            advertiseCtr = new FinanceAdvertiseCtr(this);
            commonLoadData();
            initUI();
            return view;
		}

		@Override
		protected void initUI() {
			initProductUI();
			initHeadView();
		}

		private void initActivity(List<FinanceAppAdvertise> list) {
			initUI();

			// A null or empty advert list leaves the existing dots and gallery data as they were.
			if (list == null || list.size() == 0) {
				return;
			}

			// Old dots are cleared so that repeated responses do not add more dots.
			indicatorLL.removeAllViews();

			float density = GlobalUtils.getDensity(context);

			for (int i = 0; i < list.size(); i++) {
				ImageView pointView = new ImageView(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// 10 dp, so density 1.5 gives 15 px and 2.0 gives 20 px.
				layoutParams.setMargins((int) (density * 10), 0, 0, 0);
				pointView.setLayoutParams(layoutParams);
				// Dot 0 is drawn as selected and every other dot as normal.
				if (i == 0) {
					pointView
							.setBackgroundResource(R.drawable.indicator_point_pressed);
				} else {
					pointView
							.setBackgroundResource(R.drawable.indicator_point_normal);
				}
				indicatorLL.addView(pointView);
			}
			this.list = list;
			adapter.setLists(this.list);
			adapter.notifyDataSetChanged();
		}

		private void initHeadView() {

			// init picture gallery item
			if (headView == null) {
				headView = getActivity().getLayoutInflater().inflate(
						R.layout.item_head_recommend, null);
				pullToRefreshListView.getRefreshableView().addHeaderView(headView);
				headerGallery = (BarberGallery) headView
						.findViewById(R.id.headerGallery);
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) headerGallery
						.getLayoutParams();
				// The gallery height is half of the first value from getDisplayWidHei, so 1080
				// gives 540.
				params.height = (int) (DisplayUtils.getDisplayWidHei(getActivity())[0] * 0.5);
				headerGallery.setLayoutParams(params);

				headerGallery
						.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(
									AdapterView<?> parent, View view,
									int position, long id) {

								if (list.size() > 0) {
									// The modulo maps a gallery position onto the advert list.
									// With 3 adverts, position 7 highlights dot 1.
									changePointView(position % list.size());
								}
							}

							@Override
							public void onNothingSelected(
									AdapterView<?> parent) {
							}
						});
				headerGallery.setOnItemClickListener(this);
				// The dots container is looked up in the fragment's own layout, not in the header
				// view.
				indicatorLL = (LinearLayout) view
						.findViewById(R.id.indicatorLLId);
				adapter = new BarberGalleryAdapter(context, list, headerGallery);
				headerGallery.setAdapter(adapter);
			}
		}

		@Override
		public void commonLoadData() {
			advertiseCtr.sendGetAdvertiseListRequest();
			// type2 is reset to 0 before page 1 is requested with the controller's current sort
			// and field and an empty final argument.
			productCtr.type2 = 0;
			productCtr.sendGetProductRequest(1, productCtr.sort, productCtr.field,
                    productCtr.type2,"");
		}

		/**
		 * Resets the previous dot and highlights dot cur. If either index has no child, for
		 * example after the dots were rebuilt with fewer adverts, nothing changes and positon
		 * keeps its old value.
		 */
		private void changePointView(int cur) {
			View view = indicatorLL.getChildAt(positon);
			View curView = indicatorLL.getChildAt(cur);
			if (view == null || curView == null) {
				return;
			}
			ImageView pointView = (ImageView) view;
			ImageView curPointView = (ImageView) curView;
			pointView.setBackgroundResource(R.drawable.indicator_point_normal);
			curPointView.setBackgroundResource(R.drawable.indicator_point_pressed);

			this.positon = cur;
		}

		@Override
		public void onAPIDataSuccess(String requestTag) {
			// Any successful response closes the progress dialog, whatever its tag.
			if ((dialog != null) && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (StringUtils.isEqual(requestTag,
                    "kAdvertiseRequestTag")) {
				initActivity(advertiseCtr.getAdvertiseList());
			} else {
				super.onAPIDataSuccess(requestTag);
			}
		}

		@Override
		public void onAPIDataFailure(String error, String requestTag) {
            // Any failure hides the loading view before the base class handles the error.
            if(loadingView.getVisibility() != View.GONE){
                loadingView.setVisibility(View.GONE);
            }
			super.onAPIDataFailure(error, requestTag);
		}

		@Override
		public void onPause() {
			super.onPause();
			// Ends the analytics page timing for this fragment; onResume starts it again and logs
			// a home page event.
			MobclickAgent.onPageEnd("HomeFragmentActivity");
		}

		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart("HomeFragmentActivity");
			MobclickAgent.onEvent(context, "HOME_PAGE");
		}

    }
}
