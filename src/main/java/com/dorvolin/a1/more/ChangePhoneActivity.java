package com.dorvolin.a1.more;

import com.stock.rador.model.request.realstock.GetPhoneCodeRequest;

/**
 * Replaces the bound phone number (opened from ModifyUserActivity while one is bound): the same
 * steps as BindPhoneActivity with the "change" type.
 */
public class ChangePhoneActivity extends BindPhoneActivity {

    @Override
    protected String bindType() {
        return GetPhoneCodeRequest.TYPE_UPDATE;
    }
}
