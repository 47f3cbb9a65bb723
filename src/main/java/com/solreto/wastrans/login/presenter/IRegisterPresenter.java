/*
 * Presenter contract for a register flow in which register, registerByEmail and updatePassword
 * take no form values, so an implementation must fetch them itself. next advances the flow.
 */
package com.solreto.wastrans.login.presenter;

import cn.smssdk.OnSendMessageHandler;

import com.solreto.wastrans.bean.LoginModel;

public interface IRegisterPresenter {
    void next();

    void register(String countryCode, int requestCode);

    void registerByEmail(String countryCode, int requestCode);

    void getVerCode(String countryCode, String phoneNum, OnSendMessageHandler handler);

    void updatePassword(String countryCode, int requestCode);

    void getEmailCode(int requestCode,String email,String type);

    void saveLoginModel(LoginModel loginModel);
}
