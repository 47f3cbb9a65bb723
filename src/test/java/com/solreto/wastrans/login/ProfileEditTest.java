package com.solreto.wastrans.login;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static com.solreto.wastrans.login.SignIn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.login.newLogin.Ac_AllLang;
import com.solreto.wastrans.login.newLogin.Ac_UpdateUserInfoCountryList;
import com.solreto.wastrans.login.newLogin.EditIntroductionInformationActivity;
import com.solreto.wastrans.login.newLogin.EditLanguageInformationActivity;
import com.solreto.wastrans.login.newLogin.EditLocationInformationActivity;
import com.solreto.wastrans.login.newLogin.EditNameInformationActivity;
import com.solreto.wastrans.login.newLogin.EditNationalityInformationActivity;
import com.solreto.wastrans.login.newLogin.EditPictureInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

/** Job 6: the edit-profile chain, from names to picture, and what the server then holds. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    /** Opens the list screen that from starts for a result, taps row position (clickId in it, repeated for nested lists) and hands the result back. */
    private static void pick(Activity from, int openId, Class<? extends Activity> list, int clickId, int... rows) {
        click(from, openId);
        Intent open = shadowOf(from).getNextStartedActivityForResult().intent;
        Activity screen = open(list, open);
        for (int row : rows) clickRow(screen, row, clickId);
        TestUtil.await(screen::isFinishing);
        shadowOf(from).receiveResult(open, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void editProfileChainStoresTheFieldsOnTheServer() throws Exception {
        String phone = uniquePhone();
        signedIn(phone);
        EditNameInformationActivity name = open(EditNameInformationActivity.class, new Intent());
        type(name, R.id.etUsername, "Ada");
        type(name, R.id.etLastName, "Lovelace");
        click(name, R.id.rlNext);
        EditNationalityInformationActivity nationality = follow(name, EditNationalityInformationActivity.class);
        pick(nationality, R.id.nationality, Ac_UpdateUserInfoCountryList.class, R.id.rl_layout, 2);
        assertEquals("United Kingdom", text(nationality, R.id.tvNationality));
        click(nationality, R.id.rlNext);
        EditLanguageInformationActivity language = follow(nationality, EditLanguageInformationActivity.class);
        pick(language, R.id.ll_flag, Ac_AllLang.class, R.id.rl_layout, 1);
        assertEquals("English", text(language, R.id.tv_language));
        click(language, R.id.rl_next);
        EditLocationInformationActivity location = follow(language, EditLocationInformationActivity.class);
        pick(location, R.id.ll_flag, Ac_UpdateUserInfoCountryList.class, R.id.rl_layout, 0, 1); // China, then Shanghai
        assertEquals("China Shanghai", text(location, R.id.tv_location));
        click(location, R.id.rl_next);
        EditIntroductionInformationActivity intro = follow(location, EditIntroductionInformationActivity.class);
        type(intro, R.id.et_introduction, "Too short");
        click(intro, R.id.rl_next);
        RegisterTest.awaitToast(R.string.toast_edit_introduction_tips_2);
        type(intro, R.id.et_introduction, "I write programs for engines.");
        click(intro, R.id.rl_next);
        EditPictureInformationActivity picture = follow(intro, EditPictureInformationActivity.class);
        click(picture, R.id.rl_done);
        RegisterTest.awaitToast(R.string.val_fill_img);
        click(picture, R.id.rl_picture);
        Intent picker = shadowOf(picture).getNextStartedActivityForResult().intent;
        File png = new File(picture.getCacheDir(), "ada.png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setRealPath(png.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(picture).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        click(picture, R.id.rl_done);
        TestUtil.await(picture::isFinishing);
        assertTrue(name.isFinishing()); // the chain closes on the edit-complete broadcast

        Map<String, String> account = SERVER.account(phone);
        assertEquals("Ada Lovelace", account.get("username"));
        assertEquals("United Kingdom", account.get("nationality"));
        assertEquals("English", account.get("language"));
        assertEquals("China Shanghai", account.get("location"));
        assertEquals("I write programs for engines.", account.get("selfIntro"));
        assertTrue(account.get("avatar").contains("resource/user/"));
    }
}
