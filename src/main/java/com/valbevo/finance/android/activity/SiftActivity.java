/*
 * Filter screen with two linked lists: the left one lists filter categories, the right one the
 * values of the chosen category. SiftActivity only hosts SiftFragment, passing the type2 extra (0
 * if absent) through its arguments. Each choice is written straight into two maps on
 * mMainFragment.getCurrentFragment(): mSiftChoose keeps list positions for restoring the screen,
 * and mSiftStatus maps category id to value id. initData rebuilds both adapters from cached config
 * info and those maps, so reopening or resetting shows the stored state.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.SiftAdapter;
import com.valbevo.finance.android.fragment.MainFragment;
import com.valbevo.finance.android.mode.FinanceFilterValue;
import com.valbevo.finance.android.utils.cache.MemoryCache;

import java.util.ArrayList;

public class SiftActivity extends BaseFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_fragment_layout);
		loadFragment(getIntent().getIntExtra("type2", 0));
	}
	private void loadFragment(int type2) {
		SiftFragment mMainFragment = new SiftFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type2",type2);
		mMainFragment.setArguments(bundle);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.flContent, mMainFragment);
		transaction.commit();
	}

	public static class SiftFragment extends BaseFragment {
		protected final static String Tag = "SiftFragment";
		private int type2;

		@Override
		public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
			// loadFragment always sets the arguments; type2 selects which filter set initData
			// reads.
			type2 = getArguments().getInt("type2");
			View v = LayoutInflater.from(getActivity()).inflate(R.layout.sift_layout,container,false);
			initUI(v);
			initData();
			return v;
		}

		private void initUI(View v) {
			initTitle(v);
			mLvSiftFirst = (ListView) v.findViewById(R.id.lvSiftTag);
			mLvSiftSecond = (ListView) v.findViewById(R.id.lvSiftValue);

			mLvSiftFirst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Picking a category swaps the right list to its values and restores the
					// position remembered for that category, or 0; the category position is saved
					// under a fixed key in the same map that holds category ids.
					mFirstLvAdapter.chooseIndex = position;
					mFirstLvAdapter.notifyDataSetChanged();
					mSecondLvAdapter.items = mFinanceFilterFirsts.get(position).getValue();
					mSecondLvAdapter.chooseIndex = getSecondListChoosePostion();
					mSecondLvAdapter.notifyDataSetChanged();
					mMainFragment.getCurrentFragment().mSiftChoose.put("fiRst_sift_choose_index",position);
				}
			});

			mLvSiftSecond.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					FinanceFilterValue filterValueFirst = mFinanceFilterFirsts.get(mFirstLvAdapter.chooseIndex);
					// The value id goes into mSiftStatus and the position into mSiftChoose, both
					// keyed by category id, so getSecondListChoosePostion can restore it.
					mMainFragment.getCurrentFragment().mSiftStatus.put(filterValueFirst.getId(),filterValueFirst.getValue().get(position).getId());
					mSecondLvAdapter.chooseIndex = position;
					mSecondLvAdapter.notifyDataSetChanged();
					mMainFragment.getCurrentFragment().mSiftChoose.put(mFinanceFilterFirsts.get(mFirstLvAdapter.chooseIndex).getId(),position);
				}
			});

			v.findViewById(R.id.llResetSift).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing both maps and then running initData puts both lists back at
					// position 0.
					mMainFragment.getCurrentFragment().mSiftChoose.clear();
					mMainFragment.getCurrentFragment().mSiftStatus.clear();
					initData();
				}
			});
		}

		private ArrayList<FinanceFilterValue> mFinanceFilterFirsts;
		private ListView mLvSiftFirst;
		private ListView mLvSiftSecond;
		private SiftAdapter mFirstLvAdapter;
		private SiftAdapter mSecondLvAdapter;
		private MainFragment mMainFragment = MainFragment.newInstance();

		private int getSecondListChoosePostion(){
			// Looks up the remembered value position for the category at
			// mFirstLvAdapter.chooseIndex; a category whose value at position 2 was picked returns
			// 2, an untouched one returns 0.
			int chooseIndexSecondList = mMainFragment.getCurrentFragment().mSiftChoose.containsKey(mFinanceFilterFirsts.get(mFirstLvAdapter.chooseIndex).getId())
							? mMainFragment.getCurrentFragment().mSiftChoose.get(mFinanceFilterFirsts.get(mFirstLvAdapter.chooseIndex).getId())
							:0;
			return chooseIndexSecondList;
		}

		private void initTitle(View v) {
			TextView titleNameTv = (TextView) v.findViewById(R.id.titleNameTvId);
			titleNameTv.setText(getResources().getString(R.string.sift));

			TextView titleRigthTv = (TextView) v.findViewById(R.id.titleRigthTvId);
			titleRigthTv.setText(getResources().getString(R.string.ensure));
			titleRigthTv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

			TextView titleLeftTv = (TextView) v.findViewById(R.id.titleLeftTvId);
			titleLeftTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.side_slide,0);
		}

		private void initData() {
			// type2 4 reads getFilter_hf1; any other value reads getFilter1.
			if (type2==4) {
				mFinanceFilterFirsts = MemoryCache.getInstance().getConfigInfo().getFilter_hf1().getSift();
			}else{
				mFinanceFilterFirsts = MemoryCache.getInstance().getConfigInfo().getFilter1().getSift();
			}

			mFirstLvAdapter = new SiftAdapter(getActivity(), mFinanceFilterFirsts);
			// The category position must be set before getSecondListChoosePostion runs, since it
			// reads mFirstLvAdapter.chooseIndex; the category list must be non-empty because get
			// is called on it.
			if (mMainFragment.getCurrentFragment().mSiftChoose.containsKey("fiRst_sift_choose_index")){
				mFirstLvAdapter.chooseIndex = mMainFragment.getCurrentFragment().mSiftChoose.get("fiRst_sift_choose_index");
			}else{
				mFirstLvAdapter.chooseIndex = 0;
			}
			int chooseIndexSecondList =getSecondListChoosePostion();
			mSecondLvAdapter = new SiftAdapter(getActivity(), mFinanceFilterFirsts.get(mFirstLvAdapter.chooseIndex).getValue(),chooseIndexSecondList);
			mLvSiftFirst.setAdapter(mFirstLvAdapter);
			mLvSiftSecond.setAdapter(mSecondLvAdapter);
		}
	}

}
