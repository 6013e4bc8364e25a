package com.bribelor.ttqg.base.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bribelor.ttqg.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The address picker's lookups: names down the province, city, district chain and their ids. */
public class RegionDataUtilsTest extends AppTestBase {

  @Test
  public void looksUpNamesAndIdsDownTheChainAndZeroOrNothingForUnknownNames() {
    Context context = RuntimeEnvironment.getApplication();
    assertTrue(RegionDataUtils.getProvinces(context).contains("广东省"));
    int province = RegionDataUtils.getProvinceId(context, "广东省");
    assertEquals(440000, province);
    assertTrue(RegionDataUtils.getCities(context, province).contains("深圳市"));
    int city = RegionDataUtils.getCityId(context, province, "深圳市");
    assertEquals(440300, city);
    assertTrue(RegionDataUtils.getDistricts(context, province, city).contains("南山区"));
    assertEquals(440305, RegionDataUtils.getDistrictId(context, province, city, "南山区"));

    assertEquals(0, RegionDataUtils.getProvinceId(context, "火星"));
    assertEquals(0, RegionDataUtils.getCityId(context, province, "北京市"));
    assertTrue(RegionDataUtils.getCities(context, 0).isEmpty());
  }
}
