/*
 * Collects a feedback text, a contact email and an optional screenshot, checks them and sends them
 * to the server from a background task. The views are wired 100 ms after view creation. A
 * screenshot picked through the system content chooser leaves its file path and a scaled bitmap in
 * fields, and the delete icon clears them again. On submit, inputValid gates commit, which runs
 * CommentTask. The task uploads the picture first, as raw file bytes or as a JPEG of the bitmap,
 * then sends the text. Upload errors reach the screen through mHandler, and the host activity
 * finishes only when both parts succeed.
 */
package com.dorvolin.a1.more;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.util.Utility;
import com.google.inject.Inject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.more.FeedBackRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import roboguice.inject.InjectView;

/**
 * The fragment is the click listener for the submit button, the screenshot image, its delete icon
 * and its text label, and onClick tells them apart by view id.
 */
public class FeedbackFragment extends BaseFragment implements OnClickListener {
    @InjectView(R.id.feedback)
    private EditText feedback;

    @Inject
    private UserCenter userCenter;

    @InjectView(R.id.feedback_email)
    private EditText emailEditText;

    @InjectView(R.id.progress_bar)
    private View progressBar;

    /**
     * These three screenshot views are looked up in the delayed setup runnable rather than
     * injected, so they stay null for the first 100 ms; this is why the code checks them for null.
     */
    private TextView problemPicText;

    private ImageView problemPic;

    private ImageView problemPiDelete;

    /**
     * Comes from the "content" argument or from setText. It is copied into the feedback field
     * once, when the delayed setup runs.
     */
    private String showText;

    private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
            + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    /**
     * comment and email are set by commit, because CommentTask takes no parameters and reads these
     * fields instead.
     */
    private String comment;

    private String email;

    /**
     * The what code CommentTask uses to post a failed picture upload to mHandler.
     */
    final int HANDLE_MESSAGE = 102;

    /**
     * Both request codes open the same chooser intent. They differ only in how onActivityResult
     * turns the returned Uri into a file path: Utility.getPath for this code,
     * getPhotoPathByLocalUri for SELECT_PIC.
     */
    static final int SELECT_PIC_KITKAT = 100;

    static final int SELECT_PIC = 101;

    /**
     * Set once a picked bitmap is shown and cleared by the delete icon. It blocks tapping the
     * image to re-pick, and it decides whether CommentTask uploads a picture at all.
     */
    boolean isPicSet = false;

    /**
     * Scaled to the image view's size at pick time. CommentTask JPEG-encodes it when the original
     * file is too large to send as is.
     */
    Bitmap bitmap;

    /**
     * Lets the worker thread of CommentTask show a toast. Only the msg text of the inner Message
     * carried in obj is shown, and a null obj shows nothing.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
            case HANDLE_MESSAGE:
                // This Message is the fragment's inner class, not android.os.Message; the two
                // types meet only here and in CommentTask.
                Message msgError = (Message) msg.obj;
                if (msgError != null) {
                    Toast.makeText(getActivity(), msgError.msg, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
            }
        }

    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All view wiring waits 100 ms. Until then, taps on submit, back and the screenshot views
        // do nothing.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                feedback.setText(showText);
                getView().findViewById(R.id.btn_comment).setOnClickListener(FeedbackFragment.this);
                // The email field is prefilled only for a logged-in user; an empty stored email
                // sets it to empty text. With no login the field keeps whatever it holds.
                if (userCenter.getLoginUser() != null) {
                    if (!TextUtils.isEmpty(userCenter.getLoginUser().getUserEmail())) {
                        emailEditText.setText(userCenter.getLoginUser().getUserEmail());
                    } else {
                        emailEditText.setText("");
                    }
                }

                getView().findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
                problemPic = (ImageView) getView().findViewById(R.id.pic_problem);
                problemPiDelete = (ImageView) getView().findViewById(R.id.pic_problem_delete);
                problemPic.setOnClickListener(FeedbackFragment.this);
                problemPiDelete.setOnClickListener(FeedbackFragment.this);

                problemPicText = (TextView) getView().findViewById(R.id.pic_problem_text);
                problemPicText.setOnClickListener(FeedbackFragment.this);

            }

        }, 100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feedback_layout, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_comment:
            // Nothing is sent unless every check in inputValid passes.
            if (inputValid()) {
                commit(feedback.getText().toString(), emailEditText.getText().toString());
            }
            break;
        case R.id.pic_problem:
            // The image opens the chooser only while no picture is set. After that, a replacement
            // goes through the text label and removal goes through the delete icon.
            if (!isPicSet) {

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");

                // The request code records the API level, so onActivityResult picks the matching
                // path resolver.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    startActivityForResult(intent, SELECT_PIC_KITKAT);
                } else {
                    startActivityForResult(intent, SELECT_PIC);
                }
            }
            break;
        case R.id.pic_problem_delete:
            // Resets all picture state: view, flag, label, bitmap and path. CommentTask then skips
            // the upload.
            if (problemPiDelete != null) {
                problemPiDelete.setVisibility(View.GONE);
                problemPic.setImageBitmap(null);
                isPicSet = false;
                if (problemPicText != null) {
                    problemPicText.setText("添加问题截图");
                }
                bitmap = null;
                path = null;
            }
            break;
        case R.id.pic_problem_text:
            // Unlike the image, the label always opens the chooser, so it can replace a picture
            // that is already set.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                startActivityForResult(intent, SELECT_PIC_KITKAT);
            } else {
                startActivityForResult(intent, SELECT_PIC);
            }
            break;
        }
    }

    /**
     * File path of the chosen picture. CommentTask reads the file's length and bytes from it.
     */
    String path = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only data and requestCode are checked here; resultCode is never consulted.
        if ((data != null) && (requestCode == SELECT_PIC_KITKAT)) {
            Uri selectedImage = data.getData();
            if (selectedImage != null) {
                path = Utility.getPath(getActivity(), selectedImage);
                if (path != null) {
                    // Scales the picture to the image view's current width and height. The view is
                    // then updated, isPicSet is raised, the delete icon is shown and the label
                    // text is changed.
                    bitmap = Utility.getResizedImage(path, null, problemPic.getWidth(), problemPic.getHeight());

                    if (problemPic != null) {
                        problemPic.setImageBitmap(bitmap);
                        isPicSet = true;
                        if (problemPiDelete != null) {
                            problemPiDelete.setVisibility(View.VISIBLE);
                        }
                        if (problemPicText != null) {
                            problemPicText.setText("更换问题截图");
                        }
                    }
                } else {
                    // When no path is found, a toast is shown and any earlier picture and its
                    // state stay in place.
                    Toast.makeText(getActivity(), "路径为null", Toast.LENGTH_SHORT).show();
                }
            }

        } else if ((data != null) && (requestCode == SELECT_PIC)) {

            path = getPhotoPathByLocalUri(getActivity(), data);
            if (path != null) {
                bitmap = Utility.getResizedImage(path, null, problemPic.getWidth(), problemPic.getHeight());

                if (problemPic != null) {
                    problemPic.setImageBitmap(bitmap);
                    isPicSet = true;
                    if (problemPiDelete != null) {
                        problemPiDelete.setVisibility(View.VISIBLE);
                    }
                    if (problemPicText != null) {
                        problemPicText.setText("更换问题截图");
                    }
                }
            } else {
                Toast.makeText(getActivity(), "路径为null", Toast.LENGTH_SHORT).show();
            }

        }

    }

    public static String getPhotoPathByLocalUri(Context context, Intent data) {
        Uri selectedImage = data.getData();
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        if (cursor == null) {
            return "file".equals(selectedImage.getScheme()) ? selectedImage.getPath() : null;
        }
        String picturePath = null;
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        if (cursor.moveToFirst() && (columnIndex >= 0)) {
            picturePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return picturePath;
    }

    /**
     * Runs four checks in order, and the first failure shows its own toast and returns false:
     * feedback not empty, at most 500 chars of feedback, email not empty, email matches
     * EMAIL_PATTERN. Example: a 501-character feedback fails at the second check, before the email
     * is looked at.
     */
    private boolean inputValid() {
        String email = emailEditText.getText().toString();
        if (TextUtils.isEmpty(feedback.getText().toString())) {
            Toast.makeText(getActivity(), "请输入您要反馈的内容", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (feedback.getText().toString().length() > 500) {
            Toast.makeText(getActivity(), "您输入的内容超出500字", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(getActivity(), "请输入email", Toast.LENGTH_SHORT).show();
            return false;
        }
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        if (!matcher.matches()) {
            Toast.makeText(getActivity(), "请输入正确的email地址", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;

    }

    /**
     * Stores the inputs for CommentTask, which reads the comment and email fields on its worker
     * thread.
     */
    private void commit(String content, String email) {
        comment = content;
        this.email = email;

        // Hidden entry to the developer mode screen
        if ("360admin".equals(comment)) {
            startActivity(new Intent(getActivity(), DevActivity.class));
        } else {
            new CommentTask().execute();
        }
    }

    /**
     * Filled by UploadImageRequest. The handler shows only msg; code is never read here.
     */
    class Message {
        String code;

        String msg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            showText = getArguments().getString("content");
        }
    }

    /**
     * Has an effect on the field only if called before the delayed setup copies showText into it.
     */
    public void setText(String content) {
        showText = content;
    }

    /**
     * True when the default display is at most 480 px tall; a 480x800 portrait screen gives 800,
     * so false. CommentTask uses it to allow larger raw uploads.
     */
    public boolean IsLowDisplay() {
        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay();
        int height = display.getHeight();
        return height <= 480;

    }

    /**
     * Shows the progress bar before the work starts and hides it afterwards, unless the activity
     * has gone. The result is true only when the picture part and the text request both succeed.
     */
    private class CommentTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            boolean success = false;
            // Without a picture there is nothing to upload, so that part counts as done
            boolean pictureSuccess = !isPicSet;

            try {
                if (isPicSet) {
                    // resizeBitmap is what gets JPEG-encoded in the branch for large files.
                    Bitmap resizeBitmap = Bitmap.createBitmap(bitmap);
                    if (path != null) {

                        File f = new File(path);
                        long length = f.length();
                        byte[] buffer;
                        // Send the original file if it is small enough, otherwise a JPEG of the bitmap
                        if ((Utility.isWifiConnected(getActivity()) && (length <= 3 * 300 * 1024))
                                || (IsLowDisplay() && (length <= 3 * 300 * 1024)) || length <= 300 * 1024) {

                            // The buffer is sized from the file length. Any read error sets buffer
                            // to null, which makes pictureSuccess false without calling the upload
                            // request.
                            buffer = new byte[(int) length];
                            FileInputStream buf = null;
                            try {
                                buf = new FileInputStream(f);
                                buf.read(buffer);
                            } catch (Exception e) {
                                e.printStackTrace();
                                buffer = null;
                            } finally {
                                if (buf != null) {
                                    try {
                                        buf.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        } else {

                            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                            resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                            buffer = outStream.toByteArray();
                        }

                        Message msg = new Message();
                        pictureSuccess = (buffer != null) && new UploadImageRequest(msg, buffer).execute(Request.Origin.NET);

                        // The failure text is handed to mHandler so the toast is shown from the
                        // handler's thread rather than from this worker thread.
                        if (!pictureSuccess) {
                            android.os.Message msg1 = new android.os.Message();
                            msg1.obj = msg;
                            msg1.what = HANDLE_MESSAGE;
                            mHandler.sendMessage(msg1);
                        }

                    }
                }

                // The text is sent even when the picture upload failed. A logged-in user adds uid
                // and login key; otherwise both are empty strings.
                if (userCenter.isLogin()) {
                    success = new FeedBackRequest(comment, email, String.valueOf(userCenter.getLoginUser().getUid()),
                            userCenter.getLoginUser().getLoginKey()).execute(Request.Origin.BOTH);
                } else {
                    success = new FeedBackRequest(comment, email, "", "").execute(Request.Origin.BOTH);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return pictureSuccess && success;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The task can outlive the screen, so a detached or finishing activity gets no toast
            // or view updates.
            if ((getActivity() == null) || getActivity().isFinishing()) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            if ((result != null) && result) {
                Toast.makeText(getActivity(), "感谢您的反馈", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "反馈提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                // On failure the screen stays open with the typed text, so the user can submit
                // again.
                return;
            }

            // Hides the soft keyboard only when a focused view with a window token exists, then
            // finishes the host activity.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if ((imm != null) && (getActivity().getCurrentFocus() != null)
                    && (getActivity().getCurrentFocus().getWindowToken() != null)) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

            getActivity().finish();

        }
    }

}
