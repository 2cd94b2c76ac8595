/*
 * Lets a logged-in user change their password. inputValid checks the three fields locally, then
 * the changePwdLoader callbacks run a ModifyPwdRequest for the current login user through
 * RequestLoader and map the returned status code to a toast. Only code 200 closes the screen;
 * every other outcome leaves the form open for another attempt.
 */
package com.dorvolin.a1.account;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.google.inject.Inject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.ModifyPwdRequest;

import roboguice.inject.InjectView;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.old_pwd)
    private EditText oldPwdET;
    @InjectView(R.id.new_pwd)
    private EditText newPwdET;
    @InjectView(R.id.verify_new_pwd)
    private EditText verifyNewPwdET;
    @InjectView(R.id.progress_bar_container)
    private View progressBar;
    @Inject
    private UserCenter userCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_pwd_layout);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_ok:
                if(inputValid()){
                    // restartLoader sends a new request with the current fields on each tap
                    // instead of redelivering the last result.
                    getSupportLoaderManager().restartLoader(0,null,changePwdLoader);
                }
                break;
        }
    }

    /**
     * Checks run in order: old password present, new password present, both new entries equal,
     * then a new-password length of 6–16. A mismatch or bad length clears both new-password fields
     * but keeps the old one. For example, "abc12" typed twice matches but is 5 characters long, so
     * both fields are cleared.
     */
    private boolean inputValid(){
        String oldPwd = oldPwdET.getText().toString();
        String newPwd = newPwdET.getText().toString();
        String verifyNewPwd = verifyNewPwdET.getText().toString();
        if(TextUtils.isEmpty(oldPwd)){
            Toast.makeText(this,"请输入旧密码",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(newPwd)){
            Toast.makeText(this,"请输入新密码",Toast.LENGTH_SHORT).show();
        }else if(!newPwd.equals(verifyNewPwd)){
            Toast.makeText(this,"新密码两次不一致，请重复输入新密码",Toast.LENGTH_SHORT).show();
            newPwdET.setText("");
            verifyNewPwdET.setText("");
        }else if (newPwd.length() > 16 || newPwd.length() < 6) {
            Toast.makeText(this, "新密码长度不在6-16之间", Toast.LENGTH_SHORT).show();
            newPwdET.setText("");
            verifyNewPwdET.setText("");
        }else{
            return true;
        }
        return false;
    }

    private LoaderManager.LoaderCallbacks<Integer> changePwdLoader = new LoaderManager.LoaderCallbacks<Integer>(){

        @Override
        public Loader<Integer> onCreateLoader(int id, Bundle bundle) {
            // The progress bar shown on creation is hidden when the result arrives.
            progressBar.setVisibility(View.VISIBLE);
            String oldPwd = oldPwdET.getText().toString();
            String newPwd = newPwdET.getText().toString();
            return new RequestLoader<Integer>(ModifyPwdActivity.this,new ModifyPwdRequest(userCenter.getLoginUser(),oldPwd,newPwd), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<Integer> loader, Integer res) {
            progressBar.setVisibility(View.GONE);
            // A null result becomes -1 and falls through to the generic failure toast. The server
            // codes map as 300 user not found, 301 wrong old password, 302 update failed and 405
            // bad length.
            if(res == null) res = -1;
            if(res == 200){
                Toast.makeText(ModifyPwdActivity.this,"修改成功！",Toast.LENGTH_SHORT).show();
                finish();
            }else if(res == 300){
                Toast.makeText(ModifyPwdActivity.this,"用戶不存在！",Toast.LENGTH_SHORT).show();
            }else if(res == 301){
                Toast.makeText(ModifyPwdActivity.this,"旧密码不正确！",Toast.LENGTH_SHORT).show();
            }else if(res == 302){
                Toast.makeText(ModifyPwdActivity.this,"数据更新失败！",Toast.LENGTH_SHORT).show();
            }else if(res == 405){
                Toast.makeText(ModifyPwdActivity.this,"新密码长度不在6-16之间",Toast.LENGTH_SHORT).show();
            }
            else{
                Toast.makeText(ModifyPwdActivity.this,"修改失败！",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<Integer> loader) {

        }
    };
}
