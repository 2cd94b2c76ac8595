// Stand-in for the UnionPay payment SDK's pay screen: nothing is paid, it answers cancel. Started
// through UPPayAssistEx (the plugin's entry) it answers RESULT_OK with pay_result "cancel"; started
// directly (the plan pay screen) it answers 200 with pay_result {"state":"cancel"}.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        boolean plugin = getIntent().getBooleanExtra(UPPayAssistEx.PLUGIN, false);
        result.putExtra("pay_result", plugin ? "cancel" : "{\"state\":\"cancel\"}");
        setResult(plugin ? RESULT_OK : 200, result);
        finish();
    }
}
