package com.dorvolin.a1.invest;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolin.a1.R;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.view.PagerSlidingTabStrip;

public class InvestContainerFragment extends BaseFragment {

    private InvestPagerAdapter pagerAdapter;
    private String order;
    ViewPager viewPager;
    PagerSlidingTabStrip tabStrip;

    /**
     * Titles in page order. Indexes 0, 1 and 2 match the cases tracked in onResume and the values
     * the "order" parameter may select.
     */
    public static final String[] TAB_TITLES = new String[] { "7天收益", "30天收益", "年收益" };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // "order" is read only when the launching intent carries a data URI. Otherwise it stays
        // null and the pager keeps its first tab.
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
        // Reports the visible tab on every resume. Positions outside 0 to 2 send no event.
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
        viewPager = (ViewPager) getView().findViewById(R.id.pager);
        tabStrip = (PagerSlidingTabStrip) getView().findViewById(R.id.tabs);
        tabStrip.setHorizontalScrollBarEnabled(true);
        tabStrip.setShouldExpand(true);
        pagerAdapter = new InvestPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        // the "order" query parameter selects the initial tab
        if(!TextUtils.isEmpty(order)) {
            // This must run after setAdapter so the pager has pages to select. For example, order
            // "2" opens the year tab.
            viewPager.setCurrentItem(Integer.parseInt(order));
        }
        tabStrip.setOnPageChangeListener(new InvestPageChangeListener(this));
    }
}
