/*
 * Checks the account page, ModifyUserActivity, for a user without a phone and for one with a
 * phone, and the nickname screen, ModifyNickActivity, against StandInServer. The server starts
 * once for the class. login() registers a fresh user and saves it as the logged-in user in
 * UserCenter. Started activities are read in order from the shadow's queue with
 * getNextStartedActivity. Avatar uploads are fed real JPEG files through receiveResult, once from
 * the gallery and once from the camera.
 */
package com.dorvolin.a1.user;

import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.more.BindPhoneActivity;
import com.dorvolin.a1.more.ChangePhoneActivity;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.realstock.GetPhoneCodeRequest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** My account page (phone row unbound or masked), avatar upload from the gallery or camera, nickname change, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    /**
     * This only registers the user and saves it in UserCenter; the saved user becomes the one the
     * screens treat as logged in.
     */
    static User login() throws Exception {
        String name = "u" + System.nanoTime() % 1000000;
        User u = new RegisterRequest(name + "@mail.test", name, "secret1").execute(Request.Origin.NET);
        new UserCenter(RuntimeEnvironment.getApplication()).saveUser(u);
        return u;
    }

    @Test
    public void accountPageAndAvatarFromGallery() throws Exception {
        User u = login();
        ModifyUserActivity page = Robolectric.buildActivity(ModifyUserActivity.class).setup().get();
        TextView phone = (TextView) page.findViewById(R.id.modify_user_phone);
        // For a user registered by email, the phone row shows the unbound label once the page has
        // loaded.
        waitFor(() -> "未绑定".equals(phone.getText().toString()));
        assertEquals(u.getUserName(), ((TextView) page.findViewById(R.id.name)).getText().toString());
        phone.performClick();
        // Tapping an unbound phone row starts BindPhoneActivity. getNextStartedActivity also
        // removes that intent from the queue.
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The name row receives a raw down and up touch at (1,1) with the same timestamp, instead
        // of performClick.
        long t = SystemClock.uptimeMillis();
        page.findViewById(R.id.modify_user_name).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        page.findViewById(R.id.modify_user_name).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(ModifyNickActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(page).getNextStartedActivity()); // one tap, one screen

        // A real JPEG file gives the upload actual image bytes.
        File jpeg = jpeg(File.createTempFile("avatar", ".jpg"));
        page.findViewById(R.id.modify_user_image).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(R.id.choose_from_gallery).performClick();
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A content URI that the page cannot turn into a file path ends with a toast and no
        // upload.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/none/1")));
        assertEquals("路径为null", ShadowToast.getTextOfLatestToast());
        // A file URI for the JPEG leads to an upload, followed by the success toast.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored image URL is the server base plus /img/avatar_<uid>.jpg. For example, uid 42
        // gives base()/img/avatar_42.jpg.
        assertEquals(StandInServer.base() + "/img/avatar_" + u.getUid() + ".jpg",
                new UserCenter(RuntimeEnvironment.getApplication()).getLoginUser().getImageUrl());

        // Without this reset, the earlier success toast would satisfy the camera wait below
        // straight away.
        ShadowToast.reset();
        page.findViewById(R.id.modify_user_image).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(R.id.choose_from_camre).performClick();
        Intent camera = shadowOf(page).getNextStartedActivity();
        // Writes the JPEG to the path the camera intent named in EXTRA_OUTPUT, as a camera app
        // would.
        jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // The result intent is null because the photo is found at the output path, not in the
        // result data.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Compresses a 40×40 ARGB_8888 bitmap as a JPEG at quality 90 into f. The stream is closed by
     * try-with-resources before f is returned.
     */
    static File jpeg(File f) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    @Test
    public void phoneUserSeesMaskedNumber() throws Exception {
        // "137" plus a value from 10000000 upward. For example, a remainder of 12345678 gives
        // 22345678 and the number "13722345678".
        String number = "137" + (10000000 + System.nanoTime() % 90000000);
        // A bind-phone code is requested for this number before registering with it.
        new GetPhoneCodeRequest(0, "", GetPhoneCodeRequest.TYPE_BIND_PHONE, number).execute(Request.Origin.NET);
        User u = new RegisterRequest(number, "p" + System.nanoTime() % 1000000, "123456", "123456").execute(Request.Origin.NET);
        new UserCenter(RuntimeEnvironment.getApplication()).saveUser(u);
        ModifyUserActivity page = Robolectric.buildActivity(ModifyUserActivity.class).setup().get();
        TextView phone = (TextView) page.findViewById(R.id.modify_user_phone);
        // The mask keeps the first three digits and the digits from index 7 onward: "13722345678"
        // shows as "137****5678".
        waitFor(() -> (number.substring(0, 3) + "****" + number.substring(7)).equals(phone.getText().toString()));
        phone.performClick();
        // When a phone is bound, the same row opens ChangePhoneActivity instead of
        // BindPhoneActivity.
        assertEquals(ChangePhoneActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nicknameRules() throws Exception {
        // The first user only provides a nickname that is already taken. The second login saves
        // another user, who becomes the one editing.
        User other = login();
        login();
        ModifyNickActivity nick = Robolectric.buildActivity(ModifyNickActivity.class).setup().get();
        EditText edit = (EditText) nick.findViewById(R.id.edit_name);
        // Empty text and the two-character "ab" are both rejected by toasts shown at once, without
        // waiting for the server.
        edit.setText("");
        nick.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        edit.setText("ab");
        nick.findViewById(R.id.btn_ok).performClick();
        assertEquals("用户长度应在4-20个字符之间，可有中文、英文、数字组成", ShadowToast.getTextOfLatestToast());
        edit.setText(other.getUserName());
        nick.findViewById(R.id.btn_ok).performClick();
        // A taken nickname is reported only after the server replies, hence the waitFor.
        waitFor(() -> "昵称被占用".equals(ShadowToast.getTextOfLatestToast()));
        String name = "newname" + System.nanoTime() % 100000;
        edit.setText(name);
        nick.findViewById(R.id.btn_ok).performClick();
        // A free nickname finishes the screen, shows the success toast and updates the user stored
        // in UserCenter.
        waitFor(nick::isFinishing);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertEquals(name, new UserCenter(RuntimeEnvironment.getApplication()).getLoginUser().getUserName());
    }
}
