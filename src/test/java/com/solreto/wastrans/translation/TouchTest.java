package com.solreto.wastrans.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TransLateModel;
import com.solreto.wastrans.v1ui.TranslateHeadsetTouchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Dialogue; a typed line and a spoken line each become a translated bubble, saved. */
@RunWith(RobolectricTestRunner.class)
public class TouchTest {

    @Test
    public void typedAndSpokenLinesAreTranslatedAndSaved() {
        TranslateHeadsetTouchFragment touch = Flow.open("WAS-M6", R.id.ll_m6, R.id.iv_home_hearings_chat);
        // an empty send leaves an empty bubble, which the next turn clears
        touch.requireView().findViewById(R.id.bt_send).performClick();
        // typed on the right-hand (Chinese) side: translated into English
        ((EditText) touch.requireView().findViewById(R.id.input_text)).setText("where is the station");
        touch.requireView().findViewById(R.id.bt_send).performClick();
        Flow.await(() -> saved("where is the station", "[en] where is the station"));
        // the left-hand microphone: English speech translated into Chinese
        TestUtil.speak("see you tomorrow");
        touch.requireView().findViewById(R.id.image_status_one).performClick();
        Flow.await(() -> saved("see you tomorrow", "[zh-Hans] see you tomorrow"));
        List<?> bubbles = ((BaseQuickAdapter<?, ?>) touch.binding.recyclerList.getAdapter()).getData();
        assertEquals(2, bubbles.size());
        assertTrue(((TransLateModel) bubbles.get(1)).isLeft());
    }

    private static boolean saved(String words, String translation) {
        return WasTransApplication.dataManager.getAllHistoryMsg(4).stream()
                .anyMatch(m -> words.equals(m.getContent()) && translation.equals(m.getTransContent()));
    }
}
