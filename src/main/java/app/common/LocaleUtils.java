/*
 * Wraps an array of locales in an Android LocaleList.
 */
package app.common;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleUtils {

    public static LocaleList createLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }
}
