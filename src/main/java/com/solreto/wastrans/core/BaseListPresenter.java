/*
 * Base for presenters whose views implement BaseViewList. Each protected helper builds an
 * OkHttpUtils GET or POST, tags it with the view T, and passes the parsed reply to the view given
 * as an argument, together with the caller's action code. Most helpers read the stored language
 * string from the askSpName preferences and append it to the url, while the NoLang and NoLong
 * variants send the url unchanged. Single-object replies go through JsonCallBack to BaseView
 * callbacks, and list replies go through JsonListCallBack or JsonListNoModelCallBack to
 * BaseViewList callbacks. The save/get methods keep the user and login models in the same
 * preference file.
 */
package com.solreto.wastrans.core;

import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.bean.UserModel;
import com.solreto.wastrans.core.callback.JsonCallBack;
import com.solreto.wastrans.core.callback.JsonListCallBack;
import com.solreto.wastrans.core.callback.JsonListNoModelCallBack;
import com.solreto.wastrans.core.model.BaseListModel;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.login.okhttp.OkHttpUtils;
import app.common.Logger;
import app.common.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public abstract class BaseListPresenter {

    /**
     * The view given at construction. The helpers use it only as the request tag; results go to
     * the baseView or baseViewList argument, which need not be the same object.
     */
    protected BaseViewList T;
    /**
     * Evaluated per instance, so it holds the simple name of the concrete subclass rather than
     * BaseListPresenter.
     */
    protected String mTag = getClass().getSimpleName();

    public BaseListPresenter(BaseViewList baseView) {
        this.T = baseView;
    }

    /**
     * 通用的post请求
     */
    protected void doPost(Type type, String url, final BaseView baseView, final int action) {
        // The language string is appended directly with no separator, so the url passed in must
        // already end just before the place where the language value belongs.
        String language = PreferenceUtils.getString("askSpName", "defaultLanguage");
        url = url + language;
        Logger.logWarning("Request: " + url);
        OkHttpUtils.post().url(url).tag(T).build().execute(new JsonCallBack(type) {
            @Override
            public void onResponse(BaseModel response, int id) {
                // Only a result of exactly 1 counts as success. Any other value, such as 0 or -1,
                // goes to onCodeError with the server message. Unlike doPostParams, status is not
                // consulted here.
                if (response.getResult() == 1) {
                    baseView.onSuccess(response, action);
                } else {
                    baseView.onCodeError(response.getResult(), response.getMessage(), action);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The base JsonCallBack error handling runs before the view is notified through
                // onError(action).
                super.onError(call, e, id);
                baseView.onError(action);
            }
        });
    }

    /**
     * post请求带参数
     */
    protected void doPostParams(Type type, String url, HashMap<String, Object> params, final BaseView baseView, final int action) {
        String language = PreferenceUtils.getString("askSpName", "defaultLanguage");
        url = url + language;

        // params.toString() is called for the log line, so params must not be null.
        Logger.logWarning("Request: " + url + "  " + params.toString());
        OkHttpUtils.post().url(url).params(params).tag(T).build()
                .execute(new JsonCallBack(type) {
                    @Override
                    public void onResponse(BaseModel response, int id) {
                        // A reply succeeds when either result or status is 1; for example, result
                        // 0 with status 1 still reaches onSuccess. A null reply reaches neither
                        // view callback and only goes on to the base handler below.
                        if (null != response) {
                            if (response.getResult() == 1 || response.getStatus() == 1) {
                                baseView.onSuccess(response, action);
                            } else {
                                baseView.onCodeError(response.getResult(), response.getMessage(), action);
                            }
                        }
                        // The base handler runs after the view callback, and it runs for null
                        // replies too.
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
     * post请求带参数
     */
    protected void doPostParamsNoLang(Type type, String url, HashMap<String, Object> params, final BaseView baseView, final int action) {

        // Same flow and success rule as doPostParams, but the url is sent exactly as given,
        // without the stored language.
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

    /**
     * post返回的数据是列表
     */
    protected void doPostList(Type type, String url, final BaseViewList baseViewList, final int action) {
        String language = PreferenceUtils.getString("askSpName", "defaultLanguage");
        url = url + language;
        Logger.logWarning("Request: " + url);
        OkHttpUtils.post().url(url).tag(T).build().execute(new JsonListCallBack(type) {
            @Override
            public void onResponse(BaseListModel response, int id) {
                // A non-null parsed BaseListModel goes to onSuccess(action, response) with no
                // check of its contents. Only a null parse result counts as a code error.
                if (response != null) {
                    baseViewList.onSuccess(action, response);
                } else {
                    Logger.logWarning("onRequestError");
                    // There is no server message to pass here, so the list form
                    // onCodeError(action) carries only the action code.
                    baseViewList.onCodeError(action);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                baseViewList.onError(action);
            }
        });
    }

    /**
     * post返回的数据是列表,不带返回Model
     */
    @SuppressWarnings("rawtypes")
    protected void doPostListNoModel(Type type, String url, final BaseViewList baseViewList, final int action) {
        String language = PreferenceUtils.getString("askSpName", "defaultLanguage");
        url = url + language;
        Logger.logWarning("Request: " + url);
        // JsonListNoModelCallBack yields a raw ArrayList, which is delivered through
        // onSuccess(list). That call has no action code, so the view cannot tell such replies
        // apart by action.
        OkHttpUtils.post().url(url).tag(T).build().execute(new JsonListNoModelCallBack(type) {

            @Override
            public void onResponse(ArrayList response, int id) {
                if (response != null) {
                    baseViewList.onSuccess(response);
                } else {
                    Logger.logWarning("onRequestError");
                    baseViewList.onCodeError(action);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                baseViewList.onError(action);
            }
        });
    }

    /**
     * post返回的数据是列表、带参数
     */
    protected void doPostListParams(Type type, String url, HashMap<String, Object> params, final BaseViewList baseViewList, final int action) {
        String language = PreferenceUtils.getString("askSpName", "defaultLanguage");
        url = url + language;
        // The language is sent twice: once appended to the url and once as the lang form field.
        // The put writes into the caller's map, so params keeps the lang entry after this call,
        // and a repeated call overwrites it.
        params.put("lang", PreferenceUtils.getString("askSpName", "defaultLanguage"));
        Logger.logWarning("Request: " + url + " " + params.toString());
        OkHttpUtils.post().url(url).params(params).tag(T).build().execute(new JsonListCallBack(type) {
            @Override
            public void onResponse(BaseListModel response, int id) {
                if (response != null) {
                    baseViewList.onSuccess(action, response);
                } else {
                    Logger.logWarning("onRequestError");
                    baseViewList.onCodeError(action);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                baseViewList.onError(action);
            }
        });
    }


    /**
     * post返回的数据是列表Nomodel、带参数
     */
    @SuppressWarnings("rawtypes")
    protected void doPostListNoModelParams(Type type, String url, HashMap<String, Object> params, final BaseViewList baseViewList, final int action) {
        // Raw-list counterpart of doPostListParams. Only the url gets the language here; no lang
        // field is added to params.
        String language = PreferenceUtils.getString("askSpName", "defaultLanguage");
        url = url + language;
        Logger.logWarning("Request: " + url + " " + params.toString());
        OkHttpUtils.post().url(url).params(params).tag(T).build().execute(new JsonListNoModelCallBack(type) {
            @Override
            public void onResponse(ArrayList response, int id) {
                if (response != null) {
                    baseViewList.onSuccess(response);
                } else {
                    Logger.logWarning("onRequestError");
                    baseViewList.onCodeError(action);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                baseViewList.onError(action);
            }
        });
    }

    /**
     * post返回的数据是列表、带参数
     */
    protected void doPostListNoLangParams(Type type, String url, HashMap<String, Object> params, final BaseViewList baseViewList, final int action) {
        // Like doPostListParams, but with neither the url suffix nor the lang field.
        Logger.logWarning("Request: " + url + " " + params.toString());
        OkHttpUtils.post().url(url).params(params).tag(T).build().execute(new JsonListCallBack(type) {
            @Override
            public void onResponse(BaseListModel response, int id) {
                if (response != null) {
                    baseViewList.onSuccess(action, response);
                } else {
                    Logger.logWarning("onRequestError");
                    baseViewList.onCodeError(action);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                baseViewList.onError(action);
            }
        });
    }

    /**
     * 通用的get请求
     */
    protected void doGet(Type type, String url, final BaseView baseView, final int action) {
        String language = PreferenceUtils.getString("askSpName", "defaultLanguage");
        url = url + language;
        // Tagged with the final url rather than with the view T, which every other helper in this
        // class uses as its tag.
        OkHttpUtils.get().url(url).tag(url).build().execute(new JsonCallBack(type) {
            @Override
            public void onResponse(BaseModel response, int id) {
                // Any non-null reply goes to onSuccess whatever its result. A null reply is
                // reported through onError rather than onCodeError.
                if (response != null) {
                    baseView.onSuccess(response, action);
                } else {
                    baseView.onError(action);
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
     * get请求带参数
     */
    protected void doGetParams(Type type, final String url, HashMap<String, Object> params, final BaseView baseView, final int action) {
        String language = PreferenceUtils.getString("askSpName", "defaultLanguage");
        // The url parameter is final, so the url with the language suffix is built into newUrl
        // instead.
        String newUrl = url + language;
        OkHttpUtils.get().url(newUrl).params(params).tag(T).build()
                .execute(new JsonCallBack(type) {
                    @Override
                    public void onResponse(BaseModel response, int id) {
                        // As in doGet, any non-null reply is treated as success regardless of its
                        // result value.
                        if (response != null) {
                            baseView.onSuccess(response, action);
                        } else {
                            baseView.onError(action);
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
     * get请求带参数返回列表
     */
    protected void doGetListNoLongParams(Type type, final String url, HashMap<String, Object> params, final BaseViewList baseView, final int action) {
        // Sends a fixed Cookie string written into this method rather than a value from the
        // caller, and adds no language suffix. doGetListNoLongHeaderParams is the variant that
        // takes the cookie from the caller.
        OkHttpUtils.get().
                url(url).addHeader("Cookie", "lang=en_US;token=YOUR_TOKEN;uid=YOUR_UID;wkwebview=1").params(params).tag(T).build()
                .execute(new JsonListCallBack(type) {
                    @Override
                    public void onResponse(BaseListModel response, int id) {
                        if (response != null) {
                            baseView.onSuccess(action, response);
                        } else {
                            baseView.onCodeError(action);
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
     * get请求带参数返回列表
     */
    protected void doGetListNoLongHeaderParams(Type type, final String url, HashMap<String, Object> params, String cookie,final BaseViewList baseView, final int action) {
        // The caller's cookie string becomes the whole Cookie header value. A null parse result
        // goes to onCodeError(action), and the base handler runs afterwards.
        OkHttpUtils.get().
                url(url).addHeader("Cookie", cookie).params(params).tag(T).build()
                .execute(new JsonListCallBack(type) {
                    @Override
                    public void onResponse(BaseListModel response, int id) {
                        if (response != null) {
                            baseView.onSuccess(action, response);
                        } else {
                            baseView.onCodeError(action);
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
     * get请求返回列表
     */
    protected void doGetList(Type type, String url, final BaseViewList baseViewList, final int action) {
        String language = PreferenceUtils.getString("askSpName", "defaultLanguage");
        url = url + language;
        // Unlike doPostList, the base onResponse is also called after the view has been notified.
        OkHttpUtils.get().url(url).tag(T).build().execute(new JsonListCallBack(type) {
            @Override
            public void onResponse(BaseListModel response, int id) {
                if (response != null) {
                    baseViewList.onSuccess(action, response);
                } else {
                    baseViewList.onCodeError(action);
                }
                super.onResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                baseViewList.onError(action);
            }
        });
    }

    /**
     * Stores the model in the askSpName preference file under askUserModel. BasePresenter uses the
     * same file and key, so either presenter type reads what the other saved.
     */
    public void saveUserInfo(UserModel userModel) {
        PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "askUserModel", userModel);
    }

    public UserModel getUserModel() {
        // The cast relies on the stored object being the UserModel that saveUserInfo wrote.
        return (UserModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "askUserModel");
    }

    public void saveLoginModel(LoginModel loginModel) {
        // Stored under askLoginModel in the same askSpName file; BasePresenter reads and writes
        // the same entry.
        PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "askLoginModel", loginModel);
    }

    public LoginModel getLoginModel() {
        // The cast relies on the stored object being the LoginModel that saveLoginModel wrote.
        return (LoginModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "askLoginModel");
    }
}
