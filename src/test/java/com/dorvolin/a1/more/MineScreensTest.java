/*
 * Drives the mine tab and the screens reached from it in Robolectric, with requests answered by
 * StandInServer, which is started once for the whole class and never stopped here. Most tests
 * first register and save their own user through login, so screens start logged in. They then
 * build activities with open or an ActivityController, click views and check the next started
 * intent, toasts, dialogs or list counts. Work the screens post to the main looper only runs when
 * a test idles it, so clicks that load data are followed by idling or a waitFor condition. Two
 * tests make a server path fail and put the previous handler back in a finally block.
 */
package com.dorvolin.a1.more;

import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.message.MessageListActivity;
import com.dorvolin.a1.message.MessageListFragment;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.message.GetPushSettingRequest;
import com.stock.rador.model.request.message.MessageGroupRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The mine tab and the screens it links to, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test, and the same server serves the whole class, so each test
        // registers a user name of its own (mine1, mine2 and so on).
        StandInServer.start(0);
    }

    static User login(String name) throws Exception {
        User u = new RegisterRequest(name + "@mail.test", name, "secret1").execute(Request.Origin.NET);
        u.setUserEmail(name + "@mail.test");
        new UserCenter(RuntimeEnvironment.getApplication()).saveUser(u);
        return u;
    }

    /**
     * Builds the activity with the given intent (null for screens that need no extras) and runs
     * setup to bring it to the resumed state. It then idles the main looper once, so work posted
     * during start-up has run before the caller reads any views.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void mineTabNeedsLoginThenShowsTheUser() throws Exception {
        // Kept as a controller rather than only the activity, so the test can later pause and
        // resume the screen to make it ask for the unread count again.
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // No user is saved yet, so tapping the mine tab is expected to start the login screen for
        // a result instead of showing the tab.
        main.findViewById(R.id.mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The user is saved before the result is delivered, so the RESULT_OK handling finds a
        // logged-in user and shows the user centre fragment under USER_CENTER_TAG.
        login("mine1");
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        final Fragment mine = main.getSupportFragmentManager().findFragmentByTag(MainActivity.USER_CENTER_TAG);
        assertTrue(mine instanceof UserCenterFragment);
        final TextView coins = (TextView) mine.getView().findViewById(R.id.coin_count);
        // The coin label gaining its coin suffix marks that the user data has loaded, and only
        // then are the name and badge read. The badge reads 1 because a newly registered user has
        // one unread message group, which MoreRequestsTest also checks.
        waitFor(() -> coins.getText().toString().endsWith("金币"));
        assertEquals("mine1", ((TextView) mine.getView().findViewById(R.id.user_name)).getText().toString());
        assertEquals("1", ((TextView) mine.getView().findViewById(R.id.message_num)).getText().toString());
        // The message row opens MessageCenterActivity directly, with no load needed first.
        mine.getView().findViewById(R.id.message_container).performClick();
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a failed unread count leaves the badge as it was
        final boolean[] asked = new boolean[1];
        // A one-element array lets the lambda record that the count was requested while the
        // variable stays effectively final. route returns the handler it replaces; it is kept in
        // count so the finally block can restore it.
        StandInServer.Handler count = StandInServer.route("/message/cnt", call -> {
            asked[0] = true;
            return StandInServer.Reply.status(500, "down");
        });
        try {
            // Pausing and resuming makes the screen request the unread count again, and that
            // request now gets a 500.
            screen.pause().resume();
            waitFor(() -> asked[0]);
            // waitFor only proves the request was made. Five rounds of a 50 ms sleep plus idling,
            // about 250 ms, give the failed reply time to reach the main thread before the badge
            // is checked.
            for (int i = 0; i < 5; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
            assertEquals("1", ((TextView) mine.getView().findViewById(R.id.message_num)).getText().toString());
        } finally {
            StandInServer.route("/message/cnt", count);
        }
    }

    @Test
    public void mineTabOpensGetCoinsAndMyFans() throws Exception {
        // Logging in before MainActivity is built means the mine tab shows the user centre at
        // once, with no login screen in between.
        String uid = String.valueOf(login("mine7").getUid());
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag(MainActivity.USER_CENTER_TAG);
        mine.getView().findViewById(R.id.btn_get_coin).performClick();
        assertEquals(com.dorvolin.a1.trade.GetCoinActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        mine.getView().findViewById(R.id.fans_container).performClick();
        // The fans row passes the user's own uid and fans=true. That same intent is then opened,
        // to check that the flag gives FansListActivity its fans title.
        Intent fans = shadowOf(main).getNextStartedActivity();
        assertEquals(uid, fans.getStringExtra("uid"));
        assertTrue(fans.getBooleanExtra("fans", false));
        assertEquals("我的粉丝列表", ((TextView) open(FansListActivity.class, fans).findViewById(R.id.title_textview)).getText().toString());
    }

    /** Coming back to a subscription list that has all its rows and scrolling to its end adds no rows twice. */
    @Test
    public void fansListKeepsItsRowsAfterComingBack() throws Exception {
        User u = login("mine10");
        // Following one expert gives the list it opens exactly one row. The intent carries only
        // uid and name, without the fans flag that the mine tab sets.
        new com.stock.rador.model.request.expert.FollowExpertRequest("add", u, "90001").execute(Request.Origin.NET);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansListActivity.class)
                .putExtra("uid", String.valueOf(u.getUid())).putExtra("name", "mine10");
        org.robolectric.android.controller.ActivityController<FansListActivity> screen = Robolectric.buildActivity(FansListActivity.class, intent).setup();
        final FansListActivity fans = screen.get();
        waitFor(() -> fans.adapter.getCount() == 1);
        // A full stop and restart cycle sends the screen back through its start-up path while its
        // single row is already loaded.
        screen.pause().stop().restart().start().resume();
        // onScroll with first visible 0, one row visible and one row in total reports the list as
        // scrolled to its last row, which is the end-of-list case.
        fans.onScroll(null, 0, 1, 1);
        // Forty rounds of 50 ms, about two seconds, give any load started by the restart or the
        // scroll time to land before the row count is checked.
        for (int i = 0; i < 40; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
        assertEquals(1, fans.adapter.getCount());
    }

    @Test
    public void subscribedExpertsAreListedUntilUnsubscribed() throws Exception {
        User u = login("mine8");
        // Subscribing to two experts in one request and then removing 90002 leaves 90001 as the
        // only subscription the list should show.
        assertEquals("订阅成功", new com.stock.rador.model.request.user.SubRecommendExpertRequest(String.valueOf(u.getUid()), u.getLoginKey(), "90001,90002").execute(Request.Origin.NET).getMsg());
        new com.stock.rador.model.request.expert.FollowExpertRequest("del", u, "90002").execute(Request.Origin.NET);
        org.robolectric.android.controller.ActivityController<ExpertListActivity> screen = Robolectric.buildActivity(ExpertListActivity.class).setup();
        final MyExpertListFragment list = (MyExpertListFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.content);
        waitFor(() -> list.getListAdapter() != null && list.getListAdapter().getCount() == 1);
        ListView rows = list.getListView();
        // The ListView's adapter puts header rows before the data rows, so the first data row sits
        // at the header count. Its view is built and clicked at that position.
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getAdapter().getView(first, null, rows), first, 0);
        assertEquals("90001", shadowOf(screen.get()).getNextStartedActivity().getStringExtra("expert_id"));
        // The unsubscription goes straight to the server, not through the screen. Pausing and
        // resuming makes the fragment load again, and waitFor then expects the row gone.
        new com.stock.rador.model.request.expert.FollowExpertRequest("del", u, "90001").execute(Request.Origin.NET);
        screen.pause().resume();
        waitFor(() -> list.getListAdapter().getCount() == 0);
    }

    @Test
    public void settingsClearTheCacheAndLogOutAfterConfirming() throws Exception {
        login("mine2");
        UserSettingActivity settings = open(UserSettingActivity.class, null);
        // mkdirs makes sure the cache directory exists, so listFiles returns its entries rather
        // than null. Deleting those entries makes the first clean find nothing and show the
        // nothing-to-clean toast.
        settings.getCacheDir().mkdirs();
        for (java.io.File f : settings.getCacheDir().listFiles()) f.delete();
        settings.findViewById(R.id.clean_cache).performClick();
        assertEquals("没有缓存可供清理啦！", ShadowToast.getTextOfLatestToast());
        // A 4096-byte file gives the second clean something to remove, after which the cache size
        // label reads 0K.
        java.nio.file.Files.write(new java.io.File(settings.getCacheDir(), "page").toPath(), new byte[4096]);
        settings.findViewById(R.id.clean_cache).performClick();
        assertEquals("清理完成！", ShadowToast.getTextOfLatestToast());
        assertEquals("0K", ((TextView) settings.findViewById(R.id.cache_size)).getText().toString());

        // Created before logout, so the same UserCenter can be asked for the login state after
        // each dialog answer.
        UserCenter userCenter = new UserCenter(settings);
        settings.findViewById(R.id.btn_logout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出登录？", shadowOf(dialog).getMessage().toString());
        // Cancelling the confirmation must keep the user logged in. Only the positive button,
        // pressed on the second attempt, logs out and finishes the screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(userCenter.isLogin());
        settings.findViewById(R.id.btn_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(userCenter.isLogin());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void pushSettingsAreSavedOnEveryChange() throws Exception {
        final String uid = String.valueOf(login("mine3").getUid());
        PushSettingAcitivity push = open(PushSettingAcitivity.class, null);
        final CheckBox check201 = (CheckBox) push.findViewById(R.id.check_201);
        // The screen fills its boxes from the server after opening, so the test waits for
        // check_201 to be checked before changing anything.
        waitFor(() -> check201.isChecked());
        check201.performClick();
        // Each change is checked on the server by reading the settings back: unchecking 201 stores
        // 0, and choosing check_204_3 stores 3 for key 204.
        waitFor(() -> new GetPushSettingRequest(uid).execute(Request.Origin.NET).get(201) == 0);
        push.findViewById(R.id.check_204_3).performClick();
        waitFor(() -> new GetPushSettingRequest(uid).execute(Request.Origin.NET).get(204) == 3);
        PushSettingAcitivity again = open(PushSettingAcitivity.class, null);
        final CheckBox shown = (CheckBox) again.findViewById(R.id.check_201);
        final CheckBox other = (CheckBox) again.findViewById(R.id.check_202);
        // A second screen loads the saved values. It waits for check_202 to become checked,
        // because an unchecked 201 alone could not tell a finished load from one that has not
        // arrived.
        waitFor(() -> other.isChecked());
        assertFalse(shown.isChecked());
        again.findViewById(R.id.btn_back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void feedbackIsCheckedThenSent() throws Exception {
        login("mine4");
        FeedbackActivity screen = open(FeedbackActivity.class, null);
        // Idling 150 ms of looper time lets work the screen posts with a delay during start-up run
        // before the fields are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        EditText text = (EditText) screen.findViewById(R.id.feedback);
        EditText email = (EditText) screen.findViewById(R.id.feedback_email);
        assertEquals("mine4@mail.test", email.getText().toString());
        // Each invalid case below gets its own toast: empty text, text over 500 characters, then
        // the address a@b.
        screen.findViewById(R.id.btn_comment).performClick();
        assertEquals("请输入您要反馈的内容", ShadowToast.getTextOfLatestToast());
        // new char[501] is filled with '\0', so replacing every '\0' gives 501 x characters, one
        // past the 500 limit.
        text.setText(new String(new char[501]).replace('\0', 'x'));
        screen.findViewById(R.id.btn_comment).performClick();
        assertEquals("您输入的内容超出500字", ShadowToast.getTextOfLatestToast());
        text.setText("bug");
        email.setText("a@b");
        screen.findViewById(R.id.btn_comment).performClick();
        assertEquals("请输入正确的email地址", ShadowToast.getTextOfLatestToast());
        email.setText("a@b.cn");
        // With a valid address, this particular feedback text opens DevActivity instead of
        // sending. The switch there sets enable_mge in the shared preferences.
        text.setText("360admin");
        screen.findViewById(R.id.btn_comment).performClick();
        Intent dev = shadowOf(screen).getNextStartedActivity();
        assertEquals(DevActivity.class.getName(), dev.getComponent().getClassName());
        DevActivity switches = open(DevActivity.class, dev);
        switches.findViewById(R.id.setting_mge_swicher).performClick();
        assertTrue(com.dorvolin.a1.common.PreferenceUtil.getPreferences(switches).getBoolean("enable_mge", false));
        // with a screenshot picked from the gallery
        java.io.File shot = new java.io.File(screen.getCacheDir(), "shot.jpg");
        // An 8x8 JPEG is written to the cache directory, so the picker result can point at a real
        // file.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(shot)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // pic_problem starts a picker for a result, and the test answers it with RESULT_OK and the
        // file's Uri as the data.
        screen.findViewById(R.id.pic_problem).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(shot)));
        // The text is set back to ordinary content, because the previous value opened DevActivity
        // rather than sending.
        text.setText("bug");
        screen.findViewById(R.id.btn_comment).performClick();
        // A successful send finishes the screen, so the test waits for that before checking the
        // thank-you toast.
        waitFor(() -> screen.isFinishing());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    /** A feedback the server does not take stays on screen, with a message, to be sent again. */
    @Test
    public void failedFeedbackStaysToBeSentAgain() throws Exception {
        login("mine9");
        FeedbackActivity screen = open(FeedbackActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        EditText text = (EditText) screen.findViewById(R.id.feedback);
        text.setText("crash");
        // Only /message/send is made to fail, and the previous handler is restored in finally
        // whether or not the failure toast arrives.
        StandInServer.Handler send = StandInServer.route("/message/send", call -> StandInServer.Reply.status(500, "down"));
        try {
            screen.findViewById(R.id.btn_comment).performClick();
            waitFor(() -> "反馈提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            StandInServer.route("/message/send", send);
        }
        assertFalse(screen.isFinishing());
        assertEquals("crash", text.getText().toString());
    }

    @Test
    public void coinBalanceShowsAndGetCoinsOpensTheExchange() throws Exception {
        login("mine5");
        MyCoinActivity coins = open(MyCoinActivity.class, null);
        final TextView balance = (TextView) coins.findViewById(R.id.coin_text);
        // The balance label counts as loaded once it holds only digits.
        waitFor(() -> balance.getText().toString().matches("\\d+"));
        coins.findViewById(R.id.btn_get_coin).performClick();
        assertEquals(com.dorvolin.a1.trade.BuyCoinActivity.class.getName(), shadowOf(coins).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messagesAreListedByTypeAndClearedAfterConfirming() throws Exception {
        final String uid = String.valueOf(login("mine6").getUid());
        // msg_type 30 gives the system message list, which for a new user holds one message.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("msg_type", "30");
        MessageListActivity list = open(MessageListActivity.class, intent);
        assertEquals("系统消息", ((TextView) list.findViewById(R.id.textTitle)).getText().toString());
        final MessageListFragment ofType = (MessageListFragment) list.getSupportFragmentManager().findFragmentById(R.id.content);
        waitFor(() -> ofType.getListAdapter() != null && ofType.getListAdapter().getCount() == 1);

        // The message centre is opened separately to clear every message of the same user through
        // its confirmation dialog.
        MessageCenterActivity centre = open(MessageCenterActivity.class, null);
        centre.findViewById(R.id.btn_clear).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定清空消息？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The clear is checked twice: on the server, where the group list becomes empty, and in
        // the centre's own message_list fragment, whose adapter must reach zero rows.
        waitFor(() -> new MessageGroupRequest(uid).execute(Request.Origin.NET).isEmpty());
        waitFor(() -> {
            MessageListFragment all = (MessageListFragment) centre.getSupportFragmentManager().findFragmentById(R.id.message_list);
            return all.getListAdapter() != null && all.getListAdapter().getCount() == 0;
        });
    }
}
