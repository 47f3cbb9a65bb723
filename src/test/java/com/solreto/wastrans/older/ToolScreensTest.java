/*
 * Drives several tool screens under Robolectric and checks that each does what its button says: a
 * bottom text is underlined, a word export lands in the TTS directory, recognised microphone bytes
 * come back as text, and an offline engine shows and speaks the translated text. A second test
 * hands the permission picker's result back to its caller through the shadow activity and checks
 * that the caller then requests those permissions. A third clicks every menu popup item and checks
 * the flags its listener gets and the engine mode it sets.
 */
package com.solreto.wastrans.older;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.home.popup.MenuPopupWindow;
import com.solreto.wastrans.permission.RequestAllAuthorityActivity;
import com.solreto.wastrans.service.MyService;
import com.solreto.wastrans.test.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

import app.common.StorageUtils;

/** The test screens, the permission picker with BaseActivity's 3941 answer, the old menu popup. */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {
    /**
     * The two location permissions in the order the picker is expected to return them and the
     * caller to request them; List equality makes that order part of the check.
     */
    private static final List<String> LOCATION = Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

    @Test
    public void testScreensDoWhatTheirButtonsSay() throws Exception {
        // payment demo: its bottom text underlined; network screen: opens and closes its listening
        TextView bottom = Older.open(MyTestActivity.class).findViewById(R.id.tv_bottom);
        // Masks out the underline bit, so other paint flags set alongside it do not affect the
        // check.
        assertTrue((bottom.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        // Setup followed by destroy runs the screen's whole lifecycle, so the step passes as long
        // as opening and closing its listening throws nothing.
        Robolectric.buildActivity(NetworkTest.class).setup().destroy();

        // text export: the word list's strings in the chosen locale, one a line, to <tts>/中文_lang.txt
        OutputText out = Older.open(OutputText.class);
        File zh = new File(StorageUtils.getTtsDir(), "中文_lang.txt");
        out.findViewById(R.id.language_in).performClick();
        // Polls until the file has content, so the read below waits for the export to be written.
        TestUtil.await(() -> zh.length() > 0);
        // The whole file must equal app_name exactly, so this check expects a single string and no
        // trailing line break.
        assertEquals(out.getString(R.string.app_name), new String(Files.readAllBytes(zh.toPath()), StandardCharsets.UTF_8));

        // Baidu recognition: what the microphone hears (words as bytes) comes back from the service
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        byte[] words = "ni hao shi jie".getBytes(StandardCharsets.UTF_8);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int pos;

            @Override
            public int readInByteArray(byte[] buf, int off, int size, boolean blocking) {
                // Copies only the bytes still unread, clamped at zero: with these 14 bytes and a
                // 10-byte request, the first read returns 10, the second 4 and every later read 0.
                int n = Math.max(0, Math.min(size, words.length - pos));
                System.arraycopy(words, pos, buf, off, n);
                pos += n;
                return n;
            }
        });
        TestBaiduAsr asr = Older.open(TestBaiduAsr.class);
        asr.findViewById(R.id.btn_start).performClick();
        TestUtil.await(() -> ((TextView) asr.findViewById(R.id.content)).getText().toString().equals("ni hao shi jie"));

        // iFlytek offline: start readies the engine (in the background), translate speaks the text and shows it
        new File(StorageUtils.internalDir).mkdirs();
        IflytekOfflineTest ify = Older.open(IflytekOfflineTest.class);
        ify.startButton.performClick();
        ify.sourceText.setText("bonjour");
        // Translate is clicked again on every poll because start readies the engine in the
        // background, so clicks made before it is ready are simply repeated until the source text
        // shows as the result.
        TestUtil.await(() -> {
            ify.translateButton.performClick();
            return "bonjour".equals(ify.resultText.getText().toString());
        });
        // The spoken output is checked through its wav file in the TTS directory being non-empty.
        assertTrue(new File(StorageUtils.getTtsDir(), "1234.wav").length() > 0);
        ify.clearResultButton.performClick();
        assertEquals("", ify.resultText.getText().toString());
    }

    @Test
    public void permissionPickerAnswersAndBaseActivityAsksForThem() {
        MyTestActivity caller = Older.open(MyTestActivity.class);
        Intent ask = new Intent(caller, RequestAllAuthorityActivity.class);
        // The caller records this request for a result, so that receiveResult below can deliver
        // the picker's answer; the picker is built from the same intent, as if the system had
        // started it.
        caller.startActivityForResult(ask, 3941);
        RequestAllAuthorityActivity picker = Robolectric.buildActivity(RequestAllAuthorityActivity.class, ask).setup().get();
        ((CheckBox) picker.findViewById(R.id.locationCheckBox)).setChecked(true);
        Older.click(picker.findViewById(R.id.rl_open));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent answer = shadowOf(picker).getResultIntent();
        // The result carries the checked permissions as a serializable list under permissionList.
        assertEquals(LOCATION, answer.getSerializableExtra("permissionList"));
        // Feeding the answer to the caller's result handler makes it ask for exactly those
        // permissions.
        shadowOf(caller).receiveResult(ask, Activity.RESULT_OK, answer);
        ShadowActivity.PermissionsRequest asked = shadowOf(caller).getLastRequestedPermission();
        assertEquals(123, asked.requestCode);
        assertEquals(LOCATION, Arrays.asList(asked.requestedPermissions));
        // skipping answers nothing
        RequestAllAuthorityActivity skip = Older.open(RequestAllAuthorityActivity.class);
        Older.click(skip.findViewById(R.id.tv_jump));
        assertTrue(skip.isFinishing());
        // Skipping finishes with RESULT_CANCELED and no permission list.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(skip).getResultCode());
    }

    @Test
    public void menuPopupPassesEachItemsFlagAndSetsTheEngineMode() {
        MyTestActivity host = Older.open(MyTestActivity.class);
        List<Integer> flags = new ArrayList<>();
        // flags::add records every value the popup passes to its listener, in click order.
        MenuPopupWindow menu = new MenuPopupWindow(host, flags::add);
        menu.showLocation(host.getWindow().getDecorView());
        for (int id : new int[]{R.id.touchMode, R.id.playMode, R.id.lang, R.id.setting, R.id.desc, R.id.me, R.id.about, R.id.feed}) {
            menu.getContentView().findViewById(id).performClick();
        }
        // Each item reports its position, one through eight, and no item click closes the popup.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8), flags);
        assertTrue(menu.isShowing());
        // Setting a mode writes the static MyService.engineMode and dismisses the popup.
        menu.setCurrentMode(2);
        assertEquals(2, MyService.engineMode);
        assertFalse(menu.isShowing());
        menu.showLocation(host.getWindow().getDecorView());
        // A tap on the root outside the items also dismisses it, and setCurrentMode still updates
        // the mode while the popup is hidden.
        menu.getContentView().findViewById(R.id.pop_root).performClick();
        assertFalse(menu.isShowing());
        menu.setCurrentMode(1);
        assertEquals(1, MyService.engineMode);
    }
}
