/*
 * Collects the personal-data step of a US account opening: nationality, Chinese and romanised
 * names, gender, birth date, ID number, address and two card photos. These are posted to the
 * server, and on success the identity step opens. onCreate binds the views, and when the incoming
 * step count shows this step was saved before, it starts loader 2 to refill the form. Card images
 * go through a permission request, the system picker, a Picasso load, JPEG compression and a
 * background upload tagged by slot. Save is enabled by the spelling watchers, checked by
 * validateForm, copied into usUser by submitAccount and sent by SubmitAccountTask, which passes
 * the new step count and mobile to IdentityInformationActivity. The nested static listeners and
 * tasks hold the activity and write its package-private fields directly.
 */
package com.dorvolin.a1.startaccount.us;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.R;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.permission.PermissionHelper;
import com.dorvolin.util.DateUtils;
import com.stock.rador.model.request.startusaccount.UsUser;

import java.io.ByteArrayOutputStream;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import com.dorvolin.a1.base.RequestLoader;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.startusaccount.Profile;
import com.stock.rador.model.request.startusaccount.UsAccount;
import com.stock.rador.model.request.startusaccount.UsOpenRequest;
import java.io.IOException;
import java.util.List;

/**
 * Acts as its own click listener; onClick dispatches on the id of the clicked view after
 * BaseActivity has handled it.
 */
public class PersonalDataActivity extends BaseActivity implements View.OnClickListener{
	@BindView(R.id.persinal_data_nationality)
	TextView persinal_data_nationality;
	@BindView(R.id.persinal_data_surname)
	EditText persinal_data_surname;
	@BindView(R.id.persinal_data_name)
	EditText persinal_data_name;
	@BindView(R.id.persinal_data_surname_spelling)
	EditText persinal_data_surname_spelling;
	@BindView(R.id.persinal_data_name_spelling)
	EditText persinal_data_name_spelling;
	@BindView(R.id.persinal_data_gender)
	RadioGroup persinal_data_gender;
	/**
	 * Gender code sent to the server. It starts as "M", matching the boy button that bindViews
	 * checks, and GenderCheckListener sets "F" when the girl button is chosen.
	 */
	String gender="M";
	/**
	 * Country id taken from the tapped list entry or from the loaded profile; submitAccount sends
	 * "CHN" while it is still empty.
	 */
	String countryCode= "";
	@BindView(R.id.persinal_data_gender_boy)
	RadioButton persinal_data_gender_boy;
	@BindView(R.id.persinal_data_gender_girl)
	RadioButton persinal_data_gender_girl;
	@BindView(R.id.persinal_data_date)
	TextView persinal_data_date;
	@BindView(R.id.persinal_data_text)
	TextView persinal_data_text;
	@BindView(R.id.persinal_data_num)
	EditText persinal_data_num;
	@BindView(R.id.persinal_data_address)
	EditText persinal_data_address;


	@BindView(R.id.persinal_data_card1)
	ImageView persinal_data_card1;
	@BindView(R.id.persinal_data_card2)
	ImageView persinal_data_card2;
	@BindView(R.id.persinal_data_front)
	TextView persinal_data_front;
	@BindView(R.id.persinal_data_behind)
	TextView persinal_data_behind;
	@BindView(R.id.startaccount_progress)
	ProgressBar startaccount_progress;

	/**
	 * One shared Picasso target for both card slots; its uri is replaced before each load, so the
	 * bitmap it receives is paired with the latest pick.
	 */
	private CardImageTarget cardImageTarget = new CardImageTarget(this);

	/**
	 * Request model filled on the UI thread by submitAccount and read on a background thread by
	 * SubmitAccountTask.
	 */
	UsUser usUser = new UsUser();

	/**
	 * The step this screen saves. Once completedSteps reaches it, the profile was stored earlier,
	 * so the form is reloaded and new card photos are no longer required.
	 */
	private int requiredSteps = 3;
	/**
	 * Progress taken from the "steps" extra; a missing extra gives -1, which stays below
	 * requiredSteps.
	 */
	private int completedSteps = -1;

	String pendingName = "";
	String pendingSurname = "";
	String pendingAddress = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_data);
		ButterKnife.bind(this);
		completedSteps = getIntent().getIntExtra("steps",-1);
		mobile = getIntent().getStringExtra("mobile");
		bindViews();
		// Example: steps=3 gives 3 <= 3, so loader 2 refills the form; steps=2 or a missing extra
		// (-1) leaves the form blank.
		if (requiredSteps <= completedSteps) {
			// restartLoader discards any loader already under id 2, so the profile is fetched
			// again from the network.
			getSupportLoaderManager().restartLoader(2, null, loaderCallbacks);
		}


	}
	@Override
	public void onResume() {
		super.onResume();
		// HideReturnsTransformationMethod shows the spelling text as typed, without masking.
		persinal_data_name_spelling.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		persinal_data_surname_spelling.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		// Watchers are added in every onResume, so each return to this screen adds one more to
		// each field. Each watcher only recomputes the Save state, so extra copies repeat the same
		// result.
		addSpellingWatcher(persinal_data_name_spelling);
		addSpellingWatcher(persinal_data_surname_spelling);

	}
	private void  addSpellingWatcher(EditText spellingEditText) {
		SpellingTextWatcher watc = new SpellingTextWatcher(this, spellingEditText);
		spellingEditText.addTextChangedListener(watc);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see the new extras; the form itself is not
		// reloaded here, even if the step count rose.
		setIntent(intent);
		completedSteps = getIntent().getIntExtra("steps",-1);
		mobile = getIntent().getStringExtra("mobile");
	}

	private void bindViews() {
		findViewById(R.id.startaccount_back).setOnClickListener(this);
		findViewById(R.id.startaccount_save).setOnClickListener(this);
		// Save starts disabled; SpellingTextWatcher enables it once both spelling fields hold
		// text.
		findViewById(R.id.startaccount_save).setEnabled(false);
		persinal_data_card1.setOnClickListener(this);
		persinal_data_card1.setClickable(true);
		persinal_data_card2.setOnClickListener(this);
		// The address-proof prompt has no bound field, so it is found by id; it only opens a help
		// dialog.
		findViewById(R.id.persinal_data_card3).setOnClickListener(this);
		persinal_data_nationality.setOnClickListener(this);
		// The boy button is checked before the listener is attached, so no callback fires and
		// gender keeps its "M" default.
		persinal_data_gender.check(persinal_data_gender_boy.getId());
		persinal_data_gender.setOnCheckedChangeListener(new GenderCheckListener(this));
		persinal_data_date.setOnClickListener(this);
	}



	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A new Dialog is built on every click, but only the nationality and address-prompt
		// branches show it.
		final Dialog dialog = new Dialog(this);
		switch (v.getId()) {
			//返回
			case R.id.startaccount_back:
				finish();
				break;
			//下一步
			case R.id.startaccount_save:
				if (validateForm()) {
					submitAccount();
					// The event is tracked only after validation has passed and the submit has
					// started.
					Analytics.trackEvent("开户页面-美股","个人资料-保存下一步");
				}
				break;
			//点击选择国籍
			case R.id.persinal_data_nationality:
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// The dialog appears first with an empty list; NationalityLoadTask fills it when
				// the country request returns.
				dialog.setContentView(R.layout.activity_startaccount_nationality);
				//设置loading标题
				TextView loadingText = (TextView) dialog.findViewById(R.id.dialog_text);
				loadingText.setText("请选择国籍");
				//显示dialog
				dialog.show();
				//启动异步任务
				new NationalityLoadTask(this, dialog).execute();
				break;
			//点击选择出生日期
			case R.id.persinal_data_date:
				// The picker opens at the last chosen date, or at year 1990, month index 1, day 1
				// before any choice. The month argument counts from 0, so index 1 shows February.
				DatePickerDialog datepickerdialog = new DatePickerDialog(this, dateSetListener, birthYear, birthMonth, birthDay);
				datepickerdialog.show();
				break;
			//选择第一张身份证照片
			case R.id.persinal_data_card1:
				// Request code 1 marks the front slot; onActivityResult uses it to choose the
				// image view, upload tag and error placeholder.
				pickImage(1,false,false);
				Analytics.trackEvent("开户页面-美股","个人资料-点传身份证正面");
				break;
			//选择第二张身份证照片
			case R.id.persinal_data_card2:
				// Request code 2 marks the second slot, which is the ID back or an address proof
				// depending on nationality.
				pickImage(2,false,false);
				Analytics.trackEvent("开户页面-美股","个人资料-点传身份证反面");
				break;
			//地址证明提示
			case R.id.persinal_data_card3:
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_start_account_campaign);
				TextView dialog_divider = (TextView) dialog.findViewById(R.id.dialog_text);
				dialog_divider.setText("提示");
				TextView campaign_text = (TextView) dialog.findViewById(R.id.campaign_text);
				campaign_text.setText("地址证明文件需记载本人姓名和地址信息，可以是身份证，最近3个月的信用卡账单或水电煤气账单等。");
				View iknow = dialog.findViewById(R.id.iknow);

				iknow.setOnClickListener(new DialogDismissListener(this, dialog));
				dialog.show();
				break;

			default:
				break;
		}
	}

	/**
	 * 提交开户,异步操作在后台执行
	 */
	public void submitAccount() {
		// Falls back to "CHN" when no country was picked or loaded. The caller must run
		// validateForm first, because this method sends whatever the fields hold.
		countryCode = TextUtils.isEmpty(countryCode)?"CHN":countryCode;
		usUser.setMobile(mobile);
		usUser.setCountryId(countryCode);
		usUser.setCountryName(persinal_data_nationality.getText().toString());
		usUser.setLastNameZh(persinal_data_surname.getText().toString());
		usUser.setFirstNameZh(persinal_data_name.getText().toString());
		// The romanised names are upper-cased before sending, so "zhang" goes out as "ZHANG".
		usUser.setLastNameEn(persinal_data_surname_spelling.getText().toString().toUpperCase());
		usUser.setFirstNameEn(persinal_data_name_spelling.getText().toString().toUpperCase());
		usUser.setGender(gender);
		// For the nationality text "中国" the birth date is sent empty, matching validateForm, which
		// skips the date check for that nationality.
		if (persinal_data_nationality.getText().toString().equals("中国"))
		{
			usUser.setDob("");
		} else
		{
			usUser.setDob(persinal_data_date.getText().toString());
		}
		usUser.setIdNo(persinal_data_num.getText().toString());
		usUser.setAddress(persinal_data_address.getText().toString());
		// The progress bar stays visible until SubmitAccountTask.onPostExecute hides it.
		startaccount_progress.setVisibility(View.VISIBLE);
		new SubmitAccountTask(this).execute();
	}
	/**
	 * Returns true only when every field required for the chosen nationality is filled; otherwise
	 * it toasts the first missing item and returns false. The check order is nationality, surname
	 * spelling and given-name spelling. For "中国" it then checks ID number and address; for other
	 * nationalities, birth date, ID number and address. Photos are checked last and only while
	 * requiredSteps > completedSteps.
	 */
	public boolean validateForm() {
		boolean valid = false;
		if (TextUtils.isEmpty(persinal_data_nationality.getText().toString())) {
			Toast.makeText(this, "国籍不能为空！", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(persinal_data_surname_spelling.getText().toString())) {
			Toast.makeText(this, "请输入姓氏全拼!", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(persinal_data_name_spelling.getText().toString())) {
			Toast.makeText(this, "请输入名字全拼!", Toast.LENGTH_SHORT).show();
		} else if (persinal_data_nationality.getText().toString().equals("中国")) {
			if (TextUtils.isEmpty(persinal_data_num.getText().toString())) {
				Toast.makeText(this, "请输入证件号码!", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(persinal_data_address.getText().toString())) {
				Toast.makeText(this, "请输入地址信息!", Toast.LENGTH_SHORT).show();
			} else {
				// Photos are required only before this step has been saved; with completedSteps at
				// 3 or more the form passes without new pictures.
				if (requiredSteps > completedSteps) {
					if (null != frontCardUri) {
						if (null != backCardUri) {
							valid = true;
						} else {
							if (persinal_data_nationality.getText().equals("中国"))
							{
								Toast.makeText(PersonalDataActivity.this, "请上传身份证背面!",  Toast.LENGTH_SHORT).show();
							} else
							{
								Toast.makeText(PersonalDataActivity.this, "请上传地址证明!",  Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						if (persinal_data_nationality.getText().equals("中国"))
						{
							Toast.makeText(PersonalDataActivity.this, "请上传身份证正面!",  Toast.LENGTH_SHORT).show();
						} else
						{
							Toast.makeText(PersonalDataActivity.this, "请上传护照照片页!",  Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					valid = true;
				}
			}
		} else if (TextUtils.isEmpty(persinal_data_date.getText().toString())) {
			// Other nationalities must choose a birth date, since submitAccount sends it as dob
			// for them.
			Toast.makeText(this, "请选择出生日期!", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(persinal_data_num.getText().toString())) {
			Toast.makeText(this, "请输入证件号码!", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(persinal_data_address.getText().toString())) {
			Toast.makeText(this, "请输入地址信息!", Toast.LENGTH_SHORT).show();
		} else {
			// Same photo rule as the "中国" branch: the front slot is checked first, then the second
			// slot.
			if (requiredSteps > completedSteps) {
				if (null != frontCardUri) {
					if (null != backCardUri) {
						valid = true;
					} else {
						if (persinal_data_nationality.getText().equals("中国"))
						{
							Toast.makeText(PersonalDataActivity.this, "请上传身份证背面!",  Toast.LENGTH_SHORT).show();
						} else
						{
							Toast.makeText(PersonalDataActivity.this, "请上传地址证明!",  Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					if (persinal_data_nationality.getText().equals("中国"))
					{
						Toast.makeText(PersonalDataActivity.this, "请上传身份证正面!",  Toast.LENGTH_SHORT).show();
					} else
					{
						Toast.makeText(PersonalDataActivity.this, "请上传护照照片页!",  Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				valid = true;
			}
		}
		return valid;
	}
	/**
	 * 监听手机触屏事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each touch-down, the keyboard is hidden when the touch lands outside the focused
		// EditText; the event is still dispatched, so the touched view receives it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutsideEditText(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null)
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		// Events the window does not consume fall back to the activity's onTouchEvent.
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when v is an EditText and the touch lies strictly outside its on-window
	 * rectangle; null or other focus returns false. Example: a field at left 20, top 100, size
	 * 300x50 spans (20,100)-(320,150), so a touch at (25,160) is outside and a touch exactly on an
	 * edge also counts as outside.
	 */
	public boolean isTouchOutsideEditText(View v, MotionEvent event) {
		boolean isOutside = false;
		if ((v != null) && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			isOutside = !((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom));
		}
		return isOutside;
	}
	String mobile;

	boolean isRotationHandled = false;
	/**
	 * Asks for camera and storage permissions first; of the three arguments, only the request code
	 * reaches the picker, via ImagePickPermissionCallback.
	 */
	public void pickImage(final int requestCode, final boolean isCardNo, final boolean pickMobileBill) {
		PermissionHelper.getInstance().request(this, 0, cameraPermissions
				, permissionRationales, new ImagePickPermissionCallback(this, isCardNo, pickMobileBill, requestCode));
	}
	/**
	 * A second load of the same uri, this time into cardImageTarget. That bitmap, not the
	 * thumbnail in the ImageView, is compressed and uploaded. A null uri loads nothing.
	 */
	private void showCardImage(int rotation, Uri uri) {
		if (uri != null) {
			cardImageTarget.setUri(uri);
			picasso.load(uri)
				.rotate(rotation)
				.into(cardImageTarget);
		}
	}
	/**
	 * Aims at roughly 250 KB. It encodes at quality 100 to measure the size, and when the result
	 * is larger it scales each side by 1/sqrt(size/250), so the pixel count drops by that rate. It
	 * then re-encodes at quality 75. Example: 1000 KB gives rate 4, so a 4000x3000 bitmap becomes
	 * 2000x1500.
	 */
	private void compressAndUpload(Bitmap bmp, Uri uri) {
		//压缩质量
		int options = 100;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		//把压缩后的数据存放到baos中
		bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
		double size = baos.toByteArray().length / 1024;
		if (size > 250) {
			double rate = size / 250;
			double newWidth = bmp.getWidth() / Math.sqrt(rate);
			double newHeight = bmp.getHeight() / Math.sqrt(rate);
			bmp = scaleBitmap(bmp, newWidth, newHeight);
		}
		Bitmap resultBitmap = Bitmap.createBitmap(bmp);
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		resultBitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
		// The task reads uploadTag and the bytes when it is constructed, so a later pick that
		// changes uploadTag does not relabel this upload.
		new UploadImageTask(this, outputStream).execute();
	}
	/**
	 * 按比例缩放图片
	 *
	 * @param origin 原图
	 * @param newWidth 新图的宽
	 * @param newHeight 新图的高
	 * @return new Bitmap
	 */
	private Bitmap scaleBitmap(Bitmap origin, double newWidth, double newHeight) {
		int height = origin.getHeight();
		int width = origin.getWidth();
		float scaleWidht = (float) newWidth / width;
		float scaleHeight = (float) newHeight / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidht, scaleHeight);// 使用后乘
		Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
		return newBM;
	}

	String uploadTag;
	/**
	 * Set as soon as a picture returns for slot 1 or 2, before its upload finishes; validateForm
	 * treats null as no photo.
	 */
	Uri frontCardUri;
	Uri backCardUri;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results without a data URI are ignored, leaving earlier choices in
		// place.
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			Uri uri = data.getData();
			DateUtils.handleImageUri(PersonalDataActivity.this, uri);
			// rotation is 0 when the picker sends no such extra.
			int rotation = data.getIntExtra("rotation",0);
			switch (requestCode) {
				case 1:
					try {

						// This load only shows the thumbnail, falling back to the front-card
						// placeholder on error; the upload goes through showCardImage.
						picasso.load(uri)
							.error(R.drawable.applycard_id_front)
							.into(persinal_data_card1);
						frontCardUri = uri;
						// uploadTag must be set before showCardImage, because the upload task
						// reads it when the bitmap arrives.
						uploadTag = "idpic1";
						if (isRotationHandled) {
							showCardImage(rotation, frontCardUri);
						} else {
							// Example: rotation 0 with isRotationHandled false loads the image
							// rotated by -90 degrees.
							showCardImage(rotation - 90, frontCardUri);
						}
					} catch (Error e) {
						System.out.print(e.getMessage());
					}
					break;
				case 2:
					backCardUri = uri;
					// The second slot is the ID back for "中国" and an address proof otherwise,
					// which changes both the server tag and the placeholder.
					if (persinal_data_nationality.getText().equals("中国"))
					{
						uploadTag = "idpic2";
						picasso.load(uri)
							.error(R.drawable.applycard_id_back)
							.into(persinal_data_card2);
					} else
					{
						uploadTag = "addresspic";
						picasso.load(uri)
							.error(R.drawable.applycard_address2)
							.into(persinal_data_card2);
					}
					if (isRotationHandled) {
						showCardImage(rotation, backCardUri);
					} else {
						showCardImage(rotation - 90, backCardUri);
					}
					break;
			}


		}
	}

	/**
	 * birthMonth keeps DatePicker's zero-based month; BirthDateSetListener adds 1 only for the
	 * displayed text.
	 */
	int birthYear = 1990;
	int birthMonth = 1;
	int birthDay = 1;
	private DatePickerDialog.OnDateSetListener dateSetListener = new BirthDateSetListener(this);

	/****************************************Loader************************************/
	private LoaderManager.LoaderCallbacks loaderCallbacks = new AccountLoaderCallbacks(this);


	/**
	 * Both permissions are requested together; each rationale explains the permission at the same
	 * index.
	 */
	private String[] cameraPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	private String[] permissionRationales = new String[]{"上传图片需要照相机权限，拒绝授权该权限会导致无法上传图片",
		"我们需要外外部存储的权限"};

	/** Loader 2 (step 3 saved before): fills the form with the saved personal data. */
	static class AccountLoaderCallbacks implements LoaderManager.LoaderCallbacks<Profile> {
		private final PersonalDataActivity activity;

		AccountLoaderCallbacks(PersonalDataActivity activity) {
			this.activity = activity;
		}

		@Override
		public Loader<Profile> onCreateLoader(int id, Bundle args) {
			activity.startaccount_progress.setVisibility(View.VISIBLE);
			// Reads the saved profile by the request name "profile" with flag false, while
			// SubmitAccountTask posts to the same name with flag true.
			return new RequestLoader<Profile>(activity, new UsOpenRequest<Profile>("profile", false, Profile.class), Request.Origin.NET);
		}

		@Override
		public void onLoadFinished(Loader<Profile> loader, Profile data) {
			activity.startaccount_progress.setVisibility(View.GONE);
			// A null result or a non-zero code leaves the form as the user left it; only the
			// progress bar is hidden.
			if (data == null || data.getCode() != 0) {
				return;
			}
			activity.countryCode = data.getCountryId();
			activity.persinal_data_nationality.setText(data.getCountryName());
			activity.persinal_data_surname.setText(data.getLastNameZh());
			activity.persinal_data_name.setText(data.getFirstNameZh());
			activity.persinal_data_surname_spelling.setText(data.getLastNameEn());
			activity.persinal_data_name_spelling.setText(data.getFirstNameEn());
			activity.persinal_data_date.setText(data.getDob());
			activity.persinal_data_num.setText(data.getIdNo());
			activity.persinal_data_address.setText(data.getAddress());
			// Any gender other than "F", including null, checks the boy button. A change of button
			// fires GenderCheckListener, which updates gender to match.
			activity.persinal_data_gender.check("F".equals(data.getGender())
					? activity.persinal_data_gender_girl.getId() : activity.persinal_data_gender_boy.getId());
		}

		@Override
		public void onLoaderReset(Loader<Profile> loader) {
		}
	}

	/** The country list; a tap fills nationality and its code. */
	static class NationalityLoadTask extends AsyncTask<Void, Void, List<List<String>>> {
		private final PersonalDataActivity activity;
		private final Dialog dialog;

		NationalityLoadTask(PersonalDataActivity activity, Dialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		protected List<List<String>> doInBackground(Void... params) {
			try {
				// Each country entry is a list holding the code at index 0 and the display name at
				// index 1. The TypeToken keeps that nested type for parsing.
				return new UsOpenRequest<List<List<String>>>("countries", false, new TypeToken<List<List<String>>>() {
				}.getType()).execute(Request.Origin.NET);
			} catch (IOException e) {
				// A network error yields null, and onPostExecute then leaves the dialog with its
				// empty list.
				return null;
			}
		}

		@Override
		protected void onPostExecute(final List<List<String>> countries) {
			// Skips filling the list when the dialog was closed before the request returned.
			if (countries == null || !dialog.isShowing()) {
				return;
			}
			String[] names = new String[countries.size()];
			for (int i = 0; i < names.length; i++) {
				// Example: an entry [X, Y] is listed as Y; tapping it stores X as countryCode and
				// Y as the nationality text.
				names[i] = countries.get(i).get(1);
			}
			ListView list = (ListView) dialog.findViewById(R.id.nationality_list);
			list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The list position indexes straight back into the captured countries list, so
					// the adapter order must match it.
					activity.countryCode = countries.get(position).get(0);
					activity.persinal_data_nationality.setText(countries.get(position).get(1));
					dialog.dismiss();
				}
			});
		}
	}

	/** Camera and storage granted: the system picker opens for the card slot. */
	static class ImagePickPermissionCallback implements PermissionHelper.Callback {
		private final PersonalDataActivity activity;
		private final int requestCode;

		ImagePickPermissionCallback(PersonalDataActivity activity, boolean isCardNo, boolean pickMobileBill, int requestCode) {
			this.activity = activity;
			this.requestCode = requestCode;
		}

		@Override
		public void onGranted() {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			// The request code passes through unchanged, so onActivityResult knows which slot to
			// fill.
			activity.startActivityForResult(intent, requestCode);
		}

		/**
		 * A denial does nothing, so the slot keeps its previous image.
		 */
		@Override
		public void onDenied(List<String> denied) {
		}
	}

	/** Gets the picked card image as a bitmap for compressAndUpload. */
	static class CardImageTarget implements Target {
		private final PersonalDataActivity activity;
		private Uri uri;

		CardImageTarget(PersonalDataActivity activity) {
			this.activity = activity;
		}

		/**
		 * Must be called before each load, so that onBitmapLoaded pairs the bitmap with the uri it
		 * came from.
		 */
		void setUri(Uri uri) {
			this.uri = uri;
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			// Picasso delivers this callback on the main thread, so the compression in
			// compressAndUpload runs there too.
			activity.compressAndUpload(bitmap, uri);
		}

		@Override
		public void onBitmapFailed(Drawable errorDrawable) {
		}

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
		}
	}

	/** Uploads the compressed image under the slot's tag (idpic1, idpic2, addresspic). */
	static class UploadImageTask extends AsyncTask<Void, Void, BaseResult> {
		private final PersonalDataActivity activity;
		private final String tag;
		private final byte[] image;

		UploadImageTask(PersonalDataActivity activity, ByteArrayOutputStream outputStream) {
			this.activity = activity;
			this.tag = activity.uploadTag;
			// The image bytes are copied out of the stream here, at construction time.
			this.image = outputStream.toByteArray();
		}

		@Override
		protected BaseResult doInBackground(Void... params) {
			try {
				// The image is sent Base64-encoded without line breaks, together with the slot
				// tag.
				return new UsOpenRequest<BaseResult>("image", true, BaseResult.class).param("tag", tag)
						.param("image", Base64.encodeToString(image, Base64.NO_WRAP)).execute(Request.Origin.NET);
			} catch (IOException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(BaseResult result) {
			// Success shows nothing. A null result means an IOException and shows the no-network
			// toast; otherwise the server's message is shown.
			if (result == null || result.code != 0) {
				Toast.makeText(activity, result == null ? "当前没有可用网络，请检查网络设置" : result.msg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** Saves step 3 (usUser) and opens the identity step. */
	static class SubmitAccountTask extends AsyncTask<Void, Void, UsAccount> {
		private final PersonalDataActivity activity;

		SubmitAccountTask(PersonalDataActivity activity) {
			this.activity = activity;
		}

		@Override
		protected UsAccount doInBackground(Void... params) {
			// Reads the usUser that submitAccount filled just before this task started.
			UsUser u = activity.usUser;
			try {
				return new UsOpenRequest<UsAccount>("profile", true, UsAccount.class).param("mobile", u.getMobile())
						.param("countryId", u.getCountryId()).param("countryName", u.getCountryName())
						.param("lastNameZh", u.getLastNameZh()).param("firstNameZh", u.getFirstNameZh())
						.param("lastNameEn", u.getLastNameEn()).param("firstNameEn", u.getFirstNameEn())
						.param("gender", u.getGender()).param("dob", u.getDob()).param("idNo", u.getIdNo())
						.param("address", u.getAddress()).execute(Request.Origin.NET);
			} catch (IOException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(UsAccount result) {
			activity.startaccount_progress.setVisibility(View.GONE);
			if (result != null && result.code == 0) {
				Intent intent = new Intent(activity, IdentityInformationActivity.class);
				// The server's steps value is passed on, so the next screen knows which steps are
				// already saved.
				intent.putExtra("steps", result.steps);
				intent.putExtra("mobile", activity.mobile);
				activity.startActivity(intent);
			} else {
				Toast.makeText(activity, result == null ? "当前没有可用网络，请检查网络设置" : result.msg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	static class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {
		private final PersonalDataActivity activity;

		GenderCheckListener(PersonalDataActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Any button other than the girl button maps to "M".
			activity.gender = checkedId == activity.persinal_data_gender_girl.getId() ? "F" : "M";
		}
	}

	/** Save is enabled while both spellings hold text. */
	static class SpellingTextWatcher implements TextWatcher {
		private final PersonalDataActivity activity;

		SpellingTextWatcher(PersonalDataActivity activity, EditText editText) {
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
			// Both fields are checked whichever one changed, so clearing either one disables Save.
			activity.findViewById(R.id.startaccount_save).setEnabled(!TextUtils.isEmpty(activity.persinal_data_surname_spelling.getText())
					&& !TextUtils.isEmpty(activity.persinal_data_name_spelling.getText()));
		}
	}

	static class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
		private final PersonalDataActivity activity;

		BirthDateSetListener(PersonalDataActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			activity.birthYear = year;
			activity.birthMonth = month;
			activity.birthDay = dayOfMonth;
			// Example: year 1985, month 0, day 7 gives "1985-01-07"; the month is shifted by one
			// because DatePicker counts months from 0.
			activity.persinal_data_date.setText(String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth));
		}
	}

	static class DialogDismissListener implements View.OnClickListener {
		private final Dialog dialog;

		DialogDismissListener(PersonalDataActivity activity, Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
}
