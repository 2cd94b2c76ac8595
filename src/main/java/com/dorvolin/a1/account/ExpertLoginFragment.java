/*
 * Shows the expert_login layout in a plain fragment and always reports that an enclosing
 * ScrollViewSuperExtend should intercept touches.
 */
package com.dorvolin.a1.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.view.ScrollViewSuperExtend;


public class ExpertLoginFragment extends BaseFragment implements View.OnClickListener,ScrollViewSuperExtend.OnInterceptTouchListener{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.expert_login,null);
        return view;
    }

    /**
     * Returns true unconditionally, so the parent handles every gesture while this page is shown.
     */
    @Override
    public boolean needIntercept() {
        return true;
    }
}
