/*
 * Uploads an avatar image by posting its bytes, the uid and the device id as a multipart form, and
 * returns the image_url from the JSON reply. Any parse failure, or a missing image_url, yields an
 * empty string rather than an exception. isLocalValid, local and store are overridden so that no
 * local value is offered or kept.
 */
package com.stock.rador.model.request.user;

import com.google.gson.JsonObject;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;

public class UploadUserImageRequest extends BaseRequest<String> {

	private String URL = Consts.HOST_HTTP_GU360 + "/ProductApi/UploadHeadImg";

	private int uid;
	private byte[] bytes;

	public UploadUserImageRequest(int uid,byte[] bytes) {
		this.uid = uid;
		this.bytes = bytes;
	}

	@Override
	protected String convertJsonStr(String jsonStr) throws JSONException {
		String image_url = "";
		try{
			JsonObject json = parser.parse(jsonStr).getAsJsonObject();
			// getAsString fails on a missing key or a JSON null; the surrounding catch then leaves
			// the empty default in place.
			image_url = json.get("image_url").getAsString();
		} catch (Exception e){

		}
		return image_url;
	}

    @Override
    public boolean useDecrypt() {
        return false;
    }

    @Override
	public HttpUriRequest getRequest() {
		HttpPost post = new HttpPost(URL);
		MultipartEntity entity = new MultipartEntity();
		// The bytes go out under the field name AvatarUpload[image], labelled image/jpeg with the
		// file name avatar.png.
		entity.addPart("AvatarUpload[image]", new ByteArrayBody(bytes,"image/jpeg", "avatar.png"));
		// If a StringBody cannot be created, the exception is dropped and the post is sent with
		// whatever parts were already added.
		try {
			entity.addPart("uid", new StringBody(String.valueOf(uid)));
			entity.addPart("dev_id", new StringBody(Consts.DEVICE_ID));
		} catch (UnsupportedEncodingException e) {
		}
		post.setEntity(entity);
		return post;
	}

    @Override
    public void store(String data) {

    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public String local() {
        return null;
    }
}
