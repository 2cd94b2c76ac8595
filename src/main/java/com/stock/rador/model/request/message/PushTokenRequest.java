/*
 * Registers this device's push token by sending app, device and notification flags in one GET. The
 * URL is built from PushParams plus fixed values, then passed through Crypt.generalSign, and the
 * string it returns is what gets requested. Nothing is cached locally.
 */
package com.stock.rador.model.request.message;

import android.net.Uri;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class PushTokenRequest extends BaseRequest<Boolean> {
    private String URL = Consts.host("https://push.example") + "/push/reg.php";

    private PushParams pushParams;

    /**
     * pushParams must be non-null. Its five fields are read only when getRequest builds the URL.
     */
    public PushTokenRequest(PushParams pushParams) {
        super();
        this.pushParams = pushParams;
    }

    @Override
    protected Boolean convertJsonStr(String jsonStr) throws JSONException {
        return null;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri uri = Uri.parse(URL);
        // Badge, sound and alert are always sent as enabled and vibrate as disabled; task is
        // always register.
        uri = uri.buildUpon().appendQueryParameter("appname", "股票雷达")
                .appendQueryParameter("build", "1.0")
                .appendQueryParameter("appversion", pushParams.appVersion)
                .appendQueryParameter("deviceuid", Consts.DEVICE_ID)
                .appendQueryParameter("devicetoken", pushParams.token)
                .appendQueryParameter("devicename", pushParams.deviceName)
                .appendQueryParameter("devicemodel", pushParams.deviceModel)
                .appendQueryParameter("deviceversion", pushParams.deviceVersion)
                .appendQueryParameter("pushbadge", "enabled")
                .appendQueryParameter("pushsound", "enabled")
                .appendQueryParameter("pushalert", "enabled")
                .appendQueryParameter("task", "register")
                .appendQueryParameter("pushvibrate", "disabled")
                .appendQueryParameter("os", "Android")
                .build();
        
        // Signing comes after build, so Crypt.generalSign receives the complete query string. A
        // parameter appended later would not be part of the string passed to it.
        String url = Crypt.generalSign(uri.toString(), "sign");
        return new HttpGet(url);
    }

    @Override
    public void store(Boolean result) {
    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public Boolean local() {
        return null;
    }
}
