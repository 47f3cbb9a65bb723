// Stand-in for the app's server: accounts, tokens, email codes, password resets, profile, avatars.
package stubs.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static stubs.server.StandInServer.envelope;
import static stubs.server.StandInServer.fail;
import static stubs.server.StandInServer.md5;
import static stubs.server.StandInServer.obj;
import static stubs.server.StandInServer.ok;

/**
 * Keeps accounts in memory, keyed by a name that is trimmed and lower-cased when it contains "@",
 * and registers its handlers in the shared route map. Email password resets, and email
 * registration while emailVerifyOn holds, need a code issued by getEmailCode and confirmed by
 * verifyCode within the time limits. The confirmation is used up when it is checked. Registration,
 * sign-in, the WeChat route and both password resets each store a fresh 16-hex-digit token, which
 * auth then compares with the request's token.
 */
final class Accounts {
    static final long CODE_LIFE = 10 * 60 * 1000L, VERIFIED_LIFE = 30 * 60 * 1000L;

    static final class Account {
        final long id;
        final String name;
        String email = "", phone = "", countryCode = "", password, token;
        final Map<String, String> profile = new LinkedHashMap<>();

        Account(long id, String name) {
            this.id = id;
            this.name = name;
        }

        Map<String, String> snapshot() {
            Map<String, String> m = new LinkedHashMap<>(profile);
            m.put("uid", String.valueOf(id));
            m.put("account", name);
            m.put("token", token);
            m.put("password", password);
            m.put("email", email);
            m.put("phone", phone);
            m.put("countryCode", countryCode);
            return m;
        }
    }

    private final StandInServer s;
    private final Map<String, Account> byName = new LinkedHashMap<>();
    /** Last code mailed to each address, what a mail box shows. */
    final Map<String, String> mailbox = new HashMap<>();
    /** email -> {code, type, issued-at}. */
    private final Map<String, Object[]> codes = new HashMap<>();
    /** email + "|" + type -> time the code was verified. */
    private final Map<String, Long> verified = new HashMap<>();
    /** stored avatar files: name -> bytes. */
    private final Map<String, byte[]> resources = new HashMap<>();
    boolean emailVerifyOn = true;
    private long nextId = 10000001L;

    Accounts(StandInServer s) {
        this.s = s;
    }

    static String key(String account) {
        String a = account == null ? "" : account.trim();
        return a.contains("@") ? a.toLowerCase() : a;
    }

    /** By account name (email or phone) or by numeric uid. */
    Account find(String nameOrId) {
        Account a = byName.get(key(nameOrId));
        if (a != null) return a;
        for (Account x : byName.values()) if (String.valueOf(x.id).equals(nameOrId)) return x;
        return null;
    }

    /** The account whose uid and token the request carries, or null. */
    Account auth(Req r) {
        Account a = find(r.p("uid"));
        return a != null && a.token != null && a.token.equals(r.p("token")) ? a : null;
    }

    void routes() {
        Map<String, StandInServer.Handler> m = s.routes;
        m.put("headset/getUser/", this::getUser);
        m.put("headset/registerByEmail/", r -> register(r, key(r.p("email")), true));
        m.put("headset/registerByPhone/", r -> register(r, r.p("phone"), false));
        m.put("headset/registerByWeixin/", this::weixin);
        m.put("headset/login/", this::login);
        m.put("headset/updatepwd/", this::resetByPhone);
        m.put("headset/updateEmailPassword/", this::resetByEmail);
        m.put("headset/getEmailCode", this::emailCode);
        m.put("headset/verifyCode", this::verifyCode);
        m.put("headset/emailVerifyOnOff", r -> ok(obj("onOff", emailVerifyOn)));
        m.put("headset/editselfinfo", this::editSelfInfo);
        m.put("headset/cancellationOfTheUser", this::cancel);
        m.put("headset/uploadFileServlet", this::upload);
        m.put("resource/user/", this::resource);
    }

    private Map<String, Object> loginData(Account a) {
        Map<String, Object> m = new LinkedHashMap<>(a.profile);
        m.put("uid", a.id);
        m.put("token", a.token);
        m.put("account", a.name);
        m.put("email", a.email);
        m.put("phone", a.phone);
        m.put("countryCode", a.countryCode);
        return m;
    }

    private Object getUser(Req r) {
        Account a = find(r.any("uid", "account"));
        if (a == null) return fail("account not registered");
        Map<String, Object> d = loginData(a);
        d.remove("token");
        return ok(d);
    }

    private static String passwordProblem(String pwd) {
        return pwd.length() < 6 || pwd.length() > 20 ? "password must be 6 to 20 characters" : null;
    }

    private Object register(Req r, String name, boolean byEmail) {
        String pwd = r.any("password", "pwd");
        if (byEmail ? !name.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : !name.matches("\\d{4,20}")) {
            return fail(byEmail ? "invalid email address" : "invalid phone number");
        }
        Account a = byName.get(name);
        if (a != null) {
            // registering an account again with its own password signs it in
            if (!a.password.equals(pwd)) return fail("account already registered");
            a.token = s.randomHex(16);
            return ok(loginData(a));
        }
        if (passwordProblem(pwd) != null) return fail(passwordProblem(pwd));
        if (byEmail && emailVerifyOn && !takeVerified(name, "0")) return fail("email address not verified");
        a = new Account(nextId++, name);
        a.password = pwd;
        a.countryCode = r.p("countryCode");
        if (byEmail) a.email = name;
        else a.phone = name;
        a.token = s.randomHex(16);
        byName.put(name, a);
        return ok(loginData(a));
    }

    private Object weixin(Req r) {
        String openid = r.p("openid");
        if (openid.isEmpty()) return fail("openid missing");
        Account a = byName.get("wx_" + openid);
        if (a == null) {
            a = new Account(nextId++, "wx_" + openid);
            a.password = s.randomHex(8);
            a.profile.put("username", r.p("nickname"));
            a.profile.put("avatar", r.p("headimgurl"));
            a.profile.put("sex", r.p("sex"));
            byName.put(a.name, a);
        }
        a.token = s.randomHex(16);
        return ok(loginData(a));
    }

    private Object login(Req r) {
        Account a = byName.get(key(r.p("uid")));
        if (a == null) return fail("account not registered");
        if (!a.password.equals(r.p("password"))) return fail("wrong password");
        a.token = s.randomHex(16);
        return ok(loginData(a));
    }

    /** sign = md5(fieldNames + lang + values) in lower-case hex (app.common.Signer); lang: URL suffix or lang field. */
    private static boolean signOk(Req r, String names, String values) {
        String sign = r.p("sign");
        return sign.equalsIgnoreCase(md5(names + r.tail + values)) || sign.equalsIgnoreCase(md5(names + r.p("lang") + values));
    }

    private Object resetByPhone(Req r) {
        String phone = r.p("phone"), cc = r.p("countryCode"), pwd = r.p("pwd");
        if (!signOk(r, "langcountryCodephonepwd", r.raw("countryCode") + r.raw("phone") + r.raw("pwd"))) return fail("bad sign");
        Account a = byName.get(phone);
        if (a == null) return fail("account not registered");
        if (!a.countryCode.isEmpty() && !cc.isEmpty() && !a.countryCode.equals(cc)) return fail("country code does not match");
        if (passwordProblem(pwd) != null) return fail(passwordProblem(pwd));
        a.password = pwd;
        a.token = s.randomHex(16);
        return ok(loginData(a));
    }

    private Object resetByEmail(Req r) {
        String email = key(r.p("email")), pwd = r.p("pwd");
        if (!signOk(r, "langEmailPwd", r.raw("email") + r.raw("pwd"))) return fail("bad sign");
        Account a = byName.get(email);
        if (a == null) return fail("account not registered");
        if (passwordProblem(pwd) != null) return fail(passwordProblem(pwd));
        if (!takeVerified(email, "1")) return fail("email code not verified");
        a.password = pwd;
        a.token = s.randomHex(16);
        return ok(null);
    }

    private boolean takeVerified(String email, String type) {
        Long at = verified.remove(email + "|" + type);
        return at != null && System.currentTimeMillis() - at < VERIFIED_LIFE;
    }

    private Object emailCode(Req r) {
        String email = key(r.p("email")), type = r.p("type").isEmpty() ? "0" : r.p("type");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("invalid email address");
        if (type.equals("0") && byName.containsKey(email)) return fail("account already registered");
        if (type.equals("1") && !byName.containsKey(email)) return fail("account not registered");
        String code = s.randomDigits(4);
        codes.put(email, new Object[]{code, type, System.currentTimeMillis()});
        mailbox.put(email, code);
        return ok(null);
    }

    /** data.code: 1 right, 2 wrong or none issued, 3 expired. */
    private Object verifyCode(Req r) {
        String email = key(r.p("email"));
        Object[] c = codes.get(email);
        int code;
        if (c == null || !c[0].equals(r.p("code"))) {
            code = 2;
        } else if (System.currentTimeMillis() - (Long) c[2] > CODE_LIFE) {
            code = 3;
        } else {
            code = 1;
            codes.remove(email);
            verified.put(email + "|" + c[1], System.currentTimeMillis());
        }
        return ok(obj("code", code));
    }

    /** Callers treat anything but result -1 as success here, so refusals carry -1. */
    private Object editSelfInfo(Req r) {
        Account a = auth(r);
        if (a == null) return envelope(-1, 0, "please sign in again", null);
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String k = e.getKey();
            if (k.equals("uid") || k.equals("token") || k.equals("lang") || k.equals("wkwebview")) continue;
            if (k.equals("email") && !e.getValue().isEmpty() && a.email.isEmpty()) a.email = e.getValue().trim();
            a.profile.put(k, e.getValue());
        }
        return ok(loginData(a));
    }

    private Object cancel(Req r) {
        Account a = auth(r);
        if (a == null) return fail("please sign in again");
        byName.remove(a.name);
        s.devices.unbindAll(a.id);
        return ok(null);
    }

    /** Stores the file part and answers {result:1, message:<its URL>}. */
    private Object upload(Req r) {
        Account a = find(r.p("uid"));
        if (a == null) return fail("unknown user");
        if (r.files.isEmpty()) return fail("no file");
        Map.Entry<String, byte[]> f = r.files.entrySet().iterator().next();
        String suffix = f.getKey().contains(".") ? f.getKey().substring(f.getKey().lastIndexOf('.')) : r.p("fileSuffix");
        String name = a.id + "_" + System.currentTimeMillis() + "_" + s.randomHex(3) + suffix.replaceAll("[^.A-Za-z0-9]", "");
        resources.put(name, f.getValue());
        return envelope(1, 1, s.baseUrl() + "resource/user/" + name, null);
    }

    private Object resource(Req r) {
        byte[] b = resources.get(r.tail);
        if (b == null) return StandInServer.Raw.text(404, "text/plain", "not found");
        String t = r.tail.endsWith(".png") ? "image/png" : r.tail.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
        return new StandInServer.Raw(200, t, b);
    }
}
