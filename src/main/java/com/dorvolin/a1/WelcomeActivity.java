/*
 * Launch screen that sends the user onward and refreshes the trade type. onCreate posts the
 * navigation to the main-thread queue, so it runs after the current lifecycle pass. By then
 * onResume has usually copied any push-notification payload into type, id and n. The first launch
 * goes to GuideLineActivity and clears FIRST_COME; later launches go to MainActivity with those
 * three values as extras. For a logged-in user, the trade type is fetched in the background and
 * stored in UserCenter when it arrives.
 */
package com.dorvolin.a1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.crashlytics.android.Crashlytics;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseActivity;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.TradeTypeRequest;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {

    public static final String FIRST_COME = "first_come";

    @Inject
    @Named("setting")
    private SharedPreferences sharedPreferences;

    @Inject
    private UserCenter userCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Crashlytics.start(this);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                // FIRST_COME defaults to true, so a missing key counts as the first launch. It is
                // written false before leaving, so the guide is shown once.
                if (sharedPreferences.getBoolean(FIRST_COME, true)) {
                    sharedPreferences.edit().putBoolean(FIRST_COME, false).commit();
                    intent = new Intent(WelcomeActivity.this, GuideLineActivity.class);

                } else {
                    intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    // These extras are null when no notification click was reported.
                    intent.putExtra("type", type);
                    intent.putExtra("id", id);
                    intent.putExtra("n", n);
                }
                startActivity(intent);
                finish();
            }
        });

        if (userCenter.isLogin()) {
            new AsyncTask<Void, Void, Integer>() {
                @Override
                protected Integer doInBackground(Void... params) {
                    Integer tradeType;
                    TradeTypeRequest typeRequest = new TradeTypeRequest(userCenter.getLoginUser().getUid());
                    try {
                        tradeType = typeRequest.execute(Request.Origin.NET);
                    } catch (IOException e) {
                        // On a network failure the stored trade type is kept.
                        tradeType = null;
                    }
                    return tradeType;
                }

                @Override
                protected void onPostExecute(Integer integer) {
                    if (integer != null) {
                        userCenter.setTradeType(integer);
                    }
                }
            }.execute();
        }

    }

    /**
     * Back presses are swallowed; this screen closes only through the posted navigation.
     */
    @Override
    public void onBackPressed() {
    }

    private String type;
    private String id;
    private String n;

    @Override
    public void onResume() {
        super.onResume();
        // Returns null when no notification click is reported for this start.
        XGPushClickedResult click =XGPushManager.onActivityStarted(this);
        if (click != null) {
            String customContent = click.getCustomContent();
            if (customContent != null && 0 != customContent.length()) {
                try {
                    // Payload keys map "t" to type, "i" to id and the optional "n" to n. For
                    // {"t":"2","i":"88"}, type is "2", id is "88" and n stays null. Malformed JSON
                    // is ignored; if "i" is missing, type is already set while id is not.
                    JSONObject jsonObject = new JSONObject(customContent);
                    type = jsonObject.getString("t");
                    id = jsonObject.getString("i");
                    if(jsonObject.has("n")){
                        n = jsonObject.getString("n");
                    }
                }catch (JSONException e){

                }
            }
        }
    }
}
