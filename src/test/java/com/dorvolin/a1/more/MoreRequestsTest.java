/*
 * Calls the request classes behind the mine tab and message centre directly, without any screen,
 * and checks what StandInServer returns. Before each test the server is started afresh, a device
 * id is set, and the user shared preferences are handed to DefaultRequestFactory; after each test
 * the server is stopped. Each test registers its own users through user. The plain Application
 * config keeps the app's own application class out of the run.
 */
package com.dorvolin.a1.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.DefaultRequestFactory;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.coin.UserTaskList;
import com.stock.rador.model.request.coin.UserTaskListRequest;
import com.stock.rador.model.request.expert.FollowExpertRequest;
import com.stock.rador.model.request.invest.InvestItem;
import com.stock.rador.model.request.invest.InvestListRequest;
import com.stock.rador.model.request.message.ClearMessageRequest;
import com.stock.rador.model.request.message.GetPushSettingRequest;
import com.stock.rador.model.request.message.Message;
import com.stock.rador.model.request.message.MessageDetailRequest;
import com.stock.rador.model.request.message.MessageGroup;
import com.stock.rador.model.request.message.MessageGroupRequest;
import com.stock.rador.model.request.message.MessageRequest;
import com.stock.rador.model.request.message.SavePushSettingRequest;
import com.stock.rador.model.request.more.Fans;
import com.stock.rador.model.request.more.FansListRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** The "mine" tab's and message centre's requests, as their screens build them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoreRequestsTest {

    @Before
    public void setUp() throws IOException {
        StandInServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        Consts.DEVICE_ID = "test-device";
        // The preferences named user are given to DefaultRequestFactory before any request is
        // built.
        DefaultRequestFactory.setUserSharePreferences(context.getSharedPreferences("user", 0));
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static User user(String name) throws IOException {
        return new RegisterRequest(name + "@mail.test", name, "secret1").execute(Request.Origin.NET);
    }

    @Test
    public void readingAMessageClearsItsBadgeAndEmptyingRemovesTheGroups() throws IOException {
        String uid = String.valueOf(user("msg1").getUid());
        List<MessageGroup> groups = new MessageGroupRequest(uid).execute(Request.Origin.NET);
        // A new user starts with a single group of type 30 holding one unread message.
        assertEquals("30", groups.get(0).msg_type);
        assertEquals("1", groups.get(0).cnt);
        Message message = new MessageRequest(0, uid).execute(Request.Origin.NET).get(0);
        // Fetching the message detail marks the message read, so the group's count drops to 0.
        // Clearing then removes the groups entirely.
        new MessageDetailRequest(message, uid).execute(Request.Origin.NET);
        assertEquals("0", new MessageGroupRequest(uid).execute(Request.Origin.NET).get(0).cnt);
        assertTrue(new ClearMessageRequest(uid).execute(Request.Origin.NET));
        assertTrue(new MessageGroupRequest(uid).execute(Request.Origin.NET).isEmpty());
    }

    @Test
    public void subscriberShowsInTheFansListWithTheViewersOwnSubscription() throws IOException {
        User ann = user("fans1");
        User ben = user("fans2");
        // ann follows ben. ben's list with the fans flag true shows ann, and is_favorite is false
        // because ben, the viewer, does not follow ann. ann's list with the flag false shows ben,
        // with is_favorite true as ann's own subscription.
        assertTrue(new FollowExpertRequest("add", ann, String.valueOf(ben.getUid())).execute(Request.Origin.NET));
        List<Fans> fans = new FansListRequest(String.valueOf(ben.getUid()), true, 1, 20, ben).execute(Request.Origin.NET);
        assertEquals(1, fans.size());
        assertEquals(String.valueOf(ann.getUid()), fans.get(0).getUid());
        assertEquals(false, fans.get(0).getIs_favorite());
        List<Fans> follows = new FansListRequest(String.valueOf(ann.getUid()), false, 1, 20, ann).execute(Request.Origin.NET);
        assertEquals(true, follows.get(0).getIs_favorite());
    }

    @Test
    public void coinTasksNeedTheLoginKey() throws IOException {
        User u = user("coin1");
        UserTaskList tasks = new UserTaskListRequest(u).execute(Request.Origin.NET);
        // The first task group holds two tasks, and the share link carries the user's uid.
        assertEquals(2, tasks.getData().get(0).getData().size());
        assertTrue(tasks.getShare().getShare_url().contains("uid=" + u.getUid()));
        // Only the login key changes between the two calls, so the refusal comes from that key.
        u.setLoginKey("wrong");
        try {
            new UserTaskListRequest(u).execute(Request.Origin.NET);
            fail("a wrong login key is refused");
        } catch (IOException expected) {
            // HTTP 401
        }
    }

    @Test
    public void yearRankingPutsTheBestYearFirst() throws IOException {
        List<InvestItem> year = new InvestListRequest(2, 0).execute(Request.Origin.NET);
        // The first row must be ofa-1002 with profit 18.25, the top of the ranking.
        assertEquals("ofa-1002", year.get(0).invest_id);
        assertEquals("18.25", year.get(0).profit);
    }

    @Test
    public void savedPushSettingsComeBack() throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        // Sends keys setting_201 to setting_207, with 204 set to "2" and the rest to "0".
        // GetPushSettingRequest returns them keyed by the bare number as integers, so 204 reads
        // back as 2.
        for (int key = 201; key <= 207; key++)
            map.put("setting_" + key, key == 204 ? "2" : "0");
        new SavePushSettingRequest("777", map).execute(Request.Origin.NET);
        Map<Integer, Integer> saved = new GetPushSettingRequest("777").execute(Request.Origin.NET);
        assertEquals(2, (int) saved.get(204));
        assertEquals(0, (int) saved.get(201));
    }
}
