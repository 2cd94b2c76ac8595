/*
 * Walks a US application through the server's steps in order. Each accepted step raises the steps
 * count from 1 to 5, and submit sets it to 100; a step sent too early, or a submit with an empty
 * signature, answers code 400. setUp registers a new user and hands its uid and login key to the
 * account provider, so every request runs as that user. Steps are sent with the second constructor
 * argument true; at the end the profile and account are read back with it false, to check that the
 * sent fields were kept.
 */
package com.stock.rador.model.request.startusaccount;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.DefaultRequestFactory;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.AccountProvider;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** A US application step by step, with the calls the step screens send, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UsOpenRequestsTest {

    @Before
    public void setUp() throws IOException {
        StandInServer.start(0);
        Consts.reset();
        Consts.DEVICE_ID = "test-device";
        // The user is registered before the provider is set, and the provider reads this captured
        // user on each call.
        final User user = new RegisterRequest("us@mail.example", "usopen", "secret1").execute(Request.Origin.NET);
        DefaultRequestFactory.setAccountProvider(new AccountProvider() {
            public String getLoginUid() {
                return String.valueOf(user.getUid());
            }

            public String getLoginKey() {
                return user.getLoginKey();
            }
        });
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * params are name/value pairs: post("verify", "mobile", "1", "code", "2") adds two parameters,
     * and an odd count throws at params[i + 1].
     */
    private UsAccount post(String step, String... params) throws IOException {
        UsOpenRequest<UsAccount> request = new UsOpenRequest<UsAccount>(step, true, UsAccount.class);
        for (int i = 0; i < params.length; i += 2)
            request.param(params[i], params[i + 1]);
        return request.execute(Request.Origin.NET);
    }

    @Test
    public void phoneStepsAndSubmit() throws IOException {
        assertEquals(400, post("verify", "mobile", "13800000002", "code", "123456").code); // no code sent yet
        new UsOpenRequest<BaseResult>("sendcode", true, BaseResult.class).param("mobile", "13800000002").execute(Request.Origin.NET);
        // Once sendcode has run for this number, the same code that failed above is accepted.
        assertEquals(1, post("verify", "mobile", "13800000002", "code", "123456").steps);
        assertEquals(400, post("profile", "idNo", "X1").code); // login info comes first
        // The login step has to come before profile, which was refused above with 400 and is
        // accepted after it.
        assertEquals(2, post("login", "email", "a@b.example", "nickname", "nick").steps);
        assertEquals(3, post("profile", "idNo", "X1", "lastNameEn", "ZHANG").steps);
        assertEquals(4, post("identity", "employmentStatus", "Retired", "usCitizen", "false").steps);
        assertEquals(5, post("investment", "riskTolerance", "Low").steps);
        // An empty signature is refused, and the steps count stays at 5 until the signed submit
        // below.
        assertEquals(400, post("submit", "signature", "").code);
        assertEquals(100, post("submit", "signature", "ZHANG").steps);

        // With the flag false, the saved profile is read back rather than a step being sent.
        Profile profile = new UsOpenRequest<Profile>("profile", false, Profile.class).execute(Request.Origin.NET);
        assertEquals("ZHANG", profile.getLastNameEn());
        UsAccount account = new UsOpenRequest<UsAccount>("account", false, UsAccount.class).execute(Request.Origin.NET);
        assertEquals("13800000002", account.mobile);
        assertEquals("nick", account.nickname);
    }
}
