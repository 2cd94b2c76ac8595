package com.dorvolin.a1.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseListFragment;
import com.stock.rador.model.request.plan.ExpertPlan;
import com.dorvolin.a1.wxapi.WXPayEntryActivity;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }

    private static void login() throws Exception {
        User u = new RegisterRequest("s" + System.nanoTime() + "@mail.example", "s" + System.nanoTime() % 100000, "secret1").execute(Request.Origin.NET);
        new UserCenter(RuntimeEnvironment.getApplication()).saveUser(u);
    }

    // Job 3: the agreement must be ticked; then the coins buy the plan and the plan page opens.
    @Test
    public void coinPurchaseNeedsTheAgreement() throws Exception {
        login();
        final OrderConfirmActivity activity = Robolectric.buildActivity(OrderConfirmActivity.class,
                new Intent().putExtra("plan_id", "2").putExtra("purchase_type", 1)).setup().get();
        waitFor(() -> "价值发现计划".equals(activity.plan_name.getText().toString()));
        activity.btn_buy.performClick();
        assertEquals("请同意《高手计划产品说明》", ShadowToast.getTextOfLatestToast());
        activity.check_user_agreement.setChecked(true);
        activity.btn_buy.performClick();
        waitFor(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
    }

    // J124: the pay screen answers unpaid; the plan pay screen cancels the deposit.
    @Test
    public void unpaidPlanPaymentIsCancelled() throws Exception {
        login();
        final PlanPayActivity activity = Robolectric.buildActivity(PlanPayActivity.class,
                new Intent().putExtra("plan_id", "2").putExtra("pay_money", 10d).putExtra("pay_type", "UP")).setup().get();
        activity.findViewById(R.id.button).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        android.app.Activity plugin = Robolectric.buildActivity(com.unionpay.uppay.PayActivity.class, pay.intent).setup().get();
        shadowOf(activity).receiveResult(pay.intent, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    // Job 2: the plan page asks for a login first.
    @Test
    public void planPageOpensTheLoginFirst() {
        PlanStateActivity activity = Robolectric.buildActivity(PlanStateActivity.class, new Intent().putExtra("plan_id", "2")).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    // Job 10: WeChat answers unpaid (-2); the pulled result stays unpaid, so the failure page shows.
    @Test
    public void unpaidWeChatRechargeShowsTheFailurePage() throws Exception {
        login();
        final WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent().putExtra("_wxapi_command_type", 5)).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.title);
        waitFor(() -> "充值失败".equals(title.getText().toString()));
    }
    // Job 1: a "?type=1" link opens the marketplace on the running plans.
    @Test
    public void marketplaceLinkOpensItsTab() throws Exception {
        final MasterPlanActivity activity = Robolectric.buildActivity(MasterPlanActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("a1://plan/list?type=1"))).setup().get();
        final BaseListFragment list = (BaseListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        waitFor(() -> list.getListAdapter() != null && list.getListAdapter().getCount() == 1);
        assertEquals("价值发现计划", ((ExpertPlan) list.getListView().getItemAtPosition(list.getListView().getHeaderViewsCount())).getPlan_name());
    }

    // Job 5: a plan name shorter than four characters is refused before anything is sent.
    @Test
    public void shortPlanNameIsRefused() throws Exception {
        login();
        PlanReleaseActivity activity = Robolectric.buildActivity(PlanReleaseActivity.class).setup().get();
        activity.plan_name.setText("短线");
        activity.button.performClick();
        assertEquals("计划名称为4-10个汉字", ShadowToast.getTextOfLatestToast());
    }
}
