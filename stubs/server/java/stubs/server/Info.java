// Stand-in for the app's server: countries, regions and languages, instruction languages, the update
// check, feedback, the WebView pages, the Microsoft Translator v3 endpoint and Baidu's translate and
// short-speech endpoints.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.StandInServer.GSON;
import static stubs.server.StandInServer.envelope;
import static stubs.server.StandInServer.fail;
import static stubs.server.StandInServer.md5;
import static stubs.server.StandInServer.obj;
import static stubs.server.StandInServer.ok;

final class Info {
    /** id, parentId, dialling code, English name, Chinese name, language spoken. */
    private static final String[][] REGIONS = {
            {"1", "0", "86", "China", "中国", "Chinese"},
            {"2", "0", "1", "United States", "美国", "English"},
            {"3", "0", "44", "United Kingdom", "英国", "English"},
            {"4", "0", "81", "Japan", "日本", "Japanese"},
            {"5", "0", "49", "Germany", "德国", "German"},
            {"6", "0", "33", "France", "法国", "French"},
            {"101", "1", "86", "Beijing", "北京", "Chinese"},
            {"102", "1", "86", "Shanghai", "上海", "Chinese"},
            {"103", "1", "86", "Guangdong", "广东", "Chinese"},
            {"201", "2", "1", "California", "加利福尼亚", "English"},
            {"202", "2", "1", "New York", "纽约", "English"},
    };
    /** id, code, English name, Chinese name. */
    private static final String[][] LANGUAGES = {
            {"1", "zh_CN", "Chinese", "中文"}, {"2", "en_US", "English", "英语"}, {"3", "ja_JP", "Japanese", "日语"},
            {"4", "ko_KR", "Korean", "韩语"}, {"5", "fr_FR", "French", "法语"}, {"6", "de_DE", "German", "德语"},
            {"7", "es_ES", "Spanish", "西班牙语"}, {"8", "ru_RU", "Russian", "俄语"},
    };

    private final StandInServer s;
    final List<Map<String, Object>> feedback = new ArrayList<>();
    long latestVersion = 0;
    boolean forceUpdate;

    Info(StandInServer s) {
        this.s = s;
    }

    void routes() {
        Map<String, StandInServer.Handler> m = s.routes;
        m.put("headset/biz/region/getAllCountry/", r -> regions(r, "0"));
        m.put("headset/biz/region/getRegionsByParentId/", r -> regions(r, r.p("parentId")));
        m.put("headset/biz/region/getAllLanguage/", this::languages);
        m.put("headset/getLanguage/", this::languages);
        m.put("headset/instructionsLangs", this::instructionLangs);
        m.put("headset/checkLastedVersion", this::update);
        m.put("headset/model/m3/userFeedback", r -> feedback(r, r.p("feedbackContent"), true));
        m.put("headset/userFeedback", r -> feedback(r, r.p("feedbackCon"), false));
        m.put("translate", this::translate);
        m.put("api/trans/vip/translate", this::baidu);
        m.put("server_api", this::baiduAsr);
        page("headset/user_agreement/", "User agreement", "These terms govern the use of the WasTrans app and headsets.");
        page("headset/privacy_policy/", "Privacy policy", "We keep your account data, purchases and usage records to run the service.");
        page("headset/instructions/ordinaryHeadphones/", "Ordinary headphones", "Connect your headphones, choose two languages and speak.");
        page("headset/model/m3/knowMore/", "Know more", "Translation headsets translate speech between two languages.");
        page("headset/model/m3/instruction/m3/", "M3 instructions", "Pair the M3 headset in Bluetooth settings, then open the app.");
        page("headset/model/m3/instruction/m6/", "M6 instructions", "Pair the M6 headset in Bluetooth settings, then open the app.");
        page("headset/appDownload/", "Download", "The latest version of the app.");
        page("bluetooth-guide/", "Bluetooth guide", "Turn Bluetooth on, hold the headset button for 3 seconds, then pick it in the list.");
    }

    private void page(String path, String title, String text) {
        StandInServer.Handler h = r -> StandInServer.Raw.text(200, "text/html; charset=utf-8",
                "<!DOCTYPE html><html lang=\"" + esc(r.tail) + "\"><head><meta charset=\"utf-8\"><title>" + title
                        + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>");
        s.routes.put(path, h);
        s.routes.put(path.substring(0, path.length() - 1), h);
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static boolean zh(Req r) {
        return r.lang().toLowerCase().startsWith("zh");
    }

    /** Bare JSON array of CountryModel: the countries (parent "0") or one country's regions. */
    private Object regions(Req r, String parentId) {
        List<Object> out = new ArrayList<>();
        for (String[] c : REGIONS) {
            if (!c[1].equals(parentId)) continue;
            boolean parent = false;
            for (String[] x : REGIONS) parent |= x[1].equals(c[0]);
            out.add(obj("id", Integer.parseInt(c[0]), "parentId", Integer.parseInt(c[1]), "code", c[2],
                    "address", zh(r) ? c[4] : c[3], "countryLanguage", c[5], "isParent", parent));
        }
        return out;
    }

    /** Bare JSON array of CountryModel holding languages (countryLanguage, no address). */
    private Object languages(Req r) {
        List<Object> out = new ArrayList<>();
        for (String[] l : LANGUAGES) out.add(obj("id", Integer.parseInt(l[0]), "code", l[1], "countryLanguage", zh(r) ? l[3] : l[2]));
        return out;
    }

    private Object instructionLangs(Req r) {
        List<Object> list = new ArrayList<>();
        for (String[] l : LANGUAGES) {
            list.add(obj("langName", zh(r) ? l[3] : l[2], "langCode", l[1],
                    "langLink", s.baseUrl() + "headset/model/m3/instruction/m3/" + l[1]));
        }
        return ok(obj("langList", list));
    }

    /** versionStatus "0" up to date, "1" update offered, "2" update forced. Refusals carry -1. */
    private Object update(Req r) {
        long code = r.num("versionCode", -1);
        if (code < 0) return envelope(-1, 0, "versionCode missing", null);
        String st = code >= latestVersion ? "0" : forceUpdate ? "2" : "1";
        return ok(obj("versionStatus", st, "versionCode", latestVersion, "versionName", "1.0." + latestVersion,
                "message", st.equals("0") ? "You have the latest version." : "A new version is available.",
                "downloadUrl", s.baseUrl() + "headset/appDownload/" + r.lang()));
    }

    /** The current form may come without sign-in; the older form needs it. A sent token must be valid. */
    private Object feedback(Req r, String content, boolean current) {
        Accounts.Account a = s.accounts.auth(r);
        if (a == null && (!current || !r.p("token").isEmpty())) return fail("please sign in");
        if (content.isEmpty()) return fail("feedback content is empty");
        Map<String, Object> f = new LinkedHashMap<>(r.params);
        f.remove("token");
        f.put("files", new LinkedHashMap<>(r.files));
        feedback.add(f);
        return ok(null);
    }

    /**
     * Microsoft Translator v3 shape: [{"Text":..}] in, [{"translations":[{"text":"[to] text","to":to}]}]
     * out. When the property wastrans.microsoftKey is set, the subscription key must match it.
     */
    private Object translate(Req r) {
        String key = System.getProperty("wastrans.microsoftKey");
        // Without the wastrans.microsoftKey property, any subscription key or none is accepted,
        // whereas Microsoft Translator refuses a request without valid credentials with HTTP 401.
        if (key != null && !key.equals(r.header("ocp-apim-subscription-key"))) return msError(401, 401000, "Invalid subscription key.");
        if (!r.p("api-version").equals("3.0")) return msError(400, 400021, "The API version parameter is missing or invalid.");
        String to = r.p("to");
        if (to.isEmpty()) return msError(400, 400036, "The target language is not valid.");
        JsonArray in;
        try {
            in = JsonParser.parseString(r.bodyText()).getAsJsonArray();
        } catch (RuntimeException e) {
            return msError(400, 400074, "The body of the request is not valid JSON.");
        }
        List<Object> out = new ArrayList<>();
        for (JsonElement e : in) {
            JsonElement t = e.isJsonObject() ? e.getAsJsonObject().get("Text") : null;
            if (t == null) return msError(400, 400074, "The body of the request is not valid JSON.");
            List<Object> tr = new ArrayList<>();
            // No translation happens: the source text comes back with the target code in front, so
            // "Hello" with to=de gives "[de] Hello".
            tr.add(obj("text", "[" + to + "] " + t.getAsString(), "to", to));
            out.add(obj("translations", tr));
        }
        return StandInServer.Raw.text(200, "application/json; charset=utf-8", GSON.toJson(out));
    }

    /**
     * Baidu general translation: q, from, to, appid, salt, sign = md5(appid + q + salt + key); one
     * trans_result per line of q, marked "[to] ". The sign is checked when wastrans.baiduKey is set.
     */
    private Object baidu(Req r) {
        String key = System.getProperty("wastrans.baiduKey"), q = r.raw("q"), to = r.p("to");
        // Baidu checks the sign on every request, but here it is checked only when
        // wastrans.baiduKey is set, so without it any appid and sign pass.
        if (key != null && !r.p("sign").equalsIgnoreCase(md5(r.raw("appid") + q + r.raw("salt") + key))) {
            return obj("error_code", "54001", "error_msg", "Invalid Sign");
        }
        if (q.isEmpty() || to.isEmpty() || r.p("from").isEmpty()) return obj("error_code", "54000", "error_msg", "Missing required parameter");
        List<Object> out = new ArrayList<>();
        // Each line is echoed with the target code in front instead of being translated, so q
        // "hi\nbye" with to=fr gives two results, "[fr] hi" and "[fr] bye".
        for (String line : q.split("\n")) out.add(obj("src", line, "dst", "[" + to + "] " + line));
        return obj("from", r.p("from"), "to", to, "trans_result", out);
    }

    /**
     * Baidu short-speech recognition: JSON {format, rate, len, speech (base64), ...}. Speech that is
     * UTF-8 text (as tests feed it) is heard as that text; 16 kHz 16-bit PCM as "speech of N ms" of
     * loud 20 ms frames; no speech is error 3301.
     */
    private Object baiduAsr(Req r) {
        byte[] pcm;
        try {
            JsonObject in = JsonParser.parseString(r.bodyText()).getAsJsonObject();
            pcm = Base64.getDecoder().decode(in.get("speech").getAsString());
            // Only 16 kHz pcm passes here, while Baidu's short-speech API also takes wav, amr and
            // m4a and 8 kHz audio, and requires an access token, which this code never reads.
            if (!"pcm".equals(in.get("format").getAsString()) || in.get("rate").getAsInt() != 16000 || pcm.length == 0) throw new IllegalArgumentException();
        } catch (RuntimeException e) {
            return obj("err_no", 3300, "err_msg", "speech quality error or wrong parameters.");
        }
        String text;
        try {
            // Nothing is recognised: bytes that decode as UTF-8 without control characters are
            // returned as the heard text, and otherwise the result only reports how long the loud
            // audio is.
            text = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(pcm)).toString();
            if (text.matches("(?s).*[\\x00-\\x08\\x0b\\x0c\\x0e-\\x1f].*")) text = null;
        } catch (CharacterCodingException e) {
            text = null;
        }
        int loudMs = 0;
        for (int f = 0; text == null && f + 640 <= pcm.length; f += 640) {
            long sum = 0;
            for (int i = f; i < f + 640; i += 2) {
                int v = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
                sum += (long) v * v;
            }
            if (Math.sqrt(sum / 320.0) >= 500) loudMs += 20;
        }
        if (text == null ? loudMs == 0 : text.trim().isEmpty()) return obj("err_no", 3301, "err_msg", "speech quality error.");
        return obj("err_no", 0, "err_msg", "success.", "sn", s.randomHex(8), "result", List.of(text != null ? text.trim() : "speech of " + loudMs + " ms"));
    }

    private static StandInServer.Raw msError(int http, int code, String message) {
        return StandInServer.Raw.text(http, "application/json; charset=utf-8",
                GSON.toJson(obj("error", obj("code", code, "message", message))));
    }
}
