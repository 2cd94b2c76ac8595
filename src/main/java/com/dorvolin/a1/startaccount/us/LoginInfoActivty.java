/*
 * Collects the login details step of the US account opening: e-mail, nickname, password and its
 * confirmation. onCreate reads the steps and mobile extras and finds the views. When steps is at
 * least 2, it restarts loader 2 to refill the e-mail and nickname from the server. The next step
 * button stays disabled until the confirmation field holds text. Pressing it runs validateForm
 * and, if that passes, restarts loader 1, which sends the three values and, on a zero code, opens
 * PersonalDataActivity. A touch outside the focused text field hides the soft keyboard.
 */
package com.dorvolin.a1.startaccount.us;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.view.EditTextWithClearButton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import com.dorvolin.a1.base.RequestLoader;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.startusaccount.UsAccount;
import com.stock.rador.model.request.startusaccount.UsOpenRequest;

/**
 * 登录开户信息
 */
public class LoginInfoActivty extends BaseActivity implements View.OnClickListener {

    /**
     * These views are assigned by findViewById in bindViews, so they are null until onCreate has
     * called it.
     */
    EditText emailInput;
    EditTextWithClearButton nicknameInput;
    EditText passwordInput;
    EditText confirmPasswordInput;
    ImageView clearEmailIcon;
    ImageView passwordToggle;
    ImageView confirmPasswordToggle;
    ProgressBar loadingProgress;

    /**
     * Tracks whether passwordInput shows plain text. It starts false to match the
     * password_invisible icon set in bindViews.
     */
    private boolean passwordVisible = false;

    /**
     * A steps value of 2 or more triggers the refill; the default -1 never does.
     */
    private int stepThreshold = 2;

    private int steps = -1;

    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_info);
        // mobile is only carried along; it is passed unchanged to the next activity on a
        // successful save.
        steps = getIntent().getIntExtra("steps", -1);
        mobile = getIntent().getStringExtra("mobile");
        bindViews();
        setupListeners();
        // The loader callbacks use loadingProgress and the input fields, so this has to come after
        // bindViews.
        if (stepThreshold <= steps) {
            getSupportLoaderManager().restartLoader(2, null, stepLoaderCallbacks);
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // setIntent lets the reads below see the new extras. Only steps and mobile are refreshed,
        // and no refill is started.
        setIntent(intent);
        steps = getIntent().getIntExtra("steps", -1);
        mobile = getIntent().getStringExtra("mobile");
    }

    private void bindViews() {
        emailInput = (EditText) findViewById(R.id.email_input);
        nicknameInput = (EditTextWithClearButton) findViewById(R.id.nickname_input);
        passwordInput = (EditText) findViewById(R.id.password_input);
        confirmPasswordInput = (EditText) findViewById(R.id.confirm_password_input);
        clearEmailIcon = (ImageView) findViewById(R.id.clear_email_icon);
        passwordToggle = (ImageView) findViewById(R.id.password_icon);
        confirmPasswordToggle = (ImageView) findViewById(R.id.confirm_password_icon);
        passwordToggle.setImageResource(R.drawable.password_invisible);
        loadingProgress = (ProgressBar) findViewById(R.id.startaccount_progress);
    }

    private void setupListeners() {
        // Only the confirmation field gets the watcher, so the button's enabled state follows that
        // field alone.
        addTextWatcher(confirmPasswordInput);
        findViewById(R.id.password_icon).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.nextStep).setOnClickListener(this);
        // A refill from loader 2 sets only the e-mail and nickname, so the button stays off until
        // the user types a confirmation.
        findViewById(R.id.nextStep).setEnabled(false);
        // Focus changes on the nickname field are what trigger the e-mail format check.
        nicknameInput.setOnFocusChangeListener(new PasswordFocusListener(this));
    }

    private void addTextWatcher(EditText editor) {
        editor.addTextChangedListener(new InputTextWatcher(this, editor));
    }

    int count = 0;

    LoaderManager.LoaderCallbacks loaderCallbacks = new LoginLoaderCallbacks(this);

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.password_icon:
                // With an empty password the tap only asks for one, so passwordVisible changes
                // only when there is text.
                if (!TextUtils.isEmpty(passwordInput.getText().toString())) {
                    // A visible password is hidden again, a hidden one is shown.
                    if (passwordVisible) {
                        passwordVisible = false;
                        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        passwordToggle.setImageResource(R.drawable.password_invisible);
                    } else {
                        passwordVisible = true;
                        // HideReturnsTransformationMethod shows the characters as typed, while
                        // PasswordTransformationMethod masks them.
                        passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        passwordToggle.setImageResource(R.drawable.password_visible);
                    }
                } else {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.nextStep:
                if (validateForm()) {
                    // Restarting loader id 1 sends a fresh request built from the current fields
                    // on every valid tap.
                    getSupportLoaderManager().restartLoader(1, null, saveLoaderCallbacks);
                    Analytics.trackEvent("开户页面-美股","登录信息-点击保存下一步");
                }
                break;
        }
    }

    public boolean validateForm() {
        // The checks run in order, and only the first failure is shown. A password needs at least
        // 8 characters: 7 fails, while 8 passes if the confirmation matches exactly.
        boolean validated = false;
        if (TextUtils.isEmpty(emailInput.getText().toString())) {
            Toast.makeText(LoginInfoActivty.this, "请输入有效的电子邮箱", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!isValidEmail(emailInput.getText().toString())) {
            Toast.makeText(LoginInfoActivty.this, "电子邮箱格式不正确！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(nicknameInput.getText())) {
            Toast.makeText(LoginInfoActivty.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(passwordInput.getText())) {
            Toast.makeText(LoginInfoActivty.this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The length and match failures fall through to the final return with validated still
        // false, instead of returning early.
        if (passwordInput.getText().toString().length() <= 7) {
            Toast.makeText(this, "密码长度不符合要求", Toast.LENGTH_SHORT).show();
        } else {
            if (!passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                Toast.makeText(LoginInfoActivty.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
            } else {
                validated = true;
            }
        }
        return validated;
    }

    public boolean isValidEmail(String email) {
        boolean isValid = false;
        // The pattern accepts a local part of letters, digits, underscore, hyphen and dot, then @.
        // Next comes either a bracket opening three dot-ended groups of 1 to 3 digits, or one or
        // more dot-ended host labels. It ends with two or more letters or 1 to 3 digits,
        // optionally followed by ]. A host with no dot never matches.
        String expression = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$";
        CharSequence inputStr = email;
        // The pattern is compiled on every call, and matches() requires the whole string to fit
        // it.
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    // Hides the soft keyboard when a touch lands outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, the keyboard is hidden first and then the event goes through the normal
        // Activity dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // isOutsideEditText returns false when there is no focus, so v is non-null whenever
            // the keyboard call below runs.
            if (isOutsideEditText(v, ev)) {
                InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions skip super and go straight to the window. They reach onTouchEvent only if
        // no view consumed them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isOutsideEditText(View v, MotionEvent event) {
        // Only a focused EditText counts. Any other focused view, or none, yields false, so the
        // keyboard stays.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    right = left + v.getWidth(),
                    top = l[1],
                    bottom = top + v.getHeight();
            // The bounds are strict: for a field at left 20 with width 100, right is 120, so an x
            // of 120 counts as outside. The event's x and y are compared with window coordinates
            // from getLocationInWindow.
            boolean inX = event.getX() > left && event.getX() < right,
                    inY = event.getY() > top && event.getY() < bottom;
            return !(inX && inY);
        }
        return false;
    }

    private LoaderManager.LoaderCallbacks stepLoaderCallbacks = new LoginStepLoaderCallbacks(this);

    private LoaderManager.LoaderCallbacks saveLoaderCallbacks = new LoginSaveLoaderCallbacks(this);

    /** Loader 2 (step 2 saved before): fills in the saved e-mail and nickname. */
    static class LoginStepLoaderCallbacks implements LoaderManager.LoaderCallbacks<UsAccount> {
        final LoginInfoActivty activity;

        LoginStepLoaderCallbacks(LoginInfoActivty activity) {
            this.activity = activity;
        }

        @Override
        public Loader<UsAccount> onCreateLoader(int id, Bundle args) {
            // The progress bar is hidden in onLoadFinished whether or not the load succeeded.
            activity.loadingProgress.setVisibility(View.VISIBLE);
            return new RequestLoader<UsAccount>(activity, new UsOpenRequest<UsAccount>("account", false, UsAccount.class), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<UsAccount> loader, UsAccount data) {
            activity.loadingProgress.setVisibility(View.GONE);
            // Only the e-mail and nickname are refilled. The password fields stay empty and must
            // be typed again before saving; a failed load changes nothing and shows no message.
            if (data != null && data.code == 0) {
                activity.emailInput.setText(data.email);
                activity.nicknameInput.setText(data.nickname);
            }
        }

        @Override
        public void onLoaderReset(Loader<UsAccount> loader) {
        }
    }

    /** The same load, under the name the field keeps for it. */
    static class LoginLoaderCallbacks extends LoginStepLoaderCallbacks {
        LoginLoaderCallbacks(LoginInfoActivty activity) {
            super(activity);
        }
    }

    /** Loader 1: saves step 2 and opens the personal data step. */
    static class LoginSaveLoaderCallbacks implements LoaderManager.LoaderCallbacks<UsAccount> {
        private final LoginInfoActivty activity;

        LoginSaveLoaderCallbacks(LoginInfoActivty activity) {
            this.activity = activity;
        }

        @Override
        public Loader<UsAccount> onCreateLoader(int id, Bundle args) {
            activity.loadingProgress.setVisibility(View.VISIBLE);
            // The password is sent as typed. confirmPasswordInput is only compared in validateForm
            // and is not sent.
            return new RequestLoader<UsAccount>(activity, new UsOpenRequest<UsAccount>("login", true, UsAccount.class)
                    .param("email", activity.emailInput.getText().toString())
                    .param("nickname", activity.nicknameInput.getText().toString())
                    .param("password", activity.passwordInput.getText().toString()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<UsAccount> loader, UsAccount data) {
            activity.loadingProgress.setVisibility(View.GONE);
            // On success, the server's steps value and the unchanged mobile are passed on, and
            // this activity stays on the back stack.
            if (data != null && data.code == 0) {
                Intent intent = new Intent(activity, PersonalDataActivity.class);
                intent.putExtra("steps", data.steps);
                intent.putExtra("mobile", activity.mobile);
                activity.startActivity(intent);
            } else {
                // A null result is reported as a network problem; otherwise the server's msg is
                // shown.
                Toast.makeText(activity, data == null ? "当前没有可用网络，请检查网络设置" : data.msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<UsAccount> loader) {
        }
    }

    /** Next step is enabled once the confirmation holds text. */
    static class InputTextWatcher implements TextWatcher {
        private final LoginInfoActivty activity;
        private final EditText editor;

        InputTextWatcher(LoginInfoActivty activity, EditText editor) {
            this.activity = activity;
            this.editor = editor;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // editor is confirmPasswordInput, the only field given this watcher. Clearing that
            // field switches the button off again.
            activity.findViewById(R.id.nextStep).setEnabled(!TextUtils.isEmpty(editor.getText()));
        }
    }

    /** Leaving the e-mail for the nickname checks the e-mail's format. */
    static class PasswordFocusListener implements View.OnFocusChangeListener {
        private final LoginInfoActivty activity;

        PasswordFocusListener(LoginInfoActivty activity) {
            this.activity = activity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Runs on both focus gain and focus loss of the nickname field. Only a gain with a
            // non-empty, malformed e-mail shows the message; an empty e-mail is left to
            // validateForm.
            String email = activity.emailInput.getText().toString();
            if (hasFocus && !TextUtils.isEmpty(email) && !activity.isValidEmail(email)) {
                Toast.makeText(activity, "电子邮箱格式不正确！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
