package com.solreto.wastrans.around;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import app.config.ApiUrls;

/** Jobs 7 and 8: about with its agreement pages; the instruction manuals and their languages. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndInstructionsTest {

    /** The page a web screen shows, loaded by its WebView and served by the stand-in server. */
    private static String page(Class<? extends Activity> screen, Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        WebView web = a.findViewById(R.id.webview) != null ? a.findViewById(R.id.webview)
                : (WebView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void aboutShowsVersionAndIdAndOpensAgreementAndPrivacyPages() throws Exception {
        long uid = Around.signIn().getUid();
        Ac_AboutUs a = Robolectric.buildActivity(Ac_AboutUs.class).setup().get();
        String version = a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName;
        assertEquals(a.getString(R.string.set_version) + version, ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("ID: " + uid, ((TextView) a.findViewById(R.id.tv_uid)).getText().toString());
        Around.click(a.findViewById(R.id.tv_userAgreement));
        assertTrue(page(AcUserAgreement.class, Around.next(a, AcUserAgreement.class)).contains("<h1>User agreement</h1>"));
        Around.click(a.findViewById(R.id.tv_privacy));
        assertTrue(page(AcUserAgreement.class, Around.next(a, AcUserAgreement.class)).contains("<h1>Privacy policy</h1>"));
    }

    @Test
    public void manualsOpenFromTheChoiceAndFromTheLanguageList() throws Exception {
        Around.signIn();
        InstructionsSelectActivity s = Robolectric.buildActivity(InstructionsSelectActivity.class).setup().get();
        Around.click(s.findViewById(R.id.btn_default));
        assertTrue(page(InstructionsActivity.class, Around.next(s, InstructionsActivity.class)).contains("<h1>M3 instructions</h1>"));
        Around.click(s.findViewById(R.id.btn_deepl));
        Intent m6 = Around.next(s, InstructionsActivity.class);
        assertTrue(m6.getStringExtra("InstructionsUrl").startsWith(ApiUrls.instructionM6Url));
        assertTrue(page(InstructionsActivity.class, m6).contains("<h1>M6 instructions</h1>"));

        InstructionsChooseLangActivity c = Robolectric.buildActivity(InstructionsChooseLangActivity.class).setup().get();
        RecyclerView list = c.findViewById(R.id.rlData);
        TestUtil.await(() -> list.getAdapter().getItemCount() == 8);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        list.getChildAt(2).findViewById(R.id.tv).performClick();
        Intent ja = Around.next(c, InstructionsActivity.class);
        assertEquals(SERVER.baseUrl() + "headset/model/m3/instruction/m3/ja_JP", ja.getStringExtra("InstructionsUrl"));
        assertTrue(page(InstructionsActivity.class, ja).contains("lang=\"ja_JP\""));
    }
}
