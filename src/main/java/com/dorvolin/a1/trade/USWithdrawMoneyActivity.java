/*
 * Wires the withdraw screen's two option containers, a record link and a back button to one click
 * handler. Each option opens a popup with download instructions and a confirm button. The confirm
 * button closes that popup through a small listener class. The record link starts
 * USRecordActivity, and back finishes. Every click first passes through the base activity's
 * handler.
 */
package com.dorvolin.a1.trade;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;

/**
 * 美股的提现界面
 */
public class USWithdrawMoneyActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.yhdh_container)
    View yhdh_container;
    @BindView(R.id.yl_container)
    View yl_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_us);
        // Binding must come before initListeners, which calls methods on the two bound containers.
        ButterKnife.bind(this);
        initListeners();
    }

    private void initListeners() {
        findViewById(R.id.tixian_record).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        yhdh_container.setOnClickListener(this);
        yl_container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handler runs for every click before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.yhdh_container:

                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setCanceledOnTouchOutside(true);
                // The dialog is shown before its window content is replaced, because AlertDialog
                // installs its own layout when first shown and would overwrite an earlier
                // setContentView.
                dialog.show();

                Window window = dialog.getWindow();
                window.setContentView(R.layout.pop_layout_confirm);
                final Button button = (Button) window.findViewById(R.id.confirm);
                TextView textView = (TextView) window.findViewById(R.id.description);
                textView.setText("请您登陆示例财经官网 www.finance-app.example 点击下面“常见问题” 选择“点击下载银行电汇出金表格” 即可下载。");
                // The listener holds both the activity and this dialog, so it can check the
                // activity before dismissing.
                button.setOnClickListener(new TelegraphTransferClickListener(USWithdrawMoneyActivity.this, dialog));
                // Selected state lets a selector background on the confirm button draw its
                // highlighted look.
                button.setSelected(true);
                dialog.show();
                break;
            case R.id.yl_container:

                // The same popup flow as the wire transfer case, differing only in the instruction
                // text and listener type.
                final AlertDialog dialog1 = new AlertDialog.Builder(this).create();
                dialog1.setCanceledOnTouchOutside(true);
                dialog1.show();

                Window window1 = dialog1.getWindow();
                window1.setContentView(R.layout.pop_layout_confirm);
                final Button button1 = (Button) window1.findViewById(R.id.confirm);
                TextView textView1 = (TextView) window1.findViewById(R.id.description);
                textView1.setText("请您登陆示例财经官网 www.finance-app.example 点击下面“常见问题” 选择“点击下载银联出金表格” 即可下载。");
                button1.setOnClickListener(new UnionPayClickListener(USWithdrawMoneyActivity.this, dialog1));
                button1.setSelected(true);
                dialog1.show();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tixian_record:
                // "提现记录" opens the US deposit/withdraw records (it only closed the screen).
                startActivity(new android.content.Intent(this, USRecordActivity.class));
                break;
        }
    }


    /** OK of the wire-transfer instructions: closes the popup. */
    static class TelegraphTransferClickListener implements View.OnClickListener {
        private final USWithdrawMoneyActivity activity;
        private final AlertDialog dialog;

        TelegraphTransferClickListener(USWithdrawMoneyActivity activity, AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Dismissal is skipped once the activity is finishing.
            if (!activity.isFinishing()) dialog.dismiss();
        }
    }

    /** OK of the UnionPay withdraw instructions: closes the popup. */
    static class UnionPayClickListener extends TelegraphTransferClickListener {
        /**
         * Inherits the dismiss behavior unchanged; the separate type only marks which popup it
         * serves.
         */
        UnionPayClickListener(USWithdrawMoneyActivity activity, AlertDialog dialog) {
            super(activity, dialog);
        }
    }
}
