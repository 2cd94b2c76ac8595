package com.dorvolin.a1.startaccount;

import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.more.UploadIdCardActivity;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** J: starting an A-share opening: phone and SMS code, then the first step not done (the ID photos). */
@RunWith(RobolectricTestRunner.class)
public class StartAccountActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start(0);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void codeOpensTheFirstStep() throws Exception {
        // Registering over the network and saving the result through UserCenter makes the activity
        // run for a logged-in user.
        User user = new RegisterRequest("opener@mail.example", "opener", "secret1").execute(Request.Origin.NET);
        new UserCenter(RuntimeEnvironment.getApplication()).saveUser(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartAccountActivity.class);
        intent.putExtra("trade_type", "20");
        StartAccountActivity activity = Robolectric.buildActivity(StartAccountActivity.class, intent).setup().get();
        activity.phoneInput.setText("13900000002");
        activity.findViewById(R.id.start_account_get_code).performClick();
        // The code request has to settle before the code is typed and submitted, so the submit
        // does not run ahead of the request it depends on.
        AshareStepsTest.settle(activity);
        activity.codeInput.setText("123456");
        activity.findViewById(R.id.start_account_next).performClick();
        // The next screen is started only after the submit's work returns, so the test waits for
        // it instead of reading it at once.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UploadIdCardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000002", next.getStringExtra("mobile"));
    }
}
