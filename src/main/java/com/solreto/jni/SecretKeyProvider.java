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
 * Holds the native key getters. The "secret" library backs every native method below, so each
 * fails with UnsatisfiedLinkError if that library did not load.
 */
public class SecretKeyProvider {
    public static SecretKeyProvider INSTANCE = new SecretKeyProvider();

    static {
        // Runs once, on first use of the class, before any native method can be called.
        System.loadLibrary("secret");
    }

    /**
     * Returns null, after printing the stack trace, when the text cannot be read as credentials,
     * so callers must null-check. Bytes use the platform default charset.
     */
    public static GoogleCredentials parseCredentials(String googleCredentialsString) {
        ByteArrayInputStream tokenStream = new ByteArrayInputStream(googleCredentialsString.getBytes());
        GoogleCredentials credentials = null;
        try {
            credentials = GoogleCredentials.fromStream(tokenStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return credentials;
    }

    public static SecretKeyProvider getInstance() {
        return INSTANCE;
    }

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
     * Lowercase hex SHA-1 of the first signing certificate only. Returns null if the package is
     * not found, the signature array is null or empty, or the first entry is null.
     */
    public static String getAppSignature(Context context) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo == null || packageInfo.signatures == null || packageInfo.signatures.length == 0) {
            return null;
        }

        final Signature signature = packageInfo.signatures[0];

        if (signature != null) {
            return sha1Hex(signature);
        }
        return null;
    }

    /**
     * Returns 40 lowercase hex characters (20 digest bytes, two characters each), or null if SHA1
     * is unavailable.
     */
    public static String sha1Hex(Signature signature) {
        byte[] signatureByte = signature.toByteArray();
        String result = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            byte[] sha1Digest = messageDigest.digest(signatureByte);
            result = BaseEncoding.base16().lowerCase().encode(sha1Digest);
        } catch (NoSuchAlgorithmException e) {
            //ignore
        }
        return result;
    }
}
