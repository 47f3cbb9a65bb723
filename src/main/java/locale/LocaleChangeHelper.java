package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import app.common.LocaleUtil;

import java.util.Locale;

/**
 * Applies the UI language stored under askSpName/defaultLanguage (codes such as "en_US",
 * "zh_CN") to contexts and resources.
 */
public abstract class LocaleChangeHelper {

    /**
     * Reads the stored code through base itself, since this runs from attachBaseContext, before
     * the application and its preferences are set up. With no stored code base is returned as is.
     */
    public static Context wrapContext(Context base) {
        String code = base.getSharedPreferences("askSpName", Context.MODE_PRIVATE)
                .getString("defaultLanguage", "");
        if (TextUtils.isEmpty(code)) {
            return base;
        }
        return updateLocale(base, LocaleUtil.getSupportLang(code));
    }

    public static Context wrap(Context context) {
        return wrapContext(context);
    }

    /** Stores a code first if none is stored yet (from the device's language), then applies it. */
    public static void applyLocale(Context context) {
        updateLocale(context, LocaleUtil.getLocale());
    }

    /** Applies locale to the context and to the application; true if the language changed. */
    public static boolean changeLocale(Context context, Locale locale) {
        boolean changed = !locale.equals(context.getResources().getConfiguration().getLocales().get(0));
        updateLocale(context.getApplicationContext(), locale);
        updateLocale(context, locale);
        return changed;
    }

    public static Context updateLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}
