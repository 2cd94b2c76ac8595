/*
 * Verifies a phone number and a code with the server and, on success, opens MainActivity with the
 * MOCK_TRADE extra. Two buttons ask for the code by voice call, one directly after checking the
 * number and one after a confirm dialog; both run VoiceCodeTask. Submit checks that both fields
 * are non-empty, shows progress and runs VerifyCodeTask, whose result goes to verified.
 * verifyRequest and verified are shared with VerifyLoaderCallbacks, which performs the same
 * verification through a loader.
 */
package com.dorvolin.a1.startaccount.us;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;

import java.util.Timer;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.Loader;
import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.startusaccount.UsOpenRequest;
import java.io.IOException;

public class StartSimulationActivity extends BaseActivity {

    /**
     * Loader callbacks kept as a field; they build their request from the field values when the
     * loader is created.
     */
    LoaderManager.LoaderCallbacks verifyLoaderCallbacks = new VerifyLoaderCallbacks(this);

    @BindView(R.id.phone_speech_sound_layout)
    View phone_speech_sound_layout;

    @BindView(R.id.editPhone)
    EditText editPhone;

    @BindView(R.id.editCode)
    EditText editCode;

    Timer countdownTimer;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_startaccount_verification);
        ButterKnife.bind(this);
        // Clicks reach onClick below, which calls BaseActivity's version first; passing this
        // compiles only because BaseActivity is a View.OnClickListener.
        findViewById(R.id.startaccount_backbtn).setOnClickListener(this);
        findViewById(R.id.startaccount_verification_submit).setOnClickListener(this);
        findViewById(R.id.getvioce).setOnClickListener(this);
        findViewById(R.id.startaccount_verification_get).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.startaccount_backbtn:
            finish();
            break;
        case R.id.startaccount_verification_submit:
            submitVerification();
            break;

        // Asks for a voice code right away, once the number passes isPhoneValid.
        case R.id.getvioce:
            requestVoiceCode();
            break;
        // The same voice request, but only after the user confirms the notice; cancelling, or
        // tapping outside, just closes the dialog.
        case R.id.startaccount_verification_get:
            // 校验并且播放提醒随后即将有电话打入。

            if (isPhoneValid()) {
                AlertDialog dialog = new AlertDialog.Builder(this).setMessage("\n\t\t\t"
                        + "稍后您的手机将会接到语音验证码的电话，请注意接听!\n")
                        .setPositiveButton("确定", new ConfirmCallListener(this))
                        .setNegativeButton("取消", null).create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
            break;
        }
    }

    /**
     * Only emptiness is checked here, not the 11-digit format that isPhoneValid applies. The phone
     * field is tested first, so with both fields empty only the phone message appears.
     */
    private void submitVerification() {
        if (TextUtils.isEmpty(editPhone.getText().toString())) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(editCode.getText().toString())) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            String mobile = editPhone.getText().toString();
            String code = editCode.getText().toString();
            // Progress is shown before the task starts and hidden in verified, on success and
            // failure alike.
            progressBar.setVisibility(View.VISIBLE);
            new VerifyCodeTask(this, mobile, code).execute();
        }
    }

    /**
     * Accepts exactly 11 characters starting with 13, 15, 17 or 18. For example, "13812345678"
     * gives prefix "13" and returns true, while "14812345678" fails with a toast. Each failure
     * shows one toast and returns false.
     */
    private boolean isPhoneValid() {
        boolean flag = false;
        if (TextUtils.isEmpty(editPhone.getText().toString())) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (editPhone.length() != 11) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            // substring(0, 2) cannot go out of range, because the length is known to be 11 here.
            String prefix = editPhone.getText().toString().substring(0, 2);
            if ("13".equals(prefix) || "15".equals(prefix) || "17".equals(prefix) || "18".equals(prefix)) {
                flag = true;
            } else {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            }
        }
        return flag;
    }

    private void requestVoiceCode() {
        if (isPhoneValid()) {
            String mobile_num = editPhone.getText().toString();
            new VoiceCodeTask(this, mobile_num).execute();
        }
    }

    /** The verification of the phone and code; success opens the simulated trading tab. */
    static UsOpenRequest<BaseResult> verifyRequest(String mobile, String code) {
        // Sends the mobile and the code as parameters; the task and the loader both build this
        // same request, so they verify alike.
        return new UsOpenRequest<BaseResult>("verify", true, BaseResult.class).param("mobile", mobile).param("code", code);
    }

    /**
     * Common result handler: hides progress, then on code 0 opens MainActivity with the MOCK_TRADE
     * extra and finishes. Otherwise it shows the no-network message for null, or the server's msg.
     */
    static void verified(StartSimulationActivity activity, BaseResult result) {
        activity.progressBar.setVisibility(View.GONE);
        if (result != null && result.code == 0) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra(MainActivity.MOCK_TRADE, MainActivity.MOCK_TRADE);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Toast.makeText(activity, result == null ? "当前没有可用网络，请检查网络设置" : result.msg, Toast.LENGTH_SHORT).show();
        }
    }

    static class VerifyCodeTask extends AsyncTask<Void, Void, BaseResult> {
        private final StartSimulationActivity activity;
        private final String mobile;
        private final String code;

        /**
         * Mobile and code are captured when the task is made, so later edits to the fields do not
         * change the request.
         */
        VerifyCodeTask(StartSimulationActivity activity, String mobile, String code) {
            this.activity = activity;
            this.mobile = mobile;
            this.code = code;
        }

        @Override
        protected BaseResult doInBackground(Void... params) {
            try {
                return verifyRequest(mobile, code).execute(Request.Origin.NET);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            verified(activity, result);
        }
    }

    /** The same verification as a loader. */
    static class VerifyLoaderCallbacks implements LoaderManager.LoaderCallbacks<BaseResult> {
        private final StartSimulationActivity activity;

        VerifyLoaderCallbacks(StartSimulationActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<BaseResult> onCreateLoader(int id, Bundle args) {
            // Unlike VerifyCodeTask, this reads the fields when the loader is created and does not
            // show the progress bar itself, though verified hides it.
            return new RequestLoader<BaseResult>(activity, verifyRequest(activity.editPhone.getText().toString(),
                    activity.editCode.getText().toString()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<BaseResult> loader, BaseResult data) {
            verified(activity, data);
        }

        @Override
        public void onLoaderReset(Loader<BaseResult> loader) {
        }
    }

    /** Asks for the code by a voice call. */
    static class VoiceCodeTask extends AsyncTask<Void, Void, BaseResult> {
        private final StartSimulationActivity activity;
        private final String mobile;

        VoiceCodeTask(StartSimulationActivity activity, String mobile) {
            this.activity = activity;
            this.mobile = mobile;
        }

        @Override
        protected BaseResult doInBackground(Void... params) {
            try {
                return new UsOpenRequest<BaseResult>("sendcode", true, BaseResult.class).param("mobile", mobile)
                        .param("voice", "1").execute(Request.Origin.NET);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            // Success is silent while the user waits for the call; only a null result or a
            // non-zero code shows a toast.
            if (result == null || result.code != 0) {
                Toast.makeText(activity, result == null ? "当前没有可用网络，请检查网络设置" : result.msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    static class ConfirmCallListener implements DialogInterface.OnClickListener {
        private final StartSimulationActivity activity;

        ConfirmCallListener(StartSimulationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Reads the phone field again when the user confirms; isPhoneValid checked it before
            // the dialog opened.
            new VoiceCodeTask(activity, activity.editPhone.getText().toString()).execute();
        }
    }
}
