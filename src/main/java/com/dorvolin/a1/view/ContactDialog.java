/*
 * Builds a full-width dialog with an underlined contact entry and a close button. Tapping the
 * entry fires a VIEW intent for a chat URI scheme. If no app handles the URI, a toast asks the
 * user to install the chat app and the dialog closes. showDialog shows the dialog only while the
 * owning activity is alive.
 */
package com.dorvolin.a1.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;

public class ContactDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    TextView textView;

    public ContactDialog(Activity activity) {
        super(activity, R.style.Dialog);
        setContentView(R.layout.dialog_contact);
        this.activity = activity;
        textView = (TextView) findViewById(R.id.contact_qq);
        // Width matches the screen and height wraps content; this has to run after setContentView.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        if (textView != null) {
            textView.setOnClickListener(this);
        }
        if (textView != null) {
            textView.setOnClickListener(this);
        }
        // setFlags replaces all paint flags, including anti-aliasing, so anti-aliasing is switched
        // back on right after.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        textView.getPaint().setAntiAlias(true);

        if (findViewById(R.id.dialog_close) != null) {
            findViewById(R.id.dialog_close).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contact_qq) {

            try {
                // startActivity throws when no installed app handles this scheme; the catch turns
                // that into a toast.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=crm&uin=123456789&version=1&src_type=web&web_src=http:://wpa.b.qq.com")));
            } catch (Exception e) {
                Toast.makeText(activity, "请安装QQ", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        }
        if (v.getId() == R.id.dialog_close) {
            dismiss();
        }
    }

    public void showDialog() {
        // Showing a dialog for a finishing activity would fail, so the call is ignored in that
        // case.
        if (activity!=null && !activity.isFinishing()) {
            super.show();
        }
    }
}
