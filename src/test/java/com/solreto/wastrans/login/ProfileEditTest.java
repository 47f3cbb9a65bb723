/*
 * Signs in a fresh phone account, then drives the six edit screens in order, each reached with
 * follow after a click on the previous screen's next button. pick handles the list pickers: it
 * opens the list screen from the for-result intent, taps rows, and hands the result back by hand,
 * since Robolectric does not deliver activity results on its own. The introduction and picture
 * steps are first tried with bad input and must show a warning toast before valid input lets them
 * continue. Finally the account is read back from the test server to confirm each field was
 * stored.
 */
package com.solreto.wastrans.login;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static com.solreto.wastrans.login.SignIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.login.newLogin.*;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The edit-profile chain, from names to picture, and what the server then holds. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    /** Taps rows (row clickId) in the list screen that a click on openId opens for a result; then checks the text shown. */
    private static void pick(Activity from, int openId, Class<? extends Activity> list, int shownId, String shown, int... rows) {
        click(from, openId);
        // The same intent is used to build the list screen and to route its result back to from.
        Intent open = shadowOf(from).getNextStartedActivityForResult().intent;
        Activity screen = open(list, open);
        for (int i = 0; i < rows.length; i++) {
            // A later row is tapped only once topLevel is false. Rows (0, 1) therefore pick an
            // entry in the top-level list, then a second-level row inside it.
            if (i > 0) TestUtil.await(() -> !((Ac_UpdateUserInfoCountryList) screen).topLevel); // the regions have come
            clickRow(screen, rows[i], R.id.rl_layout);
        }
        // The list screen finishes itself after the last pick; waiting for that means its result
        // intent is set.
        TestUtil.await(screen::isFinishing);
        // The result is delivered as RESULT_OK so from updates the field it shows, which is then
        // compared to shown.
        shadowOf(from).receiveResult(open, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals(shown, ((TextView) from.findViewById(shownId)).getText().toString());
    }

    @Test
    public void editChainStoresTheFieldsOnTheServer() throws Exception {
        String phone = uniquePhone();
        // The stored login model is what the edit screens find as the signed-in user.
        signedIn(phone);
        EditNameInformationActivity name = open(EditNameInformationActivity.class, new Intent());
        type(name, R.id.etUsername, "Ada");
        type(name, R.id.etLastName, "Lovelace");
        click(name, R.id.rlNext);
        EditNationalityInformationActivity nationality = follow(name, EditNationalityInformationActivity.class);
        // One tap on row 2 of the country list must show "United Kingdom".
        pick(nationality, R.id.nationality, Ac_UpdateUserInfoCountryList.class, R.id.tvNationality, "United Kingdom", 2);
        click(nationality, R.id.rlNext);
        EditLanguageInformationActivity language = follow(nationality, EditLanguageInformationActivity.class);
        pick(language, R.id.ll_flag, Ac_AllLang.class, R.id.tv_language, "English", 1);
        click(language, R.id.rl_next);
        EditLocationInformationActivity location = follow(language, EditLocationInformationActivity.class);
        // Two rows, 0 then 1, give a two-part location, here "China Shanghai".
        pick(location, R.id.ll_flag, Ac_UpdateUserInfoCountryList.class, R.id.tv_location, "China Shanghai", 0, 1);
        click(location, R.id.rl_next);
        EditIntroductionInformationActivity intro = follow(location, EditIntroductionInformationActivity.class);
        // This introduction is refused with the tips toast, and the screen stays until the longer
        // text is typed.
        type(intro, R.id.et_introduction, "Too short");
        click(intro, R.id.rl_next);
        awaitToast(text(R.string.toast_edit_introduction_tips_2));
        type(intro, R.id.et_introduction, "I write programs for engines.");
        click(intro, R.id.rl_next);
        EditPictureInformationActivity picture = follow(intro, EditPictureInformationActivity.class);
        // Done without a picture is refused with the fill-image toast.
        click(picture, R.id.rl_done);
        awaitToast(text(R.string.val_fill_img));
        // pickImage hands the screen a small PNG file as the picker's selection.
        pickImage(picture, R.id.rl_picture);
        click(picture, R.id.rl_done);
        TestUtil.await(picture::isFinishing);
        assertTrue(name.isFinishing()); // the edit-complete broadcast closes the chain
        Map<String, String> stored = SERVER.account(phone);
        // First and last name are stored together, joined by one space.
        assertEquals("Ada Lovelace", stored.get("username"));
        assertEquals("United Kingdom", stored.get("nationality"));
        assertEquals("English", stored.get("language"));
        assertEquals("China Shanghai", stored.get("location"));
        assertEquals("I write programs for engines.", stored.get("selfIntro"));
        // The avatar field must hold an uploaded path under resource/user/.
        assertTrue(stored.get("avatar").contains("resource/user/"));
    }
}
