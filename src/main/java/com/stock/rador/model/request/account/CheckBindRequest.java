/*
 * Checks whether an OAuth identity is already bound, by posting the token, device id and open id
 * to the checkbind endpoint. getRequest turns the OauthInfo passed to the constructor into a
 * form-encoded POST. convertJsonStr turns the JSON reply into a User whose message comes from the
 * numeric code. The uid, login key, user name and optional trade type come from the reply fields.
 */
package com.stock.rador.model.request.account;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckBindRequest extends BaseRequest<User>{

	private static final String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/api/checkbind";
	
	private OauthInfo info;
	
	public CheckBindRequest(OauthInfo info){
		this.info = info;
	}
	
	@Override
	public HttpUriRequest getRequest() {
		HttpPost post = new HttpPost(URL);
        List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
        // The field name is spelled "opendId" as the server expects it; renaming it changes what
        // the server receives.
        pairs.add(new BasicNameValuePair("token", info.token));
        pairs.add(new BasicNameValuePair("dev_id", Consts.DEVICE_ID));
        pairs.add(new BasicNameValuePair("app_type", "101"));
        pairs.add(new BasicNameValuePair("opendId",info.uid));
        // A provider other than "weibo" or "qq", or a null one, adds no "type" pair at all.
        if("weibo".equals(info.provider)){
		    pairs.add(new BasicNameValuePair("type","1"));
		}else if("qq".equals(info.provider)){
		    pairs.add(new BasicNameValuePair("type","2"));
		}
        
        try {
			post.setEntity(new UrlEncodedFormEntity(pairs));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return post;
	}

	@Override
	public void store(User data) {
	}

	@Override
	protected User convertJsonStr(String jstr) throws JSONException {
		
		User user =new User();
		// Parsing happens outside the try, so malformed JSON throws JSONException to the caller
		// instead of yielding a blank User.
		JSONObject result = new JSONObject(jstr);
        try {
        	String code = result.getString("code");
        	// Integer.valueOf throws on a non-numeric code, and the catch below swallows it,
        	// leaving the message and every other field unset.
        	switch(Integer.valueOf(code)){
        	case 200:
        		user.setMgs("登录成功");
        		break;
        	case 300:
        		user.setMgs("用户不存在");
        		break;
        	case 301:
        		user.setMgs("用户名或密码错误");
        		break;
        	case 302:
        		user.setMgs("密码尝试次数过多");
        		break;
 
        	case 400:
        		user.setMgs("设备id为空");
        		break;
        	case 401:
        		user.setMgs("邮箱不正确");
        		break;
        	case 404:
        			user.setMgs("昵称已经存在");
        		break;
        	case 406:
        		user.setMgs("户类型不正确");
        		break;
        	default:
        		user.setMgs("登录失败");
        		break;
        	
        	}
        	
        	// Reached for every code, not only 200. For {"code":"301"} with no "uid", the message
        	// is already set, getInt throws, and the catch returns a User that keeps only that
        	// message.
        	user.setUid(result.getInt("uid"));
            user.setLoginKey(result.getString("login_key"));
            user.setUserName(result.getString("user_name"));
            if(result.has("trade_type")){
            	user.setTradeType(result.getString("trade_type"));
            }
		} catch (Exception e) {
		}
        return user;
	}

	@Override
	public boolean isLocalValid() {
		// Returns false, and local() returns null, so this request never offers a stored result.
		return false;
	}

	@Override
	public User local() {
		return null;
	}

	@Override
	public boolean useDecrypt() {
		return false;
	}

}
