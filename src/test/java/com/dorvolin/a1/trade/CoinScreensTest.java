/*
 * Covers the coin exchange, coin purchase and WeChat result screens under Robolectric, with
 * StandInServer started once for the whole class. Each test logs a fresh user in through
 * MainActivityTest.login and builds one screen. It reads views with the text helper from
 * TradeScreensTest and uses waitFor until background work has settled. For the UnionPay path, the
 * intent the screen starts is captured, PayActivity is built from it, and that activity's result
 * is fed back to the caller.
 */
package com.dorvolin.a1.trade;

import static com.dorvolin.a1.MainActivityTest.login;
import static com.dorvolin.a1.trade.TradeScreensTest.text;
import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.wxapi.WXPayEntryActivity;
import com.unionpay.uppay.PayActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Coins for virtual money, coins bought through the payment stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CoinScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    // Under 100 yuan warns and sends nothing; 1000 yuan takes 10 coins and closes.
    @Test
    public void exchangeCoinsForVirtualMoney() throws Exception {
        // The name suffix varies between runs, so each test gets a user it has not used before.
        login("cb" + System.nanoTime() % 100000);
        final BuyCoinActivity screen = Robolectric.buildActivity(BuyCoinActivity.class).setup().get();
        // Waits until the current coin balance has loaded, so the clicks below act on a loaded
        // screen.
        waitFor(() -> text(screen, R.id.text_current_coin).length() > 0);
        ((TextView) screen.findViewById(R.id.edit_money)).setText("50");
        screen.findViewById(R.id.btn_buy).performClick();
        assertEquals("请至少兑换100元虚拟资金。", ShadowToast.getTextOfLatestToast());
        // The rejected amount must leave no loader registered under id 2.
        assertNull(screen.getSupportLoaderManager().getLoader(2));
        ((TextView) screen.findViewById(R.id.edit_money)).setText("1000");
        // Setting 1000 updates the needed coins to 10, which is 100 yuan per coin, before the
        // button is pressed.
        assertEquals("10", text(screen, R.id.text_need_coin));
        screen.findViewById(R.id.btn_buy).performClick();
        waitFor(screen::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
    }

    // No coins is refused; 25 coins cost 2.5 yuan and go to UnionPay, whose stand-in leaves them unpaid.
    @Test
    public void buyCoinsThroughUnionPay() throws Exception {
        login("cg" + System.nanoTime() % 100000);
        // The screen is opened with a "coins" extra of 20.
        final GetCoinActivity screen = Robolectric.buildActivity(GetCoinActivity.class, new Intent().putExtra("coins", 20)).setup().get();
        ((TextView) screen.findViewById(R.id.edit_coin)).setText("0");
        screen.findViewById(R.id.btn_buy).performClick();
        assertEquals("金币数必须大于0，请重新输入金币数", ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.edit_coin)).setText("25");
        // 25 coins at 0.1 yuan each is 2.5 yuan.
        assertEquals("金额：￥2.5", text(screen, R.id.money));
        screen.findViewById(R.id.btn_buy).performClick();
        final ShadowActivity shadow = shadowOf(screen);
        // peek waits without consuming the intent; the next call then takes it.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadow.getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        Activity plugin = Robolectric.buildActivity(PayActivity.class, pay.intent).setup().get();
        // Passes the plugin's result code and intent to GetCoinActivity, as the system would on
        // return, and that triggers the dialog checked below.
        shadow.receiveResult(pay.intent, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
        assertEquals("用户取消了支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    // WeChat's answer for an unpaid order ends on the failure page with its retry button.
    @Test
    public void weChatPayFailurePage() throws Exception {
        login("cw" + System.nanoTime() % 100000);
        // The activity is built with only a _wxapi_command_type extra of 5.
        final WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent().putExtra("_wxapi_command_type", 5)).setup().get();
        waitFor(() -> "充值失败".equals(text(screen, R.id.title)));
        assertEquals("再试一次", text(screen, R.id.action));
        screen.findViewById(R.id.action).performClick();
        // Pressing retry must finish the failure page.
        assertEquals(true, screen.isFinishing());
    }
}
