package com.dorvolin.a1.startaccount;

import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.MyApplication;
import com.dorvolin.a1.R;
import com.dorvolin.a1.more.UploadIdCardActivity;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.startaccount.CustomerInfo;
import com.stock.rador.model.request.startaccount.GetSAPhoneCodeRequest;
import com.stock.rador.model.request.startaccount.SMSCode;
import com.stock.rador.model.request.startaccount.UpMobileCodeRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/** Each A-share step screen runs and refuses incomplete input. */
@RunWith(RobolectricTestRunner.class)
public class AshareStepsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * Every screen is opened with this one mobile number, both for the code exchange and in
     * CustomerInfo.
     */
    static final String MOBILE = "13900000009";

    /**
     * The code request has to come before the code upload, because the upload's answer is what
     * carries the client id and cookie the screens need.
     */
    static <T extends FragmentActivity> T open(Class<T> c) throws Exception {
        CustomerInfo info = new CustomerInfo();
        try {
            new GetSAPhoneCodeRequest("20", 0, GetSAPhoneCodeRequest.TYPE_STARTACCOUT, MOBILE).execute(Request.Origin.NET);
            SMSCode session = new UpMobileCodeRequest("20", 0, MOBILE, "1", "123456").execute(Request.Origin.NET);
            info.setClient_id(session.getClient_id());
            info.setCookie(session.getCookie());
        } catch (Exception e) {
            // Checked exceptions are wrapped in an AssertionError, so a failed exchange fails the
            // test at this point.
            throw new AssertionError(e);
        }
        info.setTrade_type("20");
        info.setMobile(MOBILE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("customerInfo", info);
        T a = Robolectric.buildActivity(c, intent).setup().get();
        settle(a);
        return a;
    }

    /** Waits until each request the screen has started, and each one its answers start, has been answered. */
    static void settle(FragmentActivity a) throws Exception {
        // The check is repeated until no loader is running. A loader started by another loader's
        // answer therefore keeps the wait going until the last one is done.
        waitFor(() -> !a.getSupportLoaderManager().hasRunningLoaders());
    }

    static String click(FragmentActivity a, int id) throws Exception {
        a.findViewById(id).performClick();
        settle(a);
        // The toast returned is the latest one overall, so it can be left over from an earlier
        // action if this click showed none.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void uploadIdCardNeedsTheAgreement() throws Exception {
        UploadIdCardActivity a = open(UploadIdCardActivity.class);
        // The agreement box is left unticked, so 下一步 is refused.
        assertEquals("请签署协议", click(a, R.id.btn_next));
        // A step screen that is closed leaves the list of steps that the last step finishes.
        UploadIdCardActivity closed = Robolectric.buildActivity(UploadIdCardActivity.class, a.getIntent()).setup().destroy().get();
        // MyApplication's private list field is read by reflection to check that the destroyed
        // screen is no longer in it.
        assertFalse(((java.util.List<?>) ReflectionHelpers.getField(MyApplication.getInstance(), "mList")).contains(closed));
    }

    @Test
    public void customerInformationNeedsAllFields() throws Exception {
        CustomerInformationActivity a = open(CustomerInformationActivity.class);
        // Item 0 is picked in both dropdowns, so the first refusal below can only come from a
        // missing text field. Name is checked first.
        for (int id : new int[]{R.id.customer_occupation, R.id.customer_education}) {
            AutoCompleteTextView pick = (AutoCompleteTextView) a.findViewById(id);
            pick.getOnItemClickListener().onItemClick(null, null, 0, 0);
        }
        assertEquals("姓名不能为空！", click(a, R.id.btn_upload));
        int[] fields = {R.id.customer_name, R.id.customer_id, R.id.id_bdate, R.id.id_edate, R.id.customer_id_address,
                R.id.customer_contact_address, R.id.customer_id_birthday, R.id.customer_contact_zipcode};
        // The name field gets 张三, and every other field gets the same ID-number string.
        for (int id : fields)
            ((EditText) a.findViewById(id)).setText(id == R.id.customer_name ? "张三" : "11010519491231002X");
        click(a, R.id.btn_upload);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The confirm dialog uses its own layout, so its positive button is looked up through the
        // dialog's window.
        dialog.getWindow().findViewById(R.id.customer_dialog_positive).performClick();
        // The submit runs after the dialog is confirmed, so the test settles again before reading
        // the success toast.
        settle(a);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** The contact address field shows the stored contact address, not the ID card's. */
    @Test
    public void customerInformationShowsTheContactAddress() throws Exception {
        CustomerInformationActivity a = open(CustomerInformationActivity.class);
        a.customerInfo.setId_addr("北京市海淀区证件路1号");
        a.customerInfo.setAddr("上海市浦东新区联系路2号");
        // setTextContent fills the form again from the edited CustomerInfo, which holds one ID
        // address and a different contact address.
        a.setTextContent();
        assertEquals("上海市浦东新区联系路2号", ((EditText) a.findViewById(R.id.customer_contact_address)).getText().toString());
    }

    /** A row tapped after typing is the one picked: the dropdown then lists only what matches. */
    @Test
    public void typedDropdownsPickTheRowTapped() throws Exception {
        CustomerInformationActivity info = open(CustomerInformationActivity.class);
        AutoCompleteTextView occupation = (AutoCompleteTextView) info.findViewById(R.id.customer_occupation);
        // After typing, the dropdown lists only the matches, so row 0 is the typed entry. Picking
        // it must keep that entry and not the first row of the full list.
        occupation.setText("自由职业");
        occupation.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("自由职业", occupation.getText().toString());
        TripartiteActivity bank = open(TripartiteActivity.class);
        AutoCompleteTextView banks = (AutoCompleteTextView) bank.findViewById(R.id.edit_bank);
        banks.setText("建设银行");
        banks.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("建设银行", banks.getText().toString());
    }

    /** Answers every question with the given option and returns the level the result screen shows. */
    static String riskLevel(int option) throws Exception {
        QuestionnaireActivity a = open(QuestionnaireActivity.class);
        ListView list = (ListView) a.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            ((ViewGroup) row.findViewById(R.id.choose_layout)).getChildAt(option).performClick();
        }
        // After the submit, the test expects the result screen to be started. It is then built
        // from that same intent to read the level.
        click(a, R.id.footer_button);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EvaluateResultActivity.class.getName(), next.getComponent().getClassName());
        EvaluateResultActivity result = Robolectric.buildActivity(EvaluateResultActivity.class, next).setup().get();
        return ((TextView) result.findViewById(R.id.evaluate_result)).getText().toString();
    }

    /** The level follows the score of the answers. */
    @Test
    public void questionnaireNeedsEveryAnswerThenShowsTheResult() throws Exception {
        // Submitting with no answers is refused.
        assertEquals("请您完成风险测评试卷", click(open(QuestionnaireActivity.class), R.id.footer_button));
        // Answering with the first choice gives 保守型, and answering with the third gives 积极型.
        assertEquals("保守型", riskLevel(0));
        assertEquals("积极型", riskLevel(2));
    }

    @Test
    public void tradePasswordMustBeSixAndEqual() throws Exception {
        SetCustomerPWActivity a = open(SetCustomerPWActivity.class);
        ((EditText) a.findViewById(R.id.edit_pwd)).setText("12345");
        assertEquals("请填写六位交易密码", click(a, R.id.btn_upload));
        ((EditText) a.findViewById(R.id.edit_pwd)).setText("123456");
        ((EditText) a.findViewById(R.id.edit_pwd_again)).setText("123457");
        assertEquals("密码不一致", click(a, R.id.btn_upload));
    }

    @Test
    public void tripartiteNeedsBankThenAgreement() throws Exception {
        TripartiteActivity a = open(TripartiteActivity.class);
        // The bank is checked before the agreement. The refusal only moves on to the agreement
        // after a bank is picked and the card and password are filled in.
        assertEquals("请选择银行", click(a, R.id.button));
        ((AutoCompleteTextView) a.findViewById(R.id.edit_bank)).getOnItemClickListener().onItemClick(null, null, 0, 0);
        // Picking the bank may start loaders, so the test settles before it fills in the rest.
        settle(a);
        ((EditText) a.findViewById(R.id.edit_card)).setText("6222000011112222");
        ((EditText) a.findViewById(R.id.edit_password)).setText("123456");
        assertEquals("请同意券商协议", click(a, R.id.button));
        ((CheckBox) a.findViewById(R.id.tripartite_check)).setChecked(true);
        click(a, R.id.button);
        assertNotNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void returnVisitNeedsEveryAnswerThenGoesOn() throws Exception {
        QuestionHuiFangActivity a = open(QuestionHuiFangActivity.class);
        ListView list = (ListView) a.findViewById(R.id.list);
        // The first choice of question 0 is taken from a row view that the adapter builds.
        View defaultChoice = ((ViewGroup) list.getAdapter().getView(0, null, list).findViewById(R.id.choose_layout)).getChildAt(0);
        // After one click the submit is refused as incomplete, and after a second click it goes
        // out, so each click toggles the answer to question 0.
        defaultChoice.performClick();
        assertEquals("请您完成问卷回访", click(a, R.id.footer_button));
        defaultChoice.performClick();
        // A submit that gets no answer fails the step and keeps the answers for the next try.
        final StandInServer.Handler[] trade = new StandInServer.Handler[1];
        // route returns the handler it replaces. Only the submit_revisit_paper call gets a 500,
        // and every other /trade.php call is passed on to the kept handler. The array lets the
        // lambda reach that handler, which is assigned only after the lambda is built.
        trade[0] = StandInServer.route("/trade.php", call -> "submit_revisit_paper".equals(call.param("t"))
                ? StandInServer.Reply.status(500, "down") : trade[0].handle(call));
        try {
            // The failed submit shows the step-failure toast and starts no next screen.
            assertEquals("本步骤操作失败，请重新操作", click(a, R.id.footer_button));
            assertNull(shadowOf(a).getNextStartedActivity());
        } finally {
            // The original handler is put back in finally, so a failed assertion cannot leave
            // later tests on the shared server with the failing route.
            StandInServer.route("/trade.php", trade[0]);
        }
        // The retry goes out with the answers kept from the failed try and moves on to the next
        // screen.
        click(a, R.id.footer_button);
        assertNotNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void finalSubmitIsSilentAndOpensMain() throws Exception {
        TripartiteDoneActivity a = open(TripartiteDoneActivity.class);
        // Opening the final screen shows no toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.button).performClick();
        // The button opens the main screen and finishes this one.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
