/*
 * Lets the user pick a bank, a province and then a city, or a branch, from a server-loaded list,
 * and returns the pick as an activity result. onCreate binds views, reads the mode flags and
 * filters from the intent, and starts loader 0 for the first set flag, checking bank, then
 * province, then branch. Every mode fills the same ListView through PickLoaderCallbacks. A tap
 * either finishes with the item or, for a province, restarts loader 0 with the city callbacks. The
 * result carries the pick under "info", "city" or "branch", plus the province when one is known.
 */
package com.dorvolin.a1.fund;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import android.content.Intent;
import android.support.v4.content.Loader;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import com.dorvolin.a1.base.RequestLoader;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.fund.BankInfo;
import com.stock.rador.model.request.fund.Branch;
import com.stock.rador.model.request.fund.FundAreaRequest;
import com.stock.rador.model.request.fund.FundBankListRequest;
import com.stock.rador.model.request.fund.FundBranchListRequest;
import java.io.Serializable;
import java.util.List;

public class FundListActivity extends BaseActivity {
	private boolean provinceMode;
	boolean bankMode;
	private boolean branchMode;
	ListView listView;
	TextView titleView;
	ProgressBar progressBar;
	String bankId;
	String channels;
	String city;
	String province;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fund_list);
		// bindViews must run before readIntentExtras, which writes the title into titleView.
		bindViews();
		setClickListeners();
		readIntentExtras();
		// If no flag is set, no loader starts and the list stays empty.
		if(bankMode) {
			getSupportLoaderManager().restartLoader(0, null, bankLoader);
		}else if(provinceMode) {
			getSupportLoaderManager().restartLoader(0, null, provinceLoader);
		}else if(branchMode) {
			getSupportLoaderManager().restartLoader(0, null, branchLoader);
		}

	}

	private void setClickListeners() {
		findViewById(R.id.vBack).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.vBack:
			FundListActivity.this.finish();
			break;
		}
	}

	private void readIntentExtras() {
		// Missing flags default to false. Missing filters stay null and go to the requests as they
		// are.
		bankMode = getIntent().getBooleanExtra("isBank", false);
		provinceMode = getIntent().getBooleanExtra("isProvince", false);
		branchMode = getIntent().getBooleanExtra("isBranch", false);
		titleView.setText(getIntent().getStringExtra("title"));
		// A province given here is also returned with every pick by finishWith.
		province = getIntent().getStringExtra("province");
		city = getIntent().getStringExtra("city");
		channels = getIntent().getStringExtra("channels");
		bankId = getIntent().getStringExtra("bankId");
	}

	private void bindViews() {
		listView = (ListView) findViewById(R.id.listView);
		titleView = (TextView) findViewById(R.id.tvTitle);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	private LoaderCallbacks provinceLoader = new ProvinceLoaderCallbacks(this);
	
	private LoaderCallbacks bankLoader = new BankLoaderCallbacks(this);
	
	private LoaderCallbacks branchLoader = new BranchLoaderCallbacks(this);

	/**
	 * Reached through the activity by ProvinceLoaderCallbacks, which switches loader 0 to it after
	 * a province is picked.
	 */
	LoaderCallbacks listLoader = new ListLoaderCallbacks(this);

    /** Shows a loaded list; a tap hands the pick back (or, for a province, loads its cities). */
    abstract static class PickLoaderCallbacks<T> implements LoaderCallbacks<List<T>>, AdapterView.OnItemClickListener {
        final FundListActivity activity;

        PickLoaderCallbacks(FundListActivity activity) {
            this.activity = activity;
        }

        abstract String nameOf(T item);

        abstract void pick(T item);

        @Override
        public void onLoadFinished(Loader<List<T>> loader, List<T> data) {
            // Hides the spinner that onCreateLoader showed. A null list leaves any previous
            // adapter in place.
            activity.progressBar.setVisibility(View.GONE);
            if (data == null) {
                return;
            }
            // ArrayAdapter would label rows with toString; getView overwrites that text with
            // nameOf, so each subclass chooses its own label.
            activity.listView.setAdapter(new ArrayAdapter<T>(activity, android.R.layout.simple_list_item_1, android.R.id.text1, data) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    ((TextView) view.findViewById(android.R.id.text1)).setText(nameOf(getItem(position)));
                    return view;
                }
            });
            // Routes taps to this object's pick. When the city list arrives, this replaces the
            // province listener.
            activity.listView.setOnItemClickListener(this);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The cast holds because the adapter set above contains only T items.
            pick((T) parent.getItemAtPosition(position));
        }

        /** Returns the pick to StartFundActivity under the given name. */
        void finishWith(String name, Serializable value) {
            Intent data = new Intent();
            data.putExtra(name, value);
            // A province is added only when it is non-null, so a bank pick made without one
            // returns just "info".
            if (activity.province != null) {
                data.putExtra("province", activity.province);
            }
            // The caller gets RESULT_OK with the pick. Leaving through vBack finishes without
            // setting a result.
            activity.setResult(RESULT_OK, data);
            activity.finish();
        }

        @Override
        public void onLoaderReset(Loader<List<T>> loader) {
        }
    }

    static class BankLoaderCallbacks extends PickLoaderCallbacks<BankInfo> {
        BankLoaderCallbacks(FundListActivity activity) {
            super(activity);
        }

        @Override
        public Loader<List<BankInfo>> onCreateLoader(int id, Bundle args) {
            activity.progressBar.setVisibility(View.VISIBLE);
            return new RequestLoader<List<BankInfo>>(activity, new FundBankListRequest(activity.channels), Request.Origin.NET);
        }

        @Override
        String nameOf(BankInfo item) {
            return item.getName();
        }

        @Override
        void pick(BankInfo item) {
            finishWith("info", item);
        }
    }

    static class ProvinceLoaderCallbacks extends PickLoaderCallbacks<String> {
        ProvinceLoaderCallbacks(FundListActivity activity) {
            super(activity);
        }

        @Override
        public Loader<List<String>> onCreateLoader(int id, Bundle args) {
            activity.progressBar.setVisibility(View.VISIBLE);
            // A null argument asks for the province list. ListLoaderCallbacks passes the picked
            // province to get its cities.
            return new RequestLoader<List<String>>(activity, new FundAreaRequest(null), Request.Origin.NET);
        }

        @Override
        String nameOf(String item) {
            return item;
        }

        /** A province is the first step: its cities come next, in the same list. */
        @Override
        void pick(String item) {
            // Province is set before the restart so the city loader reads it, and so finishWith
            // returns it with the city.
            activity.province = item;
            // Reusing ID 0 replaces the province loader with the city loader in the same list.
            activity.getSupportLoaderManager().restartLoader(0, null, activity.listLoader);
        }
    }

    /** The cities of the picked province. */
    static class ListLoaderCallbacks extends PickLoaderCallbacks<String> {
        ListLoaderCallbacks(FundListActivity activity) {
            super(activity);
        }

        @Override
        public Loader<List<String>> onCreateLoader(int id, Bundle args) {
            activity.progressBar.setVisibility(View.VISIBLE);
            return new RequestLoader<List<String>>(activity, new FundAreaRequest(activity.province), Request.Origin.NET);
        }

        @Override
        String nameOf(String item) {
            return item;
        }

        @Override
        void pick(String item) {
            finishWith("city", item);
        }
    }

    static class BranchLoaderCallbacks extends PickLoaderCallbacks<Branch> {
        BranchLoaderCallbacks(FundListActivity activity) {
            super(activity);
        }

        @Override
        public Loader<List<Branch>> onCreateLoader(int id, Bundle args) {
            activity.progressBar.setVisibility(View.VISIBLE);
            // Branches are filtered by the bankId, province and city read from the intent, any of
            // which may be null.
            return new RequestLoader<List<Branch>>(activity, new FundBranchListRequest(activity.bankId, activity.province,
                    activity.city), Request.Origin.NET);
        }

        @Override
        String nameOf(Branch item) {
            return item.getName();
        }

        @Override
        void pick(Branch item) {
            finishWith("branch", item);
        }
    }
}
