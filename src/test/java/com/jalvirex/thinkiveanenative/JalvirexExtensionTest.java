/*
 * Builds a plain Activity as host, creates the extension's context, attaches the activity to it
 * and calls the witness-complete function from the context's function map. The test checks the
 * returned string, the last broadcast the application sent, and that the host activity is
 * finishing.
 */
package com.jalvirex.thinkiveanenative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The AIR host loads the extension, makes its context and calls a function by name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JalvirexExtensionTest {

    @Test
    public void witnessCompleteBroadcastsTheResultAndFinishesTheHost() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The context is created with an empty string argument, and the activity is set on it
        // before any function is called.
        FREContext context = new JalvirexExtension().createContext("");
        context.setActivity(host);

        // The function is looked up under the WITNESS_COMPLETE key and called with a single string
        // argument.
        FREObject answer = context.getFunctions().get(JalvirexExtensionContext.WITNESS_COMPLETE)
                .call(context, new FREObject[]{FREObject.newObject("witness_complete&0")});

        // The returned string differs from the argument, while the broadcast below carries the
        // argument unchanged as result_code.
        assertEquals("witness_complete1", answer.getAsString());
        List<Intent> sent = shadowOf(host.getApplication()).getBroadcastIntents();
        // Only the most recent broadcast is checked.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.jalvirex.action.VIDEORESULT", last.getAction());
        assertEquals("witness_complete&0", last.getStringExtra("result_code"));
        assertTrue(host.isFinishing());
    }
}
