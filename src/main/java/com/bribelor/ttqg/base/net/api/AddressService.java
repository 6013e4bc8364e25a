package com.bribelor.ttqg.base.net.api;

import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.goods.bean.GoodsPurchase;
import com.bribelor.ttqg.personcenter.bean.AddressListInfo;

/**
 * 地址的API
 */
public class AddressService {
    /**
     * 获取用户所有的地址列表
     */
    public void loadAddressList(HttpCallback<AddressListInfo> httpCallback){

    }

    /**
     * 修改和添加收获地址
     */
    public void saveAddress(Long id,int defaultAddress,String realName,String mobile,int province ,int city,int district,String address ,HttpCallback<Object> httpCallback){

    }
    /**
     * 删除收获地址
     */
    public void deleteAddress(Long id,HttpCallback<Object> httpCallback){

    }

    /**
     * 加载竞拍列表
     */
    public void loadAuctionList(int type, int page, HttpCallback<GoodsPurchase> httpCallback){

    }

}
