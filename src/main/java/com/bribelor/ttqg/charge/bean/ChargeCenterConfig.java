/*
 * Describes the recharge center as a list of tiers and a charge rate. The activity multiplies the
 * amount by this rate when ordering coins, and divides that product by 100 to show coins.
 */
package com.bribelor.ttqg.charge.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

import java.util.List;

/**
 * 充值中心
 */
public class ChargeCenterConfig extends CommonBaseBean {


    private int chargeRate;
    private List<ChargeConfig> configList;

    public int getChargeRate() {
        return chargeRate;
    }

    public void setChargeRate(int chargeRate) {
        this.chargeRate = chargeRate;
    }

    public List<ChargeConfig> getConfigList() {
        return configList;
    }

    public void setConfigList(List<ChargeConfig> configList) {
        this.configList = configList;
    }
}
