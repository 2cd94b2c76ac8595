package com.dorvolin.a1.startaccount;

import static com.dorvolin.a1.startaccount.AshareStepsTest.click;
import static com.dorvolin.a1.startaccount.AshareStepsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.startaccount.us.IdentityInformationActivity;
import com.dorvolin.a1.startaccount.us.InvestmentHabitsActivity;
import com.dorvolin.a1.startaccount.us.LoginInfoActivty;
import com.dorvolin.a1.startaccount.us.PersonalDataActivity;
import com.dorvolin.a1.startaccount.us.SignatureActivity;
import com.dorvolin.a1.startaccount.us.StartSimulationActivity;
import com.dorvolin.a1.startaccount.us.StartUSActivity;
import com.dorvolin.a1.startaccount.us.USDoneActivity;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.startusaccount.UsAccount;
import com.stock.rador.model.request.startusaccount.UsOpenRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** Each US opening step screen runs and shows its first input check. */
@RunWith(RobolectricTestRunner.class)
public class UsStepsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * Builds the screen through Robolectric's full setup with the steps and mobile extras. It then
     * settles the screen, so any load begun at start is finished before a test types or clicks; -1
     * is passed for the entry and simulation screens.
     */
    static <T extends FragmentActivity> T open(Class<T> c, int steps) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("steps", steps).putExtra("mobile", "13800000021");
        T a = Robolectric.buildActivity(c, intent).setup().get();
        settle(a);
        return a;
    }

    /**
     * The id must name a TextView or a subclass such as EditText; any other view type throws
     * ClassCastException.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void firstChecksOfEachStep() throws Exception {
        // click, shared from AshareStepsTest, yields the text compared here; the entry screen,
        // submitted with no code typed, asks for the code.
        assertEquals("请输入验证码", click(open(StartUSActivity.class, -1), R.id.btn_submit));
        LoginInfoActivty login = open(LoginInfoActivty.class, 1);
        // An address with an @ but no dotted domain must fail the email format check.
        type(login, R.id.email_input, "a@b");
        assertEquals("电子邮箱格式不正确！", click(login, R.id.nextStep));
        PersonalDataActivity personal = open(PersonalDataActivity.class, 2);
        // Nationality is cleared, so the empty-field rule is the one this submit hits.
        type(personal, R.id.persinal_data_nationality, "");
        assertEquals("国籍不能为空！", click(personal, R.id.startaccount_save));
        IdentityInformationActivity identity = open(IdentityInformationActivity.class, 3);
        // With the employment field set and no company name typed, the submit stops at the
        // company-name rule.
        type(identity, R.id.idinfo_obtain_employment, "受雇|创业");
        assertEquals("请填写公司名称！", click(identity, R.id.startaccount_next));
        // The signature step refuses a submit with nothing signed.
        assertEquals("您未签名！", click(open(SignatureActivity.class, 5), R.id.startaccount_verification_submit));
        assertEquals("请输入手机号", click(open(StartSimulationActivity.class, -1), R.id.startaccount_verification_submit));
    }

    @Test
    public void doneOpensMain() throws Exception {
        // The done screen must show the success title before its button is tried.
        USDoneActivity done = open(USDoneActivity.class, 101);
        assertEquals("恭喜您，开户成功", ((TextView) done.findViewById(R.id.start_account_title)).getText().toString());
        done.findViewById(R.id.btn_submit).performClick();
        Intent next = shadowOf(done).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The MOCK_TRADE extra carries its own key name as its value.
        assertEquals(MainActivity.MOCK_TRADE, next.getStringExtra(MainActivity.MOCK_TRADE));
    }

    @Test
    public void investmentDefaultsOpenSignature() throws Exception {
        // The investment step works on server-side state, so that state is built up first. A user
        // is registered and saved, the code is sent and verified for a second mobile number, and
        // the login, profile and identity steps are posted with no parameters.
        new UserCenter(RuntimeEnvironment.getApplication()).saveUser(
                new RegisterRequest("usinvest@mail.test", "usinvest", "secret1").execute(Request.Origin.NET));
        new UsOpenRequest<BaseResult>("sendcode", true, BaseResult.class).param("mobile", "13800000022").execute(Request.Origin.NET);
        new UsOpenRequest<UsAccount>("verify", true, UsAccount.class).param("mobile", "13800000022").param("code", "123456").execute(Request.Origin.NET);
        for (String step : new String[] {"login", "profile", "identity"})
            new UsOpenRequest<UsAccount>(step, true, UsAccount.class).execute(Request.Origin.NET);
        InvestmentHabitsActivity habits = open(InvestmentHabitsActivity.class, 4);
        // Pressing next with every choice at its default must pass, and settle waits out the
        // submit before the started screen is read.
        habits.findViewById(R.id.nextStep).performClick();
        settle(habits);
        Intent next = shadowOf(habits).getNextStartedActivity();
        assertEquals(SignatureActivity.class.getName(), next.getComponent().getClassName());
        // The signature screen gets step index 5, one past the 4 this screen was opened with.
        assertEquals(5, next.getIntExtra("steps", 0));
    }
}
