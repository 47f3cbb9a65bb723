/*
 * Singleton that sends the app's backend requests and turns the replies into stored settings,
 * callbacks and package-local broadcasts. Two Volley POST requests, one for the translation-engine
 * configuration and one for free-use counts, share one lazily created request queue; replies are
 * parsed with Gson, passed to a callback and cached in preferences under the "askSpName" store.
 * Device authorization goes through a Kotlin suspend function called with a hand-built
 * continuation, whose outcome is mapped to a type code and handed to handleImeiCheck, which
 * updates the stored authorized device id and broadcasts the result.
 */
package app.network;

import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.ConfigEngineMode;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.bean.TimeLengthMode;
import com.solreto.wastrans.bean.SolretoDeviceAuthMode;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.service.version1.model.FreeUseCountsMode;

import app.common.PreferenceUtils;
import app.common.TimeLengthStore;
import app.common.DeviceInfoUtils;
import app.common.Logger;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import app.config.ApiUrls;
import app.util.InstanceHolder;

/** @noinspection unchecked*/
public class ServerRequestManager {
    public static String TAG = "a";
    /**
     * Created eagerly when the class loads, so getInstance never returns null; the request queue
     * inside it is still created only on first use.
     */
    public static ServerRequestManager instance = new ServerRequestManager();
    /**
     * Null until getRequestQueue or initRequestQueue first runs; both create it from the
     * application instance and reuse it afterwards.
     */
    public RequestQueue requestQueue;

    public static String getTag() {
        return TAG;
    }

    public static ServerRequestManager getInstance() {
        return instance;
    }

    /**
     * Receives a ConfigEngineMode from fetchConfigEngine or a BaseModel of free-use counts from
     * fetchFreeUseCounts, typed as Object.
     */
    public interface ResultCallback {
        void onResult(Object o);
    }

    /**
     * 配置翻译服务器信息
     */
    public void fetchConfigEngine(final ResultCallback callback) {
        // Without a stored login model the request falls back to the uid "0000000000"; otherwise
        // the numeric uid is turned into a string.
        LoginModel config = getLoginModel();
        String userid = "0000000000";
        if (config != null) {
            userid = config.getUid() + "";
        }
        // Parameters travel in the query string; the POST carries no body.
        String url = ApiUrls.getEnginerUrl + "?type=1&uid=" + userid;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Logger.logWarning(TAG, "configEngine:" + response);
                        try {
                            ConfigEngineMode configEngineMode = new Gson().fromJson(response, ConfigEngineMode.class);
                            // Replies whose parsed model or data is null are dropped silently: the
                            // callback is not called and nothing is cached.
                            if (configEngineMode != null && configEngineMode.getData() != null) {
                                if (callback != null) {
                                    // The callback runs before caching, so an exception thrown
                                    // from it lands in the catch below and the reply is not
                                    // stored.
                                    callback.onResult(configEngineMode);
                                }
                                // 缓存
                                PreferenceUtils.putString("askSpName", "sp_save_config_engine", response);
                                // ip是否是中国
                                PreferenceUtils.putBoolean("askSpName", "sp_save_ip_location", configEngineMode.getData().isChina());
                            }
                        } catch (Exception e) {
                            // Parse failures are only logged; like a network error, they leave the
                            // callback uncalled, so a caller waiting on it gets no signal.
                            e.printStackTrace();
                            Logger.logWarning(TAG, "配置引擎信息出错了");

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Logger.logWarning(TAG, "配置引擎信息出错了");
            }
        });
        // The request runs asynchronously; with Volley's default delivery the listeners run on the
        // main thread.
        getRequestQueue().add(stringRequest);
    }

    /**
     * Reads the login model saved under "askLoginModel"; fetchConfigEngine treats a null result as
     * not logged in, while checkAddress reads uid and token from it directly.
     */
    public LoginModel getLoginModel() {
        return (LoginModel) PreferenceUtils.getObject(WasTransApplication.getInstance(),
                "askSpName",
                "askLoginModel");
    }

    /**
     * Creates the queue on first use and returns the same one afterwards, so every request of this
     * class shares its dispatcher threads and cache.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(WasTransApplication.getInstance());
        }
        return requestQueue;
    }

    /**
     * 取个免费试用次数
     *
     * @param needDecrease 是否需要减去1次
     */
    public void fetchFreeUseCounts(final boolean needDecrease, int useType, final ResultCallback callback) {
        // Maps the caller's use type to the server's usage scenario: 3 gives 1, 8 gives 3,
        // anything else gives 2; for example useType 5 sends usageScenarios=2.
        int usageScenarios = 1;
        if (useType == 3) {
            usageScenarios = 1;
        } else if (useType == 8) {
            usageScenarios = 3;
        } else {
            usageScenarios = 2;
        }

        // isDeduct is 1 when needDecrease is true, asking the server to subtract one use while it
        // reports the counts.
        String url = ApiUrls.getFreeCountsUrl + "?deviceSerial=" + DeviceInfoUtils.getAndroidId()
                + "&isDeduct=" + (needDecrease ? 1 : 0) + "&usageScenarios=" + usageScenarios;
        StringBuilder sb = new StringBuilder();
        sb.append("getUseConfig:" + url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Logger.logWarning(TAG, "getFreeUseCounts:" + response);
                        try {

                            Type type = new TypeToken<BaseModel<FreeUseCountsMode>>() {
                            }.getType();
                            BaseModel<FreeUseCountsMode> baseModel = new Gson().fromJson(response, type);
                            // As in fetchConfigEngine, a null model or data skips both the
                            // callback and the stores, and the callback is called first, so an
                            // exception from it skips every store below.
                            if (baseModel != null && baseModel.getData() != null) {
                                callback.onResult(baseModel);

                                // Each mode's count is stored only when present, so a reply
                                // missing one mode keeps that mode's previously stored value.
                                if (baseModel.getData().getDialogueTranslation() != null) {
                                    // 对话模式可用次数
                                    PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "sp_dialogue_can_free_use_count", baseModel.getData().getDialogueTranslation());
                                }

                                if (baseModel.getData().getTranslationHeadphones() != null) {
                                    // 耳机模式
                                    PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "sp_headset_can_free_use_count", baseModel.getData().getTranslationHeadphones());
                                }

                                if (baseModel.getData().getOcr() != null) {
                                    // ocr
                                    PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "sp_take_photo_can_free_use_count", baseModel.getData().getOcr());
                                }

                                // The upload period and upload count are kept only when positive;
                                // zero or negative values leave the stored setting unchanged.
                                if (baseModel.getData().getDefaultUploadTimePeriod() > 0) {
                                    PreferenceUtils.putLong("askSpName", "sp_logging_upload_time_period", baseModel.getData().getDefaultUploadTimePeriod());
                                }

                                if (baseModel.getData().getDefaultUploadCounts() > 0) {
                                    PreferenceUtils.putLong("askSpName", "sp_logging_upload_counts", baseModel.getData().getDefaultUploadCounts());
                                }

                            }
                        } catch (Exception e) {
                            // Errors are only logged; the callback is not told about parse or
                            // network failures.
                            e.printStackTrace();
                            Logger.logWarning(TAG, "获取免费试用次数");

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Logger.logWarning(TAG, "getFreeUseCounts出错了");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new LinkedHashMap<>();
                // Every request sends an edition header made of "android_" followed by the app's
                // version name.
                String edition = "android_" + DeviceInfoUtils.getAppVersionName();
                headers.put("edition", edition);
                return headers;
            }
        };
        getRequestQueue().add(stringRequest);
    }

    /**
     * Same lazy creation as getRequestQueue, usable to build the queue ahead of the first request.
     */
    public void initRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(WasTransApplication.getInstance());
        }
    }

    /**
     * 只需要跟key
     */
    public final void sendBroadcast(String key) {
        // The broadcast carries only an action, with no extras, is limited to this app's package
        // and is sent through the application context.
        Intent intent = new Intent(key);
        intent.setPackage(WasTransApplication.getInstance().getPackageName());
        WasTransApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Like sendBroadcast, but adds one string extra under extraKey; failed device checks use it to
     * pass the id as "imei".
     */
    public final void sendBroadcastExtra(String key, String extraKey, String extraValue) {
        Intent intent = new Intent(key);
        intent.putExtra(extraKey, extraValue);
        intent.setPackage(WasTransApplication.getInstance().getPackageName());
        WasTransApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Turns an authorization outcome into a stored device id and a broadcast. Success stores the
     * id before broadcasting; already-bound and other failures broadcast the id and then overwrite
     * the stored value with an empty string; a network failure changes nothing stored and
     * broadcasts only when genius is false.
     */
    public final void handleImeiCheck(int type, String imei, boolean genius) {
        //    type: 1 设备授权成功  2.设备已绑定 3.网络问题
        if (type == 1) {
            //1 设备授权成功
            // 授权成功
            PreferenceUtils.putString("askSpName", "sp_save_success_check_imei_ble_device", imei);
            sendBroadcast("ACTION_IMEI_CHECK_SUCCSESS");
        } else if (type == 2) {
            // 1.设备已绑定
            // 设备已绑定
            sendBroadcastExtra("ACTION_IMEI_CHECK_FAIL_BIND", "imei", imei);
            PreferenceUtils.putString("askSpName", "sp_save_success_check_imei_ble_device", "");
        } else if (type == 3) {
            // With genius true a network failure is silent: no broadcast and no change to the
            // stored id.
            if (!genius) {
                sendBroadcast("ACTION_IMEI_CHECK_FAIL_NETWORK");
            }
        } else {
            // 其他失败
            sendBroadcastExtra("ACTION_IMEI_CHECK_FAIL", "imei", imei);
            PreferenceUtils.putString("askSpName", "sp_save_success_check_imei_ble_device", "");
        }
    }

    /**
     * Asks the server whether the device id may be used and reports the outcome through
     * handleImeiCheck. The reply reaches the continuation below, either later or at once when
     * authDevice returns without suspending; any exception while reading settings or starting the
     * call is reported as type 3.
     */
    public void checkAddress(String imei, boolean genius, String shortAdd) {

        try {
            String languageCode = PreferenceUtils.getString("askSpName", "defaultLanguage");
            // 检查授权
            Continuation<Object> callback =
                    new Continuation<Object>() {
                        @Override
                        public CoroutineContext getContext() {
                            // An empty context has no dispatcher, so resumeWith runs on whichever
                            // thread completes the suspend call, and the broadcasts and preference
                            // writes run on that thread too.
                            return EmptyCoroutineContext.INSTANCE;
                        }

                        @Override
                        public void resumeWith(Object o) {

                            StringBuilder sb = new StringBuilder();
                            sb.append("solretoAddressCheckNew " + o);
                            // Kotlin passes a success as the bare value and a failure boxed in
                            // Result.Failure, so the type of o decides the case: a BaseModel with
                            // result 1 maps to type 1, a BaseModel with data status 1 to type 2,
                            // other BaseModels to 0, a failure to 3, and anything else to 0.
                            if (o instanceof BaseModel) {
                                BaseModel<SolretoDeviceAuthMode> result = (BaseModel<SolretoDeviceAuthMode>) o;
                                if (o == null) {
                                    notifyImeiCheck(ServerRequestManager.this, 0, imei, genius);
                                } else {
                                    if (result.getResult() == 1) {
                                        // 授权成功
                                        notifyImeiCheck(ServerRequestManager.this, 1, imei, genius);
                                        // After the success broadcast, the serial-number time
                                        // information is saved through TimeLengthStore, but only
                                        // when data is present.
                                        if (result.getData() != null) {
                                            TimeLengthMode timeLengthMode = result.getData().getSerialNumInfo();
                                            // 保存到本地
                                            TimeLengthStore.getInstance().saveTimeLength(timeLengthMode);
                                        }

                                    } else {
                                        SolretoDeviceAuthMode mode = result.getData();
                                        if (mode != null && mode.getStatus() == 1) {
                                            // 1.设备已绑定
                                            notifyImeiCheck(ServerRequestManager.this, 2, imei, genius);
                                        } else {
                                            // 其他失败
                                            notifyImeiCheck(ServerRequestManager.this, 0, imei, genius);
                                        }
                                    }
                                }
                            } else if (o instanceof Result.Failure) {
                                // 3.网络问题
                                notifyImeiCheck(ServerRequestManager.this, 3, imei, genius);

                            } else {
                                // 其他失败
                                notifyImeiCheck(ServerRequestManager.this, 0, imei, genius);
                            }
                        }
                    };
            // A suspend function called from Java hands back its result directly when the reply
            // came before it could suspend; then the callback is not called, so it is called here.
            Object direct = InstanceHolder.getInstance().authDevice(imei, DeviceInfoUtils.getAndroidId(), "" + getLoginModel().getUid(), getLoginModel().getToken(),
                    languageCode, shortAdd, callback);
            if (direct != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                callback.resumeWith(direct);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Treating any thrown exception as a network failure means that with genius true it
            // produces no broadcast at all.
            handleImeiCheck(3, imei, genius);
        }
    }

    /**
     * Static pass-through to handleImeiCheck on the given manager, used by the continuation to
     * report each outcome.
     */
    public static void notifyImeiCheck(ServerRequestManager manager, int type, String imei, boolean genius) {
        manager.handleImeiCheck(type, imei, genius);
    }
}
