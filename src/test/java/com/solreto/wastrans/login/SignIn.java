package com.solreto.wastrans.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.common.PreferenceUtils;
import app.dialog.ScrollTextDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.TestWasTransApplication;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.login.newLogin.Ac_CountryList;
import com.solreto.wastrans.login.smsGui.CountryListView;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the sign-in tests: unique accounts, screens, typing, clicking, waiting. */
final class SignIn {
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 100000000L);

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

    /** Set-up on the server directly, not a job under test: a phone account with dialing code 1. */
    static void serverPhoneAccount(String phone, String password) throws Exception {
        post("headset/registerByPhone/en_US", "phone", phone, "password", password, "countryCode", "1");
    }

    static void serverEmailAccount(String email, String password) throws Exception {
        post("headset/getEmailCode", "email", email, "type", "0");
        post("headset/verifyCode", "email", email, "code", TestWasTransApplication.SERVER.lastEmailCode(email));
        post("headset/registerByEmail/en_US", "email", email, "password", password);
    }

    /** A phone account logged in on the server, its login model stored as the app stores it. */
    static void signedIn(String phone) throws Exception {
        serverPhoneAccount(phone, "secret1");
        String json = post("headset/login/en_US", "uid", phone, "password", "secret1");
        PreferenceUtils.putObject(RuntimeEnvironment.getApplication(), "askSpName", "askLoginModel",
                new Gson().fromJson(JsonParser.parseString(json).getAsJsonObject().get("data"), LoginModel.class));
    }

    static Object stored(String key) {
        return PreferenceUtils.getObject(RuntimeEnvironment.getApplication(), "askSpName", key);
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static void awaitToast(String message) {
        TestUtil.await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    static ScrollTextDialog awaitDialog() {
        TestUtil.await(() -> ShadowDialog.getLatestDialog() instanceof ScrollTextDialog && ShadowDialog.getLatestDialog().isShowing());
        return (ScrollTextDialog) ShadowDialog.getLatestDialog();
    }

    static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Opens the activity that the manifest's launcher intent names, as the home screen does. */
    static Activity launcher() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
    }

    /** Waits for from to start c and opens it. */
    static <T extends Activity> T follow(Activity from, Class<T> c) {
        return open(c, next(from, c));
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
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's debouncer takes clicks again
    }

    /** Clicks view clickId in row position of a list screen's rlData once that row is shown. */
    static void clickRow(Activity a, int position, int clickId) {
        RecyclerView list = a.findViewById(R.id.rlData);
        TestUtil.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(clickId).performClick();
    }

    /** Picks a country in Ac_CountryList (opened by a click on openId) by searching its name. */
    static void pickCountry(Activity from, int openId, String name) {
        click(from, openId);
        Intent open = shadowOf(from).getNextStartedActivityForResult().intent;
        Ac_CountryList list = open(Ac_CountryList.class, open);
        CountryListView view = list.findViewById(R.id.lv_country);
        TestUtil.await(() -> !view.countries.isEmpty());
        type(list, R.id.et_search, name);
        shadowOf(view).performItemClick(1); // row 0 is the group's title
        assertTrue(list.isFinishing());
        shadowOf(from).receiveResult(open, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }

    /** Picks an image in the picture selector that a click on openId opens. */
    static void pickImage(Activity a, int openId) throws Exception {
        // the selector's static double-click guard would outlive the previous test's clock
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000000L);
        click(a, openId);
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        File png = new File(a.getCacheDir(), "me.png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setRealPath(png.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
    }
}
