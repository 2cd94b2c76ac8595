/*
 * Runs request objects against StandInServer, which is started before each test and stopped after
 * it, so every test sees fresh server data. setUp fixes the device id and the shared preferences
 * the request factory uses. The tests cover register and login, the local copy behind
 * Request.Origin.BOTH, and replies that are encrypted or unreadable. Server routes are swapped
 * with StandInServer.route, and the handlers it returns are put back in finally blocks.
 */
package com.stock.rador.model.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.stock.rador.dao.SearchStock;
import com.stock.rador.model.request.account.AccountProvider;
import com.stock.rador.model.request.account.LoginRequest;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.TradeTypeRequest;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.cache.Strings;
import com.stock.rador.model.request.expert.Expert;
import com.stock.rador.model.request.expert.FollowRecommondRequest;
import com.stock.rador.model.request.search.SearchListRequest;

import java.io.File;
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

/** The request layer against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRequestTest {
    private Context context;

    @Before
    public void setUp() throws IOException {
        StandInServer.start(0);
        context = RuntimeEnvironment.getApplication();
        // Set before any request is built, because it is a static value shared by all requests.
        Consts.DEVICE_ID = "test-device";
        // The "user" preferences are opened with mode 0, which is Context.MODE_PRIVATE.
        DefaultRequestFactory.setUserSharePreferences(context.getSharedPreferences("user", 0));
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void loginReturnsTheRegisteredUser() throws IOException {
        User registered = new RegisterRequest("ann@mail.example", "ann", "secret1").execute(Request.Origin.NET);
        assertEquals("注册成功", registered.getMgs());

        User user = new LoginRequest("secret1", "ann@mail.example").execute(Request.Origin.NET);
        assertEquals("登录成功", user.getMgs());
        assertEquals(registered.getUid(), user.getUid());
        assertEquals("ann", user.getUserName());
        // The server reports trade type 10 for the newly registered user.
        assertEquals(10, (int) new TradeTypeRequest(user.getUid()).execute(Request.Origin.NET));

        // A wrong password still returns a User object, carrying the error message.
        assertEquals("用户名或密码错误", new LoginRequest("wrong12", "ann@mail.example").execute(Request.Origin.NET).getMgs());
    }

    @Test
    public void bothAnswersFromTheLocalCopyUntilItExpires() throws IOException {
        // An empty key returns all six stocks, and this NET call also stores the list locally.
        List<SearchStock> all = new SearchListRequest(context, "").execute(Request.Origin.NET);
        assertEquals(6, all.size());
        // With the server stopped, any network attempt fails with an IOException.
        StandInServer.stop();

        // BOTH reads the stored list (filtered by the key) without the server; NET needs it.
        List<SearchStock> found = new SearchListRequest(context, "sza-300").execute(Request.Origin.BOTH);
        assertEquals("300059", found.get(0).getCode());
        assertEquals(1, found.size());
        // NET never falls back to the stored list.
        expectIOException(new SearchListRequest(context, "sza-300"), Request.Origin.NET);

        // An expired copy sends BOTH to the (stopped) server.
        File blob = new File(new File(context.getCacheDir(), "blob"), Strings.md5(Consts.HOST_DATA_66ZHANG_COM + "/stock_list"));
        // Moves the file's time back by 30×60×1000000 ms plus 1 s, which is 1,800,001,000 ms or
        // about 20.8 days. The L suffix keeps the product in long arithmetic.
        blob.setLastModified(System.currentTimeMillis() - 30 * 60 * 1000000L - 1000);
        expectIOException(new SearchListRequest(context, "sza-300"), Request.Origin.BOTH);
    }

    @Test
    public void encryptedRepliesAreDecryptedAndBadRepliesGiveNull() throws IOException {
        // A fixed uid "1" and key "k" are used, since these calls depend on an account provider
        // and no user is registered here.
        DefaultRequestFactory.setAccountProvider(new AccountProvider() {
            public String getLoginUid() {
                return "1";
            }

            public String getLoginKey() {
                return "k";
            }
        });
        // route returns the earlier handler, which is kept so the finally block can restore it.
        // The reply holds one expert in a "data" array, sent encrypted.
        StandInServer.Handler acelist = StandInServer.route("/user/acelist", call -> {
            JsonObject expert = new JsonObject();
            expert.addProperty("uid", "90001");
            expert.addProperty("nick", "稳健投资");
            expert.addProperty("avatar", "/a.png");
            expert.addProperty("description", "d");
            JsonArray data = new JsonArray();
            data.add(expert);
            JsonObject o = new JsonObject();
            o.add("data", data);
            return StandInServer.Reply.encrypted(o);
        });
        // An HTML body where the client expects data makes TradeTypeRequest return null instead of
        // throwing.
        StandInServer.Handler userType = StandInServer.route("/api/GetUserType", call -> StandInServer.Reply.text("<html>busy</html>"));
        try {
            List<Expert> experts = new FollowRecommondRequest().execute(Request.Origin.NET);
            assertEquals("稳健投资", experts.get(0).getNickName());
            assertNull(new TradeTypeRequest(1).execute(Request.Origin.NET));
        } finally {
            StandInServer.route("/api/GetUserType", userType);
            StandInServer.route("/user/acelist", acelist);
        }
    }

    /**
     * Passes only when execute throws an IOException; a normal return fails the test.
     */
    private static void expectIOException(Request<?> request, Request.Origin origin) {
        try {
            request.execute(origin);
            fail("expected IOException");
        } catch (IOException expected) {
        }
    }
}
