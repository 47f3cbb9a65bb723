/*
 * Declares user account calls (saving the profile, checking a uid, registering by email or phone),
 * each tagged with a request code, plus access to the login model.
 */
package com.solreto.wastrans.login.user.presenter;

import com.solreto.wastrans.bean.LoginModel;

public interface IUserPresenter {

    void updateUserInfo(int requestCode);


    void checkUserIsRegister(int requestCode, String uid);

    void registerByEmail(String countryCode, String email, String password, int requestCode);

    void register(String countryCode, String phone, String password, int requestCode);

    LoginModel getLoginModel();

}
