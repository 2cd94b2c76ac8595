/*
 * A bean that carries a client id and a cookie, with whatever else it inherits from BeanParent.
 */
package com.stock.rador.model.request.startaccount;

import com.stock.rador.model.request.BeanParent;

public class SMSCode extends BeanParent {
    private String client_id, cookie;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
