/*
 * Shows a form whose text is fetched from the server, lets the user type a signature, and submits
 * it, then opens the result screen. On creation, loader 0 fills signature_form, and the two
 * disclosure links open dialogs whose text an AsyncTask fetches. Submit is enabled only while all
 * five checkboxes are checked. A non-empty signature leads to a confirm dialog, whose confirm
 * button restarts loader 1; that loader sends the signature and, on success, starts USDoneActivity
 * with the mobile number taken from the launching intent. A press outside the focused text field
 * hides the keyboard.
 */
package com.dorvolin.a1.startaccount.us;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.R;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseActivity;
import android.os.AsyncTask;
import android.support.v4.content.Loader;
import com.dorvolin.a1.base.RequestLoader;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.startusaccount.UsAccount;
import com.stock.rador.model.request.startusaccount.UsOpenRequest;
import java.io.IOException;

public class SignatureActivity extends BaseActivity implements OnClickListener {

    /**
     * Loader 1 callbacks, kept in a field so the confirm listener can hand this same instance to
     * restartLoader.
     */
    LoaderManager.LoaderCallbacks profileLoader = new ProfileLoaderCallbacks(this);

    LoaderManager.LoaderCallbacks signatureLoader = new SignatureLoaderCallbacks(this);

    @BindView(R.id.signature_form)
    TextView signature_form;

    @BindView(R.id.signature_bats)
    TextView signature_bats;

    @BindView(R.id.signature_agent)
    TextView signature_agent;

    /**
     * The typed signature: non-empty text is required to open the confirm dialog, and the text is
     * read again when loader 1 is created.
     */
    @BindView(R.id.signature_electronic)
    EditText signature_electronic;

    @BindView(R.id.signature_rb1)
    CheckBox signature_rb1;

    @BindView(R.id.signature_rb2)
    CheckBox signature_rb2;

    @BindView(R.id.signature_rb3)
    CheckBox signature_rb3;

    @BindView(R.id.signature_rb4)
    CheckBox signature_rb4;

    @BindView(R.id.signature_rb5)
    CheckBox signature_rb5;

    @BindView(R.id.startaccount_progress)
    ProgressBar startaccount_progress;

    /**
     * Phone number from the launching intent, refreshed in onNewIntent and forwarded to the result
     * screen; it is null if the intent has no such extra.
     */
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_startaccount_signature);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout, and must precede bindClickListeners, which uses the bound fields.
        ButterKnife.bind(this);
        mobile = getIntent().getStringExtra("mobile");
        // restartLoader discards any existing loader 0 and builds a new one, so the form text is
        // fetched again on each creation.
        getSupportLoaderManager().restartLoader(0, null, signatureLoader);
        // 事件
        bindClickListeners();
    }

    @Override
    protected void onNewIntent(Intent i) {
        super.onNewIntent(i);
        // setIntent comes first so that getIntent on the next line returns the new intent, not the
        // one that started the activity.
        this.setIntent(i);
        mobile = getIntent().getStringExtra("mobile");
    }

    /**
     * The activity is the single listener for every clickable view here; onClick tells them apart
     * by view id.
     */
    public void bindClickListeners() {
        findViewById(R.id.startaccount_backbtn).setOnClickListener(this);
        findViewById(R.id.startaccount_verification_submit).setOnClickListener(this);
        signature_bats.setOnClickListener(this);
        signature_agent.setOnClickListener(this);

        signature_rb1.setOnClickListener(this);
        signature_rb2.setOnClickListener(this);
        signature_rb3.setOnClickListener(this);
        signature_rb4.setOnClickListener(this);
        signature_rb5.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A fresh dialog is built on each click; only the submit case and the two disclosure cases
        // set it up and show it.
        final Dialog dialog = new Dialog(this);
        switch (v.getId()) {
        case R.id.startaccount_backbtn:
            finish();
            break;
        case R.id.startaccount_verification_submit:
            // Only emptiness is checked, so any non-empty text counts as a signature. The
            // analytics event below is sent in both branches.
            if (!TextUtils.isEmpty(signature_electronic.getText().toString())) {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.loginpopupdialog);
                // 确定
                dialog.findViewById(R.id.tv1).setOnClickListener(
                        new ConfirmSignatureListener(this, dialog));
                // 取消
                dialog.findViewById(R.id.tv2).setOnClickListener(
                        new CancelSignatureListener(this, dialog));
                dialog.show();
            } else {
                Toast.makeText(this, "您未签名！", Toast.LENGTH_SHORT).show();
            }
            Analytics.trackEvent("开户页面-美股", "账户签名-保存下一步");
            break;
        case R.id.signature_rb1:
            // The checkbox has already toggled when onClick runs, so a checked box turns orange
            // and an unchecked one returns to the default text colour.
            if (signature_rb1.isChecked()) {
                signature_rb1.setTextColor(getResources().getColor(R.color.orange));
            } else {
                signature_rb1.setTextColor(getResources().getColor(R.color.item_txt_deep));
            }

            // Submit is enabled only while all five boxes are checked, and unchecking any one
            // disables it again; each checkbox case below repeats this check.
            if (signature_rb1.isChecked() && signature_rb2.isChecked() && signature_rb3.isChecked()
                    && signature_rb4.isChecked() && signature_rb5.isChecked()) {
                findViewById(R.id.startaccount_verification_submit).setEnabled(true);
            } else {
                findViewById(R.id.startaccount_verification_submit).setEnabled(false);
            }
            // 如果全选了，让“提交按钮可以用”

            break;
        case R.id.signature_rb2:
            if (signature_rb2.isChecked()) {
                signature_rb2.setTextColor(getResources().getColor(R.color.orange));
            } else {
                signature_rb2.setTextColor(getResources().getColor(R.color.item_txt_deep));
            }

            if (signature_rb1.isChecked() && signature_rb2.isChecked() && signature_rb3.isChecked()
                    && signature_rb4.isChecked() && signature_rb5.isChecked()) {
                findViewById(R.id.startaccount_verification_submit).setEnabled(true);
            } else {
                findViewById(R.id.startaccount_verification_submit).setEnabled(false);
            }
            break;
        case R.id.signature_rb3:
            if (signature_rb3.isChecked()) {
                signature_rb3.setTextColor(getResources().getColor(R.color.orange));
            } else {
                signature_rb3.setTextColor(getResources().getColor(R.color.item_txt_deep));
            }

            if (signature_rb1.isChecked() && signature_rb2.isChecked() && signature_rb3.isChecked()
                    && signature_rb4.isChecked() && signature_rb5.isChecked()) {
                findViewById(R.id.startaccount_verification_submit).setEnabled(true);
            } else {
                findViewById(R.id.startaccount_verification_submit).setEnabled(false);
            }

            break;
        case R.id.signature_rb4:
            if (signature_rb4.isChecked()) {
                signature_rb4.setTextColor(getResources().getColor(R.color.orange));
            } else {
                signature_rb4.setTextColor(getResources().getColor(R.color.item_txt_deep));
            }

            if (signature_rb1.isChecked() && signature_rb2.isChecked() && signature_rb3.isChecked()
                    && signature_rb4.isChecked() && signature_rb5.isChecked()) {
                findViewById(R.id.startaccount_verification_submit).setEnabled(true);
            } else {
                findViewById(R.id.startaccount_verification_submit).setEnabled(false);
            }
            break;
        case R.id.signature_rb5:
            if (signature_rb5.isChecked()) {
                signature_rb5.setTextColor(getResources().getColor(R.color.orange));
            } else {
                signature_rb5.setTextColor(getResources().getColor(R.color.item_txt_deep));
            }

            if (signature_rb1.isChecked() && signature_rb2.isChecked() && signature_rb3.isChecked()
                    && signature_rb4.isChecked() && signature_rb5.isChecked()) {
                findViewById(R.id.startaccount_verification_submit).setEnabled(true);
            } else {
                findViewById(R.id.startaccount_verification_submit).setEnabled(false);
            }
            break;
        // Both disclosure links use the same layout; only the title, the close listener class and
        // the text name fetched by the task differ.
        case R.id.signature_agent:
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.disclosurelayout);
            ((TextView) dialog.findViewById(R.id.disclosure_title)).setText("代理披露");

            // 关闭
            dialog.findViewById(R.id.disclosure_close).setOnClickListener(
                    new DisclosureCloseListener(this, dialog));
            dialog.show();
            // The dialog is shown before the fetch starts, so it opens empty, and the task fills
            // in the content if the dialog is still showing when the result arrives.
            new DisclosureLoadTask(this, dialog).execute();
            break;
        // Same flow as the agent link, but the task fetches the "marketdata" text.
        case R.id.signature_bats:
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.disclosurelayout);
            ((TextView) dialog.findViewById(R.id.disclosure_title)).setText("市场数据协议");

            // 关闭
            dialog.findViewById(R.id.disclosure_close).setOnClickListener(
                    new ProtocolCloseListener(this, dialog));
            dialog.show();
            new ProtocolLoadTask(this, dialog).execute();
            break;
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press (ACTION_DOWN) can hide the keyboard: if the focused view is an EditText and
        // the press lands outside it, the soft keyboard is closed, and the event then continues
        // through the normal activity dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if ((isTouchOutsideEditText(v, ev))
            ) {
                InputMethodManager
                        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here, because isTouchOutsideEditText returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

            return super.dispatchTouchEvent(ev);
        }
        // Other actions skip super.dispatchTouchEvent and go straight to the window, falling back
        // to onTouchEvent when no view consumes the event.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the event's x and y with the view's window position. Example: an EditText at (40,
     * 300) sized 600 by 120 spans x 40 to 640 and y 300 to 420, so a press at (100, 450) lies
     * below it and the result is true. The comparisons are strict, so a press exactly on an edge
     * counts as outside. A null or non-EditText view always gives false.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        //edittext 外 收键盘
        boolean isTouchOutsideEditText = false;
        if (v != null && v instanceof EditText) {
            int leftTop[] = {0, 0};
            //get position in window
            v.getLocationInWindow(leftTop);
            float x = event.getX();
            float y = event.getY();
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (!(x > left && x < right && y > top && y < bottom))
            {
                isTouchOutsideEditText = true;
            }
        }
        return isTouchOutsideEditText;
    }

    /** Loader 0: the text of the form the user signs. */
    static class SignatureLoaderCallbacks implements LoaderManager.LoaderCallbacks<BaseResult> {
        private final SignatureActivity activity;

        SignatureLoaderCallbacks(SignatureActivity activity) {
            this.activity = activity;
        }

        /**
         * Requests the text named "signature" over the network; RequestLoader runs the request and
         * delivers the BaseResult to onLoadFinished.
         */
        @Override
        public Loader<BaseResult> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<BaseResult>(activity, new UsOpenRequest<BaseResult>("text", false, BaseResult.class)
                    .param("name", "signature"), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<BaseResult> loader, BaseResult data) {
            // The form text is shown only on code 0; a null result or any other code leaves
            // signature_form unchanged and shows no message.
            if (data != null && data.code == 0) {
                activity.signature_form.setText(data.msg);
            }
        }

        @Override
        public void onLoaderReset(Loader<BaseResult> loader) {
        }
    }

    /** Loader 1: submits the signed application; the result screen shows its state. */
    static class ProfileLoaderCallbacks implements LoaderManager.LoaderCallbacks<UsAccount> {
        private final SignatureActivity activity;

        ProfileLoaderCallbacks(SignatureActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<UsAccount> onCreateLoader(int id, Bundle args) {
            // The progress bar appears when the loader is created and is hidden again in
            // onLoadFinished, whatever the outcome.
            activity.startaccount_progress.setVisibility(View.VISIBLE);
            // The signature text is read here, at creation, which is why the confirm listener
            // calls restartLoader, so each submit builds a new loader with the current text.
            return new RequestLoader<UsAccount>(activity, new UsOpenRequest<UsAccount>("submit", true, UsAccount.class)
                    .param("signature", activity.signature_electronic.getText().toString()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<UsAccount> loader, UsAccount data) {
            activity.startaccount_progress.setVisibility(View.GONE);
            // On code 0 the result screen receives the steps from the response and this screen's
            // mobile number, and this activity finishes so back does not return to it.
            if (data != null && data.code == 0) {
                Intent intent = new Intent(activity, USDoneActivity.class);
                intent.putExtra("steps", data.steps);
                intent.putExtra("mobile", activity.mobile);
                activity.startActivity(intent);
                activity.finish();
            } else {
                // A null result shows the no-network message; otherwise the server's msg is shown.
                Toast.makeText(activity, data == null ? "当前没有可用网络，请检查网络设置" : data.msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<UsAccount> loader) {
        }
    }

    static class ConfirmSignatureListener implements OnClickListener {
        private final SignatureActivity activity;
        private final Dialog dialog;

        ConfirmSignatureListener(SignatureActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The dialog is dismissed before the request starts; loader 1's callbacks then show
            // progress and handle the result.
            dialog.dismiss();
            activity.getSupportLoaderManager().restartLoader(1, null, activity.profileLoader);
        }
    }

    /** Closes a dialog (the confirm dialog's cancel, the disclosure's close). */
    static class CancelSignatureListener implements OnClickListener {
        /**
         * The activity argument is accepted but not stored; only the dialog is kept.
         */
        private final Dialog dialog;

        CancelSignatureListener(SignatureActivity activity, Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Separate subclasses for the two disclosure dialogs; they add nothing, so closing either one
     * only dismisses it.
     */
    static class DisclosureCloseListener extends CancelSignatureListener {
        DisclosureCloseListener(SignatureActivity activity, Dialog dialog) {
            super(activity, dialog);
        }
    }

    static class ProtocolCloseListener extends CancelSignatureListener {
        ProtocolCloseListener(SignatureActivity activity, Dialog dialog) {
            super(activity, dialog);
        }
    }

    /** Loads a disclosure text into the dialog. */
    static class DisclosureLoadTask extends AsyncTask<Void, Void, BaseResult> {
        private final Dialog dialog;
        private final String name;

        /**
         * The activity argument is not kept; this constructor only fixes the text name to
         * "disclosure".
         */
        DisclosureLoadTask(SignatureActivity activity, Dialog dialog) {
            this(dialog, "disclosure");
        }

        DisclosureLoadTask(Dialog dialog, String name) {
            this.dialog = dialog;
            this.name = name;
        }

        @Override
        protected BaseResult doInBackground(Void... params) {
            try {
                // Runs on a background thread; an IOException is turned into null for
                // onPostExecute.
                return new UsOpenRequest<BaseResult>("text", false, BaseResult.class).param("name", name).execute(Request.Origin.NET);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(BaseResult text) {
            // isShowing is checked because the user may close the dialog before the fetch ends, in
            // which case nothing is shown. Any non-null result is displayed as msg, whatever its
            // code.
            if (text != null && dialog.isShowing()) {
                ((TextView) dialog.findViewById(R.id.disclosure_content)).setText(text.msg);
            } else if (text == null && dialog.isShowing()) {
                Toast.makeText(dialog.getContext(), "当前没有可用网络，请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same task with the text name "marketdata", used by the market-data link.
     */
    static class ProtocolLoadTask extends DisclosureLoadTask {
        ProtocolLoadTask(SignatureActivity activity, Dialog dialog) {
            super(dialog, "marketdata");
        }
    }
}
