/*
 * Lets the user view and change the buy and sell price factors of one follow, passed in as
 * follow_item_tag. Loader 0 fetches the current factors and the lists of allowed choices. Each
 * factor button opens a ChangePriceFCTDialog with the buy or sell list and this activity as
 * listener, and each label text opens a hint dialog. A chosen value v becomes a buy factor of 1 +
 * v or a sell factor of 1 - v. The save button restarts loader 10 to send both factors. The buying
 * flag, set by the button tapped, tells onFactorSelected which factor the choice applies to.
 */
package com.dorvolin.a1.follow;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.follow.ChangePriceFCTDialog.PriceFactorListener;
import com.stock.rador.model.request.BeanParent;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.follow.PriceFactor;
import com.stock.rador.model.request.follow.PriceFactor$DataEntity$ConfEntity;
import com.stock.rador.model.request.follow.PriceFactorRequest;
import com.stock.rador.model.request.follow.SetPriceFactorRequest;
import com.stock.rador.model.request.trade.FollowHoldValue;

public class ChangePriceFCTActivity extends BaseActivity implements PriceFactorListener{
    TextView buyFactorText, sellFactorText;
    ProgressBar progressBar;
    /**
     * Both start at 1, no float from the trade price, until loader 0 delivers the saved factors.
     */
    double buyFactor = 1, sellFactor = 1;
    /**
     * Set by the buy or sell button before its dialog opens, and read by onFactorSelected when a
     * choice comes back.
     */
    private boolean buying = true;
    LoaderManager.LoaderCallbacks priceFactorLoader = new PriceFactorLoader(this);
    int pendingLoaderId = 0;
    /**
     * Null until loader 0 succeeds; until then the factor buttons open no dialog.
     */
    PriceFactor priceFactor;
    FollowHoldValue followItem;
    private LoaderManager.LoaderCallbacks priceFactorLoaderCallbacks = new PriceFactorLoaderCallbacks(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_price_facotr);
        followItem = (FollowHoldValue)getIntent().getSerializableExtra("follow_item_tag");
        buyFactorText = (TextView)findViewById(R.id.buy_factor);
        sellFactorText = (TextView)findViewById(R.id.sell_factor);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.buy_factor_label_text).setOnClickListener(this);
        findViewById(R.id.sell_factor_label_text).setOnClickListener(this);
        findViewById(R.id.load_qualification_btn).setOnClickListener(this);
        findViewById(R.id.buy_factor_btn).setOnClickListener(this);
        findViewById(R.id.sell_factor_btn).setOnClickListener(this);
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        // initLoader, so a recreated activity reuses a load already under way or finished instead
        // of starting again.
        getSupportLoaderManager().initLoader(0, null, priceFactorLoaderCallbacks);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A fresh picker and hint dialog are built on each click; each case below shows at most
        // one of them.
        final ChangePriceFCTDialog dialog = new ChangePriceFCTDialog(this);
        final Dialog hintDialog = new Dialog(this);
        hintDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        hintDialog.setContentView(R.layout.dialog_simple_message);
        hintDialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        hintDialog.findViewById(R.id.icon).setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.buy_factor_btn:
                // The flag is set even when priceFactor has not loaded, and in that case no dialog
                // opens.
                buying = true;
                if (priceFactor == null)
                    break;
                dialog.setItems(priceFactor.getData().getConf_buy());
                dialog.setListener(this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            case R.id.buy_factor_label_text:
                ((TextView)hintDialog.findViewById(R.id.message))
                        .setText("当主订单成交后，系统会在买入价格上限范围内智能下单。\n设置的浮动比例越大，跟单成功率越高。默认不浮动，即与主订单成交价格相同。\n");
                hintDialog.findViewById(R.id.ok_btn).setOnClickListener(new BuyHintClickListener(this, hintDialog));
                hintDialog.show();
                break;
            case R.id.sell_factor_btn:
                buying = false;
                if (priceFactor == null)
                    break;
                dialog.setItems(priceFactor.getData().getConf_sell());
                dialog.setListener(this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            case R.id.sell_factor_label_text:
                ((TextView)hintDialog.findViewById(R.id.message))
                        .setText("当主订单成交后，系统会在卖出价格下限范围内智能下单。\n设置的浮动比例越大，跟单成功率越高。默认不浮动，即与主订单成交价格相同。\n");
                hintDialog.findViewById(R.id.ok_btn).setOnClickListener(new SellHintClickListener(this, hintDialog));
                hintDialog.show();
                break;
            case R.id.load_qualification_btn:
                // With restartLoader, every tap starts a new request with the current factors.
                getSupportLoaderManager().restartLoader(10, null, priceFactorLoader);
                break;
        }
    }

    @Override
    public void onFactorSelected(PriceFactor$DataEntity$ConfEntity conf) {
        // the buy price may float upwards, the sell price downwards
        if (buying) {
            // A value of 0.02 gives 1.02 here, and 1 - 0.02 = 0.98 for a sell choice below. The
            // text shown is the choice's own label.
            buyFactor = conf.getValue() + 1;
            buyFactorText.setText(conf.getTxt());
        } else {
            sellFactor = 1 - conf.getValue();
            sellFactorText.setText(conf.getTxt());
        }
    }

    /** Shows the text of the choice whose value gives the factor (buy 1 + value, sell 1 - value). */
    static void showFactor(TextView text, java.util.List<PriceFactor$DataEntity$ConfEntity> conf, double value) {
        // A null list leaves the text unchanged. The comparison allows 1e-9 of floating error,
        // since 1.02 - 1 is not exactly 0.02 in double arithmetic. When no choice matches, the
        // text keeps its layout default; when several match, the last one wins.
        if (conf == null)
            return;
        for (PriceFactor$DataEntity$ConfEntity c : conf)
            if (Math.abs(c.getValue() - value) < 1e-9)
                text.setText(c.getTxt());
    }

    /** Loader 0: the follow's factors and the choices. */
    static class PriceFactorLoaderCallbacks implements LoaderManager.LoaderCallbacks<PriceFactor> {
        private final ChangePriceFCTActivity activity;

        PriceFactorLoaderCallbacks(ChangePriceFCTActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<PriceFactor> onCreateLoader(int id, Bundle args) {
            activity.progressBar.setVisibility(View.VISIBLE);
            return new RequestLoader<PriceFactor>(activity, new PriceFactorRequest(activity.userCenter.getLoginUser(),
                    activity.followItem.uid), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<PriceFactor> loader, PriceFactor data) {
            activity.progressBar.setVisibility(View.GONE);
            // A failed or empty load keeps the defaults of 1 and leaves priceFactor null.
            if (data == null || data.getData() == null)
                return;
            activity.priceFactor = data;
            // Saved factors replace the defaults, and showFactor turns them back into choice
            // values: buy 1.02 gives 0.02, and sell 0.98 gives 0.02.
            activity.buyFactor = data.getData().getUser_buy_factor();
            activity.sellFactor = data.getData().getUser_sell_factor();
            showFactor(activity.buyFactorText, data.getData().getConf_buy(), activity.buyFactor - 1);
            showFactor(activity.sellFactorText, data.getData().getConf_sell(), 1 - activity.sellFactor);
        }

        @Override
        public void onLoaderReset(Loader<PriceFactor> loader) {
        }
    }

    /** Loader 10: saves the chosen factors; success closes the screen. */
    static class PriceFactorLoader implements LoaderManager.LoaderCallbacks<BeanParent> {
        private final ChangePriceFCTActivity activity;

        PriceFactorLoader(ChangePriceFCTActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<BeanParent> onCreateLoader(int id, Bundle args) {
            activity.progressBar.setVisibility(View.VISIBLE);
            // Both factors are sent, so a side the user did not change goes with its loaded or
            // default value.
            return new RequestLoader<BeanParent>(activity, new SetPriceFactorRequest(activity.userCenter.getLoginUser(),
                    activity.followItem.uid, activity.buyFactor, activity.sellFactor), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<BeanParent> loader, BeanParent data) {
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, data == null ? "网络错误" : data.getMsg(), Toast.LENGTH_SHORT).show();
            // The code is compared as a string. Only "200" closes the screen; any other reply
            // leaves it open after the message.
            if (data != null && "200".equals(data.getCode()))
                activity.finish();
        }

        @Override
        public void onLoaderReset(Loader<BeanParent> loader) {
        }
    }

    /** The buy hint's OK closes it. */
    static class BuyHintClickListener implements View.OnClickListener {
        private final Dialog dialog;

        BuyHintClickListener(ChangePriceFCTActivity activity, Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /** The sell hint's OK closes it. */
    static class SellHintClickListener implements View.OnClickListener {
        private final Dialog dialog;

        SellHintClickListener(ChangePriceFCTActivity activity, Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
}
