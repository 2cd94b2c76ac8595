/*
 * Hosts the expert title grid in a child container and can show a back button. newInstance stores
 * the flag in the arguments bundle, and onViewCreated reads it to show or hide the button. The
 * child ExpertTitleFragment is added only while the container is still empty.
 */
package com.dorvolin.a1.expert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseFragment;

/**
 * The expert tab of MainActivity (and the body of ExpertFragmentActivity): the grid of expert
 * titles (ExpertTitleFragment). Opened from an activity (newInstance(true)) it shows a back
 * button that closes that activity.
 */
public class ExpertFragment extends BaseFragment {

    /**
     * Arguments key for the boolean that onViewCreated reads to decide whether the back button is
     * visible.
     */
    private static final String SHOW_BACK = "show_back";

    public static ExpertFragment newInstance(boolean showBack) {
        ExpertFragment fragment = new ExpertFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOW_BACK, showBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.expert_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View back = view.findViewById(R.id.btn_back);
        // A fragment built without newInstance has no arguments, so its button stays hidden.
        boolean showBack = getArguments() != null && getArguments().getBoolean(SHOW_BACK);
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        back.setOnClickListener(this);
        // After recreation the child fragment manager restores the earlier ExpertTitleFragment by
        // itself, so adding only into an empty container avoids a second copy.
        if (getChildFragmentManager().findFragmentById(R.id.expert_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.expert_container, new ExpertTitleFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            // The button is GONE unless showBack was true, so this runs only for the
            // newInstance(true) case.
            getActivity().finish();
        }
    }
}
