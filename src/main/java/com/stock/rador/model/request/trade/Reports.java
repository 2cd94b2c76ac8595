/*
 * Pairs a display name with a file URL as a JsonBean on BeanParent; both are Strings, stored and
 * returned without checks.
 */
package com.stock.rador.model.request.trade;

import com.stock.rador.model.JsonBean;
import com.stock.rador.model.request.BeanParent;

@JsonBean
public class Reports extends BeanParent {
    private String display_name;
    private String file_url;

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

}
