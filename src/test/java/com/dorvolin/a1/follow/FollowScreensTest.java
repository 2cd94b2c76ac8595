/*
 * Drives the follow screens under Robolectric against the server StandInServer runs, started once
 * for the whole class in startServer. Each test registers its own trader and follower with a
 * nanoTime suffix and saves the follower through UserCenter. It sets up any follow it needs with
 * FollowRequest, then opens a screen with a FollowHoldValue or the trader's uid in the Intent.
 * Refused inputs are checked from the toast right after the click. Accepted ones are checked by
 * waiting for the screen to finish and, in two tests, by asking the server with
 * CheckFollowRequest. openFollowSum and followed are the shared setups, and openFollowSum also
 * fills the followedTrader and follower fields.
 */
package com.dorvolin.a1.follow;

import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.follow.CheckFollowRequest;
import com.stock.rador.model.request.follow.FollowRequest;
import com.dorvolin.a1.trade.TradeActivity;
import com.stock.rador.model.request.trade.FollowHoldValue;
import com.stock.rador.model.request.trade.MyHoldValue;
import com.stock.rador.model.request.trade.TradeRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Following a trader with a sum and stopping it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FollowScreensTest {

    /**
     * The server is started once for the class, so the tests keep their accounts apart by name
     * suffix.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    static User register(String name) throws Exception {
        return new RegisterRequest(name + "@mail.test", name, "secret1").execute(Request.Origin.NET);
    }

    /**
     * Set by openFollowSum and read by followWithSum afterwards to check the follow on the server.
     */
    private User followedTrader, follower;

    /** A new user opens the follow-sum screen of a new trader, which shows the default sum. */
    private ActivityController<SettingFollowMoneyActivity> openFollowSum(String traderName, String myName) throws Exception {
        followedTrader = register(traderName);
        follower = register(myName);
        // Only the follower is saved, so the screen runs as the follower.
        new UserCenter(RuntimeEnvironment.getApplication()).saveUser(follower);
        // The trader's uid goes in as a string, along with the trader's name.
        Intent intent = new Intent().putExtra("uid", String.valueOf(followedTrader.getUid())).putExtra("name", traderName);
        ActivityController<SettingFollowMoneyActivity> controller = Robolectric.buildActivity(SettingFollowMoneyActivity.class, intent).setup();
        final EditText money = (EditText) controller.get().findViewById(R.id.input_money);
        // The default sum "20000" is awaited, so callers start from a loaded screen.
        waitFor(() -> "20000".equals(money.getText().toString()));
        // The controller is returned rather than the activity so a test can drive the lifecycle.
        return controller;
    }

    // More than the available money is refused; a sum follows, the dialog closes the screen.
    @Test
    public void followWithSum() throws Exception {
        long n = System.nanoTime() % 100000;
        final SettingFollowMoneyActivity a = openFollowSum("fw" + n, "fm" + n).get();
        final EditText money = (EditText) a.findViewById(R.id.input_money);
        // The available money reads 100000.0, so 100001 is one over; the refusal toast is checked
        // right after the click with no wait.
        assertEquals("可用金额：100000.0元", ((TextView) a.findViewById(R.id.available_money)).getText().toString());
        money.setText("100001");
        a.findViewById(R.id.btn_follow).performClick();
        assertEquals("可用资金不足", ShadowToast.getTextOfLatestToast());
        money.setText("5000");
        a.findViewById(R.id.btn_follow).performClick();
        // A valid sum brings up a dialog; pressing its positive button and idling the main looper
        // must finish the screen.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        // The server must then report the follow as active.
        assertTrue(new CheckFollowRequest(follower, String.valueOf(followedTrader.getUid())).execute(Request.Origin.NET));
    }

    // The typed sum stays when the user reads the follow notes and comes back.
    @Test
    public void typedSumSurvivesReadingTheNotes() throws Exception {
        long n = System.nanoTime() % 100000;
        ActivityController<SettingFollowMoneyActivity> controller = openFollowSum("fs" + n, "fn" + n);
        final EditText money = (EditText) controller.get().findViewById(R.id.input_money);
        money.setText("5000");
        // The notes button is pressed, then the controller walks pause, stop, restart, start and
        // resume, as when the user returns from another screen.
        controller.get().findViewById(R.id.btn_about).performClick();
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The field must still hold the typed 5000, not the default 20000.
        assertEquals("5000", money.getText().toString());
    }

    // Stopping a follow asks first, then the server drops it.
    @Test
    public void cancelFollowWithConfirm() throws Exception {
        long n = System.nanoTime() % 100000;
        User trader = register("cw" + n);
        User me = register("cm" + n);
        new UserCenter(RuntimeEnvironment.getApplication()).saveUser(me);
        // The follow is made on the server with 3000 first, and the FollowHoldValue below is built
        // by hand with the same uid, name and money.
        new FollowRequest(me, String.valueOf(trader.getUid()), false, "3000").execute(Request.Origin.NET);
        FollowHoldValue follow = new FollowHoldValue();
        follow.uid = String.valueOf(trader.getUid());
        follow.userName = "cw" + n;
        follow.money = 3000;
        Intent intent = new Intent().putExtra(FollowActivity.FOLLOW_ITEM_TAG, follow);
        final FollowActivity a = Robolectric.buildActivity(FollowActivity.class, intent).setup().get();
        a.findViewById(R.id.btn_cancle_follow).performClick();
        // The confirm dialog must show before anything is sent; its positive button starts the
        // cancel.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要取消跟单吗？取消跟单后当前跟单持有股票会转到手动操作账户下。", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "取消跟单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        // The server must no longer report the follow.
        assertTrue(!new CheckFollowRequest(me, String.valueOf(trader.getUid())).execute(Request.Origin.NET));
    }

    /**
     * Registers a trader and a follower named from the prefix, e.g. "r" gives "rw…" and "rm…",
     * saves the follower and follows with the given money. It returns a FollowHoldValue with only
     * uid and money set.
     */
    static FollowHoldValue followed(String prefix, String money) throws Exception {
        long n = System.nanoTime() % 100000;
        User trader = register(prefix + "w" + n);
        User me = register(prefix + "m" + n);
        new UserCenter(RuntimeEnvironment.getApplication()).saveUser(me);
        new FollowRequest(me, String.valueOf(trader.getUid()), false, money).execute(Request.Origin.NET);
        FollowHoldValue follow = new FollowHoldValue();
        follow.uid = String.valueOf(trader.getUid());
        // The money string is parsed to a double, e.g. "3000" gives 3000.0, the same sum sent to
        // FollowRequest.
        follow.money = Double.parseDouble(money);
        return follow;
    }

    // The trader's holding bought with the follow and the trader's later buy list under it;
    // 卖出 opens the trade for the followed user, which sells the whole holding from the follow.
    @Test
    public void sellHoldingOfFollow() throws Exception {
        long n = System.nanoTime() % 100000;
        User trader = register("hw" + n);
        // The trader buys sha-600000 before the follow starts and sza-000001 after it; the list is
        // then expected to hold two rows, the holding and the later buy list.
        new TradeRequest("sha-600000", 0, 100, 1, trader, null).execute(Request.Origin.NET);
        User me = register("hm" + n);
        new UserCenter(RuntimeEnvironment.getApplication()).saveUser(me);
        new FollowRequest(me, String.valueOf(trader.getUid()), true, "5000").execute(Request.Origin.NET);
        new TradeRequest("sza-000001", 0, 300, 1, trader, null).execute(Request.Origin.NET);
        FollowHoldValue follow = new FollowHoldValue();
        follow.uid = String.valueOf(trader.getUid());
        final FollowActivity a = Robolectric.buildActivity(FollowActivity.class,
                new Intent().putExtra(FollowActivity.FOLLOW_ITEM_TAG, follow)).setup().get();
        final FollowListFragment list = (FollowListFragment) a.getSupportFragmentManager().findFragmentById(R.id.list);
        waitFor(() -> list.getListAdapter() != null && list.getListAdapter().getCount() == 2);
        // onListItemClick is called directly on row 0, the holding, and choice 1 in the dialog
        // that opens is the sell option.
        list.onListItemClick(list.getListView(), null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent sell = shadowOf(a).getNextStartedActivity();
        assertEquals(TradeActivity.class.getName(), sell.getComponent().getClassName());
        assertEquals(follow.uid, sell.getStringExtra("follow_user_id"));
        // getIntExtra falls back to 1 here, so 0 must have been put in the Intent.
        assertEquals(0, sell.getIntExtra("type", 1));
        // The holding row is read before the sale so its share count can be checked on the trade
        // screen.
        MyHoldValue held = (MyHoldValue) list.getListAdapter().getItem(0);
        // TradeActivity is built from the same Intent, so it gets follow_user_id and type 0.
        final TradeActivity trade = Robolectric.buildActivity(TradeActivity.class, sell).setup().get();
        // The tip must offer the whole holding, e.g. a holding of 500 must read "最多可卖500股".
        waitFor(() -> ("最多可卖" + held.getStockNum() + "股").equals(((TextView) trade.findViewById(R.id.stock_num_tips)).getText().toString()));
        trade.findViewById(R.id.trade_btn).performClick();
        // The confirm button is a view inside the dialog found by id, not a standard dialog
        // button.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.stock_dialog_positive).performClick();
        waitFor(trade::isFinishing);
        assertEquals("订单已提交给券商处理，请留意交易结果", ShadowToast.getTextOfLatestToast());
        // A new FollowActivity loads the list again; with the holding sold, one row must remain.
        final FollowActivity after = Robolectric.buildActivity(FollowActivity.class,
                new Intent().putExtra(FollowActivity.FOLLOW_ITEM_TAG, follow)).setup().get();
        final FollowListFragment left = (FollowListFragment) after.getSupportFragmentManager().findFragmentById(R.id.list);
        waitFor(() -> left.getListAdapter() != null && left.getListAdapter().getCount() == 1);
    }

    // Reducing more than the idle money is refused; 500 less goes through.
    @Test
    public void reduceFollowMoney() throws Exception {
        // With 3000 followed, 3001 is one above it and must be refused at once, while 500 must go
        // through.
        FollowHoldValue follow = followed("r", "3000");
        Intent intent = new Intent().putExtra(FollowActivity.FOLLOW_ITEM_TAG, follow);
        final ChangeFollowActivity a = Robolectric.buildActivity(ChangeFollowActivity.class, intent).setup().get();
        // The reduce tab is picked before the amount is typed.
        a.findViewById(R.id.reduce_tab).performClick();
        ((EditText) a.findViewById(R.id.change_amount)).setText("3001");
        a.findViewById(R.id.confirm_btn).performClick();
        assertEquals("超过可减少的闲置跟单金额", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.change_amount)).setText("500");
        a.findViewById(R.id.confirm_btn).performClick();
        waitFor(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    // The buy float row opens the choices; a pick shows on the label and is saved.
    @Test
    public void setBuyPriceFloat() throws Exception {
        FollowHoldValue follow = followed("p", "2000");
        Intent intent = new Intent().putExtra(FollowActivity.FOLLOW_ITEM_TAG, follow);
        final ChangePriceFCTActivity a = Robolectric.buildActivity(ChangePriceFCTActivity.class, intent).setup().get();
        // The loaded priceFactor is awaited before the choice button is used.
        waitFor(() -> a.priceFactor != null);
        a.findViewById(R.id.buy_factor_btn).performClick();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        // Item 3 is the fourth choice and must show as 2.0% on the label.
        shadowOf(choices).performItemClick(3);
        assertEquals("2.0%", ((TextView) a.findViewById(R.id.buy_factor)).getText().toString());
        // The save button must finish the screen and show the success toast.
        a.findViewById(R.id.load_qualification_btn).performClick();
        waitFor(a::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }
}
