/*
 * Turns a push payload string into in-app notifications. The outer JSON is parsed as PushInfo; if
 * that yields an object, a tone plays at once. On the main thread the inner content string is then
 * parsed as MessageInfo, posted to EventBus as a PushMessageEvent and sent as a sysMessage
 * broadcast carrying the message under the pushdata extra.
 */
package com.bribelor.ttqg.getui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
import com.bribelor.common.log.Logger;
import com.bribelor.ttqg.application.TtqgApplication;
import com.bribelor.ttqg.base.media.SystemTonePlayer;
import com.bribelor.ttqg.getui.event.PushMessageEvent;
import com.bribelor.ttqg.personcenter.bean.MessageInfo;
import com.bribelor.ttqg.personcenter.bean.PushInfo;

public class PushProcessor {

    /**
     * Bound to the main looper, so the EventBus post and broadcast run on the UI thread whatever
     * thread the SDK calls from.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static PushProcessor instance = null;

    public static PushProcessor getInstance() {
        if (instance == null) {
            synchronized (PushProcessor.class) {
                instance = new PushProcessor();
            }
        }
        return instance;
    }

    /**
     * Package-private; other code reaches the shared instance through getInstance.
     */
    PushProcessor() {
    }

    public void process(String msg, String source, final Context context) {
        Logger.log("PushProcessor", "clientid" + msg +
                "  ------sourceType:" + source);

        handlePushData(msg, context);
    }

    /**
     * 解析推送出来的信息
     */
    private void handlePushData(String msg, final Context context) {

        final Gson gson = new Gson();
        // Gson returns null for an empty payload string, and then nothing happens, not even the
        // tone; malformed JSON throws instead.
        final PushInfo pushInfo = gson.fromJson(msg, PushInfo.class);
        if (pushInfo != null) {

            // Plays on the calling thread before the content is parsed, so the tone sounds even if
            // the content later parses to null.
            SystemTonePlayer.getInstance(TtqgApplication.getInstance()).play("ttqg.mp3");


            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MessageInfo info = gson.fromJson(pushInfo.getContent(), MessageInfo.class);
                    // An empty or missing content field parses to null; nothing is posted then.
                    if (info == null) {
                        return;
                    }

                    EventBus.getDefault().post(new PushMessageEvent(info));

                    Intent intent = new Intent();
                    Logger.log("PushProcessor", "data:" + info.getExtra());
                    // putExtra accepts MessageInfo only as a Serializable or Parcelable, and the
                    // receiver reads it back under the pushdata key.
                    intent.putExtra("pushdata", info);
                    intent.setAction("sysMessage");
                    context.sendBroadcast(intent);

                }
            });

        }

    }


}
