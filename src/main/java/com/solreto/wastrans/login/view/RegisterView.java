/*
 * Supplies the registration inputs, including the verification code and the repeated password, and
 * moves to the next step.
 */
package com.solreto.wastrans.login.view;

import com.solreto.wastrans.core.BaseView;

public interface RegisterView extends BaseView {

    String getEmail();

    String getPhone();

    String getVerCode();

    String getPassword();

    String getPasswordAgain();

    void jumpToRegisterNext();

}
