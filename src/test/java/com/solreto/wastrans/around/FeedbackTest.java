/*
 * Tests the feedback screen while signed in. The first test types text and contact, adds two
 * images by calling the picker's result listener directly, and submits. It then checks what the
 * server received and that the screen finished. The second test checks that missing text or
 * missing contact only shows a toast and sends nothing. It also checks that the character counter
 * follows the text field.
 */
package com.solreto.wastrans.around;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.home.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

/** Feedback with text, contact and picked images; text and contact are required. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends Around {

    @Test
    public void feedbackWithImagesReachesTheServer() throws Exception {
        signIn();
        FeedbackActivity a = open(FeedbackActivity.class, null);
        type(a, R.id.et_feed, "The left earbud is quiet");
        type(a, R.id.et_email, "me@example.com");
        // The counter shows characters typed out of 200. "The left earbud is quiet" has 24
        // characters, so it reads 24/200.
        assertEquals("24/200", text(a, R.id.tv_number));
        // the add cell opens the picture picker, whose result hands the picked images back
        GridView grid = a.findViewById(R.id.gv_img);
        // One second of main-looper time is run first, so work posted while the screen opens is
        // done before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // While no image is picked, grid position 0 is the add cell. Clicking the view getView
        // builds for it starts the picture picker.
        grid.getAdapter().getView(0, null, grid).performClick();
        next(a, PictureSelectorSupporterActivity.class);
        // The picker is opened with a limit of 4 images.
        assertEquals(4, SelectorProviders.getInstance().getSelectorConfig().maxSelectNum);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = new File(a.getCacheDir(), "shot" + i + ".jpg");
            // Each file is three bytes long, and the last byte differs per file.
            Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            LocalMedia m = new LocalMedia();
            m.setRealPath(f.getPath());
            picked.add(m);
        }
        // Calling the stored result listener with two items takes the place of the picker
        // returning a selection.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        // Two picked images give three grid cells.
        assertEquals(3, grid.getAdapter().getCount());

        // The server's feedback list is shared across tests, so only the entry added after this
        // point is checked.
        int before = SERVER.feedback().size();
        click(a.findViewById(R.id.submit));
        // The submission is asynchronous, so the test waits for both the new server entry and the
        // screen finishing.
        TestUtil.await(() -> SERVER.feedback().size() == before + 1 && a.isFinishing());
        Map<String, Object> f = SERVER.feedback().get(before);
        assertEquals("The left earbud is quiet", f.get("feedbackContent"));
        assertEquals("me@example.com", f.get("contact"));
        // The uploaded files are keyed by file name, which is why shot1.jpg appears as a key.
        assertEquals(2, ((Map<?, ?>) f.get("files")).size());
        assertTrue(((Map<?, ?>) f.get("files")).containsKey("shot1.jpg"));
    }

    @Test
    public void feedbackWithoutTextOrContactIsNotSent() {
        signIn();
        FeedbackActivity a = open(FeedbackActivity.class, null);
        int before = SERVER.feedback().size();
        type(a, R.id.et_email, "me@example.com");
        click(a.findViewById(R.id.submit));
        // Contact without text is refused with the suggestion_hint_tip toast.
        assertEquals(a.getString(R.string.suggestion_hint_tip), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_feed, "Hello");
        type(a, R.id.et_email, "");
        click(a.findViewById(R.id.submit));
        // Text without contact is refused with the email_tip toast.
        assertEquals(a.getString(R.string.email_tip), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_feed, "");
        // Clearing the text field resets the counter to 0/200.
        assertEquals("0/200", text(a, R.id.tv_number));
        assertFalse(a.isFinishing());
        // Neither refused attempt reached the server.
        assertEquals(before, SERVER.feedback().size());
    }
}
