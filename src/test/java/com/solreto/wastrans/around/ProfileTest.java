/*
 * Runs two tests on MyProfileActivity, opened with "from" set to 2. The first binds a headset with
 * three days left and checks the expiry date, the tip and the reminder row. It then checks the
 * screen each button starts, the shared image and unbinding. The second test walks the expiry text
 * through the value passed to headset: thirty days shows a date, -1 shows lifeLong, 1 followed by
 * a pause shows k220, and no connected device shows k222. With no connected device, recharge
 * starts nothing. Once signed out, the logout button leads to Ac_Login.
 */
package com.solreto.wastrans.around;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.home.Ac_AboutUs;
import com.solreto.wastrans.home.FeedbackActivity;
import com.solreto.wastrans.home.InstructionsActivity;
import com.solreto.wastrans.home.OfflineManagerActivity;
import com.solreto.wastrans.home.RechargeActivity;
import com.solreto.wastrans.home.WastransSettingActivity;
import com.solreto.wastrans.login.Ac_Login;
import com.solreto.wastrans.service.version1.model.BluetoothDeviceInfo;
import com.solreto.wastrans.service.version1.model.BtDeviceMatcher;
import com.solreto.wastrans.v1ui.MyProfileActivity;
import com.solreto.wastrans.v1ui.PurchaseHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.DateUtil;
import app.common.PreferenceUtils;
import app.config.ApiUrls;

/** My profile; the expiry text rules. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends Around {

    /**
     * Opens the profile screen with the "from" extra set to 2. Every case in this file goes
     * through here.
     */
    private static MyProfileActivity screen() {
        return open(MyProfileActivity.class, new Intent().putExtra("from", 2));
    }

    @Test
    public void profileShowsExpiryOpensItsScreensSharesAndUnbinds() throws Exception {
        String uid = String.valueOf(signIn().getUid());
        // The M3 selection is made before the headset is created. The instructions button below
        // expects instructionM3Url.
        BtDeviceMatcher.getInstance().selectM3();
        // 3 * 24 * 3600 = 259,200, three days in seconds. With this much time left the reminder
        // row shows; with thirty days it stays hidden.
        BluetoothDevice headset = headset(3 * 24 * 3600);
        MyProfileActivity a = screen();
        long end = (Long) SERVER.device(headset.getAddress()).get("endTime");
        TestUtil.await(() -> DateUtil.formatDate(end).equals(text(a, R.id.tvDeviceExpiry)));
        assertEquals(uid, String.valueOf(SERVER.device(headset.getAddress()).get("owner")));
        // near its end: date, tip and the reminder row; no offline time on this phone
        assertTrue(a.findViewById(R.id.deviceExpiryTip).isShown());
        assertTrue(a.findViewById(R.id.deviceTimeLayout).isShown());
        assertEquals(a.getString(R.string.k222), text(a, R.id.tvOfflineExpiry));

        // buttons[i] must start screens[i], so both arrays have to stay the same length and in the
        // same order.
        int[] buttons = {R.id.userManager, R.id.btnOffline, R.id.feedback, R.id.purchaseHistory, R.id.setting, R.id.aboutUs};
        Class<?>[] screens = {RechargeActivity.class, OfflineManagerActivity.class, FeedbackActivity.class,
                PurchaseHistoryActivity.class, WastransSettingActivity.class, Ac_AboutUs.class};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            next(a, screens[i]);
        }
        a.findViewById(R.id.instructions).performClick();
        assertEquals(ApiUrls.instructionM3Url + PreferenceUtils.getString("askSpName", "defaultLanguage"),
                next(a, InstructionsActivity.class).getStringExtra("InstructionsUrl"));

        a.findViewById(R.id.shareBtn).performClick();
        // The share click starts a chooser. Its EXTRA_INTENT carries the image Uri in
        // EXTRA_STREAM. next(a, null) accepts whatever activity was started.
        Uri uri = ((Intent) next(a, null).getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.solreto.wastrans.fileProvider", uri.getAuthority());
        // The shared file must be exactly as long as the bytes available from the asset
        // ic_solreto_share_en.jpg.
        assertEquals(shared(uri).length(), a.getAssets().open("ic_solreto_share_en.jpg").available());

        // Unbinding must clear the server's owner and remove the bond. The profile connection is
        // checked only after both have happened.
        a.findViewById(R.id.btnUnbind).performClick();
        TestUtil.await(() -> SERVER.device(headset.getAddress()).get("owner") == null
                && headset.getBondState() == BluetoothDevice.BOND_NONE);
        assertEquals(BluetoothProfile.STATE_DISCONNECTED, profile.getConnectionState(headset));
    }

    @Test
    public void expiryShowsDateLifetimeOrExpiredAndHidesWithoutDevice() throws Exception {
        signIn();
        // Thirty days shows the date and the tip, but unlike three days it hides the reminder row.
        BluetoothDevice month = headset(30L * 24 * 3600);
        MyProfileActivity a = screen();
        long end = (Long) SERVER.device(month.getAddress()).get("endTime");
        TestUtil.await(() -> DateUtil.formatDate(end).equals(text(a, R.id.tvDeviceExpiry)));
        assertTrue(a.findViewById(R.id.deviceExpiryTip).isShown());
        assertFalse(a.findViewById(R.id.deviceTimeLayout).isShown());

        headset(-1);
        MyProfileActivity b = screen();
        // headset(-1) leads to the lifeLong text and no tip.
        TestUtil.await(() -> b.getString(R.string.lifeLong).equals(text(b, R.id.tvDeviceExpiry)));
        assertFalse(b.findViewById(R.id.deviceExpiryTip).isShown());

        headset(1);
        // The 1200 ms pause lets more than one second pass after headset(1), so the next screen
        // shows k220 and no tip.
        Thread.sleep(1200);
        MyProfileActivity c = screen();
        TestUtil.await(() -> c.getString(R.string.k220).equals(text(c, R.id.tvDeviceExpiry)));
        assertFalse(c.findViewById(R.id.deviceExpiryTip).isShown());

        // With no connected device, the expiry falls back to the k222 string and the reminder row
        // is hidden.
        BluetoothDeviceInfo.Companion.setConnectedDevice(null);
        MyProfileActivity d = screen();
        assertEquals(d.getString(R.string.k222), text(d, R.id.tvDeviceExpiry));
        assertFalse(d.findViewById(R.id.deviceTimeLayout).isShown());
        // recharge needs the authorised headset connected
        d.findViewById(R.id.userManager).performClick();
        // Recharge starts no activity here.
        assertNull(shadowOf(d).getNextStartedActivity());
        // While signed in, the logout button is gone.
        assertEquals(View.GONE, d.findViewById(R.id.logoutBtn).getVisibility());

        // signed out, the button there signs in
        PreferenceUtils.getPrefs("askSpName").edit().remove("askLoginModel").commit();
        // After askLoginModel is removed, the same button is shown and opens Ac_Login.
        MyProfileActivity e = screen();
        e.findViewById(R.id.logoutBtn).performClick();
        next(e, Ac_Login.class);
    }
}
