package com.solreto.wastrans.login;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static com.solreto.wastrans.login.SignIn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.home.DeviceSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.PreferenceUtils;

/** Jobs 1 (first start, consent) and 2 (log in). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static boolean consent() {
        return PreferenceUtils.getBoolean2("askSpName", "sp_consent_to_privacy_agreement_36", false);
    }

    private static Object stored(String key) {
        return PreferenceUtils.getObject(RuntimeEnvironment.getApplication(), "askSpName", key);
    }

    @Test
    public void firstStartConsentAgreeStoresItAndLaterStartsFetchConfigAndReportUsage() {
        Ac_LoginOrRegister entry = open(Ac_LoginOrRegister.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(consent());
        assertFalse(dialog.isShowing());
        assertFalse(entry.isFinishing());

        Robolectric.buildActivity(Ac_Welcome.class).setup();
        TestUtil.await(() -> !PreferenceUtils.getString2("askSpName", "sp_save_config_engine").isEmpty()
                && stored("sp_limited_use_device_serial") != null);
        // the next start shows no dialog
        Dialog before = ShadowDialog.getLatestDialog();
        open(Ac_LoginOrRegister.class, null);
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void firstStartConsentDisagreeClosesTheAppAndStartsNothing() {
        Ac_LoginOrRegister entry = open(Ac_LoginOrRegister.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(entry.isFinishing());
        assertFalse(consent());
        Robolectric.buildActivity(Ac_Welcome.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("", PreferenceUtils.getString2("askSpName", "sp_save_config_engine"));
        assertNull(stored("sp_limited_use_device_serial"));
    }

    @Test
    public void logInStoresTheLoginAndOpensDeviceSelect() throws Exception {
        String phone = uniquePhone();
        serverPhoneAccount(phone, "secret1");
        PreferenceUtils.putBoolean("askSpName", "sp_consent_to_privacy_agreement_36", true);
        Ac_LoginOrRegister entry = open(Ac_LoginOrRegister.class, null);
        click(entry, R.id.rlLogin);
        Ac_Login login = follow(entry, Ac_Login.class);
        type(login, R.id.etUsername, phone);
        type(login, R.id.etPassword, "secret1");
        click(login, R.id.rlLogin);
        next(login, DeviceSelectActivity.class);

        String uid = SERVER.account(phone).get("uid");
        LoginModel stored = (LoginModel) stored("askLoginModel");
        assertEquals(uid, String.valueOf(stored.getUid()));
        assertEquals(SERVER.account(phone).get("token"), stored.getToken());
        assertEquals(phone, PreferenceUtils.getString2("askSpName", "loginPhoneNum"));
        assertTrue(login.isFinishing());
        assertTrue(entry.isFinishing()); // the finish broadcast
        // the usage-log upload's answer: this account's limits
        TestUtil.await(() -> stored("sp_limited_use_account_" + uid) != null);
    }

    @Test
    public void logInRefusesWrongPasswordAndEmptyFields() throws Exception {
        String phone = uniquePhone();
        serverPhoneAccount(phone, "secret1");
        Ac_Login login = open(Ac_Login.class, new Intent().putExtra("userName", phone));
        assertEquals(phone, ((android.widget.TextView) login.findViewById(R.id.etUsername)).getText().toString());
        type(login, R.id.etPassword, "secret2");
        click(login, R.id.rlLogin);
        TestUtil.await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());

        // an empty field: the hint dialog, and no request goes out
        ShadowToast.reset();
        type(login, R.id.etPassword, "");
        click(login, R.id.rlLogin);
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.dialog.ScrollTextDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(stored("askLoginModel"));
    }
}
