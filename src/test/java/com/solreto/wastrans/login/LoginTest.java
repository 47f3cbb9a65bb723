/*
 * Covers the privacy consent shown on first start, and logging in. Agreeing stores the consent
 * flag, and a later welcome start fills the engine config and the device limits. Refusing finishes
 * the entry screen and leaves both empty. The login tests use a phone account created on the test
 * server. The right password stores a LoginModel with the server's uid and token, plus the phone
 * number, and keeps no password. A wrong password or an empty field starts nothing.
 */
package com.solreto.wastrans.login;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static com.solreto.wastrans.login.SignIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import app.common.PreferenceUtils;
import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.home.DeviceSelectActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The first start with its consent, and logging in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The consent flag in askSpName, false when it was never stored.
     */
    private static boolean consent() {
        return PreferenceUtils.getBoolean("askSpName", "sp_consent_to_privacy_agreement_36", false);
    }

    /**
     * The stored engine config; the tests treat "" as not yet fetched.
     */
    private static String engineConfig() {
        return PreferenceUtils.getString("askSpName", "sp_save_config_engine");
    }

    @Test
    public void consentAgreedIsStoredAndLaterStartsFetchConfigAndReportUsage() {
        Ac_LoginOrRegister entry = open(Ac_LoginOrRegister.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(consent());
        assertFalse(dialog.isShowing() || entry.isFinishing());
        open(Ac_Welcome.class, null);
        // Both the engine config and this device's limits must appear before the test continues.
        TestUtil.await(() -> !engineConfig().isEmpty() && stored("sp_limited_use_device_serial") != null);
        open(Ac_LoginOrRegister.class, null);
        // The latest dialog is still the same instance, so the second open created no new dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog()); // no dialog any more
    }

    @Test
    public void consentRefusedClosesTheAppAndStartsNothing() {
        Ac_LoginOrRegister entry = open(Ac_LoginOrRegister.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(entry.isFinishing());
        assertFalse(consent());
        open(Ac_Welcome.class, null);
        // One second of main looper time gives the welcome screen room to start requests. After
        // refusal, none may store anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", engineConfig());
        assertNull(stored("sp_limited_use_device_serial"));
    }

    @Test
    public void logInStoresTheLoginAndOpensDeviceSelect() throws Exception {
        String phone = uniquePhone();
        serverPhoneAccount(phone, "secret1");
        // Consent is stored beforehand, so the entry screen's login button can be clicked
        // directly.
        PreferenceUtils.putBoolean("askSpName", "sp_consent_to_privacy_agreement_36", true);
        Ac_LoginOrRegister entry = open(Ac_LoginOrRegister.class, null);
        click(entry, R.id.rlLogin);
        Ac_Login login = follow(entry, Ac_Login.class);
        type(login, R.id.etUsername, phone);
        type(login, R.id.etPassword, "secret1");
        click(login, R.id.rlLogin);
        next(login, DeviceSelectActivity.class);
        LoginModel model = (LoginModel) stored("askLoginModel");
        // The server keeps uid as a string, so the model's int is compared in string form.
        assertEquals(SERVER.account(phone).get("uid"), "" + model.getUid());
        assertEquals(SERVER.account(phone).get("token"), model.getToken());
        assertEquals(phone, PreferenceUtils.getString("askSpName", "loginPhoneNum"));
        assertEquals("", PreferenceUtils.getString("askSpName", "askLoginModelPsd")); // no password kept
        assertTrue(login.isFinishing() && entry.isFinishing()); // entry: the finish broadcast
        // the usage-log upload's answer: this account's limits
        TestUtil.await(() -> stored("sp_limited_use_account_" + model.getUid()) != null);
    }

    @Test
    public void logInRefusesWrongPasswordAndEmptyFields() throws Exception {
        String phone = uniquePhone();
        serverPhoneAccount(phone, "secret1");
        Ac_Login login = open(Ac_Login.class, new Intent().putExtra("userName", phone));
        type(login, R.id.etPassword, "secret2");
        click(login, R.id.rlLogin);
        awaitToast("wrong password");
        // After a wrong password the login screen stays open and starts nothing.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // Clears the recorded toasts, so the count below only covers the empty-field attempt.
        ShadowToast.reset();
        type(login, R.id.etPassword, "");
        click(login, R.id.rlLogin);
        assertEquals(text(R.string.please_enter_account), awaitDialog().getBodyText().getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With the fields empty, only the please_enter_account dialog appears. After one second no
        // toast has been shown and no login is stored.
        assertEquals(0, ShadowToast.shownToastCount()); // no request went out
        assertNull(stored("askLoginModel"));
    }
}
