package contract;

import app.request.ApiCallback;

/**
 * A sign-in screen as LoginRequest sees it (also imported as app.view, mvp, view and ui
 * LoginView). Ac_Login names its account getUsername, the other screens getAccount: each screen
 * overrides one of the two.
 */
public interface LoginView extends ApiCallback {

    String getPassword();

    default String getUsername() {
        return getAccount();
    }

    default String getAccount() {
        return getUsername();
    }

    default void onLoginSuccess() {
    }

    default void navigateToDeviceSelect() {
    }

    default void onLogoutSuccess() {
    }

    void dismissDialogs();
}
