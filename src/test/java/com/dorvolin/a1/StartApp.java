/*
 * Starts the StandInServer, runs the manifest's launcher through StartTest.launch, builds the
 * activity that launcher starts with that same intent and lets the main looper run. It then prints
 * the screen's class name and every visible, non-empty text in its view tree.
 */
package com.dorvolin.a1;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the stand-in server, launches the app from its manifest's
 * launcher, follows it to the first real screen and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + StandInServer.start(0));
        Intent next = StartTest.launch();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        // Runs work posted to the main looper during setup, so text filled in after creation is
        // printed too.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("first screen: " + screen.getName());
        print(activity.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth-first. A view that is not VISIBLE is skipped together with its whole
     * subtree, and a Button, being a TextView, prints its label.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
