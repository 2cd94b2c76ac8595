/*
 * Second step of phone sign-up: shows the number passed in as "phone", lets the user ask again for
 * a verification code, and registers a user name, password and code for that number. A 60-second
 * CodeCountDownTimer locks get_code between requests and then offers the voice-code row, while
 * VoiceCodeTask sends each code request off the main thread. The next button restarts loader 0,
 * whose RegisterRequest result reaches handleRegisterResult. On success it opens the screen chosen
 * by the routing extras or by MyApplication's pending fields, saves the user, may follow an expert
 * through loader 9, and finishes with RESULT_OK.
 */
package com.dorvolin.a1.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.MyApplication;
import com.dorvolin.a1.R;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.analytics.AnalyticsUser;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RefreshLoader;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.PreferenceUtil;
import com.dorvolin.a1.stock.StockActivity;
import com.stock.rador.model.request.LoadMode;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.expert.FollowExpertRequest;
import com.stock.rador.model.request.realstock.GetPhoneCodeRequest;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneRegisterActivity extends BaseActivity implements LoaderCallbacks {

    /**
     * Routing extras read in onCreate; handleRegisterResult uses them to pick the screen it opens
     * after a successful sign-up.
     */
    private String stockId;
    private String stockName;
    /**
     * A non-zero value means the new user follows this expert after registering; 0, the extra's
     * default, means no follow request is made.
     */
    long unloginExpertId;
    private int tabType;
    private String expertId;
    private String expertName;
    private String expertUrl;
    private boolean toExport = false;
    private boolean toStock = false;
    private boolean toMain = false;
    @BindView(R.id.register_username)
    EditText nameEditText;
    @BindView(R.id.register_code)
    EditText codeEditText;
    @BindView(R.id.register_pwd)
    EditText pwdEditText;

    @BindView(R.id.phone_speech_sound_layout)
    View phone_speech_sound_layout;
    /**
     * True from the creation of the register loader until its result is handled; the next button
     * ignores clicks in that time, so one form is not submitted twice.
     */
    private boolean registering = false;
    /**
     * The number being registered, taken from the "phone" extra; the register request and every
     * code request use it.
     */
    String phone;

	private SharedPreferences preferences;

	Timer timer;

    /**
     * At most one countdown runs, because startCodeCountdown cancels this timer before replacing
     * it and onDestroy cancels it too.
     */
    private CodeCountDownTimer codeTimer;

    final String usernamePattern = "^[\\u4e00-\\u9fa50-9a-zA-Z]{1}[\\u4e00-\\u9fa5_a-zA-Z0-9_]{1,19}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);
        ButterKnife.bind(this);
        preferences = PreferenceUtil.getPreferences(getApplicationContext());
        stockId = getIntent().getStringExtra("stock_id");
        stockName = getIntent().getStringExtra("stock_name");
        expertId = getIntent().getStringExtra("expert_id");
        expertName = getIntent().getStringExtra("expert_name");
        expertUrl = getIntent().getStringExtra("expert_url");
        tabType = getIntent().getIntExtra("tab_type", 0);
        toExport = getIntent().getBooleanExtra("toExport", false);
        toStock = getIntent().getBooleanExtra("toStock", false);
        toMain = getIntent().getBooleanExtra("toMain", false);
        unloginExpertId = getIntent().getLongExtra("unlogin_expertid", 0);
        phone = getIntent().getStringExtra("phone");
        TextView textView = (TextView)findViewById(R.id.phone);
        textView.setText(phone);

        bindClickListeners();

        // Starts the 60-second lock without sending a request, since toast is false; when launched
        // from InputPhoneRegisterFragment, that fragment has already asked for the first code.
        startCodeCountdown(phone, false);
    }

    private void bindClickListeners() {
        findViewById(R.id.get_code).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.get_voice_code).setOnClickListener(this);
        // Each field gets its own InputTextWatcher, and each watcher checks all three fields, so
        // editing any one of them updates the next button.
        watchInput(pwdEditText);
        watchInput(codeEditText);
        watchInput(nameEditText);
    }

    private void watchInput(EditText editText) {
        editText.addTextChangedListener(new InputTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.get_code: {
                // get_code is disabled while a countdown ticks, so this runs only after a
                // countdown has finished; the countdown restarts and, because toast is true, a new
                // code is requested.
                startCodeCountdown(phone, true);
            }
                break;
            case R.id.next: {
                // InputTextWatcher only checks that the fields are non-empty; here the user name
                // must also match usernamePattern, and a request already in progress blocks a
                // second one.
                if (validateUsername() && !registering) {
                    Analytics.trackEvent("手机注册", "点击注册按钮");
                    // restartLoader drops any earlier loader 0, so onCreateLoader builds a new
                    // RegisterRequest from the fields' current text instead of reusing a finished
                    // result.
                    getSupportLoaderManager().restartLoader(0, null, this);
                }
            }
                break;
            case R.id.back: {
                finish();
            }
                break;
            case R.id.get_voice_code: {
                // Confirming calls DialogPositiveListener, which sends a code request; the null
                // negative listener just dismisses the dialog.
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setMessage("\n稍后您的手机将会接到语音验证码的电话，请注意接听!\n")
                        .setPositiveButton("确定", new DialogPositiveListener(this)).setNegativeButton("取消", null).create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
                break;
            default:
                break;
        }

    }

    /**
     * Shows a toast and returns false when the whole user name does not match usernamePattern; an
     * empty name also fails, because the pattern needs at least two characters.
     */
    private boolean validateUsername() {
        boolean result;
        Pattern pattern = Pattern.compile(usernamePattern);
        Matcher matcher = pattern.matcher(nameEditText.getText().toString());
        if (!matcher.matches()) {
            Toast.makeText(this, "用户名只能由数字、字母、汉字，下划线组成，且不能以下划线开头", Toast.LENGTH_SHORT).show();
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    private void startCodeCountdown(String phone, boolean toast) {
        TextView code = (TextView)findViewById(R.id.get_code);
        TextView countDown = (TextView)findViewById(R.id.count_down);
        TextView rightList = (TextView)findViewById(R.id.right_list);

        // Cancelling first keeps two timers from writing to the same countdown views at once.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        // 60,000 ms with one tick per 1,000 ms gives about sixty ticks, each showing the whole
        // seconds left.
        codeTimer = new CodeCountDownTimer(this, 60 * 1000, code, countDown, rightList);
        codeTimer.start();
        // toast decides whether a code request is also sent; the countdown starts either way.
        if (toast) {
            VoiceCodeTask task = new VoiceCodeTask(this, phone);
            task.execute();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise touch this
        // activity's views after it is destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        super.onDestroy();
    }

    @Override
		public void onLoaderReset(Loader loader) {

    }

    LoaderCallbacks loginCallbacks = new LoginLoaderCallbacks(this);
    private LoaderCallbacks unloginCallbacks = new UnloginExpertCallbacks(this);

    @Override
		public Loader<User> onCreateLoader(int id, Bundle args) {
        // Only loader 0 is created through these callbacks, so every RegisterRequest passes
        // through here; handleRegisterResult clears the flag again.
        registering = true;
        // The field text is read once, when the loader is built, so later edits do not reach this
        // request.
        RegisterRequest request = new RegisterRequest(phone, nameEditText.getText().toString(), pwdEditText.getText().toString(), codeEditText.getText().toString());
        RefreshLoader<User> loader = new RefreshLoader<User>(this, request, LoadMode.NET);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Only loader 0 uses this activity as its callbacks, and loader 9 reports to
        // unloginCallbacks, so the data here is the register User.
        deliverLoginResult(loader, (User) data);
    }

    public void deliverLoginResult(Loader<User> loader, User user) {
        handleRegisterResult(user);
    }

    private void handleRegisterResult(User user) {
        // Cleared first, so after a failed attempt or a null result the next button can submit
        // again; a null user shows no message.
        registering = false;
        if (user != null) {
            // Only a non-empty login key counts as a successful sign-up; any other result shows
            // the user's message as a toast.
            if (!TextUtils.isEmpty(user.getLoginKey())) {
                Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
                user.setUserName(user.getUserName());

                // The first matching target wins: toStock, then a pending stock in MyApplication
                // (both id and name set), then toExport, then a pending expert id, and otherwise
                // MainActivity. Pending values are reset to "" once used, so each one is opened
                // only once.
                if (toStock) {
                    Intent intent = new Intent(this, StockActivity.class);
                    intent.putExtra("stock_name", stockName);
                    intent.putExtra("stock_id", stockId);
                    startActivity(intent);
                } else if(!TextUtils.isEmpty(MyApplication.pendingStockId) && !TextUtils.isEmpty(MyApplication.pendingStockName)) {
                    Intent intent = new Intent(this, StockActivity.class);
                    intent.putExtra("stock_name", MyApplication.pendingStockName);
                    intent.putExtra("stock_id", MyApplication.pendingStockId);
                    startActivity(intent);
                    MyApplication.pendingStockId = "";
                    MyApplication.pendingStockName = "";
                } else if (toExport) {
                    Intent i = new Intent(this, ProfileActivity.class);
                    i.putExtra("expert_url", expertUrl);
                    i.putExtra("expert_id", expertId);
                    i.putExtra("expert_name", expertName);
                    i.putExtra("tab_type", tabType);
                    startActivity(i);
                } else if (!TextUtils.isEmpty(MyApplication.pendingExpertId)) {
                    Intent i = new Intent(this, ProfileActivity.class);
                    i.putExtra("expert_url", MyApplication.pendingExpertUrl);
                    i.putExtra("expert_id", MyApplication.pendingExpertId);
                    i.putExtra("expert_name", MyApplication.pendingExpertName);
                    i.putExtra("tab_type", MyApplication.pendingTabType);
                    startActivity(i);
                    MyApplication.pendingExpertUrl = "";
                    MyApplication.pendingExpertId = "";
                    MyApplication.pendingExpertName = "";
                    MyApplication.pendingTabType = "";
                } else {
                    startActivity(new Intent(PhoneRegisterActivity.this, MainActivity.class));
                }

                // The user is saved before the preference key below is built from
                // userCenter.getUserId().
                userCenter.saveUser(user);

                // The follow request reads userCenter.getLoginUser() when restartLoader creates
                // its loader, which is why this comes after saveUser.
                if (unloginExpertId != 0) {
                    getSupportLoaderManager().restartLoader(9, null, unloginCallbacks);
                }

                setResult(RESULT_OK, null);
                // finish() only schedules the close, so the statements below still run in this
                // call.
                finish();
                //数据统计相关代码：

                preferences.edit().putLong("new_user_seven" + userCenter.getUserId(), System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 7).commit();
                // The preference just written holds the current time plus 1000·60·60·24·7 =
                // 604,800,000 ms, which marks seven days ahead and stays below the int limit of
                // 2,147,483,647 before it is added to the long time.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Analytics.prepareUser();
                AnalyticsUser.setRegisterDate(simpleDateFormat.format(new Date()));
                AnalyticsUser.setUserType("新注册用户");
                Analytics.trackEvent("注册", "注册成功");
            } else {
                Toast.makeText(this, user.getMgs(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Enables the register button only while code, user name and password are all filled. */
    static class InputTextWatcher implements TextWatcher {
        private final PhoneRegisterActivity activity;

        InputTextWatcher(PhoneRegisterActivity activity) {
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
            // length() counts characters, so whitespace alone counts as filled; the user name
            // format is checked only on click.
            activity.findViewById(R.id.next).setEnabled(activity.codeEditText.length() > 0
                    && activity.nameEditText.length() > 0 && activity.pwdEditText.length() > 0);
        }
    }

    /** The voice-code confirmation: asks the server to call the phone with the code. */
    static class DialogPositiveListener implements DialogInterface.OnClickListener {
        private final PhoneRegisterActivity activity;

        DialogPositiveListener(PhoneRegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Confirming sends the code request but does not restart the countdown.
            new VoiceCodeTask(activity, activity.phone).execute();
        }
    }

    /**
     * Counts the seconds until a new code may be asked for: get_code is disabled meanwhile and
     * count_down shows the seconds left; at the end the voice-code row is offered.
     */
    static class CodeCountDownTimer extends CountDownTimer {
        private final PhoneRegisterActivity activity;
        private final TextView code;
        private final TextView countDown;
        private final TextView rightList;

        CodeCountDownTimer(PhoneRegisterActivity activity, long millis, TextView code, TextView countDown, TextView rightList) {
            super(millis, 1000);
            this.activity = activity;
            this.code = code;
            this.countDown = countDown;
            this.rightList = rightList;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // These settings are applied on every tick; integer division drops the fraction, so
            // 59,400 ms left shows 59.
            code.setEnabled(false);
            countDown.setVisibility(View.VISIBLE);
            rightList.setVisibility(View.VISIBLE);
            countDown.setText(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // After the last tick get_code is usable again and the voice-code row becomes visible;
            // onTick does not hide that row, so it stays visible through later countdowns.
            code.setEnabled(true);
            countDown.setVisibility(View.GONE);
            rightList.setVisibility(View.GONE);
            activity.phone_speech_sound_layout.setVisibility(View.VISIBLE);
        }
    }

    /** Asks the server to send a new verification code to the phone. */
    static class VoiceCodeTask extends AsyncTask<Void, Void, String> {
        private final PhoneRegisterActivity activity;
        private final String phone;

        VoiceCodeTask(PhoneRegisterActivity activity, String phone) {
            this.activity = activity;
            this.phone = phone;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Runs on AsyncTask's background thread; an IOException yields null instead of
                // propagating.
                return new GetPhoneCodeRequest(0, "", GetPhoneCodeRequest.TYPE_BIND_PHONE, phone).execute(Request.Origin.NET);
            } catch (IOException e) {
                return null;
            }
        }
    }

    /** Loader callbacks that hand the registration result to the activity. */
    static class LoginLoaderCallbacks implements LoaderCallbacks<User> {
        private final PhoneRegisterActivity activity;

        LoginLoaderCallbacks(PhoneRegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<User> onCreateLoader(int id, Bundle args) {
            // Both methods forward to the activity, so a loader started with these callbacks
            // builds the same RegisterRequest and reaches handleRegisterResult.
            return activity.onCreateLoader(id, args);
        }

        @Override
        public void onLoadFinished(Loader<User> loader, User data) {
            activity.deliverLoginResult(loader, data);
        }

        @Override
        public void onLoaderReset(Loader<User> loader) {
        }
    }

    /** Subscribes the new user to the expert chosen before signing up (unlogin_expertid). */
    static class UnloginExpertCallbacks implements LoaderCallbacks<Boolean> {
        private final PhoneRegisterActivity activity;

        UnloginExpertCallbacks(PhoneRegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<Boolean> onCreateLoader(int id, Bundle args) {
            // Follows the expert ("add") by unloginExpertId, as text, for the user userCenter
            // holds when the loader is created; the Boolean result is not acted on.
            return new RequestLoader<Boolean>(activity, new FollowExpertRequest("add",
                    activity.userCenter.getLoginUser(), String.valueOf(activity.unloginExpertId)), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<Boolean> loader, Boolean data) {
        }

        @Override
        public void onLoaderReset(Loader<Boolean> loader) {
        }
    }
}
