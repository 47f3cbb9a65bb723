/*
 * Supplies language lists to a ListCallback in two ways. loadLanguages parses the embedded
 * defaultLanguageJson with Gson and reports the result at once through onListSuccess.
 * loadInstructionLangs posts the user's token, uid and stored language to the
 * instructions-languages endpoint through postRequest. One callback object is kept in two fields,
 * typed as ListCallback and ApiCallback, so the local path can call onListSuccess and the network
 * path can hand over an ApiCallback. The token and uid come from getLoginModel(), so the second
 * call needs a login model to be present.
 */
package app.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solreto.wastrans.core.model.BaseListModel;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.login.model.InstructionMode;
import com.solreto.wastrans.login.user.model.LanguageModel;

import app.common.PreferenceUtils;

import app.config.ApiUrls;

import app.request.ApiCallback;
import app.request.ApiRequest;
import app.request.ListCallback;

import presenter.LangPresenter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class LanguageRequest extends ApiRequest implements LangPresenter {
    /**
     * Used for onListSuccess in loadLanguages.
     */
    public ListCallback view;
    /**
     * The same object as view, typed as ApiCallback for postRequest.
     */
    public ApiCallback callback4;

    public LanguageRequest(ListCallback callback) {
        super(callback);
        view = callback;
        callback4 = callback;
    }

    @Override
    public void loadLanguages(int code) {
        // The TypeToken carries the full generic type, so Gson builds LanguageModel objects for
        // the list entries rather than generic maps.
        Type type = new TypeToken<BaseListModel<LanguageModel>>() {
        }.getType();
        // Список языков берётся из встроенного JSON, без запроса к серверу
        BaseListModel<LanguageModel> ulm = new Gson().fromJson(defaultLanguageJson, type);
        // The callback runs on the calling thread before loadLanguages returns.
        view.onListSuccess(code,ulm);
    }

    @Override
    public void loadInstructionLangs(int code) {
        String lang = PreferenceUtils.getString("askSpName", "defaultLanguage");
        Type type = new TypeToken<BaseModel<InstructionMode>> (){}.getType();
        Map<String,String> params = new HashMap<>();
        // If getLoginModel() returns null, this throws NullPointerException before any request is
        // sent.
        params.put("token",getLoginModel().getToken());
        // getLoginModel() is called a second time here, and the uid is turned into a string by
        // joining it with "".
        params.put("uid",getLoginModel().getUid() + "");
        params.put("lang",lang);
        // callback4 is passed, which is the ApiCallback-typed reference to the same callback.
        postRequest(type, ApiUrls.instructionsLangsUrl,params,callback4,code);
    }

    /**
     * Parsed again on every loadLanguages call. It holds 12 entries, each with a code and a lang
     * value, under "data", with "message" and "result" beside it. Because it is a public instance
     * field, changing it affects only this instance's list.
     */
    public String defaultLanguageJson = "{\n" +
            "    \"data\": [\n" +
            "        {\n" +
            "            \"code\": \"zh_CN\",\n" +
            "            \"lang\": \"中文\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"code\": \"zh_TW\",\n" +
            "            \"lang\": \"繁体中文\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"code\": \"en_US\",\n" +
            "            \"lang\": \"英文\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"code\": \"fr_FR\",\n" +
            "            \"lang\": \"法语\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"code\": \"ru_RU\",\n" +
            "            \"lang\": \"俄语\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"code\": \"th_TH\",\n" +
            "            \"lang\": \"泰语\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"code\": \"ja_JP\",\n" +
            "            \"lang\": \"日语\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"code\": \"ko_KR\",\n" +
            "            \"lang\": \"韩语\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"code\": \"de_DE\",\n" +
            "            \"lang\": \"德语\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"code\": \"es_ES\",\n" +
            "            \"lang\": \"西班牙语\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"code\": \"ar_SA\",\n" +
            "            \"lang\": \"阿拉伯语\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"code\": \"vi_VN\",\n" +
            "            \"lang\": \"越南语\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"message\": \"操作成功\",\n" +
            "    \"result\": 1\n" +
            "}";
}
