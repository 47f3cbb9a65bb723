/*
 * Writes debug messages to logcat, but only after setEnabled(true), since enabled starts false.
 * Every message gets a header with the calling file name, line number and capitalized method name,
 * read from the current thread's stack. The file name also serves as the tag when none is given.
 * Level 7 is a JSON mode that pretty-prints an object or array, frames each line and splits long
 * output. Level 6 goes to Log.wtf, and any other level to Log.println.
 */
package app.common;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Logger {

    // 日志类型: Log.wtf 输出
    private static final int WTF = 6;
    // 日志类型: 格式化 JSON 输出
    private static final int JSON = 7;

    public static boolean enabled;

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    //////   =======================  Log  =======================  调试日志

    public static void logVerbose(Object object) {
        log(Log.VERBOSE, null, object);
    }

    public static void logVerbose(String tag, Object object) {
        log(Log.VERBOSE, tag, object);
    }

    public static void logWarning(Object object) {
        log(Log.WARN, null, object);
    }

    public static void logWarning(String tag, Object object) {
        log(Log.WARN, tag, object);
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void setBlockBorder(String tag, boolean isOpen) {

    }

    public static void log(int json, String tag, Object message) {

        if (!enabled) {
            return;
        }

        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // Index 4 is the frame that called a wrapper such as logVerbose. Calling log directly
        // shifts the frames by one, so the header then names the caller's caller.
        String fullClassName = trace[4].getFileName();
        String methodName = trace[4].getMethodName();
        int lineNumber = trace[4].getLineNumber();

        tag = tag == null ? fullClassName : tag;
        // Example: onCreate appears as OnCreate in the header.
        methodName = methodName.substring(0, 1).toUpperCase() +
                methodName.substring(1);

        StringBuilder msg = new StringBuilder();

        msg.append("[ (").append(fullClassName).append(":").append(lineNumber)
                .append(")#").append(methodName).append(" ] ");

        // A null message becomes fixed text. In JSON mode that text starts with no bracket, so the
        // header is logged followed by the word null.
        String objectMsg = message == null ? "Log with null Object" : message.toString();

        // In JSON mode the raw text stays out of the header line, because the formatted version
        // follows it.
        if (objectMsg != null && json != JSON) {
            msg.append(objectMsg);
        }
        String logString = msg.toString();
        switch (json) {
            case JSON:
                // 判断是否为空
                if (TextUtils.isEmpty(objectMsg)) {
                    return;
                }

                try {
                    String result = null;
                    //如果是JSONObject类型
                    if (objectMsg.startsWith("{")) {
                        JSONObject jsonObject = new JSONObject(objectMsg);
                        // toString(4) indents each nested level by four spaces.
                        result = jsonObject.toString(4);//返回格式化的json字符串，其中的数字4是缩进字符数

                        //如果是JSONArray类型
                    } else if (objectMsg.startsWith("[")) {
                        JSONArray jsonArray = new JSONArray(objectMsg);
                        result = jsonArray.toString(4);
                    }

                    setBlockBorder(tag, true);

                    String jsonContent = logString + LINE_SEPARATOR + result;
                    String[] lines = jsonContent.split(LINE_SEPARATOR);
                    StringBuilder jsonBuilder = new StringBuilder();

                    for (String line : lines) {
                        jsonBuilder.append("\u2551 ").append(line).append(LINE_SEPARATOR);
                    }

                    // Output above 3200 characters is logged in consecutive slices of 3200.
                    // Example: 7000 characters gives 7000 / 3200 = 2, so i runs from 0 to 2 and
                    // logs 0–3200, 3200–6400 and 6400–7000.
                    if (jsonBuilder.toString().length() > 3200) {
                        String s = "jsonContent.length = " + jsonBuilder.toString().length();
                        int length = jsonBuilder.toString().length() / 3200;
                        String msa = "";
                        for (int i = 0; i <= length; i++) {
                            int MAX_LENGTH = 3200;
                            int start = i * MAX_LENGTH;
                            int end = (i + 1) * MAX_LENGTH;
                            if (end >= jsonBuilder.toString().length()) {
                                msa = jsonBuilder.toString().substring(start);
                            } else {
                                msa = jsonBuilder.toString().substring(start, end);

                            }
                            Log.d(tag, msa);
                        }
                    } else {
                        Log.d(tag, jsonBuilder.toString());
                    }

                    setBlockBorder(tag, false);

                } catch (JSONException e) {
                    // A parse failure does not throw. It is logged at warning level with the
                    // parser message and the original object.
                    logWarning(tag, e.getMessage() + "\n" + message);
                }
                break;
            case WTF:
                Log.wtf(tag, logString);
                break;
            default:
                // Any other level value goes straight to Log.println, so it should be one of the
                // android.util.Log priority constants.
                Log.println(json, tag, logString);
                break;
        }

    }


}
