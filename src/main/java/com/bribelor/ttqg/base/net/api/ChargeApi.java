package com.bribelor.ttqg.base.net.api;

import android.support.annotation.NonNull;

import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.charge.bean.BalanceListInfo;
import com.bribelor.ttqg.charge.bean.BuyCoinInfo;
import com.bribelor.ttqg.charge.bean.ChargeCenterConfig;

/**
 * 充值业务网络API接口
 */
public class ChargeApi {
    /**
     * 获取充值页相关配置信息
     */
    public void loadChargeConfigs(@NonNull HttpCallback<ChargeCenterConfig> listener) {

    }

    /**
     * 用户购买币
     */
    public void buyCoins(long money, int payType, @NonNull HttpCallback<BuyCoinInfo> listener) {

    }

    /**
     * 余额流水
     */
    public void loadBalanceList(int page, @NonNull HttpCallback<BalanceListInfo> listener) {

    }
}
