/*
 * Opens single screens with Robolectric and checks what each one builds from the replies of
 * StandInServer, which is started before each test and stopped after. The screens cover message
 * groups, help questions, coin tasks, portfolio changes and the broker page. Screens that load
 * data are waited on through waitFor conditions on their views or list adapters, and taps are
 * checked through the next started intent. The coin task test also calls requests directly to
 * change server state and to read the payment records.
 */
package com.dorvolin.a1.more;

import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.H5WebActivity;
import com.dorvolin.a1.invest.InvestChangeListActivity;
import com.dorvolin.a1.invest.InvestChangeListFragment;
import com.dorvolin.a1.message.MessageListActivity;
import com.dorvolin.a1.message.NewMessageCenterActivity;
import com.dorvolin.a1.settings.HelpCommonActivity;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.coin.PaymentsDetailInfo;
import com.stock.rador.model.request.coin.PaymentsDetailRequest;
import com.stock.rador.model.request.selfstock.ProcessStockRequest;
import com.stock.rador.model.request.fund.FundInvestChange$FundInvestChangeInfo;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** The message centre, help page, coin tasks, portfolio changes and broker page, run against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    @Before
    public void setUp() throws IOException {
        StandInServer.start(0);
        Consts.DEVICE_ID = "test-device";
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void messageCentreShowsTheUnreadSystemMessageAndOpensItsList() throws Exception {
        final NewMessageCenterActivity activity = Robolectric.buildActivity(NewMessageCenterActivity.class).setup().get();
        final ViewGroup groups = (ViewGroup) activity.findViewById(R.id.new_message_center_con);
        // The centre adds one child view per message group, so a single child means the groups
        // have loaded.
        waitFor(() -> groups.getChildCount() == 1);
        View row = groups.getChildAt(0);
        assertEquals("系统消息", ((TextView) row.findViewById(R.id.typeText)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.number_tips)).getText().toString());
        // Tapping a group opens MessageListActivity with that group's type as msg_type.
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("30", next.getStringExtra("msg_type"));
    }

    @Test
    public void fundHelpPageListsTheFundQuestions() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpCommonActivity.class).putExtra("type", 3);
        HelpCommonActivity activity = Robolectric.buildActivity(HelpCommonActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list_view);
        // With type 3 the list must show two questions, the first asking how to buy a fund.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertTrue(list.getAdapter().getItem(0).toString().contains("如何买入基金？"));
    }

    // The coin tasks show their group and balance; the watch-list task opens its page and the
    // first watched stock pays its +5 once.
    @Test
    public void coinTasksShowThenTheWatchListTaskPaysOnce() throws Exception {
        User user = new RegisterRequest("task@mail.test", "task1", "secret1").execute(Request.Origin.NET);
        // Saving the registered user through UserCenter lets CoinMissionActivity load that user's
        // tasks and balance.
        new UserCenter(RuntimeEnvironment.getApplication()).saveUser(user);
        CoinMissionActivity activity = Robolectric.buildActivity(CoinMissionActivity.class).setup().get();
        final ViewGroup groups = (ViewGroup) activity.findViewById(R.id.mission_contain_1);
        final TextView coins = (TextView) activity.findViewById(R.id.coin_number);
        // The condition waits for both the single task group and a non-empty balance before any
        // row is read.
        waitFor(() -> groups.getChildCount() == 1 && coins.getText().length() > 0);
        ViewGroup tasks = (ViewGroup) groups.getChildAt(0).findViewById(R.id.child_contain);
        assertEquals(2, tasks.getChildCount());
        assertEquals("+10", ((TextView) tasks.getChildAt(0).findViewById(R.id.coin)).getText().toString());
        // The second task's button opens a page. Its url is requested directly and must answer
        // with HTTP 200.
        tasks.getChildAt(1).findViewById(R.id.btn_action).performClick();
        String page = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(page).openConnection()).getResponseCode());
        new ProcessStockRequest("add", "sha-600000", "浦发银行", user).execute(Request.Origin.NET);
        // Adding a second stock checks that the reward is not paid twice.
        new ProcessStockRequest("add", "sza-000001", "平安银行", user).execute(Request.Origin.NET);
        // refresh reloads the tasks and balance. The task's button is looked up again inside the
        // condition rather than reused from before the refresh.
        activity.findViewById(R.id.refresh).performClick();
        waitFor(() -> "25".equals(coins.getText().toString()));
        waitFor(() -> "已完成".equals(((TextView) ((ViewGroup) groups.getChildAt(0).findViewById(R.id.child_contain))
                .getChildAt(1).findViewById(R.id.btn_action)).getText().toString()));
        int paid = 0;
        // PaymentsDetailRequest(0) reads the coin records. Counting entries whose text is +5金币
        // shows the watch-list task paid exactly once.
        for (PaymentsDetailInfo entry : new PaymentsDetailRequest(0).execute(Request.Origin.NET))
            if ("+5金币".equals(entry.coinsText)) paid++;
        assertEquals(1, paid);
    }

    @Test
    public void portfolioChangesListItsFunds() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvestChangeListActivity.class).putExtra("id", "ofa-1001");
        InvestChangeListActivity activity = Robolectric.buildActivity(InvestChangeListActivity.class, intent).setup().get();
        final InvestChangeListFragment changes = (InvestChangeListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The id extra picks portfolio ofa-1001, whose change list holds two funds, the first at
        // 30%.
        waitFor(() -> changes.getListAdapter() != null && changes.getListAdapter().getCount() == 2);
        assertEquals("30%", ((FundInvestChange$FundInvestChangeInfo) changes.getListAdapter().getItem(0)).percentage);
    }

    @Test
    public void brokerPageWithoutUrlCloses() {
        // Built with no intent extras, so there is no url, and the screen finishes during setup.
        H5WebActivity activity = Robolectric.buildActivity(H5WebActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
