/*
 * Robolectric tests of the recharge screen: packages from the server, the payment sheet, and
 * Alipay, WeChat and Google Play Billing payments. open waits for the server's packages, pay
 * drives tab, row, sheet option and confirm, and awaitResult reads the result dialog. The
 * headset's end time on the server, read through Session.headsetEnd, shows whether a payment was
 * credited. It stays 0 unless the server confirms the payment.
 */
package com.solreto.wastrans.offline;

import static com.solreto.wastrans.offline.Session.click;
import static com.solreto.wastrans.offline.Session.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.home.RechargeActivity;
import com.solreto.wastrans.v1ui.MyProfileActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.solreto.wastrans.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.DateUtil;

import java.nio.charset.StandardCharsets;

/** Packages, the picker and the three ways to pay, with the purchase rules. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /** The recharge screen once the server's packages are in (offline 1, online 3). */
    private static RechargeActivity open() {
        // Packages arrive asynchronously. The test waits for the 3 online rows, then requires
        // exactly 1 offline row, so open fails if the server's package list changes.
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        TestUtil.await(() -> list(a, R.id.rv_online).getAdapter().getItemCount() == 3);
        assertEquals(1, list(a, R.id.rv_offline).getAdapter().getItemCount());
        return a;
    }

    private static RecyclerView list(RechargeActivity a, int id) {
        return a.findViewById(id);
    }

    /** Online package at position, tv_recharge, then the way to pay in the sheet and confirm. */
    private static void pay(RechargeActivity a, int position, int way) {
        // The online tab must be selected first. row then lays out rv_online so the row at
        // position exists.
        click(a, R.id.tv_online);
        row(list(a, R.id.rv_online), position).performClick();
        click(a, R.id.tv_recharge);
        // The sheet is taken as the latest dialog, and way is the id of one payment option inside
        // it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(way).performClick();
        sheet.findViewById(R.id.dialog_recharge_confirm).performClick();
    }

    private static void awaitResult(RechargeActivity a, int text) {
        // rechargeDialog stays null until a payment answer arrives. The wait needs it both
        // non-null and showing before its body text is compared with the resource.
        TestUtil.await(() -> a.rechargeDialog != null && a.rechargeDialog.isShowing());
        assertEquals(a.getString(text), a.rechargeDialog.getBodyText().getText().toString());
    }

    @Test
    public void packagesFromTheServerFillTheTabsAndThePicker() throws Exception {
        Session s = new Session();
        // With no headset connected, tv_recharge only shows the no-device toast and no sheet.
        RechargeActivity none = open();
        click(none, R.id.tv_recharge);
        assertEquals(none.getString(R.string.no_bluetooth_device), ShadowToast.getTextOfLatestToast());

        s.connectHeadset(0);
        RechargeActivity a = open();
        // The device label ends with the name connectHeadset gave the headset.
        assertTrue(((TextView) a.findViewById(R.id.tv_rechargeDevice)).getText().toString().endsWith("WAS-M3"));
        assertEquals(View.VISIBLE, list(a, R.id.rv_offline).getVisibility());
        // The tabs swap visibility: online hides rv_offline and shows rv_online.
        click(a, R.id.tv_online);
        assertEquals(View.GONE, list(a, R.id.rv_offline).getVisibility());
        assertEquals(View.VISIBLE, list(a, R.id.rv_online).getVisibility());
        row(list(a, R.id.rv_online), 1).performClick();
        click(a, R.id.tv_recharge);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet shows the selected row's price as the screen formats it.
        assertEquals("398.0", ((TextView) sheet.findViewById(R.id.tv_recharge_package_price_one)).getText().toString());
        // Confirming with no payment option chosen only shows the tip, and the sheet stays open.
        sheet.findViewById(R.id.dialog_recharge_confirm).performClick();
        assertEquals(a.getString(R.string.dialog_recharge_package_unselect_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
    }

    @Test
    public void alipayOrderAnsweredUnpaidChangesNothing() throws Exception {
        Session s = new Session();
        s.connectHeadset(0);
        RechargeActivity a = open();
        // rechargePackageDialogOptionOne2 is the Alipay option. An order answered unpaid gives
        // textFail and leaves the end time at 0.
        pay(a, 0, R.id.rechargePackageDialogOptionOne2);
        awaitResult(a, R.string.textFail);
        assertEquals(0L, s.headsetEnd());
    }

    @Test
    public void weChatOrderGoesToWeChatAndItsAnswerComesBack() throws Exception {
        Session s = new Session();
        s.connectHeadset(0);
        RechargeActivity a = open();
        pay(a, 0, R.id.rechargePackageDialogOptionTwo);
        // With WeChat not installed, choosing it only shows the pay_not_seat toast.
        assertEquals(a.getString(R.string.pay_not_seat), ShadowToast.getTextOfLatestToast());

        // WeChat installed, signed as the SDK checks it
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature(weChatCertificate())};
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.pay.PayEntry");
        shadowOf(a.getPackageManager()).installPackage(wx);
        // The order is created asynchronously, so the test waits until a started activity appears,
        // then takes it.
        pay(a, 0, R.id.rechargePackageDialogOptionTwo);
        TestUtil.await(() -> shadowOf(s.app).peekNextStartedActivity() != null);
        Intent toWeChat = shadowOf(s.app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The prepay id the server issued for this order travels as an intent extra.
        assertTrue(toWeChat.getStringExtra("_wxapi_payreq_prepayid").startsWith("W"));

        // WeChat answers (user cancelled) through the app's entry activity
        PayResp resp = new PayResp();
        // The answer carries the same prepay id, so the app can match it to the pending order.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = toWeChat.getStringExtra("_wxapi_payreq_prepayid");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = s.app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // send starts the app's entry activity. The test takes that intent, adds the token extra
        // and builds the entry activity from it.
        MMessageActV2.send(s.app, args);
        Intent reply = shadowOf(s.app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, reply).setup().get();
        // The entry activity finishes at once after passing the cancel on. The recharge screen
        // then shows textFail, and nothing is credited.
        assertTrue(entry.isFinishing());
        awaitResult(a, R.string.textFail);
        assertEquals(0L, s.headsetEnd());
    }

    /** WeChat's signing certificate as the SDK's signature check compares it. */
    private static String weChatCertificate() throws Exception {
        // Decoding as ISO-8859-1 maps each byte to one char. The lazy (?s) match finds the first
        // hex run that starts with the given prefix and keeps the whole run. With no match,
        // replaceAll returns the entire text unchanged.
        byte[] sdk = MMessageActV2.class.getResourceAsStream("/com/tencent/mm/opensdk/openapi/WXApiImplComm.class").readAllBytes();
        return new String(sdk, StandardCharsets.ISO_8859_1).replaceAll("(?s).*?(308202eb[0-9a-f]+).*", "$1");
    }

    @Test
    public void googlePlayPurchaseIsVerifiedByTheServerThenConsumed() throws Exception {
        Session s = new Session();
        s.connectHeadset(0);
        // The token is unique per run because SERVER is static and remembers confirmed purchases.
        String token = "gp-" + System.nanoTime();
        RechargeActivity a = open();
        // (the sheet's Google Play option is hidden: setExtraVisible(false), nothing shows it;
        // the click runs its wiring) not paid: Play answers cancelled, nothing goes to the server
        pay(a, 0, R.id.rechargePackageDialogOptionFour);
        // With no purchase marked paid, the billing answer is a cancel. After idling,
        // rechargeDialog is still null, so nothing was sent to the server.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(a.rechargeDialog);
        // paid in Play, not confirmed to the server: refused, the purchase stays unconsumed
        BillingClient.testMarkPaid("wastrans_online_30d", token);
        // Paid in billing but not yet confirmed on the server: the screen shows the
        // no_internet_connection toast, and the purchase is left unconsumed.
        pay(a, 0, R.id.rechargePackageDialogOptionFour);
        TestUtil.await(() -> a.getString(R.string.no_internet_connection).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0L, s.headsetEnd());
        // confirmed: at the next start the restored purchase is verified, credited, then consumed
        Session.SERVER.markGooglePurchasePaid(token);
        // A new screen restores the unconsumed purchase at start, now confirmed, and credits it
        // without any click.
        RechargeActivity b = open();
        awaitResult(b, R.string.textSuccess);
        long end = s.headsetEnd();
        // 29 days is 29 × 24 × 3600 × 1000 = 2,505,600,000 ms. The check only needs the new end to
        // lie beyond that from now.
        assertTrue(end > System.currentTimeMillis() + 29L * 24 * 3600 * 1000);
        // the profile shows the headset's new end date
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, new Intent().putExtra("from", 2)).setup().get();
        TextView expiry = profile.findViewById(R.id.tvDeviceExpiry);
        TestUtil.await(() -> DateUtil.formatDate(end).equals(expiry.getText().toString()));
    }
}
