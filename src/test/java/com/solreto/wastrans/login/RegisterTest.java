/*
 * Registers a new account by email and another by phone. Each first step refuses bad input, then
 * takes the verification code the test server or SMS stub last issued. finishRegistration then
 * runs the password, names and picture steps common to both ways and checks what the server
 * stored. The phone test also enters a wrong code, lets the resend timer expire and resends, and
 * the step must stay put until the right code is typed.
 */
package com.solreto.wastrans.login;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static com.solreto.wastrans.login.SignIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;
import app.dialog.ScrollTextDialog;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.home.DeviceSelectActivity;
import com.solreto.wastrans.login.newLogin.*;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Register by email and register by phone. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /** Password, names and picture steps of both ways, up to DeviceSelectActivity; checks what the server holds. */
    private static void finishRegistration(Activity codeStep, String account) throws Exception {
        // follow waits until the code step starts RegisterTwoActivity, so the typed code must have
        // been accepted.
        RegisterTwoActivity two = follow(codeStep, RegisterTwoActivity.class);
        type(two, R.id.et_password, "abc");
        click(two, R.id.rl_next);
        // "abc" is refused with the password toast. "secret12" is then accepted and is what the
        // server must hold.
        awaitToast(text(R.string.note_password_not_standard));
        type(two, R.id.et_password, "secret12");
        click(two, R.id.rl_next);
        RegisterThreeActivity three = follow(two, RegisterThreeActivity.class);
        type(three, R.id.et_username, "Li");
        type(three, R.id.et_last_name, "Wei");
        click(three, R.id.rl_next);
        RegisterFourActivity four = follow(three, RegisterFourActivity.class);
        click(four, R.id.rlDone);
        // Done without a picture is refused with the choose-head toast.
        awaitToast(text(R.string.please_choose_head));
        pickImage(four, R.id.rlPicture);
        click(four, R.id.rlDone);
        // After the picture is chosen, success is reported in a dialog rather than by moving on at
        // once.
        ScrollTextDialog done = awaitDialog();
        assertEquals(text(R.string.account_create_successfully), done.getBodyText().getText().toString());
        // Clicking the dialog's title view ends it. next then waits until the picture step starts
        // DeviceSelectActivity.
        done.getTitleText().performClick();
        next(four, DeviceSelectActivity.class);
        Map<String, String> stored = SERVER.account(account);
        assertEquals("secret12", stored.get("password"));
        assertEquals("Li Wei", stored.get("username"));
        assertTrue(stored.get("avatar").contains("resource/user/"));
    }

    @Test
    public void registerByEmail() throws Exception {
        String email = uniqueEmail();
        RegisterByEmailActivity start = open(RegisterByEmailActivity.class, new Intent());
        ((CheckBox) start.findViewById(R.id.checkbox)).setChecked(true);
        // an empty address, then a malformed one: each dialog says what is wrong
        click(start, R.id.rlCreate);
        // With an empty address, the create click shows a dialog, not the next screen.
        ScrollTextDialog empty = awaitDialog();
        assertEquals("Please enter your email address.", empty.getBodyText().getText().toString());
        empty.getTitleText().performClick();
        type(start, R.id.etAccount, "name@@mail");
        click(start, R.id.rlCreate);
        // This waits for a dialog other than the first, so the body checked next belongs to the
        // malformed address.
        TestUtil.await(() -> ShadowDialog.getLatestDialog() != empty);
        ScrollTextDialog invalid = awaitDialog();
        assertEquals("Please enter a valid email address.", invalid.getBodyText().getText().toString());
        invalid.getTitleText().performClick();
        type(start, R.id.etAccount, email);
        click(start, R.id.rlCreate);
        RegisterOneActivity one = follow(start, RegisterOneActivity.class);
        assertFalse(one.findViewById(R.id.tv_resend).isClickable()); // the resend timer runs
        // The test server records each emailed code, and the latest one for this address is typed.
        type(one, R.id.verification_code_input, SERVER.lastEmailCode(email));
        finishRegistration(one, email);
    }

    @Test
    public void registerByPhoneWithCountryAndSmsCode() throws Exception {
        String phone = uniquePhone();
        RegisterByPhoneActivity start = open(RegisterByPhoneActivity.class, new Intent());
        // Searching "united kingdom" in the country list must set the dialing code to +44.
        pickCountry(start, R.id.ll_country_code, "united kingdom");
        assertEquals("+44", ((TextView) start.findViewById(R.id.tv_country_code)).getText().toString());
        type(start, R.id.et_phone, phone);
        ((CheckBox) start.findViewById(R.id.checkbox)).setChecked(true);
        click(start, R.id.rl_create);
        RegisterOneActivity one = follow(start, RegisterOneActivity.class);
        // The typed code always differs from the last one sent. If it was "0000", "1111" is typed;
        // otherwise "0000", as for a last code of "4821".
        type(one, R.id.verification_code_input, "0000".equals(SMSSDK.lastCode(phone)) ? "1111" : "0000");
        awaitToast(text(R.string.wrong_verify_code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121)); // the resend timer runs out
        // The latch drops on the first SMSSDK event the handler receives after registration.
        CountDownLatch resent = new CountDownLatch(1);
        EventHandler told = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                resent.countDown();
            }
        };
        SMSSDK.registerEventHandler(told);
        click(one, R.id.tv_resend);
        // The resend click restarts the timer, so the resend view is unclickable again.
        assertFalse(one.findViewById(R.id.tv_resend).isClickable());
        // the resent code's own event is no verified code: the step stays
        assertTrue(resent.await(5, TimeUnit.SECONDS));
        // The handler is removed so it does not outlive this test.
        SMSSDK.unregisterEventHandler(told);
        shadowOf(Looper.getMainLooper()).idle();
        // No activity was started by the resend event.
        assertNull(shadowOf(one).getNextStartedActivity());
        type(one, R.id.verification_code_input, SMSSDK.lastCode(phone));
        finishRegistration(one, phone);
        // The country code is stored as the digits "44", without the plus sign.
        assertEquals("44", SERVER.account(phone).get("countryCode"));
    }
}
