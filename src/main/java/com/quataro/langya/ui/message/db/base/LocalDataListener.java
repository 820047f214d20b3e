package com.quataro.langya.ui.message.db.base;

public interface LocalDataListener<T> {
    void success(T result);
}
