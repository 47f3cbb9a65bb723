/*
 * Runs with a DeviceSelectActivity already in place. The test picks row 8 of the twelve languages
 * in Ac_ChooseLang and confirms the choice. It then checks the restart intent, the stored de_DE
 * code and the German locale of the application. Finally it hands the intent to the running
 * screen, which finishes and opens Ac_Welcome in German.
 */
package com.solreto.wastrans.login;

import static com.solreto.wastrans.login.SignIn.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import androidx.recyclerview.widget.RecyclerView;
import app.common.PreferenceUtils;
import com.solreto.wastrans.R;
import com.solreto.wastrans.home.DeviceSelectActivity;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The UI language. */
@RunWith(RobolectricTestRunner.class)
public class ChooseLangTest {

    @Test
    public void germanIsStoredAppliedAndDeviceSelectRestartsInIt() throws Exception {
        // Built and set up before the language screen, so a running instance exists to receive the
        // restart intent.
        ActivityController<DeviceSelectActivity> running = Robolectric.buildActivity(DeviceSelectActivity.class).setup();
        Ac_ChooseLang choose = open(Ac_ChooseLang.class, new Intent());
        assertEquals(12, ((RecyclerView) choose.findViewById(R.id.rlData)).getAdapter().getItemCount());
        clickRow(choose, 8, R.id.tv); // de_DE
        click(choose, R.id.sure);
        Intent restart = next(choose, DeviceSelectActivity.class);
        assertTrue(restart.getBooleanExtra("restart", false));
        // The choice is stored as de_DE under defaultLanguage in askSpName.
        assertEquals("de_DE", PreferenceUtils.getString("askSpName", "defaultLanguage"));
        assertEquals(Locale.GERMAN, RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0));
        // one device-select screen in its task: Android hands the intent to the running one, which
        // reopens the welcome screen in German and closes
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, choose.getPackageManager().getActivityInfo(restart.getComponent(), 0).launchMode);
        // newIntent delivers the restart to the running screen, as singleTask routing would.
        running.newIntent(restart);
        assertTrue(running.get().isFinishing());
        assertEquals(Locale.GERMAN, follow(running.get(), Ac_Welcome.class).getResources().getConfiguration().getLocales().get(0));
    }
}
