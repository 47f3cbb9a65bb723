package com.solreto.wastrans.translation;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.bean.TransLateModel;
import com.solreto.wastrans.service.MainService;
import com.solreto.wastrans.v1ui.TranslateHeadsetEarthFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Listening mode; each spoken segment gets its own row on its side, typed lines join them. */
@RunWith(RobolectricTestRunner.class)
public class EarthTest {

    @Test
    public void segmentsTypedLinesAndSwitchesFillTheTranscript() throws InterruptedException {
        TranslateHeadsetEarthFragment earth = Flow.open("WAS-M9", R.id.ll_m9, R.id.iv_hearings_chat);
        View v = earth.requireView();
        List<?> rows = ((BaseQuickAdapter<?, ?>) earth.getViewBinding().rvEarthTeamList.getAdapter()).getData();

        // two speakers, one after the other: the language heard picks the side
        TestUtil.speak("hello there\n你好");
        v.findViewById(R.id.btn_headset_earth_left_switch).performClick();
        Flow.await(() -> rows.size() == 2 && "[en] 你好".equals(row(rows, 1).getTransContent())
                && "[zh-Hans] hello there".equals(row(rows, 0).getTransContent()));
        assertEquals(true, row(rows, 0).isLeft());
        assertEquals(false, row(rows, 1).isLeft());
        Thread.sleep(600); // a switch takes one tap each half second
        v.findViewById(R.id.btn_headset_earth_right_switch).performClick();
        Flow.await(() -> !MainService.asrRunning);

        // a typed line on the left
        v.findViewById(R.id.tv_left_search_click_tv).performClick();
        v.findViewById(R.id.tv_left_search_click_tv).performClick();
        ((EditText) v.findViewById(R.id.et_input_tv)).setText("thank you");
        v.findViewById(R.id.iv_send_btn).performClick();
        Flow.await(() -> rows.size() == 3 && "[zh-Hans] thank you".equals(row(rows, 2).getTransContent()));

        // speech after typing opens a new row and leaves the earlier ones alone
        TestUtil.speak("good bye");
        Thread.sleep(600);
        v.findViewById(R.id.btn_headset_earth_right_switch).performClick();
        Flow.await(() -> rows.size() == 4 && "[zh-Hans] good bye".equals(row(rows, 3).getTransContent()));
        assertEquals("你好", row(rows, 1).getContent());
    }

    private static TransLateModel row(List<?> rows, int i) {
        return (TransLateModel) rows.get(i);
    }
}
