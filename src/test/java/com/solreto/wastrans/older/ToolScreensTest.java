package com.solreto.wastrans.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.home.popup.MenuPopupWindow;
import com.solreto.wastrans.permission.RequestAllAuthorityActivity;
import com.solreto.wastrans.service.MyService;
import com.solreto.wastrans.test.IflytekOfflineTest;
import com.solreto.wastrans.test.MyTestActivity;
import com.solreto.wastrans.test.NetworkTest;
import com.solreto.wastrans.test.OutputText;
import com.solreto.wastrans.test.TestBaiduAsr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.StorageUtils;

/** Job 6: the test screens, the permission picker with BaseActivity's 3941 answer, and the old menu popup. */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    @Before
    public void setUp() throws Exception {
        Older.openTapGate();
    }

    @Test
    public void testScreensDoWhatTheirButtonsSay() throws Exception {
        // payment demo screen: its bottom text is underlined
        MyTestActivity demo = Older.open(MyTestActivity.class);
        assertTrue((((TextView) demo.findViewById(R.id.tv_bottom)).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        // network screen: listens while open
        ActivityController<NetworkTest> net = Robolectric.buildActivity(NetworkTest.class).setup();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        assertFalse(shadowOf(cm).getNetworkCallbacks().isEmpty());
        net.destroy();

        // text export: the word list's strings, one a line, to <tts>/中文_lang.txt
        OutputText out = Older.open(OutputText.class);
        File zh = new File(StorageUtils.getTtsDir(), "中文_lang.txt");
        out.findViewById(R.id.language_in).performClick();
        TestUtil.await(() -> zh.length() > 0);
        assertEquals(out.getString(R.string.app_name), new String(Files.readAllBytes(zh.toPath()), StandardCharsets.UTF_8));

        // Baidu recognition test: what the microphone hears comes back from the recognition service
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        byte[] words = "ni hao shi jie".getBytes(StandardCharsets.UTF_8);
        ShadowAudioRecord.setSourceProvider(r -> new ShadowAudioRecord.AudioRecordSource() {
            int pos;

            @Override
            public int readInByteArray(byte[] buf, int off, int size, boolean blocking) {
                int n = Math.max(0, Math.min(size, words.length - pos));
                System.arraycopy(words, pos, buf, off, n);
                pos += n;
                return n;
            }
        });
        TestBaiduAsr asr = Older.open(TestBaiduAsr.class);
        asr.findViewById(R.id.btn_start).performClick();
        TextView content = asr.findViewById(R.id.content);
        TestUtil.await(() -> content.getText().toString().equals("ni hao shi jie"));

        // iFlytek offline test: start readies the engine, translate speaks the source text and shows it
        System.setProperty("secret.getOfflineAppId", "stand-in-offline-app");
        new File(StorageUtils.internalDir).mkdirs();
        IflytekOfflineTest ify = Older.open(IflytekOfflineTest.class);
        ify.startButton.performClick();
        ((EditText) ify.findViewById(R.id.sourceText)).setText("bonjour");
        Thread.sleep(1000);
        try { com.solreto.wastrans.bean.TransLateModel m = new com.solreto.wastrans.bean.TransLateModel(); m.setToLang(Older.language(15)); m.setUuid("x"); m.setTransContent("bonjour");
            s2.OfflineSpeechEngine.getInstance().playText(m, true); System.out.println("DBG ok"); } catch (Throwable t) { System.out.println("DBG " + t); t.printStackTrace(System.out); }
        TestUtil.await(() -> {
            ify.translateButton.performClick();
            return "bonjour".equals(ify.resultText.getText().toString());
        });
        assertTrue(new File(StorageUtils.getTtsDir(), "1234.wav").length() > 0);
        ify.clearResultButton.performClick();
        assertEquals("", ify.resultText.getText().toString());
    }

    @Test
    public void permissionPickerAnswersAndBaseActivityAsksForThem() {
        ActivityController<MyTestActivity> caller = Robolectric.buildActivity(MyTestActivity.class).setup();
        Intent ask = new Intent(caller.get(), RequestAllAuthorityActivity.class);
        caller.get().startActivityForResult(ask, 3941);
        RequestAllAuthorityActivity picker = Robolectric.buildActivity(RequestAllAuthorityActivity.class, ask).setup().get();
        ((CheckBox) picker.findViewById(R.id.locationCheckBox)).setChecked(true);
        Older.click(picker.findViewById(R.id.rl_open));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent answer = shadowOf(picker).getResultIntent();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                answer.getSerializableExtra("permissionList"));

        shadowOf(caller.get()).receiveResult(ask, Activity.RESULT_OK, answer);
        ShadowActivity.PermissionsRequest asked = shadowOf(caller.get()).getLastRequestedPermission();
        assertEquals(123, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(asked.requestedPermissions));

        // skipping answers nothing
        RequestAllAuthorityActivity skip = Older.open(RequestAllAuthorityActivity.class);
        Older.click(skip.findViewById(R.id.tv_jump));
        assertTrue(skip.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(skip).getResultCode());
    }

    @Test
    public void menuPopupPassesEachItemsFlagAndSetsTheEngineMode() {
        MyTestActivity host = Older.open(MyTestActivity.class);
        List<Integer> flags = new ArrayList<>();
        MenuPopupWindow menu = new MenuPopupWindow(host, flags::add);
        menu.showLocation(host.getWindow().getDecorView());
        int[] items = {R.id.touchMode, R.id.playMode, R.id.lang, R.id.setting, R.id.desc, R.id.me, R.id.about, R.id.feed};
        for (int id : items) menu.getContentView().findViewById(id).performClick();
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8), flags);
        assertTrue(menu.isShowing());
        menu.setCurrentMode(2);
        assertEquals(2, MyService.engineMode);
        assertFalse(menu.isShowing());
        menu.showLocation(host.getWindow().getDecorView());
        menu.getContentView().findViewById(R.id.pop_root).performClick();
        assertFalse(menu.isShowing());
        menu.setCurrentMode(1);
        assertEquals(1, MyService.engineMode);
    }
}
