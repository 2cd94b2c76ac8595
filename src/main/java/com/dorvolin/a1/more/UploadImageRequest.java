/*
 * Sends a JPEG image and the device ID as a multipart POST to the upload endpoint, and turns the
 * JSON reply into a success flag. For the codes it knows, the reply's code and message are copied
 * into the Message object given to the constructor.
 */
package com.dorvolin.a1.more;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageRequest extends BaseRequest<Boolean>{
    private String URL =  Consts.HOST_HTTP_GU360 + "/ProductApi/UploadImg";
    private byte[] bytes;
    private FeedbackFragment.Message msg;

    public UploadImageRequest(FeedbackFragment.Message msg,byte[] bytes){
        this.bytes = bytes;
        this.msg =msg;
    }

    @Override
    protected Boolean convertJsonStr(String jsonStr) throws JSONException {
        // The result stays false unless the code is 200; a JSON error is printed and also gives
        // false.
        boolean result = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String responseCode = jsonObject.getString("code");
            // The code arrives as a string and is parsed with Integer.valueOf; a non-numeric code
            // throws NumberFormatException, which the catch below does not cover.
            switch (Integer.valueOf(responseCode)) {
                case 200:
                    result = true;
                    // For 200, 201 to 204 and 209, the code and message are copied into msg; any
                    // other code leaves msg untouched and returns false.
                    msg.code = jsonObject.getString("code");
                    msg.msg = jsonObject.getString("msg");
                    break;
                case 201:
                    msg.code = jsonObject.getString("code");
                    msg.msg = jsonObject.getString("msg");
                    result = false;
                    break;
                case 202:
                    msg.code = jsonObject.getString("code");
                    msg.msg = jsonObject.getString("msg");
                    result = false;
                    break;
                case 203:
                    msg.code = jsonObject.getString("code");
                    msg.msg = jsonObject.getString("msg");
                    result = false;
                    break;
                case 204:
                    msg.code = jsonObject.getString("code");
                    msg.msg = jsonObject.getString("msg");
                    result = false;
                    break;
                case 209:
                    msg.code = jsonObject.getString("code");
                    msg.msg = jsonObject.getString("msg");
                    result = false;
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean useDecrypt() {
        return false;
    }

    @Override
    public HttpUriRequest getRequest() {
        HttpPost httpPost = new HttpPost(URL);
        MultipartEntity multipartEntity = new MultipartEntity();
        // The image goes in the "image" part under the fixed file name "problem.jpg", typed
        // image/jpeg.
        multipartEntity.addPart("image", new ByteArrayBody(bytes, "image/jpeg", "problem.jpg" ) );
        try {
            // If the device ID can't be encoded, this part is left out and the request is sent
            // with the image alone.
            multipartEntity.addPart("dev_id", new StringBody(Consts.DEVICE_ID));
        } catch (UnsupportedEncodingException e) {
            //Ignore
        }
        httpPost.setEntity(multipartEntity);
        return httpPost;
    }
    @Override
    public boolean isLocalValid() {
        return false;
    }



}
