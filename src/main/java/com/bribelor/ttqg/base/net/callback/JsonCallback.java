/*
 * Turns a raw response body into an ApiResult and dispatches it: the constructor resolves T from
 * the subclass's generic superclass, onResponseReceived decodes the bytes with parseResponse, lets
 * onPreProcess adjust the result, then calls onResult. Any exception along that path becomes a
 * synthetic failed HttpResponse sent through onResponseFinished.
 */
package com.bribelor.ttqg.base.net.callback;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bribelor.common.http.HttpResponse;
import com.bribelor.common.http.RequestListener;
import com.bribelor.ttqg.base.net.bean.ApiResult;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Json通用的回调
 */
public abstract class JsonCallback<T> extends RequestListener {
    protected static final Gson gson = new Gson();

    private Type dataType;

    public JsonCallback() {
        // For an anonymous new HttpCallback<BuyCoinInfo>() {...}, the generic superclass is
        // HttpCallback<BuyCoinInfo>, so dataType becomes BuyCoinInfo on the first pass; a named
        // non-generic subclass is climbed through until a parameterized superclass appears.
        Type superCls = getClass().getGenericSuperclass();
        Type[] types = null;
        int level = 0;
        do {
            if (superCls instanceof ParameterizedType) {
                types = ((ParameterizedType) superCls).getActualTypeArguments();
                if (types != null && types.length > 0) {
                    dataType = types[0];
                    if (dataType != null) {
                        break;
                    }
                }
            } else if (superCls instanceof Class<?>) {
                Class<?> cls = (Class<?>) superCls;
                superCls = cls.getGenericSuperclass();
            } else {
                break;
            }
            // At most six passes; if no type argument is found by then, or the chain reaches a
            // class with no generic superclass, T falls back to Object and Gson decodes data into
            // plain maps and lists.
            ++level;
        }
        while (level <= 5);

        // 若继承层次超类数过多，仍未取得，则默认为"Object"
        if (dataType == null) {
            dataType = Object.class;
        }
    }

    @Override
    public void onResponseReceived(HttpResponse response) {
        super.onResponseReceived(response);
        try {
            ApiResult<T> apiResult = parseResponse(response.getData());
            onPreProcess(apiResult);
            onResult(apiResult.getCode(), apiResult.getMessage(), apiResult.getData(), response);
        } catch (Exception e) {
            e.printStackTrace();
            // Malformed JSON, a missing code field or an exception thrown from onResult all land
            // here and reach the failure path with code -2.
            onResponseFinished(new HttpResponse.Builder()
                    .code(-2)
                    .request(response.getRequest())
                    .exception(e)
                    .build());
        }
    }

    @NonNull
    protected ApiResult<T> parseResponse(byte[] data) throws UnsupportedEncodingException {
        ApiResult<T> apiResult = new ApiResult<>();
        String jsonData = new String(data, "UTF-8");
        // The body must be a JSON object; code is required, while msg and data may be absent and
        // then stay null. E.g. {"code":0,"msg":"ok","data":{...}} yields code 0, message "ok" and
        // data decoded as dataType.
        JsonObject json = gson.fromJson(jsonData, JsonElement.class).getAsJsonObject();
        JsonElement codeEl = json.get("code");
        int code = codeEl.getAsInt();
        JsonElement errMsgEl = json.get("msg");
        String msg = null;
        if (errMsgEl != null) {
            msg = errMsgEl.getAsString();
        }
        JsonElement dataEl = json.get("data");
        T parsedData = null;
        if (dataEl != null) {
            if (dataEl.isJsonArray()) {
                parsedData = gson.fromJson(dataEl, dataType);
            } else {
                parsedData = gson.fromJson(dataEl, dataType);
            }
        }
        apiResult.setData(parsedData);
        apiResult.setCode(code);
        apiResult.setMessage(msg);
        return apiResult;
    }

    /**
     * 允许在将apiResult分发到各方法前进行预处理
     */
    protected void onPreProcess(final ApiResult<T> apiResult) {
    }

    protected abstract void onResult(int code, String message, T data, HttpResponse rawResponse);
}
