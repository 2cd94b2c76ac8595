/*
 * Shows the detail of one lottery, chosen by the "type" intent extra, for the signed-in user.
 * onCreate closes the screen at once when the type is empty; otherwise it starts a loader whose
 * request uses the user's uid, login key and the type. The result is kept in the lottery field,
 * and processLottery writes its numbers, code and two optional images to the views. A null result
 * shows a toast instead.
 */
package com.dorvolin.a1.lottery;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.BaseConfig;
import com.dorvolin.a1.base.RequestLoader;
import com.google.inject.Inject;
import com.squareup.picasso.Picasso;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.ad.LotteryDetail;
import com.stock.rador.model.request.ad.LotteryDetailRequest;

import roboguice.inject.InjectView;

public class LotteryDetailActivty extends BaseActivity {


    @Inject
    private Picasso picasso;

    @InjectView(R.id.progress_bar)
    private View progressBar;


    /**
     * Set only when a non-null result arrives; processLottery reads it and must run after that.
     */
    private LotteryDetail lottery;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottery_detail_layout);
       final String type = this.getIntent().getStringExtra("type");
        // The return is needed because finish does not stop onCreate; without it the loader would
        // still start.
        if (TextUtils.isEmpty(type)){
            this.finish();
            return ;
        }
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportLoaderManager().initLoader(0,null,new LoaderManager.LoaderCallbacks<LotteryDetail>() {
            @Override
            public Loader<LotteryDetail> onCreateLoader(int id, Bundle args) {
                // Runs only when a new loader is created, so the bar appears for a fresh request
                // and onLoadFinished hides it.
                progressBar.setVisibility(View.VISIBLE);
                return  new RequestLoader<LotteryDetail>(LotteryDetailActivty.this,new LotteryDetailRequest(LotteryDetailActivty.this,
                        userCenter.getLoginUser().getUid(),userCenter.getLoginUser().getLoginKey(),type),
                        Request.Origin.BOTH);
            }

            @Override
            public void onLoadFinished(Loader<LotteryDetail> loader, LotteryDetail lottery) {
                    // Hidden before the null check so it also disappears on failure.
                    progressBar.setVisibility(View.GONE);
                    if (lottery != null){
                        // The parameter shadows the field, so the field is reached through the
                        // qualified this.
                        LotteryDetailActivty.this.lottery = lottery;
                        processLottery();
                    }else{
                        // Shows a short load-error message and keeps the screen open.
                        Toast.makeText(LotteryDetailActivty.this,"加载出错",Toast.LENGTH_SHORT).show();
                    }
            }

            @Override
            public void onLoaderReset(Loader<LotteryDetail> loader) {

            }
        });


    }


    private void processLottery(){
        ((TextView)findViewById(R.id.lottery_number)).setText(lottery.getNumbers());
        ((TextView)findViewById(R.id.lottery_code)).setText(lottery.getCode());
        // Each image loads only when its URL is non-empty and is scaled to fit whole within
        // BaseConfig.width by BaseConfig.height.
        if (!TextUtils.isEmpty(lottery.getCodeImageUrl())){
            ImageView imageView = (ImageView) findViewById(R.id.code_image);
            picasso.load(lottery.getCodeImageUrl()).resize(BaseConfig.width,BaseConfig.height).centerInside().into(imageView);
        }
        if (!TextUtils.isEmpty(lottery.getInsImageUrl())){
            ImageView imageView = (ImageView) findViewById(R.id.bottom_image);
            picasso.load(lottery.getInsImageUrl()).resize(BaseConfig.width,BaseConfig.height).centerInside().into(imageView);
        }
    }




}
