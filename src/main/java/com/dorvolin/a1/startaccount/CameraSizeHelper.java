/*
 * Returns a camera's supported picture or preview sizes sorted by area, largest first, as a new
 * list; a null list from the camera stays null.
 */
package com.dorvolin.a1.startaccount;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The camera's supported picture and preview sizes, largest first (null when it names none). */
public class CameraSizeHelper {

    public static List<Camera.Size> getPictureSizes(Camera.Parameters parameters) {
        return largestFirst(parameters.getSupportedPictureSizes());
    }

    public static List<Camera.Size> getPreviewSizes(Camera.Parameters parameters) {
        return largestFirst(parameters.getSupportedPreviewSizes());
    }

    private static List<Camera.Size> largestFirst(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        // Sorting a copy leaves the list from Camera.Parameters in its own order.
        List<Camera.Size> sorted = new ArrayList<Camera.Size>(sizes);
        Collections.sort(sorted, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size a, Camera.Size b) {
                // Areas are multiplied as long so they cannot overflow; b before a gives
                // descending order, e.g. 1920x1080 (2073600) before 1280x720 (921600).
                return Long.compare((long) b.width * b.height, (long) a.width * a.height);
            }
        });
        return sorted;
    }
}
