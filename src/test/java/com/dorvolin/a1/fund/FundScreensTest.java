package com.dorvolin.a1.fund;

import static com.dorvolin.a1.MainActivityTest.login;
import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.invest.InvestChangeListActivity;
import com.github.rtyley.android.sherlock.roboguice.activity.RoboSherlockFragmentActivity;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.fund.FundBuyRequest;
import com.stock.rador.model.request.fund.FundHoldRequest;
import com.stock.rador.model.request.fund.FundInvestInfoRequest;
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
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Portfolio detail, redeeming, opening a fund account, fund assets. */
@RunWith(RobolectricTestRunner.class)
public class FundScreensTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start(0);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** A portfolio link loads that portfolio, an unknown id none; history opens the position changes. */
    @Test
    public void portfolioDetailAndHistory() throws Exception {
        // The portfolio id reaches the activity only through the link's id query parameter.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("a1://invest?id=ofa-1001"));
        // setClass makes the view intent explicit, so buildActivity can start FundInvestActivity
        // with it.
        intent.setClass(RuntimeEnvironment.getApplication(), FundInvestActivity.class);
        final FundInvestActivity activity = Robolectric.buildActivity(FundInvestActivity.class, intent).setup().get();
        waitFor(() -> activity.investInfo != null);
        assertEquals("稳健债券组合", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        assertEquals("1.62%", ((TextView) activity.findViewById(R.id.tvProfitMonth)).getText().toString());
        // The loaded portfolio is expected to add two fund rows to fund_container.
        assertEquals(2, activity.fund_container.getChildCount());
        // An unknown id is checked at the request level, where the info comes back null.
        assertNull(new FundInvestInfoRequest("ofa-9999").execute(Request.Origin.NET).info);
        activity.findViewById(R.id.vHistory).performClick();
        // The history click's intent must carry the same portfolio id as the link.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvestChangeListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ofa-1001", next.getStringExtra("id"));
    }

    /** Redeeming a holding; an emptied amount is refused, a valid one shows the dialog. */
    @Test
    public void redeemHolding() throws Exception {
        login("redeemer");
        OpenId open = new FundOpenAccountRequest("1010", "13800000008", "王五", "11010519491231002X", "6222000011113333",
                "b1", "b1-1", "北京", "北京").execute(Request.Origin.NET);
        new FundVerifyCodeRequest(open.openId, "123456", "1010").execute(Request.Origin.NET);
        // Buying 1000 creates the holding the redeem screen starts from; that holding is passed in
        // whole as the fundHoldValue extra.
        new FundBuyRequest("1010", "of-000003", "1000").execute(Request.Origin.NET);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaleFundActivity.class);
        intent.putExtra("channel", "1010");
        intent.putExtra("fundHoldValue", new FundHoldRequest("1010").execute(Request.Origin.NET).list.get(0));
        final SaleFundActivity activity = Robolectric.buildActivity(SaleFundActivity.class, intent).setup().get();
        waitFor(() -> activity.fundInfo != null);
        // The amount field starts filled with the whole held amount.
        assertEquals("1000", activity.amountInput.getText().toString());

        // With the field emptied, the refusal toast is read right after the click with no wait.
        activity.amountInput.setText("");
        activity.findViewById(R.id.btn_sale_fund).performClick();
        assertEquals("请输入赎回金额", ShadowToast.getTextOfLatestToast());

        activity.amountInput.setText("500");
        activity.findViewById(R.id.btn_sale_fund).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Redeeming 500 of 1000 leaves assets of 500, within 0.01.
        assertEquals(500, new FundHoldRequest("1010").execute(Request.Origin.NET).list.get(0).assets, 0.01);
    }

    /** The opening form's first checks, the SMS code check, the result's button. */
    @Test
    public void openAccountChecks() throws Exception {
        // Submitting the empty form stops at the phone-number check.
        StartFundActivity start = Robolectric.buildActivity(StartFundActivity.class).setup().get();
        start.findViewById(R.id.btn_start_fund).performClick();
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
        // The branch row refuses to open before a bank is chosen.
        start.findViewById(R.id.branch_layout).performClick();
        assertEquals("请选择银行！", ShadowToast.getTextOfLatestToast());
        start.findViewById(R.id.province_layout).performClick();
        // The province row's click starts a picker; that intent builds FundListActivity, whose
        // title is checked.
        Intent picker = shadowOf(start).getNextStartedActivity();
        FundListActivity list = Robolectric.buildActivity(FundListActivity.class, picker).setup().get();
        assertEquals("选择所在城市", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());

        SettingFundPwdActivity pwd = Robolectric.buildActivity(SettingFundPwdActivity.class).setup().get();
        ((EditText) pwd.findViewById(R.id.code_input)).setText("12345");
        // A five-digit code fails the format check.
        pwd.findViewById(R.id.btn_commit).performClick();
        assertEquals("验证码格式不正确！", ShadowToast.getTextOfLatestToast());

        // The result screen's button must lead back to MainActivity.
        FundOpenResultActivity result = Robolectric.buildActivity(FundOpenResultActivity.class).setup().get();
        result.findViewById(R.id.btnBroker).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    /** The fund assets' FAQ opens the web page, then the help list of type 3. */
    @Test
    public void assetsFaq() throws Exception {
        // MyTradeFundFragment is hosted in a bare RoboSherlockFragmentActivity.
        RoboSherlockFragmentActivity host = Robolectric.buildActivity(RoboSherlockFragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyTradeFundFragment()).commit();
        // Idling the main looper runs the commit, so the fragment's views exist before the click.
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.question_normal).performClick();
        Intent help = shadowOf(host).getNextStartedActivity(); // the last started comes first
        // The second call returns the web page that the same click started first.
        assertEquals("com.dorvolin.a1.base.CommonWebActivity", shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals("com.dorvolin.a1.settings.HelpCommonActivity", help.getComponent().getClassName());
        // The help type is an int extra; 0 is the default returned if it were missing.
        assertEquals(3, help.getIntExtra("type", 0));
    }
}
