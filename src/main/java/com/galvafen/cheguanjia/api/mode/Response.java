/*
 * Wraps a server reply: a status code, message, payload, server time and an end flag. A code of 0
 * means success.
 */
package com.galvafen.cheguanjia.api.mode;

import com.google.gson.annotations.SerializedName;

public class Response<E> {

    public static final int SUCCESS = 0;

    public int code;

    @SerializedName("message")
    public String msg;

    public E data;

    public String sysdate;

    public boolean isEnd;

    public Response() {
    }

    /**
     * Builds a successful reply around data, so isSuccess returns true.
     */
    public Response(E data) {
        this.data = data;
        this.code = SUCCESS;
    }

    public Response(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    /**
     * Any one of these four specific codes counts as an expired token. Every other non-zero code
     * is an ordinary failure.
     */
    public boolean isTokenExpire() {
        return code == 995 || code == 990 || code == 1998 || code == 1994;
    }
}
