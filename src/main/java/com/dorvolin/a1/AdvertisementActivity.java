/*
 * Shows an advertisement image and, on each resume, reads the push-notification click that opened
 * the screen. onCreate binds splash_image with ButterKnife, takes the Advertistment from the
 * "advertistment" intent extra, and has the inherited picasso load its portrait_img into that
 * view. onResume asks XGPushManager for the click result and parses its custom content as JSON
 * into pushType, pushId and pushName.
 */
package com.dorvolin.a1;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.base.BaseActivity;
import com.stock.rador.model.request.ad.Advertistment;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisementActivity extends BaseActivity {

    @BindView(R.id.splash_image)
    ImageView splash_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advertisement_layout);
        // Binding must come before the image load, since splash_image is null until then.
        ButterKnife.bind(this);
        Advertistment advertistment = (Advertistment) getIntent().getSerializableExtra("advertistment");
        picasso.load(advertistment.data.portrait_img).into(splash_image);
    }

    private String pushType;
    private String pushId;
    private String pushName;

    @Override
    public void onResume() {
        super.onResume();
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {//信鸽SDK中提供的API
            String customContent = click.getCustomContent();
            // A null or empty custom content leaves all three push fields as they were.
            if (customContent != null && customContent.length() != 0) {
                try {
                    JSONObject content = new JSONObject(customContent);
                    // getString throws when a key is absent, so a payload like {"t":"1"} sets
                    // pushType, leaves pushId unchanged and never reaches "n"; the empty catch
                    // drops the error.
                    pushType = content.getString("t");
                    pushId = content.getString("i");
                    // "n" is optional, so pushName keeps its earlier value when the payload lacks
                    // it.
                    if (content.has("n")) {
                        pushName = content.getString("n");
                    }
                } catch (JSONException e) {
                }
            }
        }
    }
}
