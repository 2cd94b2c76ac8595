/*
 * Lists experts recommended for the logged-in user, lets the user tick some of them, and then
 * either subscribes to the ticked ones or skips. fetchExpert loads the list off the main thread
 * and installs a RecommendExpertAdapter. The selected flag on each RecommendExpert is the shared
 * state: row taps, the select-all box and the row checkboxes write it, and getSelectedExperts
 * reads it. Each network call takes the uid, and most also take the login key, from userCenter's
 * logged-in user, so a user must be logged in before this screen opens.
 */
package com.dorvolin.a1.account;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.common.SharedPreferenceUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.user.RecommendExpert;
import com.stock.rador.model.request.user.RecommendExpertRequest;
import com.stock.rador.model.request.user.SkipRecommendRequest;
import com.stock.rador.model.request.user.SubRecommendExpertRequest;

import java.io.IOException;
import java.util.List;

import roboguice.inject.InjectView;

public class RecommendExpertActivity extends BaseActivity {
    @InjectView(R.id.list)
    private ListView listView;
    @InjectView(R.id.progress_bar)
    private View progressBar;
    @InjectView(R.id.select_all)
    private CheckBox checkBox;
    /**
     * Preferences bound under the name "setting"; they are written once, in onCreate.
     */
    @Inject
    @Named("setting")
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_expert_layout);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_jump).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.select_all).setOnClickListener(this);
        findViewById(R.id.tip_container).setOnClickListener(this);
        findViewById(R.id.empty_text).setOnClickListener(this);
        // Tapping a row flips that expert's selected flag and refreshes the list, so the row's
        // checkbox redraws with the new state.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((RecommendExpert) listView.getAdapter().getItem(position)).selected = !((RecommendExpert) listView.getAdapter().getItem(position)).selected;
                ((BaseListAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
        });
        fetchExpert();
        // Stores true under a key built from the current uid each time the screen is created; for
        // example, uid 42 writes true under "recommed_expert_uid_42".
        SharedPreferenceUtils.apply(sharedPreferences.edit().putBoolean("recommed_expert_uid_" + String.valueOf(userCenter.getLoginUser().getUid()), true));
    }

    private void fetchExpert() {
        // The spinner stays visible until onPostExecute. A retry through the empty text shows it
        // again.
        progressBar.setVisibility(View.VISIBLE);
        AsyncTask<Void, Void, List<RecommendExpert>> task = new AsyncTask<Void, Void, List<RecommendExpert>>() {
            @Override
            protected List<RecommendExpert> doInBackground(Void... params) {
                try {
                    // The request is sent with Origin.NET. An IOException becomes null, which
                    // onPostExecute treats as a network error.
                    List<RecommendExpert> experts = new RecommendExpertRequest(String.valueOf(userCenter.getLoginUser().getUid()), userCenter.getLoginUser().getLoginKey()).execute(Request.Origin.NET);
                    return experts;
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<RecommendExpert> experts) {
                if (RecommendExpertActivity.this != null) {
                    progressBar.setVisibility(View.GONE);
                    // On null or an empty list only the empty text appears. The bottom container
                    // with the action buttons stays hidden. On null a message also appears, and
                    // tapping the empty text loads again.
                    if (experts == null) {
                        Toast.makeText(RecommendExpertActivity.this, "网络错误，点击重试", Toast.LENGTH_SHORT).show();
                    }
                    if (CollectionUtils.isEmpty(experts)) {
                        findViewById(R.id.empty_text).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.bottom_container).setVisibility(View.VISIBLE);
                        findViewById(R.id.empty_text).setVisibility(View.GONE);
                        // A new adapter replaces any earlier one, so loading again drops earlier
                        // selections.
                        listView.setAdapter(new RecommendExpertAdapter(RecommendExpertActivity.this, experts));
                    }
                }
            }
        };
        task.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_ok:
                try {
                    // subcribe turns an empty id string into a prompt. Any exception thrown here
                    // is caught, and the click then has no further effect.
                    subcribe(getSelectedExperts());
                } catch (Exception e) {

                }
                break;
            case R.id.btn_jump:
                // The skip request runs in the background and its result is never read; the screen
                // closes at once without waiting for it.
                skip();
                finish();
                break;
            case R.id.tip_container:
                // Tapping the tip hides it for the rest of this screen's life. Nothing records
                // that it was dismissed.
                findViewById(R.id.tip_container).setVisibility(View.GONE);
                break;
            case R.id.empty_text:
                findViewById(R.id.empty_text).setVisibility(View.GONE);
                fetchExpert();
                break;
            case R.id.select_all:
                // By the time onClick runs, the box has already toggled, so isChecked is the new
                // state and every item is set to it. Before the list loads there is no adapter, so
                // nothing happens. Tapping single rows does not update this box.
                if (listView.getAdapter() != null) {
                    for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                        ((RecommendExpert) listView.getAdapter().getItem(i)).selected = checkBox.isChecked();
                    }
                    ((BaseListAdapter) listView.getAdapter()).notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    private void skip() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    return new SkipRecommendRequest(String.valueOf(userCenter.getLoginUser().getUid())).execute(Request.Origin.NET);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Joins the ids of the selected experts with commas, in list order.
     */
    private String getSelectedExperts() {
        StringBuilder sb = new StringBuilder();
        if (listView.getAdapter() != null) {
            for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                RecommendExpert recommendExpert = (RecommendExpert) listView.getAdapter().getItem(i);
                if (recommendExpert.selected) {
                    sb.append(recommendExpert.expertId).append(",");
                }
            }
        }
        String originStr = sb.toString();
        // nothing selected: return empty so the caller can prompt the user
        if (originStr.isEmpty()) {
            return originStr;
        }
        // Drops the trailing comma: if ids 3 and 7 are selected, the builder holds "3,7," and the
        // method returns "3,7".
        return originStr.substring(0, originStr.length() - 1);
    }

    private void subcribe(String expertIds) {
        // If nothing is selected, a prompt asks the user to pick experts and no request is made.
        if (TextUtils.isEmpty(expertIds)) {
            Toast.makeText(this, "请选择要订阅的专家", Toast.LENGTH_SHORT).show();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            new AsyncTask<Void, Void, BaseResult>() {
                @Override
                protected BaseResult doInBackground(Void... params) {
                    try {
                        // The task captures expertIds, so that parameter must stay effectively
                        // final.
                        return new SubRecommendExpertRequest(String.valueOf(userCenter.getLoginUser().getUid()), userCenter.getLoginUser().getLoginKey(), expertIds).execute(Request.Origin.NET);
                    } catch (IOException e) {
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(BaseResult baseResult) {
                    // A result that arrives after the screen has begun finishing is ignored, so no
                    // views are touched at that point.
                    if (RecommendExpertActivity.this != null && !RecommendExpertActivity.this.isFinishing()) {
                        progressBar.setVisibility(View.GONE);
                        if (baseResult != null) {
                            // Only code 200 closes the screen. The server message is shown for
                            // every non-null result, including success. A null result shows
                            // a network error.
                            if (baseResult.code == 200) {
                                finish();
                            }
                            Toast.makeText(RecommendExpertActivity.this, baseResult.msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(RecommendExpertActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }.execute();
        }
    }
}
