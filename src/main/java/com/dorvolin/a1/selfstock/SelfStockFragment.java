/*
 * Runs the self-selected stock screen. Two tab buttons switch one child container between a
 * stock-list page and a market/news page. A search button opens SearchActivity, and an edit button
 * puts the list page's first pager item into delete mode. showFragment swaps the pages by
 * detaching the current one and attaching the target, adding it first if needed, and records the
 * result in currentTag and currentFragment. A second container holds a RecommendFragment that
 * showRecommendFragment adds and removeRecommendFragment takes away.
 */
package com.dorvolin.a1.selfstock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.search.SearchActivity;
import com.umeng.analytics.MobclickAgent;

public class SelfStockFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These tags name the child fragments in the child FragmentManager, and showFragment uses them
     * to pick which class to create.
     */
    private static final String SELF_STOCK_TAG = "self_stock";

    private static final String NEWS_TAG = "news";

    private TextView stcokNewsBtn;//消息

    private TextView stockTrendBtn;//自选股

    private TextView editBtn;//编辑


    /**
     * currentTag is null until the first showFragment call, so that first call always runs its
     * transaction.
     */
    private String currentTag;
    private Fragment currentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.self_stock, null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting on the list page matches the selected state set in initViews. Listeners are
        // wired here rather than in onCreateView because initListeners needs getView(), which is
        // set by this point.
        showFragment(SELF_STOCK_TAG);
        initListeners();
    }


    private void initViews(View view) {
        editBtn = (TextView) view.findViewById(R.id.btn_edit);
        stcokNewsBtn = (TextView) view.findViewById(R.id.stock_news);
        stockTrendBtn = (TextView) view.findViewById(R.id.stock_self);
        stcokNewsBtn.setSelected(false);
        // The list tab starts selected, matching the first showFragment(SELF_STOCK_TAG) in
        // onViewCreated.
        stockTrendBtn.setSelected(true);
    }

    private void initListeners() {
        editBtn.setOnClickListener(this);
        getView().findViewById(R.id.btn_search).setOnClickListener(this);
        stcokNewsBtn.setOnClickListener(this);
        stockTrendBtn.setOnClickListener(this);
    }

    /**
     * The edit button becomes INVISIBLE rather than GONE, so the header layout keeps its space. A
     * RecommendFragment is only added when the container is empty, so repeated calls never stack
     * copies. commitAllowingStateLoss lets the call succeed even after state has been saved.
     */
    public void showRecommendFragment() {
        getView().findViewById(R.id.self_recommend).setVisibility(View.VISIBLE);
        editBtn.setVisibility(View.INVISIBLE);
        if (getChildFragmentManager().findFragmentById(R.id.self_recommend) == null) {
            Fragment fragment = new RecommendFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.self_recommend, fragment).commitAllowingStateLoss();
        }
    }

    public TextView getEditBtn() {
        return editBtn;
    }

    /**
     * The fragment is removed only when the container really holds a RecommendFragment. The
     * getView() check lets this run after the view is gone. The edit button's visibility is left
     * as it is.
     */
    public void removeRecommendFragment() {
        if (getChildFragmentManager().findFragmentById(R.id.self_recommend) instanceof RecommendFragment) {
            getChildFragmentManager().beginTransaction().remove(getChildFragmentManager().findFragmentById(R.id.self_recommend)).commitAllowingStateLoss();
        }
        if (getView() !=null){
            getView().findViewById(R.id.self_recommend).setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;

            case R.id.stock_news:
                // The analytics event is sent only while an activity is attached. The edit button
                // is hidden because it only works on the list page.
                if (getActivity() != null) {
                    MobclickAgent.onEvent(getActivity(), "self_stock_market");
                }
                showFragment(NEWS_TAG);
                stcokNewsBtn.setSelected(true);
                stcokNewsBtn.setBackgroundResource(R.drawable.bg_top_right_enable_item);
                stockTrendBtn.setBackgroundResource(R.drawable.bg_top_left_disable_item);
                stockTrendBtn.setSelected(false);
                editBtn.setVisibility(View.GONE);

                break;
            case R.id.stock_self:
                showFragment(SELF_STOCK_TAG);
                stcokNewsBtn.setSelected(false);
                stockTrendBtn.setSelected(true);
                stcokNewsBtn.setBackgroundResource(R.drawable.bg_top_right_disable_item);
                stockTrendBtn.setBackgroundResource(R.drawable.bg_top_left_enable_item);
                editBtn.setVisibility(View.VISIBLE);
                break;
            // This looks up the list page by its tag. FragmentStatePagerAdapter.instantiateItem
            // returns the fragment it already holds for position 0, or builds one. That fragment
            // is cast to SelfStockListFragment, so pager item 0 must be of that type.
            case R.id.btn_edit: {
                Fragment fragment = getChildFragmentManager().findFragmentByTag(SELF_STOCK_TAG);
                if (fragment instanceof SelfStock2Fragment) {
                    ViewPager viewPager = ((SelfStock2Fragment) fragment).getViewPager();
                    if (viewPager != null && viewPager.getAdapter() != null) {
                        FragmentStatePagerAdapter pagerAdapter = (FragmentStatePagerAdapter) viewPager.getAdapter();
                        SelfStockListFragment someFragment = (SelfStockListFragment) pagerAdapter.instantiateItem(viewPager, 0);
                        someFragment.toggleDelMode();
                    }
                }

                break;
            }

        }
    }

    /**
     * Example: the first call with SELF_STOCK_TAG finds no fragment, adds a SelfStock2Fragment and
     * detaches nothing. A later NEWS_TAG call adds a SelfStockMarketFragment and detaches the list
     * page. Switching back finds the list page by its tag and reattaches it instead of creating a
     * new one.
     */
    private void showFragment(String tag) {
        if (!tag.equals(currentTag)) {
            FragmentManager fragmentManager = getChildFragmentManager();
            Fragment targetFragment = fragmentManager.findFragmentByTag(tag);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (targetFragment == null) {
                if(tag.equals(NEWS_TAG)){
                    targetFragment = new SelfStockMarketFragment();
                }else if(tag.equals(SELF_STOCK_TAG)){
                    targetFragment = new SelfStock2Fragment();
                }
                ft.add(R.id.self_fragment, targetFragment, tag);
            }
            // When currentFragment is null, this looks up the other tag. That finds a page that is
            // still in the manager, such as one restored after recreation, so it gets detached and
            // two pages are never shown at once.
            if (currentFragment == null) {
                currentFragment = fragmentManager.findFragmentByTag(NEWS_TAG.equals(tag) ? SELF_STOCK_TAG : NEWS_TAG);
            }
            if (currentFragment != null) {
                ft.detach(currentFragment);
            }
            ft.attach(targetFragment);
            currentFragment = targetFragment;
            currentTag = tag;
            ft.commitAllowingStateLoss();
        }
    }
}
