package app.common;

import com.solreto.wastrans.utils.LanguageUtil;

import java.util.Locale;

/** The locale of the stored UI language. */
public abstract class LocaleUtil {

    public static Locale getLocale() {
        return LanguageUtil.getLocaleByLanguage();
    }

    public static Locale getCurrentLocale() {
        return getLocale();
    }
}
