/*
 * Static helpers over Android SharedPreferences files named by the caller. Most getters and
 * setters go through getPrefs, which reads the static appContext, so setAppContext must run before
 * any of them; getObject and putObject take their own Context instead. Writes use commit, which
 * saves synchronously before returning. Objects are stored as Java-serialized bytes inside a
 * Base64 string and read back the same way.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;

public abstract class PreferenceUtils {

    /**
     * Used by getPrefs for every context-free method and stays null until setAppContext runs.
     */
    public static Context appContext;

    /**
     * 获取获取boolean类型的
     */
    public static boolean getBoolean(String spName, String key, boolean defValue) {
        SharedPreferences sp = getPrefs(spName);
        // Returns defValue when the key is absent.
        return sp.getBoolean(key, defValue);
    }


    /**
     * 获取float
     */
    public static float getFloat(Context context, String spName, String key, float defValue) {
        SharedPreferences sp = getPrefs(spName);
        return sp.getFloat(key, defValue);
    }

    public static int getInt(String spName, String key, int defValue) {
        SharedPreferences sp = getPrefs(spName);
        return sp.getInt(key, defValue);
    }


    public static long getLong(String spName, String key) {
        SharedPreferences sp = getPrefs(spName);
        // Absent keys read as 0, so a missing key and a stored 0 look the same.
        return sp.getLong(key, 0);
    }

    /**
     * 获取long类型的,带有默认值的
     */
    public static long getLongWithDefault(String spName, String key, long defaultValue) {
        SharedPreferences sp = getPrefs(spName);
        return sp.getLong(key, defaultValue);
    }

    /**
     * 获取对象在缓存中
     *
     * @param context 上下文
     * @param spName  缓存对象的SPname
     * @param key     缓存对象key
     * @return 对象
     */
    public static Object getObject(Context context, String spName, String key) {
        SharedPreferences spf = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        try {
            // An empty string marks a missing key and yields null without touching the decoder.
            String productBase64 = spf.getString(key, "");
            // 读取字节
            if (TextUtils.isEmpty(productBase64)) {
                return null;
            }
            // Reverses putObject: the Base64 text becomes serialized bytes again, and one object
            // is read from them.
            byte[] base64 = Base64.decode(productBase64, Base64.DEFAULT);
            // 封装到字节流
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            // 再次封装
            PrefsObjectInputStream bis = new PrefsObjectInputStream(bais);
            // 读取对象
            Object o = bis.readObject();
            return o;
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (OptionalDataException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Any decoding or class-resolution failure is printed and turns into null, so callers
        // cannot tell a corrupt entry from a missing one.
        return null;

    }

    public static String getString(String spName, String key) {
        SharedPreferences sp = getPrefs(spName);
        return sp.getString(key, "");
    }


    /**
     * 初始化，对appContext赋值
     */
    public static void setAppContext(Context context) {
        appContext = context;
    }


    public static SharedPreferences getPrefs(String spName) {
        // MODE_PRIVATE limits the file to this app.
        return appContext.getSharedPreferences(spName, android.content.Context.MODE_PRIVATE);
    }


    public static void putBoolean(String spName, String key, boolean value) {
        SharedPreferences sp = getPrefs(spName);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putFloat(String spName, String key, float value) {
        SharedPreferences sp = getPrefs(spName);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static void putInt(String spName, String key, int value) {
        SharedPreferences sp = getPrefs(spName);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putLong(String spName, String key, long value) {
        SharedPreferences sp = getPrefs(spName);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 保存对象到缓存中
     *
     * @param context 上下文
     * @param spName  缓存对象的SPname
     * @param key     缓存对象key
     * @param o       对象
     */
    public static void putObject(Context context, String spName, String key,
                                 Object o) {
        SharedPreferences spf = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        // 保存对象为null
        if (o == null) {
            // Writing null removes the key, so a later getObject returns null.
            editor.putString(key, null);
            editor.commit();
            return;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The object and everything it references must be Serializable; otherwise writeObject
            // throws an IOException subclass, which is caught below, and nothing is stored.
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(o);
            // Base64 turns the binary stream into text that a string preference can hold.
            String product64 = new String(Base64.encode(baos.toByteArray(),
                    Base64.DEFAULT));
            editor.putString(key, product64);
            editor.commit();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static void putString(String spName, String key, String value) {
        SharedPreferences sp = getPrefs(spName);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }


}
