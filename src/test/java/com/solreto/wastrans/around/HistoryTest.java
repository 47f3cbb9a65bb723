/*
 * Tests translation history while signed in, with records saved directly through the data manager.
 * The first test saves 20 records for mode 4 and one for mode 7, then opens history from the
 * settings. It checks that the history screen pages back to older records on refresh and exports
 * only mode 4 records as a text file shared through the FileProvider. The second test clears
 * history from settings. It checks that the mode 3 record and its audio file go away, the mode 4
 * record stays, and a clear broadcast is sent. Both tests call leaveAsFound first, so records left
 * by earlier tests are removed.
 */
package com.solreto.wastrans.around;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TransLateModel;
import com.solreto.wastrans.home.SettingActivity;
import com.solreto.wastrans.service.MainService;
import com.solreto.wastrans.v1ui.TranslateHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import app.common.StorageUtils;

/** Translation history, paged and exported; the clear-history rule of the settings. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends Around {

    /**
     * Saves one record and returns its uuid. The uuid includes nanoTime so repeated saves never
     * share one, and createTime is set to the current time.
     */
    private static String save(int mode, int i) {
        TransLateModel m = new TransLateModel();
        m.setUuid("h" + mode + "-" + i + "-" + System.nanoTime());
        m.setContent("said " + mode + "/" + i);
        m.setTransContent("heard " + mode + "/" + i);
        m.setMode(mode);
        m.setCreateTime(System.currentTimeMillis());
        WasTransApplication.dataManager.saveTranslation(m);
        return m.getUuid();
    }

    @Test
    public void historyOfTheModeLoadsOlderPagesAndExportsAsText() throws Exception {
        signIn();
        // Removes the mode 3, 4 and 7 records before saving, so the counts below see only this
        // test's rows.
        leaveAsFound();
        // The history screen and its export follow workMode, so mode 4 records are shown and the
        // mode 7 record is not.
        MainService.workMode = 4;
        for (int i = 0; i < 20; i++) save(4, i);
        save(7, 0);
        SettingActivity s = open(SettingActivity.class, null);
        click(s.findViewById(R.id.history_layout));
        TranslateHistoryActivity a = open(TranslateHistoryActivity.class, next(s, TranslateHistoryActivity.class));
        List<TransLateModel> shown = ((BaseQuickAdapter<TransLateModel, ?>) a.getBinding().rlData.getAdapter()).getData();
        // The first page holds the 15 newest of the 20 records, oldest first: indices 5 through
        // 19, starting with "said 4/5".
        assertEquals(15, shown.size());
        assertEquals("said 4/5", shown.get(0).getContent());
        assertTrue(a.getBinding().refreshLayout.isEnabled());
        // pulling down loads the older page above; the last page turns the pull off
        a.onRefresh();
        assertEquals(20, shown.size());
        assertEquals("said 4/0", shown.get(0).getContent());
        assertEquals("said 4/19", shown.get(19).getContent());
        assertFalse(a.getBinding().refreshLayout.isEnabled());

        // Links the storage root that StorageUtils keeps to this test's files dir, so shared() can
        // find the exported file.
        sameFilesDir();
        a.findViewById(R.id.exportHistory).performClick();
        // The started activity carries the share intent in EXTRA_INTENT. That intent's stream
        // extra is a content URI of GenericFileProvider.
        Uri uri = ((Intent) next(a, null).getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.solreto.wastrans.utils.GenericFileProvider", uri.getAuthority());
        String text = new String(Files.readAllBytes(shared(uri).toPath()), StandardCharsets.UTF_8);
        // Each record is exported as its content, a space and a newline, then its translation, a
        // space and a newline.
        assertTrue(text.contains("said 4/0 \nheard 4/0 \n"));
        assertTrue(text.contains("said 4/19"));
        assertFalse(text.contains("said 7/0"));
    }

    @Test
    public void clearHistoryRemovesOnlyTheModesRecordsAndTheirAudio() throws Exception {
        signIn();
        leaveAsFound();
        String gone = save(3, 1);
        save(4, 1);
        // The audio file is named after the mode 3 record's uuid with .mp3, inside the TTS
        // directory.
        File audio = new File(StorageUtils.getTtsDir() + gone + ".mp3");
        assertTrue(audio.createNewFile());
        SettingActivity s = open(SettingActivity.class, null);
        click(s.findViewById(R.id.clear_history));
        // The clear is confirmed by clicking the dialog's getPriceText view.
        s.clearDialog.getPriceText().performClick();
        // The removal is asynchronous. The test waits until the mode 3 records and the audio file
        // are gone and the progress dialog has closed.
        TestUtil.await(() -> WasTransApplication.dataManager.getAllHistoryMsg(3).isEmpty() && !audio.exists()
                && !s.progressDialog2.isShowing());
        // The mode 4 record is untouched, because clearing applies only to the current mode.
        assertEquals(1, WasTransApplication.dataManager.getAllHistoryMsg(4).size());
        // The application must have sent the action_clear_translate broadcast.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "action_clear_translate".equals(i.getAction())));
    }
}
