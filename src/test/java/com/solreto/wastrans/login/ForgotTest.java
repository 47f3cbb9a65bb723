/*
 * Resets a forgotten password by email and by phone. Both paths enter the code on
 * ForgotTwoActivity and then call newPassword, which handles ForgotThreeActivity and returns the
 * Ac_Login screen with the account filled in. The email test also checks that a wrong code gets a
 * toast, that the old password is refused and that the new one logs in. The phone test checks the
 * password the server stores.
 */
package com.solreto.wastrans.login;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static com.solreto.wastrans.login.SignIn.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import app.dialog.ScrollTextDialog;
import cn.smssdk.SMSSDK;
import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.home.DeviceSelectActivity;
import com.solreto.wastrans.login.newLogin.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A forgotten password reset by email and by phone. */
@RunWith(RobolectricTestRunner.class)
public class ForgotTest {

    /** New password step: too short refused, then reset; back on Ac_Login with the account filled. */
    private static Ac_Login newPassword(Activity codeStep, String account) {
        // "abc12" is refused with the note_password_not_standard dialog. "newpass1" is then
        // accepted with note_password_success.
        ForgotThreeActivity three = follow(codeStep, ForgotThreeActivity.class);
        type(three, R.id.et_password, "abc12");
        click(three, R.id.rl_reset);
        assertEquals(text(R.string.note_password_not_standard), awaitDialog().getBodyText().getText().toString());
        // The dialog is closed by clicking its title view before the password is typed again.
        awaitDialog().getTitleText().performClick();
        type(three, R.id.et_password, "newpass1");
        click(three, R.id.rl_reset);
        ScrollTextDialog done = awaitDialog();
        assertEquals(text(R.string.note_password_success), done.getBodyText().getText().toString());
        done.getTitleText().performClick();
        Ac_Login login = follow(three, Ac_Login.class);
        assertEquals(account, ((TextView) login.findViewById(R.id.etUsername)).getText().toString());
        return login;
    }

    @Test
    public void byEmailThenOnlyTheNewPasswordLogsIn() throws Exception {
        String email = uniqueEmail();
        serverEmailAccount(email, "oldpass1");
        // Registering already sent a code, which is kept so the reset's new code can be told apart
        // from it.
        String registrationCode = SERVER.lastEmailCode(email);
        Ac_Login entry = open(Ac_Login.class, new Intent());
        click(entry, R.id.tvForgotPwd);
        ForgotEmailActivity forgot = follow(entry, ForgotEmailActivity.class);
        type(forgot, R.id.et_email, email);
        click(forgot, R.id.rl_verify_account);
        ForgotTwoActivity two = follow(forgot, ForgotTwoActivity.class);
        // Polls until the server holds a code different from the registration one.
        TestUtil.await(() -> !registrationCode.equals(SERVER.lastEmailCode(email)));
        String code = SERVER.lastEmailCode(email);
        // Types whichever of 1111 and 2222 differs from the real code, so this entry is wrong
        // whatever code was sent.
        type(two, R.id.verificationCodeInput, code.equals("1111") ? "2222" : "1111");
        awaitToast(text(R.string.wrong_verify_code));
        type(two, R.id.verificationCodeInput, code);
        Ac_Login login = newPassword(two, email);
        // The old password is now refused with "wrong password", and only newpass1 reaches
        // DeviceSelectActivity.
        type(login, R.id.etPassword, "oldpass1");
        click(login, R.id.rlLogin);
        awaitToast("wrong password");
        type(login, R.id.etPassword, "newpass1");
        click(login, R.id.rlLogin);
        next(login, DeviceSelectActivity.class);
    }

    @Test
    public void byPhone() throws Exception {
        String phone = uniquePhone();
        serverPhoneAccount(phone, "oldpass1");
        ForgotPhoneActivity forgot = open(ForgotPhoneActivity.class, new Intent());
        // The country is picked before the phone number is typed.
        pickCountry(forgot, R.id.ll_country_code, "united states");
        type(forgot, R.id.et_phone, phone);
        click(forgot, R.id.rl_verify_account);
        ForgotTwoActivity two = follow(forgot, ForgotTwoActivity.class);
        // Types the code last sent to this phone, which moves the flow to the new-password step.
        type(two, R.id.verificationCodeInput, SMSSDK.lastCode(phone));
        newPassword(two, phone);
        // The server now holds newpass1 for this phone account.
        assertEquals("newpass1", SERVER.account(phone).get("password"));
    }
}
