/*
 * Reads the username and password from a LoginView, sends them to the login endpoint, and notifies
 * the same view on logout. The constructor casts the ApiCallback to LoginView, so a callback that
 * does not implement LoginView fails with ClassCastException.
 */
package app.api;

import com.google.gson.reflect.TypeToken;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.core.model.BaseModel;

import app.config.ApiUrls;

import app.request.ApiCallback;
import app.request.ApiClient;

import contract.LoginContract;
import contract.LoginView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends ApiClient implements LoginContract {
    public LoginView view;
    public LoginRequest(ApiCallback view) {
        super(view);
        this.view = (LoginView) view;
    }

    /**
     * message is ignored; dialogs are dismissed before the logout-success hook runs.
     */
    public void onLogout(String message) {
        view.dismissDialogs();
        view.onLogoutSuccess();
    }

    @Override
    public void login(int code) {
        // The account is sent as uid; the screen refuses empty fields before calling this.
        String account = view.getUsername();
        String password = view.getPassword();
        Type type = new TypeToken<BaseModel<LoginModel>>() {}.getType();
        Map<String, String> map = new HashMap<>();
        // The password goes under the key "password"; no sign is added here, unlike the account
        // calls in EmailRequest.
        map.put("uid", account);
        map.put("password", password);
        requestWithLanguage(type, ApiUrls.loginUrl, map, view, code);
    }
}
