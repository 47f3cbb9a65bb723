/*
 * Entry points that run a translation request off the main thread with AsyncTask and hand the
 * outcome to a TransCallBack through onSuccess on the main thread. Each method builds its own task
 * and runs it on a newly created cached thread pool, so separate requests proceed in parallel. The
 * four-argument getTransResult parses the JSON reply with Gson into TransModel and passes on the
 * first dst. getBaiduResult, getGoogleTransResult and getMicrosoftTransResult pass on the
 * background result as a string. A failure reaches the callback as null, except in getBaiduResult,
 * where it becomes an empty string.
 */
package com.solreto.wastrans.translate;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.solreto.wastrans.translate.demo.TransApi;
import com.solreto.wastrans.translate.demo.TransCallBack;

import java.util.List;
import java.util.concurrent.Executors;

public class Main {
    private static final String APP_ID_SOGOU = "YOUR_SOGOU_APP_ID";
    private static final String SECURITY_KEY_SOGOU = "YOUR_SOGOU_SECURITY_KEY";

    private static final String APP_ID_TENCENT = "YOUR_TENCENT_APP_ID";
    private static final String SECURITY_KEY_TENCENT = "YOUR_TENCENT_SECURITY_KEY";

    private static final String APP_ID_YOUDAO = "YOUR_YOUDAO_APP_ID";
    private static final String SECURITY_KEY_YOUDAO = "YOUR_YOUDAO_SECURITY_KEY";

    private static final String APP_ID = "YOUR_BAIDU_APP_ID";
    public static final String BAIDU_TRANSLATE_APP_ID = "YOUR_BAIDU_APP_ID";
    public static final String BAIDU_TRANSLATE_SECURITY_KEY = "YOUR_BAIDU_SECURITY_KEY";
    private static final String SECURITY_KEY = "YOUR_BAIDU_SECURITY_KEY";

    /**
     * Baidu client built on the first getTransResult call and reused by later calls.
     */
    private static TransApi api;
    private static TransApi apiSogou;
    private static TransApi apiYouDao;
    private static TransApi apiMicrosoft;

    /**
     * A new TransApi is created on each call, and the string from getNewTransResult is delivered
     * as it is.
     */
    public static void getBaiduResult(final String query, final String from, final String to, final TransCallBack transCallBack){
        AsyncTask asyncTask =new AsyncTask() {
            @Override
            public Object doInBackground(Object[] params) {
                try{
                    TransApi baiApi = new TransApi(BAIDU_TRANSLATE_APP_ID, BAIDU_TRANSLATE_SECURITY_KEY);
                    return baiApi.getNewTransResult(query, from, to);
                }catch (Exception e){
                    Log.getStackTraceString(e);
                }
                // This empty string is not null, so after a background failure the callback
                // receives "" rather than null.
                return "";
            }

            @Override
            public void onPostExecute(Object o) {
                // onPostExecute runs on the main thread. Exceptions thrown by the callback are
                // logged and not passed on.
                if(o != null){
                    try{
                        transCallBack.onSuccess(o.toString());
                    }catch (Exception e){
                        Log.getStackTraceString(e);
                    }
                }else {
                    transCallBack.onSuccess(null);
                }
                super.onPostExecute(o);
            }
        };
        // Running on a new cached pool means this task does not queue behind other AsyncTasks on
        // the default serial executor.
        asyncTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Delegates to GoogleTranslate.translate. An exception yields null, which reaches the callback
     * as null.
     */
    public static void getGoogleTransResult(final String query, final String from, final String to, final TransCallBack transCallBack){
        AsyncTask asyncTask =new AsyncTask() {
            @Override
            public Object doInBackground(Object[] params) {
                try{
                    return GoogleTranslate.translate( query, from, to);
                }catch (Exception e){
                    Log.getStackTraceString(e);
                }
                return null;
            }

            @Override
            public void onPostExecute(Object o) {
                if(o != null){
                    try{
                        transCallBack.onSuccess(o.toString());
                    }catch (Exception e){
                        Log.getStackTraceString(e);
                    }
                }else {
                    transCallBack.onSuccess(null);
                }
                super.onPostExecute(o);
            }
        };
        asyncTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Goes through MicsoftUtil to HttpUtil, which already returns null on any failure, so the
     * callback receives either the translated text or null.
     */
    public static void getMicrosoftTransResult(final String query, final String from, final String to, final TransCallBack transCallBack){
        AsyncTask asyncTask =new AsyncTask() {
            @Override
            public Object doInBackground(Object[] params) {
                try{
                    return MicsoftUtil.getMicrosoftV3TransResult(query, from, to);
                }catch (Exception e){
                    Log.getStackTraceString(e);
                }
                return null;
            }

            @Override
            public void onPostExecute(Object o) {
                if(o != null){
                    try{
                        transCallBack.onSuccess(o.toString());
                    }catch (Exception e){
                        Log.getStackTraceString(e);
                    }
                }else {
                    transCallBack.onSuccess(null);
                }
                super.onPostExecute(o);
            }
        };
        asyncTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * The reply is JSON. The dst of its first trans_result entry is delivered. If parsing fails or
     * the list is empty, the exception is caught and the callback receives null.
     */
    public static void getTransResult(final String query, final String from, final String to, final TransCallBack transCallBack) {
        AsyncTask asyncTask =new AsyncTask() {
            @Override
            public Object doInBackground(Object[] params) {
                try{
                    // One client is created on first use and kept for later calls.
                    if (api == null) {
                        api = new TransApi(APP_ID, SECURITY_KEY);
                    }
                    // The raw JSON reply is returned as it is and parsed later, on the main
                    // thread.
                    return  api.getTransResult(query, from, to);
                }catch (Exception e){
                    Log.getStackTraceString(e);
                }
                return null;
            }

            @Override
            public void onPostExecute(Object o) {
                // A null reply reaches the callback as null. A reply that cannot be parsed
                // also reaches the callback as null.
                if(o != null){
                    String rr = null;
                    try{
                        Gson gson = new Gson();
                        TransModel transModel = gson.fromJson(o.toString(), TransModel.class);
                        List<TransModel.TransResultBean> dste = transModel.getTrans_result();
                        // Example: the reply {"trans_result":[{"src":"hello","dst":"hallo"}]}
                        // delivers "hallo".
                        rr = dste.get(0).getDst();
                        transCallBack.onSuccess(rr);
                    }catch (Exception e){
                        Log.getStackTraceString(e);
                        // rr is assigned just before onSuccess, so a non-null rr means the
                        // exception was thrown by the callback itself. In that case the callback
                        // is not called a second time.
                        if (rr == null) {
                            transCallBack.onSuccess(null);
                        }
                    }
                }else {
                    transCallBack.onSuccess(null);
                }
                super.onPostExecute(o);
            }
        };
        asyncTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    // 源语言为自动: "auto" lets the service detect the source language; the reply is delivered as
    // in the four-argument version.
    public static void getTransResult(final String query, final String to, final TransCallBack transCallBack) {
        getTransResult(query, "auto", to, transCallBack);
    }

}
