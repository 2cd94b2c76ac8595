package com.dorvolin.a1.stock;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.view.PagerSlidingTabStrip;

/**
 * Two-tab pager for one stock's positions.
 */
public class PositionActivity extends BaseActivity implements View.OnClickListener {

    private PositionPagerAdapter pagerAdapter;


    ViewPager viewPager;

    PagerSlidingTabStrip tabStrip;
    String stockId;
    private String stockName;
    @BindView(R.id.title)
    View title;
    @BindView(R.id.btnBack)
    View btnBack;

    public static final String[] tabTitles = new String[]{"持仓高手", "用户操作"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_position);
        setUpViews();
    }

    private boolean loaded = false;

    private void setUpViews() {
        // Callers must use these exact extra keys: "stockId" here and "stock_name" below.
        stockId = getIntent().getStringExtra("stockId");
        stockName = getIntent().getStringExtra("stock_name");
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabStrip);
        tabStrip.setHorizontalScrollBarEnabled(true);
        tabStrip.setShouldExpand(true);
        pagerAdapter = new PositionPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The strip reads the adapter's page count when it is attached, so the adapter must be set
        // on the pager first.
        tabStrip.setViewPager(viewPager);

        // The listener goes on the strip because the strip takes over the pager's own page-change
        // listener.
        tabStrip.setOnPageChangeListener(new PageChangeListener(this));
        // btnBack comes from the @BindView binding, not from findViewById. Binding must have run
        // before this line, or the call throws.
        btnBack.setOnClickListener(new TabBackClickListener(this));

    }
}
