/*
 * Drives TransferMoneyActivity and USRecordActivity under Robolectric against StandInServer, which
 * is started once for the whole class. Each test logs in under a name built from a prefix plus
 * System.nanoTime() modulo 100000, so users from different tests stay apart on the shared server.
 * tab() polls until a fragment of the wanted type has a view, and send() fills a transfer form and
 * presses OK. Results are read from toasts, alert dialogs and view text, and cross-checked by
 * calling the server directly with request objects. Every check on loaded data goes through
 * waitFor, because loads and transfers finish asynchronously.
 */
package com.dorvolin.a1.trade;

import static com.dorvolin.a1.MainActivityTest.login;
import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.realstock.TransLog;
import com.stock.rador.model.request.realstock.TransLogHistoryRequest;
import com.stock.rador.model.request.realstock.TransformMoneyRequest;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Bank transfers both ways and the transfer log, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TransferScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // This class never stops the server, so all of its tests share the same server state.
        StandInServer.start(0);
    }

    /**
     * Polls the activity's fragment manager through waitFor until a fragment of the given type is
     * attached and has a view, then returns it. If several fragments match, the last one in the
     * list wins.
     */
    static Fragment tab(final TransferMoneyActivity screen, final Class<?> type) throws Exception {
        // A one-element array holds the result because the lambda can only capture effectively
        // final locals.
        final Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return found[0];
    }

    /** Picks the first bank, then presses OK with the amount and password given, and returns the toast. */
    static String send(Fragment tab, String money, String pwd) {
        // Both listeners are called directly instead of through real focus and touch events. Item
        // position 0 selects whichever entry is first in the bank list at that moment.
        AutoCompleteTextView bank = (AutoCompleteTextView) tab.getView().findViewById(R.id.edit_bank);
        bank.getOnFocusChangeListener().onFocusChange(bank, true);
        bank.getOnItemClickListener().onItemClick(null, null, 0, 0);
        ((TextView) tab.getView().findViewById(R.id.edit_money)).setText(money);
        ((TextView) tab.getView().findViewById(R.id.edit_pwd)).setText(pwd);
        // Clearing the toasts makes getTextOfLatestToast return null when OK shows no toast at
        // all. transfersBothWays relies on this for a transfer that is accepted.
        ShadowToast.reset();
        tab.getView().findViewById(R.id.btn_ok).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    // The money available shows; amount and password checks, then money moves in and out with the broker's answer.
    @Test
    public void transfersBothWays() throws Exception {
        // The expected balance below is fetched with this user's uid and login key.
        User u = login("tb" + System.nanoTime() % 100000);
        final TransferMoneyActivity screen = Robolectric.buildActivity(TransferMoneyActivity.class).setup().get();
        Fragment in = tab(screen, BankToStockFragment.class);
        final TextView available = (TextView) tab(screen, StockToBankFragment.class).getView().findViewById(R.id.available_money);
        waitFor(() -> available.length() > 0);
        // The shown amount must equal String.valueOf of what FreeMoneyRequest returns for the same
        // uid, login key and bind type, so the format must match as well as the value.
        assertEquals(String.valueOf(new com.stock.rador.model.request.realstock.FreeMoneyRequest(String.valueOf(u.getUid()), u.getLoginKey(),
                screen.getBindInfo().getType()).execute(Request.Origin.NET)), available.getText().toString());
        // An empty amount and a zero amount give two different toasts; both are rejected before
        // any request is sent.
        assertEquals("请输入金额", send(in, "", "123456"));
        assertEquals("请输入正确金额", send(in, "0", "123456"));
        // An accepted transfer shows no toast (null after the reset in send) and opens a dialog
        // instead.
        assertEquals(null, send(in, "1000", "123456"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("转账委托已提交给券商，\n请留意是否转账成功。\n如果您有疑问请查看提示",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Clearing the dialog means the next waitFor ends only on a dialog opened by the outbound
        // transfer.
        ShadowAlertDialog.reset();

        Fragment out = tab(screen, StockToBankFragment.class);
        // The password check comes after the amount check, because 500 is a valid amount here.
        assertEquals("请输入密码", send(out, "500", ""));
        send(out, "500", "123456");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Pressing the positive button and then idling the main looper runs the work the click
        // posted, which finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, screen.isFinishing());
    }

    // The same transfer twice reaches the broker twice, and the money available is
    // read anew when the screen opens again.
    @Test
    public void repeatedTransferReachesTheBroker() throws Exception {
        login("tr" + System.nanoTime() % 100000);
        TransferMoneyActivity first = Robolectric.buildActivity(TransferMoneyActivity.class).setup().get();
        Fragment in = tab(first, BankToStockFragment.class);
        final TextView before = (TextView) tab(first, StockToBankFragment.class).getView().findViewById(R.id.available_money);
        waitFor(() -> before.length() > 0);
        // Two inbound transfers of 1000 each should raise the balance by 2000. For example, a
        // shown "5000.0" gives an expected "7000.0", which is Float's toString of the sum. The
        // later check compares text, so the screen must format the amount the same way.
        final String expected = String.valueOf(Float.parseFloat(before.getText().toString()) + 2000);
        for (int i = 0; i < 2; i++) {
            // Reset on every round, so that each wait ends only on the dialog for that round's
            // transfer.
            ShadowAlertDialog.reset();
            send(in, "1000", "123456");
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        }
        // A second, fresh activity has to read the balance again; waitFor polls until the text
        // matches the expected sum.
        TransferMoneyActivity again = Robolectric.buildActivity(TransferMoneyActivity.class).setup().get();
        final TextView after = (TextView) tab(again, StockToBankFragment.class).getView().findViewById(R.id.available_money);
        waitFor(() -> expected.equals(after.getText().toString()));
    }

    // The bank picked from the typed-in (filtered) list is the one the money moves
    // with, both ways, and a second tap on OK while a transfer runs sends nothing more.
    @Test
    public void transferGoesOnceWithThePickedBank() throws Exception {
        User u = login("tp" + System.nanoTime() % 100000);
        TransferMoneyActivity screen = Robolectric.buildActivity(TransferMoneyActivity.class).setup().get();
        // The same steps run on the inbound tab and then on the outbound tab of the same activity.
        for (Class<?> type : new Class<?>[]{BankToStockFragment.class, StockToBankFragment.class}) {
            Fragment tab = tab(screen, type);
            final AutoCompleteTextView bank = (AutoCompleteTextView) tab.getView().findViewById(R.id.edit_bank);
            bank.getOnFocusChangeListener().onFocusChange(bank, true);
            ((ArrayAdapter<?>) bank.getAdapter()).getFilter().filter("招");
            waitFor(() -> bank.getAdapter().getCount() == 1);
            bank.getOnItemClickListener().onItemClick(null, null, 0, 0);
            assertEquals("招商银行", bank.getText().toString());
            ((TextView) tab.getView().findViewById(R.id.edit_money)).setText("100");
            ((TextView) tab.getView().findViewById(R.id.edit_pwd)).setText("123456");
            // The second click comes while the first transfer may still be running. Only one log
            // entry per direction is expected later.
            tab.getView().findViewById(R.id.btn_ok).performClick();
            tab.getView().findViewById(R.id.btn_ok).performClick();
        }
        // tasks run one after another, so this one runs once both directions' transfers are done
        final boolean[] done = new boolean[1];
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done[0] = true);
        // Blocks the test until every serial task queued before the marker has run.
        waitFor(() -> done[0]);
        List<TransLog> log = new TransLogHistoryRequest(u.getUid(), u.getLoginKey(), screen.getBindInfo().getType(), 0).execute(Request.Origin.NET);
        // Exactly two log entries, one per direction, shows that each double click sent only one
        // transfer. Every entry must name the picked bank.
        assertEquals(2, log.size());
        for (TransLog t : log)
            assertEquals("招商银行", t.getBank_name());
    }

    // The log opens on the tab MyTradeMoneyFragment asks for and pages by ten; transfers made
    // after an earlier look at the (then empty) log are in it.
    @Test
    public void transferLogPages() throws Exception {
        User u = login("tl" + System.nanoTime() % 100000);
        // The "position" extra 2 opens the activity on the history tab. This first look happens
        // before any transfer exists.
        TransferMoneyActivity before = Robolectric.buildActivity(TransferMoneyActivity.class, new Intent().putExtra("position", 2)).setup().get();
        final TransferHistoryFragment empty = (TransferHistoryFragment) tab(before, TransferHistoryFragment.class);
        // Waiting for the adapter ensures the empty log has really loaded before the transfers are
        // made.
        waitFor(() -> empty.getListAdapter() != null);
        for (int i = 1; i <= 12; i++)
            new TransformMoneyRequest(String.valueOf(u.getUid()), u.getLoginKey(), "0", String.valueOf(i), "123456", "1001").execute(Request.Origin.NET);
        TransferMoneyActivity screen = Robolectric.buildActivity(TransferMoneyActivity.class, new Intent().putExtra("position", 2)).setup().get();
        final TransferHistoryFragment log = (TransferHistoryFragment) tab(screen, TransferHistoryFragment.class);
        // The first page holds ten of the twelve entries.
        waitFor(() -> log.getListAdapter() != null && ((TransLogAdapter) log.getListAdapter()).getData().size() == 10);
        ListView list = log.getListView();
        // the list's scroll callback as the user reaches its last five rows
        log.onScroll(list, list.getCount() - 5, 5, list.getCount());
        // The second page adds the remaining two, bringing the total to 12.
        waitFor(() -> ((TransLogAdapter) log.getListAdapter()).getData().size() == 12);
    }

    // The US deposit / withdraw records page by ten as the list reaches its end.
    @Test
    public void usRecordsPage() throws Exception {
        User u = login("tu" + System.nanoTime() % 100000);
        for (int i = 1; i <= 12; i++)
            new TransformMoneyRequest(String.valueOf(u.getUid()), u.getLoginKey(), "0", String.valueOf(i), "123456", "1001").execute(Request.Origin.NET);
        USRecordActivity screen = Robolectric.buildActivity(USRecordActivity.class).setup().get();
        // The records fragment is found by its tag "History" instead of by polling with tab().
        final HistoryFragment records = (HistoryFragment) screen.getSupportFragmentManager().findFragmentByTag("History");
        // As with the transfer log, the first page shows ten of the twelve records.
        waitFor(() -> records.getListAdapter() != null && records.getListAdapter().getCount() == 10);
        ListView list = records.getListView();
        // The scroll is delivered to the pull-to-refresh list's own listener; the visible window
        // covers the last five rows.
        records.getPullToRefreshListView().onScroll(list, list.getCount() - 5, 5, list.getCount());
        waitFor(() -> records.getListAdapter().getCount() == 12);
    }
}
