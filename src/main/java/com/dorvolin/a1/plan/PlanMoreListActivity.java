package com.dorvolin.a1.plan;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;

public class PlanMoreListActivity extends BaseActivity {


    @BindView
    TextView home_title;

    private String planId;
    private String planName;
    /**
     * Type 0 titles the screen "的记录". Any other value titles it "的持仓".
     */
    private int planMoreType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_record_more);
        if(getIntent()==null){finish();}
        planMoreType = getIntent().getIntExtra("plan_more_type", 0);
        planId = getIntent().getStringExtra("plan_id");
        planName = getIntent().getStringExtra("plan_name");
        if(planMoreType==0){
            home_title.setText(planName+"的记录");
        }else{
            home_title.setText(planName+"的持仓");
        }
        findViewById(R.id.back).setOnClickListener(this);
        // The fragment is added only on first creation. After recreation the FragmentManager
        // restores it, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            GenderCheckListener planRecordMoreFragment = GenderCheckListener.newInstance(planId,planMoreType);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.content_frameLayout, planRecordMoreFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
