/*
 * Builds request parameters for account and profile calls and hands them to the inherited
 * ApiClient senders, with results sent to the callback under the caller's request code. Calls that
 * act on the current user add uid and token from the login model and the language read from
 * PreferenceUtils. Profile edits also send these as a cookie-style header string. Email login and
 * profile save check required input first and return early with a message when it is empty.
 */
package app.profile;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.solreto.wastrans.R;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.core.model.BaseModel;

import app.common.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import contract.ProfileView;

import app.config.ApiUrls;

import app.request.ApiCallback;
import app.request.ApiClient;

public class ProfileEditPresenter extends ApiClient {
    /**
     * Set lazily in saveProfile by casting view, so the callback must implement ProfileView before
     * that call.
     */
    public ProfileView profileView;
    public ApiCallback view;

    public ProfileEditPresenter(ApiCallback apiCallback) {
        super(apiCallback);
        this.view = apiCallback;
    }

    /**
     * Posts uid, token and lang to cancellationUrl through postSimple rather than
     * requestWithLanguage.
     */
    public void loadUserProfile(int requestCode) {
        HashMap<String, String> params = new HashMap<>();
        Type type = (new TypeToken<BaseModel>() {
        }).getType();
        String lang = PreferenceUtils.getString("askSpName", "defaultLanguage");
        params.put("uid", String.valueOf(this.getLoginModel().getUid()));
        params.put("token", this.getLoginModel().getToken());
        params.put("lang", lang);
        postSimple(type, ApiUrls.cancellationUrl, params, view, requestCode);
    }

    /**
     * Sends only the given uid; no token or lang is added here.
     */
    public void loadUserById(int requestCode, String uid) {
        Type type = (new TypeToken<BaseModel>() {
        }).getType();

        HashMap<String, String> params = new HashMap<>();

        params.put("uid", uid);

        requestWithLanguage(type, ApiUrls.getUserUrl, params, view, requestCode);
    }

    /**
     * The code argument is sent under the key "password".
     */
    public void loginWithPhone(String countryCode, String phone, String code, int requestCode) {
        Type type = (new TypeToken<BaseModel<LoginModel>>() {
        }).getType();

        HashMap<String, String> params = new HashMap<>();
        params.put("countryCode", countryCode);
        params.put("phone", phone);
        params.put("password", code);

        requestWithLanguage(type, ApiUrls.registerByPhoneUrl, params, view, requestCode);
    }

    /**
     * Showing the toast casts view to Context, so the callback must be a Context or a
     * ClassCastException is thrown; the request goes out only when email and password are both
     * non-empty.
     */
    public void loginWithEmail(String countryCode, String email, String pwd, int num) {
        if (TextUtils.isEmpty(email)) {
            Toast.makeText((Context) view, view.getErrorMessage(R.string.wa_ask_enter_name),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText((Context) view, view.getErrorMessage(R.string.ask_enter_password),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        Type type = (new TypeToken<BaseModel<LoginModel>>() {
        }).getType();
        HashMap<String, String> params = new HashMap<>();
        params.put("countryCode", countryCode);
        params.put("email", email);
        params.put("password", pwd);
        requestWithLanguage(type, ApiUrls.registerByEmailUrl, params, view, num);
    }

    public void saveProfile(int num) {
        if (this.profileView == null) {
            this.profileView = (ProfileView) view;
        }
        // An empty nickname shows a message and returns, so no request is sent.
        if (TextUtils.isEmpty(this.profileView.getNickName())) {
            this.profileView.showMessage(R.string.wa_user_name_lack);
            return;
        } else if (TextUtils.isEmpty(this.profileView.getNationality())) {
            this.profileView.showMessage(R.string.wa_user_nationality_must_select);
        }

        String lang = PreferenceUtils.getString("askSpName", "defaultLanguage");
        Type type = (new TypeToken<BaseModel>() {
        }).getType();
        HashMap<String, String> params = new HashMap<>();
        // Each optional field is added only when non-empty, so blank fields are left out rather
        // than sent empty.
        params.put("uid", "" + this.getLoginModel().getUid());
        params.put("token", this.getLoginModel().getToken());
        if (!TextUtils.isEmpty(profileView.getNickName())) {
            // Strip characters outside the basic multilingual plane (e.g. emoji).
            params.put("username", profileView.getNickName().replaceAll("[\\x{10000}-\\x{10ffff}\ud800-\udfff]", ""));
        }
        if (!TextUtils.isEmpty(profileView.getAvatarUrl())) {
            params.put("avatar", profileView.getAvatarUrl());
        }
        if (!TextUtils.isEmpty(profileView.getCompany())) {
            params.put("companyName", profileView.getCompany());
        }
        if (!TextUtils.isEmpty(this.profileView.getPost())) {
            params.put("jobTitle", this.profileView.getPost());
        }
        if (!TextUtils.isEmpty(this.profileView.getSignature())) {
            params.put("selfIntro", this.profileView.getSignature());
        }
        if (!TextUtils.isEmpty(this.profileView.getNationality())) {
            params.put("nationality", this.profileView.getNationality());
        }
        if (!TextUtils.isEmpty(this.profileView.getLocation())) {
            params.put("location", this.profileView.getLocation());
        }
        if (!TextUtils.isEmpty(this.profileView.getSelfPhotos())) {
            // The literal "All deleted" clears photos by sending an empty value; any other string
            // loses its last character, so "a,b," is sent as "a,b" and a one-character string is
            // sent empty.
            if ("All deleted".equals(this.profileView.getSelfPhotos())) {
                params.put("selfPhotos", "");
            } else {
                // Drop the trailing separator.
                params.put("selfPhotos", this.profileView.getSelfPhotos().substring(0, this.profileView.getSelfPhotos().length() - 1));
            }
        }
        if (!TextUtils.isEmpty(this.profileView.getEmail())) {
            params.put("email", this.profileView.getEmail());
        }
        if (!TextUtils.isEmpty(this.profileView.getLanguage())) {
            params.put("language", this.profileView.getLanguage());
        }

        params.put("lang", lang);
        if (!TextUtils.isEmpty(this.profileView.getSex())) {
            params.put("sex", this.profileView.getSex());
        }
        // Produces, for example, lang=en;token=abc;uid=7;wkwebview=1, passed to postWithHeader
        // with the parameters.
        String cookies = "lang=" + lang + ";" +
                "token=" + getLoginModel().getToken() + ";" +
                "uid=" + getLoginModel().getUid() + ";wkwebview=1";
        postWithHeader(type, ApiUrls.editSelfInfoUrl, params, cookies, profileView, num);
    }

    /**
     * Writes uid, token and lang into the caller's map, replacing any values under those keys, so
     * the map stays changed after the call.
     */
    public void submitProfileFields(int num, HashMap<String, String> hashMap) {
        String lang = PreferenceUtils.getString("askSpName", "defaultLanguage");
        Type type = (new TypeToken<BaseModel>() {
        }).getType();
        hashMap.put("uid", "" + this.getLoginModel().getUid());
        hashMap.put("token", this.getLoginModel().getToken());
        hashMap.put("lang", lang);
        String cookies = "lang=" + lang + ";" +
                "token=" + getLoginModel().getToken() + ";" +
                "uid=" + getLoginModel().getUid() + ";wkwebview=1";

        postWithHeader(type, ApiUrls.editSelfInfoUrl, hashMap, cookies, view, num);
    }
}
