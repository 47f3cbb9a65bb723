/*
 * Builds form maps for the email-code, email-registration, phone-login and email-switch endpoints
 * and passes each to ApiClient's postSimple or requestWithLanguage along with the caller's request
 * code and the ApiCallback. Each method creates a Gson TypeToken that names the BaseModel shape to
 * read the reply into. The two account calls add a "sign" field, made by joining a fixed prefix
 * with the field values and passing the result through Signer.sign. The other three calls send no
 * sign.
 */
package app.api;

import com.google.gson.reflect.TypeToken;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.login.model.EmailStatusSwitch;
import com.solreto.wastrans.login.model.EmailVerifyJosn;

import app.common.PreferenceUtils;
import app.common.Signer;

import app.config.ApiUrls;

import app.request.ApiCallback;
import app.request.ApiClient;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class EmailRequest extends ApiClient {
    /**
     * Holds the same callback given to super, so each call can pass it back as the listener.
     */
    public ApiCallback view;
    public EmailRequest(ApiCallback view) {
        super(view);
        this.view = view;
    }

    /**
     * code is only passed to postSimple together with view; it is not put into the form map.
     */
    public void sendEmailCode(int code, String email,String type) {
        // A raw BaseModel is used, so no typed data payload is declared for this reply.
        final Type type2 = new TypeToken<BaseModel>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("type", type);
        map.put("lang", PreferenceUtils.getString("askSpName", "defaultLanguage"));
        postSimple(type2, ApiUrls.getEmailCodeUrl, map, view, code);
    }

    public void verifyEmailCode(int code, String email,String emailCode) {
        // Only the email and the user-entered code are sent, with no lang or sign; reply data is
        // parsed as EmailVerifyJosn.
        final Type type3 = new TypeToken<BaseModel<EmailVerifyJosn>>() {}.getType();
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("code", emailCode);
        postSimple(type3, ApiUrls.verifyCodeUrl, map, view, code);
    }

    public void registerEmail(int code, String email,String password) {
        final Type type3 = new TypeToken<BaseModel>() {}.getType();
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("pwd", password);
        // The language is read only to build the sign; unlike sendEmailCode, it is not put into
        // the map as its own field.
        String language = PreferenceUtils.getString("askSpName", "defaultLanguage");
        //参数sign：langEmailPwd + 语言 + 邮箱 + 密码
        StringBuffer bf = new StringBuffer();
        bf.append("langEmailPwd")
                .append(language)
                .append(email)
                .append(password);
        map.put("sign", Signer.sign(bf.toString()));
        requestWithLanguage(type3, ApiUrls.updateEmailPasswordUrl, map, view, code);
    }

    /**
     * The parameter order differs from the other methods: countryCode comes before the request
     * code.
     */
    public void loginByPhone(String countryCode, int code, String phone,String password) {
        final Type type3 = new TypeToken<BaseModel<LoginModel>>() {}.getType();
        Map<String, String> map = new HashMap<>();
        map.put("countryCode", countryCode);
        map.put("phone", phone);
        map.put("pwd", password);
        String language = PreferenceUtils.getString("askSpName", "defaultLanguage");
        //参数sign：字段名 + 语言 + 国家码 + 手机号 + 密码
        StringBuffer bf = new StringBuffer();
        // Example: language "en_US", country code "1", phone "123" and password "pw" give
        // "langcountryCodephonepwden_US1123pw" before signing.
        bf.append("lang")
                .append("countryCode")
                .append("phone")
                .append("pwd")
                .append(language)
                .append(countryCode)
                .append(phone)
                .append(password);
        map.put("sign", Signer.sign(bf.toString()));
        // Sent to updatePwdUrl, and the reply is parsed as LoginModel.
        requestWithLanguage(type3, ApiUrls.updatePwdUrl, map, view, code);
    }

    public void getEmailStatus(int code) {

        final Type type3 = new TypeToken<BaseModel<EmailStatusSwitch>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        // The map is empty, so no parameters go with this request; the reply data is parsed as
        // EmailStatusSwitch.
        postSimple(type3, ApiUrls.emailVerifyOnOffUrl, map, view, code);
    }
}
