/*
 * Opens the language picker for the left side and then for the right side, and checks its grouped,
 * common and recent lists, a search, and the language each choice returns. The welcome screen is
 * opened before either picker. The recent list then starts with ids 1 and 27, the left and right
 * languages that AppStartTest shows being stored at start. picked only gives a result once a
 * choice has finished the picker.
 */
package com.solreto.wastrans.around;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.solreto.wastrans.R;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.home.SelectLangActivity;
import com.solreto.wastrans.login.Ac_Welcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The language picker's lists and the language it hands back. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest extends Around {

    /**
     * Checks that the picker set RESULT_OK and is finishing, then returns the id of the
     * TranslateLanModel stored under "selectedLang" in its result intent.
     */
    private static int picked(Activity a) {
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        return ((TranslateLanModel) shadowOf(a).getResultIntent().getSerializableExtra("selectedLang")).getId();
    }

    @Test
    public void groupedCommonRecentAndSearchListsReturnTheChosenLanguage() {
        open(Ac_Welcome.class, null);
        SelectLangActivity a = open(SelectLangActivity.class, new Intent().putExtra("isLeft", true));
        assertEquals(13, a.groupedList.size());
        assertEquals(3, a.commonGroups.size());
        // recent: this side first, then the other side
        assertEquals(1, a.historyList.get(0).getId());
        assertEquals(27, a.historyList.get(1).getId());
        a.findViewById(R.id.et_search).requestFocus();
        type(a, R.id.et_search, "deut");
        // Runs the work queued on the main thread, so the search views reflect "deut" before they
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_search_data).getVisibility());
        assertEquals(1, a.searchResults.size());
        row(a, R.id.rl_search_data, 0).findViewById(R.id.item_layout).performClick();
        // The only match for "deut" comes back as language id 8.
        assertEquals(8, picked(a));

        // the right side: its own language first, which picks nothing; a recent one is picked
        SelectLangActivity b = open(SelectLangActivity.class, null);
        // This picker is opened without the isLeft extra, so 27, its own side's language, leads
        // the recent list.
        assertEquals(27, b.historyList.get(0).getId());
        row(b, R.id.history_rv, 0).performClick();
        // Clicking row 0, the side's current language, leaves the picker open with no result set.
        assertFalse(b.isFinishing());
        row(b, R.id.history_rv, 1).performClick();
        assertEquals(1, picked(b));
    }
}
