package com.renlerio.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.renlerio.jianling.Log;

import java.util.concurrent.Callable;

public class ActivityUtils {

    /**
     * 在后台线程执行 callable，在 UI 线程回调 callback；title 和 message 都为空时不显示进度框
     */
    public static <T> void doAsync(final Context context, final CharSequence title, final CharSequence message,
                                   final Callable<T> callable, final Callback<T> callback,
                                   final Callback<Exception> exceptionCallback, final boolean cancelable) {
        new AsyncTask<Void, Void, T>() {
            private ProgressDialog dialog;
            private Exception exception;

            @Override
            protected void onPreExecute() {
                if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(message)) {
                    dialog = ProgressDialog.show(context, title, message, true, cancelable);
                    if (cancelable) {
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                cancel(true);
                            }
                        });
                    }
                }
            }

            @Override
            protected T doInBackground(Void... params) {
                try {
                    return callable.call();
                } catch (Exception e) {
                    exception = e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(T result) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (exception == null) {
                    callback.onCallback(result);
                } else if (exceptionCallback != null) {
                    exceptionCallback.onCallback(exception);
                } else {
                    Log.e("ActivityUtils", "doAsync: " + exception);
                }
            }
        }.execute();
    }
}
