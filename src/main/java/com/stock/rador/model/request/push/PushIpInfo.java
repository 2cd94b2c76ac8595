/*
 * Holds an int code and a list of hub address strings.
 */
package com.stock.rador.model.request.push;

import com.stock.rador.model.JsonBean;

import java.util.List;

/**
 * 推送服务器地址
 */
@JsonBean
public class PushIpInfo {

    public int code;
    public List<String> hubs;
}
