/*
 * Calls the search requests directly, as the search screens build them, with a StandInServer
 * started and stopped around each test. setUp sets the device id and DefaultRequestFactory's user
 * preference store but logs no one in. Stock search is made with Origin.BOTH and a typed key. User
 * search goes to the network with a name and an offset.
 */
package com.dorvolin.a1.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.stock.rador.dao.SearchStock;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.DefaultRequestFactory;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.Profile;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.search.SearchExpertRequest;
import com.stock.rador.model.request.search.SearchListRequest;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** The search jobs' requests, as SearchActivity and SearchExpertFragment build them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchRequestsTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start(0);
        Consts.DEVICE_ID = "test-device";
        Application app = RuntimeEnvironment.getApplication();
        DefaultRequestFactory.setUserSharePreferences(app.getSharedPreferences("user", 0));
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Typing 600 finds the two 600xxx stocks; a typed acronym finds its stock; no match is empty. */
    @Test
    public void typeAheadStockSearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The first call's result is discarded, and only the second call with the same key is
        // checked.
        new SearchListRequest(app, "600").execute(Request.Origin.BOTH);
        List<SearchStock> found = new SearchListRequest(app, "600").execute(Request.Origin.BOTH);
        assertEquals(2, found.size());
        assertTrue(found.get(0).getCode().startsWith("600"));
        // The acronym payh finds the stock named in the assertion, so matches are not limited to
        // code prefixes.
        assertEquals("平安银行", new SearchListRequest(app, "payh").execute(Request.Origin.BOTH).get(0).getName());
        // A key with no match gives an empty list, not null, so size is 0.
        assertEquals(0, new SearchListRequest(app, "999").execute(Request.Origin.BOTH).size());
    }

    /** Users by name, 15 per page; the next page holds the rest. */
    @Test
    public void userSearchPagedBy15() throws Exception {
        // Seventeen users share the prefix abc, so offset 0 returns a full page of 15 and offset
        // 15 returns the remaining 2.
        for (int i = 0; i < 17; i++)
            new RegisterRequest("abc" + i + "@mail.example", "abc" + i, "secret1").execute(Request.Origin.NET);
        List<Profile> first = new SearchExpertRequest("abc", 0).execute(Request.Origin.NET);
        assertEquals(15, first.size());
        assertEquals(2, new SearchExpertRequest("abc", 15).execute(Request.Origin.NET).size());
        // This nickname comes from data already on the server, not from the users registered in
        // this test.
        assertEquals("稳健投资", new SearchExpertRequest("稳健", 0).execute(Request.Origin.NET).get(0).getNickName());
    }
}
