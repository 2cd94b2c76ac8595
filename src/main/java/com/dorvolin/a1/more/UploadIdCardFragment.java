/*
 * Collects pictures for three slots from the camera or the gallery, shows each in its slot, then
 * sends a full-size copy to the server. A slot click opens showChoiceDialog, whose chosen activity
 * returns to onActivityResult with the slot's request code. onActivityResult maps that code to an
 * image type and calls updateImage, which loads the picture into a fresh ImageTarget. When the
 * bitmap arrives, type "4" goes straight to uploadImage, while types "1" and "2" go first to
 * discernIdCard and reach uploadImage only if that request returns a result. pendingTargets holds
 * each target from the start of its load until Picasso reports success or failure.
 */
package com.dorvolin.a1.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseFragment;
import com.google.inject.Inject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.startaccount.CustomerInfo;
import com.stock.rador.model.request.startaccount.DiscernIDCardReqeust;
import com.stock.rador.model.request.startaccount.UploadIDCardRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import roboguice.inject.InjectView;
import roboguice.util.Ln;

/**
 * Lets the user pick three images: front, back and head. Each picked image is first shown in its
 * slot, then loaded again at full size into a target of its own, which sends it to the server.
 */
public class UploadIdCardFragment extends BaseFragment {
    /**
     * These request codes go out through startActivityForResult and come back in onActivityResult
     * to tell which slot a picture belongs to: front maps to type "1", behind to "2" and head to
     * "4".
     */
    private static final int REQUEST_FRONT_IMAGE = 1;
    private static final int REQUEST_BEHIND_IMAGE = 2;
    private static final int REQUEST_HEAD_IMAGE = 3;
    @InjectView(R.id.update_front_image)
    private ImageView frontImage;
    @InjectView(R.id.update_behind_image)
    private ImageView behindImage;
    @InjectView(R.id.update_header_image)
    private ImageView headerImage;

    /**
     * The last picked URI for each slot, written in onActivityResult; the full-size load takes its
     * URI from its own target instead.
     */
    private Uri frontImageUri;
    private Uri behindImageUri;
    private Uri headerUri;
    @Inject
    private Picasso picasso;
    /**
     * Each updateImage call uses a new target, so its type and URI are those of that call.
     * Picasso keeps only a weak reference to a Target, so pendingTargets keeps each one alive
     * until the bitmap arrives.
     */
    private ImageTarget target;
    private final Set<ImageTarget> pendingTargets = new HashSet<ImageTarget>();

    /**
     * Holds the type of the latest pick. Each ImageTarget and each request keeps its own copy, so
     * a later pick does not change an upload already under way.
     */
    private String imageType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A first target exists before any pick; updateImage replaces it with a new one for each
        // load.
        target = new ImageTarget();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters from the XML are not resolved
        // against a container.
        return inflater.inflate(R.layout.update_id_card_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // btn_next is registered too but has no case in onClick below, so only super.onClick sees
        // it.
        getView().findViewById(R.id.update_front_image).setOnClickListener(this);
        getView().findViewById(R.id.update_behind_image).setOnClickListener(this);
        getView().findViewById(R.id.update_header_image).setOnClickListener(this);
        getView().findViewById(R.id.btn_next).setOnClickListener(this);
        getView().findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results with no data URI are ignored, and the slot keeps what it
        // had.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // Only a result carrying a "rotation" extra turns the full-size load; without it the
            // value is 0 and the picture loads unrotated.
            int rotation = data.getIntExtra("rotation", 0);
            switch (requestCode) {
                case REQUEST_FRONT_IMAGE:
                    frontImageUri = uri;
                    // The slot thumbnail is a separate load, cropped to fit the view and not
                    // rotated; the full-size load in updateImage is the one that gets sent.
                    picasso.load(uri).centerCrop().fit().into(frontImage);
                    imageType = "1";
                    updateImage(rotation, uri, imageType);
                    break;
                case REQUEST_BEHIND_IMAGE:
                    behindImageUri = uri;
                    picasso.load(uri).centerCrop().fit().into(behindImage);
                    imageType = "2";
                    updateImage(rotation, uri, imageType);
                    break;
                case REQUEST_HEAD_IMAGE:
                    headerUri = uri;
                    picasso.load(uri).centerCrop().fit().into(headerImage);
                    imageType = "4";
                    updateImage(rotation, uri, imageType);
                    break;
            }
        }
    }

    private void discernIdCard(final Bitmap bitmap, Uri uri, final String imageType) {
        // Compression runs here on the calling thread, which for Picasso target callbacks is the
        // main thread; only the network request runs in the background.
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap);
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
        // The host activity's intent is read now and captured, so the background task reads its
        // extras without going back to the fragment.
        final Intent intent = getActivity().getIntent();
        new AsyncTask<Void, Void, CustomerInfo>() {
            @Override
            protected CustomerInfo doInBackground(Void... params) {
                try {
                    // The session of the account being opened, as the host screen was given it.
                    String clientId = intent.getStringExtra("client_id");
                    String mobile = intent.getStringExtra("mobile");
                    String tradeType = intent.getStringExtra("trade_type");

                    String cookie = intent.getStringExtra("cookie");

                    // The type is read from the parameter, so it is the type of the pick that
                    // loaded this bitmap.
                    DiscernIDCardReqeust discernIDCardReqeust = new DiscernIDCardReqeust(byteArrayOutputStream.toByteArray(), clientId, tradeType, mobile, imageType, cookie);
                    // An IOException is printed and turned into null, which onPostExecute treats
                    // as a failed recognition.
                    return discernIDCardReqeust.execute(Request.Origin.NET);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(CustomerInfo idCardInfo) {
                // If the fragment has been detached by the time the request finishes, no toast is
                // shown and the image is not uploaded.
                if (getActivity() == null) {
                    return;
                }
                if (idCardInfo != null) {
                    Toast.makeText(getActivity(), "身份证识别成功", Toast.LENGTH_SHORT).show();
                    // Only a non-null recognition result leads to the upload of the same bitmap
                    // with the same type, so a failed recognition stops the image from being sent.
                    uploadImage(bitmap, imageType);
                }
                else {
                    Toast.makeText(getActivity(), "身份证识别失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    private void updateImage(int rotation, Uri uri, String imageType) {
        // onActivityResult has already rejected a null URI; this check stops any other caller from
        // starting a load without one.
        if (uri != null) {
            target = new ImageTarget();
            // The target is added before load() so a strong reference to it exists for the whole
            // load; its callbacks remove it again.
            pendingTargets.add(target);
            target.setImageType(imageType);
            target.setUri(uri);
            // No resize is requested, so the whole decoded picture, turned by rotation degrees,
            // reaches onBitmapLoaded.
            picasso.load(uri).rotate(rotation).into(target);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Each slot opens the chooser with its own request code, which carries through to
            // onActivityResult.
            case R.id.update_front_image:
                showChoiceDialog(REQUEST_FRONT_IMAGE);
                break;
            case R.id.update_behind_image:
                showChoiceDialog(REQUEST_BEHIND_IMAGE);
                break;
            case R.id.update_header_image:
                showChoiceDialog(REQUEST_HEAD_IMAGE);
                break;
            case R.id.btn_back:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }

    /**
     * Picasso target for one full-size load. It carries the type and URI of its pick so the
     * callback knows where to route the bitmap.
     */
    private class ImageTarget implements Target {

        private String imageType;
        private Uri uri;

        public void setImageType(String imageType) {
            this.imageType = imageType;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Removing the target first drops the strong reference held here once its load is
            // done.
            pendingTargets.remove(this);
            // Head images (type "4") skip recognition and are uploaded directly; every other type
            // goes through discernIdCard, which uploads only on success.
            if ("4".equals(imageType)) {
                uploadImage(bitmap, imageType);
            }
            else {
                discernIdCard(bitmap, uri, imageType);
            }

        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // A failed load ends the pick: the target is released, and nothing is uploaded or
            // shown to the user.
            pendingTargets.remove(this);
            Ln.d("test");
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            // Called when a load starts; the target stays in pendingTargets because the result is
            // still to come.
            Ln.d("test");
        }
    }

    /**
     * Compresses to JPEG at quality 75 on the calling thread, then uploads in the background.
     * Like discernIdCard, this sends the imageType parameter.
     */
    private void uploadImage(final Bitmap bitmap, final String imageType) {
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap);
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
        // As in discernIdCard, the extras are read on the calling thread and captured for the
        // background task.
        final Intent intent = getActivity().getIntent();
        new AsyncTask<Void, Void, BaseResult>() {
            @Override
            protected BaseResult doInBackground(Void... params) {
                try {
                    // The session of the account being opened, as the host screen was given it.
                    String clientId = intent.getStringExtra("client_id");
                    String mobile = intent.getStringExtra("mobile");
                    String tradeType = intent.getStringExtra("trade_type");

                    String cookie = intent.getStringExtra("cookie");

                    UploadIDCardRequest request = new UploadIDCardRequest(byteArrayOutputStream.toByteArray(), clientId, tradeType, mobile, imageType, cookie);
                    // An IOException becomes null and takes the else branch of onPostExecute.
                    return request.execute(Request.Origin.NET);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(BaseResult idCardInfo) {
                // A detached fragment gets no toast.
                if (getActivity() == null) {
                    return;
                }
                if (idCardInfo != null) {
                    Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    private void showChoiceDialog(final int requestCode) {
        View updateView = getActivity().getLayoutInflater().inflate(R.layout.choose_pic_layout, null);
        // The dialog is shown at once; each option starts its activity with requestCode and then
        // dismisses the dialog.
        final Dialog dialog = new AlertDialog.Builder(getActivity()).setView(updateView).show();
        updateView.findViewById(R.id.choose_from_camre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera option starts TakePicActivity for a result; its data URI and optional
                // "rotation" extra are read in onActivityResult.
                Intent intent = new Intent(getActivity(), TakePicActivity.class);
                startActivityForResult(intent, requestCode);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        updateView.findViewById(R.id.choose_from_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
                intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
                intent.setAction(Intent.ACTION_GET_CONTENT);
        /* 取得相片后返回本画面 */
                startActivityForResult(intent, requestCode);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
}
