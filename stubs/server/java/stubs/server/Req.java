// Stand-in for the app's server: one parsed request (query, form, multipart, cookie, raw body).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the whole request in the constructor. Headers are stored under lower-case names, keeping
 * only the first value. Query fields are read next, then either multipart parts or a URL-encoded
 * body; a JSON body is only kept as bytes. Cookies come last and only fill keys that are still
 * missing. A later field overwrites an earlier one of the same name, and a repeated file name gets
 * underscores prefixed until it is unique.
 */
final class Req {
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    final String method, path, tail, clientIp;
    /** Query, form and multipart fields; cookie values fill keys that are still missing. */
    final Map<String, String> params = new LinkedHashMap<>();
    /** Multipart file parts: file name to bytes. */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    final byte[] body;

    Req(HttpExchange ex, String path, String tail) throws IOException {
        this.method = ex.getRequestMethod();
        this.path = path;
        this.tail = tail;
        this.clientIp = ex.getRemoteAddress().getAddress().getHostAddress();
        for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
        }
        form(ex.getRequestURI().getRawQuery());
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = header("content-type").toLowerCase();
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(header("content-type"));
            if (m.find()) multipart(m.group(1));
        } else if (!type.contains("json") && body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8));
        }
        for (String c : header("cookie").split(";")) {
            int i = c.indexOf('=');
            if (i > 0) params.putIfAbsent(c.substring(0, i).trim(), c.substring(i + 1).trim());
        }
    }

    String header(String name) {
        String v = headers.get(name);
        return v == null ? "" : v;
    }

    /** A field, trimmed; "" when absent. */
    String p(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    /** A field as sent, untrimmed (what a sign covers); "" when absent. */
    String raw(String key) {
        return params.getOrDefault(key, "");
    }

    /** The first non-empty of several field names. */
    String any(String... keys) {
        for (String k : keys) if (!p(k).isEmpty()) return p(k);
        return "";
    }

    long num(String key, long def) {
        try {
            return Long.parseLong(p(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The language: the "lang" field, else the suffix the app appends to the URL. */
    String lang() {
        return p("lang").isEmpty() ? tail : p("lang");
    }

    String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void multipart(String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher n = NAME.matcher(head), f = FILENAME.matcher(head);
            String name = n.find() ? n.group(1) : "";
            if (f.find()) {
                String file = f.group(1).isEmpty() ? name : f.group(1);
                while (files.containsKey(file)) file = "_" + file;
                files.put(file, data);
            } else {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
