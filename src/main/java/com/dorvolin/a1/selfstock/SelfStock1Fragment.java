/*
 * Shows the user's followed stocks as a five-tab pager. Page 0 is the stock list, and pages 1 to 4
 * are feeds (NEWS, SHEQU, REPORT, BLOG) filtered by a comma-joined string of stock ids. Each time
 * the fragment resumes with a logged-in user, a network loader fetches the list. The joined ids
 * are pushed into the adapter, and the pages are rebuilt so the feeds receive them; the same
 * string is also written to the private "selfStock" preferences. A tab listener shows the search
 * and edit buttons only on page 0 and sends the pager back to page 0 while no ids are loaded. As
 * RecommendHost, it adds and removes a RecommendFragment in the self_recommend container.
 */
package com.dorvolin.a1.selfstock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.search.SearchActivity;
import com.dorvolin.a1.view.PagerSlidingTabStrip;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.selfstock.SelfStockListRequest;
import com.stock.rador.model.request.selfstock.SimpleStock;

import java.util.List;

public class SelfStock1Fragment extends BaseFragment implements View.OnClickListener, SelfStockListFragment.RecommendHost {
    private PagerSlidingTabStrip indicator;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private TextView editBtn;

    /**
     * Last joined id string from a non-null load, for example "600000,000001,". It stays "" until
     * the first load.
     */
    private String ids = "";
    public static final String NEWS = "news";
    public static final String SHEQU = "shequ";
    public static final String BLOG = "blog";
    public static final String REPORT = "report";

    /**
     * Tab titles. The length (5) is the page count, and index i is the title of the page getItem
     * builds for case i.
     */
    public static final String[] TYPES = new String[]{"  行情  ", "  新闻  ", "股吧微博", "  研报  ", "  博客  "};




    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent. The framework attaches the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.self_stock1,null);
        // Both buttons go to the same onClick, which switches on the view id.
        view.findViewById(R.id.btn_edit).setOnClickListener(this);

        view.findViewById(R.id.btn_search).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() is non-null here because onCreateView has already returned the root view.
        editBtn = (TextView) getView().findViewById(R.id.btn_edit);

        viewPager = (ViewPager) getView().findViewById(R.id.stockViewPager);
        indicator = (PagerSlidingTabStrip) getView().findViewById(R.id.stockTabs);

        //tabs
        indicator.setHorizontalScrollBarEnabled(true);
        indicator.setShouldExpand(true);
        indicator.setTabPaddingLeftRight(0);
        // The child fragment manager makes the pages children of this fragment, so they are saved
        // and destroyed along with it.
        adapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MainActivity activity = (MainActivity) getActivity();
                // Search and edit apply only to the list page, so both are hidden on feed pages.
                if (position == 0) {
                    getView().findViewById(R.id.btn_search).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.btn_edit).setVisibility(View.VISIBLE);
                } else {
                    getView().findViewById(R.id.btn_search).setVisibility(View.GONE);
                    getView().findViewById(R.id.btn_edit).setVisibility(View.GONE);
                }
                // With no ids, the feed pages have nothing to filter. Example: a user with no
                // stocks swipes to page 2 and sees the toast. setCurrentItem(0) then fires
                // onPageSelected(0), which shows both buttons, then hides edit again with no toast
                // because the position is 0.
                if (TextUtils.isEmpty(((PagerAdapter) viewPager.getAdapter()).getIds1())) {
                    getView().findViewById(R.id.btn_edit).setVisibility(View.GONE);
                    if (position != 0) {
                        Toast.makeText(getActivity(), "暂无自选股资讯", Toast.LENGTH_LONG).show();
                    }
                    onPageScrollStateChanged(0);
                    viewPager.setCurrentItem(0);
                }

            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // restartLoader discards the previous result and queries again, so the list is refreshed
        // on every return, for example after adding a stock through search.
        if (userCenter.isLogin()) {
            getLoaderManager().restartLoader(0, null, stockListLoader);
        }
    }

    /**
     * INVISIBLE keeps the edit button's layout space while the recommend overlay covers the page.
     */
    public void showRecommendFragment() {
        getView().findViewById(R.id.self_recommend).setVisibility(View.VISIBLE);
        editBtn.setVisibility(View.INVISIBLE);

        // Adds the fragment only while the container is empty, so repeated calls do not stack
        // copies. commitAllowingStateLoss avoids the exception a plain commit throws after state
        // has been saved.
        if (getChildFragmentManager().findFragmentById(R.id.self_recommend) == null) {
            Fragment fragment = new RecommendFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.self_recommend, fragment).commitAllowingStateLoss();
        }
    }

    public void removeRecommendFragment() {
        // Looks in the child manager under self_recommend, where showRecommendFragment added it.
        // The edit button is restored only if that page was on screen.
        if (getChildFragmentManager().findFragmentById(R.id.self_recommend) instanceof RecommendFragment) {
            if (getChildFragmentManager().findFragmentById(R.id.self_recommend).isVisible()) {
                editBtn.setVisibility(View.VISIBLE);
            }
            getChildFragmentManager().beginTransaction().remove(getChildFragmentManager().findFragmentById(R.id.self_recommend)).commitAllowingStateLoss();
        }
        if (getView() != null) {
            getView().findViewById(R.id.self_recommend).setVisibility(View.GONE);
        }
    }


    private LoaderManager.LoaderCallbacks stockListLoader = new LoaderManager.LoaderCallbacks<List<SimpleStock>>() {
        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            // Reads the logged-in user directly. The loader is only restarted from onResume under
            // isLogin().
            return new RequestLoader(getActivity(), new SelfStockListRequest(userCenter.getLoginUser().getUid(), userCenter.getLoginUser().getLoginKey()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<List<SimpleStock>> listLoader, List<SimpleStock> datas) {
            // A null result keeps the previous ids in the pager, while the preference
            // below is still overwritten with "".
            if (datas != null) {
                // Example: stocks with ids "600000" and "000001" give "600000,000001,", with a
                // trailing comma after each id.
                ids = convertToSampleStockList(datas);
            }
            ((PagerAdapter) viewPager.getAdapter()).setIds(ids);
            // getItemPosition returns POSITION_NONE, so this makes the pager destroy and recreate
            // every page. The feed pages are then rebuilt through getItem with the new ids1.
            adapter.notifyDataSetChanged();
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("selfStock", Context.MODE_PRIVATE).edit();
            editor.putString("selfStock", convertToSampleStockList(datas).toString());
            // commit writes synchronously on this thread and returns only once the value is
            // stored.
            editor.commit();
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    };



    /**
     * Appends each getStockId followed by a comma. Both null and an empty list give "".
     */
    private String convertToSampleStockList(List<SimpleStock> datas) {
        String ids = "";
        if (datas != null) {
            StringBuilder builder = new StringBuilder();
            for (SimpleStock data : datas) {
                builder.append(data.getStockId()).append(",");
            }
            ids = builder.toString();
        }
        return ids;
    }


    /**
     * An inner class, so getItem can read the outer fragment's constants. ids1 is the copy the
     * pages are built from, set from the fragment's ids after each load.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        private String ids1 = "";

        public void setIds(String ids) {
            this.ids1 = ids;
        }

        public String getIds1() {
            return ids1;
        }

        public PagerAdapter(
                FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            BaseFragment fragment;
            switch (i) {
                case 1:
                    fragment = StockFeedFragment.newInstance(ids1, NEWS);
                    break;
                case 2:
                    fragment = StockFeedFragment.newInstance(ids1, SHEQU);
                    break;
                case 3:
                    fragment = StockFeedFragment.newInstance(ids1, REPORT);
                    break;
                case 4:
                    fragment = StockFeedFragment.newInstance(ids1, BLOG);
                    break;
                default:
                    fragment = new SelfStockListFragment();
                    break;
            }
            return fragment;
        }

        /**
         * This method may be called by the ViewPager to obtain a title string to describe the specified page. This method may return null
         * indicating no title for this page. The default implementation returns null.
         *
         * @param position The position of the title requested
         * @return A title for the requested page
         */
        @Override
        public CharSequence getPageTitle(
                int position) {
            // Positions run from 0 to 4 because getCount returns TYPES.length.
            return TYPES[position];
        }

        /**
         * Return the number of views available.
         */
        @Override
        public int getCount() {
            return TYPES.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so each notifyDataSetChanged recreates all of them
            // instead of reusing ones built with stale ids.
            return POSITION_NONE;
        }
    }

    /**
     * Null until onViewCreated has run.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit:
                FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) viewPager.getAdapter();
                // instantiateItem hands back the page already attached at index 0 when there is
                // one, instead of a new fragment; page 0 is the list page.
                SelfStockListFragment fragment = (SelfStockListFragment) adapter.instantiateItem(viewPager, 0);



                break;
            case R.id.btn_search:
                //跳转到搜索
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    startActivity(intent);
                break;
        }
    }
}
