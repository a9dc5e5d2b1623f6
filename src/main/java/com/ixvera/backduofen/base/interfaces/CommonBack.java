package com.ixvera.backduofen.base.interfaces;

/**
 * A presenter's answer to its view: getSucc with the reply, getError with the failure's code and
 * message.
 */
public interface CommonBack<T> {

    void getSucc(T data);

    void getError(int code, String error);
}
