/*
 * Shows the comment thread of one item, named by the type and type_id intent extras, in a
 * CommentsFragment, with an emoticon keyboard bar for writing. Tapping send passes the input text
 * to sendComment, which packs the item keys, the text and any reply target into a Bundle and
 * restarts loader 101. CommentsLoaderCallbacks turns that Bundle into a SendCommentRequest and, on
 * a 200 result, asks the fragment to refresh. replyTo sets the reply target that the next send
 * includes and then clears. Each nested listener holds the activity and reaches its ekBar field
 * directly.
 */
package com.dorvolin.a1.discuss;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.event.EventBusProvider;
import com.dorvolin.a1.more.feedback.EmoticonHelper;

import de.greenrobot.event.EventBus;

import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.FuncLayout;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;
import butterknife.ButterKnife;
import com.dorvolin.a1.base.RequestLoader;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.discuss.SendCommentRequest;
import sj.keyboard.widget.EmoticonsEditText;

public class CommentsListActivity extends BaseActivity implements View.OnClickListener, FuncLayout.OnFuncKeyBoardListener {
    @BindView(R.id.discuss_title_num_text)
    TextView discuss_title_num_text;
    @BindView(R.id.ekBar)
    XhsEmoticonsKeyBoard ekBar;
    @BindView(R.id.home_title)
    TextView home_title;

    /**
     * Read once from the intent in onCreate; type and typeId key both the fragment's thread and
     * every comment sent from here.
     */
    private String type;
    private String typeId;
    private String title;
    EventBus eventBus;
    private LoaderManager.LoaderCallbacks loaderCallbacks;
    private EmoticonClickListener emoticonListener;
    /**
     * Reply target for the next send; empty strings mean a plain comment. replyTo fills them and
     * sendComment clears them after queuing the request.
     */
    String replyUserId = "";
    String replyCommentId = "";

    public CommentsListActivity() {
        loaderCallbacks = new CommentsLoaderCallbacks(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanesState) {
        super.onCreate(savedInstanesState);
        setContentView(R.layout.activity_comments_list);
        ButterKnife.bind(this);

        if (getIntent() == null)
            finish();

        type = getIntent().getStringExtra("type");
        typeId = getIntent().getStringExtra("type_id");
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            home_title.setText(title + "的评论");
        }

        eventBus = EventBusProvider.getEventBus();

        findViewById(R.id.home_title_back).setOnClickListener(this);

        initKeyboard();
        initCommentsFragment();
    }

    /**
     * Null until initCommentsFragment runs in onCreate; refreshComments does nothing before then.
     */
    CommentsFragment commentsFragment = null;

    public void refreshComments() {
        if (commentsFragment != null) {
            commentsFragment.refresh();
        }
    }

    public void setTitleNum(String commentCountNum) {
        // A count such as "12" is shown after the label and two spaces; a null or empty count
        // leaves only the label and the spaces.
        discuss_title_num_text.setText("评论  " + (TextUtils.isEmpty(commentCountNum) ? "" : commentCountNum));
    }

    private void initCommentsFragment() {
        commentsFragment = CommentsFragment.newInstance(type, typeId, true);
        // commitAllowingStateLoss does not throw if the activity's state was already saved; in
        // that case the fragment swap can be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.comments_layout, commentsFragment).commitAllowingStateLoss();
    }

    private void initKeyboard() {
        emoticonListener = new CommentEmoticonListener(this);
        EmoticonHelper.initEditText(ekBar.getEtChat());
        ekBar.viewKeyBoardXhs.setVisibility(View.VISIBLE);
        ekBar.setAdapter(EmoticonHelper.createAdapter(this, emoticonListener));
        ekBar.addOnFuncKeyBoardListener(this);
        ekBar.getEtChat().setHint("写评论");
        // setFilters replaces any filters set before it, leaving this single 100-character cap on
        // the input.
        ekBar.getEtChat().setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

        ekBar.getEtChat().setOnSizeChangedListener(new CommentSizeChangedListener(this));

        ekBar.getBtnSend().setOnClickListener(new CommentSendClickListener(this));
    }


    @Override
    public void OnFuncPop(int i) {

    }

    @Override
    public void OnFuncClose() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_title_back:
                finish();
                break;
        }
    }

    /**
     * Only the emptiness of text is checked, so text made of spaces alone is sent. The comment
     * body itself is read again from the input box, which for the send button holds the same text.
     */
    final void sendComment(String text) {
        if (!TextUtils.isEmpty(text)) {
            final Editable editable = ekBar.getEtChat().getText();
            onBeforeSend();
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            bundle.putString("type_id", typeId);
            bundle.putString("comment", editable.toString());
            bundle.putString("re_user_id", replyUserId);
            bundle.putString("re_comment_id", replyCommentId);
            // restartLoader drops any loader still running under id 101 and builds a new one from
            // this bundle through onCreateLoader, so each send makes a fresh request and a pending
            // one is replaced.
            getSupportLoaderManager().restartLoader(101, bundle, loaderCallbacks);
            ekBar.reset();
            ekBar.getEtChat().setHint("写评论");

            // Cleared whatever the result, since the bundle already holds the values; the next
            // comment is top-level unless replyTo is called again.
            replyUserId = "";
            replyCommentId = "";
        }
    }

    final void onBeforeSend() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stores the ids for the next send and opens the soft keyboard on the input box, passing the
     * user name to the keyboard helper.
     */
    public void replyTo(String re_user_id, String re_comment_id, String re_user_name) {
        replyUserId = re_user_id;
        replyCommentId = re_comment_id;
        EmoticonsKeyboardUtils.openSoftKeyboard(ekBar.getEtChat(), re_user_name);
    }

    /** Sends a comment or a reply with the bundle sendComment built; the list reloads after it. */
    static class CommentsLoaderCallbacks implements LoaderManager.LoaderCallbacks<BaseResult> {
        private final CommentsListActivity activity;

        CommentsLoaderCallbacks(CommentsListActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<BaseResult> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<BaseResult>(activity, new SendCommentRequest(args.getString("type"), args.getString("type_id"),
                    args.getString("comment"), args.getString("re_user_id"), args.getString("re_comment_id")), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<BaseResult> loader, BaseResult data) {
            if (data != null && data.getCode() == 200) {
                Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
                activity.refreshComments();
            } else {
                // A null result or an empty message falls back to the fixed failure text;
                // otherwise the server's message is shown.
                Toast.makeText(activity, data == null || TextUtils.isEmpty(data.getMsg()) ? "评论失败" : data.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<BaseResult> loader) {

        }
    }

    /** A picked emoticon goes into the input box at the cursor; the delete key removes one character. */
    static class CommentEmoticonListener implements EmoticonClickListener {
        private final CommentsListActivity activity;

        CommentEmoticonListener(CommentsListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onEmoticonClick(Object emoticon, int actionType, boolean isDelBtn) {
            EditText input = activity.ekBar.getEtChat();
            if (isDelBtn) {
                // Feeds a synthetic delete key press to the box, so it removes text just as the
                // hardware key would, before the cursor or the selection.
                input.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else if (emoticon != null) {
                // getSelectionStart is -1 when the box has no cursor. Math.max turns that into 0,
                // so the emoticon's text goes at the start instead of an out-of-range position.
                input.getText().insert(Math.max(input.getSelectionStart(), 0), emoticon.toString());
            }
        }
    }

    /** The input box grew or shrank (the keyboard opened or closed): keep the box in view. */
    static class CommentSizeChangedListener implements EmoticonsEditText.OnSizeChangedListener {
        private final CommentsListActivity activity;

        CommentSizeChangedListener(CommentsListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            activity.ekBar.requestLayout();
        }
    }

    /** The send button: the box's text is sent as a comment. */
    static class CommentSendClickListener implements View.OnClickListener {
        private final CommentsListActivity activity;

        CommentSendClickListener(CommentsListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.sendComment(activity.ekBar.getEtChat().getText().toString());
        }
    }
}
