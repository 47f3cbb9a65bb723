/*
 * Drives login for a LoginView. Password login reads the credentials from the view and posts them,
 * and weixin login posts the profile fields the caller supplies. Both expect a BaseModel wrapping
 * a LoginModel and report under requestCode through doPostParams. The two IM steps take a token
 * but only move the view to the home screen.
 */
package com.solreto.wastrans.login.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.constant.UrlCentre;
import com.solreto.wastrans.core.BasePresenter;
import com.solreto.wastrans.core.BaseView;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.login.presenter.ILoginPresenter;
import com.solreto.wastrans.login.view.LoginView;

import java.lang.reflect.Type;
import java.util.HashMap;

public class LoginPresenterImp extends BasePresenter implements ILoginPresenter {
    private LoginView loginView;

    public LoginPresenterImp(BaseView baseView) {
        super(baseView);
        // The cast requires the view to be a LoginView, or construction throws ClassCastException.
        this.loginView = (LoginView) baseView;
    }


    @Override
    public void login(int requestCode) {
        /*
        * 密码登陆
        * */
        loginView.showProgress();
        String loginUserName = loginView.getLoginUserName();
        String password = loginView.getPassword();
        Type type = new TypeToken<BaseModel<LoginModel>>(){}.getType();
        HashMap<String,Object> paramsMap = new HashMap<>();
        // The user name goes to the server under the key uid.
        paramsMap.put("uid",loginUserName);
        paramsMap.put("password",password);
        doPostParams(type, UrlCentre.LOGIN,paramsMap,loginView,requestCode);
    }

    @Override
    public void loginIm(String imToken) {
        // imToken is not used; the call only switches screens.
        loginView.jumpToHome();
    }

    @Override
    public void thirdLoginIm(String imToken) {
        loginView.jumpToHome();
    }

    @Override
    public void weixinLogin(int requestCode,String openid, String nickname, String headimgurl, String sex, String terminalId) {
        Type type = new TypeToken<BaseModel<LoginModel>>(){}.getType();
        HashMap<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("openid",openid);
        paramsMap.put("nickname",nickname);
        paramsMap.put("headimgurl",headimgurl);
        paramsMap.put("sex",sex);
        paramsMap.put("terminalId",terminalId);
        doPostParams(type, UrlCentre.REGISTER_BY_WEIXIN,paramsMap,loginView,requestCode);
    }

}
