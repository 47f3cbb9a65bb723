package com.solreto.wastrans.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TransLateModel;
import com.solreto.wastrans.v1ui.TranslateHeadsetTouchFragment;
import com.solreto.wastrans.v1ui.adapter.DialogueTranslateAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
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
        // a size given to the list is the size its bubbles show
        ((DialogueTranslateAdapter) touch.binding.recyclerList.getAdapter()).setFontSize(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView shown = touch.binding.recyclerList.getChildAt(0).findViewById(R.id.translateView_2);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, shown.getResources().getDisplayMetrics()),
                shown.getTextSize(), 0.01);
    }

    private static boolean saved(String words, String translation) {
        return WasTransApplication.dataManager.getAllHistoryMsg(4).stream()
                .anyMatch(m -> words.equals(m.getContent()) && translation.equals(m.getTransContent()));
    }
}
