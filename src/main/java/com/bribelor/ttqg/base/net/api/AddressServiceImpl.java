/*
 * Routes each address and auction call declared in AddressService to HttpClient.request. Each call
 * pairs a fixed API path with a Params object built from the method's arguments and hands over the
 * caller's callback unchanged. Callers hold it as an AddressService and get results only through
 * that callback.
 */
package com.bribelor.ttqg.base.net.api;

import com.bribelor.common.http.Params;
import com.bribelor.ttqg.base.net.HttpClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.goods.bean.GoodsPurchase;
import com.bribelor.ttqg.personcenter.bean.AddressListInfo;

/**
 * 地址的API实现
 */
public final class AddressServiceImpl extends AddressService {
    @Override
    public void loadAddressList(HttpCallback<AddressListInfo> httpCallback) {
        // No arguments are needed, so an empty Params is sent.
        HttpClient.request("api/user/addresslist", new Params.Builder().build(), httpCallback);
    }

    @Override
    public void saveAddress(Long id, int defaultAddress, String realName, String mobile, int province, int city, int district, String address, HttpCallback<Object> httpCallback) {
        // Per the base method's comment, this one path covers both adding and editing. All eight
        // fields go as named params, and the boxed id is passed as given.
        HttpClient.request("api/user/editaddress" , new Params.Builder().addParam("id" , id).addParam("defaultAddress" , defaultAddress).addParam("realName",realName)
                .addParam("mobile" , mobile).addParam("province" , province).addParam("city" , city).addParam("district",district).addParam("address",address).build(),httpCallback);
    }

    @Override
    public void deleteAddress(Long id, HttpCallback<Object> httpCallback) {
        // The id is the only param sent.
        HttpClient.request("api/user/deladdress",new Params.Builder().addParam("id",id).build(),httpCallback);
    }

    @Override
    public void loadAuctionList(int type, int page, HttpCallback<GoodsPurchase> httpCallback) {
        // type and page are passed through unchanged, and the reply is typed as GoodsPurchase
        // rather than an address bean.
        HttpClient.request("/api/goods/myauctionlist",new Params.Builder().addParam("type" , type).addParam("page" , page).build() , httpCallback);
    }
}
