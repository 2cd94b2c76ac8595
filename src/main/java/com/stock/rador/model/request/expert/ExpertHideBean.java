/*
 * Holds a text, a button label and a url for one button.
 */
package com.stock.rador.model.request.expert;

import com.stock.rador.model.JsonBean;

@JsonBean
public class ExpertHideBean {
    public String text;
    public String btnText;
    public String url;
}
