/*
 * Shows the logged-in user's coin balance. onCreate wires a back button that closes the screen and
 * a button that opens BuyCoinActivity, then starts loader 0. The loader's callbacks build a coin
 * info request for the current user's uid and write the returned money value into the coin_text
 * view.
 */
package com.dorvolin.a1.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.trade.BuyCoinActivity;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.coin.CoinInfo;
import com.stock.rador.model.request.coin.CoinInfoRequest;

public class MyCoinActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_coin_layout);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.btn_get_coin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyCoinActivity.this, BuyCoinActivity.class));
            }
        });

        // initLoader creates the loader through onCreateLoader only when none with id 0 exists
        // yet, so an existing loader's result is reused rather than requested again.
        getSupportLoaderManager().initLoader(0, null, coinInfoLoader);
    }

    private LoaderManager.LoaderCallbacks<CoinInfo> coinInfoLoader = new LoaderManager.LoaderCallbacks<CoinInfo>() {
        @Override
        public Loader<CoinInfo> onCreateLoader(int i, Bundle bundle) {

            // The uid is read when the loader is created, so a logged-in user must be available by
            // the end of onCreate; Origin.NET is passed here, where the push settings screen
            // passes Origin.BOTH.
            return new RequestLoader<CoinInfo>(MyCoinActivity.this, new CoinInfoRequest(userCenter.getLoginUser().getUid()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<CoinInfo> listLoader, CoinInfo coinInfo) {
            // On a null result the text view keeps its layout text; otherwise money is
            // concatenated with "" so that setText receives text.
            if (coinInfo != null) {
                ((TextView)findViewById(R.id.coin_text)).setText(coinInfo.money + "");
            }
        }

        @Override
        public void onLoaderReset(Loader<CoinInfo> coinInfoLoader) {
        }
    };
}
