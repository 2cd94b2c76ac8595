/*
 * Tests FundDetailActivity for fund of-000001 with a registered and saved user. The first test
 * checks that the loaded page shows its status and cumulative-value titles, and that the
 * watch-list button switches between its add and remove labels. The second test adds, removes,
 * then recreates the activity and checks that the new instance loads the detail again. After each
 * click the test waits until the button is enabled again, so the next click or assertion follows
 * the finished change. StandInServer is started and stopped around each test.
 */
package com.dorvolin.a1.fund;

import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/** J: a fund's detail page shows its status and figures; the watch-list button adds and removes it. */
@RunWith(RobolectricTestRunner.class)
public class FundDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start(0);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void detailAndWatchList() throws Exception {
        User user = new RegisterRequest("fan@mail.example", "fundfan", "secret1").execute(Request.Origin.NET);
        new UserCenter(RuntimeEnvironment.getApplication()).saveUser(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundDetailActivity.class);
        intent.putExtra("stock_id", "of-000001");
        final FundDetailActivity activity = Robolectric.buildActivity(FundDetailActivity.class, intent).setup().get();
        // Both loads must have set their fields before the titles are read.
        waitFor(() -> activity.otherInfo != null && activity.detailInfo != null);
        assertEquals("开放申购", activity.fund_buy_title.getText().toString());
        assertEquals("累计净值", activity.sumTitle.getText().toString());

        final TextView watch = (TextView) activity.findViewById(R.id.bt_add_self_stock);
        // The label starts with '+' only once it shows the add state, so clicking earlier could
        // act on the wrong state.
        waitFor(() -> watch.getText().length() > 0 && watch.getText().charAt(0) == '+');
        watch.performClick();
        // The re-enabled button marks the add as finished before its label is checked.
        waitFor(() -> watch.isEnabled());
        assertEquals("-取消自选", watch.getText().toString());
        watch.performClick();
        waitFor(() -> watch.isEnabled());
        assertEquals("+加自选", watch.getText().toString());
    }

    @Test
    public void turningThePhoneAfterRemovingKeepsTheDetail() throws Exception {
        User user = new RegisterRequest("turn@mail.example", "fundturn", "secret1").execute(Request.Origin.NET);
        new UserCenter(RuntimeEnvironment.getApplication()).saveUser(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundDetailActivity.class);
        intent.putExtra("stock_id", "of-000001");
        ActivityController<FundDetailActivity> controller = Robolectric.buildActivity(FundDetailActivity.class, intent).setup();
        final FundDetailActivity activity = controller.get();
        waitFor(() -> activity.otherInfo != null && activity.detailInfo != null);
        final TextView watch = (TextView) activity.findViewById(R.id.bt_add_self_stock);
        waitFor(() -> watch.getText().length() > 0 && watch.getText().charAt(0) == '+');
        watch.performClick();
        // Here one wait checks both the label and the enabled state, because the recreate below
        // must come after the full add and remove.
        waitFor(() -> "-取消自选".equals(watch.getText().toString()) && watch.isEnabled());
        watch.performClick();
        waitFor(() -> "+加自选".equals(watch.getText().toString()) && watch.isEnabled());

        // recreate() destroys the activity and builds a new instance as on a configuration change;
        // that instance must load detailInfo again on its own.
        final FundDetailActivity turned = controller.recreate().get();
        waitFor(() -> turned.detailInfo != null);
        assertEquals("累计净值", turned.sumTitle.getText().toString());
    }
}
