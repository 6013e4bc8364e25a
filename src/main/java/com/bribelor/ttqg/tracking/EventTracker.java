/*
 * Sends analytics events for sign-up, login, coupon receipt, collecting, payment, sharing and
 * invites, one static method per event; callers pass a Context and the values to attach.
 */
package com.bribelor.ttqg.tracking;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Each method builds a new map and passes it with a fixed event name to MobclickAgent.onEvent; the event names and
 * map keys are literals, so renaming one changes what is sent.
 */
public class EventTracker {
    /**
     * userId goes under key "userid", the same key that login, payment, sharing and invite events
     * use.
     */
    public static void register(String userId,Context context) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("userid",userId);
        MobclickAgent.onEvent(context, "__register", data);
    }

    public static void login(String userId,Context context) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("userid",userId);
        MobclickAgent.onEvent(context, "__login", data);
    }

    /**
     * amount is passed through as given, with no parsing or formatting.
     */
    public static void receiveCoupon(String amount,Context context) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("amount", amount);
        MobclickAgent.onEvent(context, "__receive_coupon", data);
    }

    public static void collect(String item,Context context) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("item",item);
        MobclickAgent.onEvent(context, "__collect", data);
    }

    /**
     * The price argument is sent under key "item", not "price", alongside "amount".
     */
    public static void submitPayment(String userId,String orderId,String price,String amount,Context context) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("userid",userId);
        data.put("orderid",orderId);
        data.put("item",price);
        data.put("amount",amount);
        MobclickAgent.onEvent(context, "__submit_payment", data);
    }

    /**
     * Same four keys as submitPayment, so both payment events carry the same fields, including
     * "orderid".
     */
    public static void finishPayment(String userId,String orderId,String price,String amount,Context context) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("userid",userId);
        data.put("orderid",orderId);
        data.put("item",price);
        data.put("amount",amount);
        MobclickAgent.onEvent(context, "__finish_payment", data);
    }

    /**
     * The goods name goes under key "item", the key collect also uses.
     */
    public static void shareGoods(String userId,String goods_name,Context context) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("userid",userId);
        data.put("item",goods_name);
        MobclickAgent.onEvent(context, "__sharegoods",data);
    }

    /**
     * Only userid is attached to this event.
     */
    public static void inviteFriends(String userId,Context context) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("userid",userId);
        MobclickAgent.onEvent(context, "__invitefriends",data);
    }
}
