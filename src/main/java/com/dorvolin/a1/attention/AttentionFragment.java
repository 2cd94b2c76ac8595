package com.dorvolin.a1.attention;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseFragment;

/**
 * The attention tab of MainActivity: the same body as AttentionActivity
 * (attention_activity_layout).
 */
public class AttentionFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.attention_activity_layout, container, false);
    }
}
