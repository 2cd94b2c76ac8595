/*
 * Base FragmentActivity for a three-tab step flow. It turns off sensor rotation, makes an optional
 * back button finish the activity, and through setTitleName marks one tab label in red and sets
 * the header title. Like the other bases, it tracks the login key and reports resume and pause to
 * MobclickAgent. btn_back is looked up in onCreate, so it is wired only if the content view
 * already holds it at that point.
 */
package com.dorvolin.a1.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.google.inject.Inject;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragemntActivity extends FragmentActivity implements View.OnClickListener{

	
  @Inject
  protected	UserCenter userCenter;
  
  @Inject
  protected Picasso picasso;
  /**
   * Never seeded in onCreate, unlike BaseActivity, so the first loginUserChanged call while a user
   * is logged in returns true.
   */
  private String loginKey="";
  protected TextView title;
  /**
   * Filled only by setTitleName; they stay null until it is called.
   */
  protected TextView tv1,tv2,tv3;
  
  @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// NOSENSOR makes the orientation ignore the device sensor.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		if(findViewById(R.id.btn_back)!=null){
			findViewById(R.id.btn_back).setOnClickListener(this);
		}
	}
  
  /**
   * Tabs 1, 2 and 3 turn that label red, turn the other two black1 and set the matching title. Any
   * other value still looks up the views but changes nothing. The layout must contain all four
   * ids, or the switch dereferences null.
   */
  protected void setTitleName(int tab){
	  tv1=(TextView) findViewById(R.id.id_card_tab);
	  tv2=(TextView) findViewById(R.id.vider_tab);
	  tv3=(TextView) findViewById(R.id.agreement_tab);
	  title = (TextView) findViewById(R.id.base_title);
	  
	 switch (tab) {
		case 1:
			tv1.setTextColor(getResources().getColor(R.color.red));
			tv2.setTextColor(getResources().getColor(R.color.black1));
			tv3.setTextColor(getResources().getColor(R.color.black1));
			title.setText("身份认证");
			break;
		case 2:
			tv1.setTextColor(getResources().getColor(R.color.black1));
			tv2.setTextColor(getResources().getColor(R.color.red));
			tv3.setTextColor(getResources().getColor(R.color.black1));
			title.setText("视频认证");
			break;
		case 3:
			tv1.setTextColor(getResources().getColor(R.color.black1));
			tv2.setTextColor(getResources().getColor(R.color.black1));
			tv3.setTextColor(getResources().getColor(R.color.red));
			title.setText("签署协议");
			break;

		default:
			break;
		}
  }
  
  /**
   * Stores the new key and returns true when a logged-in user's key differs from the stored one;
   * otherwise it returns false.
   */
  protected boolean loginUserChanged(){
	  boolean change = false;
	  if(userCenter.isLogin() && !userCenter.getLoginUser().getLoginKey().equals(loginKey)){
		  loginKey = userCenter.getLoginUser().getLoginKey();
		  change = true;
	  }
	  return change;
  }
  
  @Override
  public void onResume() {
      super.onResume();
      MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {
      super.onPause();
      MobclickAgent.onPause(this);
  }
  
  @Override
  public void onClick(View v) {
	// Only btn_back is handled. A subclass that overrides onClick must call super to keep the back
	// button working.
	switch (v.getId()) {
	case R.id.btn_back:
		finish();
		break;

	default:
		break;
	}
	  
  }

}
