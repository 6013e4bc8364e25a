// Stand-in for the GeTui push SDK's PushManager: hands a client id to the registered GTIntentService and delivers given messages to it; no network.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushManager {

    private static PushManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** taskId -> messageId of every message delivered, for sendFeedbackMessage. */
    private final Map<String, String> delivered = new HashMap<>();
    private Context appContext;
    private String clientId;
    private Class<? extends GTIntentService> intentServiceClass;
    private GTIntentService intentService;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /** Starts the push service and takes this device's client id, kept across runs. */
    public synchronized void initialize(Context context, Class<?> serviceClass) {
        appContext = context.getApplicationContext();
        context.startService(new Intent(context, serviceClass));
        SharedPreferences prefs = appContext.getSharedPreferences("gt_push", Context.MODE_PRIVATE);
        clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).apply();
        }
        intentService = null;
        delivered.clear();
        dispatchClientId();
    }

    /** Routes all callbacks to an instance of cls; it gets the client id once both calls are made. */
    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> cls) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        intentServiceClass = cls;
        intentService = null;
        dispatchClientId();
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        if (clientId == null || TextUtils.isEmpty(alias)) {
            return false;
        }
        if (intentServiceClass != null) {
            final GTIntentService service = service();
            final GTCmdMessage result = new GTCmdMessage("bindAlias", clientId);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    service.onReceiveCommandResult(context, result);
                }
            });
        }
        return true;
    }

    /** Acknowledges a delivered message; true when taskId and messageId name one. */
    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return messageId != null && messageId.equals(delivered.get(taskId));
    }

    /**
     * The push server's part: delivers payload to the registered intent service's
     * onReceiveMessageData on the main thread. False when there is no client id or no service yet.
     */
    public synchronized boolean deliverMessage(Context context, byte[] payload) {
        if (clientId == null || intentServiceClass == null) {
            return false;
        }
        String taskId = UUID.randomUUID().toString().replace("-", "");
        String messageId = UUID.randomUUID().toString().replace("-", "");
        delivered.put(taskId, messageId);
        final GTTransmitMessage message = new GTTransmitMessage(taskId, messageId, payload,
                context.getPackageName(), clientId);
        final GTIntentService service = service();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // the push service outlives a callback that throws: it is logged
                try {
                    service.onReceiveMessageData(context, message);
                } catch (RuntimeException e) {
                    Log.e("PushManager", "onReceiveMessageData failed", e);
                }
            }
        });
        return true;
    }

    // Posted anew on each call, so initialize and register made together give one hand-out.
    private void dispatchClientId() {
        mainHandler.removeCallbacks(clientIdDispatch);
        mainHandler.post(clientIdDispatch);
    }

    private final Runnable clientIdDispatch = new Runnable() {
        @Override
        public void run() {
            GTIntentService service;
            Context ctx;
            String cid;
            synchronized (PushManager.this) {
                if (clientId == null || intentServiceClass == null) {
                    return;
                }
                service = service();
                ctx = appContext;
                cid = clientId;
            }
            service.onReceiveServicePid(ctx, Process.myPid());
            service.onReceiveClientId(ctx, cid);
            service.onReceiveOnlineState(ctx, true);
        }
    };

    private GTIntentService service() {
        if (intentService == null) {
            try {
                intentService = intentServiceClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("cannot create " + intentServiceClass.getName(), e);
            }
            intentService.attach(appContext);
        }
        return intentService;
    }
}
