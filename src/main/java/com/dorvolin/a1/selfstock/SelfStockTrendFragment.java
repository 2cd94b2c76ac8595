/*
 * Hosts tabbed pages for the user's selected stocks. Once a logged-in user's stock list arrives,
 * it joins the stock IDs into one string and builds a five-page ViewPager linked to a
 * PagerSlidingTabStrip. Page 0 shows market data, or recommendations when not logged in. Pages 1
 * to 4 show news, community, report and blog feeds filtered by those IDs. When the user is not
 * logged in or the list is empty, no pager adapter is installed.
 */
package com.dorvolin.a1.selfstock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.view.PagerSlidingTabStrip;
import com.google.inject.Inject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.selfstock.SelfStockListRequest;
import com.stock.rador.model.request.selfstock.SimpleStock;

import java.util.List;

public class SelfStockTrendFragment extends BaseFragment {
    public static final String REPORT = "report";
    public
    static final String BLOG = "blog";
    /**
     * Tab titles in page order. Indexes 1 to 4 line up with the NEWS, SHEQU, REPORT and BLOG cases
     * in getItem, and getCount returns its length.
     */
    public static final String[] TYPES = {"行情", "新闻", "股吧微博", "研报", "博客"};
    public static final String SHEQU = "shequ";
    public static final String NEWS = "news";
    private ViewPager viewPager;

    private PagerSlidingTabStrip indicator;

    private String stockId;
    private String stockName;
    /**
     * Comma-joined stock IDs from the loaded list, passed to every feed page. It stays null until
     * the first non-empty result.
     */
    private String ids;

    @Inject
    public UserCenter userCenter;

    public static SelfStockTrendFragment newInstance() {
        SelfStockTrendFragment fragment = new SelfStockTrendFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loader is started only for logged-in users, because its request reads the login
        // user's uid and key.
        if (userCenter.isLogin()) {
            // initLoader reuses an existing loader with ID 0, so a recreated view receives the
            // last result again instead of triggering a new fetch.
            getLoaderManager().initLoader(0, null, stockListLoader);
        }
    }

    private LoaderManager.LoaderCallbacks stockListLoader = new LoaderManager.LoaderCallbacks<List<SimpleStock>>() {
        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            return new RequestLoader<List<SimpleStock>>(getActivity(), new SelfStockListRequest(userCenter.getLoginUser().getUid(), userCenter.getLoginUser().getLoginKey()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<List<SimpleStock>> listLoader, List<SimpleStock> simpleStocks) {
            // Only a non-empty list hides the trend tips view and reveals the tabs and pager.
            if (!CollectionUtils.isEmpty(simpleStocks)) {
                // ids must be set before the adapter is created, because getItem reads it when it
                // builds the feed pages.
                ids = convertToSampleStockList(simpleStocks);
                getView().findViewById(R.id.trend_tips).setVisibility(View.GONE);
                indicator.setVisibility(View.VISIBLE);
                indicator.setShouldExpand(true);
                indicator.setTabPaddingLeftRight(10);
                viewPager.setVisibility(View.VISIBLE);
                // getChildFragmentManager keeps the page fragments nested under this fragment.
                PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
                viewPager.setAdapter(adapter);
                indicator.setViewPager(viewPager);
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    };

    /**
     * Appends each ID followed by a comma, which leaves a trailing comma. IDs 600000 and 000001
     * give "600000,000001,", and an empty list gives an empty string.
     */
    private String convertToSampleStockList(List<SimpleStock> simpleStocks) {
        StringBuilder sb = new StringBuilder();
        for (SimpleStock simpleStock : simpleStocks) {
            sb.append(simpleStock.getStockId()).append(",");
        }
        return sb.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.self_stock_trend, null);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        indicator = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            BaseFragment baseFragment;
            // Position 0 falls to the default case, as would any index outside 1 to 4.
            switch (i) {
                case 1:
                    baseFragment = StockFeedFragment.newInstance(ids, NEWS);
                    break;
                case 2:
                    baseFragment = StockFeedFragment.newInstance(ids, SHEQU);
                    break;
                case 3:
                    baseFragment = StockFeedFragment.newInstance(ids, REPORT);
                    break;
                case 4:
                    baseFragment = StockFeedFragment.newInstance(ids, BLOG);
                    break;
                default:
                    // Login state is checked again at the moment the page is created.
                    if (userCenter.isLogin()) {
                        baseFragment = new SelfStockMarketFragment();
                    } else {
                        baseFragment = new RecommendFragment();
                    }
                    break;
            }
            return baseFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside TYPES. toUpperCase leaves the Chinese titles
            // unchanged.
            return TYPES[position % TYPES.length].toUpperCase();
        }

        @Override
        public int getCount() {
            return TYPES.length;
        }
    }


}
