/*
 * Serves the language list from a JSON string held in the class instead of the network, and
 * fetches usage instructions from the server. getLanguage parses that string with Gson into a
 * BaseListModel of LanguageModel and hands it to the view at once, on the calling thread.
 * getInstruction sends token, uid and a stored language value through doPostParamsNoLang, with the
 * language placed in the params by this class.
 */
package com.solreto.wastrans.login.presenter.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solreto.wastrans.constant.UrlCentre;
import com.solreto.wastrans.core.BaseListPresenter;
import com.solreto.wastrans.core.BaseView;
import com.solreto.wastrans.core.BaseViewList;
import com.solreto.wastrans.core.model.BaseListModel;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.login.model.InstructionMode;
import com.solreto.wastrans.login.user.model.LanguageModel;
import com.solreto.wastrans.login.user.presenter.ILanguagePresenter;
import app.common.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

public class LanuagePresenterImp extends BaseListPresenter implements ILanguagePresenter {
    /**
     * Both fields hold the same object passed to the constructor, kept under the two view types
     * the calls below need.
     */
    private BaseView baseView;
    private BaseViewList baseViewList;
    /**
     * Fixed reply in the server's list shape: eleven entries, each with a locale code and a
     * display name, plus message and result 1.
     */
    private String local ="{\n" +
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
            "        }\n" +
            "    ],\n" +
            "    \"message\": \"操作成功\",\n" +
            "    \"result\": 1\n" +
            "}";
    public LanuagePresenterImp(BaseViewList baseViewList) {
        super(baseViewList);
        this.baseViewList = baseViewList;
        this.baseView = baseViewList;
    }


    @Override
    public void getLanguage(int requestCode) {
        /*
         * 获取多语言
         * */
        Type type = new TypeToken<BaseListModel<LanguageModel>>(){}.getType();
        Gson gson = new Gson();
        // Gson throws JsonSyntaxException if the string above is edited into malformed JSON, so
        // edits to it must stay valid.
        BaseListModel model = gson.fromJson(local,type);
        // Delivered synchronously, before getLanguage returns, unlike the posted requests
        // elsewhere.
        baseViewList.onSuccess(requestCode,model);
    }

    @Override
    public void getInstruction(int requestCode) {
        /*
         * 获取使用说明
         * */
        String language = PreferenceUtils.getString("askSpName","defaultLanguage");
        Type type = new TypeToken<BaseModel<InstructionMode>>(){}.getType();
        HashMap<String,Object> paramsMap = new HashMap<>();
        // Token and uid are read from the login model afresh on each call.
        paramsMap.put("token",getLoginModel().getToken());
        paramsMap.put("uid",getLoginModel().getUid());
        paramsMap.put("lang",language);
        doPostParamsNoLang(type,UrlCentre.URL_INSTRUCTIONS_LANGS,paramsMap,baseView,requestCode);
    }
}
