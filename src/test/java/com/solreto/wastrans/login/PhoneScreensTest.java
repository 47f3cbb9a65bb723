/*
 * Launches the app at a phone-sized configuration and waits two seconds of main-looper time so the
 * welcome screen moves on. It accepts the privacy agreement dialog, then reaches each nearby
 * screen through synthetic taps sent to a window's decor view, not performClick. tapTo chains tap,
 * SignIn.next and SignIn.open, so each screen is built from the intent its predecessor actually
 * started. On every arrival, check runs walk over the view tree, which records any visible
 * control, text or image that has no size or lies outside the root's bounds, unless a scrolling
 * container holds it. The login step relies on the server account created at the start.
 */
package com.solreto.wastrans.login;

import static com.solreto.wastrans.login.SignIn.next;
import static com.solreto.wastrans.login.SignIn.open;
import static com.solreto.wastrans.login.SignIn.serverPhoneAccount;
import static com.solreto.wastrans.login.SignIn.type;
import static com.solreto.wastrans.login.SignIn.uniquePhone;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.common.PreferenceUtils;
import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.home.DeviceSelectActivity;
import com.solreto.wastrans.login.newLogin.Ac_CountryList;
import com.solreto.wastrans.login.newLogin.ForgotEmailActivity;
import com.solreto.wastrans.login.newLogin.RegisterByEmailActivity;
import com.solreto.wastrans.login.newLogin.RegisterByPhoneActivity;
import com.solreto.wastrans.v1ui.MyProfileActivity;
import com.solreto.wastrans.v1ui.TranslateHeadsetActivity;
import com.solreto.wastrans.v1ui.WebViewActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The screens near the start on a phone of 360 by 740 dp, walked by touch from the launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreensTest {

    /** Each shown control, image or text lies on the screen (or in a scrolling list) with a size. */
    private static void check(String screen, View root) {
        // Idling first runs queued layout and posted work, so sizes and locations are final before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> faults = new ArrayList<>();
        // The window is the root's own size anchored at 0,0. Every caller passes a decor view, so
        // this matches the window coordinates that getLocationInWindow returns.
        walk(screen, root, new Rect(0, 0, root.getWidth(), root.getHeight()), false, faults);
        // All faults are joined into one message, so a single failure lists every misplaced view
        // on the screen.
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    private static void walk(String screen, View v, Rect window, boolean scrolled, List<String> faults) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole and adds no faults.
        if (!v.isShown()) {
            return;
        }
        // && binds tighter than ||. A clickable non-TextView counts even when empty, while a
        // TextView counts only with text, so an empty clickable input field never counts.
        boolean shows = v.isClickable() && !(v instanceof TextView && ((TextView) v).getText().length() == 0)
                || v instanceof TextView && ((TextView) v).getText().length() > 0
                || v instanceof ImageView && ((ImageView) v).getDrawable() != null;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // For example, a 100 by 40 view located at (20, 700) gives Rect(20, 700, 120, 740).
        Rect r = new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
        // A zero width or height is a fault anywhere. Leaving the window is a fault only outside
        // scrolling containers, where list rows may lie below the visible area.
        if (shows && (v.getWidth() == 0 || v.getHeight() == 0 || !scrolled && !window.contains(r))) {
            faults.add(screen + ": " + name(v) + " at " + r);
        }
        if (v instanceof ViewGroup) {
            // The flag is only ORed and passed down, so once a scrolling ancestor is met the whole
            // subtree is treated as scrolled.
            boolean scrolls = scrolled || v instanceof ScrollView || v instanceof NestedScrollView
                    || v instanceof RecyclerView || v instanceof AbsListView || v instanceof ViewPager;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                walk(screen, ((ViewGroup) v).getChildAt(i), window, scrolls, faults);
            }
        }
    }

    private static String name(View v) {
        String text = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        // Only positive ids are looked up as resource entry names. Other views are named by their
        // class, with any text appended in quotes.
        return (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName()) + text;
    }

    /** A finger's tap at the middle of the view, given to the window as the screen gives it. */
    private static void tap(View root, View v) {
        TestUtil.openTapGate();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The tap point is the view's centre in window coordinates. For example, a view at (0,
        // 100) sized 200 by 60 is tapped at (100, 130).
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN then UP at the same time and point go through the root's dispatch. Touch therefore
        // passes through interception and overlapping views, as a finger's would.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        // Idling after the UP event runs the work the click posted, such as starting the next
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T tapTo(Activity from, int id, Class<T> to) {
        tap(from.getWindow().getDecorView(), from.findViewById(id));
        // next waits until from starts an activity of class to, so the tap itself must cause that
        // start. The started intent is then used to build the screen.
        T reached = open(to, next(from, to));
        check(to.getSimpleName(), reached.getWindow().getDecorView());
        return reached;
    }

    @Test
    public void fromTheLauncherEachNearScreenShowsItsControlsAndTakesTouches() throws Exception {
        // Each uniquePhone call takes a fresh sequence number, so the account cannot clash with
        // ones other tests leave on the server.
        String phone = uniquePhone();
        serverPhoneAccount(phone, "secret1");
        Activity welcome = SignIn.launcher();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Ac_LoginOrRegister entry = open(Ac_LoginOrRegister.class, next(welcome, Ac_LoginOrRegister.class));

        // The agreement is expected to be the latest dialog once the entry screen is open.
        Dialog agreement = ShadowDialog.getLatestDialog();
        check("agreement", agreement.getWindow().getDecorView());
        tap(agreement.getWindow().getDecorView(), agreement.findViewById(R.id.tv_ok));
        // Tapping OK must have stored the consent flag under askSpName.
        assertTrue(PreferenceUtils.getBoolean("askSpName", "sp_consent_to_privacy_agreement_36", false));
        check("Ac_LoginOrRegister", entry.getWindow().getDecorView());
        // The chain runs from entry to register by email, then create by mobile, then the phone
        // registration screen, whose country code row is tapped next.
        RegisterByPhoneActivity byPhone = tapTo(tapTo(entry, R.id.rlRegister, RegisterByEmailActivity.class),
                R.id.rlCreateByMobile, RegisterByPhoneActivity.class);
        tapTo(byPhone, R.id.ll_country_code, Ac_CountryList.class);

        // The same entry activity is tapped again. next consumes started intents, so this waits
        // for a new start of Ac_Login.
        Ac_Login login = tapTo(entry, R.id.rlLogin, Ac_Login.class);
        tapTo(login, R.id.tvForgotPwd, ForgotEmailActivity.class);
        type(login, R.id.etUsername, phone);
        type(login, R.id.etPassword, "secret1");
        // DeviceSelectActivity starts only if the server accepts the account and password created
        // at the start of the test.
        DeviceSelectActivity devices = tapTo(login, R.id.rlLogin, DeviceSelectActivity.class);
        tapTo(devices, R.id.set_user_profile, MyProfileActivity.class);
        // The headset screen is reached from the same device list, and its know-more link is
        // expected to open the web view.
        TranslateHeadsetActivity headset = tapTo(devices, R.id.ll_m3, TranslateHeadsetActivity.class);
        tapTo(headset, R.id.tv_headset_know_more, WebViewActivity.class);
    }
}
