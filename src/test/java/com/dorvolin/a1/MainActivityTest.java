/*
 * Robolectric tests of MainActivity as reached on a later launch, all run against StandInServer,
 * which is started once for the class. Static helpers, also used by GuideTest, do several jobs.
 * They register and log in users, and wait on the main looper. They swap server routes while
 * recording each call's query in seen. They build the main screen through StartTest.launch, so
 * WelcomeActivity's routing runs too. Tests that replace a reply put the old handler back in
 * finally, because routes outlive a single test.
 */
package com.dorvolin.a1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;

import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.home.HomeFragment;
import com.dorvolin.a1.selfstock.SelfStockFragment;
import com.dorvolin.a1.trade.MockTradeFragment;
import com.google.gson.JsonObject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.cache.Utils;
import com.stock.rador.model.request.selfstock.ProcessStockRequest;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The main screen as the launcher opens it on a later launch. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The query of the last call of each path the tests watch. */
    static final Map<String, String> seen = new ConcurrentHashMap<>();

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    /** Registers and logs in a user, watching the given stocks ("id", "name" pairs). */
    public static User login(String name, String... stocks) throws Exception {
        User u = new RegisterRequest(name + "@mail.test", name, "secret1").execute(Request.Origin.NET);
        // stocks is read in pairs, id then name. An odd count throws
        // ArrayIndexOutOfBoundsException when the name after the last id is read.
        for (int i = 0; i < stocks.length; i += 2)
            new ProcessStockRequest("add", stocks[i], stocks[i + 1], u).execute(Request.Origin.NET);
        // Saving through UserCenter is the local step that makes the app treat the user as logged
        // in; the calls before it only act on the server.
        new UserCenter(RuntimeEnvironment.getApplication()).saveUser(u);
        return u;
    }

    /**
     * Lets loaders and tasks finish until the condition holds (or 20 s pass). The clock moves on
     * too: the image loader batches its results on a delay.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Each of the 400 rounds moves the looper clock 50 ms and then sleeps 50 ms, giving about
        // 20 s in all. The condition is checked after each idle, so one that already holds returns
        // in the first round.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (done.call()) return;
            Thread.sleep(50);
        }
        // Thrown as AssertionError, so a timeout fails the test the same way a failed assert does.
        throw new AssertionError("timed out");
    }

    /** Replaces a route for one test, noting each call's query; the old route comes back after. */
    static StandInServer.Handler watch(final String path, final StandInServer.Handler reply) {
        // A one-element array lets the lambda reach the handler that route returns, which is only
        // known after route has run.
        final StandInServer.Handler[] old = new StandInServer.Handler[1];
        old[0] = StandInServer.route(path, call -> {
            // String.valueOf turns a missing query into the text "null", since ConcurrentHashMap
            // rejects null values.
            seen.put(path, String.valueOf(call.rawQuery));
            // With a null reply the call is passed on to the old handler, so the route is only
            // observed, not changed.
            return (reply != null ? reply : old[0]).handle(call);
        });
        return old[0];
    }

    /** A later launch (from a tapped notification of push type / id, if given): WelcomeActivity opens the main screen. */
    public static MainActivity start(String type, String id) throws Exception {
        // FIRST_COME is cleared in settings so WelcomeActivity treats this as a later launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putBoolean(WelcomeActivity.FIRST_COME, false).commit();
        // The payload is JSON with t the type and i the id: type "20" and id "90001" give
        // {"t":"20","i":"90001"}. A null type gives no payload at all.
        Intent intent = StartTest.launch(type == null ? null : "{\"t\":\"" + type + "\",\"i\":\"" + id + "\"}");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Ten rounds of idling plus a 50 ms sleep give work started in onCreate about half a
        // second to post back.
        for (int i = 0; i < 10; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        return main;
    }

    public static Fragment shown(MainActivity main) {
        // The visible tab is the fragment in the R.id.main container that is not detached; null is
        // returned if there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f.getId() == R.id.main && !f.isDetached()) return f;
        return null;
    }

    public static void click(MainActivity main, int id) {
        // Idling after the click lets any fragment transaction it commits run before the caller
        // checks.
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsLoginAndBack() throws Exception {
        MainActivity main = start(null, null);
        assertTrue(shown(main) instanceof HomeFragment);
        click(main, R.id.self_stock);
        assertTrue(shown(main) instanceof SelfStockFragment);
        // Back from a tab other than home returns to HomeFragment rather than leaving.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof HomeFragment);

        click(main, R.id.trade);
        // With no one logged in, the trade tab starts LoginActivity for a result. The test logs in
        // directly and hands RESULT_OK back, after which MockTradeFragment is shown.
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        login("maintabs1");
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof MockTradeFragment);

        // The first back leaves the trade tab for home. The second only shows the toast and leaves
        // the process alive. The third kills the process.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        main.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void newVersionIsOffered() throws Exception {
        // The replacement reply nests url, update and text under an Android key. update 1 is the
        // non-zero flag that offers the new version, with text as the dialog message.
        StandInServer.Handler old = watch("/chkupdate.php", call -> {
            JsonObject update = new JsonObject();
            update.addProperty("url", "/apk/a1.apk");
            update.addProperty("update", 1);
            update.addProperty("text", "新版本 2.0");
            JsonObject o = new JsonObject();
            o.add("Android", update);
            return StandInServer.Reply.json(o);
        });
        try {
            start(null, null);
            // The dialog only appears after the update check has returned, so the test waits
            // instead of checking right after start.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("新版本 2.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            StandInServer.route("/chkupdate.php", old);
        }
    }

    @Test
    public void maintenanceDialog() throws Exception {
        // status 0 from the service status route must bring up the maintenance dialog.
        StandInServer.Handler old = watch("/appapi/service_status", call -> StandInServer.Reply.json(new com.google.gson.JsonParser().parse("{\"status\":0}")));
        try {
            start(null, null);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("系统正在维护，请稍后再试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            StandInServer.route("/appapi/service_status", old);
        }
    }

    // A trade-type lookup that fails at launch keeps the type the user has.
    @Test
    public void failedTradeTypeLookupKeepsTheStoredType() throws Exception {
        // login runs first so the stored type belongs to a logged-in user. Type 20 is set before
        // launch and must survive the lookup failing with HTTP 500.
        login("tradekeeper");
        UserCenter userCenter = new UserCenter(RuntimeEnvironment.getApplication());
        userCenter.setTradeType(20);
        StandInServer.Handler old = watch("/api/GetUserType", call -> StandInServer.Reply.status(500, "down"));
        try {
            start(null, null);
            // Seeing the call proves the lookup was made. The extra ten rounds let the failed
            // reply be handled before the type is read back as the string "20".
            waitFor(() -> seen.containsKey("/api/GetUserType"));
            for (int i = 0; i < 10; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
            assertEquals("20", userCenter.getTradeType());
        } finally {
            StandInServer.route("/api/GetUserType", old);
        }
    }

    @Test
    public void ratingPromptOnlyAfterThreeDays() throws Exception {
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
        // invite_tag holds a time in milliseconds, and 86400000 ms is one day. A mark two days old
        // must give no prompt; one four days old must give it.
        prefs.edit().putLong("invite_tag", System.currentTimeMillis() - 2 * 86400000L).commit();
        start(null, null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        prefs.edit().putLong("invite_tag", System.currentTimeMillis() - 4 * 86400000L).commit();
        MainActivity main = start(null, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button is the one that opens the store page. Afterwards invite_tag holds
        // Long.MAX_VALUE, a mark that lies in the future.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.dorvolin.a1", shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(Long.MAX_VALUE, prefs.getLong("invite_tag", 0));
    }

    @Test
    public void pushTokenIsSent() throws Exception {
        watch("/push/reg.php", null);
        start(null, null);
        // The token is read back after start from the xg_push_stand_in preferences. The wait
        // passes once /push/reg.php has been called with devicetoken equal to it.
        final String token = RuntimeEnvironment.getApplication().getSharedPreferences("xg_push_stand_in", 0).getString("token", null);
        waitFor(() -> seen.containsKey("/push/reg.php") && seen.get("/push/reg.php").contains("devicetoken=" + token));
    }

    // A tapped notification (t=20 an expert, t=1 a news item) opens its target through WelcomeActivity and MainActivity.
    @Test
    public void pushClickOpensTheExpert() throws Exception {
        watch("/message/pushopen", null);
        // Type 20 must open ProfileActivity with expert_id 90001 and tab_type 1. The default 0
        // makes the tab check fail if the extra is missing.
        MainActivity main = start("20", "90001");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("90001", next.getStringExtra("expert_id"));
        assertEquals(1, next.getIntExtra("tab_type", 0));
        // The push-open report is sent in the background, so the test waits for a
        // /message/pushopen query containing type=20.
        waitFor(() -> seen.containsKey("/message/pushopen") && seen.get("/message/pushopen").contains("type=20"));
        // a later return to the main screen without a push opens nothing again
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(main, "onNewIntent",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, new Intent(main, MainActivity.class)));
        // The plain Intent given to onNewIntent carries no push payload, so after idling nothing
        // new may have been started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        // t=1: a news item
        next = shadowOf(start("1", "n-600000-0")).getNextStartedActivity();
        // A second launch with t=1 opens NewsDetailActivity, with the news id passed through
        // unchanged.
        assertEquals(com.dorvolin.a1.stock.NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n-600000-0", next.getStringExtra("id"));
    }

    // When the main screen is made again (e.g. the phone turns), the push it was opened with opens nothing again.
    @Test
    public void pushTargetIsNotReopenedWhenRecreated() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putBoolean(WelcomeActivity.FIRST_COME, false).commit();
        Intent intent = StartTest.launch("{\"t\":\"20\",\"i\":\"90001\"}");
        // Built here instead of through start() so the same controller is at hand for recreate.
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ProfileActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        controller.recreate();
        for (int i = 0; i < 10; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        // After the recreated activity has settled, it must have started nothing.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void stockListIsCopiedFromTheAssets() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // External storage is reported as mounted before launch, so the copy into
        // Utils.getStockListDir can be checked.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        start(null, null);
        File copied = new File(Utils.getStockListDir(app), "liststock");
        assertTrue(copied.exists());
        // The copy must have the same byte count as the liststock asset's stream reports.
        assertEquals(app.getAssets().open("liststock").available(), copied.length());
        // last_stock_time in settings must turn positive, so the test waits for it after the copy.
        waitFor(() -> app.getSharedPreferences("settings", 0).getLong("last_stock_time", 0) > 0);
    }

    /** The video guide plays and its 随便看看 button goes on to the main screen. */
    @Test
    public void guideMovieBrowseOpensMain() throws Exception {
        GuideMovieActivity guide = Robolectric.buildActivity(GuideMovieActivity.class).setup().get();
        guide.findViewById(R.id.button3).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The browse button also finishes the guide, so it does not stay behind the main screen.
        assertTrue(guide.isFinishing());
    }
}
