/*
 * Final step of the custody flow: on opening, it submits the application for the customer in the
 * launching intent and shows any non-empty reply as a toast. It then queries the account status
 * and passes a usable status on to Utility.optionStatus. The submit callback starts the status
 * loader, so the two requests always run in that order. Back, btn_back and the main button all go
 * to MainActivity and finish this page.
 */
package com.dorvolin.a1.startaccount;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.util.Utility;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.startaccount.CustomerInfo;
import com.stock.rador.model.request.startaccount.QueryStatusRequest;
import com.stock.rador.model.request.startaccount.SubmitRequest;

import java.util.List;

/**
 *  三方存管成功页
 */
public class TripartiteDoneActivity extends BaseActivity implements View.OnClickListener   {



    private boolean fromPush = false;
    /**
     * Read from the intent extra "customerInfo" in getData; both loaders read its cookie, trade
     * type, client id and mobile, so getData runs before the first loader.
     */
    private CustomerInfo customerInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tripartite_done);
        getData();
        initView();
        // Submit (id 0) starts here; the status query (id 8) starts once the submit result
        // arrives.
        getSupportLoaderManager().restartLoader(0,null,submitLoader);
    }


    private void getData() {
        customerInfo = (CustomerInfo) getIntent().getSerializableExtra("customerInfo");
    }

    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.button).setOnClickListener(this);
    }




    @Override
    public void onBackPressed() {
        // super is not called; Back opens MainActivity and finishes this page.
        startActivity(new Intent(this, MainActivity.class));
        finish();

    }

    /**
     * Starts MainActivity first only when fromPush is set and the top task's base activity is not
     * MainActivity or no task is returned; finishes in every case.
     */
    private void exit() {
        if(fromPush){
            ActivityManager activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
            if(CollectionUtils.isEmpty(list) || !list.get(0).baseActivity.getClassName().contains("MainActivity")){
                startActivity(new Intent(this, MainActivity.class));

            }
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button:
                // The main button finishes this page after opening MainActivity; btn_back below
                // does the same.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.btn_back:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }
    /**
     * Loader 0: sends the final submission; its reply text, when non-empty, is shown to the user
     * as it is.
     */
    private LoaderManager.LoaderCallbacks<String> submitLoader = new LoaderManager.LoaderCallbacks<String>() {
        @Override
        public Loader<String> onCreateLoader(int id, Bundle bundle) {
            return new RequestLoader<>(TripartiteDoneActivity.this, new SubmitRequest(customerInfo.getTrade_type(),customerInfo.getCookie(),customerInfo.getClient_id(),customerInfo.getMobile()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String s) {
            if(!TextUtils.isEmpty(s)){
                Toast.makeText(TripartiteDoneActivity.this,s,Toast.LENGTH_SHORT).show();
            }
            // Runs whatever the submit result was, even an empty or null one, so the status is
            // always queried.
            getSupportLoaderManager().restartLoader(8,null,queryStatuLoader);
        }

        @Override
        public void onLoaderReset(Loader<String> loader) {

        }
    };


    /**
     * Loader 8: fetches the current status; nothing is shown when it returns nothing usable.
     */
    private LoaderManager.LoaderCallbacks queryStatuLoader = new LoaderManager.LoaderCallbacks<String>() {

        @Override
        public Loader<String> onCreateLoader(int id, Bundle args) {

            return new RequestLoader<>(TripartiteDoneActivity.this, new QueryStatusRequest(customerInfo.getClient_id(),customerInfo.getCookie(),customerInfo.getTrade_type(),customerInfo.getMobile()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String str) {
            // An empty status, or one equal to this exact literal, is dropped without a message;
            // anything else goes to Utility.optionStatus with customerInfo.
            if(!TextUtils.isEmpty(str) && !str.equals("1121111111") ){
                Utility.optionStatus(str, TripartiteDoneActivity.this, customerInfo);
            }
        }

        @Override
        public void onLoaderReset(Loader<String> loader) {

        }
    };


}
