/*
 * Shows the video-authentication step of account opening, with step_two colored as the current
 * step and steps one and three in the other color. When next is tapped, it passes the customerInfo
 * and up_avatar extras on to RecordVideoActivity. Back, by the key or the title button, logs an
 * analytics event and closes the screen.
 */
package com.dorvolin.a1.startaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.R;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseActivity;
import com.stock.rador.model.request.startaccount.CustomerInfo;

public class VideoAuthenticationActivity extends BaseActivity {

    @BindView(R.id.step_one)
    TextView step_one;
    @BindView(R.id.step_two)
    TextView step_two;
    @BindView(R.id.step_three)
    TextView step_three;

    public CustomerInfo customerInfo;
    private int upAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uploa_video);
        // bind must run before the setTextColor calls, which use the bound fields.
        ButterKnife.bind(this);
        customerInfo = (CustomerInfo) getIntent().getSerializableExtra("customerInfo");
        upAvatar = getIntent().getIntExtra("up_avatar", 0);
        step_one.setTextColor(getResources().getColor(R.color.status1));
        step_three.setTextColor(getResources().getColor(R.color.status1));
        step_two.setTextColor(getResources().getColor(R.color.status2));


        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.next_step).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logs the same event as the title back button, so both ways of leaving are counted alike.
        Analytics.trackEvent("A股开户", "视频认证", "点击返回");
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_left:
                Analytics.trackEvent("A股开户", "视频认证", "点击返回");
                finish();
                break;
            case R.id.next_step:
                Analytics.trackEvent("A股开户", "视频认证", "点击下一步");
                Intent intent = new Intent(this, RecordVideoActivity.class);
                Bundle bundle = new Bundle();
                // customerInfo travels as a Serializable in a bundle, the form RecordVideoActivity
                // reads back with getSerializableExtra.
                bundle.putSerializable("customerInfo", customerInfo);
                intent.putExtras(bundle);
                intent.putExtra("up_avatar", upAvatar);

                startActivity(intent);
                break;
        }
    }
}
