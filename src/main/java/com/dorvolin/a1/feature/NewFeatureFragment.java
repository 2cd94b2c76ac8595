/*
 * Shows a titled screen whose body is a WebFragment loading the special-topic type list page under
 * ApiConfig.BASE_URL. onCreateView inflates the layout, then sets the title and shows the commit
 * image by hand. onResume puts the web page into the fragment_content container through the child
 * fragment manager.
 */
package com.dorvolin.a1.feature;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.base.WebFragment;
import com.stock.rador.model.request.ApiConfig;

public class NewFeatureFragment extends BaseFragment {

    public static NewFeatureFragment newInstance() {
        return new NewFeatureFragment();
    }

    @BindView(R.id.title_home)
    TextView title_home;

    Fragment webFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen puts in a new web fragment and loads
        // the page again.
        loadWebFragment();
    }

    public void loadWebFragment() {
        webFragment = WebFragment.newInstance(ApiConfig.BASE_URL + "/h5/specialtopic/typelist");
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any web fragment already in the container before adding this one under
        // the tag home_list, so repeated resumes do not stack them.
        transaction.replace(R.id.fragment_content, webFragment, "home_list");
        transaction.commitAllowingStateLoss();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_feature, null);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    private void bindViews(View view) {
        // Assigns title_home directly from the inflated view, so the heading is set without
        // relying on the binder.
        title_home= (TextView) view.findViewById(R.id.title_home);
        title_home.setText("雷达专题");
        view.findViewById(R.id.commit_img).setVisibility(View.VISIBLE);
    }
}
