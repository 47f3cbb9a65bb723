/*
 * Static helpers for screen-density conversion between dp and px, device identifiers, reading
 * non-blank lines from a bundled asset, SIM-card detection, and stripping leading punctuation.
 */
package com.solreto.wastrans.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to nearest; 50 px at density 3.0
        // gives 16.67+0.5, so 17.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // 10 dp at density 2.75 gives 27.5+0.5 = 28.0, so 28.
        return (int) (dpValue * scale + 0.5f);
    }


    public static String getPhoneIMEI(Context context){
        return "oppo_test_imei";
    }

    public static String getPhoneIMEIOnlyTest(Context context) {
        String imei = null;

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception here is swallowed and the method returns null.
            imei = tm.getDeviceId();
        } catch (Exception e) {

        }


        return imei;
    }

    public static String getAndroidId(Context mContext) {

        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Falls back to Build.ID when the secure setting has no value.
        if (androidId == null) {
            androidId = Build.ID;
        }
        return androidId;
    }

    public static List<String> readDeviceFile(Context context) {
        List<String> strings = new ArrayList<>();
        try {
            // If opening or reading fails, the lines read so far are returned, and an empty list
            // if the open fails.
            InputStream inputStream = context.getResources().getAssets().open("device.txt");
            DataInputStream input = new DataInputStream(inputStream);
            String line = null;
            while ((line = input.readLine()) != null) {
                // Blank and whitespace-only lines are skipped; kept lines are stored trimmed.
                if (!TextUtils.isEmpty(line) && !"".equals(line.trim())) {
                    strings.add(line.trim());
                }

            }
            input.close();

        } catch (IOException e) {

        }
        return strings;
    }

    public static String getPhoneIMEIOnlyOne(Context context) {
        return "oppo_test_imei";
    }


    /**
     * 是否有SIM卡
     *
     * @param context
     * @return
     */
    public static boolean isHasSimCard(Context context) {

        try {

            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            int simState = mTelephonyMgr.getSimState();

            boolean result = true;

            // Only ABSENT and UNKNOWN count as no card; every other state leaves result true.
            switch (simState) {

                case TelephonyManager.SIM_STATE_ABSENT:

                    result = false; // 没有SIM卡

                    break;

                case TelephonyManager.SIM_STATE_UNKNOWN:

                    result = false;

                    break;

            }
            if (result) {
                Log.e("Utils", "有SIM卡");
            } else {
                Log.e("Utils", "无SIM卡");
            }
            return result;

        } catch (Exception e) {

            // Any exception, including one from a null telephony service, yields false.
            return false;

        }

    }


    public static boolean isSymbol(String src) {
        // A character class anchored with $, so find() is true when the last character is one of
        // the listed ASCII or full-width symbols; e.g. "abc?" matches.
        String string = "[`~!@#$%^&*()\\-\\_+=|{}':;',\\[\\].<>/?~！@#¥……&*（）——|{}【】‘；：”“'。，、？]$";
        //        字符串以上面列出的符号结尾时返回true
        Pattern p = Pattern.compile(string);

        Matcher m = p.matcher(src);
        return m.find();
    }

    /**
     * 左/前 去掉所有符号
     *
     * @param src 需和检查的字符
     * @return 去掉符号的字符
     */
    public static String trimLeftSymbol(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        char[] chars = src.toCharArray();
        // Only the first character is tested, as a one-character string, so the end anchor matches
        // it directly.
        String value = String.valueOf(chars[0]);
        if (isSymbol(value)) {
            if (src.length() <= 0) {
                return "";
            }
            // Strips one leading symbol per call; "~!abc" becomes "!abc", then "abc".
            return trimLeftSymbol(src.substring(1));
        }
        return src;
    }

    public static void main(String[] args) {

        // Backslash is not in the class, so stripping stops there and this prints "\`,./|Where are
        // you?".
        String sb = "~!@#$%^&*(()_-++{}|[]\\`,./|Where are you?";
        System.out.println(Utils.trimLeftSymbol(sb));

    }
}
