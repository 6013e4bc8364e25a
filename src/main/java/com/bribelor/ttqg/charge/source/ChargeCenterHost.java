/*
 * Supplies the tier adapter with tiers and the selection, and receives tier taps through
 * selectConfig.
 */
package com.bribelor.ttqg.charge.source;

import com.bribelor.ttqg.charge.bean.ChargeConfig;

public interface ChargeCenterHost {

    int getCount();
    ChargeConfig getConfig(int position);

    int getSelectedIndex();

    void selectConfig(int position);
}
