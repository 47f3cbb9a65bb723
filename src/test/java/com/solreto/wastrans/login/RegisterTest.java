package com.solreto.wastrans.login;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static com.solreto.wastrans.login.SignIn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.home.DeviceSelectActivity;
import com.solreto.wastrans.login.newLogin.RegisterByEmailActivity;
import com.solreto.wastrans.login.newLogin.RegisterFourActivity;
import com.solreto.wastrans.login.newLogin.RegisterOneActivity;
import com.solreto.wastrans.login.newLogin.RegisterThreeActivity;
import com.solreto.wastrans.login.newLogin.RegisterTwoActivity;

import android.os.Looper;

import cn.smssdk.SMSSDK;

import com.solreto.wastrans.login.newLogin.Ac_CountryList;
import com.solreto.wastrans.login.newLogin.RegisterByPhoneActivity;
import com.solreto.wastrans.login.smsGui.CountryListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import app.dialog.ScrollTextDialog;

/** Job 3 (register by email) and job 4 (register by phone). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static void awaitToast(int id) {
        TestUtil.await(() -> text(id).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Password, names and avatar steps, common to both ways; ends on DeviceSelectActivity. */
    static void finishRegistration(Activity codeStep) throws Exception {
        RegisterTwoActivity two = follow(codeStep, RegisterTwoActivity.class);
        type(two, R.id.et_password, "abc");
        click(two, R.id.rl_next);
        awaitToast(R.string.note_password_not_standard);
        type(two, R.id.et_password, "secret12");
        click(two, R.id.rl_next);
        RegisterThreeActivity three = follow(two, RegisterThreeActivity.class);
        type(three, R.id.et_username, "Li");
        type(three, R.id.et_last_name, "Wei");
        click(three, R.id.rl_next);
        RegisterFourActivity four = follow(three, RegisterFourActivity.class);
        click(four, R.id.rlDone);
        awaitToast(R.string.please_choose_head);
        click(four, R.id.rlPicture);
        Intent picker = shadowOf(four).getNextStartedActivityForResult().intent;
        File png = new File(four.getCacheDir(), "me.png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setRealPath(png.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(four).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        click(four, R.id.rlDone);
        TestUtil.await(() -> ShadowDialog.getLatestDialog() instanceof ScrollTextDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ScrollTextDialog done = (ScrollTextDialog) ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.account_create_successfully), done.getBodyText().getText().toString());
        done.getTitleText().performClick();
        next(four, DeviceSelectActivity.class);
    }

    @Test
    public void registerByEmail() throws Exception {
        String email = uniqueEmail();
        RegisterByEmailActivity start = open(RegisterByEmailActivity.class, new Intent());
        type(start, R.id.etAccount, email);
        click(start, R.id.rlCreate); // the terms not yet agreed: nothing sent
        ((CheckBox) start.findViewById(R.id.checkbox)).setChecked(true);
        click(start, R.id.rlCreate);
        RegisterOneActivity one = follow(start, RegisterOneActivity.class);
        TextView resend = one.findViewById(R.id.tv_resend);
        assertFalse(resend.isClickable());
        String code = SERVER.lastEmailCode(email);
        assertNotNull(code);
        type(one, R.id.verification_code_input, code);
        finishRegistration(one);

        Map<String, String> account = SERVER.account(email);
        assertEquals("secret12", account.get("password"));
        assertEquals("Li Wei", account.get("username"));
        assertTrue(account.get("avatar").contains("resource/user/"));
    }

    /** Picks a country in Ac_CountryList, started by from for a result, by typing its name in the search. */
    static void pickCountry(Activity from, int openId, String name) {
        click(from, openId);
        Intent open = shadowOf(from).getNextStartedActivityForResult().intent;
        Ac_CountryList list = open(Ac_CountryList.class, open);
        CountryListView view = list.findViewById(R.id.lv_country);
        TestUtil.await(() -> !view.countries.isEmpty());
        type(list, R.id.et_search, name);
        shadowOf(view).performItemClick(1); // row 0 is the group's title
        assertTrue(list.isFinishing());
        shadowOf(from).receiveResult(open, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }

    @Test
    public void registerByPhone() throws Exception {
        String phone = uniquePhone();
        RegisterByPhoneActivity start = open(RegisterByPhoneActivity.class, new Intent());
        pickCountry(start, R.id.ll_country_code, "united kingdom");
        assertEquals("+44", ((TextView) start.findViewById(R.id.tv_country_code)).getText().toString());
        type(start, R.id.et_phone, phone);
        ((CheckBox) start.findViewById(R.id.checkbox)).setChecked(true);
        click(start, R.id.rl_create);
        RegisterOneActivity one = follow(start, RegisterOneActivity.class);
        String code = SMSSDK.lastCode(phone);
        assertNotNull(code);
        type(one, R.id.verification_code_input, code.equals("0000") ? "1111" : "0000");
        awaitToast(R.string.wrong_verify_code);
        // a new code by SMS once the resend timer has run out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertTrue(one.findViewById(R.id.tv_resend).isClickable());
        click(one, R.id.tv_resend);
        assertFalse(one.findViewById(R.id.tv_resend).isClickable());
        type(one, R.id.verification_code_input, SMSSDK.lastCode(phone));
        finishRegistration(one);

        Map<String, String> account = SERVER.account(phone);
        assertEquals("44", account.get("countryCode"));
        assertEquals("secret12", account.get("password"));
        assertEquals("Li Wei", account.get("username"));
    }
}
