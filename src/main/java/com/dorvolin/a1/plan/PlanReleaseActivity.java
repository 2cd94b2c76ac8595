/*
 * Screen for publishing a plan. initViews picks a default start day and starts loader 101, whose
 * ConfigLoaderCallbacks fills the option arrays from the server and then calls setupSpinners. The
 * spinner and date listeners copy each choice into activity fields. The submit button checks those
 * fields in a fixed order before starting loader 100, whose SubmitLoaderCallbacks builds the
 * release request from the same fields. The int extra "code" sets mode: 1 shows a presale start
 * spinner, and any other value shows the date button.
 */
package com.dorvolin.a1.plan;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.event.EventBusProvider;
import com.dorvolin.a1.view.EditTextWithClearButton;
import com.stock.rador.model.request.plan.PlanConfig;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AdapterView;
import android.widget.DatePicker;
import butterknife.ButterKnife;
import com.dorvolin.a1.base.RequestLoader;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.plan.ExpertPlan;
import com.stock.rador.model.request.plan.ExpertPlanListRequest;
import com.stock.rador.model.request.plan.PlanConfigRequest;
import com.stock.rador.model.request.plan.PlanReleaseRequest;

public class PlanReleaseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.plan_name) EditTextWithClearButton plan_name;
    @BindView(R.id.earnings_text) EditTextWithClearButton earnings_text;
    @BindView(R.id.description_details) EditText description_details;
    @BindView(R.id.plan_time_limit) Spinner plan_time_limit;
    @BindView(R.id.spinner_earnings) Spinner spinner_earnings;
    @BindView(R.id.stop_line_spinner) Spinner stop_line_spinner;
    @BindView(R.id.buying_price_spinner) Spinner buying_price_spinner;
    @BindView(R.id.look_price_spinner) Spinner look_price_spinner;
    @BindView(R.id.start_time) Button start_time;
    @BindView(R.id.description_number) TextView description_number;
    @BindView(R.id.plan_note_text) TextView plan_note_text;
    @BindView(R.id.button) Button button;
    @BindView(R.id.progress_bar) ProgressBar progress_bar;
    @BindView(R.id.start_time_spinner_img) ImageView start_time_spinner_img;
    @BindView(R.id.start_time_spinner) Spinner start_time_spinner;

    /**
     * Option lists from the config response. They stay null until ConfigLoaderCallbacks fills
     * them, which it does before it calls setupSpinners; the select listeners index them by
     * spinner position.
     */
    String[] timeLimitItems;
    String[] earningsItems;
    String[] stopLineItems;
    String[] buyingPrices;
    String[] lookPriceItems;
    String[] startTimeItems;
    /**
     * Parallel to startTimeItems: the label at position i is shown, and the number at position i
     * is sent as the presale day count.
     */
    int[] startTimeValues;
    /**
     * The fields from here to lookPrice hold the current selections. The spinner listeners write
     * them and the request reads them; each stays null until its spinner reports a selection.
     */
    String selectedEarnings;
    /**
     * Compared against "1" and "2" in setupSpinners to choose the unit appended to the buying
     * price labels.
     */
    String currencyType;
    String selectedStopLine;
    String buyingPrice;
    String lookPrice;
    /**
     * Months parsed back out of the chosen label; 0 until a selection arrives.
     */
    int selectedTimeLimit;
    /**
     * Read from the intent extra "code", and 0 when the extra is absent; only the value 1 selects
     * the presale layout and checks.
     */
    int mode;
    /**
     * Earliest allowed start. It is the date picker's minimum, and through calendar it is also the
     * day the picker opens on.
     */
    long startTimeMillis;
    /**
     * Non-empty only after a config response with data; the submit checks use it as the loaded
     * flag.
     */
    String configInfo;
    ArrayList<PlanConfig.Data.YieldType> yieldTypes;
    EventBus eventBus;
    /**
     * yyyy-MM-dd text written by DateSetListener; null until the user picks a day.
     */
    String startDate;
    DatePickerDialog datePickerDialog;
    private Calendar calendar = null;
    /**
     * Position in the presale start spinner; -1 means none has been selected yet.
     */
    int selectedStartIndex = -1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_release);
        // The views must be bound before initViews, which sets listeners and visibility on them.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        eventBus = EventBusProvider.getInstance();
        calendar = Calendar.getInstance();
        mode = getIntent().getIntExtra("code", 0);

        //三天后开始，落在周末则顺延到周一
        startTimeMillis = calendar.getTimeInMillis() + 1000 * 60 * 60 * 24 * 3;
        // getWeekendOffset returns -1 on weekdays, and the conditional turns that into 0 days. If
        // now plus three days falls on a Saturday, the offset is 2 and 172,800,000 ms moves the
        // start to Monday; a Sunday gets 1 day, and a Wednesday stays put. Both int products, the
        // largest being 259,200,000, stay inside int range.
        startTimeMillis +=
            86400000 * (getWeekendOffset(startTimeMillis) > 0 ? getWeekendOffset(startTimeMillis) : 0);
        // Moving calendar to that day makes the date picker open on the default start rather than
        // on today.
        Date date = new Date(startTimeMillis);
        calendar.setTime(date);

        // restartLoader runs a fresh config request even if loader 101 ran before; the spinners
        // are filled only when it finishes.
        getSupportLoaderManager().restartLoader(101, null, configLoader);

        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.button).setOnClickListener(this);
        start_time.setOnClickListener(this);
        plan_note_text.setOnClickListener(this);
        description_details.addTextChangedListener(new DescriptionWatcher(this));
        // In presale mode the date button is hidden, so startDate is never set there and the
        // presale spinner supplies the start instead.
        if (mode == 1) {
            start_time.setVisibility(View.GONE);
            start_time_spinner.setVisibility(View.VISIBLE);
            start_time_spinner_img.setVisibility(View.VISIBLE);
        } else {
            start_time.setVisibility(View.VISIBLE);
            start_time_spinner.setVisibility(View.GONE);
            start_time_spinner_img.setVisibility(View.GONE);
        }
    }

    LoaderManager.LoaderCallbacks planLoader = new PlanLoaderCallbacks(this);

    /**
     * These callback objects are made with this activity and passed to restartLoader by id: 100
     * for submit, 101 for config.
     */
    private LoaderManager.LoaderCallbacks submitLoader = new SubmitLoaderCallbacks(this);

    private LoaderManager.LoaderCallbacks configLoader = new ConfigLoaderCallbacks(this);

    /**
     * Runs after every successful config load and replaces each spinner's adapter and listener. It
     * reads every option array, so it must not run before ConfigLoaderCallbacks has set them. Each
     * spinner uses the same row layout closed and dropped down.
     */
    final void setupSpinners() {
        //截止时间
        ArrayAdapter timeLimitSpinnerAdapter = new ArrayAdapter<>(this, R.layout.item_spinner, timeLimitItems);
        timeLimitSpinnerAdapter.setDropDownViewResource(R.layout.item_spinner);
        plan_time_limit.setAdapter(timeLimitSpinnerAdapter);
        plan_time_limit.setOnItemSelectedListener(new TimeLimitSelectListener(this));

        //预计收益
        ArrayAdapter earningsAdapter = new ArrayAdapter<>(this, R.layout.item_spinner, earningsItems);
        earningsAdapter.setDropDownViewResource(R.layout.item_spinner);
        spinner_earnings.setAdapter(earningsAdapter);
        spinner_earnings.setOnItemSelectedListener(new EarningsSelectListener(this));

        //止损线
        ArrayAdapter stopLineAdapter = new ArrayAdapter<>(this, R.layout.item_spinner, stopLineItems);
        stopLineAdapter.setDropDownViewResource(R.layout.item_spinner);
        stop_line_spinner.setAdapter(stopLineAdapter);
        stop_line_spinner.setOnItemSelectedListener(new StopLineSelectListener(this));

        //买入价格
        String[] arr = new String[buyingPrices.length];
        if ("1".equals(currencyType)) {
            for (int i = 0; i < buyingPrices.length; i++) {
                arr[i] = buyingPrices[i] + "元";
            }
        } else if ("2".equals(currencyType)) {
            for (int i = 0; i < buyingPrices.length; i++) {
                arr[i] = buyingPrices[i] + "金币";
            }
        } else {
            // Any other currency type, null included, shows the raw values; clone keeps the
            // adapter's array distinct from buyingPrices.
            arr = buyingPrices.clone();
        }
        ArrayAdapter buyingPriceAdapter = new ArrayAdapter<>(this, R.layout.item_spinner, arr);
        buyingPriceAdapter.setDropDownViewResource(R.layout.item_spinner);
        buying_price_spinner.setAdapter(buyingPriceAdapter);
        buying_price_spinner.setOnItemSelectedListener(new BuyingPriceSelectListener(this));

        //看一眼价格
        ArrayAdapter lookPriceAdapter = new ArrayAdapter<>(this, R.layout.item_spinner, lookPriceItems);
        lookPriceAdapter.setDropDownViewResource(R.layout.item_spinner);
        look_price_spinner.setAdapter(lookPriceAdapter);
        look_price_spinner.setOnItemSelectedListener(new LookPriceSelectListener(this));

        // Only presale mode gets an adapter here, so outside mode 1 selectedStartIndex stays -1.
        if (mode == 1) {
            ArrayAdapter startTimeAdapter = new ArrayAdapter<>(this, R.layout.item_spinner, startTimeItems);
            startTimeAdapter.setDropDownViewResource(R.layout.item_spinner);
            start_time_spinner.setAdapter(startTimeAdapter);
            start_time_spinner.setOnItemSelectedListener(new StartTimeSelectListener(this));
        }
    }

    //周六:2  周日:1  其他:-1
    private int getWeekendOffset(long startTimeMillis) {
        // Formats the full weekday name in the Chinese locale and compares it to the Saturday and
        // Sunday names; the day is read in the device's default time zone.
        Date date = new Date(startTimeMillis);
        String dayTitle = new SimpleDateFormat("EEEE", Locale.CHINA).format(date);
        if ("星期六".equals(dayTitle)) {
            return 2;
        } else if ("星期日".equals(dayTitle)) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.start_time:
                // A new dialog is built on each tap; DateSetListener writes the chosen day into
                // startDate and onto the button.
                datePickerDialog = new DatePickerDialog(PlanReleaseActivity.this, new DateSetListener(this),
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // The picker offers no day before the default start computed in initViews.
                datePickerDialog.getDatePicker().setMinDate(startTimeMillis);
                datePickerDialog.show();
                break;
            // The checks run top to bottom and only the first failure is shown; the submit loader
            // starts only when every check passes.
            case R.id.button://发布预测
                if (TextUtils.isEmpty(plan_name.getText())) {
                    Toast.makeText(PlanReleaseActivity.this, "请输入计划名称", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(plan_name.getText()) && plan_name.getText().toString().length() < 4) {
                    Toast.makeText(PlanReleaseActivity.this, "计划名称为4-10个汉字", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(description_details.getText())) {
                    Toast.makeText(PlanReleaseActivity.this, "请输入计划简介", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(configInfo)) {
                    // With no config yet, loader 101 is restarted besides the toast, so a later
                    // tap can pass once the response arrives.
                    Toast.makeText(PlanReleaseActivity.this, "正在初始化配置信息", Toast.LENGTH_SHORT).show();
                    getSupportLoaderManager().restartLoader(101, null, configLoader);
                } else if (TextUtils.isEmpty(earnings_text.getText().toString())) {
                    Toast.makeText(PlanReleaseActivity.this, "请输入计划预期收益", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(lookPrice)) {
                    Toast.makeText(PlanReleaseActivity.this, "请选择看一眼价格", Toast.LENGTH_SHORT).show();
                } else if (mode == 1 && selectedStartIndex < 0) {
                    Toast.makeText(PlanReleaseActivity.this, "请设置预售计划开始日期", Toast.LENGTH_SHORT).show();
                } else if (mode != 1 && TextUtils.isEmpty(startDate)) {
                    Toast.makeText(PlanReleaseActivity.this, "请设置开始日期", Toast.LENGTH_SHORT).show();
                } else {
                    // Restarting loader 100 builds a new request from the fields as they are now,
                    // so a repeat tap resubmits the current values.
                    getSupportLoaderManager().restartLoader(100, null, submitLoader);
                }
                break;
            case R.id.plan_note_text:
                // Shows the dialog_plan_check layout in a title-less dialog; its
                // attention_bt_check button closes it.
                Dialog chatDialog =
                    new Dialog(PlanReleaseActivity.this, R.style.MyTheme_Transparent_Dialog_NoTitle);
                chatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                chatDialog.setContentView(R.layout.dialog_plan_check);

                chatDialog.findViewById(R.id.attention_bt_check)
                    .setOnClickListener(new DialogConfirmListener(this, chatDialog));
                chatDialog.show();
                break;
            default:
                break;
        }
    }

    /** Loads the choices (loader 101) and fills the spinners. */
    static class ConfigLoaderCallbacks implements LoaderManager.LoaderCallbacks<PlanConfig> {
        private final PlanReleaseActivity activity;

        ConfigLoaderCallbacks(PlanReleaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<PlanConfig> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<PlanConfig>(activity, new PlanConfigRequest(), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<PlanConfig> loader, PlanConfig data) {
            // A null result shows a generic network message, and a result without data shows the
            // server message. In both cases the option arrays and spinners stay as they were.
            if (data == null || data.getData() == null) {
                Toast.makeText(activity, data == null ? "网络不给力" : data.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            PlanConfig.Data config = data.getData();
            // Each list the response leaves null is replaced by an empty one, so setupSpinners
            // gets no null array from this path.
            int[] months = config.getTime_limit() == null ? new int[0] : config.getTime_limit();
            activity.timeLimitItems = new String[months.length];
            for (int i = 0; i < months.length; i++) {
                // For example, months {1, 3} become the labels "1个月" and "3个月";
                // TimeLimitSelectListener strips the suffix to get the number back.
                activity.timeLimitItems[i] = months[i] + "个月";
            }
            activity.yieldTypes = config.getYield_type() == null ? new ArrayList<PlanConfig.Data.YieldType>() : config.getYield_type();
            // earningsItems mirrors yieldTypes by index: the name is shown, and the value is what
            // gets sent.
            activity.earningsItems = new String[activity.yieldTypes.size()];
            for (int i = 0; i < activity.yieldTypes.size(); i++) {
                activity.earningsItems[i] = activity.yieldTypes.get(i).getName();
            }
            activity.stopLineItems = config.getStop_line() == null ? new String[0] : config.getStop_line();
            activity.buyingPrices = config.getBuying_price() == null ? new String[0] : config.getBuying_price();
            activity.lookPriceItems = config.getLook_price() == null ? new String[0] : config.getLook_price();
            activity.startTimeItems = config.getStart_time_items() == null ? new String[0] : config.getStart_time_items();
            activity.startTimeValues = config.getStart_time_values() == null ? new int[0] : config.getStart_time_values();
            activity.currencyType = config.getCurrency_type();
            // A blank info field still yields "ok", so the submit check passes whenever a response
            // with data has arrived.
            activity.configInfo = TextUtils.isEmpty(config.getInfo()) ? "ok" : config.getInfo();
            activity.setupSpinners();
        }

        @Override
        public void onLoaderReset(Loader<PlanConfig> loader) {

        }
    }

    /** Publishes the plan (loader 100). */
    static class SubmitLoaderCallbacks implements LoaderManager.LoaderCallbacks<BaseResult> {
        private final PlanReleaseActivity activity;

        SubmitLoaderCallbacks(PlanReleaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<BaseResult> onCreateLoader(int id, Bundle args) {
            // The bar is shown and the button disabled while the request runs; onLoadFinished
            // undoes both before it looks at the result.
            activity.progress_bar.setVisibility(View.VISIBLE);
            activity.button.setEnabled(false);
            // Presale day count: it is read only in mode 1 with an index inside startTimeValues,
            // and is 0 otherwise. For example, startTimeValues {7, 14} with index 1 give 14, and
            // index -1 gives 0.
            int presellDay = activity.mode == 1 && activity.selectedStartIndex >= 0 && activity.selectedStartIndex < activity.startTimeValues.length
                    ? activity.startTimeValues[activity.selectedStartIndex] : 0;
            // Snapshots the fields at the moment the loader is created. startDate is passed as it
            // is held, and in mode 1 it stays null because the date button is hidden.
            return new RequestLoader<BaseResult>(activity, new PlanReleaseRequest(activity.plan_name.getText().toString(),
                    activity.description_details.getText().toString(), activity.selectedTimeLimit, activity.earnings_text.getText().toString(),
                    activity.selectedEarnings, activity.selectedStopLine, activity.buyingPrice, activity.lookPrice, activity.startDate, presellDay),
                    Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<BaseResult> loader, BaseResult data) {
            activity.progress_bar.setVisibility(View.GONE);
            activity.button.setEnabled(true);
            if (data == null) {
                Toast.makeText(activity, "网络不给力", Toast.LENGTH_SHORT).show();
            } else if (data.getCode() == 200) {
                Toast.makeText(activity, TextUtils.isEmpty(data.getMsg()) ? "发布成功，请等待审核" : data.getMsg(), Toast.LENGTH_SHORT).show();
                activity.setResult(RESULT_OK);
                activity.finish();
            } else {
                Toast.makeText(activity, data.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<BaseResult> loader) {

        }
    }

    /** The author's own plans; nothing in this screen starts it. */
    static class PlanLoaderCallbacks implements LoaderManager.LoaderCallbacks<ArrayList<ExpertPlan>> {
        private final PlanReleaseActivity activity;

        PlanLoaderCallbacks(PlanReleaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<ArrayList<ExpertPlan>> onCreateLoader(int id, Bundle args) {
            // Builds the list request with the current user id from activity.userCenter; the empty
            // string and the 0 are passed as they stand.
            return new RequestLoader<ArrayList<ExpertPlan>>(activity, new ExpertPlanListRequest("", activity.userCenter.getUserId(), 0), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<ArrayList<ExpertPlan>> loader, ArrayList<ExpertPlan> data) {

        }

        @Override
        public void onLoaderReset(Loader<ArrayList<ExpertPlan>> loader) {

        }
    }

    /** The longest holding time, in months. */
    static class TimeLimitSelectListener implements AdapterView.OnItemSelectedListener {
        private final PlanReleaseActivity activity;

        TimeLimitSelectListener(PlanReleaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String item = activity.timeLimitItems[position];
            // For example, "12个月" loses its two-character suffix to give "12", then 12. This
            // relies on ConfigLoaderCallbacks building each label as a number followed by that
            // suffix.
            activity.selectedTimeLimit = Integer.parseInt(item.substring(0, item.length() - "个月".length()));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /** The kind of expected yield. */
    static class EarningsSelectListener implements AdapterView.OnItemSelectedListener {
        private final PlanReleaseActivity activity;

        EarningsSelectListener(PlanReleaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Stores the yield type's value, not the shown name, using the same index as
            // earningsItems.
            activity.selectedEarnings = activity.yieldTypes.get(position).getValue();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /** The stop-loss line. */
    static class StopLineSelectListener implements AdapterView.OnItemSelectedListener {
        private final PlanReleaseActivity activity;

        StopLineSelectListener(PlanReleaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The label itself is stored, since stop-line labels are shown unchanged.
            activity.selectedStopLine = activity.stopLineItems[position];
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /** The price of the plan. */
    static class BuyingPriceSelectListener implements AdapterView.OnItemSelectedListener {
        private final PlanReleaseActivity activity;

        BuyingPriceSelectListener(PlanReleaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Reads the raw array, not the suffixed labels, so the stored price carries no unit.
            activity.buyingPrice = activity.buyingPrices[position];
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /** The price of one look at the running plan. */
    static class LookPriceSelectListener implements AdapterView.OnItemSelectedListener {
        private final PlanReleaseActivity activity;

        LookPriceSelectListener(PlanReleaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            activity.lookPrice = activity.lookPriceItems[position];
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /** For a presale plan: how long after the running plan this one starts. */
    static class StartTimeSelectListener implements AdapterView.OnItemSelectedListener {
        private final PlanReleaseActivity activity;

        StartTimeSelectListener(PlanReleaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Only the position is kept; SubmitLoaderCallbacks maps it through startTimeValues
            // when it builds the request.
            activity.selectedStartIndex = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /** The picked start day, as yyyy-MM-dd on the button. */
    static class DateSetListener implements DatePickerDialog.OnDateSetListener {
        private final PlanReleaseActivity activity;

        DateSetListener(PlanReleaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is 0-based, hence the +1: month 0 is written as "01", and the zero
            // padding keeps the fixed yyyy-MM-dd width.
            activity.startDate = String.format(Locale.CHINA, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
            activity.start_time.setText(activity.startDate);
        }
    }

    /** Counts the description's characters as they are typed. */
    static class DescriptionWatcher implements TextWatcher {
        private final PlanReleaseActivity activity;

        DescriptionWatcher(PlanReleaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts the whole text after every edit, so pasting or deleting many characters at
            // once still shows the right total.
            activity.description_number.setText(String.valueOf(s.length()));
        }
    }

    /** Closes the plan rules dialog. */
    static class DialogConfirmListener implements View.OnClickListener {
        private final PlanReleaseActivity activity;
        private final Dialog dialog;

        DialogConfirmListener(PlanReleaseActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Only dismisses the dialog; no state on the activity changes.
            dialog.dismiss();
        }
    }
}
