/*
 * Starts the app from the manifest's launcher through SignIn.launcher and reports which activity
 * the welcome screen started. Without a stored login it reaches Ac_LoginOrRegister, and the left
 * and right languages (ids 1 and 27) have been stored. A history entry saved by an older version
 * is rewritten from language.json. With a LoginModel stored, it reaches DeviceSelectActivity.
 */
package com.solreto.wastrans.login;

import static com.solreto.wastrans.login.SignIn.stored;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import app.common.PreferenceUtils;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.home.DeviceSelectActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start from the manifest's launcher, without and with a stored login. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static String launch() throws Exception {
        Activity welcome = SignIn.launcher();
        // The result is only read after the stored sync code reads 26.
        TestUtil.await(() -> PreferenceUtils.getLong("askSpName", "sp_synchro_save_lang_code") == 26);
        // Moves the main looper clock forward two seconds, so work timed within that span runs
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        String reached = shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
        // README's start command prints what the launcher reached
        System.out.println("Started " + welcome.getClass().getName() + " from the launcher; reached " + reached);
        return reached;
    }

    @Test
    public void withoutLoginOpensLoginOrRegisterAfterSeedingAndSyncingLanguages() throws Exception {
        // a history entry saved by an older version: refreshed from language.json by id
        PreferenceUtils.putString("askSpName", "sp_history_chooses_language", "[{\"id\":2,\"name\":\"old\"}]");
        assertEquals(Ac_LoginOrRegister.class.getName(), launch());
        assertEquals(1, ((TranslateLanModel) stored("sp_translate_model_left")).getId());
        assertEquals(27, ((TranslateLanModel) stored("sp_translate_model_right")).getId());
        String history = PreferenceUtils.getString("askSpName", "sp_history_chooses_language");
        // The entry now holds "English (United Kingdom)" and no longer the stored "old" name.
        assertTrue(history.contains("English (United Kingdom)") && !history.contains("\"old\""));
    }

    @Test
    public void withStoredLoginOpensDeviceSelect() throws Exception {
        // A LoginModel with uid 1 stored under askLoginModel is all this test needs as a stored
        // login.
        LoginModel login = new LoginModel();
        login.setUid(1);
        PreferenceUtils.putObject(RuntimeEnvironment.getApplication(), "askSpName", "askLoginModel", login);
        assertEquals(DeviceSelectActivity.class.getName(), launch());
    }
}
