/*
 * Drives the plan activities and the payment result page under Robolectric, with a StandInServer
 * started in setUp and stopped in tearDown. Most tests first register a user and save it through
 * UserCenter, so the screens open logged in; two tests skip that. Results arrive after setup, so
 * checks poll with waitFor on view text, started activities or the latest toast instead of
 * asserting at once. Several tests also prepare server state through requests such as
 * PlanBuyRequest before the screen is built.
 */
package com.dorvolin.a1.plan;

import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseListFragment;
import com.stock.rador.model.request.plan.ExpertPlan;
import com.stock.rador.model.request.plan.ExpertPlanListRequest;
import com.stock.rador.model.request.plan.PlanBuyRequest;
import com.dorvolin.a1.wxapi.WXPayEntryActivity;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.LoginRequest;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The plan screens and the payment result page, run against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlanScreensTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start(0);
        Consts.DEVICE_ID = "test-device";
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Registers a user with a time-based address and nickname, then stores it with
     * UserCenter.saveUser so the activities opened afterwards run logged in. The returned User
     * lets a test also make requests as that account.
     */
    private static User login() throws Exception {
        User u = new RegisterRequest("s" + System.nanoTime() + "@mail.example", "s" + System.nanoTime() % 100000, "secret1").execute(Request.Origin.NET);
        new UserCenter(RuntimeEnvironment.getApplication()).saveUser(u);
        return u;
    }

    // The agreement must be ticked; then the coins buy the plan and the plan page opens.
    @Test
    public void coinPurchaseNeedsTheAgreement() throws Exception {
        login();
        final OrderConfirmActivity activity = Robolectric.buildActivity(OrderConfirmActivity.class,
                new Intent().putExtra("plan_id", "2").putExtra("purchase_type", 1)).setup().get();
        // Waits until the plan name has loaded. plan_time must then hold a start and an end date
        // on two lines.
        waitFor(() -> "价值发现计划".equals(activity.plan_name.getText().toString()));
        assertTrue(activity.plan_time.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}\n\\d{4}-\\d{2}-\\d{2}"));
        // The first click, with the agreement not ticked, must only raise the agreement toast.
        activity.btn_buy.performClick();
        assertEquals("请同意《高手计划产品说明》", ShadowToast.getTextOfLatestToast());
        activity.check_user_agreement.setChecked(true);
        activity.btn_buy.performClick();
        // Success can show either as a started activity or as the screen finishing, and either one
        // ends the wait. The latest toast must then be the purchase message.
        waitFor(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
    }

    // Coins too few for the plan keep buy off; coins earned meanwhile turn it on when the screen comes back.
    @Test
    public void earnedCoinsEnableBuyOnReturn() throws Exception {
        User u = login();
        // A type 2 buy of plan 1 for 10 coins is made first. The order screen for plan 2 then
        // shows 10 coins, and buy stays disabled.
        assertEquals(200, new PlanBuyRequest("1", 2, 10).execute(Request.Origin.NET).getCode());
        org.robolectric.android.controller.ActivityController<OrderConfirmActivity> controller = Robolectric.buildActivity(OrderConfirmActivity.class,
                new Intent().putExtra("plan_id", "2").putExtra("purchase_type", 1)).setup();
        final OrderConfirmActivity activity = controller.get();
        waitFor(() -> "10金币".equals(activity.use_coin.getText().toString()));
        assertFalse(activity.btn_buy.isEnabled());
        // Adding a watched stock and sharing are done as this user to earn coins. The screen sees
        // them only after pause and resume; it then shows 20 coins and enables buy.
        new com.stock.rador.model.request.selfstock.ProcessStockRequest("add", "sha-600000", "浦发银行", u).execute(Request.Origin.NET);
        new com.stock.rador.model.request.feature.ShareFeatureRequest(u.getUid(), u.getLoginKey()).execute(Request.Origin.NET);
        controller.pause().resume();
        waitFor(() -> "20金币".equals(activity.use_coin.getText().toString()));
        assertTrue(activity.btn_buy.isEnabled());
    }

    // The pay screen answers unpaid; the plan pay screen cancels the deposit.
    @Test
    public void unpaidPlanPaymentIsCancelled() throws Exception {
        login();
        final PlanPayActivity activity = Robolectric.buildActivity(PlanPayActivity.class,
                new Intent().putExtra("plan_id", "2").putExtra("pay_money", 10d).putExtra("pay_type", "UP")).setup().get();
        activity.findViewById(R.id.button).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        // The plugin activity is really built, so its own result code and result intent are handed
        // back through receiveResult. The screen must then report the cancellation.
        android.app.Activity plugin = Robolectric.buildActivity(com.unionpay.uppay.PayActivity.class, pay.intent).setup().get();
        shadowOf(activity).receiveResult(pay.intent, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    // The plan page asks for a login first.
    @Test
    public void planPageOpensTheLoginFirst() {
        // No login is saved here, so during setup the plan page must already have started
        // LoginActivity and be finishing. No wait is needed.
        PlanStateActivity activity = Robolectric.buildActivity(PlanStateActivity.class, new Intent().putExtra("plan_id", "2")).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    // WeChat answers unpaid (-2); the pulled result stays unpaid, so the failure page shows.
    @Test
    public void unpaidWeChatRechargeShowsTheFailurePage() throws Exception {
        login();
        final WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent().putExtra("_wxapi_command_type", 5)).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.title);
        waitFor(() -> "充值失败".equals(title.getText().toString()));
    }
    // A "?type=1" link opens the marketplace on the running plans.
    @Test
    public void marketplaceLinkOpensItsTab() throws Exception {
        final MasterPlanActivity activity = Robolectric.buildActivity(MasterPlanActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("a1://plan/list?type=1"))).setup().get();
        final BaseListFragment list = (BaseListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        waitFor(() -> list.getListAdapter() != null && list.getListAdapter().getCount() == 1);
        assertEquals("价值发现计划", ((ExpertPlan) list.getListView().getItemAtPosition(list.getListView().getHeaderViewsCount())).getPlan_name());
    }

    // A plan name shorter than four characters is refused before anything is sent.
    @Test
    public void shortPlanNameIsRefused() throws Exception {
        login();
        PlanReleaseActivity activity = Robolectric.buildActivity(PlanReleaseActivity.class).setup().get();
        // Two characters is under the four-character minimum, so the toast is already there right
        // after the click, with no wait.
        activity.plan_name.setText("短线");
        activity.button.performClick();
        assertEquals("计划名称为4-10个汉字", ShadowToast.getTextOfLatestToast());
    }

    // After another user's look at the plan, the data file's author logs in, sees the
    // running plan's own holdings, the look's coins and their other plan's end as a date, and ends the plan.
    @Test
    public void authorSeesHoldingsAndEndsThePlan() throws Exception {
        login();
        // A fresh user first takes a look at plan 2 (type 2, 10 coins), so the author then sees
        // one viewer and 10 coins in total.
        assertEquals(200, new PlanBuyRequest("2", 2, 10).execute(Request.Origin.NET).getCode());
        // Replaces the saved user with the author account from the data file, so the plan page
        // opened next reads as the author.
        new UserCenter(RuntimeEnvironment.getApplication()).saveUser(new LoginRequest("wenjian90001", "wenjian@experts.test").execute(Request.Origin.NET));
        final PlanStateActivity activity = Robolectric.buildActivity(PlanStateActivity.class, new Intent().putExtra("plan_id", "2")).setup().get();
        // Two holdings rows and one history row mark that the plan data has finished loading.
        waitFor(() -> activity.plan_chicang_layout.getChildCount() == 2 && activity.plan_history_layout.getChildCount() == 1);
        assertEquals("浦发银行", ((TextView) activity.plan_chicang_layout.getChildAt(0).findViewById(R.id.stock_name)).getText().toString());
        assertTrue(((TextView) activity.plan_history_layout.findViewById(R.id.plan_history_content_right)).getText().toString().matches("截止时间: \\d{4}-\\d{2}-\\d{2}"));
        assertEquals("立即结束", activity.plan_result.getText().toString());
        assertTrue(activity.buy_number.getText().toString().endsWith("看一眼:1人，累计金币:10金币"));
        assertTrue(activity.plan_result.isShown());
        // The end action sits on plan_result_layout, the parent of the label, so the click goes to
        // the layout after checking that parentage.
        assertSame(activity.plan_result_layout, activity.plan_result.getParent());
        activity.plan_result_layout.performClick();
        assertEquals("确定立即结束该计划？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Confirming the dialog submits the end of the plan, and the label changes to the
        // submitted text.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已提交".equals(activity.plan_result.getText().toString()));
    }

    // A released plan starts on the date picked and runs the months chosen.
    @Test
    public void releasedPlanKeepsItsDates() throws Exception {
        User u = login();
        final PlanReleaseActivity release = Robolectric.buildActivity(PlanReleaseActivity.class).setup().get();
        // lookPrice arrives from the network, and the release is clicked only once it is set.
        waitFor(() -> release.lookPrice != null);
        release.plan_name.setText("长线价值计划");
        release.description_details.setText("长期持有优质公司");
        release.earnings_text.setText("20%");
        // Months passed to onDateSet are zero-based, so (2026, 11, 28) is 2026-12-28. The run then
        // ends 2027-01-28, as asserted below.
        new PlanReleaseActivity.DateSetListener(release).onDateSet(null, 2026, 11, 28);
        release.button.performClick();
        waitFor(release::isFinishing);
        // The new user's plan list, fetched by uid from offset 0, holds just this plan, so its
        // first entry gives the id.
        String id = new ExpertPlanListRequest("", String.valueOf(u.getUid()), 0).execute(Request.Origin.NET).get(0).getPlan_id();
        final PlanStateActivity plan = Robolectric.buildActivity(PlanStateActivity.class, new Intent().putExtra("plan_id", id)).setup().get();
        waitFor(() -> plan.plan_run_time.getText().length() > 0);
        assertEquals("运行时间：2026-12-28  至  2027-01-28", plan.plan_run_time.getText().toString());
    }
}
