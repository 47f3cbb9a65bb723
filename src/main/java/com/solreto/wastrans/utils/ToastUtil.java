/*
 * Keeps one shared Toast and runs every show on the main thread, cancelling the last toast before
 * making a new one; showToast does the same as show.
 */
package com.solreto.wastrans.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from any thread; a new one replaces the one still showing.
 */
public class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();
    private Toast toast;

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void show(Context context, final String message) {
        // The application context keeps the toast from holding on to an activity.
        final Context appContext = context.getApplicationContext();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // toast is touched only inside this task, which always runs on the main thread.
                if (toast != null) toast.cancel();
                toast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else new Handler(Looper.getMainLooper()).post(task);
    }

    public void showToast(Context context, String message) {
        show(context, message);
    }
}
