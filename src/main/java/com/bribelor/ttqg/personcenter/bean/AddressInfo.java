package com.bribelor.ttqg.personcenter.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

/**
 * One delivery address. Region ids and names are kept apart from the street part in address;
 * defaultAddress is 1 for the default address.
 */
public class AddressInfo extends CommonBaseBean {
    private Long id;
    private String realName;
    private String mobile;
    private int defaultAddress;
    private int province;
    private int city;
    private int district;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String address;

    public Long getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
    }

    public int getDefaultAddress() {
        return defaultAddress;
    }

    public boolean isDefault() {
        return defaultAddress == 1;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getDistrict() {
        return district;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Province, city and district names and the street part, joined with no separator.
     */
    public String getDetailAddress() {
        return provinceName + cityName + districtName + address;
    }
}
