/*
 * Builds a File, and optionally a file Uri, for a named image inside a "stockrador" folder under
 * the shared public Pictures directory, creating that folder on first use.
 */
package com.dorvolin.a1.common;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class ImageUtils {

    /**
     * Returns null whenever getOutputMediaFile does, so callers must check before using the Uri.
     */
    public static Uri getOutputMediaFileUri(String fileName){
        File f = getOutputMediaFile(fileName);
        return f == null ? null : Uri.fromFile(f);
    }

    public static File getOutputMediaFile(String fileName){
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "stockrador");
        if (mediaStorageDir != null) {
            if (! mediaStorageDir.exists()){
                // If the folder is missing and mkdirs fails, the method returns null instead of a
                // path.
                if (! mediaStorageDir.mkdirs()){
                    return null;
                }
            }
        }
        // Only the folder is created here; the file itself is not.
        return new File(mediaStorageDir.getPath() + File.separator + fileName);
    }

}
