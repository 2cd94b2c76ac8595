/*
 * Shows the risk-assessment questionnaire during account opening and submits the answers. onCreate
 * reads the CustomerInfo passed under "customerInfo". initView then highlights step three in the
 * header, adds a submit footer to the list and starts questionnaireLoader, whose result fills or
 * refreshes the QuestionnaireAdapter. The footer button joins the answers from the adapter's
 * shared result map and restarts loader 0 with submitEligLoader. On code "0" that loader clears
 * the map and opens EvaluateResultActivity with the customer info and the SubmitElig result. Both
 * loaders read customerInfo when they build their requests, so getData must run before initView.
 */
package com.dorvolin.a1.startaccount;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.startaccount.CustomerInfo;
import com.stock.rador.model.request.startaccount.Question;
import com.stock.rador.model.request.startaccount.QuestionnaireRequest;
import com.stock.rador.model.request.startaccount.SubmitElig;
import com.stock.rador.model.request.startaccount.SubmitEligRequest;

import java.util.List;
import java.util.Map;

/**
 * 风险测试问卷
 */
public class QuestionnaireActivity extends BaseActivity implements View.OnClickListener {

    private ListView list;
    private QuestionnaireAdapter adapter;
    /**
     * Set once in getData from the intent extra and read by both loaders when they create their
     * requests.
     */
    private CustomerInfo customerInfo;
    /**
     * Written only on a successful submit, just before it is forwarded to EvaluateResultActivity.
     */
    private SubmitElig mSubmitElig;
    //false为未由Push启动  true为由Push启动
    private boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire);
        getData();
        initView();
    }

    private void getData() {
        customerInfo = (CustomerInfo) getIntent().getSerializableExtra("customerInfo");
    }

    private void initView() {
        TextView three = (TextView) findViewById(R.id.top_con).findViewById(R.id.step_three);
        three.setTextColor(getResources().getColor(R.color.red));
        list = (ListView) findViewById(R.id.list);
        // The footer is added here, before convertToQuestionsList sets any adapter, an order that
        // older ListView versions require for footers.
        View footer_view = LayoutInflater.from(this).inflate(R.layout.question_footer, null);
        footer_view.findViewById(R.id.footer_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> resultMap = adapter.getResultMap();
                // The size check alone is not enough, so the loop below still checks every
                // question. The map can hold null or empty values (a radio option tapped off is
                // stored as null), and it can hold entries under other question numbers.
                if (resultMap.size() >= adapter.getList().size()) {
                    StringBuilder answer = new StringBuilder();
                    for (int i = 0; i < adapter.getList().size(); i++) {
                        // Despite its name, this holds the stored answer for the question's
                        // number, such as "3&2" for a radio choice or the typed text of a short
                        // answer.
                        String questionNO = resultMap.get(adapter.getList().get(i).getQuestion_no());

                        if (TextUtils.isEmpty(questionNO)) {
                            Toast.makeText(QuestionnaireActivity.this, "请您完成风险测评试卷", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Answers are joined in list order, each followed by "|".
                        answer.append(questionNO + "|");
                    }
                    Bundle bundle = new Bundle();
                    // Drops the trailing separator: "1&2" and "2&1^3" build "1&2|2&1^3|" and are
                    // sent as "1&2|2&1^3". convertToQuestionsList never installs an empty list, so
                    // the builder ends with one "|".
                    bundle.putString("answer", answer.toString().substring(0, answer.toString().length() - 1));
                    // Loader id 0 is shared with the questionnaire load; restartLoader drops
                    // whatever loader holds that id and creates a new one from submitEligLoader
                    // with this bundle, so every tap sends a fresh request.
                    getSupportLoaderManager().restartLoader(0, bundle, submitEligLoader);
                } else {
                    Toast.makeText(QuestionnaireActivity.this, "请您完成风险测评试卷", Toast.LENGTH_LONG).show();

                }
            }
        });
        list.addFooterView(footer_view);
        // No arguments are passed; the questionnaire request is built from customerInfo alone.
        getSupportLoaderManager().restartLoader(0, null, questionnaireLoader);
    }

    /**
     * A null or empty result is ignored and leaves any questions already shown. The first
     * non-empty result creates the adapter; later ones replace its list in place and notify the
     * ListView.
     */
    private void convertToQuestionsList(List<Question> questions) {
        if (!CollectionUtils.isEmpty(questions)) {
            if (adapter == null) {
                adapter = new QuestionnaireAdapter(this, questions);
                list.setAdapter(adapter);
            } else {
                adapter.setList(questions);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so a back press opens MainActivity on top of this screen instead of
        // finishing it.
        startActivity(new Intent(this, MainActivity.class));
    }

    private LoaderManager.LoaderCallbacks<List<Question>> questionnaireLoader = new LoaderManager.LoaderCallbacks<List<Question>>() {

        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            return new RequestLoader<List<Question>>(QuestionnaireActivity.this, new QuestionnaireRequest(customerInfo.getTrade_type(), customerInfo.getCookie(), customerInfo.getMobile()),
                    Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<List<Question>> listLoader, final List<Question> data) {
            convertToQuestionsList(data);
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };
    private LoaderManager.LoaderCallbacks<SubmitElig> submitEligLoader = new LoaderManager.LoaderCallbacks<SubmitElig>() {

        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            // Reads the joined answer string that the footer put in the bundle under "answer".
            return new RequestLoader<SubmitElig>(QuestionnaireActivity.this, new SubmitEligRequest(customerInfo.getTrade_type(), customerInfo.getCookie(), customerInfo.getClient_id(), args.getString("answer"), customerInfo.getMobile()),
                    Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<SubmitElig> listLoader, SubmitElig submitElig) {
            // A null result is dropped without any message; a code other than "0" shows the
            // message returned with the result.
            if (null != submitElig) {
                if ("0".equals(submitElig.getCode())) {
                    // The map is static and outlives this screen, so clearing it here means a
                    // later questionnaire starts with no stored answers.
                    adapter.getResultMap().clear();
                    mSubmitElig = submitElig;
                    //去结果页
                    Intent intent = new Intent(QuestionnaireActivity.this, EvaluateResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("customerInfo", customerInfo);
                    bundle.putSerializable("submitElig", mSubmitElig);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(QuestionnaireActivity.this, submitElig.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader listLoader) {
        }

    };

    private void exit() {
        if (fromPush) {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            if (!CollectionUtils.isEmpty(list)) {
                if (!list.get(0).baseActivity.getClassName().contains("MainActivity")) {
                    startActivity(new Intent(this, MainActivity.class));
                }
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
        }

        Map<String, String> resultMap = adapter.getResultMap();
        resultMap.clear();
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
    }
}
