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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import app.common.StorageUtils;
import database.TransDao;

/** Job 4: translation history, paged and exported; and the clear-history rule of the settings. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    static String save(int mode, int i) {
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
        Around.signIn();
        MainService.workMode = 4;
        new TransDao(RuntimeEnvironment.getApplication()).removeTransByMode("4");
        for (int i = 0; i < 20; i++) save(4, i);
        save(5, 0);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Around.click(s.findViewById(R.id.history_layout));
        TranslateHistoryActivity a = Robolectric.buildActivity(TranslateHistoryActivity.class,
                Around.next(s, TranslateHistoryActivity.class)).setup().get();
        List<TransLateModel> shown = ((BaseQuickAdapter<TransLateModel, ?>) a.getBinding().rlData.getAdapter()).getData();
        assertEquals(15, shown.size());
        assertEquals("said 4/5", shown.get(0).getContent());
        assertTrue(a.getBinding().refreshLayout.isEnabled());
        // pulling down loads the older page above
        a.onRefresh();
        assertEquals(20, shown.size());
        assertEquals("said 4/0", shown.get(0).getContent());
        assertEquals("said 4/19", shown.get(19).getContent());
        assertFalse(a.getBinding().refreshLayout.isEnabled());

        Around.sameFilesDir();
        a.findViewById(R.id.exportHistory).performClick();
        Intent send = Around.next(a, null).getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.solreto.wastrans.utils.GenericFileProvider", uri.getAuthority());
        String text = new String(Files.readAllBytes(Around.shared(uri).toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("said 4/0 \nheard 4/0 \n"));
        assertTrue(text.contains("said 4/19"));
        assertFalse(text.contains("said 5/0"));
    }

    @Test
    public void clearHistoryRemovesOnlyTheModesRecordsAndTheirAudio() throws Exception {
        Around.signIn();
        MainService.workMode = 3;
        new TransDao(RuntimeEnvironment.getApplication()).removeTransByMode("4");
        String gone = save(3, 1);
        save(4, 1);
        File audio = new File(StorageUtils.getTtsDir() + gone + ".mp3");
        assertTrue(audio.createNewFile());
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Around.click(s.findViewById(R.id.clear_history));
        s.clearDialog.getPriceText().performClick();
        TestUtil.await(() -> WasTransApplication.dataManager.getAllHistoryMsg(3).isEmpty() && !audio.exists());
        assertEquals(1, WasTransApplication.dataManager.getAllHistoryMsg(4).size());
        TestUtil.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "action_clear_translate".equals(i.getAction())));
        TestUtil.await(() -> !s.progressDialog2.isShowing());
    }
}
