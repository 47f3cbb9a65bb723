/*
 * Picks the app's UI language and applies it to resources. getLocale reads the code stored under
 * askSpName/defaultLanguage. When none is stored, it derives one from the system locale by exact,
 * substring or language-part match against eleven supported codes, stores it, and maps it to a
 * Locale, so later calls take the stored code. updateResources puts that Locale into a context's
 * configuration; attachBaseContext reaches it on API 24 and up, and applyLocale reaches it for the
 * application.
 */
package app.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.solreto.wastrans.WasTransApplication;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class LocaleUtil {
    private static String TAG =  LocaleUtil.class.getSimpleName();

    private Context mContext;

    public LocaleUtil(Context context) {
        mContext = context;
    }

    public synchronized void applyLocale(){
        // The context that updateResources returns is dropped here, so only what it changes in
        // place on the application's resources lasts.
        updateResources(WasTransApplication.getInstance());
    }

    /** The start-up language step: seeds the stored UI language if none is stored, and applies it. */
    public void start() {
        applyLocale();
    }

    public static Locale getCurrentLocale() {
        return getLocale();
    }

    /**
     * 设置语言
     *
     * @param context
     */
    public static Context attachBaseContext(Context context) {
        Log.d(TAG, "attachBaseContext: " + Build.VERSION.SDK_INT);
        // Below API 24 the context passes through untouched, and the locale is applied only
        // through applyLocale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            Context applicationConext = updateResources(context);
            return applicationConext;
        }
        return context;
    }

    private static Context updateResources(Context context) {
        Locale locale = getLocale();
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // API 24 sets both the single locale and a one-entry LocaleList, and also makes that list
        // the process default, before deriving a new context.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N){
            //适配android 24
            configuration.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            context = context.createConfigurationContext(configuration);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
        }else {
            //其他版本直接更新资源配置
            configuration.locale = locale;
            DisplayMetrics dm = resources.getDisplayMetrics();
            resources.updateConfiguration(configuration, dm);
        }

        // A context is derived once more from the same configuration, on top of whichever context
        // the branch above left, so callers always get a derived context.
        return context.createConfigurationContext(configuration);
    }

    /**
     * 根据语言代码 获取系统语言
     */
    public static Locale getLocale() {
        String defaultLang = PreferenceUtils.getString("askSpName", "defaultLanguage");
        // Stays Locale.US only when nothing is stored and the system language has no match; that
        // run stores "en_US", which later runs map to Locale.ENGLISH.
        Locale mLocale = Locale.US;
        Configuration configuration = WasTransApplication.getInstance().getResources().getConfiguration();
        String currentLang;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // On API 24 and up a locale with a script prints as "zh_CN_#Hans", which misses the
            // exact check below and falls to the looser matching.
            currentLang = configuration.getLocales().get(0).toString();
        }else {
            currentLang = configuration.locale.toString();
        }

        Log.e(TAG, "currentLang:" + currentLang + " defaultLang:" + defaultLang);
        Set<String> SUPPORT = new HashSet<>();
        SUPPORT.add("zh_CN");
        SUPPORT.add("en_US");
        SUPPORT.add("ar_SA");
        SUPPORT.add("es_ES");
        SUPPORT.add("fr_FR");
        SUPPORT.add("ru_RU");
        SUPPORT.add("th_TH");
        SUPPORT.add("ja_JP");
        SUPPORT.add("ko_KR");
        SUPPORT.add("de_DE");
        SUPPORT.add("zh_TW");
        if (TextUtils.isEmpty(defaultLang)) {
            if (SUPPORT.contains(currentLang)) {
                // 当前语言在我们自己的语言列表中
                PreferenceUtils.putString("askSpName", "defaultLanguage", currentLang);
                mLocale = getSupportLang(currentLang);
            }else if (supportLang(SUPPORT, currentLang)) {
                defaultLang = getSupportLang(SUPPORT, currentLang);
                mLocale =  getSupportLang(defaultLang);
                PreferenceUtils.putString("askSpName", "defaultLanguage", defaultLang);
            } else {
                PreferenceUtils.putString("askSpName", "defaultLanguage", "en_US");
            }
        } else {
            mLocale =  getSupportLang(defaultLang);
        }
        Log.d(TAG, "currentLang:" + currentLang + " getDisplayName" + mLocale.getDisplayName());
        return mLocale;
    }


    /**
     * Maps a stored code to the Locale used for resources; a code not in the switch gives
     * Locale.ENGLISH, and several codes map to language-only Locales such as new Locale("ar").
     */
    public static Locale getSupportLang(String lang) {
        Locale mLocale = Locale.ENGLISH;
        switch (lang) {
            case "zh_CN":
                mLocale = Locale.SIMPLIFIED_CHINESE;
                break;
            case "en_US":
                mLocale = Locale.ENGLISH;
                break;
            case "ar_SA":
                mLocale = new Locale("ar");
                break;
            case "es_ES":
                mLocale = new Locale("es");
                break;
            case "fr_FR":
                mLocale = Locale.FRANCE;
                break;
            case "ru_RU":
                mLocale = new Locale("ru");
                break;
            case "th_TH":
                mLocale = new Locale("th");
                break;
            case "ja_JP":
                mLocale = Locale.JAPAN;
                break;
            case "ko_KR":
                mLocale = Locale.KOREA;
                break;
            case "de_DE":
                mLocale = Locale.GERMAN;
                break;
            case "zh_TW":
                mLocale = Locale.TRADITIONAL_CHINESE;
                break;
        }
        return mLocale;
    }


    /**
     * Applies the same two tests as getSupportLang(Set, String), so true here means that method
     * finds a supported code rather than falling back to "en_US".
     */
    private static boolean supportLang(Set<String> SUPPORT, String lang) {
        if (TextUtils.isEmpty(lang)){
            return false;
        }

        boolean isLangExit = false;
        for (String ele : SUPPORT) {
            if (!TextUtils.isEmpty(lang)){
                // Case-insensitive substring test of each supported code against lang: a bare "ko"
                // matches "ko_KR", but "ko_KR_x" does not.
                if (ele.toLowerCase().contains(lang.toLowerCase())) {
                    isLangExit = true;
                    break;
                }
            }


        }
        if (!isLangExit) {
            // 尝试匹配一次语言 "zh_CN"
            String[] langAtr = lang.split("_");
            if (langAtr == null || langAtr.length <= 0) {
                // 匹配之后还是未找到语言类型
                return false;
            }
            for (String str : SUPPORT) {
                String[] compareObj = str.split("_");
                if (compareObj == null || compareObj.length <= 0) {
                    continue;
                }
                if (!TextUtils.isEmpty(langAtr[0]) && TextUtils.equals(compareObj[0].toLowerCase(), langAtr[0].toLowerCase())) {
                    return true;
                }

            }
        }
        return isLangExit;
    }

    /**
     * 获取当前系统语言  根据数据字典整理
     *
     * @param SUPPORT
     * @param lang
     */
    private static String getSupportLang(Set<String> SUPPORT, String lang) {
        // 优先使用本机语言
        boolean isLangExit = false;
        String finalEle="en_US";//最终结果
        // Same two-step matching as supportLang, but it keeps the matching code; with a HashSet,
        // which of several matches comes first (as "zh" for both Chinese codes) depends on
        // iteration order.
        for (String ele : SUPPORT) {
            if (!TextUtils.isEmpty(lang)){
                if (ele.toLowerCase().contains(lang.toLowerCase())) {
                    isLangExit = true;
                    Log.d(TAG, "获取支持的语言修改为 " + ele);
                    finalEle=ele;
                    break;
                }
            }

        }
        if (!isLangExit) {
            // 尝试匹配一次语言 "zh_CN"
            String[] langAtr = lang.split("_");
            if (langAtr == null || langAtr.length <= 0) {
                // 匹配之后还是未找到语言类型
                finalEle="en_US";
            } else {
                for (String str : SUPPORT) {
                    String[] compareObj = str.split("_");
                    if (compareObj == null || compareObj.length <= 0) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(langAtr[0]) && TextUtils.equals(compareObj[0].toLowerCase(), langAtr[0].toLowerCase())) {
                        finalEle = str;
                        Log.d(TAG, "获取支持的语言修改为2 " + finalEle);
                        break;
                    }
                }
            }

        }
        // Chinese is settled by script and overrides the pick above: "zh_TW_#Hant" gives "zh_TW",
        // while "zh_CN_#Hans" or a script-less "zh_HK" gives "zh_CN".
        if (!TextUtils.isEmpty(lang) && lang.contains("zh_")) {
            if (lang.contains("Hans") || !lang.contains("Hant")) {
                finalEle = "zh_CN";
            } else if (lang.contains("Hant")) {
                finalEle = "zh_TW";
            }
        }
        Log.d(TAG, "获取支持的语言 " + finalEle);
        return finalEle;
    }

}
