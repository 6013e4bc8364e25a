/*
 * Delivers each request's lifecycle in two layers: a static chain of ResultListener interceptors
 * runs first on whatever thread calls in, then the subclass hooks run on the main thread through a
 * posted Runnable. Start, result and failure events each follow that pattern; a result splits on
 * code 0 into onSuccess or onFailure, with onFinish after either. Main-thread hooks run only while
 * isAttached() holds, using the Activity or Fragment the constructor found by reflection. The
 * interceptor list and its one GlobalResultHandler are shared by every callback.
 */
package com.bribelor.ttqg.base.net.callback;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.bribelor.common.log.Logger;
import com.bribelor.common.http.HttpRequest;
import com.bribelor.common.http.HttpResponse;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.application.TtqgApplication;
import com.bribelor.ttqg.base.net.callback.listener.GlobalResultHandler;
import com.bribelor.ttqg.base.net.callback.listener.LoggingListener;
import com.bribelor.ttqg.base.net.callback.listener.ResultListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.LinkedList;

/**
 * http请求回调监听，可在此处拦截统一处理返回结果。
 * 回调时通过{@link #isAttached()}判断绑定的Activity/Fragment是否仍然存活
 *
 * @param <T> 返回的对象必须在请求处就确定好类型信息，此T即为对应的类型
 */
public abstract class HttpCallback<T> extends JsonCallback<T> {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Static and shared by all callbacks; insertion order sets call order, so logging precedes
     * global handling for each event. It is filled only in the static block.
     */
    private static final LinkedList<ResultListener> interceptors = new LinkedList<ResultListener>();

    static {
        // 请求结果拦截器，此处定义了全局的拦截器包括日志、相关事件处理
        interceptors.add(new LoggingListener());
        interceptors.add(new GlobalResultHandler());
    }

    // 绑定的Activity，可用isAttached()判断附属的component是否仍然存活
    private WeakReference<Activity> activityRef;

    // 绑定的Fragment，可用isAttached()判断附属的component是否仍然存活
    private WeakReference<Fragment> fragmentRef;

    /**
     * Binds the Activity or Fragment the callback is declared in (also through enclosing anonymous
     * classes); a callback declared elsewhere stays unbound.
     */
    public HttpCallback() {
        // Walks outward one enclosing instance at a time until an Activity or Fragment is bound or
        // none is left; e.g. a callback made inside an anonymous click listener in an Activity
        // finds the listener first, then the Activity through the listener's own field.
        Object outer = this;
        while (outer != null && activityRef == null && fragmentRef == null) {
            Object enclosing = null;
            for (Field field : outer.getClass().getDeclaredFields()) {
                // Java's hidden outer-instance fields are synthetic and named this$N; a class with
                // no enclosing instance has none, so enclosing stays null and the loop ends.
                if (field.isSynthetic() && field.getName().startsWith("this$")) {
                    try {
                        field.setAccessible(true);
                        enclosing = field.get(outer);
                    } catch (IllegalAccessException e) {
                        Logger.logError(e);
                    }
                }
            }
            // Only the first Activity or Fragment found is bound, so at most one of the two
            // references is set.
            if (enclosing instanceof Activity) {
                activityRef = new WeakReference<Activity>((Activity) enclosing);
            } else if (enclosing instanceof Fragment) {
                fragmentRef = new WeakReference<Fragment>((Fragment) enclosing);
            }
            outer = enclosing;
        }
    }

    @Override
    public final void onRequestStart(HttpRequest request) {
        super.onRequestStart(request);
        for (ResultListener listener : interceptors) {
            listener.onStart(request);
        }

        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // 实现在onSuccess等回调之前的预处理操作
                if (isAttached()) {
                    // Only IllegalStateException and IllegalArgumentException are caught and
                    // logged; any other exception from onStart propagates on the main thread.
                    try {
                        onStart();
                    } catch (IllegalStateException e) {
                        Logger.logError(e);
                    } catch (IllegalArgumentException e) {
                        Logger.logError(e);
                    }
                }
            }
        });
    }

    /**
     * 服务器执行结束，返回结果
     */
    @Override
    protected final void onResult(final int code, final String message, final T data, HttpResponse rawResponse) {
        // Interceptors see every parsed reply, non-zero codes included, so GlobalResultHandler
        // reacts to 1200, 1900 and 501 before the subclass does.
        for (ResultListener listener : interceptors) {
            listener.onSuccess(code, message, data, rawResponse);
        }

        // Runs on the calling thread before posting and without an isAttached check, so it fires
        // even for a closed screen.
        onResponse(code, message, data);

        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // 在请求结束回调前，判断所附属的component是否正常(可能已关闭)
                if (isAttached()) {
                    try {
                        // Only code 0 counts as success; e.g. a 1200 reply first triggers the
                        // global dialog, then reaches onFailure(1200, message).
                        if (code == 0) {
                            // 处理返回成功的回调
                            onSuccess(code, message, data);
                        } else {
                            // 返回码非0，按失败处理
                            onFailure(code, message);
                        }
                    } catch (IllegalStateException e) {
                        Logger.logError(e);
                    } catch (IllegalArgumentException e) {
                        Logger.logError(e);
                    } finally {
                        try {
                            // 处理特定的业务完成回调
                            onFinish();
                        } catch (IllegalStateException e) {
                            Logger.logError(e);
                        } catch (IllegalArgumentException e) {
                            Logger.logError(e);
                        }
                    }
                }
            }
        });
    }

    /**
     * Besides the request library's own calls, JsonCallback routes parse failures here with code
     * -2; interceptors receive it as onError.
     */
    @Override
    public final void onResponseFinished(HttpResponse response) {
        super.onResponseFinished(response);
        for (ResultListener listener : interceptors) {
            listener.onError(response);
        }

        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // 在请求结束回调前，判断所附属的component是否正常(可能已关闭)
                if (isAttached()) {
                    // 传输数据失败
                    Resources res = TtqgApplication.getInstance().getResources();
                    // The response code is appended in brackets, e.g. a parse failure gives the
                    // net_error text followed by "[-2]", and -2 is also passed as errorCode.
                    String errorMsg = res.getString(R.string.net_error) +
                            "[" + response.getCode() + "]";
                    try {
                        onFailure(response.getCode(), errorMsg);
                    } catch (IllegalStateException e) {
                        Logger.logError(e);
                    } catch (IllegalArgumentException e) {
                        Logger.logError(e);
                    } finally {
                        try {
                            // 处理特定的业务完成回调
                            onFinish();
                        } catch (IllegalStateException e) {
                            Logger.logError(e);
                        } catch (IllegalArgumentException e) {
                            Logger.logError(e);
                        }
                    }
                }
            }
        });
    }

    // 在请求开始时、{@link #onSuccess(int, String, Object)}/{@link #onFailure(int, String)}
    // 前回调的一层处理层，如无需要请勿override该方法
    protected void onStart() {
    }

    /**
     * 在onSuccess或OnFailure后执行
     */
    protected void onFinish() {
    }

    /**
     * 服务器返回结果时，无论成功失败均会调用一次
     */
    protected void onResponse(int code, String msg, T data) {
    }

    /**
     * Unbound callbacks count as attached; a bound Activity must still be reachable and not
     * destroyed, a bound Fragment reachable and added.
     */
    protected boolean isAttached() {
        boolean isAttached = true;
        // isDestroyed needs API 17; below that an Activity-bound callback falls to the Fragment
        // branch, finds fragmentRef null and counts as attached.
        if (activityRef != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Activity activity = activityRef.get();
            isAttached = (activity != null && !activity.isDestroyed());
        } else if (fragmentRef != null) {
            Fragment fragment = fragmentRef.get();
            isAttached = (fragment != null && fragment.isAdded());
        }
        return isAttached;
    }

    /**
     * 请求成功回调
     */
    protected abstract void onSuccess(int code, String message, T data);

    /**
     * 请求结果异常回调
     *
     * @param errorCode    异常代码
     * @param errorMessage 异常描述
     */
    protected abstract void onFailure(int errorCode, String errorMessage);

}
