/*
 * Validates profile fields read from the view and sends them to the save-user-info URL, signing
 * the request with a cookie built from the stored login uid, token and language value. It also
 * sends registration by email or by phone, and a lookup of a single user by uid. All requests go
 * through the base presenter's post helpers, which return results to a view along with the
 * caller's request code. The constructor's view must also be a Context, for toasts, and a
 * RegisterNextView for the form-driven profile update.
 */
package com.solreto.wastrans.login.user.presenter.presenterImp;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.solreto.wastrans.R;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.constant.UrlCentre;
import com.solreto.wastrans.core.BasePresenter;
import com.solreto.wastrans.core.BaseView;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.login.user.presenter.IUserPresenter;
import com.solreto.wastrans.login.user.view.IUserCentreView;
import com.solreto.wastrans.login.view.RegisterNextView;
import app.common.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

public class UserPresenterImp extends BasePresenter implements IUserPresenter {
    /**
     * Held apart from the superclass so it can be cast to RegisterNextView or Context when needed.
     */
    private BaseView baseView;
    private IUserCentreView iUserCentreView;
    /**
     * 当前更改信息
     */
    private RegisterNextView registerNextView;
    public UserPresenterImp(BaseView baseView) {
        super(baseView);
        this.baseView = baseView;
    }

    @Override
    public void updateUserInfo(int requestCode) {
        // Cast once, on first use, and then reused; a view that is not a RegisterNextView fails
        // here with a ClassCastException.
        if (registerNextView == null) {
            registerNextView = (RegisterNextView) baseView;
        }
        // the error is shown and no request is sent
        if (TextUtils.isEmpty(registerNextView.getUserName())){
            // Only username and nationality are required, and username is checked first, so its
            // error is the one shown when both are empty.
            registerNextView.showInfoError(R.string.inputUsername);
            return;
        } else if (TextUtils.isEmpty(registerNextView.getNationality())){
            registerNextView.showInfoError(R.string.nationality);
            return;
        }
        // The same stored language value goes into both the lang parameter and the cookie.
        String lang = PreferenceUtils.getString("askSpName", "defaultLanguage");
        Type type = new TypeToken<BaseModel>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        // Appending "" turns whatever getUid returns into a string parameter.
        params.put("uid", getLoginModel().getUid() + "");
        params.put("token", getLoginModel().getToken());
        if (!TextUtils.isEmpty(registerNextView.getUserName()))
            params.put("username", registerNextView.getUserName().replaceAll("[\\x{10000}-\\x{10ffff}\ud800-\udfff]", ""));
        // Optional fields are added only when non-empty, so blank fields are left out of the map
        // entirely.
        if (!TextUtils.isEmpty(registerNextView.getAvatar()))
            params.put("avatar", registerNextView.getAvatar());
        if (!TextUtils.isEmpty(registerNextView.getCompany()))
            params.put("companyName", registerNextView.getCompany());
        if (!TextUtils.isEmpty(registerNextView.getPost()))
            params.put("jobTitle", registerNextView.getPost());
        if (!TextUtils.isEmpty(registerNextView.getIntro()))
            params.put("selfIntro", registerNextView.getIntro());
        if (!TextUtils.isEmpty(registerNextView.getNationality()))
            params.put("nationality", registerNextView.getNationality());
        if (!TextUtils.isEmpty(registerNextView.getLocation())){
            params.put("location",registerNextView.getLocation());
        }
        if (!TextUtils.isEmpty(registerNextView.getSelfPhotos())){
            //去掉最后一个逗号
            if("All deleted".equals(registerNextView.getSelfPhotos())){
                params.put("selfPhotos","");
            }else{
                params.put("selfPhotos", registerNextView.getSelfPhotos().substring(0, registerNextView.getSelfPhotos().length() - 1));
            }
       }
        if (!TextUtils.isEmpty(registerNextView.getEmail())){
            params.put("email",registerNextView.getEmail());
        }
        if (!TextUtils.isEmpty(registerNextView.getLong())){
            // The value from getLong is sent under the key "language".
            params.put("language",registerNextView.getLong());
        }
        params.put("lang", lang);
        if (!TextUtils.isEmpty(registerNextView.getSex())){
            params.put("sex", registerNextView.getSex());
        }
        // With lang "en", token "abc" and uid 42 the header is
        // "lang=en;token=abc;uid=42;wkwebview=1".
        String cookie = "lang=" + lang +
                ";token=" + getLoginModel().getToken() +
                ";uid=" + getLoginModel().getUid()
                + ";wkwebview=1";
        // The reply goes to the registration view, not the generic base view.
        doPostNoLongHeaderParams(type, UrlCentre.SAVE_USERINFO, params, cookie, registerNextView, requestCode);
    }
    @Override
    public void checkUserIsRegister(int requestCode, String hxuid) {
        // The uid is sent as given, with no empty check, and the reply goes to the base view.
        Type type = new TypeToken<BaseModel>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", hxuid);
        doPostParams(type, UrlCentre.SINGLEGETUSERINFO, params, baseView, requestCode);
    }


    @Override
    public void registerByEmail(String countryCode, String email, String password, int requestCode) {
        // Email is checked before password, and only the first missing one is reported; the toast
        // casts the view to Context.
        if (TextUtils.isEmpty(email)) {
            Toast.makeText((Context) baseView, baseView.getResString(R.string.inputEmail), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText((Context) baseView, baseView.getResString(R.string.inputPassword), Toast.LENGTH_SHORT).show();
            return;
        }
        // The typed token parses the reply's payload as a LoginModel.
        Type type = new TypeToken<BaseModel<LoginModel>>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        params.put("countryCode", countryCode);
        params.put("email", email);
        params.put("password", password);
        doPostParams(type, UrlCentre.REGISTER_BY_EMAIL, params, baseView, requestCode);
    }

    @Override
    public void register(String countryCode, String phone, String password, int requestCode) {
        // Unlike the email path, phone and password are not checked locally before sending.
        Type type = new TypeToken<BaseModel<LoginModel>>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        params.put("countryCode", countryCode);
        params.put("phone", phone);
        params.put("password", password);
        doPostParams(type, UrlCentre.REGISTER, params, baseView, requestCode);
    }

    /**
     * Takes a map the caller has already built and adds uid, token and lang to it, replacing any
     * values under those keys; nothing is validated, and the reply goes to the base view.
     */
    public void updateUserInfo(int requestCode,HashMap<String,Object> params){
        String lang = PreferenceUtils.getString("askSpName", "defaultLanguage");
        Type type = new TypeToken<BaseModel>() {
        }.getType();
        params.put("uid", getLoginModel().getUid() + "");
        params.put("token", getLoginModel().getToken());
        params.put("lang", lang);
        String cookie = "lang=" + lang +
                ";token=" + getLoginModel().getToken() +
                ";uid=" + getLoginModel().getUid()
                + ";wkwebview=1";
        doPostNoLongHeaderParams(type, UrlCentre.SAVE_USERINFO, params, cookie, baseView, requestCode);
    }
}
