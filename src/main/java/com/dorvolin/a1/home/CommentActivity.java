/*
 * Lets a user publish a comment on a stock, optionally marked "up" or "down". The stock comes from
 * the "stockId" intent extra, which hides the stock field, or is chosen by typing. Each edit
 * restarts loader 1 (searchLoader), whose results become "name(code)" labels in the drop-down, and
 * picking one sets stockId to "type-code". Pressing the comment button while logged in with
 * non-empty text restarts loader 0 (commentLoader), which sends the request and closes the screen
 * on a positive numeric reply.
 */
package com.dorvolin.a1.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.stock.StockUtils;
import com.google.inject.Inject;
import com.stock.rador.dao.SearchStock;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.home.PublishCommentRequest;
import com.stock.rador.model.request.search.SearchListRequest;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class CommentActivity extends BaseActivity implements View.OnClickListener ,TextWatcher{

    @InjectView(R.id.btn_back)
    private View btnBack;

    private AutoCompleteTextView stockEditText;

    private EditText commentEditText;

    @InjectView(R.id.btn_down)
    private Button btnDown;

    @InjectView(R.id.btn_up)
    private Button btnUp;

    @Inject
    public UserCenter userCenter;

    @InjectView(R.id.progress_bar)
    private ProgressBar progressBar;

    /**
     * Stock sent with the comment, taken from the intent or from a drop-down pick. Editing the
     * stock text clears it, so commentLoader then falls back to the typed text.
     */
    private String stockId;

    private SearchStock searchStock;

    /**
     * Sentiment sent with the comment: "up", "down", or "" when neither button is selected.
     * onClick keeps the two choices mutually exclusive.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_layout);

        stockId = getIntent().getStringExtra("stockId");

        setUpViews();
        setUpListeners();
    }

    private void setUpViews() {
        stockEditText = (AutoCompleteTextView) findViewById(R.id.stock_id);

        // A stock given by the caller is fixed, so the search field is not shown and cannot be
        // typed into.
        if (!TextUtils.isEmpty(stockId)) {
            stockEditText.setVisibility(View.GONE);
        }

        stockEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drop-down may be filtered, so the picked label is matched against the
                // "name(code)" labels built in searchLoader to find its stock.
                searchStock = StockUtils.findByLabel(stockList, parent.getItemAtPosition(position));
                if (searchStock != null) {
                    // A stock with type T and code C gives "T-C", the same form a caller passes in
                    // the intent extra.
                    stockId = searchStock.getType() + "-" + searchStock.getCode();
                }
            }
        });
        commentEditText = (EditText) findViewById(R.id.comment);

    }

    private void setUpListeners() {
        findViewById(R.id.btn_comment).setOnClickListener(this);

        stockEditText.addTextChangedListener(this);

        btnBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_comment:
                // Logged-out users are sent to login without finishing this screen, so the typed
                // comment is still there when they return and press again.
                if (!userCenter.isLogin()) {
                    startActivity(new Intent(CommentActivity.this,LoginActivity.class));
                } else {
                    if (TextUtils.isEmpty(commentEditText.getText().toString())) {
                        Toast.makeText(getApplicationContext(),"请输入要发布的内容",Toast.LENGTH_SHORT).show();
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        // restartLoader rather than initLoader, so each press builds a new request
                        // from the current text, stock and type instead of reusing a finished
                        // result.
                        getSupportLoaderManager().restartLoader(0, null, commentLoader);
                    }
                }
                break;
            case R.id.btn_up:
                // Pressing the selected button again clears the choice. Pressing the other one
                // also greys out this one, so at most one is highlighted.
                if (type.equals("up")) {
                    btnUp.setBackgroundResource(R.drawable.bg_gray_corner);
                    btnUp.setTextColor(getResources().getColor(R.color.black3));
                    type = "";
                } else {
                    btnUp.setBackgroundResource(R.drawable.bg_comment_up);
                    btnDown.setBackgroundResource(R.drawable.bg_gray_corner);
                    btnDown.setTextColor(getResources().getColor(R.color.black3));
                    btnUp.setTextColor(getResources().getColor(R.color.red));
                    type = "up";
                }
                break;
            case R.id.btn_down:
                if (type.equals("down")) {
                    btnDown.setBackgroundResource(R.drawable.bg_gray_corner);
                    btnDown.setTextColor(getResources().getColor(R.color.black3));
                    type = "";
                } else {
                    btnDown.setBackgroundResource(R.drawable.bg_comment_down);
                    btnDown.setTextColor(getResources().getColor(R.color.green));
                    btnUp.setBackgroundResource(R.drawable.bg_gray_corner);
                    btnUp.setTextColor(getResources().getColor(R.color.black3));
                    type = "down";
                }
                break;
        }
    }

    private LoaderManager.LoaderCallbacks commentLoader = new LoaderManager.LoaderCallbacks<String>() {
        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            // A null or empty stockId means no pick is in effect, so the raw field text is used. A
            // bracketed label is cut to its code below, and text without "(" is sent as typed.
            String stockId = TextUtils.isEmpty(CommentActivity.this.stockId) ? stockEditText.getText().toString() : CommentActivity.this.stockId;
            // entries picked from the suggestion list look like "name(code)"
            if (stockId.contains("(")) {
                int start = stockId.indexOf("(");
                int end = stockId.indexOf(")");
                // Guards against a ")" that is missing or comes first. For "abc)(x", start is 4
                // and end is 3, so the text is left whole.
                if (end > start) {
                    stockId = stockId.substring(start+1,end);
                }
            }
            PublishCommentRequest publishCommentRequest = new PublishCommentRequest(userCenter.getLoginUser(),stockId,commentEditText.getText().toString(),type);
            return new RequestLoader(CommentActivity.this,publishCommentRequest, Request.Origin.NET) ;
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String data) {
            progressBar.setVisibility(View.GONE);
            // A reply that parses to a number above 0, such as "1", means success and closes the
            // screen. A non-number, or a number of 0 or less, falls through and is shown as the
            // message itself. An empty reply shows a fixed failure message.
            if (!TextUtils.isEmpty(data)) {
                try {
                    int _data = Integer.valueOf(data);
                    if (_data > 0) {
                        Toast.makeText(getApplicationContext(),"评价成功，获得一个金币", Toast.LENGTH_SHORT).show();
                        CommentActivity.this.finish();
                        return;
                    }
                } catch (Exception e) {
                }
                Toast.makeText(getApplicationContext(),data,Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(),"评价失败",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Editing the text drops an earlier pick; picking again sets it after the text is replaced.
        if (searchStock != null) {
            searchStock = null;
            stockId = null;
        }
        // An empty field starts no search, so clearing the text leaves the last suggestions in
        // place.
        if (!TextUtils.isEmpty(stockEditText.getText().toString())) {
            getSupportLoaderManager().restartLoader(1,null,searchLoader);
        }
    }

    /**
     * SearchStock entries from the latest non-empty search, in the same order as the drop-down
     * labels, so a picked label can be matched back to its stock.
     */
    private List<SearchStock> stockList = new ArrayList<SearchStock>();

    private LoaderManager.LoaderCallbacks searchLoader = new LoaderManager.LoaderCallbacks<List<SearchStock>>() {
        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            // The query is the field text at the moment the loader is recreated, which
            // afterTextChanged triggers on every edit.
            return new RequestLoader(CommentActivity.this,new SearchListRequest(CommentActivity.this, stockEditText.getText().toString()), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<List<SearchStock>> loader, List<SearchStock> data) {
            // An empty or null result keeps the previous list and adapter, so stockList and the
            // shown labels stay paired.
            if (!CollectionUtils.isEmpty(data)) {
                stockList.clear();
                stockList.addAll(data);
                List<String> stockIds = new ArrayList<String>();
                for (SearchStock searchStock : data) {
                    stockIds.add(searchStock.getName() + "(" +searchStock.getCode() + ")");
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(CommentActivity.this,R.layout.comment_stock_item, stockIds);
                stockEditText.setAdapter(adapter);
                stockEditText.showDropDown();

            }
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };
}
