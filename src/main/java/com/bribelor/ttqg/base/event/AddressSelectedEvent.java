package com.bribelor.ttqg.base.event;

import com.bribelor.ttqg.personcenter.bean.AddressInfo;

/**
 * Posted by the address list in select mode with the address that was tapped.
 */
public class AddressSelectedEvent {
    private AddressInfo addressInfo;

    public AddressSelectedEvent(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }
}
