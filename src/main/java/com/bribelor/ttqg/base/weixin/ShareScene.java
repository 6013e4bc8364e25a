/*
 * Names the targets a WeChat share can go to and maps each one to the scene value that
 * SendMessageToWX.Req expects.
 */
package com.bribelor.ttqg.base.weixin;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public enum ShareScene {
    WeChatShareSceneType_None, // 未知
    WeChatShareSceneType_Session,	// 微信朋友
    WeChatShareSceneType_Timeline,	// 朋友圈
    WeChatShareSceneType_Favorite,	// 微信收藏

    ;

    public int getSceneValue() {
        int value = 0;
        switch (this) {
            case WeChatShareSceneType_Session:
                value = SendMessageToWX.Req.WXSceneSession;
                break;
            case WeChatShareSceneType_Timeline:
                value = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case WeChatShareSceneType_Favorite:
                value = SendMessageToWX.Req.WXSceneFavorite;
                break;
            // WeChatShareSceneType_None lands here and is sent to a chat session, so every
            // constant yields a valid scene.
            default:
                value = SendMessageToWX.Req.WXSceneSession;
                break;
        }

        return value;
    }
}
