package com.quataro.langya.app.data.api;

import java.io.Serializable;

/**
 * The envelope of every answer of the app's server: a code, a message for the user and the data.
 */
public class BaseResponse<T> implements Serializable {
    /** The code of a request the server carried out. */
    public static final int CODE_SUCCESS = 200;

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
