/*
 * Base class for the app's network calls, built on OkHttpUtils POST requests, plus storage of the
 * login and user models in the "askSpName" preferences. Each request method builds a request, tags
 * it with the instance's callback field and reports the outcome to the callback passed into that
 * method, keyed by the caller's request marker what. The two country-list methods parse the body
 * themselves with Gson and add pinyin initials to each CountryModel before handing the list to a
 * ListCallback. The other methods let JsonCallback decode the body into the given Type and then
 * decide success from the BaseModel result and status codes.
 */
package app.request;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.bean.UserModel;
import com.solreto.wastrans.core.model.BaseListModel;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.login.model.CountryModel;
import com.solreto.wastrans.service.pay.google.GooglePayResult;

import app.common.Logger;
import app.common.PinyinUtils;
import app.common.PreferenceUtils;

import com.solreto.wastrans.login.okhttp.OkHttpUtils;
import json.JsonCallback;
import callbacks.StringCallback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ApiClient {

    /**
     * Passed as the tag of every request built here; the results go to the callback argument of
     * each method, not to this field, and the two may be different objects.
     */
    public ApiCallback callback;
    /**
     * Holds the simple name of the concrete subclass, because getClass() is resolved on the actual
     * instance when it is constructed.
     */
    public String tag = getClass().getSimpleName();

    public ApiClient(ApiCallback callback) {
        this.callback = callback;
    }

    /**
     * Stores the model in the preference file askSpName under the key askLoginModel; getLoginModel
     * reads the same key back.
     */
    public void saveLoginModel(LoginModel loginModel) {
        PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName",
                "askLoginModel", loginModel);
    }

    /**
     * Returns what was last stored under askLoginModel, cast to LoginModel, so anything else
     * stored under that key fails with a ClassCastException.
     */
    public LoginModel getLoginModel() {
        return (LoginModel) PreferenceUtils.getObject(WasTransApplication.getInstance(),
                "askSpName", "askLoginModel");
    }

    /**
     * Reads the key that saveUserModel writes, with the same cast rule as getLoginModel.
     */
    public UserModel getUserModel() {
        return (UserModel) PreferenceUtils.getObject(WasTransApplication.getInstance(),
                "askSpName", "askUserModel");
    }

    public void saveUserModel(UserModel userModel) {
        PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName",
                "askUserModel", userModel);
    }

    /**
     * Reports to the ListCallback argument: onError(what) on failure or a null parse result,
     * otherwise onListSuccess and then onListLoaded with the same list.
     */
    public void getCountryList(final String url, final ListCallback callback, final int what){
        // The saved default language is appended to the url as-is; for example, a url ending in
        // "lang=" with a stored "fr" is requested as "...lang=fr".
        final String requestUrl = url + PreferenceUtils.getString("askSpName", "defaultLanguage");
        Logger.logWarning("Request: " + requestUrl);
        OkHttpUtils.post().url(requestUrl).tag(this.callback).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The exception is not forwarded; the caller learns only which request
                        // failed, through what.
                        callback.onError(what);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // parseNetworkResponse returns only null or an ArrayList, so exactly one
                        // of these two branches runs; any other non-null value would call nothing
                        // on callback.
                        if (response == null){
                            callback.onError(what);
                        }else if (response instanceof ArrayList){
                            ArrayList<CountryModel> list = (ArrayList<CountryModel>) response;
                            BaseListModel<CountryModel> countryModels = new BaseListModel<>();
                            countryModels.setData(list);
                            // The same list object is delivered twice, first wrapped in a
                            // BaseListModel for onListSuccess and then raw to onListLoaded, in
                            // that order.
                            callback.onListSuccess(what, countryModels);
                            callback.onListLoaded(list);
                        }
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws IOException {
                        if (response == null) {
                            return null;
                        }
                        // When isSuccessful() is false null is returned, and onResponse turns that into
                        // onError.
                        if (response.isSuccessful()) {
                            String str = response.body().string();
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds CountryModel objects rather than plain maps.
                            Type type = new TypeToken<ArrayList<CountryModel>>() {
                            }.getType();
                            ArrayList<CountryModel> list = new Gson().fromJson(str, type);
                            if (list != null){
                                for (int i = 0; i < list.size(); i++){
                                    CountryModel model = list.get(i);
                                    // Each entry's sort keys come only from the first character of
                                    // its address, or of its country language when the address is
                                    // null or empty.
                                    String firstName = model.getAddress();
                                    if (TextUtils.isEmpty(firstName)){
                                        firstName = model.getCountryLanguage();
                                    }
                                    // Only that one character is converted, so the stored pinyin
                                    // is the reading of the first character alone.
                                    String first = PinyinUtils.getInstance().toPinyin(firstName.substring(0, 1));
                                    model.setFirstPinYin(first);
                                    // Subtracting 32 turns a lowercase ASCII letter into its
                                    // uppercase form; for example, a pinyin starting with 'b' (98)
                                    // gives the letter 'B' (66).
                                    char firstLetter = (char) (first.charAt(0) - 32);
                                    model.setFirstLetter(firstLetter);
                                    // The model is changed in place and written back at the same
                                    // index, so the list size and the loop bound stay the same.
                                    list.set(i, model);
                                }
                            }else {
                                // A body that Gson reads as null becomes an empty list, so
                                // onResponse still takes the ArrayList branch and reports success
                                // with no entries.
                                list = new ArrayList<>();
                            }
                            return list;
                        }else {
                            return null;
                        }
                    }
                });
    }

    /**
     * Same flow as getCountryList, but hashMap is sent as form parameters and only onListSuccess
     * is called on success, never onListLoaded.
     */
    public void getCountryListWithParams(final String url, Map hashMap, final ListCallback callback, final int what){
        final String requestUrl = url + PreferenceUtils.getString("askSpName", "defaultLanguage");
        Logger.logWarning("Request: " + requestUrl + " " + hashMap.toString());
        OkHttpUtils.post().url(requestUrl).params(hashMap).tag(this.callback).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(what);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if (response == null){
                            callback.onError(what);
                        }else if (response instanceof ArrayList){
                            ArrayList<CountryModel> list = (ArrayList<CountryModel>) response;
                            BaseListModel<CountryModel> countryModels = new BaseListModel<>();
                            countryModels.setData(list);
                            callback.onListSuccess(what, countryModels);
                        }
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws IOException {
                        if (response == null) {
                            return null;
                        }
                        // When isSuccessful() is false, null reaches onResponse, which reports onError(what).
                        if (response.isSuccessful()) {
                            String str = response.body().string();
                            Type type = new TypeToken<ArrayList<CountryModel>>() {
                            }.getType();
                            ArrayList<CountryModel> list = new Gson().fromJson(str, type);
                            if (list != null){
                                for (int i = 0; i < list.size(); i++){
                                    CountryModel model = list.get(i);
                                    // As in getCountryList, a null or empty address falls back to
                                    // the country language.
                                    String firstName = model.getAddress();
                                    if (TextUtils.isEmpty(firstName)){
                                        firstName = model.getCountryLanguage();
                                    }
                                    String first = PinyinUtils.getInstance().toPinyin(firstName.substring(0, 1));
                                    model.setFirstPinYin(first);
                                    // Same uppercase step as in getCountryList: 'a' (97) becomes
                                    // 'A' (65).
                                    char firstLetter = (char) (first.charAt(0) - 32);
                                    model.setFirstLetter(firstLetter);
                                    list.set(i, model);
                                }
                            }else {
                                list = new ArrayList<>();
                            }
                            return list;
                        }else {
                            return null;
                        }
                    }
                });
    }

    /**
     * Sends header as the Cookie header value; unlike the other JsonCallback methods here, any
     * result other than -1 counts as success, whatever the status.
     */
    public void postWithHeader(Type type, final String url, Map hashMap, String header,
                               final ApiCallback callback, final int what){
        Logger.logWarning(url + "    " + hashMap.toString());
        OkHttpUtils.post().url(url).addHeader("Cookie", header)
                .params(hashMap)
                .tag(this.callback)
                .build()
                .execute(new JsonCallback(type) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The JsonCallback base handler runs first, then the caller is told which
                        // request failed.
                        super.onError(call, e, id);
                        callback.onError(what);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // The decoded object is cast to BaseModel, so type must describe BaseModel
                        // or one of its subtypes.
                        handleResponse((BaseModel) response, id);
                    }

                    @Override
                    public void handleResponse(BaseModel response, int id) {
                        // A null response or result -1 fails: result -1 with the message "expired"
                        // goes to onFailure, while a null, empty or blank message such as " "
                        // trims to empty and goes to onError; the errorCode passed here is the
                        // callback id, not the result.
                        if (response == null || response.getResult() == -1){
                            if (response != null && response.getMessage() != null && !"".equals(response.getMessage().trim())){
                                callback.onFailure(id, response.getMessage(), what);
                            }else {
                                callback.onError(what);
                            }
                        }else if (response.getResult() != -1){ //不等于-1代表成功
                            callback.onSuccess2(response, what);
                        }else {
                            callback.onFailure(id, response.getMessage(), what);
                        }
                        // The base handleResponse runs after the client callback, whichever branch
                        // was taken.
                        super.handleResponse(response, id);
                    }
                });
    }

    /**
     * Appends the stored default language to url as getCountryList does, then lets JsonCallback
     * decode the body into type.
     */
    public void requestWithLanguage(Type type,final String url, Map hashMap,
                                    final ApiCallback callback, final int what){
        final String requestUrl = url + PreferenceUtils.getString("askSpName", "defaultLanguage");
        Logger.logWarning("Request: " + requestUrl + "  " + hashMap.toString());
        OkHttpUtils.post().url(requestUrl).params(hashMap).tag(this.callback).build()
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
                        // A null response calls nothing on callback here, not even onError; only
                        // the base handleResponse runs.
                        if (response != null) {
                            // Either code set to 1 is enough: result 0 with status 1 is a success,
                            // while result 0 with status 0 calls onFailure with errorCode 0 and
                            // the server message.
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
     * Posts to url unchanged, with no language suffix, using the same result/status success rule
     * as requestWithLanguage.
     */
    public void postSimple(Type type,final String url, Map hashMap,
                           final ApiCallback callback, final int what){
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
     * Sends files with the request alongside the hashMap parameters; the response is handled
     * exactly as in postSimple.
     */
    public void postWithFiles(Type type,final String url, Map hashMap,
                              final ApiCallback callback, final int what, List files){
        OkHttpUtils.post().url(url).params(hashMap).files(files).tag(this.callback).build()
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
     * Like postSimple, but on success the given purchase is attached to the response data before
     * onSuccess2, so the caller receives the server result and the purchase together.
     */
    public void postPurchase(Type type, final String url, Map hashMap, final ApiCallback callback, final int what,
                             Purchase purchase){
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
                            if (response.getResult() == 1 || response.getStatus() == 1){
                                // type must make the response data a GooglePayResult, or this cast
                                // throws a ClassCastException before any callback runs.
                                GooglePayResult payResult = (GooglePayResult) response.getData();
                                payResult.setPurchase(purchase);
                                callback.onSuccess2(response, what);
                            }else {
                                callback.onFailure(response.getResult(), response.getMessage(), what);
                            }
                        }
                        // The base handler runs last, after either the success or the failure
                        // callback.
                        super.handleResponse(response, id);
                    }
                });
    }
}
