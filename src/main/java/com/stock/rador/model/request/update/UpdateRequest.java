/*
 * Checks for an app update by sending the OS name and the current version code as a GET query. It
 * then reads the "Android" object of the JSON reply into an UpdateInfo holding the download URL,
 * an update flag and the text to show. isLocalValid returns false, local returns null and store
 * does nothing, so this request offers and keeps no local copy.
 */
package com.stock.rador.model.request.update;

import android.net.Uri;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateRequest extends BaseRequest<UpdateInfo> {
	
	private static String URL = Consts.HOST_APIV2_66ZHANG_COM
			+ "/chkupdate.php";
	
	private int versionCode;
	
	public UpdateRequest(int versionCode) {
		this.versionCode = versionCode;
	}

	@Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public UpdateInfo local() {
        return null;
    }

    @Override
	protected UpdateInfo convertJsonStr(String jsonStr) throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonStr).getJSONObject("Android");
		UpdateInfo updateInfo = new UpdateInfo();
		updateInfo.setApkUrl(jsonObject.getString("url"));
		// The update flag is read as an integer; a missing or non-numeric value throws
		// JSONException.
		updateInfo.setShouldUpdate(jsonObject.getInt("update"));
		updateInfo.setUpdateText(jsonObject.getString("text"));
		return updateInfo;
	}

	@Override
	public HttpUriRequest getRequest() {
		Uri uri = Uri.parse(URL);
		Uri.Builder builder = uri.buildUpon();
		builder.appendQueryParameter("os", "Android");
		builder.appendQueryParameter("ver", String.valueOf(versionCode));
		return new HttpGet(builder.toString());
	}

    @Override
    public void store(UpdateInfo data) {

    }
}
