package com.solreto.wastrans.around;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.home.SelectLangActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 6: the language picker's lists and the language it hands back. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    private static View row(Activity a, int list, int index) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 480, rv.getMeasuredHeight());
        return rv.getChildAt(index);
    }

    private static TranslateLanModel picked(Activity a) {
        ShadowActivity s = shadowOf(a);
        assertEquals(Activity.RESULT_OK, s.getResultCode());
        assertTrue(a.isFinishing());
        return (TranslateLanModel) s.getResultIntent().getSerializableExtra("selectedLang");
    }

    @Test
    public void groupedCommonRecentAndSearchListsReturnTheChosenLanguage() {
        Around.start();
        SelectLangActivity a = Robolectric.buildActivity(SelectLangActivity.class, new Intent().putExtra("isLeft", true)).setup().get();
        assertEquals(13, a.groupedList.size());
        assertEquals(3, a.commonGroups.size());
        // recent: this side first, then the other side
        assertEquals(1, a.historyList.get(0).getId());
        assertEquals(27, a.historyList.get(1).getId());

        EditText search = a.findViewById(R.id.et_search);
        search.requestFocus();
        search.setText("deut");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_search_data).getVisibility());
        assertEquals(1, a.searchResults.size());
        row(a, R.id.rl_search_data, 0).findViewById(R.id.item_layout).performClick();
        assertEquals(8, picked(a).getId());

        // the right side: its own language first; tapping it picks nothing, a recent one is picked
        SelectLangActivity b = Robolectric.buildActivity(SelectLangActivity.class).setup().get();
        assertEquals(27, b.historyList.get(0).getId());
        row(b, R.id.history_rv, 0).performClick();
        assertTrue(!b.isFinishing());
        row(b, R.id.history_rv, 1).performClick();
        assertEquals(1, picked(b).getId());
    }
}
