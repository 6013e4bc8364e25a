/*
 * Wraps one parsed MessageInfo; PushProcessor posts one to EventBus for each push message.
 */
package com.bribelor.ttqg.getui.event;

import com.bribelor.ttqg.personcenter.bean.MessageInfo;

/**
 * 系统消息推送事件
 */
public class PushMessageEvent {

    private MessageInfo message;

    public PushMessageEvent(MessageInfo message) {
        this.message = message;
    }


}
