/*
 * Asks the server to mail a verification code for the nickname the user types, under the trade
 * type from the intent. Confirm requires a non-empty nickname and restarts loader 0. Its callbacks
 * send the request and, on code 200, start DWPWResetActivity with the returned email and reset id
 * plus the nickname and trade type, then finish. Any other outcome shows a toast and keeps this
 * screen open.
 */
package com.dorvolin.a1.realstock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.view.EditTextWithClearButton;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.realstock.DWForgetPasswordRequest;
import com.stock.rador.model.request.realstock.DWReset;

public class ForgetDWPWActivity extends BaseActivity{
    @BindView(R.id.userinfo_name)
    EditTextWithClearButton userinfo_name;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    String tradeType;
    /**
     * Held in a field so that the reconnect in onCreate and each confirm use the same callbacks
     * object.
     */
    private LoaderManager.LoaderCallbacks loaderCallbacks = new ForgetPasswordLoaderCallbacks(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_dw_pw);
        ButterKnife.bind(this);
        tradeType=getIntent().getStringExtra("trade_type");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.do_ensure).setOnClickListener(this);
        // getLoader(0) is non-null only when a loader with that id already exists, e.g. after a
        // configuration change during a request. initLoader then reattaches without a new request.
        // The spinner is shown here because onCreateLoader, which normally shows it, is not called
        // in that case.
        if (getSupportLoaderManager().getLoader(0) != null) {
            progress_bar.setVisibility(View.VISIBLE);
            getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Only tradeType is refreshed from the new intent; the typed nickname is kept.
        tradeType=getIntent().getStringExtra("trade_type");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case  R.id.do_ensure:
                // Only emptiness is checked, so spaces alone count as a nickname and are sent as
                // typed.
                if(!TextUtils.isEmpty(userinfo_name.getText().toString()))getSupportLoaderManager().restartLoader(0, null, loaderCallbacks);
                else{
                    Toast.makeText(this,"请输入昵称！",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    // Hides the soft keyboard when the user taps outside the focused EditText.
    @Override
    public boolean dispatchTouchEvent( MotionEvent ev) {
        // ACTION_DOWN may hide the keyboard before normal dispatch. Other actions follow the
        // window-then-onTouchEvent path that Activity dispatch uses.
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            View v =getCurrentFocus();
            if ( isTouchOutsideEditText ( v,  ev ) ){
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null){
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)){
            return  true ;
        }
        return  onTouchEvent(ev);
    }
    /**
     * Determines if the touch event lies outside of the given view when that view is an EditText.
     *
     * @param v  - the currently focused view
     * @param event - The motion event
     * @return true - if v is an EditText and the touch is outside of it, false - otherwise
     */
    public  boolean isTouchOutsideEditText(View v , MotionEvent event){
        if (v!=null && (v  instanceof  EditText)){
            int [] leftTop = { 0 , 0 };
            v.getLocationInWindow( leftTop);
            int left = leftTop[0 ];
            int top = leftTop[1 ];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Edges are exclusive, so a touch exactly on the field's border counts as outside and
            // hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom){
                return  false;
            }
            return  true;
        }
        return false ;
    }

    /** Sends the nickname; the code is mailed and the reset screen opens with the email and reset_id. */
    static class ForgetPasswordLoaderCallbacks implements LoaderManager.LoaderCallbacks<DWReset> {
        private final ForgetDWPWActivity activity;

        ForgetPasswordLoaderCallbacks(ForgetDWPWActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<DWReset> onCreateLoader(int id, Bundle args) {
            activity.progress_bar.setVisibility(View.VISIBLE);
            // The field and tradeType are read once here. onLoadFinished reads the field again for
            // the intent extra, so the two match unless the text was edited while the request ran.
            return new RequestLoader<DWReset>(activity, new DWForgetPasswordRequest(
                    activity.userinfo_name.getText().toString(), activity.tradeType), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<DWReset> loader, DWReset data) {
            activity.progress_bar.setVisibility(View.GONE);
            // Null data shows a network-error toast, and a non-200 reply shows the server's
            // message.
            if (data == null || !"200".equals(data.getCode())) {
                Toast.makeText(activity, data == null ? "网络错误" : data.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(activity, DWPWResetActivity.class);
            intent.putExtra("email", data.getEmail());
            intent.putExtra("nickname", activity.userinfo_name.getText().toString());
            intent.putExtra("trade_type", activity.tradeType);
            intent.putExtra("reset_id", data.getReset_id());
            activity.startActivity(intent);
            // Finishing after starting the reset screen removes this screen from the back stack,
            // so back from the reset screen does not return here.
            activity.finish();
        }

        @Override
        public void onLoaderReset(Loader<DWReset> loader) {
        }
    }
}
