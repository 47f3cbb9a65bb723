/*
 * Launch screen that prepares app-wide state and then, two seconds later, opens device selection
 * if a login model is stored or the login/register entry otherwise, finishing itself in both
 * cases. onCreate fixes the order: window insets and locale first, then the request queue, a
 * consent-gated config fetch and usage-log upload, and the shared language JSON. After that come
 * the delayed navigation, LocaleUtil startup, immersive mode and default translate languages, and
 * last a background thread for syncLanguageHistory. The methods share state through the askSpName
 * preferences: the left and right translate models, the language history list, and the version
 * code at which languages were last synced.
 */
package com.solreto.wastrans.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.network.ServerRequestManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.home.DeviceSelectActivity;

import app.bluetooth.ui.UseLoggingManager;

import app.common.LanguageNameUtil;
import app.common.LocaleUtil;
import app.common.PreferenceUtils;

import locale.LocaleChangeHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 启动页
 */
public class Ac_Welcome extends AppCompatActivity {
    public String logTag = Ac_Welcome.class.getSimpleName();


    public LocaleUtil mInitHelper;

    /**
     * Returns the installed version code, or 0 if the package lookup throws. On API 28 and up
     * getLongVersionCode also carries versionCodeMajor in its upper 32 bits; older releases only
     * have the int versionCode.
     */
    public final long getVersionCode(Context c) {
        long appVersionCode = 0;
        try {
            PackageInfo packageInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appVersionCode = packageInfo.getLongVersionCode();
            } else {
                appVersionCode = packageInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersionCode;
    }

    public final void enableImmersiveMode() {
        // Hides both the status and navigation bars; IMMERSIVE_STICKY lets a swipe show them
        // briefly without clearing these flags.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void checkLoginAndNavigate() {
        PreferenceUtils.setAppContext(getApplicationContext());
        // Handler() binds to the looper of the calling thread, which is the main thread when
        // called from onCreate, so the check and navigation run there after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoginModel loginModel = (LoginModel) PreferenceUtils.getObject(
                        getApplicationContext(),
                        "askSpName",
                        "askLoginModel"
                );
                // A stored login model is the only test: present means device selection, absent
                // means the login/register entry.
                if (loginModel == null) {
                    Intent loginIntent = new Intent(Ac_Welcome.this, Ac_LoginOrRegister.class);
                    startActivity(loginIntent);
                } else {
                    Intent deviceSelectIntent = new Intent(Ac_Welcome.this, DeviceSelectActivity.class);
                    startActivity(deviceSelectIntent);
                }
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                finish();
            }
        }, 2000);
    }

    public final void ensureDefaultTranslateLanguages() {
        TranslateLanModel leftModel = (TranslateLanModel) PreferenceUtils.getObject(
                WasTransApplication.getInstance(),
                "askSpName",
                "sp_translate_model_left"
        );
        TranslateLanModel rightModel = (TranslateLanModel) PreferenceUtils.getObject(
                WasTransApplication.getInstance(),
                "askSpName",
                "sp_translate_model_right"
        );

        // Returns early when both sides are set, so the asset is parsed only if at least one side
        // is missing.
        if (leftModel != null && rightModel != null) {
            return;
        }

        String defaultLanguageJson = LanguageNameUtil.readAsset("default_language.json", getApplicationContext());
        Type listType = new TypeToken<ArrayList<TranslateLanModel>>() {
        }.getType();
        // default_language.json must be a JSON array with at least two entries: element 0 becomes
        // the left default and element 1 the right one.
        ArrayList<TranslateLanModel> defaultLanguages = new Gson().fromJson(defaultLanguageJson, listType);

        // Only a missing side is filled, so a choice already stored on the other side is kept.
        if (leftModel == null) {
            PreferenceUtils.putObject(
                    getApplicationContext(),
                    "askSpName",
                    "sp_translate_model_left",
                    defaultLanguages.get(0)
            );
        }
        if (rightModel == null) {
            PreferenceUtils.putObject(
                    getApplicationContext(),
                    "askSpName",
                    "sp_translate_model_right",
                    defaultLanguages.get(1)
            );
        }
    }

    public void startInitTask() {
        PreferenceUtils.setAppContext(getApplicationContext());

        // mInitHelper holds the LocaleUtil started here; setAppContext is repeated above so the
        // context is set even when this method runs on its own.
        mInitHelper = new LocaleUtil(this);
        mInitHelper.start();
    }

    public void setupWindowInsets() {
        Window window = getWindow();
        View decorView = window.getDecorView();

        decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
                // Default decor handling runs first on the original insets. A copy is then
                // returned with the top system-window inset set to 0 and left, right and bottom
                // kept, and the rest of the dispatch sees that copy, so content extends under the
                // status bar.
                WindowInsets insets = view.onApplyWindowInsets(windowInsets);
                WindowInsets defaultInsets = insets.replaceSystemWindowInsets(
                        insets.getSystemWindowInsetLeft(),
                        0,
                        insets.getSystemWindowInsetRight(),
                        insets.getSystemWindowInsetBottom()
                );
                return defaultInsets;
            }
        });

        // Forces a new insets pass so the listener applies even if insets were already dispatched.
        ViewCompat.requestApplyInsets(decorView);

        // A transparent status bar lets the content drawn beneath it, thanks to the zeroed top
        // inset, show through.
        window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
    }

    public final void syncLanguageHistory() {
        // The stored code is the version at which the last sync ran. The body runs only when the
        // installed version differs, e.g. after an update; otherwise the method just rewrites the
        // same code.
        long lastLangCode = PreferenceUtils.getLong("askSpName", "sp_synchro_save_lang_code");
        long currentVersionCode = getVersionCode(this);

        if (lastLangCode != currentVersionCode) {
            // 获取左右语言设置
            TranslateLanModel leftChoose = (TranslateLanModel) PreferenceUtils.getObject(
                    WasTransApplication.getInstance(),
                    "askSpName",
                    "sp_translate_model_left"
            );
            TranslateLanModel rightChoose = (TranslateLanModel) PreferenceUtils.getObject(
                    WasTransApplication.getInstance(),
                    "askSpName",
                    "sp_translate_model_right"
            );

            // 获取历史语言列表
            String historyLanJson = PreferenceUtils.getString("askSpName", "sp_history_chooses_language");
            ArrayList<TranslateLanModel> arrSaveLanguage = new ArrayList<>();

            // 解析历史语言数据
            ArrayList<TranslateLanModel> historyList = null;
            try {
                Type listType = new TypeToken<ArrayList<TranslateLanModel>>() {}.getType();
                // On a parse error the stored history is reset to an empty string, and historyList
                // stays null, so no history entries are collected.
                historyList = new Gson().fromJson(historyLanJson, listType);
            } catch (Exception e) {
                e.printStackTrace();
                // 历史数据解析失败时清空
                PreferenceUtils.putString("askSpName", "sp_history_chooses_language", "");
            }

            // 处理语言同步
            if (!TextUtils.isEmpty(LanguageNameUtil.languageJson)) {
                // When languageJson is null or empty nothing is updated, but the version stamp
                // below is still saved, so the sync is not tried again until the next version
                // change.
                Type listType = new TypeToken<ArrayList<TranslateLanModel>>() {}.getType();
                ArrayList<TranslateLanModel> list = new Gson().fromJson(LanguageNameUtil.languageJson, listType);

                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        TranslateLanModel newLan = list.get(i);

                        // 更新左侧语言设置
                        if (leftChoose != null && leftChoose.getId() == newLan.getId()) {
                            PreferenceUtils.putObject(
                                    WasTransApplication.getInstance(),
                                    "askSpName",
                                    "sp_translate_model_left",
                                    list.get(i)
                            );
                        }

                        // 更新右侧语言设置
                        if (rightChoose != null && rightChoose.getId() == newLan.getId()) {
                            PreferenceUtils.putObject(
                                    WasTransApplication.getInstance(),
                                    "askSpName",
                                    "sp_translate_model_right",
                                    list.get(i)
                            );
                        }

                        // 同步历史语言数据
                        if (historyList != null && historyList.size() > 0) {
                            // History is rebuilt in the order of the fresh list and drops ids the
                            // fresh list lacks: old history ids 5, 2 against fresh ids 2, 3, 5
                            // give saved history 2, 5.
                            for (int j = 0; j < historyList.size(); j++) {
                                TranslateLanModel lastData = historyList.get(j);
                                if (lastData != null && lastData.getId() == newLan.getId()) {
                                    arrSaveLanguage.add(newLan);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // 保存同步后的历史语言数据
            if (arrSaveLanguage.size() > 0) {
                // When nothing matched, the old history string is left as it is rather than
                // cleared.
                PreferenceUtils.putString("askSpName", "sp_history_chooses_language",
                        new Gson().toJson(arrSaveLanguage));
            }
        }

        // 更新版本号
        PreferenceUtils.putLong("askSpName", "sp_synchro_save_lang_code", currentVersionCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindowInsets();
        LocaleChangeHelper.updateLocale(this, LocaleUtil.getCurrentLocale());
        ServerRequestManager.getInstance().initRequestQueue();
        // The same consent key the entry screen writes on agree; before consent, neither the
        // config fetch nor the usage-log upload runs.
        Boolean isAgree = PreferenceUtils.getBoolean("askSpName", "sp_consent_to_privacy_agreement_36", false);
        if (isAgree) {
            ServerRequestManager.getInstance().fetchConfigEngine(null);
            UseLoggingManager.getInstance().uploadUseLogsAsync("", true);
        }
        // languageJson is static, so it is loaded only once per process and reused on later
        // launches of this screen.
        if (LanguageNameUtil.languageJson == null) {
            LanguageNameUtil.loadLanguageJson(this);
        }
        // Navigation is only scheduled here; the steps below run first, since the delayed task
        // fires 2000 ms later on the main thread.
        checkLoginAndNavigate();
        startInitTask();
        enableImmersiveMode();
        ensureDefaultTranslateLanguages();
        // syncLanguageHistory starts only after ensureDefaultTranslateLanguages has returned, so
        // it sees any defaults just stored. The thread is not joined and may finish after this
        // activity does.
        new Thread(new Runnable() {
            @Override
            public void run() {
                syncLanguageHistory();
            }
        }).start();
    }
}
