/*
 * Reads the app's own version name from PackageManager and shows it with a "V" prefix.
 */
package com.dorvolin.a1.more;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseFragment;

/**
 * The about tab of MainActivity: shows the installed version name.
 */
public class AboutFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about_fragment, container, false);
        try {
            // For example, version name "1.2" is shown as "V1.2".
            String versionName = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
            ((TextView) view.findViewById(R.id.version)).setText("V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return view;
    }
}
