/*
 * Registers a user, saves it in UserCenter, types a description on ModifyNameActivity and presses
 * OK. It then checks that the screen finishes and that the text reached both the server's
 * UserRoutes.intro map, keyed by uid, and the user stored in UserCenter.
 */
package com.dorvolin.a1.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import server.UserRoutes;

/** ModifyUserActivity's description row (ModifyNameActivity) saves the text on the server and in UserCenter. */
@RunWith(RobolectricTestRunner.class)
public class ModifyNameScreenTest {

    @After
    public void tearDown() {
        // The server is started inside the test, so stopping it here gives each run a fresh
        // server.
        StandInServer.stop();
    }

    @Test
    public void descriptionSaved() throws Exception {
        StandInServer.start(0);
        String name = "d" + System.nanoTime() % 100000;
        User u = new RegisterRequest(name + "@mail.test", name, "secret1").execute(Request.Origin.NET);
        UserCenter userCenter = new UserCenter(RuntimeEnvironment.getApplication());
        userCenter.saveUser(u);
        ModifyNameActivity screen = Robolectric.buildActivity(ModifyNameActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_name)).setText("价值投资");
        screen.findViewById(R.id.btn_ok).performClick();
        // The loop idles the main looper and sleeps 50 ms, up to 100 times, which is about 5
        // seconds. It stops early once the screen is finishing. Idling runs the callbacks posted
        // after the background save completes.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // This fails if the loop ran out of rounds before the screen finished.
        assertTrue(screen.isFinishing());
        assertEquals("价值投资", UserRoutes.intro.get(u.getUid()));
        assertEquals("价值投资", userCenter.getLoginUser().getDesc());
    }
}
