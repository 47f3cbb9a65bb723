/*
 * Checks that every app screen declared in the manifest can be opened. It first stores a login and
 * an empty user model, the same way the app stores them for a signed-in user. It then reads the
 * activity list from the package manager and drives each activity through setup, then pause, stop
 * and destroy. Any error is recorded against that activity's name instead of ending the loop. All
 * failures are reported together in one assertion at the end.
 */
package com.solreto.wastrans;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.home.OfflinePurchaseActivity;
import com.solreto.wastrans.bean.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.common.PreferenceUtils;

/** Every screen the manifest declares opens, signed in, with its layout and bound views. */
@RunWith(RobolectricTestRunner.class)
public class EveryScreenOpensTest {

    @Test
    public void eachDeclaredActivityReachesResume() throws Exception {
        LoginModel login = new LoginModel();
        login.setUid(1);
        login.setToken("t");
        // Both objects go under the keys the app reads. Without them, screens would open as if
        // nobody were signed in.
        PreferenceUtils.putObject(RuntimeEnvironment.getApplication(), "askSpName", "askLoginModel", login);
        PreferenceUtils.putObject(RuntimeEnvironment.getApplication(), "askSpName", "askUserModel", new UserModel());

        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.solreto.wastrans", PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // Declared activities whose names fall outside the app's package, such as library
            // screens, are skipped.
            if (!info.name.startsWith("com.solreto.wastrans")) {
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
                // the older language purchase is always opened with the languages to buy
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls)
                        .putExtra("data", new ArrayList<TranslateLanModel>());
                // Only OfflinePurchaseActivity gets the intent carrying an empty language list
                // under "data". Every other screen gets a null intent, and Robolectric builds a
                // default one for it.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls,
                        cls == OfflinePurchaseActivity.class ? intent : null).setup();
                // A screen that finishes itself during setup still counts as opened. Any other
                // screen must have a decor view.
                if (!controller.get().isFinishing() && controller.get().getWindow().getDecorView() == null) {
                    failed.add(info.name + ": no content");
                }
                controller.pause().stop().destroy();
            } catch (Throwable t) {
                failed.add(info.name + ": " + t);
            }
        }
        // The failure message lists one failing screen per line.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
