/*
 * Shows the user's coin balance and the coin tasks grouped by kind, each task with a reward and an
 * action button. Loader 101 fetches the task list and loader 2 the balance, and both restart on
 * every resume and on a tap of the refresh icon. The loaded list is kept in taskList, which the
 * task buttons and share() read. A task with a URL opens it in a web page; otherwise the share
 * content from taskList is built and the share panel opens, and a successful share reloads the
 * tasks. onCreate sets the share platform and SSO handler, and onActivityResult passes results
 * back to that handler.
 */
package com.dorvolin.a1.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.CommonWebActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.trade.PaymentsDetailActivity;
import com.dorvolin.a1.common.CollectionUtils;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.coin.CoinInfo;
import com.stock.rador.model.request.coin.CoinInfoRequest;
import com.stock.rador.model.request.coin.UserTaskList;
import com.stock.rador.model.request.coin.UserTaskListRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.List;

public class CoinMissionActivity extends BaseActivity {

    @BindView(R.id.progressBar)
    ProgressBar progress_bar;
    @BindView(R.id.coin_number)
    TextView coin_number;
    @BindView(R.id.refresh)
    ImageView refresh;
    @BindView(R.id.mission_contain_1)
    LinearLayout mission_contain_1;
    /**
     * Stays false until the first onStop, so the page event sent in onCreate is not sent a second
     * time by the first onResume.
     */
    private boolean shouldReload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_mission);
        ButterKnife.bind(this);
        findViewById(R.id.img_back).setOnClickListener(new BackClickListener(this));
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        refresh.setOnClickListener(new RefreshClickListener(this, animation));
        findViewById(R.id.btn_coin_home).setOnClickListener(new CoinHomeClickListener(this));
        findViewById(R.id.btn_payment).setOnClickListener(new PaymentClickListener(this));
        // Share configuration happens once here, before any task button can call share().
        shareManager.getConfig().setSsoHandler(new SinaSsoHandler());
        shareManager.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN_CIRCLE);
        trackPage();
    }

    public void trackPage() {
        MobclickAgent.onEvent(this, "jinbirenwu");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both loaders restart on each resume, so the balance and task states update after
        // returning from a task page.
        getSupportLoaderManager().restartLoader(101, null, taskLoaderCallbacks);
        getSupportLoaderManager().restartLoader(2, null, statsLoaderCallbacks);
        // track the page again when coming back after the activity was stopped
        if(shouldReload) {
            // For example, creation sends one event, and a stop followed by a resume sends a
            // second. The flag is then cleared, so a resume without a stop sends none.
            shouldReload = false;
            trackPage();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        shouldReload = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
        super.onActivityResult(requestCode, resultCode, arg2);
        // The request code selects the SSO handler; a result that matches none is not forwarded.
        UMSsoHandler ssoHandler = shareManager.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, arg2);
        }
    }
    /**
     * Holds the last non-null task list from loader 101. It is null until the first load arrives,
     * which the task buttons check before sharing.
     */
    UserTaskList taskList;

    /**
     * Raw LoaderCallbacks fields. onResume, the refresh icon and the share listener each restart
     * them under their own ids.
     */
    LoaderCallbacks taskLoaderCallbacks = new ActivityUnbinder(this);
    LoaderCallbacks statsLoaderCallbacks = new StatsLoaderCallbacks(this);
    LoaderCallbacks userLoaderCallbacks = new SpellingTextWatcher(this);

    private String shareText() {
        return "" + taskList.getShare().getShare_txt();
    }

    final void share() {
        // Requires taskList and its share to be non-null; the task button checks both before
        // calling. The same URL, text and image go into both share contents.
        String url = taskList.getShare().getShare_url();
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setTargetUrl(url);
        weixinContent.setTitle(shareText());
        weixinContent.setShareContent(shareText());
        weixinContent.setShareImage(new UMImage(this, taskList.getShare().getShare_image()));
        shareManager.setShareMedia(weixinContent);
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setTargetUrl(url);
        circleMedia.setTitle(shareText());
        circleMedia.setShareContent(shareText());
        circleMedia.setShareImage(new UMImage(this, taskList.getShare().getShare_image()));
        shareManager.setShareMedia(circleMedia);
        // The registered listener reloads the tasks after a successful share.
        shareManager.registerListener(shareListener);
    }

    SnsPostListener shareListener = new SharePostListener(this);

    private void showTasks(UserTaskList taskList) {
        // An empty list leaves the rows already shown in place.
        if (!CollectionUtils.isEmpty(taskList.getData())) {
            mission_contain_1.removeAllViews();
            for (UserTaskList.Data data : taskList.getData()) {
                addTaskGroup(data, mission_contain_1);
            }
        }
    }

    /**
     * Inflates one group view with its title, adds a row per task, then adds the group to parent.
     * Nothing is removed from parent here, so the caller must clear it first, as showTasks does.
     */
    private void addTaskGroup(UserTaskList.Data data, LinearLayout parent) {
        View groupView = getLayoutInflater().inflate(R.layout.mission_item_1, null);
        TextView text = (TextView) groupView.findViewById(R.id.mission_title);
        LinearLayout wrapper = (LinearLayout) groupView.findViewById(R.id.child_contain);
        text.setText(data.getName());
        wrapper.removeAllViews();
        List<UserTaskList.Data.UserTask> tasks = data.getData();
        int idx = 0;
        for (UserTaskList.Data.UserTask task : tasks) {
            // idx is 1-based, so it equals the size on the last task. With three tasks the
            // dividers are shown, shown, then hidden.
            idx++;
            View item = getLayoutInflater().inflate(R.layout.mission_item_2, null);
            ImageView img = (ImageView) item.findViewById(R.id.mission_img);
            TextView title = (TextView) item.findViewById(R.id.title);
            TextView coin = (TextView) item.findViewById(R.id.coin);
            TextView desc = (TextView) item.findViewById(R.id.desc);
            View hot = item.findViewById(R.id.btn_hot);
            Button action = (Button) item.findViewById(R.id.btn_action);
            View line = item.findViewById(R.id.v_line);
            // no divider below the last task of a group
            if(idx == data.getData().size()) {
                line.setVisibility(View.GONE);
            }else {
                line.setVisibility(View.VISIBLE);
            }
            // Only an is_hot value of 1 shows the hot badge.
            hot.setVisibility(task.getIs_hot() == 1 ? View.VISIBLE : View.GONE);
            // A failed image load shows R.drawable.profile instead.
            picasso.load(task.getImage()).error(R.drawable.profile).into(img);
            title.setText(task.getName());
            // The reward gets a plus sign; for example, money 20 shows as +20.
            coin.setText("+" + task.getMoney());
            desc.setText(task.getExplain());
            action.setText(task.getBotton_txt());
            // Status 3 gets the "got" style with accent text, and every other status the "un-got"
            // style with white text. The click listener also ignores status 3.
            if (task.getStatus() == 3) {
                action.setBackgroundResource(R.drawable.btn_coin_got);
                action.setTextColor(getResources().getColor(R.color.accent_dark));
            } else {
                action.setBackgroundResource(R.drawable.btn_coin_un_got);
                action.setTextColor(getResources().getColor(R.color.white));
            }
            action.setOnClickListener(new TaskActionClickListener(this, task));
            wrapper.addView(item);
        }
        parent.addView(groupView);
    }

    @Override
    public void onClick(View v) {
        // Only passes the click to the base class; the screen's buttons use their own listener
        // objects.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back:
            default:
                break;
        }
    }

    /** img_back: closes the screen. */
    static class BackClickListener implements View.OnClickListener {
        private final CoinMissionActivity activity;

        BackClickListener(CoinMissionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /** refresh: spins the icon and loads tasks and balance again. */
    static class RefreshClickListener implements View.OnClickListener {
        private final CoinMissionActivity activity;
        private final Animation animation;

        RefreshClickListener(CoinMissionActivity activity, Animation animation) {
            this.activity = activity;
            this.animation = animation;
        }

        @Override
        public void onClick(View v) {
            // The spin stops in loader 101's onLoadFinished.
            v.startAnimation(animation);
            activity.getSupportLoaderManager().restartLoader(101, null, activity.taskLoaderCallbacks);
            activity.getSupportLoaderManager().restartLoader(2, null, activity.statsLoaderCallbacks);
        }
    }

    /** btn_coin_home: the coin balance page. */
    static class CoinHomeClickListener implements View.OnClickListener {
        private final CoinMissionActivity activity;

        CoinHomeClickListener(CoinMissionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, MyCoinActivity.class));
        }
    }

    /** btn_payment: the coin income and spending list. */
    static class PaymentClickListener implements View.OnClickListener {
        private final CoinMissionActivity activity;

        PaymentClickListener(CoinMissionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, PaymentsDetailActivity.class));
        }
    }

    /** Loader 101: the task groups; they replace the shown rows and stop the refresh spin. */
    static class ActivityUnbinder implements LoaderCallbacks<UserTaskList> {
        private final CoinMissionActivity activity;

        ActivityUnbinder(CoinMissionActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<UserTaskList> onCreateLoader(int id, Bundle args) {
            // Shown here and hidden in onLoadFinished, together with the refresh spin.
            activity.progress_bar.setVisibility(View.VISIBLE);
            // The request is built from the logged-in user when the loader is created.
            return new RequestLoader<UserTaskList>(activity, new UserTaskListRequest(activity.userCenter.getLoginUser()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<UserTaskList> loader, UserTaskList data) {
            activity.progress_bar.setVisibility(View.GONE);
            activity.refresh.clearAnimation();
            // A null result keeps the previous taskList and rows, so share() still uses the last
            // loaded share data.
            if (data != null) {
                activity.taskList = data;
                activity.showTasks(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<UserTaskList> loader) {
        }
    }

    /** Loader 2: the coin balance. */
    static class StatsLoaderCallbacks implements LoaderCallbacks<CoinInfo> {
        final CoinMissionActivity activity;

        StatsLoaderCallbacks(CoinMissionActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<CoinInfo> onCreateLoader(int id, Bundle args) {
            // Uses the logged-in user's uid, read when the loader is created.
            return new RequestLoader<CoinInfo>(activity, new CoinInfoRequest(activity.userCenter.getLoginUser().getUid()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<CoinInfo> loader, CoinInfo data) {
            // A null result leaves the last balance shown.
            if (data != null) {
                activity.coin_number.setText(String.valueOf(data.money));
            }
        }

        @Override
        public void onLoaderReset(Loader<CoinInfo> loader) {
        }
    }

    /** The user's balance, as loader 2 (never started). */
    static class SpellingTextWatcher extends StatsLoaderCallbacks {
        SpellingTextWatcher(CoinMissionActivity activity) {
            super(activity);
        }
    }

    /** After a share: the tasks load again, so a share task shows its reward. */
    static class SharePostListener implements SnsPostListener {
        private final CoinMissionActivity activity;

        SharePostListener(CoinMissionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
            // Only code 200 reloads the tasks; any other code leaves them as they are. The balance
            // is not reloaded here.
            if (eCode == 200) {
                activity.getSupportLoaderManager().restartLoader(101, null, activity.taskLoaderCallbacks);
            }
        }
    }

    /**
     * A task's button: a task with a page opens it; the share task (no page) shares the task page.
     * A task whose reward was got (status 3) does nothing.
     */
    static class TaskActionClickListener implements View.OnClickListener {
        private final CoinMissionActivity activity;
        private final UserTaskList.Data.UserTask task;

        TaskActionClickListener(CoinMissionActivity activity, UserTaskList.Data.UserTask task) {
            this.activity = activity;
            this.task = task;
        }

        @Override
        public void onClick(View v) {
            // Checked first, so a task whose reward was already collected neither opens its page
            // nor shares.
            if (task.getStatus() == 3) return;
            // A null or empty URL falls through to sharing.
            if (task.getUrl() != null && task.getUrl().length() > 0) {
                activity.startActivity(CommonWebActivity.buidlWebIntent(activity, task.getUrl()));
            } else if (activity.taskList != null && activity.taskList.getShare() != null) {
                activity.share();
                // share() runs first, so the share contents and listener are set before the panel
                // opens.
                activity.shareManager.openShare(activity, false);
            }
        }
    }
}
