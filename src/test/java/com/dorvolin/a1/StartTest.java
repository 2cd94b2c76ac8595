package com.dorvolin.a1;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The launcher of the manifest opens the guide on the first launch only, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    static Intent launch() throws Exception {
        return launch(null);
    }

    /** Launches the manifest's launcher activity (from a tapped notification with this content, if any) and returns the screen it goes on to. */
    static Intent launch(String pushContent) throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (pushContent != null) launcher.putExtra("custom_content", pushContent);
        Class<? extends Activity> first = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity welcome = Robolectric.buildActivity(first, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheGuideOnce() throws Exception {
        assertEquals(GuideLineActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
