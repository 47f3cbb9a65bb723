package com.solreto.wastrans.translate.demo;

import com.google.gson.Gson;
import com.solreto.wastrans.login.okhttp.OkHttpUtils;
import com.solreto.wastrans.translate.TransModel;

import org.apache.commons.codec.digest.DigestUtils;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Baidu general translation REST client. Blocking: call it off the main thread.
 * sign = md5(appid + q + salt + key).
 */
public class TransApi {
    private static final String TRANS_API_HOST =
            System.getProperty("wastrans.server", "https://translate.example/") + "api/trans/vip/translate";

    private final String appid;
    private final String securityKey;

    public TransApi(String appid, String securityKey) {
        this.appid = appid;
        this.securityKey = securityKey;
    }

    /** The service's JSON reply ({from, to, trans_result: [{src, dst}]}), or null on failure. */
    public String getTransResult(String query, String from, String to) {
        String salt = String.valueOf(System.currentTimeMillis());
        FormBody body = new FormBody.Builder().add("q", query).add("from", from).add("to", to)
                .add("appid", appid).add("salt", salt)
                .add("sign", DigestUtils.md5Hex(appid + query + salt + securityKey)).build();
        Request request = new Request.Builder().url(TRANS_API_HOST).post(body).build();
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The translated text, one line per source line, or null when the service gave none. */
    public String getNewTransResult(String query, String from, String to) {
        try {
            TransModel model = new Gson().fromJson(getTransResult(query, from, to), TransModel.class);
            StringBuilder sb = new StringBuilder();
            for (TransModel.TransResultBean r : model.getTrans_result()) {
                sb.append(sb.length() > 0 ? "\n" : "").append(r.getDst());
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
