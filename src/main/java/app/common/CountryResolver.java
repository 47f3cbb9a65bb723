package app.common;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

import loader.DataLoader;

/**
 * The user's country and its dialing code, from the SIM, then the network, then the locale.
 */
public class CountryResolver {
    private final Context context;

    public CountryResolver(Context context) {
        this.context = context;
    }

    /**
     * {ISO country, dialing code}, e.g. {"CN", "86"}; null for a country DataLoader does not list.
     */
    public String[] getCountryCodes() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(iso) && tm != null) iso = tm.getNetworkCountryIso();
        if (TextUtils.isEmpty(iso)) iso = Locale.getDefault().getCountry();
        for (String[] country : DataLoader.read()) {
            if (country[2].equalsIgnoreCase(iso)) return new String[]{country[2], country[1]};
        }
        return null;
    }
}
