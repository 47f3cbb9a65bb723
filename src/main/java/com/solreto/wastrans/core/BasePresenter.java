/*
 * Base for presenters whose views implement BaseView. Each protected helper sends an OkHttpUtils
 * request tagged with the view T and turns the reply into onSuccess, onCodeError or onError on the
 * view or list view passed in, keyed by an action code. Only doPostParams and the two list helpers
 * append the stored language to the url. The list helpers use a plain Callback and parse the body
 * themselves into CountryModel entries, filling in each entry's first pinyin and capital letter.
 * doGetParamsNoLang, doPostNoLongHeaderParams and doPostFile treat only a null reply or result -1
 * as failure.
 */
package com.solreto.wastrans.core;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.bean.UserModel;
import com.solreto.wastrans.core.callback.JsonCallBack;
import com.solreto.wastrans.core.model.BaseListModel;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.login.model.CountryModel;
import com.solreto.wastrans.login.okhttp.OkHttpUtils;
import com.solreto.wastrans.login.okhttp.builder.PostFormBuilder;
import com.solreto.wastrans.login.okhttp.callback.Callback;
import app.common.PinyinUtils;
import app.common.Logger;
import app.common.PreferenceUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public abstract class BasePresenter {

    /**
     * Used only as the request tag; view callbacks go to the baseView or baseViewList argument.
     */
    protected BaseView T;
    /**
     * Evaluated per instance, so it holds the simple name of the concrete subclass.
     */
    protected String mTag = getClass().getSimpleName();

    public BasePresenter(BaseView baseView) {
        this.T = baseView;
    }

    /**
     * post请求带参数
     */
    protected void doPostParams(Type type, String url, HashMap<String, Object> params, final BaseView baseView, final int action) {
        // Same language suffix and success rule as BaseListPresenter.doPostParams: a reply
        // succeeds when result or status is 1, and a null reply reaches no view callback.
        String language = PreferenceUtils.getString("askSpName", "defaultLanguage");
        url = url + language;

        Logger.logWarning("Request: " + url + "  " + params.toString());
        OkHttpUtils.post().url(url).params(params).tag(T).build()
                .execute(new JsonCallBack(type) {
                    @Override
                    public void onResponse(BaseModel response, int id) {
                        if (null != response) {
                            if (response.getResult() == 1 || response.getStatus() == 1) {
                                baseView.onSuccess(response, action);
                            } else {
                                baseView.onCodeError(response.getResult(), response.getMessage(), action);
                            }
                        }
                        super.onResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        baseView.onError(action);
                    }
                });
    }

    protected void doPostParamsNoLang(Type type, String url, HashMap<String, Object> params, final BaseView baseView, final int action) {
        Logger.logWarning("Request: " + url + "  " + params.toString());
        OkHttpUtils.post().url(url).params(params).tag(T).build()
                .execute(new JsonCallBack(type) {
                    @Override
                    public void onResponse(BaseModel response, int id) {
                        if (null != response) {
                            if (response.getResult() == 1 || response.getStatus() == 1) {
                                baseView.onSuccess(response, action);
                            } else {
                                baseView.onCodeError(response.getResult(), response.getMessage(), action);
                            }
                        }
                        super.onResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Unlike doPostParams, the exception is also written to the Android log
                        // together with its stack trace.
                        Log.e("BasePresenter", "onError", e);
                        baseView.onError(action);
                    }
                });
    }

    /**
     * The tag argument is not the request tag, which stays T. It is attached to the response by
     * setTag only on success, so the view can tell which call a reply belongs to. No language
     * suffix is added to the url.
     */
    protected void doPost(Type type, String url, HashMap<String, Object> params, final Object tag, final BaseView baseView, final int action) {
        Logger.logWarning("Request: " + url + "  " + params.toString());
        OkHttpUtils.post().url(url).params(params).tag(T).build()
                .execute(new JsonCallBack(type) {
                    @Override
                    public void onResponse(BaseModel response, int id) {
                        if (null != response) {
                            if (response.getResult() == 1 || response.getStatus() == 1) {
                                // Set before onSuccess so that the view can read the tag inside
                                // the callback. Error replies carry no tag.
                                response.setTag(tag);
                                baseView.onSuccess(response, action);
                            } else {
                                baseView.onCodeError(response.getResult(), response.getMessage(), action);
                            }
                        }
                        super.onResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        Log.e("BasePresenter", "onError", e);
                        baseView.onError(action);
                    }
                });
    }

    /**
     * post返回的数据是列表,不带返回Model
     */
    @SuppressWarnings("rawtypes")
    protected void doPostListNoModel(String url, final BaseViewList baseViewList, final int action) {
        String language = PreferenceUtils.getString("askSpName", "defaultLanguage");
        url = url + language;
        Logger.logWarning("Request: " + url);
        // A plain Callback is used instead of the JSON callbacks, so parsing can add derived
        // fields to each CountryModel before the view sees the list.
        OkHttpUtils.post().url(url).tag(T).build().execute(new Callback() {


            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                ArrayList<CountryModel> list;
                // A null response, or a status outside 200 to 299, returns null, which onResponse
                // reports through onError.
                if (null == response) {
                    return null;
                }
                if (response.isSuccessful()) {
                    // string() consumes the response body, so the body is read only here.
                    String string = response.body().string();
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<CountryModel>>() {
                    }.getType();
                    list = gson.fromJson(string, type);
                    // A null Gson result, as for an empty or literal null body, is replaced by an
                    // empty list, so a successful HTTP reply never yields null.
                    if (null != list) {
                        for (int i = 0; i < list.size(); i++) {
                            CountryModel countryModel = list.get(i);
                            // The address is the sort name, with countryLanguage as the fallback
                            // when the address is empty. The chosen name must be non-empty,
                            // because substring(0, 1) takes its first character.
                            String name = countryModel.getAddress();
                            if (TextUtils.isEmpty(name)) {
                                name = countryModel.getCountryLanguage();
                            }
                            // Only the first character is converted, so the stored pinyin belongs
                            // to that single character.
                            String pinyin = PinyinUtils.getInstance().toPinyin(name.substring(0, 1));
                            countryModel.setFirstPinYin(pinyin);
                            // 拼音首字母转大写
                            char firstLetter = (char) (pinyin.charAt(0) - 32);
                            // Subtracting 32 maps an ASCII lowercase letter to its capital; for
                            // example, 'b' (98) becomes 'B' (66). This also requires pinyin to be
                            // non-empty for charAt(0).
                            countryModel.setFirstLetter(firstLetter);
                            list.set(i, countryModel);

                        }
                    } else {
                        list = new ArrayList<>();
                    }
                    return list;
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The base onError is not called; only the view is notified.
                baseViewList.onError(action);
            }

            @Override
            public void onResponse(Object response, int id) {
                if (response == null) {
                    baseViewList.onError(action);
                } else {
                    // Every non-null parse result is an ArrayList. The list is wrapped in a
                    // BaseListModel for onSuccess(action, ...) and is then also handed raw to
                    // onSuccess(list), so the view receives both calls for one reply.
                    if (response instanceof ArrayList) {
                        ArrayList list = (ArrayList) response;
                        BaseListModel responseList = new BaseListModel();
                        responseList.setData(list);
                        baseViewList.onSuccess(action, responseList);
                        baseViewList.onSuccess(list);
                    }
                }
            }
        });
    }

    /**
     * post返回的数据是列表Nomodel、带参数
     */
    @SuppressWarnings("rawtypes")
    protected void doPostListNoModelParams(String url, HashMap<String, Object> params, final BaseViewList baseViewList, final int action) {
        String language = PreferenceUtils.getString("askSpName", "defaultLanguage");
        url = url + language;
        Logger.logWarning("Request: " + url + " " + params.toString());
        OkHttpUtils.post().url(url).params(params).tag(T).build().execute(new Callback() {

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                ArrayList<CountryModel> list;
                if (null == response) {
                    return null;
                }
                if (response.isSuccessful()) {
                    String string = response.body().string();
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<CountryModel>>() {
                    }.getType();
                    list = gson.fromJson(string, type);
                    if (null != list) {
                        for (int i = 0; i < list.size(); i++) {
                            CountryModel countryModel = list.get(i);
                            // The sort name is the address, falling back to countryLanguage as in
                            // doPostListNoModel.
                            String name = countryModel.getAddress();
                            if (TextUtils.isEmpty(name)) {
                                name = countryModel.getCountryLanguage();
                            }
                            // The capital letter below is derived the same way as in
                            // doPostListNoModel, with the same requirement that name is non-empty.
                            String pinyin = PinyinUtils.getInstance().toPinyin(name.substring(0, 1));
                            countryModel.setFirstPinYin(pinyin);
                            // 拼音首字母转大写
                            char firstLetter = (char) (pinyin.charAt(0) - 32);
                            countryModel.setFirstLetter(firstLetter);
                            list.set(i, countryModel);

                        }
                    } else {
                        list = new ArrayList<>();
                    }
                    return list;
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                baseViewList.onError(action);
            }

            @Override
            public void onResponse(Object response, int id) {
                if (response == null) {
                    baseViewList.onError(action);
                } else {
                    // Unlike doPostListNoModel, only the action-keyed onSuccess is called here,
                    // not onSuccess(list).
                    if (response instanceof ArrayList) {
                        ArrayList list = (ArrayList) response;
                        BaseListModel responseList = new BaseListModel();
                        responseList.setData(list);
                        baseViewList.onSuccess(action, responseList);
                    }
                }
            }
        });
    }

    /**
     * get请求带参数
     */
    protected void doGetParamsNoLang(Type type, String url, HashMap<String, Object> params, final BaseView baseView, final int action) {
        Logger.logWarning("Request: " + url + " " + params.toString());
        OkHttpUtils.get().url(url).params(params).tag(T).build()
                .execute(new JsonCallBack(type) {
                    @Override
                    public void onResponse(BaseModel response, int id) {
                        // Failure means a null reply or result -1. A non-blank message goes to
                        // onCodeError, and otherwise onError is called. Any other result, such as
                        // 0 or 1, counts as success. The first argument passed to onCodeError is
                        // the request id, not the server result.
                        if (response == null || response.getResult() == -1) {
                            if (response != null && response.getMessage() != null && !"".equals(response.getMessage().trim())) {
                                baseView.onCodeError(id, response.getMessage(), action);
                            } else {
                                baseView.onError(action);
                            }
                        } else {
                            if (response.getResult() != -1) {
                                baseView.onSuccess(response, action);
                            } else {
                                baseView.onCodeError(id, response.getMessage(), action);
                            }
                        }
                        super.onResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        baseView.onError(action);
                    }
                });
    }

    /**
     * post请求带参数和Cookie请求头
     */
    protected void doPostNoLongHeaderParams(Type type, String url, HashMap<String, Object> params, String header, final BaseView baseView, final int action) {
        Logger.logWarning(url + "    " + params.toString());
        // The caller's header string becomes the whole Cookie value. No language suffix is added,
        // and replies follow the same -1 rule as doGetParamsNoLang.
        OkHttpUtils.post().
                url(url).addHeader("Cookie", header).params(params).tag(T).build()
                .execute(new JsonCallBack(type) {
                    @Override
                    public void onResponse(BaseModel response, int id) {
                        if (response == null || response.getResult() == -1) {
                            if (response != null && response.getMessage() != null && !"".equals(response.getMessage().trim())) {
                                baseView.onCodeError(id, response.getMessage(), action);
                            } else {
                                baseView.onError(action);
                            }
                        } else {
                            if (response.getResult() != -1) {
                                baseView.onSuccess(response, action);
                            } else {
                                baseView.onCodeError(id, response.getMessage(), action);
                            }
                        }
                        super.onResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        baseView.onError(action);
                    }
                });
    }

    /**
     * 上传文件
     */
    protected void doPostFile(Type type, String url, String filePath, HashMap<String, Object> params, final BaseView baseView, final int action) {

        Logger.logWarning(url + "    " + params.toString());
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url).params(params);
        // The file is attached under the form field file only when the path is non-empty and the
        // file exists. Otherwise the form is sent with params alone, and no error is raised.
        if (!TextUtils.isEmpty(filePath)) {
            File f = new File(filePath);
            if (f.exists()) {
                postFormBuilder.addFile("file", f.getName(), f);
            }
        }
        // Replies follow the same null or -1 failure rule as doGetParamsNoLang.
        postFormBuilder.tag(T).build()
                .execute(new JsonCallBack(type) {
                    @Override
                    public void onResponse(BaseModel response, int id) {
                        if (response == null || response.getResult() == -1) {
                            if (response != null && response.getMessage() != null && !"".equals(response.getMessage().trim())) {
                                baseView.onCodeError(id, response.getMessage(), action);
                            } else {
                                baseView.onError(action);
                            }
                        } else {
                            if (response.getResult() != -1) {
                                baseView.onSuccess(response, action);
                            } else {
                                baseView.onCodeError(id, response.getMessage(), action);
                            }
                        }
                        super.onResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        baseView.onError(action);
                    }
                });
    }


    public void saveUserInfo(UserModel userModel) {
        // Uses the same askSpName file and askUserModel key as BaseListPresenter, so both
        // presenter types share one stored user.
        PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "askUserModel", userModel);
    }

    public UserModel getUserModel() {
        // The cast relies on the stored object being the UserModel written by saveUserInfo.
        return (UserModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "askUserModel");
    }

    public void saveLoginModel(LoginModel loginModel) {
        // Uses the same askLoginModel entry that BaseListPresenter reads and writes.
        PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "askLoginModel", loginModel);
    }

    public LoginModel getLoginModel() {
        // The cast relies on the stored object being the LoginModel written by saveLoginModel.
        return (LoginModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "askLoginModel");
    }

}
