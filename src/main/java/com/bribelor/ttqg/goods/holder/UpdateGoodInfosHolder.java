/*
 * Wraps one UpdateGoodInfos value, which the constructor sets and getInfos returns; there is no
 * setter, though same-package code can reach the field.
 */
package com.bribelor.ttqg.goods.holder;

import com.bribelor.ttqg.goods.bean.UpdateGoodInfos;

public class UpdateGoodInfosHolder {

    public UpdateGoodInfosHolder(UpdateGoodInfos infos) {
        this.infos = infos;
    }

    UpdateGoodInfos infos;
    public UpdateGoodInfos getInfos() {
        return infos;
    }
}
