/*
 * Robolectric tests of the offline engine switch, gift-card exchange, offline language picker and
 * the guide and help screens. Each test first builds a Session, which gives a fresh device id, a
 * signed-in account and a launched app. The test then drives one activity through Session.click
 * and reads the screen it opened through Session.next. State passes through shared preferences
 * under "askSpName": Session.unzipped sets the per-language flags that the switch and the picker
 * check, and the switch writes the engine flag and the stored left and right languages.
 */
package com.solreto.wastrans.offline;

import static com.solreto.wastrans.offline.Session.click;
import static com.solreto.wastrans.offline.Session.next;
import static com.solreto.wastrans.offline.Session.row;
import static com.solreto.wastrans.offline.Session.unzipped;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.home.CardExchangeActivity;
import com.solreto.wastrans.home.OfflineDetailedInstructionsActivity;
import com.solreto.wastrans.home.OfflineGuideActivity;
import com.solreto.wastrans.home.OfflineInstructionsActivity;
import com.solreto.wastrans.home.OfflineManagerActivity;
import com.solreto.wastrans.home.OfflinePurchaseDownloadActivity;
import com.solreto.wastrans.home.RechargeActivity;
import com.solreto.wastrans.home.SelectOfflineLangActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.common.PreferenceUtils;

/** The offline manager, card exchange, offline languages, guide and help. */
@RunWith(RobolectricTestRunner.class)
public class OfflineManagerTest {

    /**
     * Reads the TranslateLanModel stored under "sp_translate_model_" plus the given side and
     * returns its flag code, so callers pass "left" or "right", the same keys the switch rewrites.
     */
    private static String side(String side) {
        return ((TranslateLanModel) PreferenceUtils.getObject(org.robolectric.RuntimeEnvironment.getApplication(),
                "askSpName", "sp_translate_model_" + side)).getFlagCode();
    }

    @Test
    public void offlineSwitchNeedsTwoUnzippedModelsAndLinksOpenTheirScreens() throws Exception {
        // The Session must exist before any activity is built, because it signs in and sets the
        // preferences these screens read.
        Session s = new Session();
        OfflineManagerActivity a = Robolectric.buildActivity(OfflineManagerActivity.class).setup().get();
        // The info icon shows a dialog. Its content is reached through the parent of tvCancel:
        // child 0 is the engine text and child 1 closes the dialog.
        click(a, R.id.iv_i);
        ViewGroup info = (ViewGroup) a.dialog.findViewById(R.id.tvCancel).getParent();
        assertEquals(a.getString(R.string.offline_engine_info), ((TextView) info.getChildAt(0)).getText().toString());
        info.getChildAt(1).performClick();
        assertFalse(a.dialog.isShowing());
        // No language is unzipped yet, so the switch sends the user to the purchase and download
        // screen and leaves the engine flag false.
        click(a, R.id.iv_switch);
        assertEquals(OfflinePurchaseDownloadActivity.class.getName(), next(a));
        assertFalse(PreferenceUtils.getBoolean("askSpName", "sp_use_offline_engine", false));

        unzipped("jaJP");
        unzipped("frFR");
        // 710 ms is 10 ms over the window. A shorter real wait could put this tap inside the
        // window, and it would then do nothing.
        Thread.sleep(710); // the switch's own 700 ms guard
        click(a, R.id.iv_switch);
        // With two unzipped languages the same tap turns the engine on and starts no screen.
        assertTrue(PreferenceUtils.getBoolean("askSpName", "sp_use_offline_engine", false));
        assertNull(next(a));
        // neither stored side (English, Chinese) is unzipped: both move to the unzipped models
        assertEquals("jaJP", side("left"));
        assertEquals("frFR", side("right"));

        // next pops one started intent per click, so each link is checked against the screen it
        // just opened, in order.
        click(a, R.id.rl_download);
        assertEquals(OfflinePurchaseDownloadActivity.class.getName(), next(a));
        click(a, R.id.rl_exchange);
        assertEquals(CardExchangeActivity.class.getName(), next(a));
        click(a, R.id.rl_instructions);
        assertEquals(OfflineInstructionsActivity.class.getName(), next(a));
        // recharge only with the connected, authorised headset
        click(a, R.id.rl_recharge);
        // With no headset connected, recharge starts nothing and shows a dialog instead.
        assertNull(next(a));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A headset with 0 seconds of time is enough: connecting and authorising it, not having
        // time, opens recharge.
        s.connectHeadset(0);
        click(a, R.id.rl_recharge);
        assertEquals(RechargeActivity.class.getName(), next(a));
    }

    @Test
    public void cardExchangeRedeemsAGiftCardOnce() throws Exception {
        new Session();
        // The pin is unique per test through nanoTime, because SERVER is static and keeps cards
        // spent by earlier tests.
        String pin = "gc" + System.nanoTime();
        Session.SERVER.addGiftCard(pin, 11);
        CardExchangeActivity a = Robolectric.buildActivity(CardExchangeActivity.class).setup().get();
        // All pin fields are empty here, so the button only shows the input prompt.
        click(a, R.id.btn_exchange);
        assertEquals(a.getString(R.string.input_card_pin), ShadowToast.getTextOfLatestToast());

        // redeem builds a new card screen, spreads the pin over its five fields and presses
        // exchange.
        CardExchangeActivity done = Session.redeem(pin);
        // The exchange answer is asynchronous, so the test waits until the screen finishes, which
        // happens on success.
        TestUtil.await(done::isFinishing);
        assertEquals(a.getString(R.string.textSuccess), ShadowToast.getTextOfLatestToast());
        // A successful exchange also sends this broadcast, which the shadow application records.
        assertTrue(shadowOf(a.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "action_recharge_success_update_time_length".equals(i.getAction())));
        // the card is spent
        CardExchangeActivity again = Session.redeem(pin);
        TestUtil.await(() -> "invalid or used card".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void offlineLanguageIsUsableOnceItsUnzipFlagIsSet() throws Exception {
        new Session();
        // isLeft true opens the picker for the left side, whose header shows the current left
        // language, English.
        SelectOfflineLangActivity a = Robolectric.buildActivity(SelectOfflineLangActivity.class,
                new Intent().putExtra("isLeft", true)).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        assertTrue(((TextView) a.findViewById(R.id.tv_name)).getText().toString().contains("English"));
        // Index 1 depends on the order of language.json. A change there moves jaJP to another row.
        int ja = 1; // offline languages in language.json order: enUS, jaJP, ...
        // jaJP is not unzipped yet, so the row starts the download screen for a result instead of
        // choosing it.
        row(list, ja).performClick();
        Intent download = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(OfflinePurchaseDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertFalse(a.isFinishing());

        // The flag is set before the cancelled result comes back, so the second click on the same
        // row finds jaJP usable.
        unzipped("jaJP");
        shadowOf(a).receiveResult(download, Activity.RESULT_CANCELED, null);
        row(list, ja).performClick();
        // A usable language finishes the picker with RESULT_OK and the chosen model as the
        // "selectedLang" extra.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("jaJP", ((TranslateLanModel) shadowOf(a).getResultIntent().getSerializableExtra("selectedLang")).getFlagCode());
    }

    @Test
    public void guideAndHelpScreensOpenAndTheGuideTipsRotate() throws Exception {
        new Session();
        // The help screen links to the detailed instructions and to the guide. Each click starts
        // one screen.
        OfflineInstructionsActivity help = Robolectric.buildActivity(OfflineInstructionsActivity.class).setup().get();
        click(help, R.id.rl_instructions);
        assertEquals(OfflineDetailedInstructionsActivity.class.getName(), next(help));
        click(help, R.id.btn_guide);
        assertEquals(OfflineGuideActivity.class.getName(), next(help));
        OfflineDetailedInstructionsActivity detail = Robolectric.buildActivity(OfflineDetailedInstructionsActivity.class).setup().get();
        click(detail, R.id.ll_back);
        assertTrue(detail.isFinishing());

        OfflineGuideActivity guide = Robolectric.buildActivity(OfflineGuideActivity.class).setup().get();
        TextView tip = guide.findViewById(R.id.tv_tips_content);
        // Before any rotation the guide shows the local tip.
        assertEquals(guide.getString(R.string.offline_tip_text_local), tip.getText().toString());
        // the tips turn every 7.5 s once the gift box animation has loaded
        TestUtil.await(() -> ((ImageView) guide.findViewById(R.id.iv_gift_box)).getDrawable() instanceof GifDrawable);
        // Each idleFor advances the looper clock by exactly one period. The tip goes local, then
        // private, then fast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7500));
        assertEquals(guide.getString(R.string.offline_tip_text_private), tip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7500));
        assertEquals(guide.getString(R.string.offline_tip_text_fast), tip.getText().toString());
        // The close icon finishes the guide.
        click(guide, R.id.iv_close);
        assertTrue(guide.isFinishing());
    }
}
