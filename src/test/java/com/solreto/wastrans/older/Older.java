package com.solreto.wastrans.older;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.Gson;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.core.model.BaseListModel;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.login.Ac_Welcome;
import com.solreto.wastrans.login.presenter.impl.LoginPresenterImp;
import com.solreto.wastrans.login.presenter.impl.NewRegisterPresenterImp;
import com.solreto.wastrans.login.view.*;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.LanguageNameUtil;

/** Shared by the older-generation tests: a view for the older presenters, a real sign-in, small steps. */
final class Older {
    static String lastPhone;
    private static long next = System.nanoTime() % 1_000_000L;

    /** A view as the older screens are to their presenters: getters answer from fields, callbacks are recorded. */
    static final class View {
        final Map<String, String> fields = new HashMap<>();
        final List<String> calls = new CopyOnWriteArrayList<>();
        volatile BaseModel<?> model;
        volatile BaseListModel<?> list;
        final Object proxy = Proxy.newProxyInstance(View.class.getClassLoader(),
                new Class<?>[]{LoginView.class, RegisterView.class, CountryList.class, RegisterNextView.class}, (p, m, a) -> {
                    String n = m.getName();
                    if (n.startsWith("get") && a == null) return n.equals("getBaseView") ? p : fields.get(n.substring(3));
                    if (n.equals("onSuccess") && a[0] instanceof BaseModel) model = (BaseModel<?>) a[0];
                    if (n.equals("onSuccess") && a.length == 2 && a[1] instanceof BaseListModel) list = (BaseListModel<?>) a[1];
                    calls.add(n + (a == null ? "" : Arrays.toString(a)));
                    return m.getReturnType() == String.class ? "" : null;
                });

        @SuppressWarnings("unchecked")
        <T> T as() {
            return (T) proxy;
        }

        View set(String field, String value) {
            fields.put(field, value);
            return this;
        }

        /** Waits for the answer to the request sent with this action code; returns it. */
        String await(int action) {
            TestUtil.await(() -> calls.stream().anyMatch(c -> c.startsWith("on") && c.endsWith(", " + action + "]")
                    || c.equals("onError[" + action + "]")));
            return calls.stream().filter(c -> c.startsWith("on")).reduce((x, y) -> y).get();
        }
    }

    static String newPhone() {
        return lastPhone = "1370" + (next++) + "1";
    }

    /** On a phone of its own: a phone account registered and signed in by the older presenters, its login stored as the app does. */
    static LoginModel signIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        String phone = newPhone();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "p" + phone);
        View v = new View();
        new NewRegisterPresenterImp(v.as()).register(1, "86", phone, "secret1");
        v.await(1);
        LoginPresenterImp login = new LoginPresenterImp(v.set("LoginUserName", phone).set("Password", "secret1").as());
        login.login(2);
        v.await(2);
        login.saveLoginModel((LoginModel) v.model.getData());
        return login.getLoginModel();
    }

    /** The launcher seeds the two translation languages. */
    static void seedLanguages() {
        Robolectric.buildActivity(Ac_Welcome.class).create();
    }

    /** An entry of the app's language list. */
    static TranslateLanModel language(int index) {
        return new Gson().fromJson(LanguageNameUtil.readAsset("language.json", RuntimeEnvironment.getApplication()),
                TranslateLanModel[].class)[index];
    }

    /** A tap; ButterKnife takes the next one only after the main looper has run. */
    static void click(android.view.View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }
}
