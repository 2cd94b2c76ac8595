/*
 * Walks the real-trading screens under Robolectric: the broker landing page, account binding, the
 * trading password check and its reset. One StandInServer is started for the whole class and is
 * not stopped here. Each test therefore logs in its own user, with a nickname built from
 * System.nanoTime. Input goes into EditTexts through the type helper, and each step is judged by
 * the latest toast, the next started activity or the result code.
 */
package com.dorvolin.a1.realstock;

import static com.dorvolin.a1.MainActivityTest.login;
import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.startaccount.StartAccountActivity;
import com.dorvolin.a1.trade.TradeActivity;
import com.google.gson.JsonParser;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.broker.Brokers;
import com.stock.rador.model.request.realstock.BindRealStockRequest;
import com.stock.rador.model.request.realstock.GetPhoneCodeRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Real trading: landing, binding, the password check and its reset, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RealStockScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    /**
     * Casts without checking, so the id must name an EditText in the activity's current layout.
     * Otherwise the call throws.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String phone() {
        // Builds an 11-digit number: 138 followed by the last eight digits of nanoTime,
        // zero-padded by %08d. For example, a remainder of 4521 gives 13800004521.
        return "138" + String.format("%08d", System.nanoTime() % 100000000);
    }

    // A broker's open button starts account opening with its trade type; 开户 → agreement → binding.
    @Test
    public void landingOpensAccountAndBinding() throws Exception {
        login("rs" + System.nanoTime() % 100000);
        final StartRealStockActivity a = Robolectric.buildActivity(StartRealStockActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.broker_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // The first broker is skipped when its trade type is 60, and the second row is used
        // instead. Any other first row is used as it is.
        int row = "60".equals(((Brokers) list.getAdapter().getItem(0)).getTrade_type()) ? 1 : 0;
        Brokers broker = (Brokers) list.getAdapter().getItem(row);
        // getView builds a fresh row for that position, and that row's open button is clicked
        // directly.
        list.getAdapter().getView(row, null, list).findViewById(R.id.start_account).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(StartAccountActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(broker.getTrade_type(), open.getStringExtra("trade_type"));
        // The activity's own start_account button opens an agreement dialog, and its OK button
        // starts binding.
        a.findViewById(R.id.start_account).performClick();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.btn_ok).performClick();
        assertEquals(BindRealStockActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // The checks in order, then the bind with the SMS code.
    @Test
    public void bindBrokerAccount() throws Exception {
        login("rb" + System.nanoTime() % 100000);
        final BindRealStockActivity a = Robolectric.buildActivity(BindRealStockActivity.class).setup().get();
        a.findViewById(R.id.btn_upload).performClick();
        assertEquals("请先选择券商", ShadowToast.getTextOfLatestToast());
        // The broker list may not be loaded at the first click, so the click repeats inside
        // waitFor until the picker activity has been started.
        waitFor(() -> {
            a.findViewById(R.id.broker_container).performClick();
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        Intent pick = shadowOf(a).getNextStartedActivity();
        // The picker's brokers extra is a JSON array. Its first element, turned back into a
        // string, is returned as the broker result.
        String broker = new JsonParser().parse(pick.getStringExtra("brokers")).getAsJsonArray().get(0).toString();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("broker", broker));
        type(a, R.id.edit_username, "123");
        // A five-digit password fails the six-digit check, and the 148 number fails the phone
        // check. Each is refused by toast right after the click.
        type(a, R.id.edit_pwd, "12345");
        a.findViewById(R.id.btn_upload).performClick();
        assertEquals("请输入6位密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_pwd, "123456");
        type(a, R.id.edit_phone, "14800000000");
        a.findViewById(R.id.btn_upload).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_phone, phone());
        // A code is requested first, and the bind with code 123456 follows only after the send
        // toast.
        a.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.edit_code, "123456");
        a.findViewById(R.id.btn_upload).performClick();
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    // An empty account is refused; the bound account and password open the stock's trade.
    @Test
    public void verifyTradingPassword() throws Exception {
        User u = login("rv" + System.nanoTime() % 100000);
        String phone = phone();
        // Binding is done directly through requests: a phone code for this number, then the bind
        // with account 123, trade password 654321 and code 123456.
        new GetPhoneCodeRequest(u.getUid(), u.getLoginKey(), "1", phone).execute(Request.Origin.NET);
        assertEquals("绑定成功", new BindRealStockRequest(u.getLoginKey(), String.valueOf(u.getUid()), "123", "20", "654321", phone, "123456").execute(Request.Origin.NET));
        Intent intent = new Intent().putExtra("from", "DiscussTradeDetailsActivity").putExtra("stock_id", "600000");
        final RealStockPayPasswordVerifyActivity a = Robolectric.buildActivity(RealStockPayPasswordVerifyActivity.class, intent).setup().get();
        type(a, R.id.editPwd, "654321");
        // The password alone is refused with the customer-number toast.
        a.findViewById(R.id.do_ensure).performClick();
        assertEquals("请输入客户号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.editUserName, "123");
        a.findViewById(R.id.do_ensure).performClick();
        // With the bound values the screen finishes with result code 1001. Given the from extra,
        // it also starts TradeActivity for stock 600000.
        waitFor(a::isFinishing);
        assertEquals(1001, shadowOf(a).getResultCode());
        Intent trade = shadowOf(a).getNextStartedActivity();
        assertEquals(TradeActivity.class.getName(), trade.getComponent().getClassName());
        assertEquals("600000", trade.getStringExtra("stock_id"));
    }

    // Nickname → reset screen; a short password is refused, the mailed code sets the new one.
    @Test
    public void resetTradingPassword() throws Exception {
        String name = "rr" + System.nanoTime() % 100000;
        login(name);
        final ForgetDWPWActivity f = Robolectric.buildActivity(ForgetDWPWActivity.class).setup().get();
        // An empty nickname is refused by toast at once.
        f.findViewById(R.id.do_ensure).performClick();
        assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());
        type(f, R.id.userinfo_name, name);
        f.findViewById(R.id.do_ensure).performClick();
        waitFor(() -> shadowOf(f).peekNextStartedActivity() != null);
        Intent next = shadowOf(f).getNextStartedActivity();
        // The next screen's email extra must be the nickname followed by @mail.test.
        assertEquals(name + "@mail.test", next.getStringExtra("email"));
        final DWPWResetActivity a = Robolectric.buildActivity(DWPWResetActivity.class, next).setup().get();
        type(a, R.id.edit_code, "123456");
        type(a, R.id.user_new_pw, "abc123");
        type(a, R.id.user_new_pw_reset, "abc123");
        a.findViewById(R.id.do_ensure).performClick();
        // abc123 is six characters, under the eight-character minimum, so it is refused. abc12345
        // then passes.
        assertEquals("密码是8-20位字母和数字组合！", ShadowToast.getTextOfLatestToast());
        type(a, R.id.user_new_pw, "abc12345");
        type(a, R.id.user_new_pw_reset, "abc12345");
        a.findViewById(R.id.do_ensure).performClick();
        waitFor(() -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
    }
}
