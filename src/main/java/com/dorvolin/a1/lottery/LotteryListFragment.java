/*
 * Shows the logged-in user's lottery entries in a pull-to-refresh list, with a header above it
 * holding an auto-scrolling pager of bargain banners. The list rows come from getRequest through
 * the base fragment's loader. The banners come from a second loader restarted on every resume, and
 * its result either fills the header pager or removes the header. Tapping a banner sends a
 * logged-out user to login, or else opens a share or web screen by bargain type. Tapping a row
 * compares the current time with the entry's end time to pick which detail screen opens.
 */
package com.dorvolin.a1.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseConfig;
import com.dorvolin.a1.base.PullToRefreshListFragment;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.home.BargainWebActivity;
import com.dorvolin.a1.view.AutoScrollViewPager;
import com.google.inject.Inject;
import com.squareup.picasso.Picasso;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.ad.Bargain;
import com.stock.rador.model.request.ad.HomeBargainReqeust;
import com.stock.rador.model.request.ad.LotteryStatus;
import com.stock.rador.model.request.ad.UserBargainListRequest;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import roboguice.util.Ln;

public class LotteryListFragment extends PullToRefreshListFragment<List<LotteryStatus>> {

    @Inject
    private UserCenter userCenter;
    /**
     * Passed to HomeBargainReqeust as its image-size argument on every banner load.
     */
    private String img_size = "big" ;
    /**
     * Loader id of the banner loader, so restartLoader with this id replaces any earlier banner
     * load in this fragment's LoaderManager.
     */
    private int BARGAIN_LODAER_ID = 2 ;
    @Inject
    private Picasso picasso;
    /**
     * Inflated and added to the list in onCreateView, then filled by loadBargain or removed when
     * no bargains arrive.
     */
    private View header ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request has no offset: the list comes whole, so reaching its end loads nothing more.
        isPaged = false;
    }

    @Override
    public Request getRequest() {
        // getLoginUser() is dereferenced without a check, so building this request needs a
        // logged-in user.
        return new UserBargainListRequest(userCenter.getLoginUser().getLoginKey(), userCenter.getLoginUser().getUid());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ListView listView = (ListView) view.findViewById(android.R.id.list);
        listView.setDividerHeight(0);
        // The header reuses the bargain title layout and its category pager and indicator are
        // hidden, so only the banner pager and its dots can show.
        header = inflater.inflate(R.layout.bargain_title_layout, null);
        header.findViewById(R.id.category_pager).setVisibility(View.GONE);
        header.findViewById(R.id.category_indicator).setVisibility(View.GONE);
        // Added here so the header is part of the list before the banner loader, started from
        // onResume, can fill or remove it.
        listView.addHeaderView(header);

        return view;
    }

    @Override
    public void onLoadFinished(Loader<List<LotteryStatus>> loader, List<LotteryStatus> lotteryStatuses) {
        // A null or empty result still goes to super so the base fragment updates the list; the
        // toast only tells the user there are no entries.
        if (CollectionUtils.isEmpty(lotteryStatuses)) {
            Toast.makeText(getActivity(), "您还没有抽奖", Toast.LENGTH_SHORT).show();
        }
        super.onLoadFinished(loader, lotteryStatuses);
    }

    @Override
    protected View createEmptyView() {
        // No empty view is supplied, so an empty list shows just the header and the toast from
        // onLoadFinished.
        return null;
    }

    /**
     * Callbacks for the banner loader; they run apart from the base fragment's lottery-list loader
     * and touch only the header.
     */
    private LoaderManager.LoaderCallbacks<List<Bargain>> bargainLoader = new LoaderManager.LoaderCallbacks<List<Bargain>>() {
        @Override
        public Loader<List<Bargain>> onCreateLoader(int id, Bundle args) {
            // A true "refresh" flag loads from the network only; otherwise Origin.BOTH is used,
            // which is the case for the null args passed from onResume.
            if (args != null && args.getBoolean("refresh"))
                return new RequestLoader<List<Bargain>>(getActivity(), new HomeBargainReqeust(getActivity(), picasso, BaseConfig.appVersion, img_size), Request.Origin.NET);
            return new RequestLoader<List<Bargain>>(getActivity(), new HomeBargainReqeust(getActivity(), picasso, BaseConfig.appVersion, img_size), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<List<Bargain>> loader, List<Bargain> bargains) {
            // A non-empty list fills the pager; a null or empty one takes the whole header out of
            // the list.
            if (!CollectionUtils.isEmpty(bargains)) {
                loadBargain(bargains);
            } else {
                getListView().removeHeaderView(header);
            }

        }

        @Override
        public void onLoaderReset(Loader<List<Bargain>> loader) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // restartLoader, not initLoader, so the banners are fetched again each time the screen
        // comes back to the front.
        getLoaderManager().restartLoader(BARGAIN_LODAER_ID, null, bargainLoader);

    }


    private void loadBargain(List<Bargain> bargains) {
        header.setVisibility(View.VISIBLE);
        AutoScrollViewPager imagePager = (AutoScrollViewPager) header.findViewById(R.id.pager);
        imagePager.setAdapter(new BargainPagerAdapter(bargains));
        // the layout hides the pager until there are bargains (HomeListFragment shows it the same way)
        imagePager.setVisibility(View.VISIBLE);
        CirclePageIndicator indicator = (CirclePageIndicator) header.findViewById(R.id.indicator);
        // The dots only make sense with more than one page: one bargain hides the indicator, three
        // show three dots.
        if (bargains.size() > 1) {
            indicator.setViewPager(imagePager);
            indicator.setFillColor(getResources().getColor(R.color.red));
            indicator.setPageColor(getResources().getColor(R.color.white));
            indicator.setRadius(6.0F);
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }


    }

    /**
     * Builds one page per bargain, and each page is a clickable banner image.
     */
    private class BargainPagerAdapter extends PagerAdapter {

        private List<Bargain> bargains;

        public BargainPagerAdapter(List<Bargain> bargains) {
            this.bargains = bargains;
        }

        @Override
        public int getCount() {
            return bargains.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pairs with addView in instantiateItem; the object handed back there is the page view
            // itself, so it can be removed directly.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh view is inflated per page; the pager asks for pages again as they scroll
            // back into range.
            View itemView = getActivity().getLayoutInflater().inflate(R.layout.bargain_title_item, null);
            final Bargain bargain = bargains.get(position);
            itemView.findViewById(R.id.bargain_image).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Type "1" opens the share screen, type "2" opens the web screen, and any
                    // other type does nothing; both screens get the bargain as the "bargain"
                    // extra.
                    if (userCenter.isLogin()) {
                        if ("1".equals(bargain.getType())) {
                            Intent intent = new Intent(getActivity(), ShareBargainActivity.class);
                            intent.putExtra("bargain", bargain);
                            startActivity(intent);
                        } else if ("2".equals(bargain.getType())) {
                            Intent intent = new Intent(getActivity(), BargainWebActivity.class);
                            intent.putExtra("bargain", bargain);
                            startActivity(intent);
                        }
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            });
            // The item layout's close button is hidden on this screen.
            itemView.findViewById(R.id.btn_close).setVisibility(View.GONE);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.bargain_image);
            // An empty image URL leaves the image view with no picture.
            if (!TextUtils.isEmpty(bargain.getImageUrl())) {
                picasso.load(bargain.getImageUrl()).into(imageView);
            }
            container.addView(itemView, 0);
            return itemView;

        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view as its key, so identity is the match test.
            return view == o;
        }
    }

    @Override
    public BaseAdapter createAdapter() {
        // Row views for the LotteryStatus items come from LotteryAdapter.
        return new LotteryAdapter(getActivity());
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        LotteryStatus lotteryStatus = (LotteryStatus) getListAdapter().getItem(position);
        try {
            // Now is formatted as a 14-digit yyyyMMddHHmmss value. The end time, given in the form
            // yyyy-MM-dd HH:mm:ss, loses its dashes, space and colons and takes the same 14-digit
            // form, so comparing them as longs compares the times.
            String start = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
            String end = lotteryStatus.getEntTime().replace("-", "").replace(" ", "").replace(":", "").trim();
            // Now before end opens the running-lottery detail; otherwise the ended-lottery
            // detail opens. Both get the lottery type.
            if (Long.valueOf(start) < Long.valueOf(end)) {
                Intent intent = new Intent(getActivity(), LotteryDetailActivty.class);
                intent.putExtra("type", lotteryStatus.getType());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), EndedLotteryDetailActivty.class);
                intent.putExtra("type", lotteryStatus.getType());
                startActivity(intent);
            }
        } catch (Exception e) {
            Ln.d("");
        }

    }

    public static LotteryListFragment newInstance() {
        // Takes no arguments; all state comes from injection and the loaders.
        return new LotteryListFragment();
    }
}
