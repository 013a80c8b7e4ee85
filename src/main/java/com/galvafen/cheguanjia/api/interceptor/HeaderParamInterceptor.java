/*
 * An OkHttp interceptor that adds the logged-in user's token as a "token" header to every outgoing
 * request. When there is no user, or the token is empty, the request goes out unchanged. Private
 * helpers also build a signing string of key=value pairs and hex-encode an MD5 digest.
 */
package com.galvafen.cheguanjia.api.interceptor;

import android.text.TextUtils;

import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.api.mode.User;

import java.io.IOException;
import java.security.MessageDigest;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderParamInterceptor implements Interceptor {

    private final String APPKEY = "APP_KEY_PLACEHOLDER";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();

        // The user is read again on each request, so a login or logout applies from the next call
        // on.
        User user = App.getInstance().getUser_2();
        if(user != null && !TextUtils.isEmpty(user.token)){
            builder.addHeader("token", user.token);
        }

        return chain.proceed(builder.build());
    }

    /**
     * Joins the app key and the given values with & in a fixed order, e.g.
     * appKey=K&userId=7&token=T&appversion=…. Values are appended as they are, without escaping,
     * and a null becomes the text "null".
     */
    private String getSign(String userId, String token, String appversion, String platformtype, String clientTimestamp) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("appKey=");
        stringBuilder.append(APPKEY);
        stringBuilder.append("&userId=");
        stringBuilder.append(userId);
        stringBuilder.append("&token=");
        stringBuilder.append(token);
        stringBuilder.append("&appversion=");
        stringBuilder.append(appversion);
        stringBuilder.append("&platformtype=");
        stringBuilder.append(platformtype);
        stringBuilder.append("&clientTimestamp=");
        stringBuilder.append(clientTimestamp);
        return stringBuilder.toString();
    }

    // 计算MD5摘要并转为十六进制字符串
    private String MD5(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return toHex(md5.digest(str.getBytes("utf-8")));
        } catch (Exception e) {
            // Wraps checked failures, such as an unknown algorithm or charset, as an unchecked
            // exception.
            throw new RuntimeException(e);
        }
    }

    // 把byte[]数组转换成十六进制字符串表示形式
    private String toHex(byte[] bytes) {

        final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
        // Sized exactly, since each byte becomes two characters.
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The high nibble comes first and digits are uppercase. The mask removes sign
            // extension, so byte -1 gives "FF" rather than a negative index.
            ret.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return ret.toString();
    }

}
