/*
 * Sends a user feedback message, with contact text and any picked images, to the feedback endpoint
 * in one request through the inherited ApiClient helper postWithFiles. The reply is parsed as a
 * plain BaseModel and delivered to the constructor's callback, tagged with the caller's
 * requestCode.
 */
package api;

import com.google.gson.reflect.TypeToken;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.login.model.ImageModel;

import app.common.PreferenceUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.ApiUrls;

import app.request.ApiCallback;
import app.request.ApiClient;

public class FeedbackApi extends ApiClient {

    /**
     * Keeps the same callback given to super so each call can pass it explicitly to postWithFiles.
     */
    public final ApiCallback callback2;
    public FeedbackApi(ApiCallback callback) {
        super(callback);
        this.callback2 = callback;
    }


    public void submitFeedback(int requestCode,  String content, String contact, List files) {
        String lang = PreferenceUtils.getString("askSpName","defaultLanguage");
        Type dataType = new TypeToken<BaseModel>(){}.getType();
        Map<String, String> params = new HashMap<>();

        // The token and uid are added only when a login model exists, so a logged-out user still
        // posts feedback, just without them.
        if(getLoginModel() != null){
            params.put("token",getLoginModel().getToken());
            params.put("uid",getLoginModel().getUid() + "");
        }
        params.put("lang",lang);
        params.put("feedbackContent",content);
        params.put("contact",contact);
        params.put("appType","1");

        // The picked images go as files with the same request, together with the string parameters.
        List<File> images = new ArrayList<>();
        // Every element of files must be an ImageModel or the cast throws; an empty list sends no
        // files.
        for (Object image : files) {
            images.add(new File(((ImageModel) image).getImgPath()));
        }
        postWithFiles(dataType, ApiUrls.userFeedbackUrl,params,callback2,requestCode,images);

    }
}
