/*
 * Shows the investment-habits step of a US account opening form. It has six drop-down fields whose
 * Chinese labels map to English codes through labelToCode, two more text fields sent as typed, and
 * three info icons that open hint dialogs. onCreate binds the views and fills labelToCode and the
 * adapters; when the steps extra is at least 5, it restarts loader 2, which reads the saved
 * answers and turns their codes back into labels with labelOf. Tapping next step fills empty
 * drop-downs with their first option, then restarts loader 0. That loader sends each field through
 * codeOf and, on a zero result code, opens SignatureActivity with the returned steps and the same
 * mobile.
 */
package com.dorvolin.a1.startaccount.us;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.R;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.support.v4.content.Loader;
import android.widget.AdapterView;
import com.dorvolin.a1.base.RequestLoader;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.startusaccount.UsAccount;
import com.stock.rador.model.request.startusaccount.UsInitInves;
import com.stock.rador.model.request.startusaccount.UsOpenRequest;

/**
 * 投资习惯
 */
public class InvestmentHabitsActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.ih_investment_target)
    AutoCompleteTextView ih_investment_target;
	
	@BindView(R.id.ih_investment_experience)
	AutoCompleteTextView ih_investment_experience;
	
	@BindView(R.id.ih_annual_income)
	AutoCompleteTextView ih_annual_income;
	
	@BindView(R.id.ih_net_assets_explain)
	ImageView ih_net_assets_explain;
	
	@BindView(R.id.ih_net_assets)
	AutoCompleteTextView ih_net_assets;
	
	@BindView(R.id.ih_total_net_assets_explain)
	ImageView ih_total_net_assets_explain;
	
	@BindView(R.id.ih_total_net_assets)
	AutoCompleteTextView ih_total_net_assets;
	
	@BindView(R.id.ih_risk_bearing_capacity)
	AutoCompleteTextView ih_risk_bearing_capacity;
	
	@BindView(R.id.ih_planned_investment_period)
	AutoCompleteTextView ih_planned_investment_period;
	
	@BindView(R.id.ih_liquidity_demand_explain)
	ImageView ih_liquidity_demand_explain;
	
	@BindView(R.id.ih_liquidity_demand)
	AutoCompleteTextView ih_liquidity_demand;
	
	@BindView(R.id.startaccount_progress)
	ProgressBar startaccount_progress;

	/**
	 * Lowest steps value for which saved answers are fetched. With steps 5 or more the form is
	 * refilled from the server; with 4, or with the default -1, it starts empty.
	 */
	private int stepThreshold = 5;
	
	/**
	 * Set from the steps intent extra. It is -1 when the extra is missing, which is below
	 * stepThreshold and so skips the refill.
	 */
	private int steps = -1;
	// Maps the displayed option labels to the values sent to the server
	Map<String, String> labelToCode = new HashMap<>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, because the bind lookups search this
		// content view.
		setContentView(R.layout.activity_investment_habits);
		// The annotated fields are null until this call assigns them. setClickListeners and the
		// init methods read them, so both must run after it.
		ButterKnife.bind(this);
		setClickListeners();
		// The option arrays are set by field initialisers before onCreate runs. labelToCode is
		// filled by these init calls, so it is complete before any loader callback calls labelOf
		// or codeOf.
		initTargetOptions();
		initExperienceOptions();
		initIncomeOptions();
		initNetAssetsOptions();
		initTotalNetAssetsOptions();
		initRiskOptions();
		steps = getIntent().getIntExtra("steps", -1);
		mobile = getIntent().getStringExtra("mobile");
		// Example: steps 5 gives 5 <= 5 and the saved answers are loaded; steps 4 skips the load.
		if (stepThreshold <= steps){
			// restartLoader drops any earlier loader with id 2 and starts a fresh request, so each
			// creation of the activity fetches again.
			getSupportLoaderManager().restartLoader(2, null, stepLoaderCallbacks);
		}
	}
	
	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes the getIntent calls below see the new extras. Only steps and mobile are
		// refreshed; the saved-answer load is not restarted, and the fields keep what they show.
		setIntent(intent);
		steps = getIntent().getIntExtra("steps", -1);
		mobile = getIntent().getStringExtra("mobile");
	}
	
	public void setClickListeners(){
		// Every listener set here is this activity, so every tap arrives in onClick, where the
		// cases are told apart by view id.
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.nextStep).setOnClickListener(this);
		ih_investment_target.setOnClickListener(this);
		ih_investment_experience.setOnClickListener(this);
		ih_annual_income.setOnClickListener(this);
		ih_net_assets_explain.setOnClickListener(this);
		ih_net_assets.setOnClickListener(this);
		ih_total_net_assets_explain.setOnClickListener(this);
		ih_total_net_assets.setOnClickListener(this);
		ih_risk_bearing_capacity.setOnClickListener(this);
		ih_liquidity_demand_explain.setOnClickListener(this);
	}
	/**
	 * Labels and codes pair up by index, so the two arrays must keep the same length and order.
	 * Index 0 is also the default that fillDefaultsAndValidate writes.
	 */
	String[] investmentTargetNames = new String[] { "增值", "保值", "收入", "投机" };
	String[] investmentTargetValues = new String[]{"Growth","Capital Preservation","Income","Speculation"};
	public void initTargetOptions(){
		List<String> investmentTargets = new ArrayList<>();
		// Each label becomes a map key. A label that also appeared in another option set would
		// overwrite that set's code, since all sets share labelToCode.
		for (int i = 0 ;i < investmentTargetNames.length;i ++){
			labelToCode.put(investmentTargetNames[i], investmentTargetValues[i]);
			investmentTargets.add(investmentTargetNames[i]);
		}
		setTargetAdapter(investmentTargets);
	}
	public void setTargetAdapter(List<String> names){
		// The adapter lists the labels, and the item listener writes the tapped label into
		// ih_investment_target.
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_autoemplete_item, names);
		ih_investment_target.setAdapter(adapter);
		ih_investment_target.setOnItemClickListener(new TargetItemClickListener(this, names));
	}
	String[] experienceNames = new String[] { "丰富", "良好", "有限", "无经验" };
	String[] experienceValues = new String[]{"Extensive","Good","Limited","None"};
	public void initExperienceOptions(){
		List<String> experiences = new ArrayList<>();
		for (int i = 0;i < experienceNames.length;i ++){
			labelToCode.put(experienceNames[i], experienceValues[i]);
			experiences.add(experienceNames[i]);
		}
		setExperienceAdapter(experiences);
	}
	public void setExperienceAdapter(List<String> names){
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_autoemplete_item, names);
		ih_investment_experience.setAdapter(adapter);
		ih_investment_experience.setOnItemClickListener(new ExperienceItemClickListener(this, names));
	}
	/**
	 * The first three labels share one code. codeOf sends the same value for any of them, and
	 * labelOf on that code returns whichever of the three the HashMap iteration meets first.
	 */
	String[] incomeRanges = new String[] { "15万以下", "15-30万", "30-60万", "60-120万", "120万以上" };
	String[] incomeValues = new String[]{"$0-$99,999","$0-$99,999","$0-$99,999","$100,000-$199,999","$200,000+"};
	public void initIncomeOptions(){
		List<String> incomes = new ArrayList<>();
		for (int i = 0;i < incomeRanges.length;i ++){
			labelToCode.put(incomeRanges[i], incomeValues[i]);
			incomes.add(incomeRanges[i]);
		}
		setIncomeAdapter(incomes);
	}
	private void setIncomeAdapter(List<String> ranges) {
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_autoemplete_item, ranges);
		ih_annual_income.setAdapter(adapter);
		ih_annual_income.setOnItemClickListener(new AnnualIncomeItemClickListener(this, ranges));
	}
	
	/**
	 * Reuses incomeRanges as its labels without adding to labelToCode. The income labels were
	 * already put there by initIncomeOptions, so codeOf on this field yields the income codes.
	 */
	public void initNetAssetsOptions(){
		List<String> incomes = new ArrayList<>();
		for (int i = 0;i < incomeRanges.length;i ++){
			incomes.add(incomeRanges[i]);
		}
		setNetAssetsAdapter(incomes);
	}
	
	public void setNetAssetsAdapter(List<String> ranges){
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_autoemplete_item, ranges);
		ih_net_assets.setAdapter(adapter);
		ih_net_assets.setOnItemClickListener(new NetAssetsItemClickListener(this, ranges));
	}
	
	/**
	 * Same label set and code mapping as the net assets field, on ih_total_net_assets.
	 */
	public void initTotalNetAssetsOptions(){
		List<String> incomes = new ArrayList<>();
		for (int i = 0;i < incomeRanges.length;i ++){
			incomes.add(incomeRanges[i]);
		}
		setTotalNetAssetsAdapter(incomes);
	}
	
	public void setTotalNetAssetsAdapter(List<String> ranges){
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_autoemplete_item, ranges);
		ih_total_net_assets.setAdapter(adapter);
		ih_total_net_assets.setOnItemClickListener(new TotalNetAssetsItemClickListener(this, ranges));
	}
	
	String[] riskNames = new String[]{"低", "中等", "高"};
	String[] riskValues = new String[]{"Conservation", "Moderate", "Aggressive"};
	/**
	 * Maps the three risk labels to their codes in labelToCode, in the same index-paired way as
	 * the other option sets.
	 */
	public void initRiskOptions(){
		List<String> risks = new ArrayList<>();
		for (int i = 0;i < riskNames.length;i ++){
			labelToCode.put(riskNames[i], riskValues[i]);
			risks.add(riskNames[i]);
		}
		setRiskAdapter(risks);
	}
	
	public void setRiskAdapter(List<String> names){
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_autoemplete_item, names);
		ih_risk_bearing_capacity.setAdapter(adapter);
		ih_risk_bearing_capacity.setOnItemClickListener(new RiskItemClickListener(this, names));
	}
	
	String mobile;
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A new Dialog is made for every tap. Only the three explain cases use it, and each passes
		// it to its confirm listener, so that listener dismisses exactly the dialog shown for that
		// tap.
		Dialog explainDialog = new Dialog(this);
		switch (v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.ih_investment_target:
			// Tapping a drop-down field toggles its list: an open list closes and a closed one
			// opens. The drop-down cases below follow the same pattern.
			if (ih_investment_target.isPopupShowing()){
				ih_investment_target.dismissDropDown();
			}else {
				ih_investment_target.showDropDown();
			}
			break;
		case R.id.ih_investment_experience:
			if (ih_investment_experience.isPopupShowing()){
				ih_investment_experience.dismissDropDown();
			}else {
				ih_investment_experience.showDropDown();
			}
			break;
		case R.id.ih_annual_income:
			if (ih_annual_income.isPopupShowing()){
				ih_annual_income.dismissDropDown();
			}else {
				ih_annual_income.showDropDown();
			}
			break;
		case R.id.ih_net_assets_explain:
			// requestWindowFeature has to come before setContentView, because Android refuses
			// feature requests once the window content is set.
			explainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			explainDialog.setContentView(R.layout.start_account_hint_dialog);
			((TextView) explainDialog.findViewById(R.id.hint_title)).setText("提示");
			((TextView) explainDialog.findViewById(R.id.hint_content)).setText("能够在短期内变现或者运用，而不会出现重大损失的资产。");
			explainDialog.findViewById(R.id.confirm_button).setOnClickListener(new NetAssetsExplainListener(this, explainDialog));
			explainDialog.show();
			break;
		case R.id.ih_net_assets:
			if (ih_net_assets.isPopupShowing()){
				ih_net_assets.dismissDropDown();
			}else {
				ih_net_assets.showDropDown();
			}
			break;
		case R.id.ih_total_net_assets_explain:
			explainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			explainDialog.setContentView(R.layout.start_account_hint_dialog);
			((TextView) explainDialog.findViewById(R.id.hint_title)).setText("提示");
			((TextView) explainDialog.findViewById(R.id.hint_content)).setText("您的资产减去负债的总价值。");
			explainDialog.findViewById(R.id.confirm_button).setOnClickListener(new TotalNetAssetsExplainListener(this, explainDialog));
			explainDialog.show();
			break;
		case R.id.ih_total_net_assets:
			if (ih_total_net_assets.isPopupShowing()){
				ih_total_net_assets.dismissDropDown();
			}else {
				ih_total_net_assets.showDropDown();
			}
			break;
		case R.id.ih_risk_bearing_capacity:
			if (ih_risk_bearing_capacity.isPopupShowing()){
				ih_risk_bearing_capacity.dismissDropDown();
			}else {
				ih_risk_bearing_capacity.showDropDown();
			}
			break;
		case R.id.ih_planned_investment_period:
			if (ih_planned_investment_period.isPopupShowing()){
				ih_planned_investment_period.dismissDropDown();
			}else {
				ih_planned_investment_period.showDropDown();
			}
			break;
		case R.id.ih_liquidity_demand_explain:
			explainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			explainDialog.setContentView(R.layout.start_account_hint_dialog);
			((TextView) explainDialog.findViewById(R.id.hint_title)).setText("提示");
			((TextView) explainDialog.findViewById(R.id.hint_content)).setText("在无重大损失的情况下，快捷地将部分或全部账户资产变现的能力。");
			explainDialog.findViewById(R.id.confirm_button).setOnClickListener(new LiquidityDialogListener(this, explainDialog));
			explainDialog.show();
			break;
		case R.id.ih_liquidity_demand:
			if (ih_liquidity_demand.isPopupShowing()){
				ih_liquidity_demand.dismissDropDown();
			}else {
				ih_liquidity_demand.showDropDown();
			}
			break;
		case R.id.nextStep:
			// restartLoader with id 0 discards any earlier save loader, so each tap sends a new
			// request built from the current field texts. The analytics event is logged when the
			// request starts, not when it succeeds.
			if (fillDefaultsAndValidate()){
				getSupportLoaderManager().restartLoader(0, null, saveLoaderCallbacks);
				Analytics.trackEvent("开户页面-美股","投资习惯-保存下一步");
			}
			break;
		}
	}
	// Empty fields get the first option; the check always passes
	public boolean fillDefaultsAndValidate(){
		// Only the six drop-downs are defaulted; the planned period and liquidity fields can stay
		// empty and are then sent as empty strings. Example: an untouched target field becomes 增值,
		// which codeOf later turns into Growth.
		if (TextUtils.isEmpty(ih_investment_target.getText().toString())) ih_investment_target.setText(investmentTargetNames[0]);
		if (TextUtils.isEmpty(ih_investment_experience.getText().toString())) ih_investment_experience.setText(experienceNames[0]);
		if (TextUtils.isEmpty(ih_annual_income.getText().toString())) ih_annual_income.setText(incomeRanges[0]);
		if (TextUtils.isEmpty(ih_net_assets.getText().toString())) ih_net_assets.setText(incomeRanges[0]);
		if (TextUtils.isEmpty(ih_total_net_assets.getText().toString())) ih_total_net_assets.setText(incomeRanges[0]);
		if (TextUtils.isEmpty(ih_risk_bearing_capacity.getText().toString())) ih_risk_bearing_capacity.setText(riskNames[0]);
		return true;
	}
	
	
	/**
	 * Both callback objects hold this activity and are created at construction, so they already
	 * exist when onCreate may start loader 2.
	 */
	private LoaderManager.LoaderCallbacks stepLoaderCallbacks = new InvestmentStepLoaderCallbacks(this);
	private LoaderManager.LoaderCallbacks saveLoaderCallbacks = new InvestmentSaveLoaderCallbacks(this);
	

	/** The label of a code (labelToCode read backwards), or the text itself. */
	String labelOf(String code) {
		// Searches the map values in order; the first entry whose code equals the argument wins. A
		// code that is not in the map comes back unchanged. A null code also comes back as null,
		// since no stored value equals null.
		for (Map.Entry<String, String> e : labelToCode.entrySet()) {
			if (e.getValue().equals(code)) {
				return e.getKey();
			}
		}
		return code;
	}

	String codeOf(AutoCompleteTextView field) {
		// Uses the field's text as a label to look up. Text that is not a known label is sent as
		// it stands, so an empty field gives an empty string.
		String code = labelToCode.get(field.getText().toString());
		return code == null ? field.getText().toString() : code;
	}

	/** Loader 2 (step 5 saved before): fills the saved answers. */
	static class InvestmentStepLoaderCallbacks implements LoaderManager.LoaderCallbacks<UsInitInves> {
		private final InvestmentHabitsActivity activity;

		InvestmentStepLoaderCallbacks(InvestmentHabitsActivity activity) {
			this.activity = activity;
		}

		@Override
		public Loader<UsInitInves> onCreateLoader(int id, Bundle args) {
			// The progress bar shown here is hidden again in onLoadFinished, whatever the result.
			activity.startaccount_progress.setVisibility(View.VISIBLE);
			// Uses the same "investment" name as the save request but passes false and no
			// parameters, whereas the save passes true and adds the fields.
			return new RequestLoader<UsInitInves>(activity, new UsOpenRequest<UsInitInves>("investment", false, UsInitInves.class), Request.Origin.NET);
		}

		@Override
		public void onLoadFinished(Loader<UsInitInves> loader, UsInitInves data) {
			activity.startaccount_progress.setVisibility(View.GONE);
			// A null result or a nonzero code leaves the fields as they are and shows no message.
			if (data == null || data.getCode() != 0) {
				return;
			}
			InvestmentHabitsActivity a = activity;
			// Server codes become labels through labelOf. The last two fields have no label
			// mapping, so they take the server text directly.
			a.ih_investment_target.setText(a.labelOf(data.getInvestmentObjectives()));
			a.ih_investment_experience.setText(a.labelOf(data.getInvestmentExperience()));
			a.ih_annual_income.setText(a.labelOf(data.getAnnualIncome()));
			a.ih_net_assets.setText(a.labelOf(data.getNetworthLiquid()));
			a.ih_total_net_assets.setText(a.labelOf(data.getNetworthTotal()));
			a.ih_risk_bearing_capacity.setText(a.labelOf(data.getRiskTolerance()));
			a.ih_planned_investment_period.setText(data.getTimeHorizon());
			a.ih_liquidity_demand.setText(data.getLiquidityNeeds());
		}

		@Override
		public void onLoaderReset(Loader<UsInitInves> loader) {
		}
	}

	/** Loader 0: saves step 5 (the codes of the picked labels) and opens the signature step. */
	static class InvestmentSaveLoaderCallbacks implements LoaderManager.LoaderCallbacks<UsAccount> {
		private final InvestmentHabitsActivity activity;

		InvestmentSaveLoaderCallbacks(InvestmentHabitsActivity activity) {
			this.activity = activity;
		}

		@Override
		public Loader<UsAccount> onCreateLoader(int id, Bundle args) {
			activity.startaccount_progress.setVisibility(View.VISIBLE);
			InvestmentHabitsActivity a = activity;
			// Each drop-down is sent as its code through codeOf, while the period and liquidity
			// fields are sent as typed. The texts are read when the loader is created, that is, at
			// the tap.
			return new RequestLoader<UsAccount>(activity, new UsOpenRequest<UsAccount>("investment", true, UsAccount.class)
					.param("investmentObjectives", a.codeOf(a.ih_investment_target))
					.param("investmentExperience", a.codeOf(a.ih_investment_experience))
					.param("annualIncome", a.codeOf(a.ih_annual_income))
					.param("networthLiquid", a.codeOf(a.ih_net_assets))
					.param("networthTotal", a.codeOf(a.ih_total_net_assets))
					.param("riskTolerance", a.codeOf(a.ih_risk_bearing_capacity))
					.param("timeHorizon", a.ih_planned_investment_period.getText().toString())
					.param("liquidityNeeds", a.ih_liquidity_demand.getText().toString()), Request.Origin.NET);
		}

		@Override
		public void onLoadFinished(Loader<UsAccount> loader, UsAccount data) {
			activity.startaccount_progress.setVisibility(View.GONE);
			// On success, the server's steps value and the unchanged mobile are passed to
			// SignatureActivity. This activity is not finished, so it stays on the back stack.
			if (data != null && data.code == 0) {
				Intent intent = new Intent(activity, SignatureActivity.class);
				intent.putExtra("steps", data.steps);
				intent.putExtra("mobile", activity.mobile);
				activity.startActivity(intent);
			} else {
				// A null result is reported as a network problem; otherwise the server's msg is
				// shown.
				Toast.makeText(activity, data == null ? "当前没有可用网络，请检查网络设置" : data.msg, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onLoaderReset(Loader<UsAccount> loader) {
		}
	}

	/** A picked option goes into its field and the list closes. */
	static class OptionItemClickListener implements AdapterView.OnItemClickListener {
		private final AutoCompleteTextView field;
		private final List<String> options;

		OptionItemClickListener(AutoCompleteTextView field, List<String> options) {
			this.field = field;
			this.options = options;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The text comes from parent, so it is the item the dropdown list shows at that
			// position, converted with String.valueOf.
			field.setText(String.valueOf(parent.getItemAtPosition(position)));
			field.dismissDropDown();
		}
	}

	/**
	 * Each subclass only chooses which field of the activity the shared item behaviour writes
	 * into.
	 */
	static class TargetItemClickListener extends OptionItemClickListener {
		TargetItemClickListener(InvestmentHabitsActivity activity, List<String> options) {
			super(activity.ih_investment_target, options);
		}
	}

	static class ExperienceItemClickListener extends OptionItemClickListener {
		ExperienceItemClickListener(InvestmentHabitsActivity activity, List<String> options) {
			super(activity.ih_investment_experience, options);
		}
	}

	static class AnnualIncomeItemClickListener extends OptionItemClickListener {
		AnnualIncomeItemClickListener(InvestmentHabitsActivity activity, List<String> options) {
			super(activity.ih_annual_income, options);
		}
	}

	static class NetAssetsItemClickListener extends OptionItemClickListener {
		NetAssetsItemClickListener(InvestmentHabitsActivity activity, List<String> options) {
			super(activity.ih_net_assets, options);
		}
	}

	static class TotalNetAssetsItemClickListener extends OptionItemClickListener {
		TotalNetAssetsItemClickListener(InvestmentHabitsActivity activity, List<String> options) {
			super(activity.ih_total_net_assets, options);
		}
	}

	static class RiskItemClickListener extends OptionItemClickListener {
		RiskItemClickListener(InvestmentHabitsActivity activity, List<String> options) {
			super(activity.ih_risk_bearing_capacity, options);
		}
	}

	/** The explain dialogs' confirm button closes them. */
	static class NetAssetsExplainListener implements View.OnClickListener {
		private final Dialog dialog;

		NetAssetsExplainListener(InvestmentHabitsActivity activity, Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// Dismisses the dialog this listener was built with, which is the one onClick created
			// and showed for that tap.
			dialog.dismiss();
		}
	}

	/**
	 * Same dismiss behaviour as its parent; the subclass only changes the name.
	 */
	static class TotalNetAssetsExplainListener extends NetAssetsExplainListener {
		TotalNetAssetsExplainListener(InvestmentHabitsActivity activity, Dialog dialog) {
			super(activity, dialog);
		}
	}

	static class LiquidityDialogListener extends NetAssetsExplainListener {
		LiquidityDialogListener(InvestmentHabitsActivity activity, Dialog dialog) {
			super(activity, dialog);
		}
	}
}
