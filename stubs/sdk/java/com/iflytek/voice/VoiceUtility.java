// Stand-in for the iFlytek offline voice SDK's VoiceUtility (SDK start-up from "key=value,..." parameters; needs a non-empty appid and, when res_dir is given, that folder).
package com.iflytek.voice;

import android.content.Context;

import com.iflytek.voice.common.VoiceError;

import java.util.LinkedHashMap;
import java.util.Map;

public final class VoiceUtility {
    private VoiceUtility() {
    }

    public static VoiceUtility createUtility(Context context, String params) throws VoiceError {
        if (context == null) throw new VoiceError("context is null");
        Map<String, String> parsed = new LinkedHashMap<>();
        if (params != null) {
            for (String pair : params.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) parsed.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        String appId = parsed.get("appid");
        if (appId == null || appId.isEmpty() || "null".equals(appId)) {
            throw new VoiceError("appid is missing in \"" + params + "\"");
        }
        String resDir = parsed.get("res_dir");
        if (resDir != null && !new java.io.File(resDir).isDirectory()) throw new VoiceError("no resources in " + resDir);
        return new VoiceUtility();
    }
}
