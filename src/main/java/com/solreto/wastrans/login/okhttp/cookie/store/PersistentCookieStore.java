/*
 * Keeps each host's cookies as a set of cookie strings: add replaces same-named entries and writes
 * the set back, and get parses the strings and keeps the live ones that match the URL. Both
 * methods are synchronized, so two adds can't lose each other's read-modify-write.
 */
package com.solreto.wastrans.login.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept per host in the "CookiePrefsFile" preferences, so a session survives restarts.
 * Expired cookies are dropped when read.
 */
public class PersistentCookieStore implements CookieStore {

    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void add(HttpUrl url, List<Cookie> cookies) {
        // Copied, since the set getStringSet returns must not be changed in place.
        Set<String> stored = new HashSet<>(prefs.getStringSet(url.host(), new HashSet<>()));
        for (Cookie cookie : cookies) {
            // A cookie's string begins with its name and "=", so a stored "sid=a; path=/" is
            // dropped before a new sid is added.
            stored.removeIf(s -> s.startsWith(cookie.name() + "="));
            stored.add(cookie.toString());
        }
        prefs.edit().putStringSet(url.host(), stored).apply();
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String s : prefs.getStringSet(url.host(), new HashSet<>())) {
            Cookie cookie = Cookie.parse(url, s);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
