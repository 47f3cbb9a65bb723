package com.solreto.wastrans.utils;

import com.solreto.wastrans.constant.UrlCentre;
import com.solreto.wastrans.login.okhttp.OkHttpUtils;
import com.solreto.wastrans.login.okhttp.callback.Callback;

import java.io.File;
import java.util.HashMap;

public class UpLoadUtils {


    /**
     * @param file
     * @param uid        //用户的ID
     * @param fileType2: //1/2/3 语音/图片/视频
     * @param moduleType 10//1十位ID/2声乐/3器乐/4写作/5阅读/6自由对话/7互动视频/8闲聊/9编辑器/10/首页精选
     */
    public void postFile(File file, String uid, int fileType2, int moduleType, Callback callback) {

        HashMap<String, Object> headers = new HashMap<>();
        headers.put("moduleType", moduleType);
        headers.put("fileType", fileType2);
        headers.put("uid", uid);
        headers.put("fileSuffix", "");

        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String suffix = dot >= 0 ? name.substring(dot) : "";
        // The part is named "file" with a millisecond-timestamp name keeping the file's own suffix.
        // The query sends fileType2 as fileType, uid and moduleType, with an empty fileSuffix.
        OkHttpUtils.post()
                .addFile("file", System.currentTimeMillis() + suffix, file)
                .url(UrlCentre.POST_FILE + "?fileType=" + fileType2 + "&uid=" + uid + "&moduleType=" + moduleType + "&fileSuffix=")
                .build()
                .execute(callback);

    }
}
