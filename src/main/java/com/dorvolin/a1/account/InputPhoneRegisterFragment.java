/*
 * First step of phone sign-up: the user enters a mobile number, which isPhoneValid checks with a
 * regex. PhoneTextWatcher enables or disables both next buttons after each edit. A click on either
 * button requests a code for the number and starts PhoneRegisterActivity with the host's extras
 * plus "phone". All three listeners read editPhone, which ButterKnife fills in onViewCreated.
 */
package com.dorvolin.a1.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseFragment;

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
        // Must come before the listener setup, because editPhone is null until it is bound.
        ButterKnife.bind(this, view);
        getView().findViewById(R.id.btn_next).setOnClickListener(new NextClickListener(this));
        editPhone.addTextChangedListener(new PhoneTextWatcher(this));
        getView().findViewById(R.id.next).setOnClickListener(new SubmitClickListener(this));
    }

    /** True for an 11-digit mainland mobile number. */
    boolean isPhoneValid() {
        // matches() tests the whole text, so "12345678901" passes, while a ten-digit text, one
        // containing a space, or one not starting with 1 fails.
        return editPhone.getText().toString().matches("^1\\d{10}$");
    }

    /**
     * Sends the SMS code to the number and opens the second step (PhoneRegisterActivity) with it,
     * passing on the host's routing extras.
     */
    static class NextClickListener implements View.OnClickListener {
        private final InputPhoneRegisterFragment fragment;

        NextClickListener(InputPhoneRegisterFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Does nothing for an invalid number, or once the fragment is detached and
            // getActivity() returns null, which the lines below would dereference.
            if (!fragment.isPhoneValid() || fragment.getActivity() == null) return;
            String phone = fragment.editPhone.getText().toString();
            // The task does not read its activity argument, so null is passed here; the code
            // request goes out before the next screen opens.
            new PhoneRegisterActivity.VoiceCodeTask(null, phone).execute();
            Intent intent = new Intent(fragment.getActivity(), PhoneRegisterActivity.class);
            // Whatever extras started the host activity, such as the routing extras
            // PhoneRegisterActivity reads, are copied first, so the "phone" put afterwards
            // replaces any phone extra among them.
            if (fragment.getActivity().getIntent().getExtras() != null) {
                intent.putExtras(fragment.getActivity().getIntent().getExtras());
            }
            intent.putExtra("phone", phone);
            fragment.startActivity(intent);
        }
    }

    /** The keyboard's / bottom "next": the same step as btn_next. */
    static class SubmitClickListener extends NextClickListener {
        SubmitClickListener(InputPhoneRegisterFragment fragment) {
            super(fragment);
        }
    }

    /** Enables both next buttons only while the number is a valid mobile number. */
    static class PhoneTextWatcher implements TextWatcher {
        private final InputPhoneRegisterFragment fragment;

        PhoneTextWatcher(InputPhoneRegisterFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // getView() is null once the fragment's view is gone, so text events that arrive after
            // that are ignored.
            if (fragment.getView() == null) return;
            fragment.getView().findViewById(R.id.btn_next).setEnabled(fragment.isPhoneValid());
            fragment.getView().findViewById(R.id.next).setEnabled(fragment.isPhoneValid());
        }
    }
}
