/*
 * Values a caller fills in for PushTokenRequest to send at registration.
 */
package com.stock.rador.model.request.message;

public class PushParams {
    public String token;
    public String deviceName;
    public String deviceModel;
    public String deviceVersion;
    public String appVersion;
}
