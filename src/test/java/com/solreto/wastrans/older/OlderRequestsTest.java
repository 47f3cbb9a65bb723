/*
 * Drives the older presenters through one Older.View proxy and then checks what the server
 * recorded. Each request carries its own action code, and View.await(code) blocks until a callback
 * ending with that code (or onError for it) is recorded. Broadcasts and stored preferences are
 * read back for the VolleyRequest calls. The translate.Main callbacks fill a plain list that is
 * awaited by size.
 */
package com.solreto.wastrans.older;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.bean.AppUpdateMode;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.home.presenter.imp.HeadsetPresenter;
import com.solreto.wastrans.http.VolleyRequest;
import com.solreto.wastrans.login.model.EmailVerifyJosn;
import com.solreto.wastrans.login.presenter.impl.*;
import com.solreto.wastrans.login.user.presenter.presenterImp.UserPresenterImp;
import com.solreto.wastrans.translate.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

import app.common.PreferenceUtils;
import cn.smssdk.SMSSDK;

/** The older request layer (core.BasePresenter and its presenters, VolleyRequest, translate.Main) on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OlderRequestsTest {

    @Test
    public void registrationCodesAndWeChatLogin() {
        // One view serves every request below, so its fields and call log pile up, and only the
        // action code tells one answer from another.
        Older.View v = new Older.View();
        // the SMS code goes to the phone; empty fields never reach the server
        String phone = Older.newPhone();
        new NewRegisterPresenterImp(v.as()).getVerCode("86", phone, null);
        // A non-null code for this phone shows the SMS step ran even with a null third argument.
        assertNotNull(SMSSDK.lastCode(phone));
        RegisterPresenterImp reg = new RegisterPresenterImp(v.set("Phone", "").as()) { };
        // Action 1 is never awaited: with an empty phone the presenter stops at a toast, which is
        // the only evidence checked.
        reg.register("86", 1);
        assertTrue(v.calls.stream().anyMatch(c -> c.startsWith("showToast")));
        v.set("Phone", phone).set("Password", "secret1");
        reg.register("86", 2);
        // Both the message and the condition call await(2); the second returns at once because the
        // answer is already in the log.
        assertTrue(v.await(2), v.await(2).startsWith("onSuccess"));
        // the password reset is signed, so the server takes the new password
        v.set("Password", "secret2");
        reg.updatePassword("86", 3);
        assertTrue(v.await(3), v.await(3).startsWith("onSuccess"));
        assertEquals("secret2", SERVER.account(phone).get("password"));
        // Logging in with the old password after the reset must fail, which proves the stored
        // password really changed.
        new LoginPresenterImp(v.set("LoginUserName", phone).set("Password", "secret1").as()).login(4);
        assertTrue(v.await(4).startsWith("onCodeError"));

        // email: the mailed code checks out, then the address registers
        String email = "old" + System.nanoTime() + "@example.com";
        NewRegisterPresenterImp newReg = new NewRegisterPresenterImp(v.as());
        newReg.getEmailCode(5, email, "0");
        // The answer to 5 is awaited but not asserted; it only has to arrive before the code is
        // read back from the server.
        v.await(5);
        newReg.verifyEmailCode(6, email, SERVER.lastEmailCode(email));
        assertTrue(v.await(6).startsWith("onSuccess"));
        // v.model is filled by the proxy from any onSuccess whose first argument is a BaseModel,
        // here the email check's answer.
        assertTrue(v.model.getData() instanceof EmailVerifyJosn);
        newReg.registerByEmail("86", 7, email, "secret1");
        assertTrue(v.await(7).startsWith("onSuccess"));

        // WeChat login makes (then finds) the account of that openid
        LoginPresenterImp login = new LoginPresenterImp(v.as());
        // A nanoTime openid is new on every run, so this call creates the account rather than
        // finding an earlier one.
        login.weixinLogin(11, "openid-" + System.nanoTime(), "Wei", "", "1", "t");
        assertTrue(v.await(11).startsWith("onSuccess"));
        assertEquals("Wei", SERVER.account(String.valueOf(((LoginModel) v.model.getData()).getUid())).get("username"));
    }

    @Test
    public void listsProfileHeadsetAndServiceRequests() {
        LoginModel me = Older.signIn();
        Older.View v = new Older.View();
        // lists: countries (sorted by pinyin letter), their regions, languages, the local UI languages
        CountryListImp countries = new CountryListImp(v.as());
        countries.getCountryList(1);
        // The proxy logs arguments through Arrays.toString, so "onSuccess[[" means the first
        // argument printed as a list.
        TestUtil.await(() -> v.calls.stream().anyMatch(c -> c.startsWith("onSuccess[[")));
        countries.getAllLang(2);
        TestUtil.await(() -> v.calls.stream().filter(c -> c.startsWith("onSuccess[[")).count() == 2);
        LanuagePresenterImp langs = new LanuagePresenterImp(v.as());
        langs.getLanguage(3);
        // This is read with no wait, so v.list must already be set by the time getLanguage
        // returns.
        assertEquals(11, v.list.getData().size());
        langs.getInstruction(4);
        assertTrue(v.await(4).startsWith("onSuccess"));

        // profile: the view's fields (a trailing comma dropped from the photos) reach the account
        UserPresenterImp user = new UserPresenterImp(v.set("UserName", "Old Name").set("Nationality", "CN")
                .set("SelfPhotos", "a.jpg,b.jpg,").as());
        user.updateUserInfo(5);
        assertTrue(v.await(5).startsWith("onSuccess"));
        Map<String, String> acc = SERVER.account(String.valueOf(me.getUid()));
        assertEquals("Old Name", acc.get("username"));
        assertEquals("a.jpg,b.jpg", acc.get("selfPhotos"));

        // headset presenter: feedback is stored, an old version is offered the update
        HeadsetPresenter headset = new HeadsetPresenter(v.as());
        // The uid in the text makes this row findable among all feedback the server holds.
        headset.userFeedback(7, "older feedback " + me.getUid(), "1", "123");
        assertTrue(v.await(7).startsWith("onSuccess"));
        assertTrue(SERVER.feedback().stream().anyMatch(f -> ("older feedback " + me.getUid()).equals(f.get("feedbackCon"))));
        SERVER.setLatestVersion(50, false);
        headset.checkAppUpdate(8, 40);
        assertTrue(v.await(8).startsWith("onSuccess"));
        assertEquals("1", ((AppUpdateMode) v.model.getData()).getVersionStatus());

        // VolleyRequest: the headset serial is authorised and remembered; where the IP is
        String serial = "A1B2C3D4E5" + String.format("%02X", System.nanoTime() % 256);
        SERVER.addDevice(serial, 3600);
        VolleyRequest.getInstance().macAddressCheckAndBindUser(serial);
        TestUtil.await(() -> serial.equals(PreferenceUtils.getString("askSpName", "sp_save_success_check_imei_ble_device")));
        assertTrue(sent("ACTION_IMEI_CHECK_SUCCSESS"));
        // This serial was never added to the server, so the check is expected to broadcast
        // failure.
        VolleyRequest.getInstance().macAddressCheckAndBindUser("FFFFFFFFFFFF");
        TestUtil.await(() -> sent("ACTION_IMEI_CHECK_FAIL"));
        // The flag is set true first, and the read below defaults to true, so only an explicit
        // false written by ipLocation ends the wait.
        PreferenceUtils.putBoolean("askSpName", "sp_save_ip_location", true);
        VolleyRequest.getInstance().ipLocation();
        TestUtil.await(() -> !PreferenceUtils.getBoolean("askSpName", "sp_save_ip_location", true));

        // translate.Main: Baidu (raw and parsed), Microsoft and Google, answers on the main thread
        List<String> got = new ArrayList<>();
        Main.getBaiduResult("hello", "en", "zh", got::add);
        Main.getTransResult("hello", "en", "de", got::add);
        Main.getMicrosoftTransResult("hello", "en", "fr", got::add);
        Main.getGoogleTransResult("hello", "en", "ja", got::add);
        TestUtil.await(() -> got.size() == 4);
        // containsAll ignores order, since the four answers may arrive in any order.
        assertTrue(got.toString(), got.containsAll(List.of("[zh] hello", "[de] hello", "[fr] hello", "[ja] hello")));
    }

    /**
     * Scans every broadcast the application has sent during the test, not only the latest one.
     */
    private static boolean sent(String action) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().map(Intent::getAction)
                .anyMatch(action::equals);
    }
}
