package com.solreto.wastrans.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.TestWasTransApplication;

import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicLong;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.solreto.wastrans.bean.LoginModel;

import org.robolectric.RuntimeEnvironment;

import app.common.PreferenceUtils;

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

    private static String post(String path, String... kv) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) body.add(kv[i], kv[i + 1]);
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(TestWasTransApplication.SERVER.baseUrl() + path).post(body.build()).build()).execute()) {
            return r.body().string();
        }
    }

    /** A signed-in phone account: made and logged in on the server, its login model stored as the app stores it. */
    static void signedIn(String phone) throws Exception {
        serverPhoneAccount(phone, "secret1");
        String json = post("headset/login/en_US", "uid", phone, "password", "secret1");
        LoginModel login = new Gson().fromJson(new JsonParser().parse(json).getAsJsonObject().get("data"), LoginModel.class);
        PreferenceUtils.putObject(RuntimeEnvironment.getApplication(), "askSpName", "askLoginModel", login);
    }

    /** An existing account (dialing code 1), made on the server directly: set-up, not the job under test. */
    static void serverPhoneAccount(String phone, String password) throws Exception {
        post("headset/registerByPhone/en_US", "phone", phone, "password", password, "countryCode", "1");
    }

    /** An existing email account, made through the server's code check directly. */
    static void serverEmailAccount(String email, String password) throws Exception {
        post("headset/getEmailCode", "email", email, "type", "0");
        post("headset/verifyCode", "email", email, "code", TestWasTransApplication.SERVER.lastEmailCode(email));
        post("headset/registerByEmail/en_US", "email", email, "password", password);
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

    /** Clicks view clickId in row position of the list screen's RecyclerView once the rows are shown. */
    static void clickRow(Activity a, int position, int clickId) {
        RecyclerView list = a.findViewById(R.id.rlData);
        TestUtil.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(clickId).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's debouncer takes clicks again
    }
}
