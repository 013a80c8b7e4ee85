/*
 * Turns failures from network calls into text for the user and shows it as a long toast.
 * displayError picks the text in three steps. For an HTTP error it reads the server's error body
 * through errorMessage. For an unknown host or a timeout it uses the exception's own message. Any
 * other case, or an empty result, falls back to errorMessage. displayErrorConsumer wraps
 * displayError so it can be passed straight to an RxJava subscribe call.
 */
package com.galvafen.cheguanjia.api;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.miviro.base.utils.toast.ToastUtils;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONObject;

import retrofit2.HttpException;

public class ErrorHandlers {

    private static final String TAG = ErrorHandlers.class.getSimpleName();

    public static void displayError(final Context context, Throwable throwable) {

        // With no context the error is only logged and nothing is shown.
        if (context == null) {
            Log.e(TAG, "[300] Context is null");
            return;
        }

        String msg = null;
        if (throwable instanceof HttpException) {
            msg = errorMessage((HttpException) throwable);
        } else if (isNetWorkError(throwable)) {
            msg = throwable.getMessage();
        }

        // This catches HTTP bodies that gave no text and network errors with no message. If
        // errorMessage also finds nothing it returns an empty string, and no toast is shown.
        if (TextUtils.isEmpty(msg)) {
            msg = errorMessage(throwable);
        }

        // Off the main thread the message is dropped silently. Callers on background schedulers
        // must observe on the main thread to see the toast.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showLong(msg);
            }
        }
    }

    public static Consumer<Throwable> displayErrorConsumer(final Context context) {
        return throwable -> displayError(context, throwable);
    }

    /**
     * For an HTTP error it reads the error body line by line. It returns the body's JSON "message"
     * field when that is present and non-empty, and otherwise the whole body. For example,
     * {"message":"bad"} gives "bad", and plain text comes back as is. Any exception while reading
     * gives an empty string.
     */
    public static String errorMessage(Throwable e) {
        try {
            if (e instanceof HttpException) {
                HttpException httpError = (HttpException) e;

                BufferedReader br = new BufferedReader(httpError.response().errorBody().charStream());
                StringBuffer sb = new StringBuffer();
                String buff;
                while ((buff = br.readLine()) != null) {
                    sb.append(buff);
                }
                String body = sb.toString();
                try {
                    String msg = new JSONObject(body).getString("message");
                    if (!TextUtils.isEmpty(msg))
                        return msg;
                } catch (Exception notJson) {
                }
                return body;
            } else if (e instanceof OnErrorNotImplementedException) {

                if (e.getCause() != null && e.getCause() instanceof HttpException) {
                    HttpException httpException = (HttpException) e.getCause();
                    if (httpException != null && httpException.response() != null
                            && httpException.response().errorBody() != null) {
                        try {
                            String body = httpException.response().errorBody().string();
                            JSONObject obj = new JSONObject(body);
                            String msg = obj.getString("message");
                            if (!TextUtils.isEmpty(msg))
                                return msg;
                        } catch (Exception err) {
                            err.printStackTrace();
                        }
                    }
                }

                return e.getMessage();

            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * A timeout nested one level down as the cause also counts. e is dereferenced, so it must not
     * be null.
     */
    public static boolean isNetWorkError(Throwable e) {
        return (e instanceof UnknownHostException || e instanceof SocketTimeoutException ||
                (e.getCause() != null && e.getCause() instanceof SocketTimeoutException));
    }
}
