/*
 * Runs the account request classes directly, with no screen, against the StandInServer and checks
 * the messages and status codes that come back. setUp starts the server before each test and sets
 * the static device id and the factory's user preferences; tearDown stops the server afterwards.
 * Every request runs with Origin.NET.
 */
package com.dorvolin.a1.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.DefaultRequestFactory;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.LoginRequest;
import com.stock.rador.model.request.account.ModifyPwdRequest;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.realstock.GetPhoneCodeRequest;
import com.stock.rador.model.request.user.RecommendExpert;
import com.stock.rador.model.request.user.RecommendExpertRequest;
import com.stock.rador.model.request.user.SubRecommendExpertRequest;
import com.stock.rador.model.request.user.UpdateUserNameRequest;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** The account jobs' requests (as their screens build them) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountRequestsTest {

    @Before
    public void setUp() throws IOException {
        StandInServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        // DEVICE_ID is a static field, so this value stays set for every later test in the same
        // process.
        Consts.DEVICE_ID = "test-device";
        // Hands the factory the "user" preferences file, opened with mode 0
        // (Context.MODE_PRIVATE), before any request runs.
        DefaultRequestFactory.setUserSharePreferences(context.getSharedPreferences("user", 0));
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void loginWithWrongPasswordGivesTheServersMessage() throws IOException {
        // The account is registered first, so the login below fails on the password and not on an
        // unknown address.
        new RegisterRequest("bob@mail.example", "bobby", "secret1").execute(Request.Origin.NET);
        User user = new LoginRequest("wrong12", "bob@mail.example").execute(Request.Origin.NET);
        assertEquals("用户名或密码错误", user.getMgs());
        assertTrue(user.getLoginKey() == null || user.getLoginKey().isEmpty());
    }

    @Test
    public void phoneSignUpThenChangePassword() throws IOException {
        // The four-argument form signs up by phone. No code has been requested for this number
        // yet, so the test expects a failure message.
        User none = new RegisterRequest("13800000001", "test_01", "123456", "123456").execute(Request.Origin.NET);
        assertEquals("注册失败", none.getMgs()); // no code was sent yet
        // Requesting a TYPE_BIND_PHONE code for the number is what lets the same sign-up succeed
        // on the next line.
        new GetPhoneCodeRequest(0, "", GetPhoneCodeRequest.TYPE_BIND_PHONE, "13800000001").execute(Request.Origin.NET);
        User user = new RegisterRequest("13800000001", "test_01", "123456", "123456").execute(Request.Origin.NET);
        assertEquals("注册成功", user.getMgs());

        // Expected codes are 301 for a wrong old password and 405 for a 17-character new password.
        // 200 comes only when the old password matches and the new one has six characters.
        assertEquals(301, (int) new ModifyPwdRequest(user, "badold", "654321").execute(Request.Origin.NET));
        assertEquals(405, (int) new ModifyPwdRequest(user, "123456", "12345678901234567").execute(Request.Origin.NET));
        assertEquals(200, (int) new ModifyPwdRequest(user, "123456", "654321").execute(Request.Origin.NET));
        // Logging in with the new password shows that the change reached the server.
        assertEquals("登录成功", new LoginRequest("654321", "13800000001").execute(Request.Origin.NET).getMgs());
    }

    @Test
    public void takenNicknameGives404() throws IOException {
        new RegisterRequest("c1@mail.example", "carol", "secret1").execute(Request.Origin.NET);
        User dave = new RegisterRequest("d1@mail.example", "dave1", "secret1").execute(Request.Origin.NET);
        // Expects 404 when the nickname already belongs to another account and 200 for a free one.
        assertEquals(404, (int) new UpdateUserNameRequest(dave.getUid(), dave.getLoginKey(), "carol").execute(Request.Origin.NET));
        assertEquals(200, (int) new UpdateUserNameRequest(dave.getUid(), dave.getLoginKey(), "newname").execute(Request.Origin.NET));
    }

    @Test
    public void subscribeSuggestedExperts() throws IOException {
        User eve = new RegisterRequest("e1@mail.example", "eve01", "secret1").execute(Request.Origin.NET);
        String uid = String.valueOf(eve.getUid());
        List<RecommendExpert> experts = new RecommendExpertRequest(uid, eve.getLoginKey()).execute(Request.Origin.NET);
        assertTrue(experts.size() >= 2);
        // Both expert ids go into one comma-separated string, so ids 12 and 34 would give "12,34".
        BaseResult result = new SubRecommendExpertRequest(uid, eve.getLoginKey(),
                experts.get(0).expertId + "," + experts.get(1).expertId).execute(Request.Origin.NET);
        assertEquals(200, result.code);
    }
}
