// Stand-in for the app's server: packages, Alipay / WeChat orders, Google purchase checks, gift
// cards, purchase history, offline files (zips built in memory) and download reports.
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubs.server.StandInServer.DAY;
import static stubs.server.StandInServer.fail;
import static stubs.server.StandInServer.md5;
import static stubs.server.StandInServer.obj;
import static stubs.server.StandInServer.ok;

final class Shop {
    /** Offline resource codes offered; they match language ids of the app's language list. */
    static final int OFFLINE_CODES = 40;
    /** Older flow: coins one offline language costs (as the app counts), and the offline time it buys. */
    static final long LANG_COINS = 10, LANG_DAYS = 365;

    static final class Pack {
        final int id, days, coins;   // days < 0: lifetime; coins: older flow's currency packs
        final boolean offline;
        final String name, googleProductId;
        final double usd, cny, hkd;

        Pack(int id, boolean offline, int days, String name, double usd, double cny, double hkd) {
            this(id, offline, days, 0, name, usd, cny, hkd);
        }

        Pack(int id, boolean offline, int days, int coins, String name, double usd, double cny, double hkd) {
            this.id = id;
            this.coins = coins;
            this.offline = offline;
            this.days = days;
            this.name = name;
            this.usd = usd;
            this.cny = cny;
            this.hkd = hkd;
            this.googleProductId = "wastrans_" + (coins > 0 ? coins + "coins" : (offline ? "offline_" : "online_") + (days < 0 ? "lifetime" : days + "d"));
        }

        double price(String unit) {
            return "CNY".equalsIgnoreCase(unit) ? cny : "HKD".equalsIgnoreCase(unit) ? hkd : usd;
        }

        Map<String, Object> json() {
            return obj("id", id, "name", name, "subtitle", days < 0 ? "Lifetime" : days + " days", "currencyDenomination", "USD",
                    "price", usd, "setmealPrice", usd, "unit", "USD", "symbol", "$", "hkdPrice", hkd, "cnyPrice", cny,
                    "googleProductId", googleProductId);
        }
    }

    final List<Pack> packs = List.of(
            new Pack(1, false, 30, "Online 30 days", 9.99, 68, 78),
            new Pack(2, false, 365, "Online 1 year", 59.99, 398, 468),
            new Pack(3, false, -1, "Online lifetime", 129.99, 898, 1018),
            new Pack(11, true, 365, "Offline 1 year", 29.99, 198, 238),
            new Pack(21, false, 0, 100, "100 coins", 1.99, 12, 15),
            new Pack(22, false, 0, 500, "500 coins", 8.99, 58, 68));

    private final StandInServer s;
    final Set<String> paidTokens = new HashSet<>();
    private final Set<String> creditedTokens = new HashSet<>();
    final Map<String, Integer> giftCards = new HashMap<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final List<Map<String, Object>> history = new ArrayList<>();
    final List<Map<String, String>> downloadReports = new ArrayList<>();
    private final Map<String, byte[]> zips = new HashMap<>();
    private final Map<String, Long> unzipped = new HashMap<>();
    private final Map<Long, Long> coins = new HashMap<>();
    private int orderSeq = 1, historySeq = 1;

    Shop(StandInServer s) {
        this.s = s;
    }

    void routes() {
        Map<String, StandInServer.Handler> m = s.routes;
        m.put("headset/model/m3/offlineAndOnlineSetmealList", this::packages);
        m.put("headset/model/m3/rechargeByAlipay", r -> order(r, "alipay"));
        m.put("headset/model/m3/rechargeByWeChat", r -> order(r, "wechat"));
        m.put("headset/rechargeByAlipay", r -> order(r, "alipay"));
        m.put("headset/rechargeByWeChat", r -> order(r, "wechat"));
        m.put("headset/setmeal", this::coinPackages);
        m.put("headset/braintreeToken", r -> s.accounts.auth(r) == null ? fail("please sign in") : ok("standin-bt-" + s.randomHex(8)));
        m.put("headset/rechargeByBraintree", this::braintree);
        m.put("headset/exchangeLang", this::exchangeLang);
        m.put("purchasing/m3/rechargeByGoogleInAppPurchases", this::google);
        m.put("purchasing/rechargeByGoogleInAppPurchasesWithHeadset", this::google);
        m.put("headset/model/m3/tansExchange", this::redeem);
        m.put("headset/model/m3/purchaseHistory", this::history);
        m.put("headset/model/m3/getOfflineFileInfo/v2", this::offlineInfo);
        m.put("headset/getOfflineFileInfo", this::offlineInfo);
        m.put("headset/uploadDownloadData", this::downloadReport);
        m.put("offline/", this::download);
    }

    private Pack pack(String id) {
        for (Pack p : packs) if (String.valueOf(p.id).equals(id)) return p;
        return null;
    }

    private Object packages(Req r) {
        if (s.accounts.auth(r) == null) return fail("please sign in");
        List<Object> online = new ArrayList<>(), offline = new ArrayList<>();
        for (Pack p : packs) if (p.coins == 0) (p.offline ? offline : online).add(p.json());
        return ok(obj("isDisplay", 1, "offline", offline, "online", online));
    }

    /** Creates an unpaid order; the amount must be the package price in the given unit. */
    private Object order(Req r, String way) {
        Accounts.Account a = s.accounts.auth(r);
        if (a == null) return fail("please sign in");
        Pack p = pack(r.p("setmealId"));
        if (p == null) return fail("unknown package");
        double amount;
        try {
            amount = Double.parseDouble(r.p("amount"));
        } catch (NumberFormatException e) {
            return fail("bad amount");
        }
        if (Math.abs(amount - p.price(r.p("unit"))) > 0.005) return fail("amount does not match the package price");
        String id = (way.equals("alipay") ? "A" : "W") + System.currentTimeMillis() + "-" + orderSeq++;
        orders.put(id, obj("orderId", id, "way", way, "uid", a.id, "setmealId", p.id, "amount", amount, "unit", r.p("unit"),
                "serialNum", Devices.norm(r.p("serialNum")), "deviceSerial", r.p("deviceSerial"), "paid", false));
        if (way.equals("alipay")) {
            String info = "app_id=standin&out_trade_no=" + id + "&total_amount=" + r.p("amount") + "&subject=" + p.name;
            return ok(obj("payinfo", info, "message", "order created"));
        }
        String nonce = s.randomHex(8), time = String.valueOf(System.currentTimeMillis() / 1000);
        return ok(obj("appid", "standin-wx", "mch_id", "standin", "prepay_id", id, "nonce_str", nonce, "timeStamp", time,
                "package", "Sign=WXPay", "sign", md5(id + nonce + time).toUpperCase()));
    }

    /**
     * setmealId carries the Google product id, amount the Play price in micros and unit its currency
     * (both may be empty). data.status 1 only for a token marked paid; a paid token credits once.
     */
    private Object google(Req r) {
        Pack p = null;
        for (Pack x : packs) if (x.googleProductId.equals(r.p("setmealId"))) p = x;
        String token = r.p("googleToken");
        if (p == null) return fail("unknown package");
        if (token.isEmpty() || token.equals("null")) return fail("purchase token missing");
        if (!p.googleProductId.equals(r.p("productId"))) return fail("product does not match the package");
        if (!paidTokens.contains(token)) return ok(obj("status", 0, "msg", "purchase not paid"));
        if (creditedTokens.contains(token)) return ok(obj("status", 1, "msg", "already credited"));
        Accounts.Account a = s.accounts.auth(r);
        boolean priced = r.p("amount").matches("\\d{1,15}") && !r.p("unit").isEmpty();
        String problem = credit(p, Devices.norm(r.p("serialNum")), r.p("deviceSerial"), a, 3,
                priced ? Long.parseLong(r.p("amount")) / 1e6 + "" : p.usd + "", priced ? r.p("unit") : "USD");
        if (problem != null) return ok(obj("status", 0, "msg", problem));
        creditedTokens.add(token);
        return ok(obj("status", 1, "msg", "credited"));
    }

    private Object redeem(Req r) {
        Accounts.Account a = s.accounts.auth(r);
        if (a == null) return fail("please sign in");
        String pin = r.p("pinNum").toUpperCase();
        Integer id = giftCards.get(pin);
        if (id == null) return fail("invalid or used card");
        Pack p = pack(String.valueOf(id));
        if (p == null || p.coins > 0) return fail("card has no package");
        String serial = Devices.norm(r.p("serialNum"));
        for (Devices.Device d : s.devices.devices.values()) if (serial.isEmpty() && d.owner != null && d.owner == a.id) serial = d.serial;
        String problem = credit(p, serial, r.p("deviceSerial"), a, 4, "0", "USD");
        if (problem != null) return fail(problem);
        giftCards.remove(pin);
        return ok(obj("status", 1, "setmealName", p.name, "setmealId", p.id));
    }

    /** Adds the package's time: online to the headset, offline to the phone. Null when done. */
    private String credit(Pack p, String serial, String phone, Accounts.Account a, int type, String amount, String unit) {
        long now = System.currentTimeMillis();
        if (p.coins > 0) {
            if (a == null) return "please sign in";
            coins.merge(a.id, (long) p.coins, Long::sum);
        } else if (p.offline) {
            if (phone.isEmpty()) return "deviceSerial missing";
            Long cur = s.devices.offlineEnd.get(phone);
            s.devices.offlineEnd.put(phone, Math.max(now, cur == null ? 0 : cur) + p.days * DAY);
        } else {
            Devices.Device d = s.devices.devices.get(serial);
            if (d == null) return "unknown device";
            if (p.days < 0) d.lifetime = true;
            else d.end = Math.max(now, d.end) + p.days * DAY;
        }
        history.add(obj("id", historySeq++, "amount", Double.parseDouble(amount), "createTime", now, "setmealName", p.name,
                "sn", serial, "unit", unit, "userTopUpType", type, "uid", a == null ? null : a.id, "deviceSerial", phone));
        return null;
    }

    private Object history(Req r) {
        Accounts.Account a = s.accounts.auth(r);
        if (a == null) return fail("please sign in");
        int page = (int) Math.max(1, r.num("pageNum", r.num("page", 1))), size = (int) Math.max(1, r.num("pageSize", r.num("size", 10)));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = history.size() - 1; i >= 0; i--) {
            Map<String, Object> h = history.get(i);
            if (Long.valueOf(a.id).equals(h.get("uid")) || (!r.p("deviceSerial").isEmpty() && r.p("deviceSerial").equals(h.get("deviceSerial")))) {
                mine.add(h);
            }
        }
        int from = Math.min(mine.size(), (page - 1) * size), to = Math.min(mine.size(), from + size);
        return ok(obj("counts", mine.size(), "message", "success", "nextPage", to < mine.size() ? 1 : 0,
                "pageNum", page, "pageSize", size, "filelist", new ArrayList<>(mine.subList(from, to))));
    }

    /** PurchaseDownloadMode: status 1 only while the phone has offline time. */
    private Object offlineInfo(Req r) throws IOException {
        if (r.p("deviceSerial").isEmpty()) return fail("deviceSerial missing");
        return ok(downloadMode(r.p("deviceSerial"), s.accounts.auth(r)));
    }

    private Map<String, Object> downloadMode(String phone, Accounts.Account a) throws IOException {
        String base = s.baseUrl() + "offline/" + phone + "/";
        List<Object> res = new ArrayList<>();
        for (int code = 1; code <= OFFLINE_CODES; code++) {
            String name = "res_" + code + ".zip";
            res.add(obj("code", code, "url", base + name, "size", zip(name).length, "afterDecompressionSize", unzipped.get(name)));
        }
        Long end = s.devices.offlineEnd.get(phone);
        return obj("accountBalance", (double) balance(a), "status", s.devices.offlineValid(phone) ? 1 : 0, "endTime", end == null ? 0 : end,
                "configInfo", obj("url", base + "config.zip", "size", zip("config.zip").length,
                        "afterDecompressionSize", unzipped.get("config.zip")),
                "resourceInfo", res);
    }

    /** Small zips built once: config.zip and one res_<code>.zip per offline language. */
    private byte[] zip(String name) throws IOException {
        byte[] z = zips.get(name);
        if (z != null) return z;
        Map<String, String> files = new LinkedHashMap<>();
        if (name.equals("config.zip")) {
            files.put("config/offline_config.json", "{\"version\":1,\"languages\":" + OFFLINE_CODES + "}");
            files.put("config/README.txt", "Offline engine configuration (stand-in).");
        } else {
            String code = name.substring(4, name.length() - 4);
            files.put("res_" + code + "/model.txt", "Offline model for language " + code + " (stand-in).");
            files.put("res_" + code + "/version.txt", "1");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        long total = 0;
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, String> f : files.entrySet()) {
                byte[] b = f.getValue().getBytes(StandardCharsets.UTF_8);
                out.putNextEntry(new ZipEntry(f.getKey()));
                out.write(b);
                out.closeEntry();
                total += b.length;
            }
        }
        zips.put(name, z = bytes.toByteArray());
        unzipped.put(name, total);
        return z;
    }

    private Object download(Req r) throws IOException {
        String[] parts = r.tail.split("/");
        if (parts.length != 2 || !(parts[1].equals("config.zip") || parts[1].matches("res_\\d+\\.zip"))) {
            return StandInServer.Raw.text(404, "text/plain", "not found");
        }
        if (parts[1].startsWith("res_") && Integer.parseInt(parts[1].replaceAll("\\D", "")) > OFFLINE_CODES) {
            return StandInServer.Raw.text(404, "text/plain", "not found");
        }
        if (!s.devices.offlineValid(parts[0])) return StandInServer.Raw.text(403, "text/plain", "no offline purchase for this phone");
        return new StandInServer.Raw(200, "application/zip", zip(parts[1]));
    }

    /** Records a finished download and answers PurchaseResultMode. */
    private Object downloadReport(Req r) throws IOException {
        Accounts.Account a = s.accounts.auth(r);
        if (a == null) return fail("please sign in");
        Map<String, String> rep = new LinkedHashMap<>(r.params);
        rep.remove("token");
        downloadReports.add(rep);
        String phone = r.p("deviceSerial");
        return ok(obj("accountBalance", (double) balance(a), "status", s.devices.offlineValid(phone) ? 1 : 0,
                "offlineFileInfo", phone.isEmpty() ? null : downloadMode(phone, a)));
    }

    private long balance(Accounts.Account a) {
        return a == null ? 0 : coins.getOrDefault(a.id, 0L);
    }

    // ---------------------------------------------------------------- older flow: coins

    /** RechargePackageMode: the caller's coin balance and the coin packages. */
    private Object coinPackages(Req r) {
        Accounts.Account a = s.accounts.auth(r);
        if (a == null) return fail("please sign in");
        List<Object> list = new ArrayList<>();
        for (Pack p : packs) {
            if (p.coins > 0) {
                list.add(obj("id", p.id, "name", p.name, "currencyDenomination", p.coins, "price", p.usd, "setmealPrice", p.usd,
                        "unit", "USD", "symbol", "$", "hkdPrice", p.hkd, "cnyPrice", p.cny, "googleProductId", p.googleProductId));
            }
        }
        return ok(obj("accountBalance", balance(a), "setmeallist", list));
    }

    /** Pays a coin package with a Braintree nonce; only a nonce marked paid goes through. */
    private Object braintree(Req r) {
        Accounts.Account a = s.accounts.auth(r);
        if (a == null) return fail("please sign in");
        Pack p = pack(r.p("setmealId"));
        String nonce = r.any("nonce", "paymentMethodNonce");
        if (p == null || p.coins == 0) return fail("unknown package");
        if (nonce.isEmpty() || !paidTokens.contains(nonce)) return fail("payment declined");
        if (!creditedTokens.add(nonce)) return fail("payment already used");
        credit(p, "", r.p("deviceSerial"), a, 5, r.p("amount").isEmpty() ? p.hkd + "" : r.p("amount"), r.p("unit"));
        return ok(obj("accountBalance", balance(a)));
    }

    /** Spends coins on offline languages (ids in langIds, comma separated); data.status 0 when short. */
    private Object exchangeLang(Req r) throws IOException {
        Accounts.Account a = s.accounts.auth(r);
        if (a == null) return fail("please sign in");
        String phone = r.p("deviceSerial"), ids = r.any("langIds", "ids", "langId");
        if (phone.isEmpty() || ids.isEmpty()) return fail("deviceSerial and langIds are required");
        long price = LANG_COINS * ids.split(",").length;
        if (!r.p("price").isEmpty() && !r.p("price").equals(price + "")) return fail("price must be " + price);
        if (balance(a) < price) return ok(obj("accountBalance", (double) balance(a), "status", 0));
        coins.put(a.id, balance(a) - price);
        Long cur = s.devices.offlineEnd.get(phone);
        s.devices.offlineEnd.put(phone, Math.max(System.currentTimeMillis(), cur == null ? 0 : cur) + LANG_DAYS * DAY);
        return ok(obj("accountBalance", (double) balance(a), "status", 1, "offlineFileInfo", downloadMode(phone, a)));
    }
}
