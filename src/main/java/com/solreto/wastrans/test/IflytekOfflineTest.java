/*
 * Test screen that wires buttons in its layout to the shared offline translator obtained through
 * getInstance. The translate button builds a request from the current source text and a target
 * language id. The start, restart, play and cancel buttons forward straight to the translator. A
 * callback registered on that same instance shows each result in the result view. onCreate must
 * set the layout before the views are bound, and only then asks for storage access.
 */
package com.solreto.wastrans.test;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.solreto.wastrans.R;
import com.solreto.wastrans.bean.TransLateModel;
import com.solreto.wastrans.bean.TranslateLanModel;

import app.module.voice.trans.iflytek.offline.engine.IflytekOfflineTranslator;
import app.module.voice.trans.iflytek.offline.engine.callback.TranslateCallback;

public class IflytekOfflineTest extends AppCompatActivity {

    public Button sourceCheckButton;

    public  TextView sourceText;

    public  Button translateButton;
    public TextView resultText;

    public Button clearResultButton;

    public Button playButton;

    public Button startButton;

    public Button restartButton;

    public Button threadButton;

    public Button cancelButton;

    public Button clearButton;

    /**
     * Asks for external storage read and write together in one system request; 1234 is the request
     * code the framework hands back with the user's answer.
     */
    public final void requestStoragePermission() {
        // 请求外部存储的读写权限
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 1234);
    }

    /**
     * findViewById only finds views after setContentView has run, so this must be called from
     * onCreate after the layout is set; a null view here would make the following
     * setOnClickListener call throw NullPointerException.
     */
    public void initViews(){
        translateButton = findViewById(R.id.translateButton);
        sourceText = findViewById(R.id.sourceText);

        playButton = findViewById(R.id.playButton);
        cancelButton = findViewById(R.id.cancelButton);
        // The clearButton field is bound to the id clearButton2, not clearButton.
        clearButton = findViewById(R.id.clearButton2);

        clearResultButton = findViewById(R.id.clearResultButton);
        sourceCheckButton = findViewById(R.id.sourceCheckButton);
        resultText = findViewById(R.id.resultText);

        startButton = findViewById(R.id.startButton);
        restartButton = findViewById(R.id.restartButton);
        threadButton = findViewById(R.id.threadButton);

        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so each click sends whatever the field holds
                // then, including an empty string.
                String sourceTextString = sourceText.getText().toString();
                TransLateModel transLateModel = new TransLateModel();
                TranslateLanModel toLang = new TranslateLanModel();
                // Only the target language is filled in, by its numeric id.
                toLang.setId(27);
                transLateModel.setToLang(toLang);
                transLateModel.setUuid("1234");
                transLateModel.setTransContent(sourceTextString);
                // Nothing is returned here; the outcome arrives later through the
                // TranslateCallback registered at the end of this method.
                IflytekOfflineTranslator.getInstance().translate(transLateModel, true);
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IflytekOfflineTranslator.getInstance().start();
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IflytekOfflineTranslator.getInstance().play();
            }
        });

        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IflytekOfflineTranslator.getInstance().start();
            }
        });

        threadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sourceText.getText().toString();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                    }
                }).start();
            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IflytekOfflineTranslator.getInstance().cancel();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultText.setText("");
            }
        });

        sourceCheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sourceText.getText().toString();
            }
        });

        clearResultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultText.setText("");
            }
        });

        // The listener is set on the singleton, so it applies to every caller of getInstance. The
        // error branch only builds a log string, so a failed translation leaves the result view
        // unchanged.
        IflytekOfflineTranslator.getInstance().setTranslateListener(new TranslateCallback() {
            @Override
            public void onError(int errorCode) {
                String log = "onError: "+errorCode;
            }

            @Override
            public void onTranslateResult(String translateResult) {
                String log = Thread.currentThread().getName() +"onTranslateResult: "+translateResult;
                // The result may arrive off the main thread, as the thread-name log suggests, and
                // views may only be changed on the UI thread, so the update is posted with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // String.valueOf turns a null result into the text "null" instead of
                        // passing null to setText.
                        resultText.setText(String.valueOf(translateResult));
                    }
                });

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iflytek_offline_test);

        initViews();
        requestStoragePermission();
    }

    /**
     * Only the superclass teardown runs here; the translator is neither cancelled nor given a new
     * listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }





}
