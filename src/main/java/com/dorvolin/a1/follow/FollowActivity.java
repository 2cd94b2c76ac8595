/*
 * Shows the holding summary of a followed trader and hosts a FollowListFragment of that trader's
 * positions. The summary arrives as a serialized FollowHoldValue under FOLLOW_ITEM_TAG, and the
 * activity finishes at once without it. Cancelling the follow asks for confirmation, then runs
 * CancelFollowRequest through loader id 3. Success sets RESULT_OK and closes the screen. The
 * cancel button is hidden when the followed uid equals the logged-in user's uid, and tapping the
 * avatar opens ProfileActivity.
 */
package com.dorvolin.a1.follow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.google.inject.Inject;
import com.squareup.picasso.Picasso;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.follow.CancelFollowRequest;
import com.stock.rador.model.request.trade.FollowHoldValue;

import roboguice.inject.InjectView;

public class FollowActivity extends BaseActivity {
    /**
     * Intent extra key under which callers must put the FollowHoldValue.
     */
    public static final String FOLLOW_ITEM_TAG = "follow_item_tag";
    private FollowHoldValue followHoldValue;
    @Inject
    private UserCenter userCenter;
    @InjectView(R.id.progress_bar)
    private ProgressBar progressBar;
    @InjectView(R.id.title)
    private TextView title;
    @Inject
    private Picasso picasso;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.follow_layout);
        // The return after finish() keeps setUpViews and the fragment transaction from running
        // without data.
        followHoldValue = (FollowHoldValue) getIntent().getSerializableExtra(FOLLOW_ITEM_TAG);
        if (followHoldValue == null) {
            finish();
            return;
        }
        setUpViews();
        setUpListeners();
        FollowListFragment followListFragment = FollowListFragment.newInstance(followHoldValue.uid);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.list, followListFragment);
        ft.commitAllowingStateLoss();
    }

    private void setUpListeners() {
        // Compares the two uids as ints. When the followed account is the user's own, the cancel
        // button is hidden.
        if (userCenter.getLoginUser().getUid() == Integer.valueOf(followHoldValue.uid).intValue()) {
            findViewById(R.id.btn_cancle_follow).setVisibility(View.GONE);
        }
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_cancle_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(FollowActivity.this)
                        .setMessage("确定要取消跟单吗？取消跟单后当前跟单持有股票会转到手动操作账户下。")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                progressBar.setVisibility(View.VISIBLE);
                                // restartLoader is used instead of initLoader, so each
                                // confirmation builds a new loader and sends the request again
                                // rather than redelivering an earlier result.
                                getSupportLoaderManager().restartLoader(3, null, cancleFollowLoader);
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
        findViewById(R.id.user_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FollowActivity.this, ProfileActivity.class);
                intent.putExtra("expert_id", followHoldValue.uid);
                intent.putExtra("expert_name", followHoldValue.userName);
                intent.putExtra("expert_url", followHoldValue.imageUrl);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a network-only RequestLoader for the cancel request. A null or false result shows the
     * failure toast and leaves the activity open. Only a true result closes it with RESULT_OK.
     */
    private LoaderManager.LoaderCallbacks cancleFollowLoader = new LoaderManager.LoaderCallbacks<Boolean>() {
        @Override
        public Loader onCreateLoader(int i, Bundle bundle) {
            return new RequestLoader<Boolean>(FollowActivity.this, new CancelFollowRequest(userCenter.getLoginUser(), followHoldValue.uid), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<Boolean> booleanLoader, Boolean result) {
            progressBar.setVisibility(View.GONE);
            if (result != null && result) {
                Toast.makeText(getApplicationContext(), "取消跟单成功", Toast.LENGTH_SHORT).show();
                FollowActivity.this.setResult(RESULT_OK, null);
                FollowActivity.this.finish();
            } else {
                Toast.makeText(getApplicationContext(), "取消跟单失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    };

    private void setUpViews() {
        // Profit fields share one colour rule: above zero uses buy, below zero uses green, and
        // exactly zero uses black1.
        if (followHoldValue.holdProfit > 0) {
            ((TextView) findViewById(R.id.hold_profit)).setTextColor(getResources().getColor(R.color.buy));
        } else if (followHoldValue.holdProfit < 0) {
            ((TextView) findViewById(R.id.hold_profit)).setTextColor(getResources().getColor(R.color.green));
        } else {
            ((TextView) findViewById(R.id.hold_profit)).setTextColor(getResources().getColor(R.color.black1));
        }
        if (followHoldValue.profit > 0) {
            ((TextView) findViewById(R.id.profit)).setTextColor(getResources().getColor(R.color.buy));
        } else if (followHoldValue.profit < 0) {
            ((TextView) findViewById(R.id.profit)).setTextColor(getResources().getColor(R.color.green));
        } else {
            ((TextView) findViewById(R.id.profit)).setTextColor(getResources().getColor(R.color.black1));
        }
        ((TextView) findViewById(R.id.money)).setText("" + followHoldValue.money);
        // This first title uses the full name with no spaces. The delayed runnable below may
        // replace it.
        title.setText("跟随" + followHoldValue.userName + "交易的持仓");
        // Once the title is laid out, shorten the user name to at most four characters
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // getLayout() stays null until the TextView has been laid out, and then the
                // full-name title stays. For a name like "abcdefg" the replacement keeps "abcd"
                // between the surrounding words with spaces added. The catch discards any
                // exception, leaving the first title.
                Layout l =title.getLayout();
                if(l!=null){
                    int lines = l.getLineCount();
                    if(lines > 0){
                        try {
                            if(followHoldValue.userName.length() >4)
                                title.setText("跟随 " + followHoldValue.userName.substring(0, 4) +" 交易的持仓");
                            else
                                title.setText("跟随 " + followHoldValue.userName.substring(0, followHoldValue.userName.length()) +" 交易的持仓");
                        }catch (Exception e){
                        }
                    }
                }
            }
        }, 100);
        ImageView imageView = (ImageView) findViewById(R.id.user_image);
        // An empty or null URL skips loading, so the layout's own image stays. A failed load shows
        // user_top.
        if(!TextUtils.isEmpty(followHoldValue.imageUrl)){
            picasso.load(followHoldValue.imageUrl).error(R.drawable.user_top).into(imageView);
        }
        ((TextView) findViewById(R.id.hold_val)).setText("" + followHoldValue.holdValue);
        ((TextView) findViewById(R.id.hold_profit)).setText("" + followHoldValue.holdProfit);
        ((TextView) findViewById(R.id.profit)).setText("" + followHoldValue.profit);
        ((TextView) findViewById(R.id.follow_title)).setText("" + followHoldValue.userName);
    }
}
