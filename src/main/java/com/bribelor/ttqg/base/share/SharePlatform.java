/*
 * Share targets; ShareHelper.shareWebPage picks its branch by these.
 */
package com.bribelor.ttqg.base.share;

public enum SharePlatform {
    SharePlatrormType_WeChat,   // 微信
    SharePlatrormType_QD,       // 二维码海报
}
