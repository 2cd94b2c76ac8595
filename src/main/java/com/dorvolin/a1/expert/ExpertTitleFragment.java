/*
 * Loads the list of expert categories and shows them in a grid. Tapping a cell opens
 * NormalExpertListActivity with that ExpertTitle in the extra expert_title. onActivityCreated
 * starts loader 0 with stockListLoader, whose callbacks show the progress bar while
 * ExpertTitleRequest runs, hide it when the result arrives, and attach an ExpertTitleAdapter.
 */
package com.dorvolin.a1.expert;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.expert.ExpertTitle;
import com.stock.rador.model.request.expert.ExpertTitleRequest;

import java.util.List;

import roboguice.inject.InjectView;

public class ExpertTitleFragment extends BaseFragment {


    /**
     * RoboGuice fills this field from the layout inflated in onCreateView.
     */
    @InjectView(R.id.grid_layout)
    private GridView gridView;


    @InjectView(R.id.progress_bar)
    private View progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.expert_grid_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(0, null, stockListLoader);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The title is read back from the grid's adapter, so it is the one the tapped cell
                // displayed.
                ExpertTitle expertTitle = (ExpertTitle) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), NormalExpertListActivity.class);
                intent.putExtra("expert_title", expertTitle);
                startActivity(intent);
            }
        });

    }

    private LoaderManager.LoaderCallbacks stockListLoader = new LoaderManager.LoaderCallbacks<List<ExpertTitle>>() {
        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            progressBar.setVisibility(View.VISIBLE);
            return new RequestLoader<List<ExpertTitle>>(getActivity(), new ExpertTitleRequest(getActivity()), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<List<ExpertTitle>> loader, List<ExpertTitle> data) {

            progressBar.setVisibility(View.GONE);
            // A null or empty result hides the progress bar but sets no adapter, so any earlier
            // adapter stays and a first load leaves the grid empty.
            if (!CollectionUtils.isEmpty(data)) {
                gridView.setAdapter(new ExpertTitleAdapter(getActivity(), data));
            }
        }

        // Nothing is kept from the loader, so there is nothing to drop here.
        @Override
        public void onLoaderReset(Loader loader) {

        }


    };


}
