/*
 * Shows the real-stock account-opening screen: a list of brokers, a line naming the supported
 * brokers, and a button that leads to a user agreement and then to binding an account. Three
 * loaders fill the screen when it is created: a per-user config that shows or hides two
 * containers, a broker list that builds the support line, and a second broker list that feeds the
 * ListView. When the screen is opened from a URI, its "status" query parameter decides whether a
 * success dialog, a failure toast, or nothing is shown. Requests that only report events to the
 * server run in background AsyncTasks, and their IOExceptions are dropped.
 */
package com.dorvolin.a1.realstock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.startaccount.StartAccountActivity;
import com.dorvolin.a1.update.UpdateChecker;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.broker.Brokers;
import com.stock.rador.model.request.broker.BrokersListRequest;
import com.stock.rador.model.request.realstock.Broker;
import com.stock.rador.model.request.realstock.BrokerListRequest;
import com.stock.rador.model.request.realstock.ClickStartRealStockRequest;
import com.stock.rador.model.request.realstock.OpenReslStockSuccess;
import com.stock.rador.model.request.realstock.RealStockConfigRequest;
import com.stock.rador.model.request.realstock.UserAggRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StartRealStockActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate before any loader starts, so the brokers loader's onLoadFinished can rely on
     * it being non-null.
     */
    private ListView brokerListView;
    /**
     * Loader id 1. BrokerListRequest is run with Origin.BOTH, and its result is only used to fill
     * the support_text line.
     */
    private LoaderManager.LoaderCallbacks<List<Broker>> brokerListLoader = new LoaderManager.LoaderCallbacks<List<Broker>>() {
        @Override
        public Loader<List<Broker>> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<List<Broker>>(StartRealStockActivity.this, new BrokerListRequest(StartRealStockActivity.this), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<List<Broker>> loader, List<Broker> data) {
            // A null or empty list leaves support_text with whatever the layout already holds.
            if (!CollectionUtils.isEmpty(data)) {
                StringBuilder stringBuilder = new StringBuilder("当前支持");
                for (int index = 0; index < data.size(); index++) {
                    Broker broker = data.get(index);
                    stringBuilder.append(broker.getTitle());
                    // The separator goes only between titles. For example, titles A, B and C
                    // produce the prefix followed by "A、B、C", with no separator after C.
                    if (index < data.size() - 1) {
                        stringBuilder.append("、");
                    }
                }
                TextView textView = (TextView) findViewById(R.id.support_text);
                textView.setText(stringBuilder.toString());
            }
        }

        @Override
        public void onLoaderReset(Loader<List<Broker>> loader) {

        }
    };
    /**
     * Loader id 2. BrokersListRequest is fetched from the network only, and its result becomes the
     * rows of brokerListView.
     */
    private LoaderManager.LoaderCallbacks<List<Brokers>> brokersListLoader = new LoaderManager.LoaderCallbacks<List<Brokers>>() {
        @Override
        public Loader<List<Brokers>> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<List<Brokers>>(StartRealStockActivity.this, new BrokersListRequest(), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<List<Brokers>> loader, List<Brokers> data) {
            // The adapter is set only for a non-empty list, so on empty or null data the list
            // shows just its footer.
            if (!CollectionUtils.isEmpty(data)) {
                // Each row gets the same kind of listener, which reads the row's Brokers from the
                // clicked view's tag.
                brokerListView.setAdapter(new BrokerListAdapter(StartRealStockActivity.this, data, new OnStartAccountListener()));

            }
        }

        @Override
        public void onLoaderReset(Loader<List<Brokers>> loader) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_real_stock_layout);
        findViewById(R.id.start_account).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        brokerListView = (ListView) findViewById(R.id.broker_listview);
        // The footer is added here, before any adapter is set by the brokers loader.
        brokerListView.addFooterView(View.inflate(this, R.layout.broker_list_tixing_item, null));
        // The launching URI may carry a "status" parameter. "1" means success and "0" means
        // failure; any other value, or no parameter, shows nothing.
        if (getIntent().getData() != null) {
            String status = getIntent().getData().getQueryParameter("status");
            if ("1".equals(status)) {
                Toast.makeText(this, "开户成功", Toast.LENGTH_SHORT).show();
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.user_startrealstock_dialog);
                dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Finishing first means this screen is not left on the back stack under
                        // MainActivity.
                        finish();
                        startActivity(new Intent(StartRealStockActivity.this, MainActivity.class));
                    }
                });
                dialog.show();
                // Reports the success to the server in the background while the dialog is showing,
                // and does not wait for a reply.
                openStockSuccess();
            } else if ("0".equals(status)) {
                Toast.makeText(this, "开户失败", Toast.LENGTH_SHORT).show();
            }
        }

        // Loader id 0. The uid is read from the logged-in user when the loader is created, and the
        // request uses Origin.BOTH.
        getSupportLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<RealStockConfigRequest.StockConfig>() {
            @Override
            public Loader<RealStockConfigRequest.StockConfig> onCreateLoader(int id, Bundle args) {
                return new RequestLoader<RealStockConfigRequest.StockConfig>(StartRealStockActivity.this
                        , new RealStockConfigRequest(String.valueOf(userCenter.getLoginUser().getUid())), Request.Origin.BOTH);
            }

            @Override
            public void onLoadFinished(Loader<RealStockConfigRequest.StockConfig> loader, RealStockConfigRequest.StockConfig data) {
                if (data != null) {
                    // The showTrade flag drives account_container and showBroker drives
                    // trade_container. A null config leaves both at their layout visibility.
                    findViewById(R.id.account_container).setVisibility(data.showTrade ? View.VISIBLE : View.GONE);
                    findViewById(R.id.trade_container).setVisibility(data.showBroker ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onLoaderReset(Loader<RealStockConfigRequest.StockConfig> loader) {

            }
        });

        // The three loaders have different ids (0, 1, 2), so none replaces another. initLoader
        // reuses an existing loader with the same id instead of starting it again.
        getSupportLoaderManager().initLoader(1, null, brokerListLoader);
        getSupportLoaderManager().initLoader(2, null, brokersListLoader);

    }

    /**
     * Handles a status URI delivered to a running instance. Unlike onCreate, it only shows the
     * toast: no success dialog appears and nothing is reported to the server.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getData() != null) {
            String status = intent.getData().getQueryParameter("status");
            if ("1".equals(status)) {
                Toast.makeText(this, "开户成功", Toast.LENGTH_SHORT).show();
            } else if ("0".equals(status)) {
                Toast.makeText(this, "开户失败", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Builds the names of all installed packages and checks whether packagename is among them. If
     * the package manager returns null, the name list stays empty and the result is false.
     */
    public boolean isAppInstalled(Context context, String packagename) {
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                System.out.println(pn);
                pName.add(pn);
            }
        }
        return pName.contains(packagename);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back: {
                finish();
                break;
            }
            case R.id.start_account: {
                // A logged-in user sees the agreement dialog. Anyone else is sent to
                // LoginActivity, and the dialog is not built.
                if (userCenter.isLogin()) {
                    final Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.user_agg_dialog);
                    TextView title = (TextView) dialog.findViewById(R.id.title);
                    title.setText("证券交易服务使用协议");
                    dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Accepting opens BindRealStockActivity and then closes the dialog.
                            // Cancel only closes it.
                            startActivity(new Intent(StartRealStockActivity.this, BindRealStockActivity.class));
                            dialog.dismiss();

                        }
                    });
                    dialog.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    // The agreement text is fetched after the dialog is already shown. On an
                    // IOException the result stays null, and the content view keeps its layout
                    // text.
                    new AsyncTask<Void, Void, UserAggRequest.UserAgg>() {
                        @Override
                        protected UserAggRequest.UserAgg doInBackground(Void... params) {
                            UserAggRequest.UserAgg userAgg = null;
                            try {
                                userAgg = new UserAggRequest(StartRealStockActivity.this).execute(Request.Origin.BOTH);
                            } catch (IOException e) {

                            }
                            return userAgg;
                        }

                        @Override
                        protected void onPostExecute(UserAggRequest.UserAgg userAgg) {
                            if (userAgg != null) {
                                TextView content = (TextView) dialog.findViewById(R.id.content);
                                // The dialog's content view gets the agreement's portfolio field.
                                content.setText(userAgg.portfolio);
                            }
                        }
                    }.execute();

                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            }
        }
    }

    /**
     * Sends a one-off network report of a successful opening for the logged-in uid. Nothing reads
     * the result, and failures are swallowed.
     */
    private void openStockSuccess() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    new OpenReslStockSuccess(String.valueOf(userCenter.getLoginUser().getUid())).execute(Request.Origin.NET);
                } catch (IOException e) {
                }
                return null;
            }
        }.execute();
    }

    /**
     * Sends a one-off network report that the start button was used, following the same pattern as
     * openStockSuccess.
     */
    private void clickStartTradeBtn() {
        new AsyncTask<Void, Void, Void>() {


            @Override
            protected Void doInBackground(Void... params) {
                try {
                    new ClickStartRealStockRequest(String.valueOf((userCenter.getLoginUser().getUid()))).execute(Request.Origin.NET);
                } catch (IOException e) {
                }
                return null;
            }
        }.execute();
    }


    /**
     * Handles taps on broker rows. The clicked view's tag must hold the row's Brokers object.
     */
    private class OnStartAccountListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final Brokers broker = (Brokers) v.getTag();
            // Trade type "60" means the broker uses its own app. Any other type, including null,
            // opens StartAccountActivity with that type passed as the "trade_type" extra.
            if ("60".equals(broker.getTrade_type())) {
                if (isAppInstalled(StartRealStockActivity.this, broker.getPackageName())) {
                    // When the package is found, its launch intent from the package manager opens
                    // the broker's app directly.
                    Intent intent = getPackageManager().getLaunchIntentForPackage(broker.getPackageName());
                    StartRealStockActivity.this.startActivity(intent);
                } else {
                    new AlertDialog.Builder(StartRealStockActivity.this).setMessage("您需要下载手机开户App，下载后即可进行手机开户。").setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // When the app is missing, choosing to download hands the broker's
                            // download URL to UpdateChecker.
                            UpdateChecker updateChecker = new UpdateChecker(StartRealStockActivity.this);
                            updateChecker.startDownLoad(broker.getDownUrl());
                        }
                    }).setNegativeButton("取消", null).show();

                }
                // The click is reported for every type "60" tap, whether the app was launched or
                // the download prompt was shown.
                clickStartTradeBtn();
            } else {
                Intent intent = new Intent(StartRealStockActivity.this, StartAccountActivity.class);
                intent.putExtra("trade_type", broker.getTrade_type());
                startActivity(intent);
            }

        }
    }


}
