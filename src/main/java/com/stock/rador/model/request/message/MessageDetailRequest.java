/*
 * Fetches the full content of one listed message and maps the reply's data object onto
 * MessageDetail with Gson. The request identifies the message by the msg_type and msg_id of a
 * Message, so the Message passed in must be non-null with those fields set.
 */
package com.stock.rador.model.request.message;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class MessageDetailRequest extends BaseRequest<MessageDetail> {

	private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/message/show";
	private Message message;
	private String uid;

	public MessageDetailRequest(Message message, String uid) {
		super();
		this.message = message;
		this.uid = uid;
	}

	@Override
	protected MessageDetail convertJsonStr(String jsonStr) throws JSONException {
		// Parse errors are not caught here, unlike in the list and count requests. A reply without
		// data makes get return null, and the chained call then throws out of convertJsonStr.
		JsonObject jsonObject = parser.parse(jsonStr).getAsJsonObject()
				.get("data").getAsJsonObject();
		Gson gson = new Gson();
		MessageDetail messageDetail = gson.fromJson(jsonObject,
				MessageDetail.class);
		return messageDetail;
	}

	@Override
	public HttpUriRequest getRequest() {
		Uri uri = Uri.parse(URL);
		uri = uri.buildUpon()
				.appendQueryParameter("msg_type", message.msgType)
				.appendQueryParameter("msg_id", message.msgId)
				.appendQueryParameter("device_id", Consts.DEVICE_ID)
				.appendQueryParameter("login_uid", uid).build();
		return new HttpGet(uri.toString());
	}

	@Override
	public void store(MessageDetail result) {
	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	public MessageDetail local() {
		return null;
	}

}
