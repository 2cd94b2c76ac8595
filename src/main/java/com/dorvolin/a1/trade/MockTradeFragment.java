/*
 * Shows the trading area as four tabbed pages (assets, holdings, order cancelling, trade records)
 * in a ViewPager fed by a nested adapter, above an ad banner fetched over the network. Views are
 * wired in onViewCreated before onActivityCreated starts the loaders, whose ad handler reads those
 * views. On each resume, the pages are discarded and rebuilt if a user is logged in; otherwise the
 * host is sent back to its home fragment. The adapter records each page it creates in fragmentList
 * so the rebuild can remove them, and showTips lets only the first asset page built by this
 * fragment show tips.
 */
package com.dorvolin.a1.trade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.base.CommonWebActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.realstock.StartRealStockActivity;
import com.dorvolin.a1.view.PagerSlidingTabStrip;
import com.google.inject.Inject;
import com.squareup.picasso.Picasso;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.ad.Ad;
import com.stock.rador.model.request.ad.AdRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟交易
 */
public class MockTradeFragment extends BaseFragment implements View.OnClickListener{

	private static final int AD_LOADER_ID=1;
	private static final int MY_HOLDER_LOADER_ID=2;


	/**
	 * Outlives each adapter: the adapter constructor creates the list only when it is null, so
	 * pages recorded before a view rebuild stay listed.
	 */
	private List<Fragment> fragmentList;
	private PagerAdapter adapter;
	/**
	 * True from onCreate until the first asset page is built, then false for every later rebuild.
	 */
	private boolean showTips;

	@Inject
	private UserCenter userCenter;
	@Inject
	private Picasso picasso;

	/**
	 * Tab titles whose count sets the page count; their order must match the positions handled in
	 * getItem.
	 */
	public static final String[] TYPES = new String[] { "我的资产", "我的持仓", "撤单", "交易记录"};


	private String loginKey;
	private ListView lvMyHolder;
	private PagerSlidingTabStrip indicator;

	private ViewPager viewPager;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return getActivity().getLayoutInflater().inflate(R.layout.mock_trade_layout, null);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initLoader keeps an existing loader across a configuration change and redelivers its
		// last ad instead of requesting again.
		getLoaderManager().initLoader(AD_LOADER_ID, null, adLoader);
		getLoaderManager().initLoader(MY_HOLDER_LOADER_ID, null, myHolderLoader);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTips = true;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setUpViews();
		setUpListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to this fragment, so the pages are rebuilt and lose their state.
		// Before the pager has created any page, the rebuild does nothing. The logged-out branch
		// needs the host to be a MainActivity.
		if(userCenter.isLogin()){
			refreshFragment();

		}else{
			((MainActivity)getActivity()).showFragment(R.id.home, "home");
		}
	}

	private void setUpListeners() {
        getView().findViewById(R.id.btn_start_real_stock).setOnClickListener(this);
	}

	private void setUpViews() {
		// A trade type of "10" gets the title 模拟炒股 and shows the button that opens
		// StartRealStockActivity; any other type gets 实盘交易 and the button is gone. When logged
		// out, both keep their layout state.
		if(userCenter.isLogin()){
            if("10".equals(userCenter.getLoginUser().getTradeType())){
                ((TextView)getView().findViewById(R.id.home_title)).setText("模拟炒股");
                getView().findViewById(R.id.btn_start_real_stock).setVisibility(View.VISIBLE);
            }else{
                ((TextView)getView().findViewById(R.id.home_title)).setText("实盘交易");
				getView().findViewById(R.id.btn_start_real_stock).setVisibility(View.GONE);
            }
		}
        this.lvMyHolder = (ListView) getView().findViewById(R.id.lv_myholder);
        viewPager = (ViewPager)getView().findViewById(R.id.pager);
        indicator = (PagerSlidingTabStrip)getView().findViewById(R.id.tabs);
        indicator.setHorizontalScrollBarEnabled(true);
        indicator.setShouldExpand(true);
        // Pages live in this fragment's child manager, the same manager that updateFragments
        // removes them from. A new adapter is made on each view creation.
        adapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
	}



    private String adWebUrl;

    private LoaderManager.LoaderCallbacks<Ad> adLoader = new LoaderManager.LoaderCallbacks<Ad>() {
		@Override
		public Loader<Ad> onCreateLoader(int id, Bundle args) {
			return new RequestLoader<Ad>(getActivity(), new AdRequest(), Request.Origin.NET);
		}

		@Override
		public void onLoadFinished(Loader<Ad> loader, Ad data) {
            ImageView imageView = (ImageView) getView().findViewById(R.id.ad_image);
            imageView.setOnClickListener(MockTradeFragment.this);
			// A null ad hides the banner. An ad with an empty picture URL leaves the banner
			// showing whatever the layout gives it, and a failed image load shows user_top.
			if(data != null){
                imageView.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(data.getPicUrl())){
					picasso.load(data.getPicUrl()).error(R.drawable.user_top).into(imageView);
				}
				// Kept for the banner click, which opens this URL in CommonWebActivity.
				adWebUrl = data.getWebUrl();
			} else {
                imageView.setVisibility(View.GONE);
            }
		}

		@Override
		public void onLoaderReset(Loader<Ad> loader) {

		}
	};

	private LoaderManager.LoaderCallbacks<Ad> myHolderLoader = new LoaderManager.LoaderCallbacks<Ad>() {
		@Override
		public Loader<Ad> onCreateLoader(int id, Bundle args) {
			return new RequestLoader<Ad>(getActivity(), new AdRequest(), Request.Origin.NET);
		}

		@Override
		public void onLoadFinished(Loader<Ad> loader, Ad data) {

		}

		@Override
		public void onLoaderReset(Loader<Ad> loader) {

		}
	};

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(getActivity(), TradeActivity.class);
		switch (view.getId()) {
			case R.id.btn_start_real_stock:
				startActivity(new Intent(getActivity(), StartRealStockActivity.class));
				break;
			case R.id.ad_image:
				Intent adIntent = new Intent(getActivity(), CommonWebActivity.class);
				adIntent.putExtra("url", adWebUrl);
				startActivity(adIntent);
				break;
		}
	}

	public void refreshFragment(){
		adapter.updateFragments();
	}

	/**
	 * An index of 0 or below is ignored. The switch runs 400 ms later on the calling thread's
	 * looper, which must exist. viewPager is read only at that point, so a call made before the
	 * view exists still works if the view appears within the delay.
	 */
	public void setIndex(final int index) {
        if(index > 0){
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if(viewPager != null){
                        viewPager.setCurrentItem(index, true);
                    }
                }
            }, 400);
        }
	}

	private class PagerAdapter extends FragmentPagerAdapter{

		public PagerAdapter(FragmentManager fm) {
			super(fm);
			if(fragmentList == null){
				fragmentList = new ArrayList<Fragment>();
			}
		}

		/**
		 * FragmentPagerAdapter calls this only when its manager holds no fragment for the
		 * position. Each new page is recorded in fragmentList for updateFragments.
		 */
		@Override
		public Fragment getItem(int position) {
			BaseFragment fragment;
			switch (position){
				case 1:
					// The holdings page is keyed by the logged-in user's uid as a string, so a
					// logged-in user is required.
					MyTradeHoldFragment tradeHoldFragment = MyTradeHoldFragment.newInstance(String.valueOf(userCenter.getLoginUser()
                            .getUid()));
					fragmentList.add(tradeHoldFragment);
					fragment = tradeHoldFragment;
					break;
				case 2:
					TradeInProgressFragment tradeInProgressFragment = TradeInProgressFragment.newInstance();
					fragmentList.add(tradeInProgressFragment);
					fragment = tradeInProgressFragment;
					break;
				case 3:
					TradeHistoryFragment tradeHistoryFragment = TradeHistoryFragment.newInstance();
					fragmentList.add(tradeHistoryFragment);
					fragment = tradeHistoryFragment;
					break;
				default:
					// Position 0 and any unlisted position produce the asset page, which receives
					// the tip flag.
					fragment = MyTradeValueFragment.newInstance(showTips);
					showTips = false;
					fragmentList.add(fragment);
					break;
			}
			return fragment;
		}

		/**
		 * Removes every recorded page at once and then asks the pager to rebuild. AllowingStateLoss
		 * avoids an exception if the host's state was already saved. Does nothing before any page
		 * exists.
		 */
		public void updateFragments() {
			 if (!CollectionUtils.isEmpty(fragmentList)) {
	                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
	                for (Fragment fragment : fragmentList) {
	                    ft.remove(fragment);
	                }
	                // commitNow finishes the removal before the pager is told to refresh. With a
	                // deferred commit, the pager could find the old fragments by tag and reattach
	                // them instead of calling getItem.
	                ft.commitNowAllowingStateLoss();
	                // The list is emptied before notifyDataSetChanged, so the getItem calls it
	                // triggers start a fresh record.
	                fragmentList.clear();
	                notifyDataSetChanged();
	            }
		}



		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged destroy and re-request every page, which is
			// what lets updateFragments rebuild them.
			return POSITION_NONE;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The pager passes positions from 0 to getCount() - 1, so the index stays within
			// TYPES.
			return TYPES[position];
		}


		@Override
		public int getCount() {
			return TYPES.length;
		}

	}
}
