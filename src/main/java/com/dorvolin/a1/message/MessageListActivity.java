/*
 * Lists the messages of one type: the "msg_type" extra chooses the title and is passed to a
 * MessageListFragment placed in R.id.content.
 */
package com.dorvolin.a1.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;

public class MessageListActivity extends BaseActivity{

    @BindView(R.id.textTitle)
    TextView textTitle;
    /**
     * Overwritten in onCreate by the extra. A missing extra leaves it null, sets no title and
     * passes null to the fragment.
     */
    private String msgType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        msgType = getIntent().getStringExtra("msg_type");
        // The codes match those NewMessageCenterActivity sends. Any other code leaves the layout's
        // own title text.
        if("1".equals(msgType)) {
            textTitle.setText("自选股新闻");
        }else if("30".equals(msgType)) {
            textTitle.setText("系统消息");
        }else if("40".equals(msgType)) {
            textTitle.setText("高手计划");
        }else if("60".equals(msgType)) {
            textTitle.setText("评论");
        }else if("70".equals(msgType)) {
            textTitle.setText("赞");
        }
        // Runs only on first creation; a recreated activity keeps its restored fragment instead of
        // stacking a new one.
        if(savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, MessageListFragment.newInstance(msgType)).commitAllowingStateLoss();
        }
        initBackButton();
    }

    private void initBackButton() {
        View btnBack = findViewById(R.id.img_back);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_back:
            finish();
            break;
        default:
            break;
        }
    }
    
}
