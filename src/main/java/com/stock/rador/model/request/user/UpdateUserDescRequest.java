/*
 * Sends a user's new introduction text as a GET query together with the device id, numeric uid and
 * key, and reduces the reply to a Boolean based on its code. isLocalValid returns false, local
 * returns null, store does nothing and useDecrypt returns false.
 */
package com.stock.rador.model.request.user;

import android.net.Uri;
import android.net.Uri.Builder;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserDescRequest extends BaseRequest<Boolean> {
	
	private String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/api/UpdateUserIntro";
	
	private int uid;
	private String key;
    private String desc;
	
	public UpdateUserDescRequest(int uid, String key, String desc) {
		this.uid = uid;
		this.key = key;
        this.desc = desc;
	}

	@Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public Boolean local() {
        return null;
    }

    @Override
	protected Boolean convertJsonStr(String jsonStr) throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonStr);
        int code = jsonObject.getInt("code");
        // Codes 200 and 500 both count as success. Any other code, for example 404, gives false,
        // and a missing code throws JSONException.
        if (code == 200 || code == 500 ) {
            return true;
        } else {
            return false;
        }
	}

	@Override
	public HttpUriRequest getRequest() {
		Uri uri = Uri.parse(URL);
		
		Builder builder = uri.buildUpon();
		builder.appendQueryParameter("dev_id", Consts.DEVICE_ID);
		builder.appendQueryParameter("uid", String.valueOf(uid));
		builder.appendQueryParameter("key", key);
        // appendQueryParameter percent-encodes the text, so spaces and non-ASCII characters in the
        // introduction are escaped in the URL.
        builder.appendQueryParameter("intro", desc);
		return new HttpGet(builder.toString());
	}

    @Override
    public boolean useDecrypt() {
        return false;
    }

    @Override
    public void store(Boolean data) {

    }
}
