/*
 * Runs the older profile and offline-purchase screens under Robolectric and taps through them as a
 * user would. Dialogs are read through Older.lastDialog: dialogText waits for the latest dialog to
 * be of a given class and showing, and choose opens the pay dialog and taps one of its rows. The
 * purchase test carries one intent from the languages screen into the recharge screen and back, so
 * the recharge result can be delivered to the languages screen at the end. Payment outcomes come
 * from the server, from the card drop-in's result and from a local WeChat pay broadcast.
 */
package com.solreto.wastrans.older;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.*;
import android.os.Bundle;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braintreepayments.api.dropin.AddCardActivity;
import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.home.*;
import com.solreto.wastrans.login.Ac_LoginOrRegister;
import com.solreto.wastrans.service.MainService;
import com.solreto.wastrans.service.pay.wxpay.WxPayResponse;
import com.tencent.mm.opensdk.channel.MMessageActV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ServiceController;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import app.dialog.DetailInfoDialog;
import app.dialog.ScrollTextDialog;

/** The older profile screen; the offline purchase and its recharge screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** The text of the latest dialog once it is of this kind and showing. */
    private static String dialogText(Class<? extends Dialog> kind) {
        // Checking both kind and visibility matters: an earlier dialog of another kind, or one
        // already dismissed, can still be the latest.
        TestUtil.await(() -> kind.isInstance(Older.lastDialog()) && Older.lastDialog().isShowing());
        Dialog d = Older.lastDialog();
        // Only these two dialog classes are expected here, and each exposes its text view through
        // getContentView.
        return (d instanceof DetailInfoDialog ? ((DetailInfoDialog) d).getContentView() : ((ScrollTextDialog) d).getContentView()).getText().toString();
    }

    @Test
    public void myScreenShowsTheIdAndSignOutClearsTheSession() {
        LoginModel login = Older.signIn();
        // The service is created first so that the sign-out can be seen stopping it.
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        MyActivity my = Older.open(MyActivity.class);
        assertEquals("ID: " + login.getUid(), ((TextView) my.findViewById(R.id.tv_id)).getText().toString());
        Older.click(my.findViewById(R.id.tv_sign_out));
        // On the confirmation dialog, the price text view is the one tapped to go ahead with the
        // sign-out.
        Older.click(((DetailInfoDialog) Older.lastDialog()).getPriceText());
        Intent next = shadowOf(my).getNextStartedActivity();
        assertEquals(Ac_LoginOrRegister.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("signOut", false));
        assertNull(my.getLoginModel());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(my.isFinishing());
    }

    @Test
    public void languagesCostTenCoinsEachAndTheRechargeScreenPays() throws Exception {
        Older.signIn();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), OfflinePurchaseActivity.class)
                .putExtra("data", new ArrayList<>(Arrays.asList(Older.language(4), Older.language(6)))).putExtra("balance", 30.0);
        OfflinePurchaseActivity buy = Robolectric.buildActivity(OfflinePurchaseActivity.class, in).setup().get();
        // Two languages at ten coins each make 20.
        assertEquals("20", ((TextView) buy.findViewById(R.id.tv_need_currency)).getText().toString());
        // The purchase ids are the two entries' ids, joined with a comma.
        assertEquals("6,8", buy.purchaseIds);
        // the balance passed in covers the price; the server holds none and a recharge is offered
        Older.click(buy.findViewById(R.id.confirm_button));
        // The first dialog's text must equal this string resource; a wrong dialog fails here.
        assertEquals(buy.getString(2131755942), dialogText(DetailInfoDialog.class));
        Older.click(((DetailInfoDialog) Older.lastDialog()).getConfirmView());
        // The second dialog appears only after the server answers, hence the wait rather than a
        // direct read.
        TestUtil.await(() -> dialogText(DetailInfoDialog.class).equals(buy.getString(2131755928)));
        Older.click(((DetailInfoDialog) Older.lastDialog()).getConfirmView());
        // This same intent builds the recharge screen and later keys the result handed back to the
        // languages screen.
        Intent toRecharge = shadowOf(buy).getNextStartedActivityForResult().intent;
        assertEquals(OfflineRechargeActivity.class.getName(), toRecharge.getComponent().getClassName());

        OfflineRechargeActivity pay = Robolectric.buildActivity(OfflineRechargeActivity.class, toRecharge).setup().get();
        // The packages load asynchronously after setup.
        TestUtil.await(() -> pay.rechargePackage != null);
        // Confirm before the packages are there: they are asked for again, with a loading note
        pay.rechargePackage = null;
        Older.click(pay.findViewById(R.id.confirm_button));
        assertEquals(pay.getString(R.string.loading), ShadowToast.getTextOfLatestToast());
        TestUtil.await(() -> pay.rechargePackage != null);
        // A newly signed-in account holds no coins on the server.
        assertEquals("0", ((TextView) pay.findViewById(R.id.tv_corn)).getText().toString());
        assertTrue(pay.recyclerView.getAdapter().getItemCount() > 0);
        // card: a token from the server opens the drop-in, which answers cancelled: no card
        choose(pay, 2);
        TestUtil.await(() -> pay.clientToken != null);
        Intent dropIn = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(AddCardActivity.class.getName(), dropIn.getComponent().getClassName());
        // A cancelled drop-in returns no intent, so no nonce is stored.
        shadowOf(pay).receiveResult(dropIn, Activity.RESULT_CANCELED, null);
        assertNull(pay.paymentNonce);
        // Alipay: an order, and its unpaid answer shows the failure
        choose(pay, 0);
        assertEquals(pay.getString(R.string.textFail), dialogText(ScrollTextDialog.class));
        Older.lastDialog().dismiss();
        // WeChat (installed, signed as the SDK checks): the server's order goes to WeChat; its cancel shows the failure
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        byte[] sdk = MMessageActV2.class.getResourceAsStream("/com/tencent/mm/opensdk/openapi/WXApiImplComm.class").readAllBytes();
        // ISO-8859-1 turns each byte into exactly one char, so the regex can search the binary
        // class file; (?s) lets "." cross line-break bytes, and the lazy ".*?" keeps the first hex
        // run that begins with this prefix as the whole result.
        wx.signatures = new Signature[]{new Signature(new String(sdk, StandardCharsets.ISO_8859_1).replaceAll("(?s).*?(308202eb[0-9a-f]+).*", "$1"))};
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.pay.PayEntry");
        // Without an installed package carrying this signature, the SDK would not treat WeChat as
        // available.
        shadowOf(pay.getPackageManager()).installPackage(wx);
        // Earlier starts are cleared so that the next one found is the launch toward WeChat.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        choose(pay, 1);
        TestUtil.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The prepay id comes from the order the server created.
        assertTrue(toWeChat.getStringExtra("_wxapi_payreq_prepayid").startsWith("W"));
        WxPayResponse r = new WxPayResponse();
        r.errCode = -2;
        r.type = 5;
        // The pay result arrives as a local broadcast, which the recharge screen turns into the
        // failure dialog.
        LocalBroadcastManager.getInstance(pay).sendBroadcast(new Intent("action_weixin_pay_result").putExtra("WXPayResult", r));
        assertEquals(pay.getString(R.string.textFail), dialogText(ScrollTextDialog.class));
        // A failed payment leaves the recharge screen open for another try.
        assertFalse(pay.isFinishing());
        Older.lastDialog().dismiss();
        // card: the drop-in hands back a card whose nonce the server counts as paid; success closes the screen
        AddCardActivity.testAddCard("bt-paid-nonce");
        SERVER.markGooglePurchasePaid("bt-paid-nonce");
        Activity card = Robolectric.buildActivity(AddCardActivity.class, dropIn).create().get();
        // The drop-in's own result code and intent are passed to the recharge screen as if it had
        // returned.
        shadowOf(pay).receiveResult(dropIn, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        // Choosing the card again now goes ahead with the stored nonce that the server counts as
        // paid.
        choose(pay, 2);
        TestUtil.await(() -> pay.getString(R.string.textSuccess).equals(dialogText(ScrollTextDialog.class)));
        Older.click(((ScrollTextDialog) Older.lastDialog()).getConfirmView());
        assertTrue(pay.isFinishing());
        // back on the languages: the balance is reloaded and both are bought with 20 of its coins
        shadowOf(buy).receiveResult(toRecharge, Activity.RESULT_OK, null);
        TestUtil.await(() -> buy.balance == 100);
        Older.click(buy.findViewById(R.id.confirm_button));
        Older.click(((DetailInfoDialog) Older.lastDialog()).getConfirmView());
        TestUtil.await(buy::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());
        // The finished purchase hands back its data extra to the caller.
        assertNotNull(shadowOf(buy).getResultIntent().getSerializableExtra("data"));
    }

    /** The pay dialog's rows: 0 Alipay, 1 WeChat, 2 card. */
    private static void choose(OfflineRechargeActivity pay, int row) {
        Older.click(pay.findViewById(R.id.confirm_button));
        MaterialDialog d = (MaterialDialog) Older.lastDialog();
        // A RecyclerView has no child rows until it is measured and laid out, so getChildAt would
        // return null without these two calls.
        d.getRecyclerView().measure(0, 0);
        d.getRecyclerView().layout(0, 0, 480, 800);
        Older.click(d.getRecyclerView().getChildAt(row));
    }
}
