/*
 * Runs a speech-recognition screen where the start button clears earlier text and starts
 * MyRecognizer with a pid from PidBuilder, and the stop button stops it. The recognizer reports
 * through a MessageStatusRecogListener that posts Messages to the activity's Handler, which passes
 * each one to handleRecogMessage. That method keeps finished segments in resultBuffer and shows
 * them followed by the current partial text. onCreate must create resultView and the handler
 * before calling initRecognizer, since the listener is built with the handler and its messages
 * write to the view.
 */
package com.solreto.wastrans.test;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solreto.wastrans.R;
import com.solreto.wastrans.baidu.recog.MyRecognizer;
import com.solreto.wastrans.baidu.recog.PidBuilder;
import com.solreto.wastrans.baidu.recog.listener.MessageStatusRecogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestBaiduAsr extends AppCompatActivity {
    public String TAG = TestBaiduAsr.class.getSimpleName();
    //语音识别器
    public MyRecognizer recognizer;

    public StringBuffer resultBuffer = new StringBuffer();

    /**
     * Static, so the latest shown text is shared by every instance of this activity.
     */
    public static String resultText;

    public String partialResult  = "";

    public TextView resultView;
    public Handler handler;


    /**
     * Suppose resultBuffer holds "hello" and a partial "wor\nld" arrives: the view then shows
     * "helloworld". A final "world" then makes the buffer itself "helloworld", so the next partial
     * is shown after it.
     */
    public void handleRecogMessage(Message msg) {
        String message = "========" + msg;
        switch (msg.what) {
            case 4:
                // partial recognition result
                if (msg.arg1 == 4) {
                    // Line breaks are stripped so the partial text joins the buffered text on one
                    // line.
                    partialResult = msg.obj.toString().replace("\n","");
                    resultText = resultBuffer+partialResult;
                    resultView.setText(resultText);
                }
                break;
            case 6:
                // finished recognition segment
                if (msg.arg2 == 1) {
                    String finalMessage = "\u8fd4\u56de\u7ed3\u679c\u503c:" + msg.obj.toString();
                    // Only finished segments go into the buffer, while partial text is replaced on
                    // each update and never stored.
                    resultBuffer.append(msg.obj.toString().replace("\n",""));
                    resultText = resultBuffer.toString();
                    resultView.setText(resultText);
                }
                break;
            case 7:
                if (recognizer != null) {
                    recognizer.cancel();
                }
                break;
        }
    }


    /**
     * Releases any earlier recognizer before building a new one, and leaves recognizer null if
     * construction throws.
     */
    public synchronized void initRecognizer() {
        try {
            if (recognizer != null) {
                try {
                    recognizer.release();
                    recognizer = null;
                } catch (Exception e) {
                }

            }

            MessageStatusRecogListener status =  new MessageStatusRecogListener(handler);

            recognizer = new MyRecognizer(this, status);

        } catch (Exception e) {
            recognizer = null;
        }
    }


    public final void checkAndRequestPermissions() {
        String[] permissions = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        List<String> permissionList = new ArrayList<>();

        // Only permissions not yet granted are collected, so no dialog appears when all are
        // already granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }

        String[] permissionToCheck = new String[permissionList.size()];
        // 如果有权限未授予，显示权限请求的弹窗
        if (!permissionList.isEmpty()) {
            // 123 is the request code, and the request does not block, so onCreate goes straight
            // on to set up the recognizer.
            ActivityCompat.requestPermissions(this,
                    permissionList.toArray(permissionToCheck),
                    123);

        }
    }

    public void startRecognition(){
        final Map<String, Object> params = new HashMap<>();
        // A new params map is built on each start, holding just the pid built from the language
        // tag and the input model.
        params.put("pid", PidBuilder.create().language("cmn-Hans-CN").model("input").toPId());

        recognizer.start(params);
    }

    public void stopRecognition(){
        recognizer.stop();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.baidu_asr_x);
        checkAndRequestPermissions();
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the static text, the buffer, the view and the partial text so a new
                // session does not append to the previous output.
                resultText = "";
                resultBuffer.setLength(0);
                getResultView(TestBaiduAsr.this).setText("");
                partialResult="";
                startRecognition();
            }
        });
        findViewById(R.id.btn_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopRecognition();
            }
        });


        resultView = findViewById(R.id.content);
        // A Handler with no Looper argument binds to the thread running onCreate, the main thread,
        // so handleRecogMessage can update views directly.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleRecogMessage(msg);
            }
        };
        initRecognizer();
    }

    @Override
    public void onDestroy() {
        // Releases the recognizer before the activity is torn down.
        recognizer.release();
        super.onDestroy();
    }

    /**
     * Static accessor through which the anonymous click listener reaches the view.
     */
    public static TextView getResultView(TestBaiduAsr asr) {
        return asr.resultView;
    }

}
