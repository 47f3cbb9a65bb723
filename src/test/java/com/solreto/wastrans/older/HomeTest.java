package com.solreto.wastrans.older;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.bean.TransLateModel;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.home.Ac_BluetoothConnect;
import com.solreto.wastrans.home.HomeActivity;
import com.solreto.wastrans.home.BluetoothConnectActivity;
import com.solreto.wastrans.home.HearTranslateActivity;
import com.solreto.wastrans.home.SelectLangActivity;
import com.solreto.wastrans.home.SelectOfflineLangActivity;
import com.solreto.wastrans.login.Ac_ChooseLang;
import com.solreto.wastrans.service.MainService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.common.PreferenceUtils;
import database.TransDao;

/** Job 1 and 2: the older home screen with its headset, language bar, menu and normal translation. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }


    @Before
    public void setUp() throws Exception {
        Older.openTapGate();
    }

    @Test
    public void headsetConnectsThenLanguageBarMenuAndTypedTranslation() throws Exception {
        Older.signIn();
        Older.seedLanguages();
        Headset headset = new Headset("WAS-H" + System.nanoTime() % 1000);
        SERVER.addDevice(headset.serial, 30L * 24 * 3600);
        if (MainService.getInstance() != null) MainService.getInstance().onDestroy();
        Robolectric.buildService(MainService.class).create();
        idle(1000);
        headset.announce();

        Ac_BluetoothConnect connect = Older.open(Ac_BluetoothConnect.class);
        HomeActivity home = Older.open(HomeActivity.class);
        // the link to the headset, its info answer and the server's authorisation of its serial
        TestUtil.await(MainService::isImeiChecked);
        idle(0);
        assertEquals(SERVER.account(Older.lastPhone).get("uid"), String.valueOf(SERVER.device(headset.serial).get("owner")));
        assertEquals(connect.getString(R.string.connect_succeed), ((TextView) connect.findViewById(R.id.tv_connect_text)).getText().toString());
        idle(3000);
        assertEquals(HomeActivity.class.getName(), shadowOf(connect).getNextStartedActivity().getComponent().getClassName());
        assertTrue(connect.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_top).getVisibility());

        // language bar: swap, then the left picker's answer
        String from = ((TextView) home.findViewById(R.id.tv_trans_from)).getText().toString(), to = ((TextView) home.findViewById(R.id.tv_trans_to)).getText().toString();
        Older.click(home.findViewById(R.id.iv_exchange));
        assertEquals(to, ((TextView) home.findViewById(R.id.tv_trans_from)).getText().toString());
        assertEquals(from, ((TextView) home.findViewById(R.id.tv_trans_to)).getText().toString());
        Older.click(home.findViewById(R.id.lay_title_trans_from));
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectLangActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("isLeft", false));
        TranslateLanModel left = Older.language(4);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selectedLang", left));
        assertEquals("French", ((TextView) home.findViewById(R.id.tv_trans_from)).getText().toString());
        assertEquals(left.getFlagCode(), ((TranslateLanModel) PreferenceUtils.getObject(home, "askSpName", "sp_translate_model_left")).getFlagCode());

        // the menu: play translation, then back to normal translation
        Older.click(home.findViewById(R.id.iv_menu));
        Older.click(home.popupMenu.option2View);
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(2, MainService.workMode);
        Older.click(home.popupMenu.option1View);
        assertEquals(1, MainService.workMode);

        // the left speak button opens the headset's left output
        idle(600);
        Older.click(home.normalFragment.requireView().findViewById(R.id.lay_tran_from));
        TestUtil.await(() -> headset.heard("FF AA 00 06 AD 01 00 B4"));

        // typed text goes to the service, comes back translated and is stored
        ((EditText) home.normalFragment.requireView().findViewById(R.id.et_trans)).setText("good morning");
        Older.click(home.normalFragment.requireView().findViewById(R.id.bt_trans));
        TransDao dao = new TransDao(RuntimeEnvironment.getApplication());
        TestUtil.await(() -> {
            idle(250); // the service reports idle 200 ms after the last translation
            return !dao.getPagedTransCopy("", 0, 1).isEmpty();
        });
        TransLateModel saved = (TransLateModel) dao.getPagedTransCopy("", 0, 1).get(0);
        assertEquals("good morning", saved.getContent());
        assertEquals("[en] good morning", saved.getTransContent());

        // a history page from the store comes above the rows; offline the pickers are the offline ones
        RecyclerView rows = home.normalFragment.requireView().findViewById(R.id.rlData);
        int shown = rows.getAdapter().getItemCount();
        home.normalFragment.onRefresh();
        assertTrue(rows.getAdapter().getItemCount() > shown);
        home.onOfflineSwitch(true);
        Older.click(home.findViewById(R.id.lay_title_trans_to));
        pick = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectOfflineLangActivity.class.getName(), pick.getComponent().getClassName());
        assertFalse(pick.hasExtra("isLeft"));
    }

    @Test
    public void connectScreenShowsTheOutcomeAndItsButtonsLeave() {
        Ac_BluetoothConnect connect = Older.open(Ac_BluetoothConnect.class);
        connect.sendBroadcast(new Intent("ACTION_BLUETOOTH_CONNECT_FAIL"));
        idle(0);
        assertEquals(connect.getString(R.string.connect_failed), ((TextView) connect.findViewById(R.id.tv_connect_text)).getText().toString());
        assertEquals(View.VISIBLE, connect.findViewById(R.id.lay_connected).getVisibility());
        Older.click(connect.findViewById(R.id.lay_help));
        assertEquals(Ac_ChooseLang.class.getName(), shadowOf(connect).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, shadowOf(connect).getNextStartedActivity().getAction());
        Older.click(connect.findViewById(R.id.iv_setting));
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(connect).getNextStartedActivity().getAction());
        Older.click(connect.findViewById(R.id.iv_home));
        assertEquals(HomeActivity.class.getName(), shadowOf(connect).getNextStartedActivity().getComponent().getClassName());
        assertTrue(connect.isFinishing());
        // the two plain screens open with their layouts and their taps change nothing
        BluetoothConnectActivity plain = Older.open(BluetoothConnectActivity.class);
        Older.click(plain.findViewById(R.id.iv_help));
        assertFalse(plain.isFinishing());
        assertNotNull(Older.open(HearTranslateActivity.class).getWindow().getDecorView());
    }
}
