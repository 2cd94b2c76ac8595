/*
 * Base for list fragments bound to one expert. onCreate reads the Serializable "profile" argument
 * into expert, so the fragment must be created with arguments that hold this key.
 */
package com.dorvolin.a1.base;

import android.os.Bundle;

import com.stock.rador.model.request.expert.Expert;

public abstract class ExpertBaseListFragment extends PullToRefreshListFragment{

    protected Expert expert;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expert = (Expert)getArguments().getSerializable("profile");
    }
}
