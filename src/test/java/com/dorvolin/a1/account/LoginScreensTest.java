/*
 * Drives the login, sign-up, third-party login, expert-picking and change-password screens under
 * Robolectric, against a StandInServer started once for the class. Each test types into fields,
 * clicks buttons and checks the latest toast. A check that the screen makes locally is asserted
 * after one idle of the main looper. A step that calls the server is polled with
 * MainActivityTest.waitFor until the screen finishes or a toast or activity appears.
 */
package com.dorvolin.a1.account;

import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.github.rtyley.android.sherlock.roboguice.activity.RoboSherlockFragmentActivity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.OauthInfo;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import server.UserRoutes;

/** Log in, QQ / Weibo, sign up by e-mail or phone, change password, suggested experts, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    /**
     * Appends System.nanoTime() mod 1,000,000 to the prefix, so "lg" at a nanoTime ending in
     * 123456 gives "lg123456". Names and addresses therefore usually differ between tests that
     * share one server.
     */
    static String unique(String prefix) {
        return prefix + System.nanoTime() % 1000000;
    }

    /**
     * Sets the text directly without sending key events; the id must belong to an EditText, or the
     * cast fails.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Fits only checks that toast synchronously: the click runs, the main looper idles once, and
     * the latest toast must match exactly. A toast that waits on a server reply would not be there
     * yet.
     */
    static void tapExpecting(Activity a, int id, String toast) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    static UserCenter userCenter() {
        return new UserCenter(RuntimeEnvironment.getApplication());
    }

    @Test
    public void logInByEmail() throws Exception {
        String name = unique("lg");
        new RegisterRequest(name + "@mail.test", name, "secret1").execute(Request.Origin.NET);
        // The test expects MainActivity to be started once this login succeeds, which is checked
        // at the end.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra(LoginActivity.TAG_DEST_ACTIVITY, 3)).setup().get();
        // Checks run in this order: empty email, then a malformed one, then a five-character
        // password. Each is rejected locally with its own toast.
        tapExpecting(login, R.id.btn_login, "请输入email");
        type(login, R.id.edit_email, "abc@");
        tapExpecting(login, R.id.btn_login, "请输入正确的邮件格式");
        type(login, R.id.edit_email, name + "@mail.test");
        type(login, R.id.edit_pwd, "12345");
        tapExpecting(login, R.id.btn_login, "密码长度应在6-16字符之间");
        type(login, R.id.edit_pwd, "wrong12");
        // A wrong password goes to the server, so the test polls for the toast rather than
        // expecting it after one idle. The screen must stay open.
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!login.isFinishing());
        type(login, R.id.edit_pwd, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        // Success finishes the screen, and the saved login user must then carry the registered
        // name.
        waitFor(login::isFinishing);
        assertEquals(name, userCenter().getLoginUser().getUserName());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qqOnRegisterThenWeiboNewThenBound() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        reg.findViewById(R.id.btn_qq_login).performClick();
        Intent[] qq = new Intent[1];
        // A one-element array lets the lambda keep the intent it found. The loop waits until the
        // btn_qq_login tap has started some activity.
        waitFor(() -> (qq[0] = shadowOf(reg).getNextStartedActivity()) != null);
        assertEquals("qqQQ1000001", ((OauthInfo) qq[0].getSerializableExtra("info")).name);
        shadowOf(reg).receiveResult(qq[0], Activity.RESULT_OK, null); // the nickname screen's OK closes sign-up
        assertTrue(reg.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_weibo_login).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        // A btn_weibo_login tap on a fresh LoginActivity is expected to open OauthInfoActivity.
        assertEquals(OauthInfoActivity.class.getName(), next[0].getComponent().getClassName());

        OauthInfoActivity info = Robolectric.buildActivity(OauthInfoActivity.class, next[0]).setup().get();
        type(info, R.id.edit_name, "");
        tapExpecting(info, R.id.btn_ok, "请输入用户名");
        type(info, R.id.edit_name, unique("wb"));
        info.findViewById(R.id.btn_ok).performClick();
        waitFor(info::isFinishing);
        // The name screen must report RESULT_OK and leave the user logged in. Passing that result
        // back to LoginActivity then finishes it.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertTrue(userCenter().isLogin());
        shadowOf(login).receiveResult(next[0], Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());

        // After logout, a second btn_weibo_login tap must finish LoginActivity on its own and log
        // the user in, without the test driving a name screen.
        userCenter().logout(RuntimeEnvironment.getApplication());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.btn_weibo_login).performClick();
        waitFor(again::isFinishing);
        assertTrue(userCenter().isLogin());
    }

    @Test
    public void signUpByEmailThenPickExperts() throws Exception {
        String name = unique("rg");
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.edit_email, name + "@mail.test");
        // "abc" has three characters, under the four-character minimum named in the toast. The
        // later checks are a mismatched repeat password and then the unticked user agreement, in
        // that order.
        type(reg, R.id.edit_name, "abc");
        tapExpecting(reg, R.id.btn_register, "用户名长度应在4-20字符之间");
        type(reg, R.id.edit_name, name);
        type(reg, R.id.edit_pwd, "123456");
        type(reg, R.id.edit_pwd_again, "123457");
        tapExpecting(reg, R.id.btn_register, "请输入同样的密码");
        type(reg, R.id.edit_pwd_again, "123456");
        tapExpecting(reg, R.id.btn_register, "请同意用户协议");
        ((CheckBox) reg.findViewById(R.id.check_user_agreement)).setChecked(true);
        reg.findViewById(R.id.btn_register).performClick();
        waitFor(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(name, userCenter().getLoginUser().getUserName());
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(RecommendExpertActivity.class.getName(), next.getComponent().getClassName());

        RecommendExpertActivity pick = Robolectric.buildActivity(RecommendExpertActivity.class, next).setup().get();
        ListView list = (ListView) pick.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        pick.findViewById(R.id.select_all).performClick(); // all start ticked: this clears them
        // With nothing ticked, the OK tap is refused locally with a toast.
        tapExpecting(pick, R.id.btn_ok, "请选择要订阅的专家");
        pick.findViewById(R.id.select_all).performClick();
        pick.findViewById(R.id.btn_ok).performClick();
        waitFor(pick::isFinishing);
    }

    @Test
    public void signUpByPhone() throws Exception {
        // Builds an 11-digit number. For a non-negative nanoTime, 10,000,000 plus nanoTime mod
        // 90,000,000 falls in 10,000,000 to 99,999,999, so "139" + 12345678 gives 13912345678.
        String phone = "139" + (10000000 + System.nanoTime() % 90000000);
        // InputPhoneRegisterFragment needs a host, so a bare RoboSherlockFragmentActivity holds it
        // in android.R.id.content. Idling the looper then runs the commit.
        RoboSherlockFragmentActivity host = Robolectric.buildActivity(RoboSherlockFragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InputPhoneRegisterFragment()).commit();
        shadowOf(Looper.getMainLooper()).idle();
        type(host, R.id.edit_phone, phone);
        host.findViewById(R.id.btn_next).performClick();
        // UserRoutes.codes gains the number once the server has issued a code for it, which shows
        // that the tap reached the server.
        waitFor(() -> UserRoutes.codes.containsKey(phone));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(phone, next.getStringExtra("phone"));

        PhoneRegisterActivity reg = Robolectric.buildActivity(PhoneRegisterActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(reg.findViewById(R.id.get_code).isEnabled()); // 60 s before a new code
        // Advancing the looper clock 61 seconds runs past the 60-second countdown. The button is
        // enabled again, and the test expects phone_speech_sound_layout to be shown by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(reg.findViewById(R.id.get_code).isEnabled());
        assertTrue(reg.findViewById(R.id.phone_speech_sound_layout).isShown());
        type(reg, R.id.register_code, UserRoutes.CODE);
        type(reg, R.id.register_pwd, "123456");
        // "_ab" starts with an underscore, which the rule in the toast forbids; unique("t_")
        // starts with a letter.
        type(reg, R.id.register_username, "_ab");
        tapExpecting(reg, R.id.next, "用户名只能由数字、字母、汉字，下划线组成，且不能以下划线开头");
        String name = unique("t_");
        type(reg, R.id.register_username, name);
        reg.findViewById(R.id.next).performClick();
        waitFor(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(name, userCenter().getLoginUser().getUserName());
        assertEquals(MainActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changePassword() throws Exception {
        String name = unique("pw");
        User u = new RegisterRequest(name + "@mail.test", name, "123456").execute(Request.Origin.NET);
        // Saving the registered user makes it the logged-in account whose password the screen
        // changes.
        userCenter().saveUser(u);
        ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        // Checks run in order: first an empty old password, then new and repeated passwords that
        // differ. Only after both pass does the request go out, and the screen finishes on
        // success.
        tapExpecting(screen, R.id.btn_ok, "请输入旧密码");
        type(screen, R.id.old_pwd, "123456");
        type(screen, R.id.new_pwd, "654321");
        type(screen, R.id.verify_new_pwd, "654320");
        tapExpecting(screen, R.id.btn_ok, "新密码两次不一致，请重复输入新密码");
        type(screen, R.id.new_pwd, "654321");
        type(screen, R.id.verify_new_pwd, "654321");
        screen.findViewById(R.id.btn_ok).performClick();
        waitFor(screen::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
    }
}
