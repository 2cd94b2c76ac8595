/*
 * Requests runtime permissions for a FragmentActivity. request checks each permission with
 * ContextCompat and answers at once when none is missing. Otherwise a RequestFragment without UI
 * takes the whole array, the tips and the callback; it asks in onCreate, shows tips for refusals,
 * removes itself and answers. Its fields live only in memory, so a fragment the system recreates
 * finds no callback and removes itself.
 */
package com.dorvolin.a1.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions on behalf of a screen: permissions already granted go straight to
 * the callback; the others are requested through a small headless fragment, so the screen needs no
 * onRequestPermissionsResult. A refused permission shows its tip (tips[i] explains permissions[i]).
 */
public class PermissionHelper {

    public interface Callback {
        /** Every permission asked for is granted. */
        void onGranted();

        /** At least one was refused. */
        void onDenied(List<String> denied);
    }

    /**
     * One shared instance; it has no fields, so each call depends only on its arguments.
     */
    private static final PermissionHelper instance = new PermissionHelper();

    public static PermissionHelper getInstance() {
        return instance;
    }

    public void request(FragmentActivity activity, int requestCode, String[] permissions, String[] tips, Callback callback) {
        List<String> missing = new ArrayList<String>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        // The fragment gets the full array, so permissions already granted are asked again and
        // come back granted.
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.tips = tips;
        fragment.requestCode = requestCode;
        fragment.callback = callback;
        // commitAllowingStateLoss lets the add go through even after the activity saved its state.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "permission_" + requestCode).commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        String[] tips;
        int requestCode;
        Callback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated without its caller: nothing to answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Only the low 8 bits of the code are passed, e.g. 300 & 0xff = 44; the result handler
            // ignores the code.
            requestPermissions(permissions, requestCode & 0xff);
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] asked, int[] results) {
            List<String> denied = new ArrayList<String>();
            // An empty answer counts every permission as refused; no tips show then, as the loop
            // below runs zero times.
            if (asked.length == 0 || results.length == 0) {
                for (String p : permissions) {
                    denied.add(p);
                }
            }
            for (int i = 0; i < asked.length && i < results.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(asked[i]);
                    for (int j = 0; j < permissions.length; j++) {
                        // The tip comes from the refused permission's index in the caller's array,
                        // e.g. {CAMERA, STORAGE} with STORAGE refused shows tips[1]; a null or
                        // short tips array skips the toast.
                        if (permissions[j].equals(asked[i]) && tips != null && j < tips.length) {
                            Toast.makeText(getActivity(), tips[j], Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                callback.onGranted();
            } else {
                callback.onDenied(denied);
            }
        }
    }
}
