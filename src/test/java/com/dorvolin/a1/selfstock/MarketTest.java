package com.dorvolin.a1.selfstock;

import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.stock.StockActivity;
import com.dorvolin.a1.view.PinnedHeaderListView;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.stock.rador.model.request.selfstock.PlateItem;
import com.stock.rador.model.request.selfstock.RankingStock;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The market overview of the Watch tab, the plate list and one plate's stocks. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    /** 行情 shows three indices and the top gainers; 上证 and a gainer open StockActivity. */
    @Test
    public void marketOverview() throws Exception {
        MainActivity main = WatchTabTest.openWatchTab();
        // The stock_news button switches the Watch tab to its market page. Idling the main looper
        // runs the fragment work that the click posted.
        main.findViewById(R.id.stock_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ExpandableListView list = ((PullToRefreshExpandableListView) main.findViewById(R.id.expand_list)).getRefreshableView();
        final ExpandableListAdapter market = list.getExpandableListAdapter();
        // Group 0 holds the indices, group 1 is the group whose more-link opens the plate list,
        // and group 2 holds the top gainers. The test waits until each group has its first child.
        waitFor(() -> market.getChild(0, 0) != null && market.getChild(2, 0) != null && market.getChild(1, 0) != null);
        // A child view is built by hand, with a throwaway FrameLayout as its parent, to reach the
        // 上证 button inside the index row.
        market.getChildView(0, 0, false, null, new FrameLayout(main)).findViewById(R.id.shangzheng).performClick();
        assertEquals("shz-000001", shadowOf(main).getNextStartedActivity().getStringExtra("stock_id"));
        // performItemClick takes flat positions, which count group headers as well as children.
        // The packed child position is therefore turned into a flat one first.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0)), 0);
        Intent stock = shadowOf(main).getNextStartedActivity();
        assertEquals(StockActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals(((RankingStock) market.getChild(2, 0)).getStockCode(), stock.getStringExtra("stock_id"));
        // The group view for group 1 is built in its expanded form to reach its more-link.
        market.getGroupView(1, true, null, list).findViewById(R.id.market_group_more).performClick();
        assertEquals(PlateListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** All plates are listed; a plate opens PlateActivity with its code. */
    @Test
    public void plateList() throws Exception {
        PlateListActivity plates = Robolectric.buildActivity(PlateListActivity.class,
                new Intent().putExtra("plateName", "行业板块")).setup().get();
        final ListView list = ((PinnedHeaderListView) plates.findViewById(R.id.plate_list)).getRefreshableView();
        // Seven rows must be present before the test clicks the plate at position 2, whose code
        // should be "101".
        waitFor(() -> list.getAdapter().getCount() >= 7);
        list.performItemClick(null, 2, 0);
        Intent next = shadowOf(plates).getNextStartedActivity();
        assertEquals(PlateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("plateCode"));
    }

    /** A plate's stocks, and the losers ranking; a row opens StockActivity. */
    @Test
    public void plateStocksAndRanking() throws Exception {
        PlateActivity plate = Robolectric.buildActivity(PlateActivity.class,
                new Intent().putExtra("plateName", "银行").putExtra("plateCode", "101")).setup().get();
        final ListView list = ((PinnedHeaderListView) plate.findViewById(R.id.plate_list)).getRefreshableView();
        // The test waits until the item at position 2 is a PlateItem, because the rows before it
        // are not stock rows.
        waitFor(() -> list.getAdapter().getCount() > 3 && list.getAdapter().getItem(2) instanceof PlateItem);
        list.performItemClick(null, 2, 0);
        assertEquals(StockActivity.class.getName(), shadowOf(plate).getNextStartedActivity().getComponent().getClassName());

        // With isUpDown set and the plate code "2", the same activity shows the losers ranking
        // instead of a plate's stocks.
        PlateActivity losers = Robolectric.buildActivity(PlateActivity.class, new Intent().putExtra("plateName", "股票跌幅榜")
                .putExtra("plateCode", "2").putExtra("isUpDown", true)).setup().get();
        final ListView rows = ((PinnedHeaderListView) losers.findViewById(R.id.plate_list)).getRefreshableView();
        waitFor(() -> rows.getAdapter().getCount() > 3);
        // The losers are sorted by rising change, so the first stock has the biggest drop: its
        // change must be less than or equal to the next one's.
        double first = Double.parseDouble(((PlateItem) rows.getAdapter().getItem(2)).getStockChange());
        assertTrue(first <= Double.parseDouble(((PlateItem) rows.getAdapter().getItem(3)).getStockChange()));
    }
}
