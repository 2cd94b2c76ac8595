/*
 * Shows portfolio rankings in a ViewPager under a tab strip, one page per period in TAB_TITLES,
 * and reports the page being viewed to Analytics. onCreateView reads the optional "order" query
 * parameter from the activity's intent URI. onViewCreated then wires the pager, adapter and strip,
 * and turns that parameter into the starting tab. onResume and the page listener send the same
 * event for a shown tab. Each page is an InvestListFragment that sends its position as the ranking
 * order of InvestListRequest and opens FundInvestActivity for a tapped row.
 */
package com.dorvolin.a1.invest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.base.PullToRefreshListFragment;
import com.dorvolin.a1.fund.FundInvestActivity;
import com.dorvolin.a1.view.PagerSlidingTabStrip;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.invest.InvestItem;
import com.stock.rador.model.request.invest.InvestListRequest;

import java.util.List;

public class InvestContainerFragment extends BaseFragment {

    private InvestPagerAdapter pagerAdapter;
    /**
     * Holds the raw "order" query value, or null when the intent has no data URI. It is read in
     * onCreateView and used once, in initViews.
     */
    private String order;
    ViewPager viewPager;
    PagerSlidingTabStrip tabStrip;

    /**
     * Titles are in page order. A title's index is both the tab that "order" selects and the order
     * its InvestListFragment requests, so reordering them changes what each page loads.
     */
    public static final String[] TAB_TITLES = new String[] { "7天收益", "30天收益", "年收益" };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getActivity().getIntent().getData() != null) {
            order = getActivity().getIntent().getData().getQueryParameter("order");
        }
        View view = inflater.inflate(R.layout.fragment_invest_container, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the event for the tab visible when the screen returns, including a tab chosen
        // through "order", since that choice is made before the page listener exists. viewPager is
        // set by now because onViewCreated runs before onResume.
        switch (viewPager.getCurrentItem()) {
        case 0:
            Analytics.trackEvent("投资组合", "七天收益组合列表页");
            break;
        case 1:
            Analytics.trackEvent("投资组合", "30天收益组合列表页");
            break;
        case 2:
            Analytics.trackEvent("投资组合", "年收益组合列表页");
            break;
        default:
            break;
        }
        
    }

    private void initViews() {
        // getView() is non-null only after onCreateView returns, which is why this runs from
        // onViewCreated.
        viewPager = (ViewPager) getView().findViewById(R.id.pager);
        tabStrip = (PagerSlidingTabStrip) getView().findViewById(R.id.tabs);
        tabStrip.setHorizontalScrollBarEnabled(true);
        tabStrip.setShouldExpand(true);
        // Uses the child fragment manager, so the page fragments belong to this fragment and not
        // to the activity.
        pagerAdapter = new InvestPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        // the "order" query parameter selects the initial tab
        if(!TextUtils.isEmpty(order)) {
            try {
                // For example, "order=2" opens the third tab, 年收益.
                viewPager.setCurrentItem(Integer.parseInt(order));
            } catch (NumberFormatException e) {
                // a value that is not a number keeps the first tab
            }
        }
        // Attached last, so setting the starting tab above sends no page event through it.
        tabStrip.setOnPageChangeListener(new InvestPageChangeListener(this));
    }

    /** One ranking page per tab. */
    static class InvestPagerAdapter extends FragmentPagerAdapter {
        InvestPagerAdapter(InvestContainerFragment fragment, FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when a page has no fragment yet. The position, 0 to 2, becomes that
            // page's "order" argument.
            return InvestListFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }

    /** A tab switch reports the tab shown, with the events onResume sends. */
    static class InvestPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private final InvestContainerFragment fragment;

        InvestPageChangeListener(InvestContainerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
            case 0:
                Analytics.trackEvent("投资组合", "七天收益组合列表页");
                break;
            case 1:
                Analytics.trackEvent("投资组合", "30天收益组合列表页");
                break;
            case 2:
                Analytics.trackEvent("投资组合", "年收益组合列表页");
                break;
            default:
                break;
            }
        }
    }

    /** The portfolios ranked by the yield of one tab's period (argument "order"); a row opens the portfolio. */
    public static class InvestListFragment extends PullToRefreshListFragment<List<InvestItem>> {

        /**
         * The order travels in the arguments bundle, so a page recreated by the fragment manager
         * still requests the same ranking.
         */
        public static InvestListFragment newInstance(int order) {
            InvestListFragment fragment = new InvestListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("order", order);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public BaseAdapter createAdapter() {
            return new BaseListAdapter<InvestItem>(getActivity()) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Reuses the row the list hands back and inflates invest_item only when there
                    // is none.
                    View view = convertView == null ? mInflater.inflate(R.layout.invest_item, null) : convertView;
                    InvestItem item = getItem(position);
                    ((TextView) view.findViewById(R.id.name)).setText(item.name);
                    ((TextView) view.findViewById(R.id.profit)).setText(item.profit + "%");
                    return view;
                }
            };
        }

        @Override
        public Request getRequest() {
            // Rebuilt for each load from this page's order argument and the value getOffset()
            // returns at that moment.
            return new InvestListRequest(getArguments().getInt("order"), getOffset());
        }

        @Override
        public void onListItemClick(ListView l, View v, int position, long id) {
            super.onListItemClick(l, v, position, id);
            // The item is read back from the adapter and checked by type, so a position holding
            // anything other than an InvestItem opens nothing.
            Object item = getListAdapter().getItem(position);
            if (item instanceof InvestItem) {
                Intent intent = new Intent(getActivity(), FundInvestActivity.class);
                // The whole item goes into the "item" extra, which requires InvestItem to be
                // Parcelable or Serializable.
                intent.putExtra("item", (InvestItem) item);
                startActivity(intent);
            }
        }
    }
}
