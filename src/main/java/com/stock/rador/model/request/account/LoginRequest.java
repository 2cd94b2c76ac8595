/*
 * Logs a user in with a login name and password, posting them to the slogin endpoint as UTF-8 form
 * data. The password is sent through Crypt.encrypt, and a signature "s" is made from password plus
 * login name. convertJsonStr maps the reply's numeric code to a message and copies the uid, an
 * optional login key, the user name and an optional trade type into a User. If reading the reply
 * fails, it sends the raw reply text as a feedback request.
 */
package com.stock.rador.model.request.account;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.more.FeedBackRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends BaseRequest<User>{
	
	private static final String URL = Consts.HOST_APIV2_66ZHANG_COM + "/user/slogin";
	
	private String pwd;
	private String email;

	public LoginRequest(String pwd, String email) {
		this.email = email;
		this.pwd = pwd;
	}

	@Override
	public HttpUriRequest getRequest() {
		
		HttpPost httpPost = new HttpPost(URL);
		
        List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        // The signed string is the password followed by the login name. For password "p1" and
        // login name "u1" it is "p1u1", so swapping the order changes the signature.
        valuePairs.add(new BasicNameValuePair("s", Crypt.generalSignWithString(pwd + email)));
        valuePairs.add(new BasicNameValuePair("device_id", Consts.DEVICE_ID));
        valuePairs.add(new BasicNameValuePair("login_name", email));
        valuePairs.add(new BasicNameValuePair("password", Crypt.encrypt(pwd)));
        valuePairs.add(new BasicNameValuePair("sync_favstock", "1"));
        valuePairs.add(new BasicNameValuePair("user_type", String.valueOf("101")));
        
        try {
			httpPost.setEntity(new UrlEncodedFormEntity(valuePairs,"UTF-8"));
		
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        
		return httpPost;
	}

	@Override
	protected User convertJsonStr(String jstr) throws JSONException {
		User user = new User();

        // Outside the try, so malformed JSON throws JSONException and no feedback is sent.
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
        	case 400:
        		user.setMgs("设备id为空");
        		break;
        	case 401:
        		user.setMgs("邮箱不正确");
        		break;
        	case 406:
        		user.setMgs("户类型不正确");
        		break;
        	// Code 404 has no case here, unlike the bind requests, so it gets the generic
        	// login-failed message.
        	default:
        		user.setMgs("登录失败");
        		break;
        	
        	}
        	
        	user.setUid(result.getInt("uid"));
	        
	        // Unlike CheckBindRequest, a missing login_key is tolerated, so the User can come back
	        // without a key.
	        if (result.has("login_key"))
	            user.setLoginKey(result.getString("login_key"));
	        
	        user.setUserName(result.getString("user_name"));
	        if(result.has("trade_type")){
	        	user.setTradeType(result.getString("trade_type"));
        	}
		} catch (Exception e) {
			//上传log
			try {
        		// Runs only when a field read or the code conversion throws. The report carries
        		// the full reply text, and it is sent synchronously from inside the parser.
        		FeedBackRequest feedbackreq =  new FeedBackRequest("登录失败 " + jstr,"feedback@example.com","","");
				feedbackreq.execute(Request.Origin.NET);
			} 
			catch (IOException e1) {
			}
		}
		
        return user;
	}

}
