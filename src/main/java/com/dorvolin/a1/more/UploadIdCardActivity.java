/*
 * Handles the ID-card step of account opening. The user picks or shoots a front, back and handheld
 * head photo; the two card sides are sent for recognition and then uploaded, and the head photo is
 * uploaded directly. Picked images reach onActivityResult, which shows a preview. Card sides then
 * pass through Picasso, which applies the reported rotation, into the shared ImageTarget. Its
 * callback calls discernIdCard, which merges recognized fields into mCustomerInfo and then calls
 * uploadImage. Both steps run on AsyncTasks and set boolean flags that the next button checks
 * before starting the status query, while the agreement list loads at start.
 */
package com.dorvolin.a1.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.MyApplication;
import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.CommonWebActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.util.Utility;
import com.google.inject.Inject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.startaccount.AgreeAgreementRequest;
import com.stock.rador.model.request.startaccount.AgreeMent;
import com.stock.rador.model.request.startaccount.AgreementContentRequest;
import com.stock.rador.model.request.startaccount.AgreementListRequest;
import com.stock.rador.model.request.startaccount.CustomerInfo;
import com.stock.rador.model.request.startaccount.DiscernIDCardReqeust;
import com.stock.rador.model.request.startaccount.QueryStatusRequest;
import com.stock.rador.model.request.startaccount.UploadIDCardRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import roboguice.inject.InjectView;
import roboguice.util.Ln;

/**
 * The activity registers itself with the application's activity list in onCreate and removes
 * itself in onDestroy. trade_type, client_id, mobile and cookie are read from the launching intent
 * and passed into every request below; getStringExtra leaves a field null when the extra is
 * absent.
 */
public class UploadIdCardActivity extends BaseActivity {
    /**
     * Request codes for startActivityForResult, routed back through onActivityResult; they are
     * separate from the image type strings sent to the server.
     */
    private static final int REQUEST_FRONT_IMAGE = 1;
    private static final int REQUEST_BEHIND_IMAGE = 2;
    private static final int REQUEST_HEAD_IMAGE = 3;
    private String imageType;// 1:为正面照 2：为反面照 4：为手持头像照

    @InjectView(R.id.update_front_image)
    private ImageView frontImage;
    @InjectView(R.id.update_behind_image)
    private ImageView behindImage;
    @InjectView(R.id.update_header_image)
    private ImageView headerImage;
    private CheckBox checkBox;
    @InjectView(R.id.update_progress)
    private ProgressBar updateProgress;

    private Uri frontImageUri;
    private Uri behindImageUri;
    private Uri headerUri;

    /**
     * Set only when recognition succeeds. An empty id_bdate in the result sets frontRecon, and any
     * other result sets behindRecon.
     */
    private boolean frontRecon;
    private boolean behindRecon;
    /**
     * Set only by uploadImage on a zero result code and never cleared, so re-picking a photo after
     * a successful upload keeps its flag true.
     */
    private boolean frontUp;
    private boolean behindUp;
    private boolean headUp;

    /**
     * Collects fields from both recognition results plus the session values, and is later handed
     * to Utility.optionStatus.
     */
    private CustomerInfo mCustomerInfo;
    /**
     * Stays null until the agreement list loader returns a non-empty list; tv_check and the
     * content loader depend on it.
     */
    private List<AgreeMent> mAgreeMents;

    @Inject
    private Picasso picasso;

    /**
     * One target is reused for every card side; each updateImage call overwrites its tag and uri,
     * so the callback reads whichever values were set last.
     */
    private ImageTarget target;

    public String trade_type;
    public String client_id;
    public String mobile;
    public String cookie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_id_card_activity);
        MyApplication.getInstance().addActivity(this);
        mCustomerInfo = new CustomerInfo();
        trade_type = getIntent().getStringExtra("trade_type");
        client_id = getIntent().getStringExtra("client_id");
        mobile = getIntent().getStringExtra("mobile");
        cookie = getIntent().getStringExtra("cookie");
        target = new ImageTarget();
        initView();
        initListener();
        // Loader id 1 fetches the agreement list; restartLoader discards any earlier loader with
        // that id so a fresh request runs.
        getSupportLoaderManager().restartLoader(1, null, agreeLoader);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
    }

    public void initView() {
        findViewById(R.id.update_front_image).setOnClickListener(this);
        findViewById(R.id.update_behind_image).setOnClickListener(this);
        findViewById(R.id.update_header_image).setOnClickListener(this);
        ((TextView) findViewById(R.id.step_one)).setTextColor(Color.RED);
        findViewById(R.id.tv_check).setOnClickListener(this);
        // checkBox is looked up here rather than injected, so initView must run before any click
        // reaches btn_next, which reads it.
        checkBox = (CheckBox) findViewById(R.id.check_agree);
    }

    public void initListener() {
        this.findViewById(R.id.btn_next).setOnClickListener(this);
        this.findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a data Uri is ignored, leaving the previous
        // preview, Uri and flags unchanged.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            final Uri uri = data.getData();
            final String path = Utility.getPath(this, uri);
            // Defaults to 0 when the result carries no "rotation" extra, as with a gallery pick.
            int rotation = data.getIntExtra("rotation", 0);
            switch (requestCode) {
                case REQUEST_FRONT_IMAGE:
                    try {
                        frontImageUri = uri;
                        // This bitmap is only the on-screen preview, bounded to 672x417; the
                        // bitmap that is recognized and uploaded comes from the Picasso load in
                        // updateImage.
                        Bitmap bitmap = Utility.getResizedImage(path, null, 672, 417);
                        frontImage.setImageBitmap(bitmap);
                        imageType = UploadIDCardRequest.TYPE_FRONT;
                        // updateImage's third parameter, named path, receives this type string,
                        // which the target later uses to choose recognition or upload.
                        updateImage(rotation, uri, imageType);
                    } catch (Error e) {
                        System.out.print(e.getMessage());
                    }
                    break;
                case REQUEST_BEHIND_IMAGE:
                    behindImageUri = uri;
                    behindImage.setImageBitmap(Utility.getResizedImage(path, null, 672, 417));
                    imageType = UploadIDCardRequest.TYPE_BEHIND;
                    updateImage(rotation, uri, imageType);
                    break;
                case REQUEST_HEAD_IMAGE:
                    headerUri = uri;
                    // The head photo skips Picasso and recognition, so the rotation extra is not
                    // applied to it. It is previewed at 184x207 and uploaded at 552x621, three
                    // times each bound.
                    headerImage.setImageBitmap(Utility.getResizedImage(path, null, 184, 207));
                    imageType = "4";
                    uploadImage(Utility.getResizedImage(path, null, 552, 621), "4");
                    break;
            }
        }

    }

    /**
     * Compresses the bitmap as JPEG at quality 75 on the calling thread, before the task starts,
     * so the background step only reads the finished bytes. An IOException yields a null result
     * and the failure toast, and nothing is uploaded.
     */
    private void discernIdCard(final Bitmap bitmap, Uri uri, final String imageType) {
        final Bitmap resizeBitmap = Bitmap.createBitmap(bitmap);
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
        new AsyncTask<Void, Void, CustomerInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                updateProgress.setVisibility(View.VISIBLE);
            }

            @Override
            protected CustomerInfo doInBackground(Void... params) {
                CustomerInfo customerInfo = null;
                try {
                    customerInfo = new DiscernIDCardReqeust(byteArrayOutputStream.toByteArray(), client_id, trade_type, mobile, imageType, cookie).execute(Request.Origin.NET);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return customerInfo;
            }

            @Override
            protected void onPostExecute(CustomerInfo customerInfo) {
                updateProgress.setVisibility(View.GONE);
                if (customerInfo != null) {
                    Toast.makeText(UploadIdCardActivity.this, "身份证识别成功", Toast.LENGTH_SHORT).show();
                    // The result is treated as the front side when it has no id begin date. Only
                    // then are the address, name and id fields copied and the session values
                    // stamped. Otherwise only the validity dates and issuing agency are copied, so
                    // the two sides fill separate fields of mCustomerInfo.
                    if (TextUtils.isEmpty(customerInfo.getId_bdate())) {
                        frontRecon = true;
                        mCustomerInfo.setId_addr(customerInfo.getId_addr());
                        mCustomerInfo.setBirthday(customerInfo.getBirthday());
                        mCustomerInfo.setGender(customerInfo.getGender());
                        mCustomerInfo.setName(customerInfo.getName());
                        mCustomerInfo.setId(customerInfo.getId());
                        mCustomerInfo.setZipcode(customerInfo.getZipcode());
                        mCustomerInfo.setCookie(cookie);
                        mCustomerInfo.setTrade_type(trade_type);
                        mCustomerInfo.setClient_id(client_id);
                        mCustomerInfo.setMobile(mobile);
                    } else {
                        behindRecon = true;
                        mCustomerInfo.setId_bdate(customerInfo.getId_bdate());
                        mCustomerInfo.setId_edate(customerInfo.getId_edate());
                        mCustomerInfo.setId_agcy(customerInfo.getId_agcy());
                    }
                    // The original Picasso bitmap is uploaded, not the quality-75 bytes;
                    // uploadImage compresses it again at quality 20.
                    uploadImage(bitmap, imageType);
                } else {
                    Toast.makeText(UploadIdCardActivity.this, "身份证识别失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * A null uri skips the load entirely. The target's tag and uri must be set before load,
     * because the Picasso callback reads them. rotation is in degrees, as passed to Picasso's
     * rotate.
     */
    private void updateImage(int rotation, Uri uri, String path) {
        if (uri != null) {
            target.setImageType(path);
            target.setUri(uri);
            picasso.load(uri).rotate(rotation).into(target);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.update_front_image:
                showChoiceDialog(REQUEST_FRONT_IMAGE, false, false);
                break;
            case R.id.update_behind_image:
                showChoiceDialog(REQUEST_BEHIND_IMAGE, false, false);
                break;
            case R.id.update_header_image:
                showChoiceDialog(REQUEST_HEAD_IMAGE, true, true);
                break;
            case R.id.btn_next:
                // The checks run in this order, and the first one that fails shows its toast and
                // returns, so only a fully completed form starts the status query.
                if (!checkBox.isChecked()) {
                    Toast.makeText(UploadIdCardActivity.this, "请签署协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This passes when either side's key field is present; the next check requires
                // both sides to have been recognized.
                if (TextUtils.isEmpty(mCustomerInfo.getId_addr()) && TextUtils.isEmpty(mCustomerInfo.getId_bdate())) {
                    Toast.makeText(UploadIdCardActivity.this, "身份证识别失败，请重新识别", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!frontRecon || !behindRecon) {
                    Toast.makeText(UploadIdCardActivity.this, "身份证识别失败，请重新拍摄", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The same type-to-flag mapping as uploadImage applies here. For example, if only
                // the head upload returned code 0, headUp is true but frontUp and behindUp stay
                // false, and this toast is shown.
                if (!headUp || !behindUp || !frontUp) {
                    Toast.makeText(UploadIdCardActivity.this, "请确认身份证和用户头像是否上传成功", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Loader id 8 runs the status query, and restartLoader ensures a new request on
                // every tap.
                getSupportLoaderManager().restartLoader(8, null, queryStatuLoader);
                break;
            case R.id.tv_check:
                // The content request reads mAgreeMents.get(0), so it starts only once the list is
                // non-empty.
                if (!CollectionUtils.isEmpty(mAgreeMents)) {
                    getSupportLoaderManager().restartLoader(0, null, agreementContentLoader);
                }
                break;
            default:
        }
    }

    private LoaderManager.LoaderCallbacks<AgreeMent> agreementContentLoader = new LoaderManager.LoaderCallbacks<AgreeMent>() {
        @Override
        public Loader<AgreeMent> onCreateLoader(int id, Bundle args) {
            // Only the first agreement's id is requested, even when the list holds several.
            return new RequestLoader<AgreeMent>(UploadIdCardActivity.this, new AgreementContentRequest(cookie, trade_type, mAgreeMents.get(0).getId(), mobile), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<AgreeMent> loader, AgreeMent data) {
            // A null result opens nothing; otherwise the agreement content is passed as the
            // "content" extra to the web activity.
            if (data != null) {
                Intent intent = new Intent(UploadIdCardActivity.this, CommonWebActivity.class);
                intent.putExtra("content", data.getContent());
                startActivity(intent);
            }
        }

        @Override
        public void onLoaderReset(Loader<AgreeMent> loader) {

        }
    };

    /**
     * Compresses at JPEG quality 20 and logs the byte count before the background request. A
     * non-zero code shows the server's message. A null result, from an IOException, shows nothing
     * and sets no flag. On code 0, type "4" sets headUp, "2" sets frontUp and "1" sets behindUp.
     */
    private void uploadImage(final Bitmap bitmap, final String type) {
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap);
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 20, byteArrayOutputStream);
        Log.e("Bitmap", byteArrayOutputStream.size() + "");
        new AsyncTask<Void, Void, BaseResult>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                updateProgress.setVisibility(View.VISIBLE);
            }

            @Override
            protected BaseResult doInBackground(Void... params) {
                BaseResult baseResult = null;
                try {
                    baseResult = new UploadIDCardRequest(byteArrayOutputStream.toByteArray(), client_id, trade_type, mobile, type, cookie).execute(Request.Origin.NET);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return baseResult;
            }

            @Override
            protected void onPostExecute(BaseResult baseResult) {
                updateProgress.setVisibility(View.GONE);
                if (baseResult != null && baseResult.getCode() != 0) {
                    Toast.makeText(UploadIdCardActivity.this, baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (baseResult != null && baseResult.getCode() == 0 && "4".equals(type)) {
                    headUp = true;
                } else if (baseResult != null && baseResult.getCode() == 0 && "2".equals(type)) {
                    frontUp = true;
                } else if (baseResult != null && baseResult.getCode() == 0 && "1".equals(type)) {
                    behindUp = true;
                }
            }
        }.execute();
    }

    private void showChoiceDialog(final int requestCode, final boolean useFrontCamera, final boolean rotate) {
        final View updateView = getLayoutInflater().inflate(R.layout.choose_pic_layout, null);
        final Dialog dialog = new AlertDialog.Builder(this).setView(updateView).show();
        updateView.findViewById(R.id.choose_from_camre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UploadIdCardActivity.this, TakePicActivity.class);
                intent.putExtra("front_camera", useFrontCamera);
                intent.putExtra("rotate", rotate);
                startActivityForResult(intent, requestCode);
                if (dialog != null) dialog.dismiss();
            }
        });
        updateView.findViewById(R.id.choose_from_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, requestCode);
                if (dialog != null) dialog.dismiss();
            }
        });
    }

    private LoaderManager.LoaderCallbacks<String> agreeagreementLoader = new LoaderManager.LoaderCallbacks<String>() {
        @Override
        public Loader<String> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<String>(UploadIdCardActivity.this, new AgreeAgreementRequest(cookie, trade_type, mAgreeMents, mobile, client_id), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String data) {
            if (!TextUtils.isEmpty(data)) {
                Toast.makeText(UploadIdCardActivity.this, data, Toast.LENGTH_SHORT).show();
            } else {
                getSupportLoaderManager().restartLoader(2, null, agreeagreementLoader);
            }
        }

        @Override
        public void onLoaderReset(Loader<String> loader) {

        }
    };


    private int agreeRetryCount;

    private LoaderManager.LoaderCallbacks<List<AgreeMent>> agreeLoader = new LoaderManager.LoaderCallbacks<List<AgreeMent>>() {
        @Override
        public Loader<List<AgreeMent>> onCreateLoader(int id, Bundle args) {
            // The list request uses the fixed arguments "21" and "-1" alongside the session
            // fields.
            return new RequestLoader<List<AgreeMent>>(UploadIdCardActivity.this, new AgreementListRequest(cookie, trade_type, "21", mobile, "-1"), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<List<AgreeMent>> loader, List<AgreeMent> data) {
            // A null or empty list restarts the same loader, up to 5 times; mAgreeMents stays null
            // meanwhile.
            if (CollectionUtils.isEmpty(data)) {
                // The post-increment admits counts 0 through 4, so after the first load up to five
                // restarts follow, six requests in all. The count is never reset, so later empty
                // results never trigger a retry.
                if (agreeRetryCount++ < 5) {
                    getSupportLoaderManager().restartLoader(1, null, agreeLoader);
                }
            } else {
                mAgreeMents = data;
            }
        }

        @Override
        public void onLoaderReset(Loader<List<AgreeMent>> loader) {

        }
    };


    /**
     * The progress bar is shown when the loader is created and hidden when it finishes. A
     * non-empty response is passed with mCustomerInfo to Utility.optionStatus, while an empty one
     * only hides the progress.
     */
    private LoaderManager.LoaderCallbacks queryStatuLoader = new LoaderManager.LoaderCallbacks<String>() {
        @Override
        public Loader<String> onCreateLoader(int id, Bundle args) {
            updateProgress.setVisibility(View.VISIBLE);
            return new RequestLoader<String>(UploadIdCardActivity.this, new QueryStatusRequest(client_id, cookie, trade_type, mobile), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String data) {
            updateProgress.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(data)) {
                Utility.optionStatus(data, UploadIdCardActivity.this, mCustomerInfo);
            }
        }

        @Override
        public void onLoaderReset(Loader<String> loader) {

        }
    };

    /**
     * Receives the Picasso-loaded card image. A tag of "4" goes straight to upload and any other
     * tag goes to recognition first. A failed load only logs, so no recognition or upload follows
     * and the flags stay false.
     */
    private class ImageTarget implements Target {
        private String tag;
        private Uri uri;

        public void setImageType(String tag) {
            this.tag = tag;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if ("4".equals(tag)) {
                uploadImage(bitmap, tag);
            } else {
                discernIdCard(bitmap, uri, tag);
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            Ln.d("test");
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            Ln.d("test");
        }
    }


}
