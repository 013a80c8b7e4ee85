package com.galvafen.cheguanjia.api.interceptor;

import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.api.MainRetrofit;
import com.galvafen.cheguanjia.api.mode.Response;
import com.galvafen.cheguanjia.utils.Constants;
import com.google.gson.JsonParseException;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Interceptor;

/**
 * Ends the session when the server answers that the token expired: the stored user is cleared and
 * the screens are told by a "log_out" message.
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        okhttp3.Response response = chain.proceed(chain.request());
        Response body;
        try {
            body = MainRetrofit.GSON.fromJson(response.peekBody(Long.MAX_VALUE).string(), Response.class);
        } catch (JsonParseException e) {
            return response;
        }
        if (body != null && body.isTokenExpire()) {
            App.getInstance().setUser(null);
            EventBus.getDefault().post(Constants.LOG_OUT);
        }
        return response;
    }
}
