/*
 * Base class for simple JsonCallback POST requests whose results go to an ApiCallback passed in
 * per call and are identified by what. Success needs result 1 or status 1, and a null response
 * calls nothing on that callback. The class also reads back the LoginModel saved under
 * askLoginModel in the askSpName preferences.
 */
package app.request;

import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.core.model.BaseModel;

import app.common.Logger;
import app.common.PreferenceUtils;

import com.solreto.wastrans.login.okhttp.OkHttpUtils;
import json.JsonCallback;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;

public abstract class ApiRequest {

    /**
     * Serves only as the request tag; results go to the callback argument of postRequest.
     */
    public ListCallback callback;
    public String tag = getClass().getSimpleName();


    public ApiRequest(ListCallback callback) {
        this.callback = callback;
    }

    /**
     * type must decode to a BaseModel, because onResponse casts the parsed object to BaseModel
     * before handling it.
     */
    public void postRequest(Type type, final String url, Map hashMap, final ApiCallback callback, final int what){
        Logger.logWarning("Request: " + url + "  " + hashMap.toString());
        OkHttpUtils.post().url(url).params(hashMap).tag(this.callback).build()
                .execute(new JsonCallback(type) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        callback.onError(what);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((BaseModel) response, id);
                    }

                    @Override
                    public void handleResponse(BaseModel response, int id) {
                        if (response != null) {
                            // For example, result 0 with status 1 calls onSuccess2, while result 0
                            // with status 0 calls onFailure with errorCode 0.
                            if (response.getResult() == 1 || response.getStatus() == 1){
                                callback.onSuccess2(response, what);
                            }else {
                                callback.onFailure(response.getResult(), response.getMessage(), what);
                            }
                        }
                        super.handleResponse(response, id);
                    }
                });
    }

    /**
     * Returns the object stored under askLoginModel, cast to LoginModel.
     */
    public LoginModel getLoginModel() {
        return (LoginModel) PreferenceUtils.getObject(WasTransApplication.getInstance(),
                "askSpName", "askLoginModel");
    }
}
