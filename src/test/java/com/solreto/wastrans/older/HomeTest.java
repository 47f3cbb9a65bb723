/*
 * Robolectric tests of the older home screen and the connect screens. The first test signs in and
 * seeds languages through Older, then puts a Headset on the Bluetooth socket and restarts
 * MainService. It follows the connection, the language bar, the menu, a typed translation, replay
 * and history. Results are read from server records, MainService's static state, the headset's log
 * of written frames, TransDao and started intents. The second test needs no headset and checks the
 * connect screen's failure state and its buttons.
 */
package com.solreto.wastrans.older;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.bean.TransLateModel;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.home.*;
import com.solreto.wastrans.login.Ac_ChooseLang;
import com.solreto.wastrans.service.MainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import app.common.PreferenceUtils;
import app.common.StorageUtils;
import database.TransDao;

/** The older home screen (headset, language bar, menu, normal translation) and the connect screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Advances the main looper's clock by ms and runs the tasks that fall due. With 0 it runs only
     * what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Unlike Session.next, this throws NullPointerException when no screen was started.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void headsetConnectsThenLanguageBarMenuAndTypedTranslation() throws Exception {
        Older.signIn();
        Older.seedLanguages();
        Headset headset = new Headset("WAS-H" + System.nanoTime() % 1000);
        // The headset's serial gets 30 days, 2,592,000 seconds, on the server.
        SERVER.addDevice(headset.serial, 30L * 24 * 3600);
        // A MainService left from an earlier test is destroyed, and a fresh one is created for
        // this headset.
        if (MainService.getInstance() != null) MainService.getInstance().onDestroy();
        Robolectric.buildService(MainService.class).create();
        idle(1000);
        // The connection broadcast follows 1 s of looper time for the new service.
        headset.announce();
        Ac_BluetoothConnect connect = Older.open(Ac_BluetoothConnect.class);
        HomeActivity home = Older.open(HomeActivity.class);
        // the home screen links to the headset; its info answer's serial is authorised by the server
        TestUtil.await(MainService::isImeiChecked);
        idle(0);
        assertEquals(SERVER.account(Older.lastPhone).get("uid"), String.valueOf(SERVER.device(headset.serial).get("owner")));
        assertEquals(connect.getString(R.string.connect_succeed), text(connect, R.id.tv_connect_text));
        // Three more seconds move the connect screen on to HomeActivity, and it finishes.
        idle(3000);
        assertEquals(HomeActivity.class.getName(), next(connect));
        assertTrue(connect.isFinishing());
        // The application-wide queue is cleared so the home screen's later started intents are
        // read alone.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ViewPager pager = home.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_top).getVisibility());

        // language bar: swap, then the left picker's answer
        String from = text(home, R.id.tv_trans_from), to = text(home, R.id.tv_trans_to);
        // The swap is checked on the two labels joined: the old to, then the old from.
        Older.click(home.findViewById(R.id.iv_exchange));
        assertEquals(to + from, text(home, R.id.tv_trans_from) + text(home, R.id.tv_trans_to));
        Older.click(home.findViewById(R.id.lay_title_trans_from));
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectLangActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("isLeft", false));
        // The picker's answer is delivered directly. Both the left label and the stored left model
        // follow it.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selectedLang", Older.language(4)));
        assertEquals("French", text(home, R.id.tv_trans_from));
        assertEquals("frFR", ((TranslateLanModel) PreferenceUtils.getObject(home, "askSpName", "sp_translate_model_left")).getFlagCode());

        // the menu: play translation, then back to normal translation
        Older.click(home.findViewById(R.id.iv_menu));
        // The second menu option switches the pager and the service's work mode to 2, and the
        // first switches the mode back to 1.
        Older.click(home.popupMenu.option2View);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, MainService.workMode);
        Older.click(home.popupMenu.option1View);
        assertEquals(1, MainService.workMode);

        // the left speak button opens the headset's left output
        idle(600);
        View normal = home.normalFragment.requireView();
        Older.click(normal.findViewById(R.id.lay_tran_from));
        // Tapping the left speak button must write this exact frame to the headset.
        TestUtil.await(() -> headset.heard("FF AA 00 06 AD 01 00 B4"));
        // typed text goes to the service, comes back translated and is stored
        ((TextView) normal.findViewById(R.id.et_trans)).setText("good morning");
        Older.click(normal.findViewById(R.id.bt_trans));
        TransDao dao = new TransDao(RuntimeEnvironment.getApplication());
        // Each poll advances the looper 250 ms, so the translation's posted work and the service's
        // idle report can run before the store is read.
        TestUtil.await(() -> {
            idle(250); // the service reports idle 200 ms after the last translation
            return !dao.getPagedTransCopy("", 0, 1).isEmpty();
        });
        TransLateModel saved = (TransLateModel) dao.getPagedTransCopy("", 0, 1).get(0);
        assertEquals("good morning → [en] good morning", saved.getContent() + " → " + saved.getTransContent());
        // the row's play button speaks its translation again (the TTS stand-in writes the voice)
        RecyclerView rows = normal.findViewById(R.id.rlData);
        // The rows are laid out so their children exist. The last child is the newest row, and its
        // play button is chosen by the side it was spoken on.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        idle(1000);
        Older.click(rows.getChildAt(rows.getChildCount() - 1).findViewById(saved.isLeft() ? R.id.first_play_image : R.id.second_play_image));
        // The replayed voice is written to the TTS directory as the row's uuid plus ".mp3".
        File voice = new File(StorageUtils.getTtsDir() + saved.getUuid() + ".mp3");
        TestUtil.await(() -> voice.length() > 0);
        // a history page from the store comes above the rows; offline, the pickers are the offline ones
        int shown = rows.getAdapter().getItemCount();
        // A refresh loads a history page from the store, so the item count grows.
        home.normalFragment.onRefresh();
        assertTrue(rows.getAdapter().getItemCount() > shown);
        // With the offline switch on, the right picker is the offline one and carries no isLeft
        // extra.
        home.onOfflineSwitch(true);
        Older.click(home.findViewById(R.id.lay_title_trans_to));
        pick = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectOfflineLangActivity.class.getName(), pick.getComponent().getClassName());
        assertFalse(pick.hasExtra("isLeft"));
    }

    @Test
    public void connectScreenShowsTheOutcomeAndItsButtonsLeave() {
        Ac_BluetoothConnect connect = Older.open(Ac_BluetoothConnect.class);
        // The failure broadcast alone sets the failed text and shows the connected panel.
        connect.sendBroadcast(new Intent("ACTION_BLUETOOTH_CONNECT_FAIL"));
        idle(0);
        assertEquals(connect.getString(R.string.connect_failed), text(connect, R.id.tv_connect_text));
        assertEquals(View.VISIBLE, connect.findViewById(R.id.lay_connected).getVisibility());
        // Help starts two screens in order: Ac_ChooseLang, then a VIEW intent.
        Older.click(connect.findViewById(R.id.lay_help));
        assertEquals(Ac_ChooseLang.class.getName(), next(connect));
        assertEquals(Intent.ACTION_VIEW, shadowOf(connect).getNextStartedActivity().getAction());
        Older.click(connect.findViewById(R.id.iv_setting));
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(connect).getNextStartedActivity().getAction());
        Older.click(connect.findViewById(R.id.iv_home));
        assertEquals(HomeActivity.class.getName(), next(connect));
        assertTrue(connect.isFinishing());
        // the two plain screens open with their layouts; their taps change nothing
        BluetoothConnectActivity plain = Older.open(BluetoothConnectActivity.class);
        Older.click(plain.findViewById(R.id.iv_help));
        assertFalse(plain.isFinishing());
        assertNotNull(Older.open(HearTranslateActivity.class).findViewById(android.R.id.content));
    }
}
