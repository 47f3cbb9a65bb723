/*
 * Presenter contract for registration and password recovery in which the caller passes phone,
 * email and password values directly. Methods taking requestCode report their result under that
 * code. getVerCode reports through the given SMS handler instead.
 */
package com.solreto.wastrans.login.presenter;

import cn.smssdk.OnSendMessageHandler;

import com.solreto.wastrans.bean.LoginModel;

public interface INewRegisterPresenter {

    void register(int requestCode, String countryCode, String phone, String password);

    void registerByEmail(String countryCode, int requestCode, String email, String password);

    void getVerCode(String countryCode, String phoneNum, OnSendMessageHandler handler);

    void updatePassword(String countryCode, int requestCode, String phoneNum, String password);

    void getEmailCode(int requestCode, String email, String type);//邮箱验证码

    void verifyEmailCode(int requestCode, String email, String code);

    void updateEmailPassword(int requestCode, String email, String pwd);

    void saveLoginModel(LoginModel loginModel);

    void getEmailVerifyOnOff(int requestCode);//获取邮箱验证开关
}
