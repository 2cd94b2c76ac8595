/*
 * Shows the same five-tab pager of followed stocks and their feeds as its sibling, but it runs as
 * a child of SelfStockFragment and uses the parent's edit button. A network loader, restarted on
 * each resume for a logged-in user, supplies the stock list. Its joined ids reach the adapter, and
 * pages are rebuilt through POSITION_NONE; the string is also stored in the "selfStock"
 * preferences. Here an empty list clears the ids and hides the edit button, while a failed (null)
 * load keeps the old ids. While ids are empty, the tab listener holds the pager on page 0 with a
 * short toast.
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

public class SelfStock2Fragment extends BaseFragment implements View.OnClickListener, SelfStockListFragment.RecommendHost {
    private PagerSlidingTabStrip indicator;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private TextView editBtn;

    private String ids = "";
    public static final String NEWS = "news";
    public static final String SHEQU = "shequ";
    public static final String BLOG = "blog";
    public static final String REPORT = "report";

    /**
     * Values for currentMode. They are not final, so they can be reassigned.
     */
    public static String NONEFav = "nonefav";
    public static String FAV = "fav";

    public static final String[] TYPES = new String[]{"  行情  ", "  新闻  ", "股吧微博", "  研报  ", "  博客  "};



    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // No click listeners are attached here, so onClick runs only if other code registers this
        // fragment on a view.
        View view = inflater.inflate(R.layout.self_stock2,null);

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = (ViewPager) getView().findViewById(R.id.stockViewPager);
        indicator = (PagerSlidingTabStrip) getView().findViewById(R.id.stockTabs);

        //tabs
        indicator.setHorizontalScrollBarEnabled(true);
        indicator.setShouldExpand(true);
        indicator.setTabPaddingLeftRight(0);

        // Requires the parent fragment to be a SelfStockFragment, or the cast fails. The returned
        // button can still be null, which is why each use below checks for null.
        editBtn=((SelfStockFragment)getParentFragment()).getEditBtn();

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

                // Reads the fragment's ids field, not the adapter's ids1. The two match after
                // every load because onLoadFinished passes ids to setIds.
                if(position==0){
                    if(editBtn!=null){
                        if(!TextUtils.isEmpty(ids)){
                            editBtn.setVisibility(View.VISIBLE);}
                    }
                }
                else if (editBtn!=null) {
                    editBtn.setVisibility(View.GONE);
                }


                // Example: with an empty list loaded, swiping to page 3 shows the toast and
                // returns to page 0. The repeated onPageSelected(0) keeps edit hidden because ids
                // is empty.
                if (TextUtils.isEmpty(((PagerAdapter) viewPager.getAdapter()).getIds1())) {
                    if (position != 0) {
                        Toast.makeText(getActivity(), "暂无自选股资讯", Toast.LENGTH_SHORT).show();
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
        if (userCenter.isLogin()) {
            // restartLoader drops the previous result, so the list is fetched again each time the
            // fragment resumes.
            getLoaderManager().restartLoader(0, null, stockListLoader);
        }
    }

    public void showRecommendFragment() {
        getView().findViewById(R.id.self_recommend).setVisibility(View.VISIBLE);


        // Adds the RecommendFragment only when the container is empty, so repeated calls leave a
        // single instance. commitAllowingStateLoss lets this run after state has been saved.
        if (getChildFragmentManager().findFragmentById(R.id.self_recommend) == null) {
            Fragment fragment = new RecommendFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.self_recommend, fragment).commitAllowingStateLoss();
        }
    }

    public void removeRecommendFragment() {
        // Removes the RecommendFragment that showRecommendFragment added to self_recommend of the
        // child manager. The recommend container is hidden whenever the view still exists.
        if (getChildFragmentManager().findFragmentById(R.id.self_recommend) instanceof RecommendFragment) {
            if (getChildFragmentManager().findFragmentById(R.id.self_recommend).isVisible()) {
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
            // Reads the logged-in user directly. onResume restarts the loader only when isLogin()
            // is true.
            return new RequestLoader(getActivity(), new SelfStockListRequest(userCenter.getLoginUser().getUid(), userCenter.getLoginUser().getLoginKey()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<List<SimpleStock>> listLoader, List<SimpleStock> datas) {
            // An empty result clears the ids for the pager and hides the edit button; a null
            // (failed) result keeps the old ids. The preference is overwritten with "" either way.
            if (!CollectionUtils.isEmpty(datas)) {
                ids = convertToSampleStockList(datas);
            } else if (datas != null) {
                ids = "";
                if (editBtn != null) {
                    editBtn.setVisibility(View.GONE);
                }
            }
            ((PagerAdapter) viewPager.getAdapter()).setIds(ids);
            // Because getItemPosition returns POSITION_NONE, every page is recreated, and the feed
            // pages pick up the new ids1.
            adapter.notifyDataSetChanged();
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("selfStock", Context.MODE_PRIVATE).edit();
            editor.putString("selfStock", convertToSampleStockList(datas).toString());
            editor.commit();
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    };



    /**
     * Static and package-visible, so other classes in this package can build the same comma-joined
     * form, for example "600000,000001,". Both null and an empty list give "".
     */
    static String convertToSampleStockList(List<SimpleStock> datas) {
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


    public class PagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Pages are built from this value. It is "" until the first setIds call.
         */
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
            // Marks every page as changed, so notifyDataSetChanged rebuilds all pages rather than
            // keeping ones created with old ids.
            return POSITION_NONE;
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }


    /**
     * Defaults to FAV. It is public, so callers can read the current mode.
     */
    public String currentMode=FAV;

    /**
     * Must be called after onViewCreated, because adapter is null before then. Each call rebuilds
     * every page through POSITION_NONE.
     */
    public void setMode(String mode){
        currentMode=mode;
        adapter.notifyDataSetChanged();
    }
    /**
     * Returns the same pager as getViewPager and is null before onViewCreated.
     */
    public ViewPager getSelfViewPager(){
        return viewPager;
    }


    @Override
    public void onClick(View v) {
        // Only the search button id is handled. Any other id falls through without action.
        switch (v.getId()) {
           case R.id.btn_search:
                //跳转到搜索
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
        }
    }
}
