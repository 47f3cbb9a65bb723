/*
 * Eagerly created singleton that shares one lazily created Volley RequestQueue built on the
 * application context. Three POST requests use it: device serial checking, IP location lookup and
 * engine configuration. Each response is parsed with Gson. The serial check reports through
 * in-package broadcasts and saves the accepted serial, the IP lookup stores a boolean preference,
 * and the engine config goes to a RequestCallback and is saved. Volley delivers responses on the
 * main thread, and every failure is logged.
 */
package com.solreto.wastrans.http;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.ConfigEngineMode;
import com.solreto.wastrans.bean.IPLocationMode;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.bean.MacAddressMode;
import com.solreto.wastrans.constant.UrlCentre;
import app.common.Logger;
import app.common.PreferenceUtils;

public class VolleyRequest {
    private static String TAG = VolleyRequest.class.getSimpleName();
    private static VolleyRequest instance = new VolleyRequest();
    RequestQueue requestQueue;

    /**
     * 功能：等同于初始化方法
     */
    public void init() {
        // Same lazy creation as getRequestQueue, so calling init first is optional; either one
        // creates the queue once.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(WasTransApplication.getInstance());
        }
    }

    private VolleyRequest() {

    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(WasTransApplication.getInstance());
        }
        return requestQueue;
    }

    public static VolleyRequest getInstance() {
        return instance;
    }


    /**
     * 功能：IMEI检查是否校验
     */
    public void macAddressCheckAndBindUser(String imei) {
        LoginModel model = getLoginModel();
        // With no stored login model, the request uses uid 123 and an empty token.
        int uId = 123;
        if (model != null) {
            uId = model.getUid();
        }
        // All data travels in the query string, with values appended as given; the POST itself has
        // no body.
        String url = UrlCentre.authHeadsetSerialNum + "?serialNum=" + imei + "&uid=" + uId + "&token=" + (model != null ? model.getToken() : "") + "&lang=" + PreferenceUtils.getString("askSpName", "defaultLanguage");

        Log.e(TAG, "CheckAndBindUser:" + imei);

        StringRequest stringReuest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "------------>macAddressCheckAndBindUser :" + response);
                try {
                    MacAddressMode mode = new Gson().fromJson(response, MacAddressMode.class);
                    // Gson returns null for an empty body, which sends the fail action without the
                    // imei extra.
                    if (mode == null) {
                        sendBroadcast("ACTION_IMEI_CHECK_FAIL");
                        return;
                    }
                    // Only result 1 counts as accepted; the serial is saved before the success
                    // broadcast so receivers can already read it.
                    if (mode.getResult() == 1) {
                        PreferenceUtils.putString("askSpName", "sp_save_success_check_imei_ble_device", imei);
                        sendBroadcast("ACTION_IMEI_CHECK_SUCCSESS");
                    } else {
                        sendBroadcast("ACTION_IMEI_CHECK_FAIL", "imei", imei);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "JSONException", e);
                    sendBroadcast("ACTION_IMEI_CHECK_FAIL", "imei", imei);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A separate network action lets receivers tell connection or HTTP errors apart
                // from the server rejecting the serial.
                sendBroadcast("ACTION_IMEI_CHECK_FAIL_NETWORK");
                Log.e("TAG", volleyError.getMessage(), volleyError);
            }
        });
        getRequestQueue().add(stringReuest);
    }

    /**
     * 功能：获取当前ip位置,判断是否是国内
     */
    public void ipLocation() {
        StringRequest stringReuest = new StringRequest(Request.Method.POST, UrlCentre.IpPosition, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Logger.logWarning(TAG, "current ip location response:" + s);
                try {
                    IPLocationMode ipLocation = new Gson().fromJson(s, IPLocationMode.class);
                    // Only a response with data writes the flag; otherwise any earlier stored
                    // value stays.
                    if (ipLocation != null && ipLocation.getData() != null) {
                        PreferenceUtils.putBoolean("askSpName", "sp_save_ip_location", ipLocation.getData().isChina());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logWarning(TAG, "获取当前ip位置出差了");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Logger.logWarning(TAG, "获取当前ip位置出差了");
            }
        });
        getRequestQueue().add(stringReuest);
    }

    /**
     * 功能：配置引擎信息
     */
    public void configEngine(RequestCallback<ConfigEngineMode> callback) {
        StringRequest stringReuest = new StringRequest(Request.Method.POST, UrlCentre.configEngine, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Logger.logWarning(TAG, "configEngine:" + s);
                try {
                    ConfigEngineMode cofmod = new Gson().fromJson(s, ConfigEngineMode.class);
                    // The callback runs before the raw JSON is saved, so if it throws (including a
                    // null callback) the catch logs and nothing is stored.
                    if (cofmod != null && cofmod.getData() != null) {
                        callback.onRequestCallback(cofmod);
                        // The raw response string is saved, not the parsed object.
                        PreferenceUtils.putString("askSpName", "sp_save_config_engine", s);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logWarning(TAG, "配置引擎信息出错了");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Logger.logWarning(TAG, "配置引擎信息出错了");
            }
        });
        getRequestQueue().add(stringReuest);
    }

    /**
     * 功能：给本地发广播通知
     */
    private void sendBroadcast(String action) {
        // Broadcast limited to this app's package, sent through the application context.
        Intent intent = new Intent(action);
        intent.setPackage(WasTransApplication.getInstance().getPackageName());
        WasTransApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Same package-limited broadcast with one string extra added.
     */
    private void sendBroadcast(String action, String key, String value) {
        Intent intent = new Intent(action);
        intent.putExtra(key, value);
        intent.setPackage(WasTransApplication.getInstance().getPackageName());
        WasTransApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Reads the stored LoginModel; macAddressCheckAndBindUser treats a null result as not logged
     * in.
     */
    public LoginModel getLoginModel() {
        LoginModel model = (LoginModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "askLoginModel");
        return model;
    }

    /**
     * Only configEngine uses this, and only on a parsed response with non-null data; errors never
     * reach it, so the caller gets no failure signal.
     */
    public interface RequestCallback<T> {
        void onRequestCallback(T mode);
    }
}
