package com.solreto.wastrans.baidu.recog.listener;

import android.os.Handler;

import com.solreto.wastrans.baidu.recog.RecogResult;

/**
 * Hands results to a Handler as Baidu's demo does: what and arg1 carry the status, 4 speaking
 * (obj the partial text), 6 finished (arg2 1, obj the final text) or 7 long speech finished; obj
 * ends in a newline.
 */
public class MessageStatusRecogListener implements IRecogListener {
    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    private void send(int status, String text, boolean highlight) {
        handler.obtainMessage(status, status, highlight ? 1 : 0, text + "\n").sendToTarget();
    }

    @Override
    public void onAsrPartialResult(String[] results, RecogResult recogResult) {
        send(4, results[0], false);
    }

    @Override
    public void onAsrFinalResult(String[] results, RecogResult recogResult) {
        send(6, results[0], true);
    }

    @Override
    public void onAsrLongFinish() {
        send(7, "", false);
    }
}
