/*
 * Hosts the message list fragment and a clear button. After the user confirms in a dialog,
 * ClearTask clears the messages on the server, and on success a new MessageListFragment replaces
 * the old one so the list reloads. showClearBtn and hideClearBtn are public, so other code can
 * toggle the button's visibility.
 */
package com.dorvolin.a1.more;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.message.MessageListFragment;
import com.google.inject.Inject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.message.ClearMessageRequest;

import java.io.IOException;

import roboguice.inject.InjectView;

public class MessageCenterActivity extends BaseActivity implements OnClickListener {
    @InjectView(R.id.btn_clear)
    private View clearBtn;

    @Inject
    private UserCenter userCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.message_cneter);

        // Adds the list only on first creation; after recreation the fragment manager has already
        // restored it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.message_list, new MessageListFragment())
                    .commitAllowingStateLoss();
        }

        findViewById(R.id.btn_back).setOnClickListener(this);
        // Only the positive dialog button starts ClearTask. The negative button has a null
        // listener and just dismisses the dialog.
        clearBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(MessageCenterActivity.this).setMessage("确定清空消息？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new ClearTask().execute();
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is routed here; the clear button has its own listener.
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        }

    }

    public void showClearBtn() {
        clearBtn.setVisibility(View.VISIBLE);
    }

    public void hideClearBtn() {
        clearBtn.setVisibility(View.GONE);
    }

    private class ClearTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean success = false;
            try {
                // A logged-in user is cleared by uid; otherwise the fixed id "-1" is sent.
                if (userCenter.isLogin()) {
                    success = new ClearMessageRequest(String.valueOf(userCenter.getLoginUser().getUid()))
                            .execute(Request.Origin.BOTH);
                } else {
                    success = new ClearMessageRequest("-1").execute(Request.Origin.BOTH);
                }
            } catch (IOException e) {
                success = false;
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // A null or false result counts as failure, and the list stays as it was.
            if (!Boolean.TRUE.equals(aBoolean)) {
                Toast.makeText(MessageCenterActivity.this, "清空消息失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // commitAllowingStateLoss lets the refresh go through even if the activity has already
            // saved its state.
            getSupportFragmentManager().beginTransaction().replace(R.id.message_list, new MessageListFragment())
                    .commitAllowingStateLoss();
        }
    }
}
