package com.bribelor.ttqg.base.net.bean;

/**
 * Holds a reply whose data has the type T. Fields stay null or zero until their setters run.
 */
public class ApiResult<T> {
    private T data;

    private int code;

    private String message;

    /**
     * @return  data
     */
    public T getData() {
        return data;
    }

    /**
     * @param data
     *            data
     */
    public void setData(T data) {
        this.data = data;
    }

    /**
     * @return  code
     */
    public int getCode() {
        return code;
    }

    /**
     * @param code
     *            code
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * @return  message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message
     *            message
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
