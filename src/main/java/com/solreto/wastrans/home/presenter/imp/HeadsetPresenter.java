/*
 * Builds request parameters for the feedback and update-check calls and passes them, with the
 * expected response Type, to BasePresenter's doPostParamsNoLang and doGetParamsNoLang helpers.
 * Each map carries the stored login token and uid plus the saved language. The BaseView and the
 * caller's requestCode are handed along so the caller can tell which request a result belongs to.
 */
package com.solreto.wastrans.home.presenter.imp;

import com.google.gson.reflect.TypeToken;
import com.solreto.wastrans.bean.AppUpdateMode;
import com.solreto.wastrans.constant.UrlCentre;
import com.solreto.wastrans.core.BasePresenter;
import com.solreto.wastrans.core.BaseView;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.home.presenter.IHeadsetPresenter;
import app.common.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

public class HeadsetPresenter extends BasePresenter implements IHeadsetPresenter {
    private final BaseView baseView;

    public HeadsetPresenter(BaseView baseView) {
        super(baseView);
        this.baseView = baseView;
    }

    @Override
    public void userFeedback(int requestCode, String feedbackCon, String feedbackType, String mobile) {
        // The language comes from the same askSpName/defaultLanguage preference that VolleyRequest
        // reads, and goes into params under "lang".
        String lang = PreferenceUtils.getString("askSpName", "defaultLanguage");
        // An anonymous TypeToken subclass keeps the generic type for Gson: a raw BaseModel here,
        // BaseModel<AppUpdateMode> for the update check.
        Type groupType = new TypeToken<BaseModel>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", getLoginModel().getToken());
        params.put("uid", getLoginModel().getUid());
        params.put("lang", lang);
        params.put("feedbackCon", feedbackCon);
        params.put("feedbackType", feedbackType);
        params.put("mobile", mobile);
        doPostParamsNoLang(groupType, UrlCentre.URL_USER_FEEDBACK, params, baseView, requestCode);
    }

    @Override
    public void checkAppUpdate(int requestCode, long versionCode) {
        String lang = PreferenceUtils.getString("askSpName", "defaultLanguage");
        Type groupType = new TypeToken<BaseModel<AppUpdateMode>>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        // versionCode is sent as a string, and appType is always "1".
        params.put("versionCode", String.valueOf(versionCode));
        params.put("token", getLoginModel().getToken());
        params.put("uid", getLoginModel().getUid());
        params.put("lang", lang);
        params.put("appType", "1");
        doGetParamsNoLang(groupType, UrlCentre.checkLastedVersion, params, baseView, requestCode);
    }

}
