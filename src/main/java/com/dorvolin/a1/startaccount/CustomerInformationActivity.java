/*
 * Collects and uploads a customer's personal details for account opening, then asks the server for
 * the next step. onCreate takes a CustomerInfo from the intent, prefills the form and starts three
 * network loaders: id 0 for the branch, 3 for occupations and 4 for educations. Each is retried
 * through restartLoader and closes the screen after repeated failures. The dictionaries fill two
 * drop-downs whose picks are held in oDict and eDict. Upload runs isNext, which copies the fields
 * into customerInfo, and then a confirm dialog starts loader 1. A reply with code "0" starts
 * loader 8, whose status string goes to Utility.optionStatus.
 */
package com.dorvolin.a1.startaccount;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.MyApplication;
import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.util.Utility;
import com.stock.rador.model.request.BeanParent;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.startaccount.Branch;
import com.stock.rador.model.request.startaccount.CustomerInfo;
import com.stock.rador.model.request.startaccount.Dict;
import com.stock.rador.model.request.startaccount.DictRequest;
import com.stock.rador.model.request.startaccount.GetBranchListRequest;
import com.stock.rador.model.request.startaccount.QueryStatusRequest;
import com.stock.rador.model.request.startaccount.UpDateCustomerInfoRequest;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class CustomerInformationActivity extends BaseActivity {
    @InjectView(R.id.customer_name)
    public EditText name; // 姓名
    @InjectView(R.id.customer_id)
    public EditText id; // 身份证号
    @InjectView(R.id.id_bdate)
    public EditText id_bdate; // 身份证有效期开始时间
    @InjectView(R.id.id_edate)
    public EditText id_edate; // 身份证有效期终止时间
    @InjectView(R.id.customer_id_address)
    public EditText id_addr; // 身份证地址
    @InjectView(R.id.customer_contact_address)
    public EditText addr; // 联系地址
    @InjectView(R.id.customer_id_birthday)
    public EditText birthday; // 出生日期
    @InjectView(R.id.customer_contact_zipcode)
    public EditText zipcode; // 邮政编码
    @InjectView(R.id.start_account)
    public TextView branch_name; // 营业部
    @InjectView(R.id.customer_education)
    private AutoCompleteTextView customer_education; // 学历
    @InjectView(R.id.customer_occupation)
    private AutoCompleteTextView customer_occupation; // 职业
    @InjectView(R.id.step_one)
    private TextView step_one;
    @InjectView(R.id.step_three)
    private TextView step_three;
    @InjectView(R.id.progress_bar)
    private ProgressBar progress_bar;

    /**
     * Read from the intent in onCreate and changed in place by isNext and the upload loader; every
     * loader builds its request from its trade type and mobile, so the loaders need this extra to
     * be present.
     */
    public CustomerInfo customerInfo;

    /**
     * Counts failed branch replies: while it is 0 to 5 the branch load is restarted, six restarts
     * in all, and once it exceeds 5 the server's message is shown and the screen closes.
     */
    public int getci = 0;

    public String entry = "";
    public String occupationEntry = "1015";  //职业数据字典表示
    public String educationEntry = "1014"; //学历数据字典表示

    /**
     * Start as fresh Dict objects and are replaced by the item the user picks; isNext treats a
     * null dict entry as not chosen yet, and their subentries are what the upload sends.
     */
    Dict oDict = new Dict();
    Dict eDict = new Dict();// 获取选中的职业和学历数据字典
    /**
     * Failure counters for the occupation and education loads; each is shared by the null-result
     * path in the loader callback and the bad-code path in convertOPTList or convertEDTList, so
     * both kinds of failure count toward the same limit.
     */
    int oci = 0;
    int eci = 0;
    public Branch mBranch;// 获取营业部信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_information_layout);
        // Registered with the application here and removed again in onDestroy.
        MyApplication.getInstance().addActivity(this);
        // Marks step one of the progress indicator as the current step.
        step_one.setTextColor(getResources().getColor(R.color.red));
        step_three.setTextColor(getResources().getColor(R.color.black3));
        // The loaders started below read trade type and mobile from this object when they create
        // their requests.
        customerInfo = (CustomerInfo) getIntent().getSerializableExtra("customerInfo");
        progress_bar.setVisibility(View.VISIBLE);
        // The drop-downs stay hidden until their dictionary arrives; convertOPTList and
        // convertEDTList make them visible.
        customer_education.setVisibility(View.GONE);
        customer_occupation.setVisibility(View.GONE);
        // restartLoader discards any loader already under the same id, which lets the retries
        // further down reuse ids 0, 3 and 4 to send a fresh request.
        getSupportLoaderManager().restartLoader(0, null, getBranchListLoader);// 获取营业部信息
        getSupportLoaderManager().restartLoader(3, null, getOccupationDictionariesLoader);// 获取职业
        getSupportLoaderManager().restartLoader(4, null, getEducationDictionariesLoader);// 获取学历
        setTextContent();
        // Both buttons are handled in onClick below.
        findViewById(R.id.btn_upload).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
    }

    /**
     * Prefills the form from the intent's CustomerInfo; with no extra the fields stay empty.
     */
    public void setTextContent() {
        if (customerInfo != null) {
            name.setText(customerInfo.getName());
            id.setText(customerInfo.getId());
            id_bdate.setText(customerInfo.getId_bdate());
            id_edate.setText(customerInfo.getId_edate());
            id_addr.setText(customerInfo.getId_addr());
            addr.setText(customerInfo.getAddr());
            birthday.setText(customerInfo.getBirthday());
            zipcode.setText(customerInfo.getZipcode());
        }
    }

    // 职业
    private void convertOPTList(final List<Dict> dicts) {
    	// Expects a non-empty list: the first element's code decides whether the whole list is
    	// usable, "0" meaning success. Runs when the loader finishes and again after each pick.
    	customer_occupation.setVisibility(View.VISIBLE);
    	// A tap on the field toggles the drop-down in onClick, so the list can be opened without
    	// typing.
    	customer_occupation.setOnClickListener(this);
        if (dicts.get(0).getCode().equals("0")) {
            // olist mirrors dicts index for index, which the item listener relies on to map a
            // chosen prompt back to its Dict.
            final List<String> olist = new ArrayList<String>();
            for (Dict dict : dicts) {
                olist.add(dict.getDictPrompt());
            }
            ArrayAdapter<String> occupationAdapter = new ArrayAdapter<String>(this, R.layout.comment_stock_item, olist);
            customer_occupation.setAdapter(occupationAdapter);
            
            customer_occupation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// position indexes the possibly filtered list, so the chosen prompt is looked
					// up in the full list.
					oDict = dicts.get(olist.indexOf(customer_occupation.getAdapter().getItem(position)));
	                customer_occupation.setText(oDict.getDictPrompt());
	                // setText filters the current adapter down to the chosen text. Rebuilding the
	                // adapter and listener brings back the full list.
	                convertOPTList(dicts);
				}

			});
        } else {
            // Retries while oci is 0 to 5; the seventh bad reply shows the server's message and
            // closes the screen.
            if (oci > 5) {
                Toast.makeText(this, dicts.get(0).getMsg(), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                entry = occupationEntry;
                getSupportLoaderManager().restartLoader(3, null, getOccupationDictionariesLoader);
            }
            oci++;
        }
    }

    // 学历
    private void convertEDTList(final List<Dict> dicts) {
    	// Same flow as convertOPTList, for the education dictionary, eDict and the counter eci.
    	customer_education.setVisibility(View.VISIBLE);
    	customer_education.setOnClickListener(this);
        if (dicts.get(0).getCode().equals("0")) {
            final List<String> elist = new ArrayList<String>();
            for (Dict dict : dicts) {
                elist.add(dict.getDictPrompt());
            }
            ArrayAdapter<String> eccupationAdapter = new ArrayAdapter<String>(this, R.layout.comment_stock_item, elist);
            customer_education.setAdapter(eccupationAdapter);
            customer_education.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Same full-list lookup and adapter rebuild as in the occupation listener.
					eDict = dicts.get(elist.indexOf(customer_education.getAdapter().getItem(position)));
	                customer_education.setText(eDict.getDictPrompt());
	                convertEDTList(dicts);
				}
            });// 选中某项时调用
        } else {
            // Retries up to six times, sharing eci with the null-result path in
            // getEducationDictionariesLoader.
            if (eci > 5) {
                Toast.makeText(this, dicts.get(0).getMsg(), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                entry = educationEntry;
                getSupportLoaderManager().restartLoader(4, null, getEducationDictionariesLoader);
            }
            eci++;
        }
    }

    //检查姓名等基础信息是否为空
    private Boolean isNext() {
        // Returns true only when the branch and both picks are loaded and all eight fields are
        // non-empty. The checks run in the order name, ID, validity start, validity end, ID
        // address, contact address, zip code, birthday, and stop at the first empty one with a
        // toast naming it.
        Boolean b = false;
        // Shows the loading message until the branch has arrived and both dictionary picks carry
        // an entry.
        if (mBranch == null || oDict.getDictEntry() == null || eDict.getDictEntry() == null) {
            Toast.makeText(CustomerInformationActivity.this, "数据加载中请稍后...", Toast.LENGTH_SHORT).show();
        } else {
            if (name.getText().toString() != null && !name.getText().toString().equals("")) { // 姓名
                // Each field is written into customerInfo as soon as it passes, so a failure
                // further down leaves earlier fields already updated. Example: with name and ID
                // filled and validity start empty, name and ID are copied, the start-date toast
                // shows, and the method returns false.
                customerInfo.setName(name.getText().toString());
                if (id.getText().toString() != null && !id.getText().toString().equals("")) {// 身份证号
                    customerInfo.setId(id.getText().toString());
                    if (id_bdate.getText().toString() != null && !id_bdate.getText().toString().equals("")) {//有效期起始时间
                        customerInfo.setId_bdate(id_bdate.getText().toString());
                        if (id_edate.getText().toString() != null && !id_edate.getText().toString().equals("")) {// 有效期终止时间
                            customerInfo.setId_edate(id_edate.getText().toString());
                            if (id_addr.getText().toString() != null && !id_addr.getText().toString().equals("")) {// 身份证地址
                                customerInfo.setId_addr(id_addr.getText().toString());
                                if (addr.getText().toString() != null && !addr.getText().toString().equals("")) { // 联系地址
                                    customerInfo.setAddr(addr.getText().toString());
                                                if (!TextUtils.isEmpty(zipcode.getText())) {  //邮政编码
                                                    customerInfo.setZipcode(zipcode.getText().toString());
                                                    if (!TextUtils.isEmpty(birthday.getText())) {  // 出生日期
                                                        customerInfo.setBirthday(birthday.getText().toString());
                                                        b = true;
                                                    } else {
                                                        Toast.makeText(CustomerInformationActivity.this, "出生日期不能为空！", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(CustomerInformationActivity.this, "邮政编码不能为空！", Toast.LENGTH_SHORT).show();
                                                }
                                } else {
                                    Toast.makeText(CustomerInformationActivity.this, "联系地址不能为空！", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(CustomerInformationActivity.this, "证件地址不能为空！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(CustomerInformationActivity.this, "有效期终止时间不能为空！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(CustomerInformationActivity.this, "有效期起始时间不能为空！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CustomerInformationActivity.this, "身份证号不能为空！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(CustomerInformationActivity.this, "姓名不能为空！", Toast.LENGTH_SHORT).show();
            }
        }
        return b;
    }

    //上传确认对话框
    private void initAlertDialog() {
        // show() runs before setContentView because an AlertDialog builds its own layout when
        // first shown, which would replace content set earlier.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面,customer_alertdialog.xml文件中定义view内容
        window.setContentView(R.layout.customer_alertdialog);

        Button cancel = (Button) window.findViewById(R.id.customer_dialog_negitive);
        final Button ok = (Button) window.findViewById(R.id.customer_dialog_positive);
        TextView tvPrice = (TextView) window.findViewById(R.id.customer_alertdialog_tvprice);
        TextView tvNum = (TextView) window.findViewById(R.id.customer_alertdialog_tvnum);
        // Echoes the name and ID number that isNext has just copied into customerInfo, for the
        // user to confirm.
        tvPrice.setText(customerInfo.getName());
        tvNum.setText(customerInfo.getId());

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ok.setSelected(false);
                // Loader 1 sends customerInfo with the chosen subentries; the dialog closes
                // without waiting for the reply.
                getSupportLoaderManager().restartLoader(1, null, upDateCustomerInformationLoader);
                dlg.cancel();

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    private LoaderManager.LoaderCallbacks getEducationDictionariesLoader = new LoaderManager.LoaderCallbacks<List<Dict>>() {
        @Override
        public Loader<List<Dict>> onCreateLoader(int i, Bundle bundle) {
            // Built again on every restart, so each retry sends a new request with the current
            // trade type and mobile.
            return new RequestLoader<List<Dict>>(CustomerInformationActivity.this, new DictRequest(educationEntry, customerInfo.getTrade_type(),customerInfo.getMobile()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<List<Dict>> listLoader, List<Dict> dicts) {
            if (dicts != null) {
                convertEDTList(dicts);
            } else {
                // A null education result counts toward eci, the education counter (six retries).
                if (eci > 5) {
                    Toast.makeText(CustomerInformationActivity.this, "请连接WIFI或4G后重试", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    getSupportLoaderManager().restartLoader(4, null, getEducationDictionariesLoader);
                }
                eci++;
            }
        }

        @Override
        public void onLoaderReset(Loader<List<Dict>> listLoader) {
        }
    };

    private LoaderManager.LoaderCallbacks getOccupationDictionariesLoader = new LoaderManager.LoaderCallbacks<List<Dict>>() {
        @Override
        public Loader<List<Dict>> onCreateLoader(int i, Bundle bundle) {
            return new RequestLoader<List<Dict>>(CustomerInformationActivity.this, new DictRequest(occupationEntry, customerInfo.getTrade_type(),customerInfo.getMobile()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<List<Dict>> listLoader, List<Dict> dicts) {
            if (dicts != null) {
            	convertOPTList(dicts);
            } else {
                // Same six-retry rule as the education loader, counted on oci.
                if (oci > 5) {
                    Toast.makeText(CustomerInformationActivity.this, "请连接WIFI或4G后重试", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    getSupportLoaderManager().restartLoader(3, null, getOccupationDictionariesLoader);
                }
                oci++;
            }
        }

        @Override
        public void onLoaderReset(Loader<List<Dict>> listLoader) {
        }
    };


    private LoaderManager.LoaderCallbacks getBranchListLoader = new LoaderManager.LoaderCallbacks<List<Branch>>() {
        @Override
        public Loader<List<Branch>> onCreateLoader(int i, Bundle bundle) {
            // Also needs the logged-in user from userCenter, whose uid goes into the branch
            // request.
            return new RequestLoader<List<Branch>>(CustomerInformationActivity.this, new GetBranchListRequest(customerInfo.getTrade_type(), userCenter.getLoginUser().getUid(),customerInfo.getMobile()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<List<Branch>> listLoader, List<Branch> branchs) {
            if (branchs != null) {
                // Only the first branch in the list is used, and its code "0" marks success.
                mBranch = branchs.get(0);
                if (mBranch.getCode().equals("0")) {
                    progress_bar.setVisibility(View.GONE);
                    branch_name.setVisibility(View.VISIBLE);
                    branch_name.setText(mBranch.getBranch_name());
                } else {
                    // Bad codes are retried like the dictionary loads, counted on getci.
                    if (getci > 5) {
                        Toast.makeText(CustomerInformationActivity.this, mBranch.getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        getSupportLoaderManager().restartLoader(0, null, getBranchListLoader);
                    }
                    getci++;
                }
            } else {
                // A null list closes the screen at once with no retry, unlike the dictionary
                // loads.
                Toast.makeText(CustomerInformationActivity.this, "WIFI或4G网络已断开，请重设", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        public void onLoaderReset(Loader<List<Branch>> listLoader) {
        }
    };
    
    private LoaderManager.LoaderCallbacks<BeanParent> upDateCustomerInformationLoader = new LoaderManager.LoaderCallbacks<BeanParent>() {

        @Override
        public Loader<BeanParent> onCreateLoader(int id, Bundle args) {
            if (customerInfo != null) {
                // Stamps the branch number on customerInfo before building the request; isNext
                // required mBranch before the dialog that starts this loader could open.
                customerInfo.setBranch_no(mBranch.getBranch_no());
                return new RequestLoader<BeanParent>(CustomerInformationActivity.this, new UpDateCustomerInfoRequest(
                        customerInfo.getTrade_type(), customerInfo.getCookie(), customerInfo.getClient_id(), customerInfo.getMobile(),customerInfo,oDict.getSubentry(),eDict.getSubentry()), Request.Origin.NET);
            } else {
                Toast.makeText(CustomerInformationActivity.this, customerInfo.getMsg(), Toast.LENGTH_SHORT).show();
                return null;
            }
        }

        @Override
        public void onLoadFinished(Loader<BeanParent> loader, BeanParent data) {
            if (data != null) {
                // On code "0" the status query (loader 8) decides where the user goes next; any
                // other code shows the server's message and leaves the form open for another try.
                if (data.getCode().equals("0")) {
                	Toast.makeText(CustomerInformationActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                	getSupportLoaderManager().restartLoader(8, null, queryStatuLoader);
                } else {
                    Toast.makeText(CustomerInformationActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
            	Toast.makeText(CustomerInformationActivity.this, "WIFI或4G网络已断开，请重设", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<BeanParent> loader) {

        }
    };
    
    private LoaderManager.LoaderCallbacks<String> queryStatuLoader = new LoaderManager.LoaderCallbacks<String>() {

		@Override
		public Loader<String> onCreateLoader(int id, Bundle args) {
		    // The progress bar shows during the status query and is hidden in onLoadFinished
		    // whatever the result.
		    progress_bar.setVisibility(View.VISIBLE);
			return new RequestLoader<String>(CustomerInformationActivity.this, new QueryStatusRequest(
					customerInfo.getClient_id(), customerInfo.getCookie(), customerInfo.getTrade_type(),customerInfo.getMobile()), Request.Origin.NET);
		}

		@Override
		public void onLoadFinished(final Loader<String> loader, final String data) {
			progress_bar.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(data)) {
				// Sets branch_no again, then hands the status string, this activity and
				// customerInfo to Utility.optionStatus.
				customerInfo.setBranch_no(mBranch.getBranch_no());
				Utility.optionStatus(data, CustomerInformationActivity.this, customerInfo);
			} else {
				Toast.makeText(CustomerInformationActivity.this, "本步骤操作失败，请重新操作", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onLoaderReset(final Loader<String> loader) {
		}
	};

    /**
     * Besides the two buttons, handles taps on the two drop-down fields, whose listeners
     * convertOPTList and convertEDTList register.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_upload) {
            if (isNext()) {
            	// Even after isNext passes, both drop-down texts must be non-empty; clearing a
            	// field's text after a pick stops the upload here although oDict or eDict still
            	// holds the pick.
            	if (!TextUtils.isEmpty(customer_education.getText()) && (!TextUtils.isEmpty(customer_occupation.getText()))) {

            		initAlertDialog();
				} else {
					Toast.makeText(CustomerInformationActivity.this, "请完成信息填写", Toast.LENGTH_SHORT).show();
				}
            }
        } else if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.customer_education) {// 学历
    		// Each tap toggles the list open or closed.
    		if (customer_education.isPopupShowing()) {
    			customer_education.dismissDropDown();
			} else {
				customer_education.showDropDown();
			}
		} else if (v.getId() == R.id.customer_occupation) {//职业
        	if (customer_occupation.isPopupShowing()) {
        		customer_occupation.dismissDropDown();
			} else {
				customer_occupation.showDropDown();
			}
		}
    }

    

}
