package com.dorvolin.a1.selfstock;

import static com.dorvolin.a1.MainActivityTest.login;
import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.stock.StockActivity;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.selfstock.Plate;
import com.stock.rador.model.request.selfstock.SelfStockListRequest;
import com.stock.rador.model.request.selfstock.SimpleStock;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Reordering the watch list (SelfStockEdit) and browsing a plate's stocks (USStockActivity). */
@RunWith(RobolectricTestRunner.class)
public class EditAndUsPlatesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // All tests in the class share this one server, so each test logs in under its own user
        // name (edit1, edit2, edit3) to keep the watch lists apart.
        StandInServer.start(0);
    }

    /** Picks up row `from` and lets go at (dx, y) of the list. */
    static void drag(ListView list, int from, float dx, float y) {
        // The drag is started through the list's own long-click listener, which gets the row's
        // child view and position. For that reason the rows must already be laid out as children
        // before drag is called.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(from), from, 0);
        // Both events carry the same timestamp. The press is at (10, 10) and the release at (10 +
        // dx, y). For example, drag(list, 2, 0, -5) lets go just above the top edge with no
        // sideways move, and drag(list, 1, width, 10) lets go a full list width to the right.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10 + dx, y, 0));
    }

    /** The third stock dragged to the top, the old first swiped away, 保存: server and preference follow. */
    @Test
    public void reorderRemoveAndSave() throws Exception {
        // The arguments after the name are id/name pairs, so this user watches three stocks in
        // this order.
        User u = login("edit1", "sha-600000", "浦发银行", "sza-000001", "平安银行", "sha-600036", "招商银行");
        final SelfStockEdit edit = Robolectric.buildActivity(SelfStockEdit.class).setup().get();
        final ListView list = edit.getStockListView();
        // Waiting for three child views, not only for an adapter, makes sure getChildAt in drag
        // finds a real row.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        // Row 2 (sha-600036) is released above the list and ends up at position 0, ahead of the
        // other two.
        drag(list, 2, 0, -5);
        assertEquals("sha-600036", ((SimpleStock) list.getAdapter().getItem(0)).getStockId());
        // After the move, row 1 holds the old first stock, sha-600000. A release a whole list
        // width to the right removes it, which leaves two rows.
        drag(list, 1, list.getWidth(), 10);
        assertEquals(2, list.getAdapter().getCount());
        edit.findViewById(R.id.right_button).performClick();
        // The screen finishing is the sign that the save was accepted. The refused case in
        // refusedSaveStays keeps it open instead.
        waitFor(edit::isFinishing);
        // The list is read back over the network, so the checks below test what the server stored,
        // not what the screen holds.
        List<SimpleStock> saved = new SelfStockListRequest(u.getUid(), u.getLoginKey()).execute(Request.Origin.NET);
        assertEquals("sha-600036", saved.get(0).getStockId());
        assertEquals("sza-000001", saved.get(1).getStockId());
        assertEquals(2, saved.size());
        // The preference holds the saved ids in their new order, each one followed by a comma.
        assertEquals("sha-600036,sza-000001,", edit.getSharedPreferences("selfStock", 0).getString("selfStock", ""));
    }

    /** A refused save (logged out on the server) keeps the screen open with a toast. */
    @Test
    public void refusedSaveStays() throws Exception {
        User u = login("edit2", "sha-600000", "浦发银行");
        final SelfStockEdit edit = Robolectric.buildActivity(SelfStockEdit.class).setup().get();
        waitFor(() -> edit.getStockListView().getAdapter() != null);
        // The user is stored again with a login key the server never issued, so the save that
        // follows carries that key and is refused.
        u.setLoginKey("stale");
        new com.dorvolin.a1.account.UserCenter(edit).saveUser(u);
        edit.findViewById(R.id.right_button).performClick();
        waitFor(() -> "保存失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!edit.isFinishing());
    }

    /** 保存 tapped before the list has come does nothing; the list still arrives. */
    @Test
    public void saveBeforeTheListArrives() throws Exception {
        login("edit3", "sha-600000", "浦发银行");
        // Only create runs here, so 保存 is tapped before the activity has started and before any
        // list has loaded.
        org.robolectric.android.controller.ActivityController<SelfStockEdit> controller = Robolectric.buildActivity(SelfStockEdit.class).create();
        final SelfStockEdit edit = controller.get();
        edit.findViewById(R.id.right_button).performClick();
        controller.start().resume().visible();
        // One row is expected because this user watches a single stock.
        waitFor(() -> edit.getStockListView().getAdapter() != null && edit.getStockListView().getAdapter().getCount() == 1);
        assertTrue(!edit.isFinishing());
    }

    /** Plate "3" offers the industry pop-up; a picked plate lists its stocks; a stock opens StockActivity. */
    @Test
    public void browsePlateStocks() throws Exception {
        // The plate code "3" is the case in which the industry chooser (hy_choose) is shown.
        Intent start = new Intent().putExtra("plateName", "美股").putExtra("plateCode", "3");
        final USStockActivity us = Robolectric.buildActivity(USStockActivity.class, start).setup().get();
        assertEquals(View.VISIBLE, us.hy_choose.getVisibility());
        // The pop-up adapter needs more than one entry before the test opens it, so the loaded
        // plates are in it.
        waitFor(() -> us.progressBar.getVisibility() == View.GONE && us.popupAdapter.getCount() > 1);
        assertEquals(View.VISIBLE, us.hintView.getVisibility());
        us.hy_choose.performClick();
        assertTrue(us.popupWindow.isShowing());
        ListView plates = us.popupListView.getRefreshableView();
        int bank = 0;
        // The scan skips entries that are not Plate rows and stops at the plate named 银行. If that
        // plate is missing, the loop runs past the end and getItem throws.
        while (!(plates.getAdapter().getItem(bank) instanceof Plate) || !"银行".equals(((Plate) plates.getAdapter().getItem(bank)).getPlateName()))
            bank++;
        plates.performItemClick(null, bank, 0);
        assertTrue(!us.popupWindow.isShowing());
        // The bank plate lists four stocks in the stock adapter. Picking the plate also sets the
        // page title, which the next line checks.
        waitFor(() -> us.stockAdapter.getCount() == 4);
        assertEquals("银行", ((android.widget.TextView) us.findViewById(R.id.page_title)).getText().toString());
        ListView stocks = us.listView.getRefreshableView();
        // Position 2 of the refreshable view corresponds to adapter item 1, as the check on
        // stock_id below shows: the list positions run one ahead of the adapter's items.
        stocks.performItemClick(null, 2, 0);
        Intent next = shadowOf(us).getNextStartedActivity();
        assertEquals(StockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((com.stock.rador.model.request.selfstock.PlateItem) us.stockAdapter.getItem(1)).getStockCode(), next.getStringExtra("stock_id"));
    }
}
