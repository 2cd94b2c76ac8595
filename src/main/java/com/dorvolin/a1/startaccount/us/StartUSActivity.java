/*
 * Runs the phone-verification screen that starts a US stock account application and hands off to
 * the step the saved application has reached. On create, loader 0 fetches the application and
 * shows either the already-bound mobile or the phone-and-code form. The user may request a code by
 * SMS or by voice call and then submit it; a successful check (loader 1) chains into a second
 * fetch (loader 3), which opens the next step's activity and finishes this one. A change-phone
 * mode, tracked in unbindMode, swaps the two layouts and verifies a new number through loader 2.
 * The loader callbacks and helpers are static nested classes that reach the activity's bound views
 * directly, so none may run before ButterKnife.bind has filled those fields.
 */
package com.dorvolin.a1.startaccount.us;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.view.EditTextWithClearButton;

import java.util.List;
import java.util.Timer;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.support.v4.content.Loader;
import com.dorvolin.a1.base.RequestLoader;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.startusaccount.UsAccount;
import com.stock.rador.model.request.startusaccount.UsOpenRequest;
import java.io.IOException;

/**
 * 美股开户首页
 */
public class StartUSActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by ButterKnife.bind in onCreate through the generated ViewBinder; the loader
     * callbacks and click handlers read these fields directly.
     */
    @BindView(R.id.edit_phone)
    EditTextWithClearButton edit_phone;
    @BindView(R.id.edit_code)
    EditTextWithClearButton edit_code;
    @BindView(R.id.btn_get_code)
    TextView btn_get_code;
    @BindView(R.id.start_account_xy)
    TextView start_account_xy;
    @BindView(R.id.start_account_sm)
    TextView start_account_sm;
    @BindView(R.id.startaccount_progress)
    ProgressBar startaccount_progress;
    @BindView(R.id.unbind_phone_layout)
    LinearLayout unbind_phone_layout;
    @BindView(R.id.bind_phone_layout)
    LinearLayout bind_phone_layout;
    @BindView(R.id.bind_phone)
    TextView bind_phone;

    /**
     * Read only by exitActivity, where true makes leaving also bring up MainActivity when it is
     * not the base of the current task.
     */
    private boolean returnToMain = false;

    // 是否处于更换手机号状态
    boolean unbindMode = false;
    String pendingCode = "";

    Timer countdownTimer;

    /**
     * initLoaderCallbacks and sendCodeLoaderCallbacks both use loader id 0, and restartLoader
     * replaces whatever loader and callbacks were registered under that id. Requesting a code
     * therefore replaces the start-up fetch if it is still registered.
     */
    private LoaderManager.LoaderCallbacks initLoaderCallbacks = new InitLoaderCallbacks2(this);

    /**
     * Started as loader 3, and only from SmsCodeLoaderCallbacks once the code passes verification.
     */
    LoaderManager.LoaderCallbacks accountLoaderCallbacks = new AccountLoaderCallbacks(this);

    // 绑定新手机
    private LoaderManager.LoaderCallbacks bindPhoneLoaderCallbacks = new BindPhoneLoaderCallbacks(this);

    private LoaderManager.LoaderCallbacks sendCodeLoaderCallbacks = new SendCodeLoaderCallbacks(this);

    private LoaderManager.LoaderCallbacks smsCodeLoaderCallbacks = new SmsCodeLoaderCallbacks(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_account_us);
        // Order matters here. The layout must be set before binding, because the binder looks
        // views up in it. Binding must come before the first loader and the listener setup, which
        // use startaccount_progress, btn_get_code and other bound fields.
        ButterKnife.bind(this);
        getSupportLoaderManager().restartLoader(0, null, initLoaderCallbacks);
        bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 点击的事件
     */
    public void bindClickListeners() {
        // The activity listens to eight views. The first three are bound fields; the rest are
        // looked up here because no field holds them.
        btn_get_code.setOnClickListener(this);
        start_account_xy.setOnClickListener(this);
        start_account_sm.setOnClickListener(this);

        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        findViewById(R.id.bind_phone_confirm).setOnClickListener(this);

        // 更换手机号
        findViewById(R.id.bind_phone_change).setOnClickListener(this);

        // 发送语音验证码
        findViewById(R.id.tv_dialog_voice_code).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A fresh Dialog is built on every click, but only the two text cases at the end show it.
        final Dialog dialog = new Dialog(this);
        switch (v.getId()) {
            case R.id.close:

                // Close first leaves change-phone mode and restores the bound-mobile layout that
                // bind_phone_change hid; only outside that mode does it leave the screen.
                if (unbindMode) {
                    unbindMode = false;
                    unbind_phone_layout.setVisibility(View.GONE);
                    bind_phone_layout.setVisibility(View.VISIBLE);
                    findViewById(R.id.bind_phone_layout_line).setVisibility(View.VISIBLE);
                } else {
                    exitActivity();
                }

                break;

            case R.id.btn_get_code: // 发送验证码

                // The countdown starts as soon as the number passes the local check, before the
                // send request returns, and it runs its full 60 s even if the send fails.
                if (validatePhone()) {
                    TextView sendCodeTextView = (TextView) findViewById(R.id.btn_get_code);
                    TextView sendCodeCancelView = (TextView) findViewById(R.id.btn_get_code_cancel);
                    TextView countDown = (TextView) findViewById(R.id.btn_code_close_down);
                    // Constructing the task already hides btn_get_code, so the button cannot be
                    // pressed again until onFinish restores it.
                    new CodeCountdownTask(this, sendCodeTextView, sendCodeCancelView, countDown).start();
                    // With null args, SendCodeLoaderCallbacks sends voice=0.
                    getSupportLoaderManager().restartLoader(0, null, sendCodeLoaderCallbacks);
                }
                break;

            case R.id.tv_dialog_voice_code:// 语音验证码

                // The voice request is only sent from the dialog's positive button; the negative
                // button has a null listener. Unlike the SMS path, no countdown starts.
                if (validatePhone()) {
                    AlertDialog voiceCodeDialog = new AlertDialog.Builder(this)
                            .setMessage("\n" + "稍后您的手机将会接到语音验证码的电话，请注意接听!\n")
                            .setPositiveButton("确定", new VoiceCodeConfirmListener(this))
                            .setNegativeButton("取消", null)
                            .create();
                    voiceCodeDialog.setCanceledOnTouchOutside(true);
                    voiceCodeDialog.show();
                }
                // Tracked on every tap, including taps whose number fails validation.
                Analytics.trackEvent("开户页面-美股", "语音验证码");
                break;

            case R.id.btn_submit:// 点击提交

                // The code is checked before the number, so an empty code with an invalid number
                // shows only the empty-code toast.
                if (!TextUtils.isEmpty(edit_code.getText())) {
                    if (validatePhone()) {
                        // Loader 1 keeps the progress bar up; on success it starts loader 3, which
                        // opens the next step.
                        getSupportLoaderManager().restartLoader(1, null, smsCodeLoaderCallbacks);
                        Analytics.trackEvent("开户页面-美股", "手机验证码-点击免费开户");
                    }
                } else {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.bind_phone_confirm: // 绑定新手机

                // No local check runs here; loader 2 sends whatever edit_phone and edit_code
                // currently hold.
                getSupportLoaderManager().restartLoader(2, null, bindPhoneLoaderCallbacks);
                break;

            case R.id.bind_phone_change:

                // Inverse of the close branch above: shows the phone form and hides the bound
                // mobile and its divider line.
                unbindMode = true;
                unbind_phone_layout.setVisibility(View.VISIBLE);
                bind_phone_layout.setVisibility(View.GONE);
                findViewById(R.id.bind_phone_layout_line).setVisibility(View.GONE);

                break;
            case R.id.start_account_xy:// 开户协议
                // requestWindowFeature must come before setContentView; Android throws when a
                // window feature is requested after content has been added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_bindcard_agreement);
                TextView header;
                header = (TextView) dialog.findViewById(R.id.agreement_base_title);
                header.setText("账户协议");
                View close_btn = dialog.findViewById(R.id.agreement_base_title_close_btn);
                close_btn.setOnClickListener(new CloseAgreementListener(this, dialog));
                // The dialog is shown before its text loads. AgreementLoadTask fills
                // agreement_base_content later and skips the result if the dialog was closed
                // first.
                dialog.show();
                new AgreementLoadTask(this, dialog).execute();
                break;

            case R.id.start_account_sm: // 公开声明
                // Same dialog as the agreement case, with the statement title, and
                // StatementLoadTask requests the text under the name "statement".
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_bindcard_agreement);
                header = (TextView) dialog.findViewById(R.id.agreement_base_title);
                header.setText("公开声明");
                close_btn = dialog.findViewById(R.id.agreement_base_title_close_btn);
                close_btn.setOnClickListener(new CloseStatementListener(this, dialog));
                dialog.show();
                new StatementLoadTask(this, dialog).execute();
                break;
        }
    }

    /**
     * 验证 手机
     *
     * @return 是否验证成功
     */
    private boolean validatePhone() {
        // Three checks run in order, and each failure shows a toast and falls through to false:
        // empty text, a length other than 11, and first two digits outside 13, 15, 17 and 18. For
        // example, "16912345678" passes the length check but fails on its prefix 16, while
        // "1381234567" fails on its length of 10.
        if (TextUtils.isEmpty(edit_phone.getText().toString())) {
            Toast.makeText(this, getString(R.string.start_account_edit_phone_hint), Toast.LENGTH_SHORT).show();
        } else if (edit_phone.length() != 11) {
            Toast.makeText(this, getString(R.string.start_account_edit_phone_hint_one), Toast.LENGTH_SHORT).show();
        } else {
            // The length check above guarantees 11 characters, so substring(0, 2) cannot throw.
            String phoneNum = edit_phone.getText().toString().substring(0, 2);
            if (!"13".equals(phoneNum) && !"15".equals(phoneNum) && !"17".equals(phoneNum) && !"18".equals(phoneNum)) {
                Toast.makeText(this, getString(R.string.start_account_edit_phone_hint_one), Toast.LENGTH_SHORT).show();
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back and the close button both go through exitActivity, except that close first leaves
        // change-phone mode.
        exitActivity();
    }

    private void exitActivity() {
        if (returnToMain) {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // Only the topmost task is inspected. MainActivity is started when no task info comes
            // back, or when the task's base activity class name does not contain MainActivity, so
            // one already at the base is not launched again.
            List<ActivityManager.RunningTaskInfo> task = am.getRunningTasks(1);
            if (CollectionUtils.isEmpty(task)) {
                Intent intent = new Intent(StartUSActivity.this, MainActivity.class);
                startActivity(intent);
            } else if (!task.get(0).baseActivity.getClassName().contains("MainActivity")) {
                Intent intent = new Intent(StartUSActivity.this, MainActivity.class);
                startActivity(intent);
            }

        }
        // Finishes whether or not MainActivity was started.
        finish();
    }

    /**
     * 点击界面上的非输入框其他区域的时候隐藏软键盘。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down touch, the keyboard is hidden when the touch falls outside the focused
        // EditText. The event is still dispatched normally, so the tapped view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前界面获得焦点的view
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                InputMethodManager imMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imMgr != null) {
                    // v is non-null here, because isOutsideEditText returns false for a null view.
                    imMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions follow the default Activity path: the window first, then onTouchEvent if
        // nothing consumed the event.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when view is an EditText and the touch lies outside its rectangle in the
     * window; a null or non-EditText focus gives false, so the keyboard is left alone. The bounds
     * are exclusive: for an EditText at (40, 200) sized 300 by 60, a touch is inside only for 40 <
     * x < 340 and 200 < y < 260, so x = 40 counts as outside.
     */
    public boolean isOutsideEditText(View view, MotionEvent ev) {
        boolean result = false;
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location); // 获取视图在窗口中的位置
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
            } else {
                result = true;
            }
        }
        return result;
    }

    /** Loader 0 on start: the application so far; a bound mobile shows instead of the phone form. */
    static class InitLoaderCallbacks2 implements LoaderManager.LoaderCallbacks<UsAccount> {
        private final StartUSActivity activity;

        InitLoaderCallbacks2(StartUSActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<UsAccount> onCreateLoader(int id, Bundle args) {
            // The progress bar shows from here until onLoadFinished hides it, whatever the result.
            activity.startaccount_progress.setVisibility(View.VISIBLE);
            return new RequestLoader<UsAccount>(activity, new UsOpenRequest<UsAccount>("account", false, UsAccount.class), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<UsAccount> loader, UsAccount data) {
            activity.startaccount_progress.setVisibility(View.GONE);
            // Only a non-null result with a non-empty mobile counts as bound. A null result, or
            // one without a mobile, shows the phone form with no message, and data.code is not
            // consulted.
            boolean bound = data != null && !TextUtils.isEmpty(data.mobile);
            if (bound) {
                activity.bind_phone.setText(data.mobile);
            }
            // All three visibilities come from the same flag, so exactly one of the bound layout
            // and the phone form is visible.
            activity.bind_phone_layout.setVisibility(bound ? View.VISIBLE : View.GONE);
            activity.findViewById(R.id.bind_phone_layout_line).setVisibility(bound ? View.VISIBLE : View.GONE);
            activity.unbind_phone_layout.setVisibility(bound ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onLoaderReset(Loader<UsAccount> loader) {
        }
    }

    /** Loader 0: sends the code by SMS, or by a voice call when args say "voice". */
    static class SendCodeLoaderCallbacks implements LoaderManager.LoaderCallbacks<BaseResult> {
        private final StartUSActivity activity;

        SendCodeLoaderCallbacks(StartUSActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<BaseResult> onCreateLoader(int id, Bundle args) {
            // The number is read from edit_phone when the loader is created. voice is "1" only
            // when args carry voice true, which VoiceCodeConfirmListener sets, and "0" for the
            // null args of the SMS button.
            return new RequestLoader<BaseResult>(activity, new UsOpenRequest<BaseResult>("sendcode", true, BaseResult.class)
                    .param("mobile", activity.edit_phone.getText().toString())
                    .param("voice", args != null && args.getBoolean("voice") ? "1" : "0"), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<BaseResult> loader, BaseResult data) {
            // Success shows nothing, since the countdown already started on tap. A null result
            // shows the no-network toast; any other failure shows the server's msg.
            if (data == null || data.code != 0) {
                Toast.makeText(activity, data == null ? "当前没有可用网络，请检查网络设置" : data.msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<BaseResult> loader) {
        }
    }

    static class VoiceCodeConfirmListener implements DialogInterface.OnClickListener {
        private final StartUSActivity activity;

        VoiceCodeConfirmListener(StartUSActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // restartLoader is used rather than initLoader so the new args reach onCreateLoader;
            // initLoader would reuse an existing loader with id 0 and ignore them.
            Bundle args = new Bundle();
            args.putBoolean("voice", true);
            activity.getSupportLoaderManager().restartLoader(0, args, activity.sendCodeLoaderCallbacks);
        }
    }

    /** Loader 1: the code binds the mobile to the application; then its saved step opens. */
    static class SmsCodeLoaderCallbacks implements LoaderManager.LoaderCallbacks<BaseResult> {
        private final StartUSActivity activity;

        SmsCodeLoaderCallbacks(StartUSActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<BaseResult> onCreateLoader(int id, Bundle args) {
            // The progress bar stays visible across the chain into loader 3, which hides it; only
            // a failure here hides it directly.
            activity.startaccount_progress.setVisibility(View.VISIBLE);
            return new RequestLoader<BaseResult>(activity, new UsOpenRequest<BaseResult>("verify", true, BaseResult.class)
                    .param("mobile", activity.edit_phone.getText().toString())
                    .param("code", activity.edit_code.getText().toString()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<BaseResult> loader, BaseResult data) {
            if (data != null && data.code == 0) {
                // A verified code does not move on yet: loader 3 refetches the application so
                // openStep can choose the screen from its steps.
                activity.getSupportLoaderManager().restartLoader(3, null, activity.accountLoaderCallbacks);
            } else {
                activity.startaccount_progress.setVisibility(View.GONE);
                Toast.makeText(activity, data == null ? "当前没有可用网络，请检查网络设置" : data.msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<BaseResult> loader) {
        }
    }

    /** Loader 3: the application after the phone step; opens the first step not saved yet. */
    static class AccountLoaderCallbacks implements LoaderManager.LoaderCallbacks<UsAccount> {
        private final StartUSActivity activity;

        AccountLoaderCallbacks(StartUSActivity activity) {
            this.activity = activity;
        }

        /** The screen of the step after the saved ones, with the "steps" and "mobile" it reads. */
        static void openStep(Activity from, UsAccount account) {
            Class<?> screen;
            // Steps of 100 and above go to USDoneActivity, which treats 101 and 102 as outcomes.
            // Steps of 1 or less, including 0 and negatives, go to LoginInfoActivty. Otherwise
            // next[steps - 1] is used, clamped to the last entry: 2 opens PersonalDataActivity, 4
            // opens InvestmentHabitsActivity, and anything from 5 to 99 opens SignatureActivity.
            if (account.steps >= 100) {
                screen = USDoneActivity.class;
            } else if (account.steps <= 1) {
                screen = LoginInfoActivty.class;
            } else {
                Class<?>[] next = {LoginInfoActivty.class, PersonalDataActivity.class, IdentityInformationActivity.class,
                        InvestmentHabitsActivity.class, SignatureActivity.class, SignatureActivity.class};
                screen = next[Math.min(account.steps - 1, next.length - 1)];
            }
            Intent intent = new Intent(from, screen);
            // The next screen gets the step count and mobile from this result, not from the fields
            // on this screen.
            intent.putExtra("steps", account.steps);
            intent.putExtra("mobile", account.mobile);
            from.startActivity(intent);
        }

        @Override
        public Loader<UsAccount> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<UsAccount>(activity, new UsOpenRequest<UsAccount>("account", false, UsAccount.class), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<UsAccount> loader, UsAccount data) {
            activity.startaccount_progress.setVisibility(View.GONE);
            // Unlike the start-up fetch, this one requires code 0; any other result keeps this
            // screen and shows the message.
            if (data != null && data.code == 0) {
                openStep(activity, data);
                // Finishing right after the start keeps this screen out of the back stack behind
                // the step.
                activity.finish();
            } else {
                Toast.makeText(activity, data == null ? "当前没有可用网络，请检查网络设置" : data.msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<UsAccount> loader) {
        }
    }

    /** Loader 2: binds a new mobile with its code. */
    static class BindPhoneLoaderCallbacks implements LoaderManager.LoaderCallbacks<BaseResult> {
        private final StartUSActivity activity;

        BindPhoneLoaderCallbacks(StartUSActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<BaseResult> onCreateLoader(int id, Bundle args) {
            // Same verify request and the same two fields as loader 1; only the handling of the
            // result differs.
            return new RequestLoader<BaseResult>(activity, new UsOpenRequest<BaseResult>("verify", true, BaseResult.class)
                    .param("mobile", activity.edit_phone.getText().toString())
                    .param("code", activity.edit_code.getText().toString()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<BaseResult> loader, BaseResult data) {
            // Success keeps the user on this screen. The new number replaces the shown mobile and
            // change-phone mode ends, as in the close branch; nothing is fetched or opened.
            if (data != null && data.code == 0) {
                activity.unbindMode = false;
                activity.bind_phone.setText(activity.edit_phone.getText().toString());
                activity.unbind_phone_layout.setVisibility(View.GONE);
                activity.bind_phone_layout.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.bind_phone_layout_line).setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(activity, data == null ? "当前没有可用网络，请检查网络设置" : data.msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<BaseResult> loader) {
        }
    }

    /** 60 s before another code can be asked for: the button is swapped for the countdown. */
    static class CodeCountdownTask extends CountDownTimer {
        private final TextView sendView;
        private final TextView cancelView;
        private final TextView countDownView;

        CodeCountdownTask(StartUSActivity activity, TextView sendView, TextView cancelView, TextView countDownView) {
            // 60000 ms in total, ticking every 1000 ms.
            super(60000, 1000);
            this.sendView = sendView;
            this.cancelView = cancelView;
            this.countDownView = countDownView;
            sendView.setVisibility(View.GONE);
            cancelView.setVisibility(View.VISIBLE);
            countDownView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds rounded down; for example, 42600 ms left shows 42.
            countDownView.setText(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Reverses the constructor, so a new code can be requested.
            sendView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.GONE);
            countDownView.setVisibility(View.GONE);
        }
    }

    /** Loads an agreement text into the dialog's content view. */
    static class AgreementLoadTask extends AsyncTask<Void, Void, BaseResult> {
        private final Dialog dialog;
        private final String name;

        AgreementLoadTask(StartUSActivity activity, Dialog dialog) {
            // Uses the text name "agreement"; StatementLoadTask passes "statement" through the
            // two-argument constructor instead.
            this(dialog, "agreement");
        }

        AgreementLoadTask(Dialog dialog, String name) {
            this.dialog = dialog;
            this.name = name;
        }

        @Override
        protected BaseResult doInBackground(Void... params) {
            try {
                // Runs the request synchronously on the background thread. An IOException becomes
                // null, which onPostExecute reports with the no-network toast.
                return new UsOpenRequest<BaseResult>("text", false, BaseResult.class).param("name", name).execute(Request.Origin.NET);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(BaseResult text) {
            // The result's msg is shown as the text without checking its code. Once the dialog is
            // dismissed, nothing happens, whether the load worked or not.
            if (text != null && dialog.isShowing()) {
                ((TextView) dialog.findViewById(R.id.agreement_base_content)).setText(text.msg);
            } else if (text == null && dialog.isShowing()) {
                Toast.makeText(dialog.getContext(), "当前没有可用网络，请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        }
    }

    static class StatementLoadTask extends AgreementLoadTask {
        StatementLoadTask(StartUSActivity activity, Dialog dialog) {
            super(dialog, "statement");
        }
    }

    /**
     * Only dismisses the dialog; an AgreementLoadTask still running then skips its result, because
     * the dialog is no longer showing.
     */
    static class CloseAgreementListener implements View.OnClickListener {
        private final Dialog dialog;

        CloseAgreementListener(StartUSActivity activity, Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    static class CloseStatementListener extends CloseAgreementListener {
        CloseStatementListener(StartUSActivity activity, Dialog dialog) {
            super(activity, dialog);
        }
    }
}
