package com.pelvalin.shoppingguide.model.response;

/**
 * An answer of the shop API carrying one value.
 */
public class ResponseData<T> {

    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
