package com.dorvolin.a1.settings;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.stock.rador.model.request.setting.CommonHelp;

import java.util.List;

public class HelpCommonActivity extends BaseActivity {

    int type = 1;
    String tradeType;

    ListView listView;

    TextView statusView;

    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_list);
        initViews();
        // initViews runs first and sets type from the intent. An extra of 3 uses loader id 1 with
        // typeThreeCallbacks. Any other value uses loader id 0 with defaultCallbacks.
        if (type == 3)
            getSupportLoaderManager()
                    .restartLoader(1, null,
                            typeThreeCallbacks);
        else
            getSupportLoaderManager()
                    .restartLoader(0, null,
                            defaultCallbacks);

    }

    private void initViews() {
        listView = (ListView) this.findViewById(R.id.list_view);
        statusView = (TextView) findViewById(R.id.status_view);
        progressBar = (ProgressBar) findViewById(R.id.help_progress_bar);
        // Passing this as the listener means BaseActivity handles the click. onClick calls super
        // before finishing on title_left.
        this.findViewById(R.id.title_left).setOnClickListener(this);

        // If the intent has no "type" extra, the value is 1 and the default help list is loaded.
        type = getIntent().getIntExtra("type", 1);
        tradeType = getIntent().getStringExtra("tradeType");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }

    private LoaderManager.LoaderCallbacks<List<CommonHelp>> defaultCallbacks
            = new DefaultHelpCallbacks(this);

    private LoaderManager.LoaderCallbacks<List<CommonHelp>> typeThreeCallbacks
            = new TypeThreeHelpCallbacks(this);


}
