/*
 * Checks the buy-fund screen against StandInServer, which is started before and stopped after the
 * test. The test registers a user and saves it through UserCenter, opens a fund account on channel
 * 1010 and verifies its code, then starts BuyFundActivity for fund of-000003. An amount of 50 must
 * open no dialog. An amount of 500 must open a showing AlertDialog and create a holding whose
 * assets read 500 when fetched with FundHoldRequest.
 */
package com.dorvolin.a1.fund;

import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.fund.FundHoldRequest;
import com.stock.rador.model.request.fund.FundOpenAccountRequest;
import com.stock.rador.model.request.fund.FundVerifyCodeRequest;
import com.stock.rador.model.request.fund.OpenId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** J: buying a fund from BuyFundActivity; the order shows in the fund assets. */
@RunWith(RobolectricTestRunner.class)
public class BuyFundActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start(0);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void buyShowsTheOrderAndTheHolding() throws Exception {
        // The order of steps matters: the user is registered and saved, and the fund account is
        // opened and verified, all before the activity is built.
        User user = new RegisterRequest("buyer@mail.example", "buyer", "secret1").execute(Request.Origin.NET);
        new UserCenter(RuntimeEnvironment.getApplication()).saveUser(user);
        OpenId open = new FundOpenAccountRequest("1010", "13800000009", "李四", "11010519491231002X", "6222000011112222",
                "b1", "b1-1", "北京", "北京").execute(Request.Origin.NET);
        // Uses the openId returned by the open request; its channel matches the one the intent
        // passes below.
        new FundVerifyCodeRequest(open.openId, "123456", "1010").execute(Request.Origin.NET);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyFundActivity.class);
        intent.putExtra("channel", "1010");
        intent.putExtra("fundCode", "of-000003");
        // setup() takes the activity through create, start and resume, so its loads begin here.
        final BuyFundActivity activity = Robolectric.buildActivity(BuyFundActivity.class, intent).setup().get();
        // The title is read only after the activity has filled fundOtherInfo.
        waitFor(() -> activity.fundOtherInfo != null);
        assertEquals("货币A", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        activity.amountInput.setText("50");
        activity.findViewById(R.id.btn_buy).performClick();
        assertTrue(ShadowDialog.getLatestDialog() == null); // below the minimum of 100: a toast only

        activity.amountInput.setText("500");
        activity.findViewById(R.id.btn_buy).performClick();
        // The test waits until the latest dialog is an AlertDialog rather than checking right
        // after the click.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Reads the first holding on channel 1010 back from the server; 0.01 is the tolerance for
        // the double assets value, so it must equal the 500 typed.
        assertEquals(500, new FundHoldRequest("1010").execute(Request.Origin.NET).list.get(0).assets, 0.01);
    }
}
