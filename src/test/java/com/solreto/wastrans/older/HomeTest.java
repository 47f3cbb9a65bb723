package com.solreto.wastrans.older;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.bean.TransLateModel;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.home.Ac_BluetoothConnect;
import com.solreto.wastrans.home.HomeActivity;
import com.solreto.wastrans.home.SelectLangActivity;
import com.solreto.wastrans.service.MainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.common.LanguageNameUtil;
import app.common.PreferenceUtils;
import database.TransDao;

/** Job 1 and 2: the older home screen with its headset, language bar, menu and normal translation. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap; ButterKnife takes the next tap only after the main looper has run. */
    static void click(View v) {
        v.performClick();
        idle(0);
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
        click(home.findViewById(R.id.iv_exchange));
        assertEquals(to, ((TextView) home.findViewById(R.id.tv_trans_from)).getText().toString());
        assertEquals(from, ((TextView) home.findViewById(R.id.tv_trans_to)).getText().toString());
        click(home.findViewById(R.id.lay_title_trans_from));
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectLangActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("isLeft", false));
        TranslateLanModel left = new Gson().fromJson(LanguageNameUtil.readAsset("language.json", home),
                TranslateLanModel[].class)[4];
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selectedLang", left));
        assertEquals("French", ((TextView) home.findViewById(R.id.tv_trans_from)).getText().toString());
        assertEquals(left.getFlagCode(), ((TranslateLanModel) PreferenceUtils.getObject(home, "askSpName", "sp_translate_model_left")).getFlagCode());

        // the menu: play translation, then back to normal translation
        click(home.findViewById(R.id.iv_menu));
        click(home.popupMenu.option2View);
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(2, MainService.workMode);
        click(home.popupMenu.option1View);
        assertEquals(1, MainService.workMode);

        // the left speak button opens the headset's left output
        idle(600);
        click(home.normalFragment.requireView().findViewById(R.id.lay_tran_from));
        TestUtil.await(() -> headset.heard("FF AA 00 06 AD 01 00 B4"));

        // typed text goes to the service, comes back translated and is stored
        ((EditText) home.normalFragment.requireView().findViewById(R.id.et_trans)).setText("good morning");
        click(home.normalFragment.requireView().findViewById(R.id.bt_trans));
        idle(3000);
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) System.out.println("DBG b " + i.getAction());
        System.out.println("DBG s1=" + app.config.WeChatConfig.stateOne + " s2=" + app.config.WeChatConfig.stateTwo + " ms=" + MainService.getInstance().leftLangModel.getFlagCode()+ MainService.getInstance().rightLangModel.getFlagCode());
        TransDao dao = new TransDao(RuntimeEnvironment.getApplication());
        TestUtil.await(() -> !dao.getPagedTransCopy("", 0, 1).isEmpty());
        TransLateModel saved = (TransLateModel) dao.getPagedTransCopy("", 0, 1).get(0);
        assertEquals("good morning", saved.getContent());
        System.out.println("DBG " + saved.getTransContent());
    }
}
