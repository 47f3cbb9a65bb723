/*
 * Drives the About screen and the instruction-manual screens while signed in. About must show the
 * version label and the user's ID. Its agreement and privacy links each start AcUserAgreement.
 * page() opens a web screen with the intent that was started, takes the URL its WebView last
 * loaded, and reads that URL from the server. The manuals test follows the two model buttons and a
 * row of the language list. It checks both the URL passed in the intent and the HTML served for
 * that URL.
 */
package com.solreto.wastrans.around;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.home.Ac_AboutUs;
import com.solreto.wastrans.home.InstructionsActivity;
import com.solreto.wastrans.home.InstructionsChooseLangActivity;
import com.solreto.wastrans.home.InstructionsSelectActivity;
import com.solreto.wastrans.weight.dialog.AcUserAgreement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Scanner;

/** About with its agreement pages; the instruction manuals and their languages. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndInstructionsTest extends Around {

    /** The page a web screen's WebView loads, as the stand-in server serves it. */
    private static String page(Class<? extends Activity> screen, Intent intent) throws Exception {
        // The screen is opened with the intent the previous screen started, so it receives the
        // same extras.
        Activity a = open(screen, intent);
        // Uses R.id.webview when the layout has it. Otherwise it casts the first child of the
        // content view to WebView.
        WebView web = a.findViewById(R.id.webview) != null ? a.findViewById(R.id.webview)
                : (WebView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        // The loaded URL is fetched again over HTTP. With the "\\A" delimiter, Scanner returns the
        // whole response as a single token.
        return new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void aboutShowsVersionAndIdAndOpensAgreementAndPrivacyPages() throws Exception {
        long uid = signIn().getUid();
        Ac_AboutUs a = open(Ac_AboutUs.class, null);
        // The version label is the set_version string followed directly by the package's
        // versionName.
        assertEquals(a.getString(R.string.set_version) + a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName,
                text(a, R.id.tv_version));
        assertEquals("ID: " + uid, text(a, R.id.tv_uid));
        click(a.findViewById(R.id.tv_userAgreement));
        // next fails unless the started activity is AcUserAgreement, and its intent is reused to
        // open that page.
        assertTrue(page(AcUserAgreement.class, next(a, AcUserAgreement.class)).contains("<h1>User agreement</h1>"));
        click(a.findViewById(R.id.tv_privacy));
        assertTrue(page(AcUserAgreement.class, next(a, AcUserAgreement.class)).contains("<h1>Privacy policy</h1>"));
    }

    @Test
    public void manualsOpenFromTheChoiceAndFromTheLanguageList() throws Exception {
        signIn();
        InstructionsSelectActivity s = open(InstructionsSelectActivity.class, null);
        // As asserted here, btn_default leads to the M3 manual and btn_deepl to the M6 manual.
        click(s.findViewById(R.id.btn_default));
        assertTrue(page(InstructionsActivity.class, next(s, InstructionsActivity.class)).contains("<h1>M3 instructions</h1>"));
        click(s.findViewById(R.id.btn_deepl));
        assertTrue(page(InstructionsActivity.class, next(s, InstructionsActivity.class)).contains("<h1>M6 instructions</h1>"));

        InstructionsChooseLangActivity c = open(InstructionsChooseLangActivity.class, null);
        RecyclerView list = c.findViewById(R.id.rlData);
        // The language list fills asynchronously, so the test waits for all 8 rows.
        TestUtil.await(() -> list.getAdapter().getItemCount() == 8);
        // Tapping the third row must start InstructionsActivity with a URL built on the server's
        // base URL and ending in ja_JP.
        row(c, R.id.rlData, 2).findViewById(R.id.tv).performClick();
        Intent ja = next(c, InstructionsActivity.class);
        assertEquals(SERVER.baseUrl() + "headset/model/m3/instruction/m3/ja_JP", ja.getStringExtra("InstructionsUrl"));
        assertTrue(page(InstructionsActivity.class, ja).contains("lang=\"ja_JP\""));
    }
}
