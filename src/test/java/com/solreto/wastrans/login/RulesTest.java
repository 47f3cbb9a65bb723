/*
 * Checks the rules sign-in jobs refuse on. Registering an existing email or phone brings an offer
 * dialog that opens login with the account filled. Resetting an unknown email gets a toast and no
 * next screen. Empty, malformed or too-short fields and unticked terms bring a dialog or toast.
 * None of the refused screens may start another activity or finish.
 */
package com.solreto.wastrans.login;

import static com.solreto.wastrans.login.SignIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import app.dialog.DetailInfoDialog;
import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.login.newLogin.*;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules the sign-in jobs rest on: account exists or not, empty and malformed fields. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * A box of 0 means no checkbox is ticked: the forgot screen, the names step and the refused
     * email screen pass 0.
     */
    private static <T extends Activity> T create(Class<T> c, int field, String account, int box, int button) {
        T a = open(c, new Intent());
        type(a, field, account);
        if (box != 0) ((CheckBox) a.findViewById(box)).setChecked(true);
        click(a, button);
        return a;
    }

    /** An existing account is offered the login screen with the account filled. */
    private static void offersLogin(Activity register, String account) {
        // Only a DetailInfoDialog counts as the offer; other dialogs are not accepted here.
        TestUtil.await(() -> ShadowDialog.getLatestDialog() instanceof DetailInfoDialog);
        ((DetailInfoDialog) ShadowDialog.getLatestDialog()).getPriceText().performClick();
        // Login must be started with the account in the "userName" extra.
        assertEquals(account, next(register, Ac_Login.class).getStringExtra("userName"));
    }

    private static String dialogBody() {
        // The dialog is cancelled after its body is read, so the next awaitDialog waits for a
        // newly shown one.
        String body = awaitDialog().getBodyText().getText().toString();
        awaitDialog().cancel();
        return body;
    }

    @Test
    public void existingAccountsGoToLoginAndUnknownOnesCannotReset() throws Exception {
        String email = uniqueEmail(), phone = uniquePhone();
        serverEmailAccount(email, "secret1");
        serverPhoneAccount(phone, "secret1");
        offersLogin(create(RegisterByEmailActivity.class, R.id.etAccount, email, R.id.checkbox, R.id.rlCreate), email);
        offersLogin(create(RegisterByPhoneActivity.class, R.id.et_phone, phone, R.id.checkbox, R.id.rl_create), phone);
        // A fresh unique email has never been registered, so verification must fail.
        Activity forgot = create(ForgotEmailActivity.class, R.id.et_email, uniqueEmail(), 0, R.id.rl_verify_account);
        awaitToast(text(R.string.txt_email_notregister));
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }

    @Test
    public void emptyOrMalformedFieldsAreRefusedBeforeAnyRequest() {
        // With the field empty and the box unticked, the address check must come first.
        Activity email = create(RegisterByEmailActivity.class, R.id.etAccount, "", 0, R.id.rlCreate);
        assertEquals(text(R.string.Please_register), dialogBody());
        type(email, R.id.etAccount, "not-an-email");
        click(email, R.id.rlCreate);
        assertEquals(text(R.string.Please_register_email1), dialogBody());
        type(email, R.id.etAccount, uniqueEmail());
        click(email, R.id.rlCreate); // the terms not agreed
        // 400 ms of main-looper time pass before the terms dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(text(R.string.Please_agree), dialogBody());
        // The box is ticked, so any refusal comes from the five-digit number.
        Activity phone = create(RegisterByPhoneActivity.class, R.id.et_phone, "12345", R.id.checkbox, R.id.rl_create);
        dialogBody(); // the number is too short
        // Only the first name is given, so the missing last name is refused first.
        Activity names = create(RegisterThreeActivity.class, R.id.et_username, "Li", 0, R.id.rl_next);
        awaitToast(text(R.string.last_name_incomplete_tip));
        type(names, R.id.et_last_name, "W");
        click(names, R.id.rl_next);
        awaitToast(text(R.string.last_name_too_short));
        // Each refused screen must have started nothing and still be open.
        for (Activity a : new Activity[]{email, phone, names}) {
            assertNull(shadowOf(a).getNextStartedActivity());
            assertFalse(a.isFinishing());
        }
    }
}
