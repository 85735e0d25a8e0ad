// Stand-in for the Baidu location SDK's fix (com.baidu.location.BDLocation).
package com.baidu.location;

/**
 * A fix with its address parts; a failed fix has no city (the callers treat that as failure).
 */
public class BDLocation {

    private final String mProvince;
    private final String mCity;
    private final String mDistrict;

    BDLocation(String province, String city, String district) {
        mProvince = province;
        mCity = city;
        mDistrict = district;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }
}
