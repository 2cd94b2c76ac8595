/*
 * Adds a private email and reset_id to what BeanParent supplies. Both are reached only through the
 * getters and setters, and both stay null until they are set.
 */
package com.stock.rador.model.request.realstock;

import com.stock.rador.model.JsonBean;
import com.stock.rador.model.request.BeanParent;

@JsonBean
public class DWReset extends BeanParent {
    private String email;
    private String reset_id;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getReset_id() {
        return reset_id;
    }

    public void setReset_id(String reset_id) {
        this.reset_id = reset_id;
    }
}
