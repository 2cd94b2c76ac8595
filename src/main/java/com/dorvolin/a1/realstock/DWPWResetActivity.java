/*
 * Lets a user who has a mailed verification code set a new password of at least eight characters
 * and submit it together with the reset id from the intent. onCreate and onNewIntent read email,
 * nickname, trade type and reset id from the intent and show where the code was sent. Confirm
 * validates the three fields and restarts loader 0, whose callbacks build the request from the
 * current field values and close the screen on code 200. Resend runs an AsyncTask that replaces
 * resetId and starts a 60-second countdown. The nested helpers read and write the activity's
 * package-private fields directly.
 */
package com.dorvolin.a1.realstock;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.util.DateUtils;
import com.dorvolin.a1.view.EditTextWithClearButton;
import com.stock.rador.model.request.BeanParent;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.realstock.DWForgetPasswordRequest;
import com.stock.rador.model.request.realstock.DWReset;
import com.stock.rador.model.request.realstock.DWResetPasswordRequest;

import java.io.IOException;

public class DWPWResetActivity extends BaseActivity {
    @BindView(R.id.user_email_content)
    TextView user_email_content;
    @BindView(R.id.edit_code)
    EditTextWithClearButton edit_code;
    @BindView(R.id.user_new_pw)
    EditTextWithClearButton user_new_pw;
    @BindView(R.id.user_new_pw_reset)
    EditTextWithClearButton user_new_pw_reset;
    @BindView(R.id.btn_get_code)
    TextView btn_get_code;
    @BindView(R.id.btn_get_code_second)
    TextView btn_get_code_second;
    @BindView(R.id.btn_get_code_second_text)
    TextView btn_get_code_second_text;
    @BindView(R.id.image_password)
    ImageView image_password;
    @BindView(R.id.image_password_repeat)
    ImageView image_password_repeat;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    /**
     * Set from the intent in onCreate and again in onNewIntent. A successful resend also
     * overwrites resetId, and the reset request reads whatever value it holds at submit time.
     */
    String email,nickname,tradeType,resetId;
    /**
     * Starts false, so the first tap on the eye icon takes the else branch and masks the password.
     * Each later tap flips between masked and plain text.
     */
    private boolean passwordHidden = false;
    /**
     * One callbacks object serves every submit. restartLoader with id 0 discards any earlier
     * request's result, so only the latest submit reports back.
     */
    private LoaderManager.LoaderCallbacks loaderCallbacks = new ResetPasswordLoaderCallbacks(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dwpw_reset_activity);
        ButterKnife.bind(this);
        email=getIntent().getStringExtra("email");
        nickname=getIntent().getStringExtra("nickname");
        tradeType=getIntent().getStringExtra("trade_type");
        resetId=getIntent().getStringExtra("reset_id");
        // The code word is passed through DateUtils.formatHtml, and when an email is present it is
        // appended after a line break. Html.fromHtml then turns the markup into styled text.
        String email_content="已发送"+ DateUtils.formatHtml("验证码")+"到您的邮箱";
        if(!TextUtils.isEmpty(email))email_content+="<br>"+email+"</br>";
        user_email_content.setText(Html.fromHtml(email_content));
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.do_ensure).setOnClickListener(this);
        findViewById(R.id.image_password).setOnClickListener(this);
        findViewById(R.id.btn_get_code).setOnClickListener(this);
        // Only the repeat field gets a watcher, for its own icon. The eye on the first field is
        // driven by clicks in onClick.
        user_new_pw_reset.addTextChangedListener(new PasswordTextWatcher(this));
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, so the getIntent calls below read the new extras instead of
        // the ones the activity was started with.
        setIntent(intent);
        email=getIntent().getStringExtra("email");
        nickname=getIntent().getStringExtra("nickname");
        tradeType=getIntent().getStringExtra("trade_type");
        resetId=getIntent().getStringExtra("reset_id");
        String email_content="已发送"+ DateUtils.formatHtml("验证码")+"到您的邮箱";
        if(!TextUtils.isEmpty(email))email_content+="<br>"+email+"</br>";
        user_email_content.setText(Html.fromHtml(email_content));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case  R.id.do_ensure:
                // restartLoader rather than initLoader, so each confirm sends a fresh request with
                // the current field values instead of redelivering the last result.
                if(validateInputs())getSupportLoaderManager().restartLoader(0, null, loaderCallbacks);
                break;
            case R.id.btn_get_code:
                requestVerifyCode();
                break;
            case R.id.image_password:
                // The eye toggles only once the first password field has text. An empty field gets
                // a toast and the display mode stays unchanged.
                if (!TextUtils.isEmpty(user_new_pw.getText().toString())) {
                    if (passwordHidden) {
                        passwordHidden = false;
                        user_new_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        image_password.setBackgroundResource(R.drawable.icon_withdrawcash_eye_open);
                    } else {
                        passwordHidden = true;
                        user_new_pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        image_password.setBackgroundResource(R.drawable.icon_withdrawcash_eye_closed);
                    }
                }else{
                    Toast.makeText(this,"请输入密码",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Checks run in a fixed order and only the first failure is shown: code, password, repeat,
     * length under 8, then mismatch. For example, a six-character password typed identically twice
     * fails the length check before equality is tested. Only the first field's length is measured;
     * the repeat must equal it exactly.
     */
    private boolean validateInputs(){
        if(TextUtils.isEmpty(edit_code.getText().toString())){
            Toast.makeText(this,"请输入验证码！",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(user_new_pw.getText().toString())){
            Toast.makeText(this,"请输入密码！",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(user_new_pw_reset.getText().toString())){
            Toast.makeText(this,"请再次输入密码！",Toast.LENGTH_SHORT).show();
        }else if(user_new_pw.getText().toString().length()<8){
            Toast.makeText(this,"密码是8-20位字母和数字组合！",Toast.LENGTH_SHORT).show();
        }else if(!user_new_pw_reset.getText().toString().equals(user_new_pw.getText().toString())){
            Toast.makeText(this,"两次密码不一致！",Toast.LENGTH_SHORT).show();
        }else{
            return true;
        }
        return false;
    }
    /**
     * With a nickname a new code is requested in the background. Without one, the user is sent to
     * the nickname screen to start over.
     */
    public void requestVerifyCode() {
        if(!TextUtils.isEmpty(nickname)) {
            SendVerifyCodeTask sendVerifyCodeTask = new SendVerifyCodeTask(this);
            sendVerifyCodeTask.execute();
        }else{
            startActivity(new Intent(this,ForgetDWPWActivity.class));
        }
    }
    // Hides the soft keyboard when the user taps outside the focused EditText.
    @Override
    public boolean dispatchTouchEvent( MotionEvent ev) {
        // Only ACTION_DOWN checks focus and may hide the keyboard, then hands the event to normal
        // Activity dispatch. Other actions go to the window and then to onTouchEvent, which is the
        // same path Activity dispatch takes for them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            View v =getCurrentFocus();
            if ( isTouchOutsideEditText ( v,  ev ) ){
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null){
                    // v is non-null here because isTouchOutsideEditText returns true only for a
                    // non-null EditText.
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
            // Comparisons are strict, so a touch exactly on an edge counts as outside. For
            // example, a field at left 40 with width 200 keeps the keyboard only for x strictly
            // between 40 and 240.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom){
                return  false;
            }
            return  true;
        }
        return false ;
    }

    /** Sends the code and the new password; success closes the screen. */
    static class ResetPasswordLoaderCallbacks implements LoaderManager.LoaderCallbacks<BeanParent> {
        private final DWPWResetActivity activity;

        ResetPasswordLoaderCallbacks(DWPWResetActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<BeanParent> onCreateLoader(int id, Bundle args) {
            // Shown here and hidden only in onLoadFinished, so the spinner stays up for the whole
            // request.
            activity.progress_bar.setVisibility(View.VISIBLE);
            // Field values are read when the loader is created, so the request carries the text as
            // it was at the moment of confirm.
            return new RequestLoader<BeanParent>(activity, new DWResetPasswordRequest(activity.resetId,
                    activity.edit_code.getText().toString(), activity.user_new_pw.getText().toString(), activity.tradeType),
                    Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<BeanParent> loader, BeanParent data) {
            activity.progress_bar.setVisibility(View.GONE);
            // Null data is reported as a network failure. Otherwise the server's message is shown
            // for success and failure alike.
            Toast.makeText(activity, data == null ? "网络错误" : data.getMsg(), Toast.LENGTH_SHORT).show();
            // Only code "200" closes the screen. Any other code leaves the entered values in place
            // for another try.
            if (data != null && "200".equals(data.getCode()))
                activity.finish();
        }

        @Override
        public void onLoaderReset(Loader<BeanParent> loader) {
        }
    }

    /** Shows the repeat field's mark while it has text. */
    static class PasswordTextWatcher implements TextWatcher {
        private final DWPWResetActivity activity;

        PasswordTextWatcher(DWPWResetActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift as the
            // field empties and fills.
            activity.image_password_repeat.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Mails a new code for the nickname (a new reset_id), then counts 60 s before the next resend. */
    static class SendVerifyCodeTask extends AsyncTask<Void, Void, DWReset> {
        private final DWPWResetActivity activity;

        SendVerifyCodeTask(DWPWResetActivity activity) {
            this.activity = activity;
        }

        @Override
        protected DWReset doInBackground(Void... params) {
            try {
                // Runs off the main thread. An IOException becomes null, which onPostExecute
                // reports the same way as a network error.
                return new DWForgetPasswordRequest(activity.nickname, activity.tradeType).execute(Request.Origin.NET);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(DWReset data) {
            if (data == null || !"200".equals(data.getCode())) {
                Toast.makeText(activity, data == null ? "网络错误" : data.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            // The new reset id replaces the one from the intent, so a later submit pairs the newly
            // mailed code with its own id.
            activity.resetId = data.getReset_id();
            activity.btn_get_code.setVisibility(View.GONE);
            activity.btn_get_code_second.setVisibility(View.VISIBLE);
            activity.btn_get_code_second_text.setVisibility(View.VISIBLE);
            // Ticks every 1000 ms over 60000 ms. The seconds label uses integer division, so 42700
            // ms left shows 42. The get-code button stays gone until onFinish restores it, so it
            // cannot be tapped during the count.
            new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    activity.btn_get_code_second.setText(String.valueOf(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    activity.btn_get_code.setVisibility(View.VISIBLE);
                    activity.btn_get_code_second.setVisibility(View.GONE);
                    activity.btn_get_code_second_text.setVisibility(View.GONE);
                }
            }.start();
        }
    }
}
