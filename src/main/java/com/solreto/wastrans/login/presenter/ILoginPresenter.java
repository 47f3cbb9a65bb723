/*
 * Presenter contract for password login, the two IM login steps, weixin login, and saving or
 * reading the LoginModel.
 */
package com.solreto.wastrans.login.presenter;

import com.solreto.wastrans.bean.LoginModel;

public interface ILoginPresenter {
    public void login(int requestCode);
    public void loginIm(String imToken);
    public void thirdLoginIm(String imToken);
    void saveLoginModel(LoginModel loginModel);
    LoginModel getLoginModel();
    void weixinLogin(int requestCode,String openId, String nickname, String headImgUrl, String sex, String terminalId);
}
