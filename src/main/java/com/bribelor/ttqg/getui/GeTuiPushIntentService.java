/*
 * Receives callbacks from the push SDK. Each message is acknowledged with a feedback call and
 * logged. A non-null payload is decoded to a string and handed to PushProcessor with a source tag.
 * A newly issued client id goes to GeTuiManager.saveClientId, and the other callbacks only log.
 */
package com.bribelor.ttqg.getui;

import android.content.Context;
import android.util.Log;

import com.bribelor.common.log.Logger;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class GeTuiPushIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d("GeTui", "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        String appid = message.getAppid();
        String taskId = message.getTaskId();
        String messageid = message.getMessageId();
        byte[] payload = message.getPayload();
        String pkg = message.getPkgName();
        String cid = message.getClientId();

        // Feedback is sent for every message before the payload is checked, including messages
        // whose payload is null.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageid, 90001);
        Logger.log("GeTui", "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Logger.log("GeTui", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskId + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);

        // A null payload is logged and goes no further.
        if (payload == null) {
            Log.d("GeTui", "receiver payload = null");
        } else {
            // Bytes are decoded with the platform default charset, which on Android is UTF-8.
            String data = new String(payload);
            Log.d("GeTui", "receiver payload = " + data);

            //处理消息
            dispatchMessage(data, context);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Logger.log("GeTui", "onReceiveClientId -> " + "clientid = " + clientid);

        // Passes the service itself as the context, not the context argument.
        GeTuiManager.saveClientId(this, clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d("GeTui", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d("GeTui", "onReceiveCommandResult -> " + cmdMessage);
    }

    /**
     * 消息分发
     */
    private void dispatchMessage(String data, Context context) {
        Log.d("DEBUG_ERROR_LOG", "GeTuiPushIntentService.onMsgReceive------> data = [" + data + "]");

        // PushProcessor only logs the source tag; handling does not depend on it.
        PushProcessor.getInstance().process(data, "SOURCE_GETUI_PUSH", context);
    }

}
