package com.dorvolin.a1.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.DefaultRequestFactory;
import com.squareup.picasso.Picasso;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.ad.Bargain;
import com.stock.rador.model.request.ad.HomeBargainReqeust;
import com.stock.rador.model.request.home.Category;
import com.stock.rador.model.request.home.CategoryListRequest;
import com.stock.rador.model.request.home.HomeExpertFeed;
import com.stock.rador.model.request.home.HomeFeedRequest;
import com.stock.rador.model.request.home.PublishCommentRequest;
import com.stock.rador.model.request.update.UpdateRequest;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** The home jobs' requests, as HomeListFragment, CategoryFragment and CommentActivity build them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeRequestsTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start(0);
        Consts.DEVICE_ID = "test-device";
        DefaultRequestFactory.setUserSharePreferences(RuntimeEnvironment.getApplication().getSharedPreferences("user", 0));
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** The feed by type (trades only for 交易) and paging by offset; the banner list. */
    @Test
    public void feedByTypeAndPage() throws Exception {
        List<HomeExpertFeed> all = new HomeFeedRequest("3685057", 0, HomeListFragmentTypes.ALL).execute(Request.Origin.NET);
        List<HomeExpertFeed> deals = new HomeFeedRequest("3685057", 0, HomeListFragmentTypes.DEAL).execute(Request.Origin.NET);
        assertTrue(all.size() > deals.size());
        for (HomeExpertFeed f : deals) {
            assertEquals(1, f.getType());
        }
        assertEquals(0, new HomeFeedRequest("3685057", all.size(), 0).execute(Request.Origin.NET).size());
        // off the main thread, as its loader runs it: it fetches the banner pictures
        List<Bargain> bargains = Executors.newSingleThreadExecutor().submit(() -> new HomeBargainReqeust(RuntimeEnvironment.getApplication(),
                new Picasso.Builder(RuntimeEnvironment.getApplication()).build(), "1", "big").execute(Request.Origin.NET)).get();
        assertEquals("2", bargains.get(0).getType());
    }

    /** The shortcut icons come with the types CategoryFragment.click() opens. */
    @Test
    public void shortcutIcons() throws Exception {
        List<Category> categories = new CategoryListRequest(RuntimeEnvironment.getApplication()).execute(Request.Origin.NET);
        assertEquals("quotes", categories.get(0).type);
        assertEquals(7, categories.size());
    }

    /** A comment earns a coin and tops the 讨论 feed with its tag; an empty text is refused. */
    @Test
    public void publishComment() throws Exception {
        User u = new RegisterRequest("commenter@mail.example", "commenter1", "secret1").execute(Request.Origin.NET);
        assertEquals("1", new PublishCommentRequest(u, "600000", "看好", "up").execute(Request.Origin.NET));
        HomeExpertFeed top = new HomeFeedRequest(String.valueOf(u.getUid()), 0, 3).execute(Request.Origin.NET).get(0);
        assertEquals("看好", top.getDesc());
        assertEquals(1, top.getTrend());
        assertEquals("请输入要发布的内容", new PublishCommentRequest(u, "600000", "", "").execute(Request.Origin.NET));
    }

    /** The update check answers "no update" (getShouldUpdate 0). */
    @Test
    public void updateCheck() throws Exception {
        assertEquals(0, new UpdateRequest(1).execute(Request.Origin.NET).getShouldUpdate());
    }

    /** HomeListFragment.TYPE_ALL / TYPE_DEAL (the fragment is not in the build yet). */
    private static final class HomeListFragmentTypes {
        static final int ALL = 0;
        static final int DEAL = 1;
    }
}
