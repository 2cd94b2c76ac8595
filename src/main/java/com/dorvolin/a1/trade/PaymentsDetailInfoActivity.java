/*
 * Shows one recharge record that arrives as a serializable intent extra under "payments". onCreate
 * inflates the layout, lets Butter Knife fill the six text views, reads the extra and writes each
 * value into its view. Without the extra the screen finishes at once. The back button and onClick
 * close the screen.
 */
package com.dorvolin.a1.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.stock.rador.model.request.coin.PaymentsDetailInfo;
import com.stock.rador.model.request.util.StockCodeUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PaymentsDetailInfoActivity extends BaseActivity {

    private PaymentsDetailInfo paymentsInfo;

    @BindView(R.id.payment_order_id)
    TextView orderId;
    @BindView(R.id.payment_status)
    TextView status;
    @BindView(R.id.payment_money)
    TextView money;
    @BindView(R.id.payment_method)
    TextView way;
    @BindView(R.id.payment_time)
    TextView date;
    @BindView(R.id.payment_types)
    TextView tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments_info);
        ButterKnife.bind(this);

        // The extra may be missing, leaving the field null; the check below then finishes the
        // screen instead of filling views.
        paymentsInfo = (PaymentsDetailInfo) getIntent().getSerializableExtra("payments");

        findViewById(R.id.back).setOnClickListener(this);


        if (paymentsInfo != null) {
            orderId.setText(paymentsInfo.id);

            // Status codes 0 to 3 pick success, in progress, failure and cancelled labels; any
            // other value leaves the layout's text as it is.
            switch (paymentsInfo.status) {
                case 0:
                    status.setText("充值成功");
                    break;
                case 1:
                    status.setText("充值中");
                    break;
                case 2:
                    // Only failure changes the text color, so the other labels keep the layout's
                    // color.
                    status.setTextColor(getResources().getColor(R.color.red));
                    status.setText("充值失败");
                    break;
                case 3:
                    status.setText("取消充值");
                    break;
            }

            // The stored amount is divided by 100 before formatting, e.g. 12345 becomes 123.45,
            // and the yuan sign is appended.
            money.setText(StockCodeUtil.formatMoney(paymentsInfo.money / 100D) + "元");
            way.setText(paymentsInfo.typeText);
            date.setText(formatTime(paymentsInfo.ctime));
            tag.setText(paymentsInfo.coinsText);
        } else
            finish();
    }

    // ctime is in seconds
    private String formatTime(String ctime) {
        // The pattern gives second precision and uses the device's default time zone.
        DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Appending "000" multiplies by 1000 as text, e.g. "1500000000" becomes 1500000000000 ms;
        // a non-numeric ctime makes parseLong throw.
        long millisSeconds = Long.parseLong(ctime + "000");
        Date date = new Date();
        date.setTime(millisSeconds);
        return f.format(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }
}
