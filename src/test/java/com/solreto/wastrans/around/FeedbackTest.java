package com.solreto.wastrans.around;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.home.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

/** Job 9: feedback with text, contact and picked images; the rule that text is required. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackWithImagesReachesTheServer() throws Exception {
        Around.signIn();
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.et_feed)).setText("The left earbud is quiet");
        ((TextView) a.findViewById(R.id.et_email)).setText("me@example.com");
        assertEquals("24/200", ((TextView) a.findViewById(R.id.tv_number)).getText().toString());

        // the add cell opens the picture picker, which hands back the picked images
        GridView grid = a.findViewById(R.id.gv_img);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.getAdapter().getView(0, null, grid).performClick();
        Around.next(a, PictureSelectorSupporterActivity.class);
        assertEquals(4, SelectorProviders.getInstance().getSelectorConfig().maxSelectNum);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = new File(a.getCacheDir(), "shot" + i + ".jpg");
            Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            LocalMedia m = new LocalMedia();
            m.setRealPath(f.getPath());
            picked.add(m);
        }
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        assertEquals(3, grid.getAdapter().getCount());

        int before = SERVER.feedback().size();
        Around.click(a.findViewById(R.id.submit));
        TestUtil.await(() -> SERVER.feedback().size() == before + 1 && a.isFinishing());
        Map<String, Object> f = SERVER.feedback().get(before);
        assertEquals("The left earbud is quiet", f.get("feedbackContent"));
        assertEquals("me@example.com", f.get("contact"));
        Map<?, ?> files = (Map<?, ?>) f.get("files");
        assertEquals(2, files.size());
        assertTrue(files.containsKey("shot1.jpg"));
    }

    @Test
    public void feedbackWithoutTextOrContactIsNotSent() {
        Around.signIn();
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        int before = SERVER.feedback().size();
        ((TextView) a.findViewById(R.id.et_email)).setText("me@example.com");
        Around.click(a.findViewById(R.id.submit));
        assertEquals(a.getString(R.string.suggestion_hint_tip), ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.et_feed)).setText("Hello");
        ((TextView) a.findViewById(R.id.et_email)).setText("");
        Around.click(a.findViewById(R.id.submit));
        assertEquals(a.getString(R.string.email_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(before, SERVER.feedback().size());
    }
}
