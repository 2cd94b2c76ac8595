/*
 * Runs the web screens in Robolectric against a server that startServer starts once for the class,
 * keeping its base URL in a static field. CommonWebActivity is checked end to end: the URL it
 * loads, an alert link that its WebViewClient turns into a dialog, and a success page that starts
 * MainActivity on its mock trading tab. The other tests check that OpenWebFragment loads a page
 * the server actually answers. They also check that BargainWebActivity's share button asks a
 * logged-out user to log in and, after login, shares the page title and address.
 */
package com.dorvolin.a1.base;

import static com.dorvolin.a1.MainActivityTest.login;
import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.home.BargainWebActivity;
import com.dorvolin.a1.trade.MockTradeFragment;
import com.github.rtyley.android.sherlock.roboguice.activity.RoboSherlockFragmentActivity;
import com.google.gson.Gson;
import com.jalvirex.mobile.account.fragments.OpenWebFragment;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.ad.Bargain;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The in-app web page with its alert links and success page; the bargain page's share. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * This holds the base URL returned by StandInServer.start, and every expected URL below is
     * built from it.
     */
    static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        base = StandInServer.start(0);
    }

    @Test
    public void webPageAnswersAlertsAndTheSuccessPage() throws Exception {
        // Built with an intent that carries no extras, the activity finishes right away.
        assertTrue(Robolectric.buildActivity(CommonWebActivity.class).setup().get().isFinishing());

        // The title extra is the text that the page header is expected to show.
        Intent intent = CommonWebActivity.buidlWebIntent(RuntimeEnvironment.getApplication(), base + "/bargain/1").putExtra("title", "活动");
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        assertEquals("活动", ((TextView) page.findViewById(R.id.home_title)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals(base + "/bargain/1", shadowOf(web).getLastLoadedUrl());

        String json = "{\"msg\":\"确认提交？\",\"ok\":\"好\",\"ok_event\":\"" + base + "/bargain/2\",\"cancel\":\"不\"}";
        // An alert link carries its dialog as URL-encoded JSON in the query: msg is the message,
        // ok and cancel are the button texts, and ok_event is the page loaded after the button
        // press below. Returning true means the client handled the link itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://a1web.example/alert?" + Uri.encode(json)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认提交？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks are delivered through a message on the main looper, so the looper
        // is idled before the loaded URL is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(base + "/bargain/2", shadowOf(web).getLastLoadedUrl());

        // Only the start of the success page is simulated, and that is enough to raise the toast
        // and launch MainActivity.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://a1web.example/success", null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("mock_trade", main.getStringExtra("mock_trade"));
        // A user is registered over the network and saved as the current login before MainActivity
        // receives the intent.
        new UserCenter(page).saveUser(new RegisterRequest("web1@mail.test", "web1", "secret1").execute(Request.Origin.NET));
        // newIntent hands the captured intent to an activity that is already set up; idling the
        // looper lets the fragment transaction finish before the tag lookup.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().newIntent(main).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(MainActivity.MOCK_TRADE) instanceof MockTradeFragment);
    }

    /** The broker's H5 opening page loads from the server setting and is served there. */
    @Test
    public void brokerOpeningPageIsServed() throws Exception {
        // A bare RoboSherlockFragmentActivity is enough to host the fragment, and commitNow
        // creates its web view at once.
        RoboSherlockFragmentActivity host = Robolectric.buildActivity(RoboSherlockFragmentActivity.class).setup().get();
        OpenWebFragment page = new OpenWebFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        String url = shadowOf(page.getWebView()).getLastLoadedUrl();
        assertTrue(url.startsWith(base + "/weixin/project/index.html"));
        // This opens a real HTTP connection to the loaded URL, so the server must actually serve
        // the page and not just name it.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    // The home banner's web bargain (code 1) loads its title and page; 分享 asks a logged-out
    // user to log in, and shares the title and page once logged in.
    @Test
    public void bargainPageLoadsAndShareAsksALoggedOutUserToLogIn() throws Exception {
        // The test starts logged out, so the first share press has to ask for a login.
        UserCenter.logout(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BargainWebActivity.class)
                .putExtra("bargain", new Gson().fromJson("{\"code\":1,\"type\":\"2\"}", Bargain.class));
        BargainWebActivity page = Robolectric.buildActivity(BargainWebActivity.class, intent).setup().get();
        final TextView title = (TextView) page.findViewById(R.id.title);
        // The title arrives asynchronously, so the loop idles the main looper and sleeps 50 ms up
        // to 100 times, about five seconds, before the assertion below reports a miss.
        for (int i = 0; i < 100 && !"新手活动".contentEquals(title.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("新手活动", title.getText().toString());
        WebFragment web = (WebFragment) page.getSupportFragmentManager().findFragmentById(R.id.web_fragment);
        assertTrue(web.getArguments().getString("url").startsWith(base + "/bargain/1?a="));
        page.findViewById(R.id.btn_share).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // A one-element array lets the anonymous listener write the shared text back to the test.
        final String[] shared = new String[1];
        UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL).registerListener(new SocializeListeners.SnsPostListener() {
            public void onStart() {
            }

            public void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity) {
                shared[0] = entity.shareContent;
            }
        });
        // The user name gets a number from the clock modulo 100000, so repeated runs are unlikely
        // to reuse a name.
        login("bs" + System.nanoTime() % 100000);
        page.findViewById(R.id.btn_share).performClick();
        waitFor(() -> shared[0] != null);
        // The expected text is the title followed directly by the page URL, ending in &web=1; the
        // shared text itself serves as the failure message.
        assertTrue(shared[0], shared[0].startsWith("新手活动" + base + "/bargain/1?a=") && shared[0].endsWith("&web=1"));
    }
}
