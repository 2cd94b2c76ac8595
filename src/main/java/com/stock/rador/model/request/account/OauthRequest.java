/*
 * Binds a third-party identity to an account by posting the OauthInfo fields to the userbind
 * endpoint as UTF-8 form data. It sends more than CheckBindRequest does: the display name and
 * avatar URL. The reply's code becomes a message on the returned User, along with the uid, login
 * key and optional trade type. The user name comes from the OauthInfo rather than from the reply.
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

public class OauthRequest extends BaseRequest<User>{

	private static final String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/api/userbind";
	
	private OauthInfo info;
	
	public OauthRequest(OauthInfo info){
		this.info = info;
	}
	
	@Override
	public HttpUriRequest getRequest() {
		HttpPost post = new HttpPost(URL);
        List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
        pairs.add(new BasicNameValuePair("token", info.token));
        pairs.add(new BasicNameValuePair("dev_id", Consts.DEVICE_ID));
        pairs.add(new BasicNameValuePair("user_name", info.name));
        pairs.add(new BasicNameValuePair("avatar", info.imageUrl));
        pairs.add(new BasicNameValuePair("app_type", "101"));
        // "opendId" is the exact field name the server receives; the "type" pair below is added
        // only for "weibo" (1) or "qq" (2).
        pairs.add(new BasicNameValuePair("opendId", info.uid));

        if("weibo".equals(info.provider)){
            pairs.add(new BasicNameValuePair("type", "1"));
        }else if ("qq".equals(info.provider)){
            pairs.add(new BasicNameValuePair("type", "2"));
        }
        
        try {
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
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
		
		User user = new User();
        // Malformed JSON throws JSONException from here, outside the try.
        JSONObject result = new JSONObject(jstr);
        try {
        	String code = result.getString("code");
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
        	// This endpoint's 401 and 402 carry their own meanings: missing parameters and an
        	// invalid user name. It has no 400 case.
        	case 401:
        		user.setMgs("缺少必要参数");
        		break;
        	case 402:
        		user.setMgs("用户名不合法");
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
        	
        	// An exception from here on is swallowed. A reply without uid or login_key returns a
        	// User holding only the message.
        	user.setUid(result.getInt("uid"));
            user.setLoginKey(result.getString("login_key"));
            // The name is taken from the OauthInfo that was sent, not from the reply.
            user.setUserName(this.info.name);
			if(result.has("trade_type")){
				user.setTradeType(result.getString("trade_type"));
			}
		} catch (Exception e) {
		}

        return user;
	}

	@Override
	public boolean isLocalValid() {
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
