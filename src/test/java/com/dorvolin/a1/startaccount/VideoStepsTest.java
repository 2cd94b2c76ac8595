package com.dorvolin.a1.startaccount;

import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.startaccount.CustomerInfo;
import com.stock.rador.model.request.startaccount.UpDateCustomerInfoRequest;
import com.stock.rador.model.request.startaccount.UploadIDCardRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Recorded video, live witness, risk result: each step screen goes on to the next one. */
@RunWith(RobolectricTestRunner.class)
public class VideoStepsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void recordedVideoEnablesNextOnlyAfterStop() throws Exception {
        VideoAuthenticationActivity intro = AshareStepsTest.open(VideoAuthenticationActivity.class);
        intro.findViewById(R.id.next_step).performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), next.getComponent().getClassName());
        // Camera, audio and storage permissions are granted before the recorder is built, so it
        // starts with all three already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecordVideoActivity a = Robolectric.buildActivity(RecordVideoActivity.class, next).setup().get();
        // The recorder must receive customerInfo through the intent the intro passed on.
        assertNotNull(a.customerInfo);
        assertFalse(a.nextButton.isEnabled());
        // The surface callback is called by hand with the view's holder, so a surface is in place
        // before recording is tapped.
        a.surfaceCreated(((SurfaceView) a.findViewById(R.id.surface)).getHolder());
        // The first tap starts recording and leaves next disabled; the second tap stops recording
        // and enables next.
        a.findViewById(R.id.record_button_text).performClick();
        assertFalse(a.nextButton.isEnabled());
        a.findViewById(R.id.record_button_text).performClick();
        assertTrue(a.nextButton.isEnabled());
    }

    @Test
    public void liveWitnessQueuesMeetsTheAgentAndGoesOn() throws Exception {
        VideoOpenActivity a = AshareStepsTest.open(VideoOpenActivity.class);
        // The customer info this screen was opened with supplies the client id, mobile and cookie
        // for the requests below.
        CustomerInfo info = (CustomerInfo) a.getIntent().getSerializableExtra("customerInfo");
        // Sides "1" and "2" are each uploaded as a one-byte image, then the customer info is
        // updated, all before the queue is waited on.
        for (String side : new String[]{"1", "2"})
            new UploadIDCardRequest(new byte[]{1}, info.getClient_id(), "20", info.getMobile(), side, info.getCookie()).execute(Request.Origin.NET);
        new UpDateCustomerInfoRequest("20", info.getCookie(), info.getClient_id(), info.getMobile(), info, "1", "1").execute(Request.Origin.NET);
        // The queue count view must come to read "1".
        waitFor(() -> "1".equals(((TextView) a.findViewById(R.id.video_persons)).getText().toString()));
        // Feeding the room callback 0 and false must lead to the interruption toast asking to
        // start the check again.
        a.OnAnyChatUserAtRoomMessage(0, false);
        waitFor(() -> "服务终断，请重新发起验证".equals(ShadowToast.getTextOfLatestToast()));
        // the agent found, called, passes the witness and leaves the room: the next step opens
        waitFor(() -> a.findViewById(R.id.remote_frame).getVisibility() == View.GONE);
        // The questionnaire is started only after the remote view is gone, so the test waits for
        // the hidden frame first and then for a started screen.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(QuestionnaireActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void riskResultGoesOnToTheNextStep() throws Exception {
        EvaluateResultActivity a = AshareStepsTest.open(EvaluateResultActivity.class);
        // click taps the result button, and the test only requires that some next screen was
        // started.
        AshareStepsTest.click(a, R.id.button);
        assertNotNull(shadowOf(a).getNextStartedActivity());
    }
}
