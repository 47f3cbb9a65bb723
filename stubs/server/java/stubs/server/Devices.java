// Stand-in for the app's server: headsets (authorisation, binding, time), free counts, usage logs,
// engine config and the IP-location check.
package stubs.server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.StandInServer.DAY;
import static stubs.server.StandInServer.GSON;
import static stubs.server.StandInServer.envelope;
import static stubs.server.StandInServer.fail;
import static stubs.server.StandInServer.obj;
import static stubs.server.StandInServer.ok;

/**
 * Tracks headsets by serial (lower case, without colons), plus per-phone offline end times,
 * per-phone free-use counters and uploaded usage logs, all held in memory. authorise binds a
 * headset to the account that Accounts.auth finds. usage counts a serial's logged records so that
 * a serial without valid time gets up to five uses. The engine route always answers the same
 * engine choices.
 */
final class Devices {
    /** Lifetime records carry this end time (2100-01-01) so that "endTime > 1" holds. */
    static final long LIFETIME_END = 4102444800000L;
    static final int[] FREE_TOTALS = {10, 10, 5};   // dialogue, headset, ocr
    static final long SERIAL_FREE_USES = 5, SINGLE_USE_MS = 60_000L;

    static final class Device {
        final String serial;
        String name = "";
        int product = 2;          // 1 translator bar, 2 headset
        long end;                 // online time end, ms
        boolean lifetime;
        Long owner;               // uid of the binding account

        Device(String serial) {
            this.serial = serial;
        }

        boolean valid() {
            return lifetime || end > System.currentTimeMillis();
        }

        Map<String, Object> snapshot() {
            return obj("serialNum", serial, "name", name, "owner", owner, "endTime", lifetime ? LIFETIME_END : end, "lifetime", lifetime);
        }
    }

    private final StandInServer s;
    final Map<String, Device> devices = new LinkedHashMap<>();
    /** Offline time end per phone (deviceSerial). */
    final Map<String, Long> offlineEnd = new HashMap<>();
    private final Map<String, int[]> freeUsed = new HashMap<>();
    final List<Map<String, Object>> usageLogs = new ArrayList<>();

    Devices(StandInServer s) {
        this.s = s;
    }

    /** Serials are compared lower-case without colons, as the app sends Bluetooth addresses. */
    static String norm(String serial) {
        return serial == null ? "" : serial.replace(":", "").trim().toLowerCase();
    }

    void add(String serial, long seconds) {
        Device d = devices.computeIfAbsent(norm(serial), Device::new);
        d.lifetime = seconds < 0;
        d.end = seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : 0;
    }

    void unbindAll(long uid) {
        for (Device d : devices.values()) if (d.owner != null && d.owner == uid) d.owner = null;
    }

    boolean offlineValid(String deviceSerial) {
        Long end = offlineEnd.get(deviceSerial);
        return end != null && end > System.currentTimeMillis();
    }

    void routes() {
        Map<String, StandInServer.Handler> m = s.routes;
        m.put("headset/authHeadsetSerialNum", this::authorise);
        m.put("headset/model/m3/getTimeLength", this::timeLength);
        m.put("headset/model/m3/queryBindingInfo", this::bindingInfo);
        m.put("headset/model/m3/removeBinding", this::unbind);
        m.put("headset/model/m3/getFreeCounts", this::freeCounts);
        m.put("headset/model/uploadUsageByModel", this::usage);
        m.put("headset/getEnginer/v3", this::engine);
        m.put("headset/getEnginer", this::engine);
        m.put("indentifyip/ipposition", r -> envelope(1, 1, "success", obj("china", isChina(r), "ip", r.clientIp)));
    }

    /** One TimeLengthDTO: status 1 valid, 2 expired, 0 never had time. */
    private static Map<String, Object> dto(long end, boolean lifetime, boolean bound, String key) {
        long now = System.currentTimeMillis();
        int status = lifetime || end > now ? 1 : end > 0 ? 2 : 0;
        return obj("endTime", lifetime ? LIFETIME_END : end, "isBind", bound ? 1 : 0,
                "isDisplay", status == 1 && !lifetime && end - now < 7 * DAY ? 1 : 0,
                "isLifetime", lifetime ? 1 : 0, "key", key, "status", status);
    }

    /** TimeLengthMode: serialNumInfo and online for the headset, offline for the phone. */
    Map<String, Object> timeLengthMode(Device d, Long uid, String deviceSerial) {
        Map<String, Object> dev = d == null ? null : dto(d.end, d.lifetime, d.owner != null && d.owner.equals(uid), d.serial);
        Long off = offlineEnd.get(deviceSerial);
        return obj("serialNumInfo", dev, "online", dev, "offline", dto(off == null ? 0 : off, false, false, deviceSerial));
    }

    /** Result 1 binds the headset to the caller; a refusal carries data.status 1 when it is bound elsewhere. */
    private Object authorise(Req r) {
        Accounts.Account a = s.accounts.auth(r);
        if (a == null) return envelope(0, 0, "please sign in", obj("status", 0));
        Device d = devices.get(norm(r.any("serialNum", "imei")));
        if (d == null) return envelope(0, 0, "unknown device", obj("status", 0));
        if (d.owner != null && d.owner != a.id) return envelope(0, 0, "device bound to another account", obj("status", 1));
        d.owner = a.id;
        if (!r.p("customer_tag").isEmpty()) d.name = r.p("customer_tag");
        Map<String, Object> tl = timeLengthMode(d, a.id, r.p("deviceSerial"));
        return ok(obj("status", 1, "timeLength", tl, "serialNumInfo", tl));
    }

    private Object timeLength(Req r) {
        Accounts.Account a = s.accounts.auth(r);
        Device d = devices.get(norm(r.p("serialNum")));
        return ok(timeLengthMode(d, a == null ? null : a.id, r.p("deviceSerial")));
    }

    private int bound(long uid, int product) {
        int n = 0;
        for (Device d : devices.values()) if (d.owner != null && d.owner == uid && d.product == product) n++;
        return n;
    }

    private Object bindingInfo(Req r) {
        Accounts.Account a = s.accounts.auth(r);
        if (a == null) return fail("please sign in");
        return ok(obj("headset", obj("isExistMultiple", bound(a.id, 2) > 1 ? 1 : 0),
                "translationBar", obj("isExistMultiple", bound(a.id, 1) > 1 ? 1 : 0)));
    }

    /** Unbinds the caller's devices of one product (1 translator bar, 2 headset), or one serial. */
    private Object unbind(Req r) {
        Accounts.Account a = s.accounts.auth(r);
        if (a == null) return fail("please sign in");
        String serial = norm(r.p("serialNum"));
        int product = (int) r.num("product", r.num("type", 2)), n = 0;
        for (Device d : devices.values()) {
            if (d.owner != null && d.owner == a.id && (serial.isEmpty() ? d.product == product : d.serial.equals(serial))) {
                d.owner = null;
                n++;
            }
        }
        return n == 0 ? fail("no bound device") : ok(obj("status", 1, "count", n));
    }

    /** usageScenarios 1 dialogue, 2 headset, 3 ocr; isDeduct=1 spends one. */
    private Object freeCounts(Req r) {
        String phone = r.p("deviceSerial");
        if (phone.isEmpty()) return fail("deviceSerial missing");
        int[] used = freeUsed.computeIfAbsent(phone, k -> new int[3]);
        int scenario = (int) r.num("usageScenarios", 0) - 1;
        if (r.num("isDeduct", 0) == 1 && scenario >= 0 && scenario < 3 && used[scenario] < FREE_TOTALS[scenario]) used[scenario]++;
        List<Object> c = new ArrayList<>();
        for (int i = 0; i < 3; i++) c.add(obj("counts", FREE_TOTALS[i] - used[i], "deviceSerial", phone, "totalCounts", FREE_TOTALS[i]));
        return ok(obj("dialogueTranslation", c.get(0), "translationHeadphones", c.get(1), "ocr", c.get(2),
                "defaultUploadTimePeriod", 10 * 60 * 1000L, "defaultUploadCounts", 100L,
                "freeTalkModeMaxTime", 5 * 60 * 1000L, "touchModeMaxTime", SINGLE_USE_MS));
    }

    /** Stores the uploaded records and answers the limits: serials without time get a few uses. */
    private Object usage(Req r) {
        List<Map<String, Object>> datas = new ArrayList<>();
        if (!r.p("datas").isEmpty()) {
            try {
                datas = GSON.fromJson(r.p("datas"), new TypeToken<List<Map<String, Object>>>() {}.getType());
            } catch (RuntimeException e) {
                return fail("datas is not a JSON array");
            }
        }
        String serial = norm(r.p("serialNum")), uid = r.p("uid"), phone = r.p("deviceSerial");
        if (!datas.isEmpty()) {
            usageLogs.add(obj("type", r.p("type"), "deviceSerial", phone, "serialNum", serial, "uid", uid, "datas", datas));
        }
        Map<String, Object> account = uid.isEmpty() ? null : obj("keys", uid, "status", 2, "counts", 0, "maxCounts", 0, "intervalTime", 0);
        Map<String, Object> serialLimit = null;
        if (!serial.isEmpty()) {
            Device d = devices.get(serial);
            if (d != null && d.valid()) {
                serialLimit = obj("keys", serial, "status", 2, "counts", 0, "maxCounts", 0, "intervalTime", 0);
            } else {
                long left = Math.max(0, SERIAL_FREE_USES - usesOf(serial));
                serialLimit = obj("keys", serial, "status", left > 0 ? 1 : 0, "counts", left, "maxCounts", left, "intervalTime", SINGLE_USE_MS);
            }
        }
        return ok(obj("account", account, "serialNum", serialLimit,
                "deviceSerial", obj("keys", phone, "status", 2, "counts", 0, "maxCounts", 0, "intervalTime", 0)));
    }

    private long usesOf(String serial) {
        long n = 0;
        for (Map<String, Object> up : usageLogs) {
            for (Object o : (List<?>) up.get("datas")) {
                Object sn = ((Map<?, ?>) o).get("serialNum");
                if (serial.equals(norm(sn == null ? (String) up.get("serialNum") : String.valueOf(sn)))) n++;
            }
        }
        return n;
    }

    /** Engines: ASR 2 Microsoft, MT 2 Microsoft Translator (this server's /translate), TTS 1 Google. */
    private Object engine(Req r) {
        Map<String, Object> set = obj("asr", 2, "freeModel", 2, "microUrl", 3, "mt", 2, "tts", 1);
        return envelope(1, 1, "success", obj("china", isChina(r),
                "descs", "1: Google 2: Microsoft 3: Baidu 4: iFlytek 5: iOS TTS", "ip", r.clientIp,
                "other", set, "zh", new LinkedHashMap<>(set)));
    }

    /**
     * The stand-in has no address registry: loopback and private callers are outside China unless
     * the request names its country in an "X-Country" header (a test hook), e.g. "CN".
     */
    private static boolean isChina(Req r) {
        return r.header("x-country").equalsIgnoreCase("CN");
    }
}
