// Stand-in for the AnyChat video SDK's video renderer: binds surfaces to users.
package com.soltetra.anychat;

import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

public class AnyChatVideoHelper {
    private final List<SurfaceHolder> holders = new ArrayList<SurfaceHolder>();
    private final List<Integer> users = new ArrayList<Integer>();

    /**
     * Only records the surface here; unlike AnyChat's renderer, no video is ever drawn into it.
     */
    public int bindVideo(SurfaceHolder holder) {
        holders.add(holder);
        users.add(0);
        return holders.size() - 1;
    }

    public void SetVideoUser(int index, int userId) {
        if (index >= 0 && index < users.size()) {
            users.set(index, userId);
        }
    }
}
