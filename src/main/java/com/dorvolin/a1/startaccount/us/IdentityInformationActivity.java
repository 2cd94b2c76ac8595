/*
 * Runs the employment and disclosure step of a US account form: it fills the form, checks it and
 * sends it to the server through loaders. onCreate binds the views, wires five toggles whose
 * changes are mirrored into boolean flags and show or hide input groups, and fills two dropdowns
 * from paired Chinese/English arrays that also build translationMap. If the steps extra shows step
 * 4 was reached, loader 2 fetches the saved answers and writes them back, turning English values
 * into Chinese labels. Pressing next validates the form and restarts loader 1, which sends English
 * values and, on success, opens InvestmentHabitsActivity.
 */
package com.dorvolin.a1.startaccount.us;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ToggleButton;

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
import com.stock.rador.model.request.startusaccount.UsIdendity;
import com.stock.rador.model.request.startusaccount.UsOpenRequest;

public class IdentityInformationActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{

	/**
	 * Found with findViewById in initViews rather than bound; each change lands in
	 * onCheckedChanged.
	 */
	ToggleButton toggleCompany;
	ToggleButton toggleStock;
	ToggleButton toggleRelative;
	ToggleButton toggleOptionD;
	ToggleButton toggleOptionE;

	/**
	 * The submit request reads these flags, not the buttons, so they only stay correct through
	 * onCheckedChanged; D and E are sent as usCitizen and usTaxPayer.
	 */
	boolean companyChecked = false;
	boolean stockChecked = false;
	boolean relativeChecked = false;
	boolean optionDChecked = false;
	boolean optionEChecked = false;

	/**
	 * Saved answers are fetched only when the steps extra is at least this: steps 5 loads them,
	 * while steps 3 or the -1 default does not.
	 */
	private int requiredStep = 4;

	String mobile;

	@BindView(R.id.idinfo_obtain_employment)
	AutoCompleteTextView idinfo_obtain_employment;

	@BindView(R.id.idinfo_industry)
	AutoCompleteTextView idinfo_industry;

	@BindView(R.id.info_company_name)
	EditText info_company_name;

	@BindView(R.id.ed_idinfo_sv2_stock)
	EditText ed_idinfo_sv2_stock;

	@BindView(R.id.ed_idinfo_sv3_name)
	EditText ed_idinfo_sv3_name;

	@BindView(R.id.ed_idinfo_sv3_ship)
	AutoCompleteTextView ed_idinfo_sv3_ship;

	@BindView(R.id.startaccount_progress)
	ProgressBar startaccount_progress;

	private int steps = -1;

	/**
	 * Maps each Chinese label to its English value for employment and industry;
	 * SubmitLoaderCallbacks reads it forwards and labelOf reads it backwards. Relation labels are
	 * not in it.
	 */
	Map<String, String> translationMap = new HashMap<>();

	private LoaderManager.LoaderCallbacks initLoaderCallbacks = new InitLoaderCallbacks(this);

	/**
	 * Each Cn array is index-aligned with its En array, and the load loops index En by the Cn
	 * length, so both must keep the same count (4 here, 22 for industry).
	 */
	String[] employmentOptionsCn = {"受雇|创业", "退休", "学生", "失业中"};
	String[] employmentOptionsEn = {"Employed / Self-Employed", "Retired", "Student", "Not Employed"};

	String[] industryOptionsCn = {"汽车&零件销售", "资本货物", "建筑", "能源", "金融", "餐饮", "政府部门",
			"酒店服务", "家政服务", "医疗卫生", "材料", "媒体", "制药&生物技术", "制药&职业服务",
			"房地产", "零售业", "软件行业", "硬件&设备", "通讯", "交通", "公共事业", "其他"};
	String[] industryOptionsEn = {"Automobiles - Components", "Capital Goods", "Construction", "Energy", "Financial Services", "Food and Beverage", "Government", "Hotels Restaurants - Leisure",
			"Household - Personal Products", "Health Care Equipment - Services", "Materials", "Media", "Pharmaceuticals - Biotechnology", "Professional Services", "Real Estate",
			"Retail Shops and Services", "Software - Services", "Technology Hardware - Equipment", "Telecommunication Services", "Transportation", "Utilities", "Other"};

	String[] relationOptions = {"配偶", "父母", "子女", "兄弟姐妹"};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idinfo);
		// Must come before initViews and the load methods, which use the bound fields and pass
		// them to the item click listeners.
		ButterKnife.bind(this);
		steps = getIntent().getIntExtra("steps", -1);
		mobile = getIntent().getStringExtra("mobile");
		initViews();
		loadEmploymentOptions();
		loadIndustryOptions();
		if (requiredStep <= steps)
		{
			// restartLoader drops any earlier loader 2 so the saved answers are fetched anew.
			getSupportLoaderManager().restartLoader(2, null, initLoaderCallbacks);
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the new extras; only steps and
		// mobile are refreshed here.
		setIntent(intent);
		steps = getIntent().getIntExtra("steps", -1);
		mobile = getIntent().getStringExtra("mobile");
	}

	private void initViews()
	{
		toggleCompany = (ToggleButton) findViewById(R.id.idinfo_toggle_company);
		// setChecked(false) runs before the listener is attached, so no callback fires at startup
		// and the flags keep their false defaults.
		toggleCompany.setChecked(false);
		toggleCompany.setOnCheckedChangeListener(this);
		toggleStock = (ToggleButton) findViewById(R.id.idinfo_toggle_stock);
		toggleStock.setChecked(false);
		toggleStock.setOnCheckedChangeListener(this);
		toggleRelative = (ToggleButton) findViewById(R.id.ed_idinfo_sv3_toggle);
		toggleRelative.setChecked(false);
		toggleRelative.setOnCheckedChangeListener(this);
		toggleOptionD = (ToggleButton) findViewById(R.id.idinfo_toggle_d);
		toggleOptionD.setChecked(false);
		toggleOptionD.setOnCheckedChangeListener(this);
		toggleOptionE = (ToggleButton) findViewById(R.id.idinfo_toggle_e);
		toggleOptionE.setChecked(false);
		toggleOptionE.setOnCheckedChangeListener(this);

		findViewById(R.id.img_back).setOnClickListener(this);
		findViewById(R.id.startaccount_next).setOnClickListener(this);

		// Taps on these fields open or close their full list in onClick instead of waiting for
		// typed text to filter it.
		idinfo_obtain_employment.setOnClickListener(this);
		idinfo_industry.setOnClickListener(this);
		ed_idinfo_sv3_ship.setOnClickListener(this);

	}

	/**
	 * Adds each Chinese label to the list and maps it to the English label at the same index, e.g.
	 * 退休 to Retired.
	 */
	public void loadEmploymentOptions()
	{
		List<String> options = new ArrayList<>();
		for (int i = 0; i < employmentOptionsCn.length; i++)
		{
			translationMap.put(employmentOptionsCn[i], employmentOptionsEn[i]);
			options.add(employmentOptionsCn[i]);
		}
		setupEmploymentDropdown(options);
	}

	public void setupEmploymentDropdown(List<String> options)
	{
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.overseas_autocomplete_item, options);
		idinfo_obtain_employment.setAdapter(adapter);
		idinfo_obtain_employment.setOnItemClickListener(new EmploymentItemClickListener(this, options));
	}

	public void loadIndustryOptions()
	{
		List<String> options = new ArrayList<>();
		for (int i = 0; i < industryOptionsCn.length; i++)
		{
			translationMap.put(industryOptionsCn[i], industryOptionsEn[i]);
			options.add(industryOptionsCn[i]);
		}
		setupIndustryDropdown(options);
	}

	public void setupIndustryDropdown(List<String> options)
	{
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.overseas_autocomplete_item, options);
		idinfo_industry.setAdapter(adapter);
		idinfo_industry.setOnItemClickListener(new IndustryItemClickListener(this, options));
	}

	/**
	 * Runs each time the relative toggle turns on, so the adapter and click listener on
	 * ed_idinfo_sv3_ship are replaced every time.
	 */
	public void loadRelationOptions()
	{
		List<String> options = new ArrayList<>();
		for (int i = 0; i < relationOptions.length; i++)
		{
			options.add(relationOptions[i]);
		}
		setupRelationDropdown(options);
	}

	public void setupRelationDropdown(List<String> options)
	{
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.overseas_autocomplete_item, options);
		ed_idinfo_sv3_ship.setAdapter(adapter);
		ed_idinfo_sv3_ship.setOnItemClickListener(new RelationItemClickListener(this, options));
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.img_back:
				finish();
				break;
			case R.id.startaccount_next:
				// Loader 1 is restarted so each press sends a new request built from the current
				// fields; the analytics event is logged when the request starts, before any
				// answer.
				if (validateInput())
				{
					getSupportLoaderManager().restartLoader(1, null, submitLoaderCallbacks);
					Analytics.trackEvent("开户页面-美股","身份信息-保存下一步");
				}
				break;
			case R.id.idinfo_obtain_employment:
				// The three dropdown cases share one pattern: a tap closes an open list and
				// otherwise opens it.
				if (idinfo_obtain_employment.isPopupShowing())
				{
					idinfo_obtain_employment.dismissDropDown();
				} else
				{
					idinfo_obtain_employment.showDropDown();
				}
				break;
			case R.id.idinfo_industry:
				if (idinfo_industry.isPopupShowing())
				{
					idinfo_industry.dismissDropDown();
				} else
				{
					idinfo_industry.showDropDown();
				}
				break;
			case R.id.ed_idinfo_sv3_ship:
				if (ed_idinfo_sv3_ship.isPopupShowing())
				{
					ed_idinfo_sv3_ship.dismissDropDown();
				} else
				{
					ed_idinfo_sv3_ship.showDropDown();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Shows a toast for the first missing item and returns false, otherwise true. The company name
	 * is needed only when employment is the first option; then every path checks the stock name if
	 * stockChecked and then the relative name if relativeChecked. Example: employment 学生, stock
	 * off, relative on with an empty name gives the relative-name toast and false.
	 */
	public boolean validateInput()
	{
		if (idinfo_obtain_employment.getText().toString().equals(employmentOptionsCn[0]))
		{
			if (TextUtils.isEmpty(info_company_name.getText().toString()))
			{
				Toast.makeText(this, "请填写公司名称！", Toast.LENGTH_SHORT).show();
			} else
			{
				if (stockChecked)
				{
					if (TextUtils.isEmpty(ed_idinfo_sv2_stock.getText().toString()))
					{
						Toast.makeText(this, "请填写您持股的名称和代码！", Toast.LENGTH_SHORT).show();
					} else
					{
						if (relativeChecked)
						{
							if (TextUtils.isEmpty(ed_idinfo_sv3_name.getText().toString()))
							{
								Toast.makeText(this, "请填写您亲属姓名！", Toast.LENGTH_SHORT).show();
							} else
							{
								return true;
							}
						} else
						{
							return true;
						}
					}
				} else
				{
					if (relativeChecked)
					{
						if (TextUtils.isEmpty(ed_idinfo_sv3_name.getText().toString()))
						{
							Toast.makeText(this, "请填写您亲属姓名！", Toast.LENGTH_SHORT).show();
						} else
						{
							return true;
						}
					} else
					{
						return true;
					}
				}
			}
		} else
		{
			if (stockChecked)
			{
				if (TextUtils.isEmpty(ed_idinfo_sv2_stock.getText().toString()))
				{
					Toast.makeText(this, "请填写您持股的名称和代码！", Toast.LENGTH_SHORT).show();
				} else
				{
					if (relativeChecked)
					{
						if (TextUtils.isEmpty(ed_idinfo_sv3_name.getText().toString()))
						{
							Toast.makeText(this, "请填写您亲属姓名！", Toast.LENGTH_SHORT).show();
						} else
						{
							return true;
						}
					} else
					{
						return true;
					}
				}
			} else
			{
				if (relativeChecked)
				{
					if (TextUtils.isEmpty(ed_idinfo_sv3_name.getText().toString()))
					{
						Toast.makeText(this, "请填写您亲属姓名！", Toast.LENGTH_SHORT).show();
					} else
					{
						return true;
					}
				} else
				{
					return true;
				}
			}
		}
		return false;
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Toggles are told apart by identity. Stock and relative also make their text field
		// focusable, or drop its focus, so that a hidden field does not keep the keyboard.
		if (buttonView == toggleCompany)
		{
			if (isChecked)
			{
				findViewById(R.id.idinfo_ed_company).setVisibility(View.VISIBLE);
				companyChecked = true;
			} else
			{
				findViewById(R.id.idinfo_ed_company).setVisibility(View.GONE);
				companyChecked = false;
			}
		} else if (buttonView == toggleStock)
		{
			if (isChecked)
			{
				ed_idinfo_sv2_stock.setFocusable(true);
				ed_idinfo_sv2_stock.setFocusableInTouchMode(true);
				findViewById(R.id.idinfo_ed_sv2).setVisibility(View.VISIBLE);
				stockChecked = true;
			} else
			{
				ed_idinfo_sv2_stock.clearFocus();
				ed_idinfo_sv2_stock.setFocusable(false);
				findViewById(R.id.idinfo_ed_sv2).setVisibility(View.GONE);
				stockChecked = false;
			}
		} else if (buttonView == toggleRelative)
		{
			if (isChecked)
			{
				ed_idinfo_sv3_name.setFocusable(true);
				ed_idinfo_sv3_name.setFocusableInTouchMode(true);
				findViewById(R.id.idinfo_ed_sv3).setVisibility(View.VISIBLE);
				relativeChecked = true;
				loadRelationOptions();
			} else
			{
				ed_idinfo_sv3_name.clearFocus();
				ed_idinfo_sv3_name.setFocusable(false);
				ed_idinfo_sv3_ship.dismissDropDown();
				findViewById(R.id.idinfo_ed_sv3).setVisibility(View.GONE);
				relativeChecked = false;
			}
		} else if (buttonView == toggleOptionD)
		{
			if (isChecked)
			{
				optionDChecked = true;
			} else
			{
				optionDChecked = false;
			}

		} else if (buttonView == toggleOptionE)
		{
			if (isChecked)
			{
				optionEChecked = true;
			} else
			{
				optionEChecked = false;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// On a press, hides the keyboard when an EditText has focus and the press lands outside
		// it, then dispatches as usual; v is non-null here because isTouchOutsideEditText returns
		// false for null. Other actions go to the window and then to onTouchEvent, the same steps
		// Activity.dispatchTouchEvent takes apart from its press-only user-interaction hook.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			View v = getCurrentFocus();
			if (isTouchOutsideEditText(v, ev))
			{
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				if (inputMethodManager != null)
				{
					inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev))
		{
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Compares the event's x and y with the view's rectangle in the window, using strict checks,
	 * so edges count as outside. Example: an EditText at (40, 200) sized 300 by 80 spans x 40–340
	 * and y 200–280, so (100, 250) gives false and (100, 290) gives true. No focus, or a focus
	 * that is not an EditText, gives false.
	 */
	public boolean isTouchOutsideEditText(View v, MotionEvent event)
	{
		if (v != null && (v instanceof EditText))
		{
			int[] l = {0, 0};
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)
			{
				return false;
			} else
			{
				return true;
			}
		}
		return false;
	}


	private LoaderManager.LoaderCallbacks submitLoaderCallbacks = new SubmitLoaderCallbacks(this);

	/** The Chinese label of an English option (translationMap read backwards), or the text itself. */
	String labelOf(String english)
	{
		// Linear scan over all pairs; e.g. Energy returns 能源, and text that matches no value comes
		// back unchanged.
		for (Map.Entry<String, String> e : translationMap.entrySet())
		{
			if (e.getValue().equals(english))
			{
				return e.getKey();
			}
		}
		return english;
	}

	/** Loader 2 (step 4 saved before): fills the form with the saved answers. */
	static class InitLoaderCallbacks implements LoaderManager.LoaderCallbacks<UsIdendity>
	{
		private final IdentityInformationActivity activity;

		InitLoaderCallbacks(IdentityInformationActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public Loader<UsIdendity> onCreateLoader(int id, Bundle args)
		{
			activity.startaccount_progress.setVisibility(View.VISIBLE);
			return new RequestLoader<UsIdendity>(activity, new UsOpenRequest<UsIdendity>("identity", false, UsIdendity.class), Request.Origin.NET);
		}

		@Override
		public void onLoadFinished(Loader<UsIdendity> loader, UsIdendity data)
		{
			activity.startaccount_progress.setVisibility(View.GONE);
			// The spinner is hidden on every outcome; a null result or a non-zero code leaves the
			// form as it was, with no message.
			if (data == null || data.getCode() != 0)
			{
				return;
			}
			activity.idinfo_obtain_employment.setText(activity.labelOf(data.getEmploymentStatus()));
			activity.idinfo_industry.setText(activity.labelOf(data.getEmployerBusiness()));
			activity.info_company_name.setText(data.getEmployerCompany());
			// These setChecked calls fire onCheckedChanged only when the state changes, and that
			// callback updates the flags, the visibility and, for the relative toggle, the
			// relation list.
			activity.toggleCompany.setChecked(data.isEmployerIsBroker());
			activity.toggleStock.setChecked(data.isDirector());
			activity.ed_idinfo_sv2_stock.setText(data.getDirectorOf());
			activity.toggleRelative.setChecked(data.isPoliticallyExposed());
			// Reverses the submit format of name, space, relation by cutting off the first
			// relation the string ends with, together with its space. Example: X 配偶 has length 4,
			// and 4 − 2 − 1 leaves name X, relation 配偶. If no relation matches, or names is null,
			// the relation field is set empty.
			String names = data.getPoliticallyExposedNames();
			String ship = "";
			if (names != null)
			{
				for (String relation : activity.relationOptions)
				{
					if (names.endsWith(" " + relation))
					{
						ship = relation;
						names = names.substring(0, names.length() - relation.length() - 1);
						break;
					}
				}
			}
			activity.ed_idinfo_sv3_name.setText(names);
			activity.ed_idinfo_sv3_ship.setText(ship);
			activity.toggleOptionD.setChecked(data.isUsCitizen());
			activity.toggleOptionE.setChecked(data.isUsTaxPayer());
		}

		@Override
		public void onLoaderReset(Loader<UsIdendity> loader)
		{
		}
	}

	/** Loader 1: saves step 4 (options in English) and opens the investment habits step. */
	static class SubmitLoaderCallbacks implements LoaderManager.LoaderCallbacks<UsAccount>
	{
		private final IdentityInformationActivity activity;

		SubmitLoaderCallbacks(IdentityInformationActivity activity)
		{
			this.activity = activity;
		}

		private String english(String label)
		{
			// Text missing from the map, such as typed text, passes through unchanged.
			String en = activity.translationMap.get(label);
			return en == null ? label : en;
		}

		@Override
		public Loader<UsAccount> onCreateLoader(int id, Bundle args)
		{
			activity.startaccount_progress.setVisibility(View.VISIBLE);
			IdentityInformationActivity a = activity;
			// The fields are read when the loader is created, so the request carries the form as
			// it was at the click. Booleans go as true or false strings. directorOf and
			// politicallyExposedNames are empty when their toggle is off, and the names value
			// joins name and relation with one space, which InitLoaderCallbacks splits again.
			return new RequestLoader<UsAccount>(activity, new UsOpenRequest<UsAccount>("identity", true, UsAccount.class)
					.param("employmentStatus", english(a.idinfo_obtain_employment.getText().toString()))
					.param("employerBusiness", english(a.idinfo_industry.getText().toString()))
					.param("employerCompany", a.info_company_name.getText().toString())
					.param("employerIsBroker", String.valueOf(a.companyChecked))
					.param("director", String.valueOf(a.stockChecked))
					.param("directorOf", a.stockChecked ? a.ed_idinfo_sv2_stock.getText().toString() : "")
					.param("politicallyExposed", String.valueOf(a.relativeChecked))
					.param("politicallyExposedNames", a.relativeChecked
							? a.ed_idinfo_sv3_name.getText().toString() + " " + a.ed_idinfo_sv3_ship.getText().toString() : "")
					.param("usCitizen", String.valueOf(a.optionDChecked))
					.param("usTaxPayer", String.valueOf(a.optionEChecked)), Request.Origin.NET);
		}

		@Override
		public void onLoadFinished(Loader<UsAccount> loader, UsAccount data)
		{
			activity.startaccount_progress.setVisibility(View.GONE);
			// On success, opens the next step with the server's steps count and forwards mobile. A
			// null result is reported as a network problem, and any other failure shows the
			// server's msg.
			if (data != null && data.code == 0)
			{
				Intent intent = new Intent(activity, InvestmentHabitsActivity.class);
				intent.putExtra("steps", data.steps);
				intent.putExtra("mobile", activity.mobile);
				activity.startActivity(intent);
			} else
			{
				Toast.makeText(activity, data == null ? "当前没有可用网络，请检查网络设置" : data.msg, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onLoaderReset(Loader<UsAccount> loader)
		{
		}
	}

	/** A picked option goes into its field and the list closes. */
	static class OptionItemClickListener implements AdapterView.OnItemClickListener
	{
		private final AutoCompleteTextView field;
		private final List<String> options;

		OptionItemClickListener(AutoCompleteTextView field, List<String> options)
		{
			this.field = field;
			this.options = options;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Takes the text from the adapter item at the tapped position, so the field matches
			// what was shown.
			field.setText(String.valueOf(parent.getItemAtPosition(position)));
			field.dismissDropDown();
		}
	}

	static class EmploymentItemClickListener extends OptionItemClickListener
	{
		/**
		 * Reads the activity's field when constructed, so it must be built after ButterKnife.bind.
		 */
		EmploymentItemClickListener(IdentityInformationActivity activity, List<String> options)
		{
			super(activity.idinfo_obtain_employment, options);
		}
	}

	static class IndustryItemClickListener extends OptionItemClickListener
	{
		IndustryItemClickListener(IdentityInformationActivity activity, List<String> options)
		{
			super(activity.idinfo_industry, options);
		}
	}

	static class RelationItemClickListener extends OptionItemClickListener
	{
		RelationItemClickListener(IdentityInformationActivity activity, List<String> options)
		{
			super(activity.ed_idinfo_sv3_ship, options);
		}
	}
}
