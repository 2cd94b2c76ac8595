/*
 * Holds an ad response: begin and end dates, a code, state and msg, with the ad's images, type and
 * gourl in the nested data class.
 */
package com.stock.rador.model.request.ad;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;

@JsonBean
public class Advertistment implements Serializable{
    public String begin_date;
    public String end_date;
    public int code;
    public int state;
    public String msg;
    public data data;

    @JsonBean
    public static class data implements Serializable{
        public String portrait_img;
        public String landscape_img;
        public int type;
        public String gourl;
    }
}
