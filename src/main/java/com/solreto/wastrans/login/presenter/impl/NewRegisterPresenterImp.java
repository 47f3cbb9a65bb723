/*
 * Registers accounts and resets passwords from values the caller passes in, posting each request
 * through BasePresenter and returning the result to the view under requestCode. Phone and email
 * registration share the BaseModel<LoginModel> reply type, while email code requests and the email
 * password reset expect a bare BaseModel. Both password resets add a sign value made by Signer
 * from a fixed field-name prefix followed by the stored language and the field values. Phone
 * verification codes come from SMSSDK, which answers through the handler instead of the view.
 */
package com.solreto.wastrans.login.presenter.impl;

import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.reflect.TypeToken;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.constant.UrlCentre;
import com.solreto.wastrans.core.BasePresenter;
import com.solreto.wastrans.core.BaseView;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.login.model.EmailStatusSwitch;
import com.solreto.wastrans.login.model.EmailVerifyJosn;
import com.solreto.wastrans.login.presenter.INewRegisterPresenter;
import app.common.Signer;
import app.common.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

public class NewRegisterPresenterImp extends BasePresenter implements INewRegisterPresenter {
    private BaseView baseView;

    public NewRegisterPresenterImp(BaseView baseView) {
        super(baseView);
        this.baseView = baseView;
    }

    @Override
    public void register(int requestCode, String countryCode, String phone, String password) {
        Type type = new TypeToken<BaseModel<LoginModel>>(){}.getType();
        HashMap<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("countryCode",countryCode);
        paramsMap.put("phone",phone);
        paramsMap.put("password",password);
        doPostParams(type,UrlCentre.REGISTER,paramsMap,baseView,requestCode);
    }

    @Override
    public void registerByEmail(String countryCode, int requestCode, String email, String password) {
        Type type = new TypeToken<BaseModel<LoginModel>>(){}.getType();
        HashMap<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("countryCode",countryCode);
        paramsMap.put("email",email);
        paramsMap.put("password",password);
        doPostParams(type,UrlCentre.REGISTER_BY_EMAIL,paramsMap,baseView,requestCode);
    }

    @Override
    public void getVerCode(String countryCode, String phoneNum, OnSendMessageHandler handler) {
        // trim drops spaces around the number; a null phoneNum throws NullPointerException here.
        SMSSDK.getVerificationCode(countryCode,phoneNum.trim(),handler);
    }


    @Override
    public void updatePassword(String countryCode, int requestCode, String phone, String password) {
        Type type = new TypeToken<BaseModel<LoginModel>>(){}.getType();
        HashMap<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("countryCode",countryCode);
        paramsMap.put("phone",phone);
        // The password goes out under pwd here, unlike the password key used by register.
        paramsMap.put("pwd",password);
        // Fields are appended in the order the prefix names them, with no separators; for example
        // language zh_CN, code 86, phone 123 and password abc give
        // langcountryCodephonepwdzh_CN86123abc before signing.
        String sign = Signer.sign("langcountryCodephonepwd"+ PreferenceUtils.getString("askSpName","defaultLanguage")+countryCode+phone+password);
        paramsMap.put("sign",sign);
        doPostParams(type,UrlCentre.FIND_PWD,paramsMap,baseView,requestCode);
    }

    @Override
    public void getEmailCode(int requestCode, String email, String type) {
        Type type1 = new TypeToken<BaseModel>(){}.getType();
        HashMap<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("email",email);
        paramsMap.put("type",type);
        // The language value is put into the params directly for this call.
        paramsMap.put("lang", PreferenceUtils.getString("askSpName","defaultLanguage"));
        doPostParamsNoLang(type1,UrlCentre.GET_EMAIL_CODE,paramsMap,baseView,requestCode);
    }

    @Override
    public void verifyEmailCode(int requestCode, String email, String code) {
        Type type1 = new TypeToken<BaseModel<EmailVerifyJosn>>(){}.getType();
        HashMap<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("email",email);
        paramsMap.put("code",code);
        doPostParamsNoLang(type1,UrlCentre.VERIFY_EMAIL_CODE,paramsMap,baseView,requestCode);
    }

    @Override
    public void updateEmailPassword(int requestCode, String email, String pwd) {
        Type type1 = new TypeToken<BaseModel>(){}.getType();
        HashMap<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("email",email);
        paramsMap.put("pwd",pwd);
        // Same scheme as updatePassword: prefix langEmailPwd, then language, email and pwd, joined
        // with no separators.
        String sign = Signer.sign("langEmailPwd"+ PreferenceUtils.getString("askSpName","defaultLanguage")+email+pwd);
        paramsMap.put("sign",sign);
        doPostParams(type1,UrlCentre.FIND_EMAIL_PWD,paramsMap,baseView,requestCode);
    }

    @Override
    public void getEmailVerifyOnOff(int requestCode) {
        Type type1 = new TypeToken<BaseModel<EmailStatusSwitch>>(){}.getType();
        HashMap<String,Object> paramsMap = new HashMap<>();
        // Sent with an empty parameter map.
        doPostParamsNoLang(type1,UrlCentre.EMAIL_VERIFY_ONOFF,paramsMap,baseView,requestCode);
    }
}
