/*
 * Supplies the login name and password, and receives the loginImFailed and jumpToHome callbacks.
 */
package com.solreto.wastrans.login.view;

import com.solreto.wastrans.core.BaseView;

public interface LoginView extends BaseView {
    String getLoginUserName();

    String getPassword();

    void loginImFailed();

    void jumpToHome();
}
