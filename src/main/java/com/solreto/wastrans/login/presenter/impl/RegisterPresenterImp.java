/*
 * Register-flow presenter that reads phone, email and password from a RegisterView instead of
 * taking them as arguments. register, registerByEmail and updatePassword check the needed fields
 * first. On the first empty field they show a localized toast and return without sending a
 * request. Otherwise they build the same parameter maps and signature as NewRegisterPresenterImp
 * and post through doPostParams. Email codes are requested with the stored language added to the
 * params, and phone codes go through SMSSDK to the handler.
 */
package com.solreto.wastrans.login.presenter.impl;

import android.text.TextUtils;

import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.reflect.TypeToken;
import com.solreto.wastrans.R;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.constant.UrlCentre;
import com.solreto.wastrans.core.BasePresenter;
import com.solreto.wastrans.core.BaseView;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.login.presenter.IRegisterPresenter;
import com.solreto.wastrans.login.view.RegisterView;
import app.common.Signer;
import app.common.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

public abstract class RegisterPresenterImp extends BasePresenter implements IRegisterPresenter {
    private RegisterView registerView;

    public RegisterPresenterImp(BaseView baseView) {
        super(baseView);
        // The cast requires a RegisterView; any other view throws ClassCastException.
        registerView = (RegisterView) baseView;
    }

    @Override
    public void next() {
        /*
        * 下一步
        * */
        registerView.jumpToRegisterNext();
    }

    @Override
    public void register(String countryCode, int requestCode) {
        // isEmpty treats null and "" alike, so either one stops the call; phone is checked before
        // password, so with both empty only the phone message shows.
        if(TextUtils.isEmpty(registerView.getPhone())){
            registerView.showToast(registerView.getResString(R.string.inputPhoneNum));
            return;
        }else if(TextUtils.isEmpty(registerView.getPassword())){
            registerView.showToast(registerView.getResString(R.string.inputPassword));
            return;
        }
        Type type = new TypeToken<BaseModel<LoginModel>>(){}.getType();
        HashMap<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("countryCode",countryCode);
        // The view getters are called again here, so the values sent are the ones read after the
        // check.
        paramsMap.put("phone",registerView.getPhone());
        paramsMap.put("password",registerView.getPassword());
        doPostParams(type,UrlCentre.REGISTER,paramsMap,registerView,requestCode);
    }

    @Override
    public void registerByEmail(String countryCode, int requestCode) {
        // Email is checked first, then password.
        if(TextUtils.isEmpty(registerView.getEmail())){
            registerView.showToast(registerView.getResString(R.string.inputEmail));
            return;
        }else if(TextUtils.isEmpty(registerView.getPassword())){
            registerView.showToast(registerView.getResString(R.string.inputPassword));
            return;
        }
        Type type = new TypeToken<BaseModel<LoginModel>>(){}.getType();
        HashMap<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("countryCode",countryCode);
        paramsMap.put("email",registerView.getEmail());
        paramsMap.put("password",registerView.getPassword());
        doPostParams(type,UrlCentre.REGISTER_BY_EMAIL,paramsMap,registerView,requestCode);
    }

    @Override
    public void getVerCode(String countryCode, String phoneNum, OnSendMessageHandler handler) {
        // Spaces around the number are trimmed before SMSSDK receives it.
        SMSSDK.getVerificationCode(countryCode,phoneNum.trim(),handler);
    }


    @Override
    public void updatePassword(String countryCode, int requestCode) {
        if(TextUtils.isEmpty(registerView.getPhone())){
            registerView.showToast(registerView.getResString(R.string.inputPhoneNum));
            return;
        }else if(TextUtils.isEmpty(registerView.getPassword())){
            registerView.showToast(registerView.getResString(R.string.inputPassword));
            return;
        }
        Type type = new TypeToken<BaseModel<LoginModel>>(){}.getType();
        HashMap<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("countryCode",countryCode);
        paramsMap.put("phone",registerView.getPhone());
        paramsMap.put("pwd",registerView.getPassword());
        // Sign text is the fixed prefix, the stored language, countryCode, phone and password,
        // joined in that order with no separators.
        String sign = Signer.sign("langcountryCodephonepwd"+ PreferenceUtils.getString("askSpName","defaultLanguage")+countryCode+registerView.getPhone()+registerView.getPassword());
        paramsMap.put("sign",sign);
        doPostParams(type,UrlCentre.FIND_PWD,paramsMap,registerView,requestCode);
    }

    @Override
    public void getEmailCode(int requestCode, String email,String type) {
        Type type1 = new TypeToken<BaseModel>(){}.getType();
        HashMap<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("email",email);
        paramsMap.put("type",type);
        // lang carries the value PreferenceUtils returns for these arguments.
        paramsMap.put("lang", PreferenceUtils.getString("askSpName","defaultLanguage"));
        doPostParamsNoLang(type1,UrlCentre.GET_EMAIL_CODE,paramsMap,registerView,requestCode);
    }
}
