// Stand-in for the WeChat SDK: there is no WeChat client, so a payment answer carried by an intent
// always says unpaid (errCode -2); an intent without one gives no answer.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    private static final int COMMAND_PAY = 5;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra("_wxapi_command_type", 0) != COMMAND_PAY) {
                    return false;
                }
                BaseResp unpaid = new BaseResp() {
                    @Override
                    public int getType() {
                        return COMMAND_PAY;
                    }
                };
                unpaid.errCode = -2;
                handler.onResp(unpaid);
                return true;
            }
        };
    }
}
