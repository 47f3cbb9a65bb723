/*
 * Supplies configuration strings through one shared SecretKeyProvider. create() tries to load the
 * native "secret" library: if that works, the getters are native methods; if loading fails with
 * UnsatisfiedLinkError, a SettingKeys instance answers from JVM system properties instead. Static
 * helpers turn a credentials string into GoogleCredentials and compute the lowercase hex SHA-1 of
 * the app's first signing certificate. Callers reach the chosen instance through getInstance() or
 * INSTANCE.
 */
package com.solreto.jni;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.google.auth.oauth2.GoogleCredentials;
import com.google.common.io.BaseEncoding;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Holds the native key getters, backed by the "secret" library. Where that library is missing
 * (e.g. under Robolectric), INSTANCE is a SettingKeys that reads each value from a setting.
 */
public class SecretKeyProvider {
    /**
     * Set during class initialization, so the library load is tried once per class loader; the
     * field is public and not final, so other code can reassign it.
     */
    public static SecretKeyProvider INSTANCE = create();

    private static SecretKeyProvider create() {
        try {
            // The load must succeed before any native getter can be called. A missing library
            // raises UnsatisfiedLinkError, which is an Error rather than an Exception, so it needs
            // its own catch.
            System.loadLibrary("secret");
            return new SecretKeyProvider();
        } catch (UnsatisfiedLinkError e) {
            return new SettingKeys();
        }
    }

    /** Each getter the app calls answers the system property "secret.<getter name>", or null. */
    static final class SettingKeys extends SecretKeyProvider {
        private static String get(String name) {
            return System.getProperty("secret." + name);
        }

        @Override public String getMicrosoftMtKey(Context context) { return get("getMicrosoftMtKey"); }
        @Override public String getMicrosoftSstKey(Context context) { return get("getMicrosoftSstKey"); }
        @Override public String getMicrosoftTtsKey(Context context) { return get("getMicrosoftTtsKey"); }
        @Override public String getOfflineAppId(Context context) { return get("getOfflineAppId"); }
        @Override public String getSstKey(Context context) { return get("getSstKey"); }
        @Override public String getTtsKey(Context context) { return get("getTtsKey"); }
        @Override public String getMtCertificate(Context context) { return get("getMtCertificate"); }
        @Override public String getMicrosoftConfig(Context context) { return get("getMicrosoftConfig"); }
    }

    public static GoogleCredentials parseCredentials(String googleCredentialsString) {
        // The string is turned into bytes with the platform default charset and passed to
        // GoogleCredentials.fromStream. A null argument throws NullPointerException here.
        ByteArrayInputStream tokenStream = new ByteArrayInputStream(googleCredentialsString.getBytes());
        GoogleCredentials credentials = null;
        try {
            // A read or parse failure only prints a stack trace and leaves credentials null, so
            // callers must check the result.
            credentials = GoogleCredentials.fromStream(tokenStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return credentials;
    }

    public static SecretKeyProvider getInstance() {
        return INSTANCE;
    }

    /**
     * These calls resolve against the "secret" library loaded in create().
     */
    public native String getMicrosoftMtKey(Context context);
    public native String getMicrosoftSstKey(Context context);
    public native String getMicrosoftTtsKey(Context context);
    public native String getOfflineApiKey(Context context);
    public native String getOfflineApiSecret(Context context);
    public native String getOfflineAppId(Context context);
    public native String getSstKey(Context context);
    public native String getTtsKey(Context context);
    public native String getMtCertificate(Context context);

    public native String getMicrosoftConfig(Context context);

    /**
     * Returns null when the package is not found, when it has no signature array, when the array
     * is empty, or when its first entry is null; otherwise returns the hex SHA-1 of that first
     * entry.
     */
    public static String getAppSignature(Context context) {
        PackageInfo packageInfo;
        try {
            // GET_SIGNATURES makes the returned PackageInfo fill its signatures field for this
            // app's own package.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo == null || packageInfo.signatures == null || packageInfo.signatures.length == 0) {
            return null;
        }

        // Only the first signature is hashed; any later ones are ignored.
        final Signature signature = packageInfo.signatures[0];

        if (signature != null) {
            return sha1Hex(signature);
        }
        return null;
    }

    public static String sha1Hex(Signature signature) {
        byte[] signatureByte = signature.toByteArray();
        String result = null;
        try {
            // A SHA-1 digest is 20 bytes, so a successful result is 40 lowercase hex characters;
            // for example, a leading byte 0xAB becomes "ab".
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            byte[] sha1Digest = messageDigest.digest(signatureByte);
            result = BaseEncoding.base16().lowerCase().encode(sha1Digest);
        } catch (NoSuchAlgorithmException e) {
            //ignore
        }
        // Stays null if the SHA1 algorithm is unavailable.
        return result;
    }
}
