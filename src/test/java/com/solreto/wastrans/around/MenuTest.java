/*
 * Signs in and binds two headsets to the account by opening the device menu (type 3) once for
 * each. Each binding is confirmed by polling the test server until the device's owner equals the
 * signed-in uid. The test then checks the menu's name, connection, expiry and notice views and the
 * screens its buttons start. It unbinds the second headset, and finally opens menu types 1 and 6.
 * Later checks read only the headset that was created second.
 */
package com.solreto.wastrans.around;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.view.View;

import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.home.InstructionsActivity;
import com.solreto.wastrans.home.SettingActivity;
import com.solreto.wastrans.login.Ac_ChooseLang;
import com.solreto.wastrans.v1ui.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.DateUtil;
import app.common.PreferenceUtils;
import app.config.ApiUrls;

/** The menu of the translation modes. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends Around {

    /**
     * Opens MenuActivity with go_menu_type set to type. This test uses types 1, 3 and 6.
     */
    private static MenuActivity menu(int type) {
        return open(MenuActivity.class, new Intent().putExtra("go_menu_type", type));
    }

    @Test
    public void menuShowsHeadsetAndTimeOpensItsScreensAndUnbinds() {
        String uid = String.valueOf(signIn().getUid());
        // 30L * 24 * 3600 = 2,592,000, which is thirty days written in seconds.
        BluetoothDevice first = headset(30L * 24 * 3600);
        menu(3);
        // Opening the menu is the step that binds this headset; the poll ends when the server
        // lists this uid as its owner.
        TestUtil.await(() -> uid.equals(String.valueOf(SERVER.device(first.getAddress()).get("owner"))));
        BluetoothDevice headset = headset(30L * 24 * 3600);
        menu(3);
        TestUtil.await(() -> uid.equals(String.valueOf(SERVER.device(headset.getAddress()).get("owner"))));

        // A fresh menu, opened after both bindings, so the notice about two headsets can appear.
        MenuActivity a = menu(3);
        assertEquals("WAS-M3", text(a, R.id.connectTvName));
        assertEquals(a.getString(R.string.connected), text(a, R.id.btnConnect));
        long end = (Long) SERVER.device(headset.getAddress()).get("endTime");
        // The shown expiry must be the server's endTime for this headset, formatted by
        // DateUtil.formatDate. It is polled because the value is not yet set when the screen
        // opens.
        TestUtil.await(() -> DateUtil.formatDate(end).equals(text(a, R.id.userExpireTime)));
        assertTrue(a.findViewById(R.id.arrowUseTime).isShown());
        // two headsets on this account: the binding info shows the notice
        TestUtil.await(() -> a.findViewById(R.id.forDeviceAcIsClear).isShown());

        a.findViewById(R.id.adminInstructions).performClick();
        // The instructions URL for this menu is instructionM6Url followed by the stored UI
        // language code.
        assertEquals(ApiUrls.instructionM6Url + PreferenceUtils.getString("askSpName", "defaultLanguage"),
                next(a, InstructionsActivity.class).getStringExtra("InstructionsUrl"));
        a.findViewById(R.id.helpBtn).performClick();
        assertTrue(next(a, Ac_ChooseLang.class).getBooleanExtra("isChangeLocal", false));
        a.findViewById(R.id.isClearBtn).performClick();
        // The settings screen receives the same menu type, 3, that this menu was opened with.
        assertEquals(3, next(a, SettingActivity.class).getIntExtra("go_menu_type", 0));

        // tvRetry unbinds the headset: the server's owner is cleared and the Bluetooth profile
        // reports it disconnected.
        a.findViewById(R.id.tvRetry).performClick();
        TestUtil.await(() -> SERVER.device(headset.getAddress()).get("owner") == null
                && profile.getConnectionState(headset) == BluetoothProfile.STATE_DISCONNECTED);
        assertEquals(a.getString(R.string.not_connect), text(a, R.id.btnConnect));
        // Once the binding is gone, the two-headset notice is hidden again.
        assertFalse(a.findViewById(R.id.forDeviceAcIsClear).isShown());

        // the app-only menu has no device cards; the translator menu reads the service's device
        MenuActivity app = menu(1);
        assertEquals(View.GONE, app.findViewById(R.id.deviceCardAc).getVisibility());
        assertEquals(View.GONE, app.findViewById(R.id.requestBandDeviceCardAc).getVisibility());
        MenuActivity bar = menu(6);
        assertEquals(bar.getString(R.string.translator), text(bar, R.id.textTitle));
        // Type 6 finds no connected device, so its button shows not_connect.
        assertEquals(bar.getString(R.string.not_connect), text(bar, R.id.btnConnect));
    }
}
