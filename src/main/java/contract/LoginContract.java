package contract;

import com.solreto.wastrans.bean.LoginModel;

/** The login requests a sign-in screen makes (LoginRequest). */
public interface LoginContract {

    void login(int code);

    void saveLoginModel(LoginModel loginModel);
}
