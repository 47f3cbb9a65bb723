package com.solreto.wastrans.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.TestWasTransApplication;

import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicLong;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Shared steps of the sign-in tests: unique accounts, opening screens, typing, waiting for the next screen. */
final class SignIn {
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 100000000L);

    private SignIn() {
    }

    static String uniquePhone() {
        return "13" + SEQ.incrementAndGet();
    }

    static String uniqueEmail() {
        return "u" + SEQ.incrementAndGet() + "@example.com";
    }

    /** An existing account, made on the server directly (set-up, not the job under test). */
    static void serverPhoneAccount(String phone, String password) throws Exception {
        FormBody body = new FormBody.Builder().add("phone", phone).add("password", password).add("countryCode", "86").build();
        new OkHttpClient().newCall(new Request.Builder()
                .url(TestWasTransApplication.SERVER.baseUrl() + "headset/registerByPhone/en_US").post(body).build()).execute().close();
    }

    static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Opens the screen that from started last. */
    static <T extends Activity> T follow(Activity from, Class<T> c) {
        Intent i = next(from, c);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Waits for from to start an activity of class c and returns its intent. */
    static Intent next(Activity from, Class<?> c) {
        Intent[] got = new Intent[1];
        TestUtil.await(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) got[0] = i;
            return got[0] != null;
        });
        return got[0];
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }
}
