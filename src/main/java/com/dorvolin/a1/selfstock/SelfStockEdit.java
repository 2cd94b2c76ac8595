package com.dorvolin.a1.selfstock;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.dragSortListView.DragSortListView;
import com.dorvolin.a1.dragSortListView.DropListener;
import com.dorvolin.a1.dragSortListView.PopListener;
import com.dorvolin.a1.dragSortListView.RemoveListener;
import com.dorvolin.a1.event.EventBusProvider;

import de.greenrobot.event.EventBus;

/**
 * Screen for editing the user's own stock list through a drag-sort list. The list view is looked
 * up in onCreate; only progressBar is bound by the view binder.
 */
public class SelfStockEdit extends BaseActivity {

    DragSortListView stockListView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;


    String name;
    String code;
    String market;
    int type;

    EventBus eventBus;

    Boolean firstLoad = true;

    ArrayAdapter adapter;

    private DropListener dropListener =
            new DropListener() {
                // 当条目移动时的回调
                @Override
                public void drop(final int from, final int to) {
                }

            };
    private RemoveListener removeListener =
            new RemoveListener() {
                // 删除条目时的回调
                @Override
                public void remove(final int which) {
                }
            };

    private PopListener popListener = new PopListener() {
        @Override
        public void pop(int which) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus = EventBusProvider.getInstance();
        setContentView(R.layout.self_stock_edit);
        this.findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // stockListView has no @BindView, so it stays null until this lookup. The listeners below
        // must be set after it.
        stockListView = (DragSortListView) findViewById(R.id.self_stock_list);
        stockListView.setDropListener(dropListener);
        stockListView.setRemoveListener(removeListener);
        stockListView.setPopListener(popListener);

        // restartLoader drops any loader already registered under id 1 and starts a new one, so
        // the list is reloaded every time onCreate runs.
        getSupportLoaderManager().restartLoader(1, null, stockLoaderCallbacks);

    }

    /**
     * Returns null if called before onCreate has assigned the list view.
     */
    public DragSortListView getStockListView() {
        return stockListView;
    }


    /**
     * Field initializers run before onCreate, so these callbacks receive the activity before any
     * of its views exist.
     */
    LoaderManager.LoaderCallbacks loaderCallbacksOne = new SelfStockSortCallbacks(this);


    LoaderManager.LoaderCallbacks loaderCallbacksTwo = new SelfStockSaveCallbacks(this);

    private LoaderManager.LoaderCallbacks stockLoaderCallbacks = new SelfStockListCallbacks(this);
}
