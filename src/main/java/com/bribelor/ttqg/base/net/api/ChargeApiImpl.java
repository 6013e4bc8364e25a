/*
 * Turns each charge call into one HttpClient.request: a fixed /api/charge path, a Params map built
 * from the arguments, and the caller's HttpCallback passed on unchanged to receive the reply.
 */
package com.bribelor.ttqg.base.net.api;

import com.bribelor.common.http.Params;
import com.bribelor.ttqg.base.net.HttpClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.charge.bean.BalanceListInfo;
import com.bribelor.ttqg.charge.bean.BuyCoinInfo;
import com.bribelor.ttqg.charge.bean.ChargeCenterConfig;

/**
 * 充值业务相关网络API接口实现
 */
public final class ChargeApiImpl extends ChargeApi {
    @Override
    public void loadChargeConfigs(HttpCallback<ChargeCenterConfig> listener) {
        // The configs request carries an empty parameter set; the listener's own declared type
        // argument decides how the reply's data is decoded.
        HttpClient.request("/api/charge/configs",
                new Params.Builder()
                        .build(),
                listener);
    }

    @Override
    public void buyCoins(long money, int payType, HttpCallback<BuyCoinInfo> listener) {
        // money is sent under the key "money" and payType as "paytype".
        HttpClient.request("/api/charge/buycoins",
                new Params.Builder()
                        .addParam("money", money)
                        .addParam("paytype", payType)
                        .build(),
                listener);
    }

    @Override
    public void loadBalanceList(int page, HttpCallback<BalanceListInfo> listener) {
        // Only the page number is sent, with no page size, so paging position is wholly up to the
        // caller.
        HttpClient.request("/api/charge/balancelist",
                new Params.Builder()
                        .addParam("page", page)
                        .build(),
                listener);
    }
}
