/*
 * Sends one text to the Microsoft Translator v3 translate endpoint and returns the text of the
 * first translation, or null. The base address comes from the wastrans.server system property when
 * it is set, otherwise from the public endpoint, and the source and target codes are appended as
 * query parameters. The request body is a JSON array holding one object with a Text field. It is
 * posted with the subscription key in the Ocp-Apim-Subscription-Key header, and the whole reply is
 * read through MyIOUtils and parsed as nested JSON arrays.
 */
package com.solreto.wastrans.translate;

import com.solreto.jni.SecretKeyProvider;
import com.solreto.wastrans.WasTransApplication;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpUtil {
    // 微软V3版本翻译接口地址
    static String hostV3 = System.getProperty("wastrans.server") == null ? "https://api.cognitive.microsofttranslator.com/translate?api-version=3.0"
            : System.getProperty("wastrans.server") + "translate?api-version=3.0";

    /**
     * Returns null on a non-200 status or on any exception during connect, send, read or parse.
     */
    public static String getMicrosoftV3TransResult(String transStr, String lang1, String lang2){
        String result = null;
        HttpURLConnection connection= null;
        try {
            JSONObject param1 = new JSONObject();
            param1.put("Text", transStr);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(param1);

            // Example: with lang1 "en" and lang2 "de" the address ends in
            // "translate?api-version=3.0&from=en&to=de". The codes are appended as given, without
            // URL encoding.
            String url = hostV3 + "&from=" + lang1 + "&to=" + lang2;
            // 创建url对象
            URL mURL = new URL(url);
            // 调用url的openConnection()方法,获取HttpURLConnection对象
            connection = (HttpURLConnection) mURL.openConnection();
            // Only the connect phase gets a 5000 ms limit; no read timeout is set on this
            // connection.
            connection.setConnectTimeout(5 * 1000);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("Ocp-Apim-Subscription-Key", SecretKeyProvider.getInstance().getMicrosoftMtKey(WasTransApplication.getInstance()));
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            OutputStream os=connection.getOutputStream();
            os.write(jsonArray.toString().getBytes("UTF-8"));
            // The body must be fully written and the stream closed before getResponseCode, which
            // sends the request and waits for the status line.
            os.close();
            if (connection.getResponseCode() == 200) {
                InputStream is =new BufferedInputStream(connection.getInputStream());
                String text = MyIOUtils.toString(is, "UTF-8");
                is.close();

                // The expected reply shape is [{"translations":[{"text":"..."}]}], and only the
                // first element of each array is read. A missing key or an empty array throws here
                // and is caught below, so null is returned.
                JSONArray jsonArrayResult = new JSONArray(text);
                JSONObject jresult1 = (JSONObject) jsonArrayResult.get(0);
                JSONArray translationArrays = jresult1.getJSONArray("translations");
                JSONObject translate = (JSONObject)translationArrays.get(0);
                result = translate.getString("text");
            }
        } catch (Exception e){
            e.getMessage();
        }finally{
            // disconnect runs on success and on failure alike, so the connection is released
            // either way.
            if (connection != null){
                try {
                    connection.disconnect();
                } catch (Exception e) {

                }
            }
         }
        return result;
    }


    /**
     * Reads only as many bytes as available() reports at the moment of the call and decodes them
     * as UTF-8. On IOException it returns the empty string.
     */
    private static String getString(InputStream in){
        String str ="";
        try{
            byte[] srcByte = new byte[in.available()];
            in.read(srcByte);
            str = new String(srcByte, "UTF-8");
        }catch (IOException e){
            e.printStackTrace();
        }
        return str;
    }
}
