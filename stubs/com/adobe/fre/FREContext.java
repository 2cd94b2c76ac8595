// Stand-in for the Adobe AIR runtime: an extension context; the host gives it the Activity it runs in
// and looks its functions up by name.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext {
    private Activity activity;

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() throws IllegalStateException {
        if (activity == null) {
            throw new IllegalStateException("extension context has no host Activity");
        }
        return activity;
    }

    /** Called by the host when it creates the context. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** The status events sent to the ActionScript side (code, level), oldest first. */
    public final java.util.List<String[]> statusEvents = new java.util.ArrayList<String[]>();

    /** Sends a status event to the ActionScript side; the stand-in host keeps it in statusEvents. */
    public void dispatchStatusEventAsync(String code, String level) {
        statusEvents.add(new String[]{code, level});
    }
}
