/*
 * Runs an A-share opening against the local server started in setUp. A code check sent before any
 * SMS code was requested answers "1"; once a code has been requested, the same check answers "0"
 * and returns the session. That session's client id and cookie go with both ID-card uploads and
 * the status query. The status string then goes to Utility.optionStatus, which starts the next
 * screen from a Robolectric activity, and the test checks which screen each status opens.
 */
package com.stock.rador.model.request.startaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.dorvolin.a1.util.Utility;
import com.stock.rador.model.request.BeanParent;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.DefaultRequestFactory;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.AccountProvider;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** Starting an A-share opening: SMS code, session, status string, and the step it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenAccountRequestsTest {

    @Before
    public void setUp() throws IOException {
        StandInServer.start(0);
        // DEVICE_ID is set only after reset(), so the reset cannot undo it.
        Consts.reset();
        Consts.DEVICE_ID = "test-device";
        // These requests run with uid "0" and an empty login key.
        DefaultRequestFactory.setAccountProvider(new AccountProvider() {
            public String getLoginUid() {
                return "0";
            }

            public String getLoginKey() {
                return "";
            }
        });
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void sessionStatusAndNextStep() throws IOException {
        String mobile = "13900000001";
        // No code has been requested yet for this number, so even the right digits give code "1".
        assertEquals("1", new UpMobileCodeRequest("20", 0, mobile, "1", "123456").execute(Request.Origin.NET).getCode());
        BeanParent sent = new GetSAPhoneCodeRequest("20", 0, GetSAPhoneCodeRequest.TYPE_STARTACCOUT, mobile).execute(Request.Origin.NET);
        assertEquals("0", sent.getCode());
        // After the code is sent, the same digits give "0", and this SMSCode supplies the client
        // id and cookie for every later request.
        SMSCode session = new UpMobileCodeRequest("20", 0, mobile, "1", "123456").execute(Request.Origin.NET);
        assertEquals("0", session.getCode());

        byte[] photo = {1, 2, 3};
        // Both card sides are uploaded with the same three bytes; their results are not checked,
        // and the status below is read only after both uploads.
        new UploadIDCardRequest(photo, session.getClient_id(), "20", mobile, UploadIDCardRequest.TYPE_FRONT, session.getCookie()).execute(Request.Origin.NET);
        new UploadIDCardRequest(photo, session.getClient_id(), "20", mobile, UploadIDCardRequest.TYPE_BEHIND, session.getCookie()).execute(Request.Origin.NET);
        String status = new QueryStatusRequest(session.getClient_id(), session.getCookie(), "20", mobile).execute(Request.Origin.NET);
        assertEquals("1000000000", status);

        CustomerInfo info = new CustomerInfo();
        info.setClient_id(session.getClient_id());
        // optionStatus needs a started activity to open the next screen from.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Utility.optionStatus(status, activity, info);
        // getNextStartedActivity takes the intent off the queue, so the check below sees only the
        // second start.
        assertEquals("com.dorvolin.a1.startaccount.CustomerInformationActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Utility.optionStatus(Utility.OPEN_STATUS_DONE, activity, info);
        assertEquals("com.dorvolin.a1.startaccount.TripartiteDoneActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
