/*
 * Shows the outcome of an ended lottery whose type comes from the "type" intent extra. onCreate
 * loads an EndedLottery through a RequestLoader built from the signed-in user's login key, uid and
 * that type. onLoadFinished writes the numbers and codes into text views and loads up to two
 * images. The back button is the only click target.
 */
package com.dorvolin.a1.lottery;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.BaseConfig;
import com.dorvolin.a1.base.RequestLoader;
import com.google.inject.Inject;
import com.squareup.picasso.Picasso;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.ad.EndedLottery;
import com.stock.rador.model.request.ad.EndedLotteryRequest;

public class EndedLotteryDetailActivty extends BaseActivity implements View.OnClickListener {


    @Inject
    private Picasso picasso;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ended_lottery_layout);
        findViewById(R.id.btn_back).setOnClickListener(this);
        // Final so the loader callback below can capture it; no empty check is made here.
        final String  type = this.getIntent().getStringExtra("type");

        // initLoader reuses an existing loader with id 0, so a recreated activity gets the last
        // result again instead of sending a new request.
        getSupportLoaderManager().initLoader(0,null,new LoaderManager.LoaderCallbacks<EndedLottery>() {
            @Override
            public Loader<EndedLottery> onCreateLoader(int id, Bundle args) {
                return new RequestLoader<EndedLottery>(EndedLotteryDetailActivty.this,new EndedLotteryRequest(userCenter.getLoginUser().getLoginKey(),userCenter.getLoginUser().getUid(),type),
                        Request.Origin.BOTH);
            }

            @Override
            public void onLoadFinished(Loader<EndedLottery> loader, EndedLottery endedLottery) {
                    // A null result leaves the layout's defaults in place.
                    if (endedLottery != null){
                        ((TextView)findViewById(R.id.lottery_number)).setText(endedLottery.getNumbers());
                        ((TextView)findViewById(R.id.user_code)).setText(endedLottery.getUserCode());
                        ((TextView)findViewById(R.id.lottery_code)).setText(endedLottery.getActivityCode());
                        // Each image loads only when its URL is non-empty; otherwise the view
                        // keeps whatever the layout sets.
                        if (!TextUtils.isEmpty(endedLottery.getImage01())){
                            ImageView imageView = (ImageView) findViewById(R.id.code_image);
                            // Scaled into BaseConfig.width by BaseConfig.height with centerInside,
                            // so the whole image fits without cropping.
                            picasso.load(endedLottery.getImage01()).resize(BaseConfig.width,BaseConfig.height).centerInside().into(imageView);
                        }
                        if (!TextUtils.isEmpty(endedLottery.getImage02())){
                            ImageView imageView = (ImageView) findViewById(R.id.bottom_image);
                            picasso.load(endedLottery.getImage02()).resize(BaseConfig.width,BaseConfig.height).centerInside().into(imageView);
                        }
                    }
            }

            @Override
            public void onLoaderReset(Loader<EndedLottery> loader) {

            }
        });




    }

    @Override
    public void onClick(View v) {
        // Only btn_back is registered with this listener.
        switch (v.getId()){
            case R.id.btn_back:{
                finish();
                break;
            }
        }
    }
}
