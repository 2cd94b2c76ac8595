/*
 * Base fragment that gets UserCenter injected and records the logged-in user's login key in
 * onCreate. loginUserChanged can then report a later switch of account by returning true once and
 * storing the new key. onClick does nothing by default.
 */
package com.dorvolin.a1.base;

import android.os.Bundle;
import android.view.View;

import com.dorvolin.a1.account.UserCenter;
import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment;
import com.google.inject.Inject;

public class BaseFragment extends RoboSherlockFragment implements View.OnClickListener{

  @Inject
  protected UserCenter userCenter;
  private String loginKey="";
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (userCenter.isLogin()) loginKey = userCenter.getLoginUser().getLoginKey();
  }
  
  protected boolean loginUserChanged(){
	  boolean change = false;
	  // Compared as stored.equals(current); a logged-out state returns false and keeps the stored
	  // key.
	  if(userCenter.isLogin() && !loginKey.equals(userCenter.getLoginUser().getLoginKey())){
		  loginKey = userCenter.getLoginUser().getLoginKey();
		  change = true;
	  }
	  return change;
  }
  
  @Override
  public void onClick(View v) {
	  
  }
  
}
