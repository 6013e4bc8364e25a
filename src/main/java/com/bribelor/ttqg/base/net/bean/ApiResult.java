package com.bribelor.ttqg.base.net.bean;

/**
 * Holds a reply whose data is a plain Object, so readers must cast it. Fields stay null or zero
 * until their setters run.
 */
public class ApiResult {
    private Object data;

    private int code;

    private String message;

    /**
     * @return  data
     */
    public Object getData() {
        return data;
    }

    /**
     * @param data
     *            data
     */
    public void setData(Object data) {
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
