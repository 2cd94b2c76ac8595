/*
 * Shows a pull-to-refresh list of expert feed items below a header that holds an auto-scrolling
 * bargain pager and a category pager. The feed request comes from getRequest, whose user id and
 * feed type depend on login state and on the type argument given to newInstance. A second loader
 * with id BARGAIN_LODAER_ID fills the bargain pager through bargainLoader and loadBargain.
 * onCreateView must run before the loader callbacks and onStop, since they all look up views in
 * the shared header. A pull to refresh reloads the feed, forces the bargains from the network and
 * replaces the child CategoryFragment.
 */
package com.dorvolin.a1.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseConfig;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.base.PullToRefreshListFragment;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.home.adapter.HomeListAdapter;
import com.dorvolin.a1.lottery.ShareBargainActivity;
import com.dorvolin.a1.view.AutoScrollViewPager;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.squareup.picasso.Picasso;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.ad.Bargain;
import com.stock.rador.model.request.ad.HomeBargainReqeust;
import com.stock.rador.model.request.home.HomeExpertFeed;
import com.stock.rador.model.request.home.HomeFeedRequest;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class HomeListFragment extends PullToRefreshListFragment<List<HomeExpertFeed>> {

    /**
     * Feed filter read from the "type" argument in onCreate; getRequest never sends TYPE_SQUARE
     * itself but maps it to TYPE_ALL.
     */
    private int type = TYPE_ALL;

    public static final int TYPE_ALL = 0;

    public static final int TYPE_DEAL = 1;

    public static final int TYPE_COMMENT = 3;

    public static final int TYPE_SQUARE = 4;

    /**
     * Image size passed to every HomeBargainReqeust built by bargainLoader.
     */
    private String img_size = "big";

    /**
     * Loader id for the bargain list, shared by initLoader and restartLoader so that a refresh
     * replaces the same loader.
     */
    private int BARGAIN_LODAER_ID = 2;

    /** Set while the header is out of the list (an empty load), so a later filled load adds it back. */
    private boolean headerRemoved;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Requires arguments, so instances must come from newInstance; Bundle.getInt yields 0,
        // which is TYPE_ALL, if the key is missing.
        type = getArguments().getInt("type");
    }

    @Override
    public void onLoadFinished(Loader<List<HomeExpertFeed>> loader, List<HomeExpertFeed> data) {
        super.onLoadFinished(loader, data);
        // The header is dropped only when this load and the adapter are both empty, so the empty
        // view shows without it; an adapter that already has items keeps the header even if this
        // load returned nothing.
        if (CollectionUtils.isEmpty(data) && getListAdapter() != null && getListAdapter().getCount() == 0) {
            getListView().removeHeaderView(header);
            headerRemoved = true;
        } else if (!CollectionUtils.isEmpty(data) && headerRemoved) {
            headerRemoved = false;
            ListAdapter adapter = getListAdapter();
            // The adapter is detached while the header is added back and then reattached, since
            // older ListView versions accept addHeaderView only while no adapter is set.
            getListView().setAdapter(null);
            getListView().addHeaderView(header);
            getListView().setAdapter(adapter);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        super.onRefresh(refreshView);
        Bundle bundle = new Bundle();
        // The refresh flag makes onCreateLoader build a NET-origin loader, and restartLoader
        // discards the old bargain loader so that a new one is created.
        bundle.putBoolean("refresh", true);
        getLoaderManager().restartLoader(BARGAIN_LODAER_ID, bundle, bargainLoader);
        // The category child is swapped for a fresh instance under the same tag;
        // commitAllowingStateLoss keeps the commit from throwing if state has already been saved.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("category");
        getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        getChildFragmentManager().beginTransaction().add(CategoryFragment.getInstance(), "category").commitAllowingStateLoss();
    }

    /**
     * Category pager inside the header, exposed through getViewPager; it is separate from the
     * bargain pager R.id.pager.
     */
    private ViewPager pager;

    public ViewPager getViewPager() {
        return pager;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the adapter already holds items, they are refreshed at once with the indicator
        // shown instead of waiting for a pull.
        if (getListAdapter() != null && getListAdapter().getCount() > 0) {
            pullToRefreshListView.setRefreshing();
            refresh();
        }

        // initLoader reuses an existing bargain loader and its last result; a new one gets a null
        // bundle and so uses Request.Origin.BOTH.
        getLoaderManager().initLoader(BARGAIN_LODAER_ID, null, bargainLoader);
    }

    /**
     * Precondition: bargains is non-empty, as the bargain loader callback checks, because the
     * modulo below would divide by zero on an empty list.
     */
    private void loadBargain(List<Bargain> bargains) {
        AutoScrollViewPager pager = (AutoScrollViewPager) header.findViewById(R.id.pager);
        pager.setInterval(8000);
        pager.startAutoScroll();
        // Starts near the middle of the int range at a multiple of the list size:
        // Integer.MAX_VALUE / 2 is 1073741823, and with 4 bargains 1073741823 % 4 is 3, giving
        // 1073741820.
        pager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % bargains.size());
        pager.setAdapter(new BargainPagerAdapter(bargains));

        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) header.findViewById(R.id.indicator);
        // A single bargain needs no page dots, so the indicator is hidden.
        if (bargains.size() > 1) {
            circlePageIndicator.setViewPager(pager);
            circlePageIndicator.setFillColor(getResources().getColor(R.color.red));
            circlePageIndicator.setPageColor(getResources().getColor(R.color.white));
            circlePageIndicator.setRadius(6);
            circlePageIndicator.setVisibility(View.VISIBLE);
        } else {
            circlePageIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AutoScrollViewPager pager = (AutoScrollViewPager) header.findViewById(R.id.pager);
        // Stops the 8000 ms scrolling started in loadBargain; it restarts only when loadBargain
        // runs again.
        pager.stopAutoScroll();
    }

    private LoaderManager.LoaderCallbacks<List<Bargain>> bargainLoader = new LoaderManager.LoaderCallbacks<List<Bargain>>() {
        @Override
        public Loader<List<Bargain>> onCreateLoader(int i, Bundle bundle) {
            // Only the refresh bundle from onRefresh forces Request.Origin.NET; the first load
            // from onActivityCreated passes null and gets Request.Origin.BOTH.
            if (bundle != null && bundle.getBoolean("refresh")) {
                return new RequestLoader<List<Bargain>>(getActivity(), new HomeBargainReqeust(getActivity(), picasso, BaseConfig.appVersion, img_size), Request.Origin.NET);
            }
            return new RequestLoader<List<Bargain>>(getActivity(), new HomeBargainReqeust(getActivity(), picasso, BaseConfig.appVersion, img_size), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<List<Bargain>> bargainLoader, List<Bargain> bargains) {
            // Without bargains, loadBargain is skipped and the pager is hidden; a later non-empty
            // result shows it again.
            if (!CollectionUtils.isEmpty(bargains)) {
                loadBargain(bargains);
                header.findViewById(R.id.pager).setVisibility(View.VISIBLE);
            } else {
                header.findViewById(R.id.pager).setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<Bargain>> bargainLoader) {

        }
    };

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only on a fresh creation, since after a restore the child fragment manager brings
        // back the tagged CategoryFragment itself. Posting defers the add past the current view
        // setup, and the activity check skips it if the fragment has left its activity or the
        // activity is finishing by then.
        if (savedInstanceState == null)
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing())
                        getChildFragmentManager().beginTransaction().add(CategoryFragment.getInstance(), "category").commitAllowingStateLoss();
                }
            });

        View pagerContainer = header.findViewById(R.id.pager);
        // Keep the list from intercepting touches meant for the bargain pager
        pagerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PointF downP = new PointF();
                PointF curP = new PointF();
                int act = event.getAction();
                // requestDisallowInterceptTouchEvent on a ViewGroup passes the request up through
                // its parents. Returning false leaves the event to the pager's own handling.
                if (act == MotionEvent.ACTION_DOWN || act == MotionEvent.ACTION_MOVE || act == MotionEvent.ACTION_UP) {
                    ((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
                    if (downP.x == curP.x && downP.y == curP.y) {
                    }
                }
                return false;
            }
        });
    }

    @Override
    public Request getRequest() {
        HomeFeedRequest request;
        // Logged-out users and the square tab both get the TYPE_ALL feed for a fixed id; otherwise
        // the logged-in user's uid and the selected type are sent. getOffset supplies the paging
        // position.
        if (!userCenter.isLogin() || TYPE_SQUARE == type) {
            String fakeId = "3685057";
            request = new HomeFeedRequest(fakeId, getOffset(), TYPE_ALL);
        } else {
            String uid = String.valueOf(userCenter.getLoginUser().getUid());
            request = new HomeFeedRequest(uid, getOffset(), type);
        }
        return request;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ListView listView = (ListView) view.findViewById(android.R.id.list);
        listView.setDividerHeight(0);
        // Inflated without a parent and added before the list gets its adapter. The header is
        // shared by the loader callbacks, loadBargain and onStop, and headerRemoved is reset to
        // match the new list.
        header = inflater.inflate(R.layout.bargain_title_layout, null);
        pager = (ViewPager) header.findViewById(R.id.category_pager);
        listView.addHeaderView(header);
        headerRemoved = false;
        return view;
    }

    @Override
    public BaseListAdapter createAdapter() {
        return new HomeListAdapter(getActivity());
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        HomeExpertFeed feed = (HomeExpertFeed) getListAdapter().getItem(position);

        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        // A type 3 feed opens the profile on tab 3; every click passes the expert's image url, id
        // and name.
        if (feed.getType() == 3)
            intent.putExtra("tab_type", 3);
        intent.putExtra("expert_url", feed.getImageUrl());
        intent.putExtra("expert_id", feed.getExpertId());
        intent.putExtra("expert_name", feed.getExpertName());

        startActivity(intent);

    }

    private View header;

    @Inject
    private Picasso picasso;

    @Inject
    @Named("setting")
    private SharedPreferences sharedPreferences;

    @Inject
    private UserCenter userCenter;

    /**
     * The type goes into the arguments so that it survives fragment recreation, when onCreate
     * reads it back.
     */
    public static HomeListFragment newInstance(int type) {
        HomeListFragment fragment = new HomeListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createDefaultEmptyView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.home_feed_empty_info, null);
        view.findViewById(R.id.btn_expert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outside MainActivity the click does nothing; inside it, the host switches to the
                // expert fragment.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showFragment(R.id.expert, "expert", null);
                }
            }
        });
        return view;
    }

    /**
     * Pages one view per bargain. The view itself serves as the page key, so isViewFromObject
     * compares identity and destroyItem removes that view.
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
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = getActivity().getLayoutInflater().inflate(R.layout.bargain_title_item, null);
            final Bargain bargain = bargains.get(position);
            view.findViewById(R.id.bargain_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logged-out users are sent to login. Logged-in users open the share screen
                    // for type "1" and a web page for type "2", and any other type does nothing.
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
            ImageView imageView = (ImageView) view.findViewById(R.id.bargain_image);
            // Without an image url the view keeps its layout default.
            if (!TextUtils.isEmpty(bargain.getImageUrl())) {
                picasso.load(bargain.getImageUrl()).into(imageView);
            }
            container.addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Lets an implementer decide from a touch event whether that event should be intercepted.
     */
    public interface ViewPagerListener {
        public boolean shouldIntercept(MotionEvent event);
    }


}
