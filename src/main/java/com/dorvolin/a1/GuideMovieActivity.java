/*
 * Shows a bundled guide video on a SurfaceView and offers register, login, browse and replay
 * buttons. onCreate binds the views, sizes the surface, creates the player and registers a surface
 * callback. The video starts only when the surface is created: playVideo loads the raw resource
 * and prepares it asynchronously, and one shared listener starts playback once it is ready.
 * savedPosition and the replay button's visibility are the state that the lifecycle methods and
 * callbacks share. onPause stores the position, onResume seeks back to it, and completion or an
 * error shows replay. Each navigation button logs an event, opens its screen and finishes this
 * one.
 */
package com.dorvolin.a1;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.RegisterActivity;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.util.DateUtils;

import java.lang.ref.WeakReference;

public class GuideMovieActivity extends BaseActivity {

    /**
     * Playback position in milliseconds; 0 means nothing is stored, and completion resets it to 0.
     */
    int savedPosition = 0;

    @BindView(R.id.button) Button button;

    @BindView(R.id.button2) Button button2;

    @BindView(R.id.button3) Button button3;

    @BindView(R.id.replay) ImageView replay;

    @BindView(R.id.surface_holder) View surface_holder;

    @BindView(R.id.surfaceView) SurfaceView surfaceView;

    Handler handler = new ZQFunCastDataHandler(this);

    MediaPlayer mediaPlayer;

    /**
     * A single instance receives all six player callbacks that playVideo registers.
     */
    private GuideMediaListener mediaListener = new GuideMediaListener(this);

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guid);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        button.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        replay.setOnClickListener(this);

        // ScreenWidth receives the display height and ScreenHeight the width; only ScreenHeight is
        // used below.
        int ScreenWidth = this.getWindowManager().getDefaultDisplay().getHeight();
        int ScreenHeight = this.getWindowManager().getDefaultDisplay().getWidth();
        // The surface is as wide as the display, with height scaled by 1280/1080. A 720-wide
        // display gives 720 * 1280 / 1080 = 853 after integer division. Multiplying first keeps
        // the fraction from being lost.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenHeight, 1280 * ScreenHeight / 1080);
        params.gravity = Gravity.CENTER;
        params.setMargins(0, 0, 0, 0);
        // The player must exist before the surface callback is added, because surfaceCreated uses
        // it.
        mediaPlayer = new MediaPlayer();
        surfaceView.setLayoutParams(params);
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().addCallback(new SurfaceCallback(this));
    }

    @Override public void onStart() {
        super.onStart();
    }

    /**
     * 离开界面时暂停视频并记住播放位置，视频就不会在后台播了。
     */

    @Override public void onPause() {
        // The position is saved only while playing, so pausing after the video has finished leaves
        // it at 0.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {//判断视频是否正在播放
                //返回当前位置
                savedPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();//利用此方法记住停止位置,利用savedPosition变量记住播放位置
            }
        }
        super.onPause();
    }

    final void playVideo() {
        try {
            // reset returns the player to its idle state, the only state in which a new data
            // source may be set.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this,
                Uri.parse("android.resource://" + getPackageName() + "/" + (R.raw.video)));//设置视频文件
            mediaPlayer.setDisplay(surfaceView.getHolder());//把视频画面输出到SurfaceView
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(mediaListener);
            mediaPlayer.setOnCompletionListener(mediaListener);
            mediaPlayer.setOnInfoListener(mediaListener);
            mediaPlayer.setOnErrorListener(mediaListener);
            mediaPlayer.setOnBufferingUpdateListener(mediaListener);
            mediaPlayer.setOnSeekCompleteListener(mediaListener);
            // This returns at once; onPrepared starts playback when loading ends.
            mediaPlayer.prepareAsync();                 //准备播放
        } catch (Exception e) {
            DateUtils.log("test", "e======" + e.toString());
        }
    }

    /**
     * 返回这个界面的时候从记住的位置继续播放
     */

    @Override public void onResume() {
        super.onResume();
        // Nothing resumes once the video has finished (replay shown) or when no position was
        // stored, as on first start.
        if (!replay.isShown() && mediaPlayer != null) {
            if (savedPosition > 0) {
                // The seek completion callback also calls start.
                mediaPlayer.seekTo(savedPosition);//在播放位置上继续播放
                mediaPlayer.start();// 开始播放
            }
        }
    }

    @Override protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling lets the null checks in onPause, onResume and onClick skip the released
            // player.
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                //注册并且主界面
                Analytics.trackEvent("新引导", "点击注册");
                Intent intent = new Intent(GuideMovieActivity.this, RegisterActivity.class);
                intent.putExtra("isGuidLine", true);
                intent.putExtra("toMain", true);
                this.startActivity(intent);
                // Finishing takes the guide off the back stack, so Back does not return to it.
                GuideMovieActivity.this.finish();
                break;
            case R.id.button2:
                //登录并且主界面
                intent = new Intent(GuideMovieActivity.this, LoginActivity.class);
                intent.putExtra("isGuidLine", true);
                Analytics.trackEvent("新引导", "点击登录");
                intent.putExtra("dest_activity", 3);
                this.startActivity(intent);
                GuideMovieActivity.this.finish();
                break;
            case R.id.button3:
                //主界面
                Analytics.trackEvent("新引导", "随便看看");
                this.startActivity(new Intent(GuideMovieActivity.this, MainActivity.class));
                GuideMovieActivity.this.finish();
                break;
            case R.id.replay:
                // Seeking to 0 triggers onSeekComplete, which restarts playback from the
                // beginning.
                replay.setVisibility(View.GONE);
                Analytics.trackEvent("新引导", "重播");
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(0);
                }
                break;
        }
    }

    /** The screen's handler; it holds the activity weakly, so a late message cannot leak it. */
    static class ZQFunCastDataHandler extends Handler {
        private final WeakReference<GuideMovieActivity> activity;

        ZQFunCastDataHandler(GuideMovieActivity activity) {
            this.activity = new WeakReference<GuideMovieActivity>(activity);
        }
    }

    /** Starts the video once the surface exists; a surface made again later only gets the picture back. */
    static class SurfaceCallback implements SurfaceHolder.Callback {
        private final GuideMovieActivity activity;

        SurfaceCallback(GuideMovieActivity activity) {
            this.activity = activity;
        }

        @Override public void surfaceCreated(SurfaceHolder holder) {
            // A stored position or a visible replay button means the player already holds the
            // video, so only the new surface is attached. Otherwise it is the first surface, and
            // playback starts.
            if (activity.savedPosition > 0 || activity.replay.getVisibility() == View.VISIBLE) {
                activity.mediaPlayer.setDisplay(holder);
            } else {
                activity.playVideo();
            }
        }

        @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override public void surfaceDestroyed(SurfaceHolder holder) {
        }
    }

    /**
     * Plays the video once prepared and again after a seek (replay seeks to 0); at the end or on an
     * error the replay button shows.
     */
    static class GuideMediaListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnSeekCompleteListener {
        private final GuideMovieActivity activity;

        GuideMediaListener(GuideMovieActivity activity) {
            this.activity = activity;
        }

        @Override public void onPrepared(MediaPlayer mp) {
            mp.start();
        }

        @Override public void onCompletion(MediaPlayer mp) {
            // The position resets to 0, but the visible replay button still keeps a new surface
            // from reloading the video.
            activity.savedPosition = 0;
            activity.replay.setVisibility(View.VISIBLE);
        }

        @Override public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // false leaves the info event unhandled.
            return false;
        }

        @Override public boolean onError(MediaPlayer mp, int what, int extra) {
            activity.replay.setVisibility(View.VISIBLE);
            // Returning true marks the error as handled, so MediaPlayer does not go on to call
            // onCompletion.
            return true;
        }

        @Override public void onBufferingUpdate(MediaPlayer mp, int percent) {
        }

        @Override public void onSeekComplete(MediaPlayer mp) {
            // Starts after every seek, both the replay seek to 0 and the resume seek in onResume.
            mp.start();
        }
    }
}
