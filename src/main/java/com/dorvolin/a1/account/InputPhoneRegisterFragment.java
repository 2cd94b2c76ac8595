package com.dorvolin.a1.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseFragment;

/**
 * Registration step where the phone number is entered. Click and text listeners all get this
 * fragment.
 */
public class InputPhoneRegisterFragment extends BaseFragment{
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inout_phone_register, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() is not null here because it returns the view inflated in onCreateView.
        // btn_next and next each get their own listener.
        getView().findViewById(R.id.btn_next).setOnClickListener(new NextClickListener(this));
        editPhone.addTextChangedListener(new PhoneTextWatcher(this));
        getView().findViewById(R.id.next).setOnClickListener(new SubmitClickListener(this));
    }
}
