/*
 * Sends the discussion requests straight through the request classes, with no screens, against a
 * server that starts before each test and stops after it. setUp registers a new account and
 * installs an AccountProvider that returns its uid and login key, so the later like and comment
 * requests run as that user. One test likes a post twice and reads back the count and the likers.
 * The other posts a comment, replies to it and reads the list back.
 */
package com.dorvolin.a1.discuss;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.DefaultRequestFactory;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.AccountProvider;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.discuss.CommentsList;
import com.stock.rador.model.request.discuss.CommentsListRequest;
import com.stock.rador.model.request.discuss.DiscussDetails;
import com.stock.rador.model.request.discuss.DiscussDetailsRequest;
import com.stock.rador.model.request.discuss.LikeRequest;
import com.stock.rador.model.request.discuss.LikeUsersListRequest;
import com.stock.rador.model.request.discuss.SendCommentRequest;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** A post of the feed: its likes and its comments, as the discussion screens send them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiscussRequestsTest {
    /**
     * The anonymous account provider reads this field on every call, so it must be assigned before
     * any request needs the login.
     */
    private User user;

    @Before
    public void setUp() throws IOException {
        StandInServer.start(0);
        Consts.DEVICE_ID = "test-device";
        // The factory is given the app's "user" preferences, opened with mode 0 (private), before
        // the first request executes.
        DefaultRequestFactory.setUserSharePreferences(RuntimeEnvironment.getApplication().getSharedPreferences("user", 0));
        // Each run registers a new account; the two nanoTime calls produce an email and a short
        // name unlikely to clash with earlier ones, with the name's number kept under 100000.
        user = new RegisterRequest("d" + System.nanoTime() + "@mail.example", "d" + System.nanoTime() % 100000, "secret1").execute(Request.Origin.NET);
        DefaultRequestFactory.setAccountProvider(new AccountProvider() {
            public String getLoginUid() { return String.valueOf(user.getUid()); }
            public String getLoginKey() { return user.getLoginKey(); }
        });
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    // Like a post once (DiscussDetailsActivity), and see who liked it (ThumbUpListActivity).
    @Test
    public void likeOnceThenListed() throws IOException {
        DiscussDetails post = new DiscussDetailsRequest("1").execute(Request.Origin.NET);
        String type = post.getData().getSns().getType();
        String id = post.getData().getSns().getType_id();
        // A first like returns code 200 and repeating the same like returns 300, and the count
        // read back afterwards is "1".
        assertEquals(200, new LikeRequest(type, id).execute(Request.Origin.NET).getCode());
        assertEquals(300, new LikeRequest(type, id).execute(Request.Origin.NET).getCode());
        assertEquals("1", new DiscussDetailsRequest("1").execute(Request.Origin.NET).getData().getSns().getLike_count());
        // The likers list, read from offset 0 for up to 20 entries, starts with this test's user.
        assertEquals(String.valueOf(user.getUid()), new LikeUsersListRequest(type, id, 0, 20).execute(Request.Origin.NET).getList().get(0).getUser_id());
    }

    // Comment, then reply (CommentsListActivity): newest first, the reply names whom it answers.
    @Test
    public void commentThenReply() throws IOException {
        // A top-level comment leaves the reply-to user and the comment id empty.
        assertEquals(200, new SendCommentRequest("discuss", "1", "看好", "", "").execute(Request.Origin.NET).getCode());
        CommentsList first = new CommentsListRequest("discuss", "1", 0, 20).execute(Request.Origin.NET);
        String uid = String.valueOf(user.getUid());
        // The reply names the user it answers and the id of the comment that was listed first.
        assertEquals(200, new SendCommentRequest("discuss", "1", "同意", uid, first.getList().get(0).getId()).execute(Request.Origin.NET).getCode());
        CommentsList both = new CommentsListRequest("discuss", "1", 0, 20).execute(Request.Origin.NET);
        // Counts come back as strings; the newest comment, the reply, is listed first and carries
        // the user it answers.
        assertEquals("2", both.getResource().getComment_count());
        assertEquals("同意", both.getList().get(0).getComment());
        assertEquals(uid, both.getList().get(0).getRe_user().getUser_id());
    }
}
