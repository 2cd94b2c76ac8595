/*
 * Shows the logged-in user's profile, meaning nickname, description, avatar and bound phone, and
 * routes each row to the screen or action that edits it. Each onResume refills the name and
 * description from userCenter and restarts a loader that fetches the Profile from the network. The
 * loader stores the Profile, caches the phone in userCenter and shows a masked number. An avatar
 * change starts from a dialog offering the camera or the gallery. Either result is reduced to a
 * 300x300 bitmap and fed to target, which compresses it to JPEG and hands the bytes to ImageTask
 * for upload. On success the returned URL is saved in userCenter and shown as a circular image.
 * The camera's output Uri goes through the saved instance state so the photo can still be found if
 * the activity is recreated while the camera is open.
 */
package com.dorvolin.a1.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.ImageUtils;
import com.dorvolin.a1.more.BindPhoneActivity;
import com.dorvolin.a1.more.ChangePhoneActivity;
import com.dorvolin.a1.util.Utility;
import com.dorvolin.a1.view.CircleImageTransaction;
import com.google.inject.Inject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.Profile;
import com.stock.rador.model.request.account.ProfileRequest;
import com.stock.rador.model.request.user.UpdateUserNameRequest;
import com.stock.rador.model.request.user.UploadUserImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import roboguice.inject.InjectView;

public class ModifyUserActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.name)
    private TextView name;

    @InjectView(R.id.modify_user_phone)
    private TextView phoneContainer;

    @InjectView(R.id.modify_user_desc)
    private TextView descText;

    @InjectView(R.id.modify_user_name)
    private View nameContainer;

    @InjectView(R.id.progress_bar)
    private View progressBar;

    @InjectView(R.id.user_image)
    private ImageView userImage;

    @Inject
    private UserCenter userCenter;

    /**
     * Set by ModifyNameTask's constructor and cleared in its onPostExecute.
     */
    private boolean modifingName;

    /**
     * Assigned only in onLoadFinished when the loader delivers a non-null Profile; the phone row's
     * click handler reads its phone number.
     */
    private Profile profile;

    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private static final int PHOTO_REQUEST = 5;

    private static final int PIC_REQUEST = 6;

    /**
     * The file the camera app is asked to write to; it is saved and restored under IMAGE_URI
     * because the camera result can arrive in a recreated activity.
     */
    private Uri imageUri;

    @Inject
    private Picasso picasso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_user_layout);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.modify_user_image).setOnClickListener(this);
        findViewById(R.id.modify_user_desc).setOnClickListener(this);

        name.setText(userCenter.getLoginUser().getUserName());

        phoneContainer.setOnClickListener(this);

        nameContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // One tap sends several touch events (down, up); the nickname screen opens once, on up.
                if (event.getAction() != MotionEvent.ACTION_UP) return false;
                Intent intent=new Intent(ModifyUserActivity.this, ModifyNickActivity.class);
                startActivity(intent);
                return false;
            }
        });

        // The avatar is loaded only when a URL exists, drawn as a circle at 300x300, and falls
        // back to R.drawable.user_top on error.
        if (!TextUtils.isEmpty(userCenter.getLoginUser().getImageUrl())) {
            picasso.load(userCenter.getLoginUser().getImageUrl())
                    .transform(new CircleImageTransaction(20))
                    .resize(300, 300)
                    .error(R.drawable.user_top)
                    .centerCrop()
                    .into(userImage);
        }

        // Restores the camera target Uri written by onSaveInstanceState, so the PHOTO_REQUEST
        // branch can still find the captured file.
        if (savedInstanceState != null) {
            String url = savedInstanceState.getString(IMAGE_URI);
            if (!TextUtils.isEmpty(url)) {
                imageUri = Uri.parse(url);
            }
        }
    }

    /**
     * Hides the keyboard only when a focused view with a window token exists to hide it from.
     */
    private void hideInputMethod() {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.modify_user_image:
                showChoiceDialog();
                break;
            case R.id.modify_user_desc:
                Intent intent = new Intent(this, ModifyNameActivity.class);
                startActivity(intent);
                break;
            case R.id.modify_user_phone:
                // The phone row opens the bind screen when the loaded profile has no phone, and
                // the change screen otherwise.
                if (TextUtils.isEmpty(profile.getPhone())) {
                    startActivity(new Intent(this, BindPhoneActivity.class));
                } else {
                    startActivity(new Intent(this, ChangePhoneActivity.class));
                }
            default:
                break;
        }
    }

    private void showChoiceDialog() {

        View updateView = getLayoutInflater().inflate(R.layout.choose_pic_layout, null);
        // Both options start their own action and then dismiss this dialog.
        final Dialog dialog = new AlertDialog.Builder(this).setView(updateView).show();
        updateView.findViewById(R.id.choose_from_camre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFromPhoto();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        updateView.findViewById(R.id.choose_from_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFromPic();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void getFromPhoto() {

        // If no output Uri can be produced, the camera is not launched and nothing else happens.
        imageUri= ImageUtils.getOutputMediaFileUri("tmp_pic");
        if (imageUri != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, PHOTO_REQUEST);
        }
    }

    private String IMAGE_URI = "image_uri";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imageUri != null) {
            outState.putString(IMAGE_URI, imageUri.toString());
        }
    }

    private void getFromPic() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, PIC_REQUEST);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. The camera branch relies on the stored imageUri
        // rather than on data, while the gallery branch needs data to carry the Uri.
        if (resultCode == RESULT_OK) {
            if (requestCode == PHOTO_REQUEST && imageUri != null) {
                updateImage(imageUri);
            } else if (requestCode == PIC_REQUEST && data != null) {
                updateImageFromGellory(data.getData());
            }
        }
    }

    private void updateImageFromGellory(Uri imageUri) {
        if (imageUri != null) {
            // A gallery Uri is first resolved to a file path; when that yields null, the user gets
            // a toast and no upload starts.
            String path = Utility.getPath(this, imageUri);
            Log.d("ModifyUserActivity","pic path :" + path);
            if (path != null) {
                Bitmap bitmap = Utility.getResizedImage(path, null, 300, 300);
                // Calling target directly, with a null LoadedFrom, sends gallery and camera images
                // through the same compress-and-upload path.
                target.onBitmapLoaded(bitmap, null);
            } else {
                Toast.makeText(this,"路径为null",Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void updateImage(Uri imageUri) {
        if (imageUri != null) {
            // The Uri's path is used directly as a file path, so this branch depends on imageUri
            // pointing at a file.
            Bitmap bitmap = Utility.getResizedImage(imageUri.getPath(), null, 300, 300);
            target.onBitmapLoaded(bitmap, null);
        }
    }

    /**
     * Mirrors the nickname screen's task, but it sends the text of the name TextView and does not
     * close the screen on success.
     */
    private class ModifyNameTask extends AsyncTask<Void, Void, Integer> {
        private WeakReference<BaseActivity> activity;

        private ModifyNameTask(ModifyUserActivity modifyActivity) {
            activity = new WeakReference<BaseActivity>(modifyActivity);
            modifingName = true;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Integer result ;
            try {
                result = new UpdateUserNameRequest(userCenter.getLoginUser().getUid(),
                        userCenter.getLoginUser().getLoginKey(),
                        name.getText().toString()).execute(Request.Origin.NET);
            } catch (IOException e) {
                result = 0;
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Integer result) {
            modifingName = false;
            if (activity == null || activity.get() == null) {
                return;
            }
            if (activity.get().isFinishing()) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            if (result == null) {
                return;
            }
            // Codes 200 and 500 both count as success and 404 means the name is taken; 0 from an
            // IOException, like any other code, shows nothing.
            switch (result) {
                case 200:
                case 500:
                    Toast.makeText(getApplicationContext(), "更新成功", Toast.LENGTH_SHORT).show();
                    userCenter.setUserName(name.getText().toString());
                    break;
                case 404:
                    Toast.makeText(getApplicationContext(), "昵称被占用", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        name.setText(userCenter.getLoginUser().getUserName());
        descText.setText(userCenter.getLoginUser().getDesc());
        // restartLoader rather than initLoader, so every return to this screen fetches a fresh
        // Profile instead of reusing the last result.
        getSupportLoaderManager().restartLoader(21, null, profileLoader);
    }

    private LoaderManager.LoaderCallbacks<Profile> profileLoader = new LoaderManager.LoaderCallbacks<Profile>() {
        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            return new RequestLoader<Profile>(ModifyUserActivity.this, new ProfileRequest(ModifyUserActivity.this, String.valueOf(userCenter.getLoginUser().getUid())), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<Profile> loader, Profile data) {
            if (data != null) {
                // The phone section is made visible only once a profile has arrived.
                findViewById(R.id.profile_phone_container).setVisibility(View.VISIBLE);
                profile = data;
                userCenter.setPhone(data.getPhone());
                if (TextUtils.isEmpty(data.getPhone())) {
                    phoneContainer.setText("未绑定");
                    phoneContainer.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    // Keeps the first three and the last four characters around "****"; for
                    // example, "12345678901" becomes "123****8901".
                    String first3 = data.getPhone().substring(0,3);
                    String last3 = data.getPhone().substring(7, 11);
                    phoneContainer.setText(first3 + "****" + last3);
                    phoneContainer.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    phoneContainer.setTextColor(getResources().getColor(R.color.black1));
                }
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Compresses a copy of the bitmap to JPEG at quality 75 in memory, then starts the
            // upload with the resulting bytes.
            Bitmap resizeBitmap = Bitmap.createBitmap(bitmap);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);

            new ImageTask(baos.toByteArray()).execute();
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    /**
     * Uploads the avatar bytes in the background and returns the server's image URL. The result is
     * null when the request throws an IOException, which is swallowed in doInBackground.
     */
    private class ImageTask extends AsyncTask<Void, Void, String> {
        byte[] bytes;

        public ImageTask(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String url) {
            super.onPostExecute(url);
            // The progress bar is hidden before the finishing check, so it goes away even when no
            // result is shown.
            progressBar.setVisibility(View.GONE);
            if (ModifyUserActivity.this == null || ModifyUserActivity.this.isFinishing()) {
                return;
            }
            // A non-empty URL is stored in userCenter and loaded with the same circle transform as
            // in onCreate; a null or empty result gets a failure toast.
            if (!TextUtils.isEmpty(url)) {
                Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
                userCenter.setImageUrl(url);
                picasso.load(url)
                        .transform(new CircleImageTransaction(20))
                        .resize(300, 300)
                        .centerCrop()
                        .into(userImage);
            } else {
                Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            String response = null;
            try {
                response = new UploadUserImageRequest(userCenter.getLoginUser().getUid(), bytes).execute(Request.Origin.BOTH);
            } catch (IOException e) {
            }
            return response;
        }
    }
}
