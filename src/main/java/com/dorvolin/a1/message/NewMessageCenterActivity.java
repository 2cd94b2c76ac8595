/*
 * Shows one row per message type with a title, time and unread count, and lets the user open a
 * type or clear all messages. Each resume restarts loader 0, whose callbacks request the groups
 * for messageUid() and hand them to showGroups. The clear button asks for confirmation and
 * restarts loader 1, whose callbacks send a clear request and then restart loader 0 so the rows
 * refresh. Row clicks go to small listener classes, each carrying one type code to
 * openMessageList, which starts MessageListActivity. The callbacks and listeners reach the
 * activity's progress bar, container and loader manager through the reference they hold.
 */
package com.dorvolin.a1.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.message.ClearMessageRequest;
import com.stock.rador.model.request.message.MessageGroup;
import com.stock.rador.model.request.message.MessageGroupRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewMessageCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept in fields rather than created per call, so loaders 0 and 1 are restarted with the same
     * callback objects everywhere.
     */
    LoaderCallbacks<Boolean> resultLoaderCallbacks = new AccountLoaderCallbacks(this);
    LoaderCallbacks<List<MessageGroup>> groupLoaderCallbacks = new NationalityLoadTask(this);
    /**
     * Looked up by hand in initViews. The loader callbacks check it for null before using it.
     */
    ProgressBar progressBar;
    @BindView(R.id.clearBtn)
    View clearBtn;
    @BindView(R.id.new_message_center_con)
    LinearLayout new_message_center_con;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message_center);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses restartLoader rather than initLoader, so each return from a message list asks again
        // and the unread counts update.
        this.getSupportLoaderManager().restartLoader(0, null, groupLoaderCallbacks);
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        findViewById(R.id.img_back).setOnClickListener(new ActivityUnbinder(this));
        // The clear button only opens a dialog; the clear request starts after the user confirms.
        clearBtn.setOnClickListener(new SpellingTextWatcher(this));
    }
    
    /**
     * Parses a timestamp with a two-digit year and seconds, and reformats it as month, day, hour
     * and minute. Any failure, including a null or differently shaped string, is swallowed and
     * returns null, which leaves the time text empty.
     */
    private String formatDate(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd HH:mm");
            Date msgDate = sdf.parse(date);
            return sdf1.format(msgDate);
        }catch (Exception e) {
        }
        return null;
    }

    private void showGroups(List<MessageGroup> groups) {
        // Rows from the last load are removed first, since this runs again after every resume and
        // every clear.
        new_message_center_con.removeAllViews();
        for(int i = 0;i < groups.size();i ++) {
            MessageGroup group = groups.get(i);
            LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.message_center_item, null);
            TextView tvTitle = (TextView) layout.findViewById(R.id.descText);
            TextView tvTyle = (TextView) layout.findViewById(R.id.typeText);
            TextView tvTime = (TextView) layout.findViewById(R.id.infoText);
            TextView tvNum = (TextView) layout.findViewById(R.id.number_tips);
            ImageView img = (ImageView) layout.findViewById(R.id.img);
            // Only codes 1, 30, 40, 60 and 70 produce a row; a group with any other code is
            // skipped. The five branches differ only in label, icon and click listener.
            if("1".equals(group.msg_type)) {
                tvTyle.setText("自选股新闻");
                picasso.load(R.drawable.self_news).into(img);
                layout.setOnClickListener(new StockNewsClickListener(this));
                // A group whose list is null keeps the layout's own title and time texts.
                if(group.list != null) {
                    tvTitle.setText(group.list.title);
                    tvTime.setText(formatDate(group.list.update_date));
                }
                // The badge shows cnt only when it is non-empty and not "0". For example, "3"
                // shows a badge reading 3, while "" or "0" hides it.
                if(!TextUtils.isEmpty(group.cnt) && !"0".equals(group.cnt)) {
                    tvNum.setVisibility(View.VISIBLE);
                    tvNum.setText(groups.get(i).cnt);
                }else {
                    tvNum.setVisibility(View.GONE);
                }
                new_message_center_con.addView(layout);
            }else if("30".equals(group.msg_type)) {
                tvTyle.setText("系统消息");
                picasso.load(R.drawable.system_message).into(img);
                layout.setOnClickListener(new DialogDismissListener(this));
                if(groups.get(i).list != null) {
                    tvTitle.setText(group.list.title);
                    tvTime.setText(formatDate(group.list.update_date));
                }
                if(!TextUtils.isEmpty(group.cnt) && !"0".equals(group.cnt)) {
                    tvNum.setVisibility(View.VISIBLE);
                    tvNum.setText(group.cnt);
                }else {
                    tvNum.setVisibility(View.GONE);
                }
                new_message_center_con.addView(layout);
            }else if("40".equals(group.msg_type)) {
                tvTyle.setText("高手计划");
                picasso.load(R.drawable.pro_plan).into(img);
                layout.setOnClickListener(new BirthDateSetListener(this));
                if(group.list != null) {
                    tvTitle.setText(group.list.title);
                    tvTime.setText(formatDate(group.list.update_date));
                }
                if(!TextUtils.isEmpty(group.cnt) && !"0".equals(group.cnt)) {
                    tvNum.setVisibility(View.VISIBLE);
                    tvNum.setText(group.cnt);
                }else {
                    tvNum.setVisibility(View.GONE);
                }
                new_message_center_con.addView(layout);
            }else if("60".equals(group.msg_type)) {
                tvTyle.setText("评论");
                picasso.load(R.drawable.comment_message).into(img);
                layout.setOnClickListener(new SubmitAccountTask(this));
                if(group.list != null) {
                    tvTitle.setText(group.list.title);
                    tvTime.setText(formatDate(group.list.update_date));
                }
                if(!TextUtils.isEmpty(group.cnt) && !"0".equals(group.cnt)) {
                    tvNum.setVisibility(View.VISIBLE);
                    tvNum.setText(group.cnt);
                }else {
                    tvNum.setVisibility(View.GONE);
                }
                new_message_center_con.addView(layout);
            }else if("70".equals(group.msg_type)) {
                tvTyle.setText("赞");
                picasso.load(R.drawable.good_message).into(img);
                layout.setOnClickListener(new PermissionResultCallback(this));
                if(group.list != null) {
                    tvTitle.setText(group.list.title);
                    tvTime.setText(formatDate(group.list.update_date));
                }
                if(!TextUtils.isEmpty(group.cnt) && !"0".equals(group.cnt)) {
                    tvNum.setVisibility(View.VISIBLE);
                    tvNum.setText(group.cnt);
                }else {
                    tvNum.setVisibility(View.GONE);
                }
                new_message_center_con.addView(layout);
            }
        }
    }
    //1自选股新闻 30系统消息 40高手计划 60评论 70赞
    final void openMessageList(String msgType) {
        // Passes the code as "msg_type", the extra MessageListActivity reads to choose its title
        // and fragment.
        Intent intent = new Intent(this, MessageListActivity.class);
        intent.putExtra("msg_type", msgType);
        startActivity(intent);
    }
    
    @Override
    public void onClick(View v) {
        // Does nothing beyond the base class. This screen's clicks go to the listener objects set
        // in initViews and showGroups.
        super.onClick(v);
    }

    /** The uid the message requests carry: "-1" when logged out. */
    String messageUid() {
        return userCenter.isLogin() ? userCenter.getLoginUid() : "-1";
    }

    /** Loader 0: the message groups. */
    static class NationalityLoadTask implements LoaderCallbacks<List<MessageGroup>> {
        private final NewMessageCenterActivity activity;

        NationalityLoadTask(NewMessageCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<List<MessageGroup>> onCreateLoader(int id, Bundle args) {
            // Shown when the loader is created and hidden in onLoadFinished.
            if (activity.progressBar != null) activity.progressBar.setVisibility(View.VISIBLE);
            // The uid is read when the loader is created, so a login or logout takes effect on the
            // next restart.
            return new RequestLoader<List<MessageGroup>>(activity, new MessageGroupRequest(activity.messageUid()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<List<MessageGroup>> loader, List<MessageGroup> data) {
            if (activity.progressBar != null) activity.progressBar.setVisibility(View.GONE);
            // A null result leaves the rows from the previous load in place.
            if (data != null) activity.showGroups(data);
        }

        @Override
        public void onLoaderReset(Loader<List<MessageGroup>> loader) {
        }
    }

    /** Loader 1: empties the messages, then loads the groups again. */
    static class AccountLoaderCallbacks implements LoaderCallbacks<Boolean> {
        private final NewMessageCenterActivity activity;

        AccountLoaderCallbacks(NewMessageCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<Boolean> onCreateLoader(int id, Bundle args) {
            // Sends the clear request for the same uid the groups request uses.
            return new RequestLoader<Boolean>(activity, new ClearMessageRequest(activity.messageUid()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<Boolean> loader, Boolean data) {
            // Restarts loader 0 whatever the result (true, false or null), so the rows are loaded
            // again after every clear attempt.
            activity.getSupportLoaderManager().restartLoader(0, null, activity.groupLoaderCallbacks);
        }

        @Override
        public void onLoaderReset(Loader<Boolean> loader) {
        }
    }

    /** img_back: closes the screen. */
    static class ActivityUnbinder implements View.OnClickListener {
        private final NewMessageCenterActivity activity;

        ActivityUnbinder(NewMessageCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /** The clear button: asks "确定清空消息？" and then empties the messages (loader 1). */
    static class SpellingTextWatcher implements View.OnClickListener {
        private final NewMessageCenterActivity activity;

        SpellingTextWatcher(NewMessageCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The negative button has no listener, so 取消 only dismisses the dialog.
            new AlertDialog.Builder(activity).setMessage("确定清空消息？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Uses restartLoader so each confirmation sends a new clear request
                            // instead of reusing a finished loader's result.
                            activity.getSupportLoaderManager().restartLoader(1, null, activity.resultLoaderCallbacks);
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    /** A group row: opens the messages of its type. */
    static class GroupClickListener implements View.OnClickListener {
        private final NewMessageCenterActivity activity;
        /**
         * The type code handed unchanged to openMessageList.
         */
        private final String msgType;

        GroupClickListener(NewMessageCenterActivity activity, String msgType) {
            this.activity = activity;
            this.msgType = msgType;
        }

        @Override
        public void onClick(View v) {
            activity.openMessageList(msgType);
        }
    }

    /**
     * Carries type 1, matching the showGroups branch that attaches it.
     */
    static class StockNewsClickListener extends GroupClickListener {
        StockNewsClickListener(NewMessageCenterActivity activity) {
            super(activity, "1");
        }
    }

    /**
     * Carries type 30, matching the showGroups branch that attaches it.
     */
    static class DialogDismissListener extends GroupClickListener {
        DialogDismissListener(NewMessageCenterActivity activity) {
            super(activity, "30");
        }
    }

    /**
     * Carries type 40, matching the showGroups branch that attaches it.
     */
    static class BirthDateSetListener extends GroupClickListener {
        BirthDateSetListener(NewMessageCenterActivity activity) {
            super(activity, "40");
        }
    }

    /**
     * Carries type 60, matching the showGroups branch that attaches it.
     */
    static class SubmitAccountTask extends GroupClickListener {
        SubmitAccountTask(NewMessageCenterActivity activity) {
            super(activity, "60");
        }
    }

    /**
     * Carries type 70, matching the showGroups branch that attaches it.
     */
    static class PermissionResultCallback extends GroupClickListener {
        PermissionResultCallback(NewMessageCenterActivity activity) {
            super(activity, "70");
        }
    }
}
