package com.bribelor.ttqg.tracking;

import static org.junit.Assert.assertEquals;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.base.userinfo.UserInfoStore;

import java.util.Arrays;

import org.junit.Test;

/** The app's events reach Umeng with their maps. */
public class EventTrackerTest extends AppTestBase {

  @Test
  public void firstLoginReportsRegisterOnce() {
    ShadowMobclickAgent.EVENTS.clear(); // its resetter does not run for a shadow set in robolectric.properties
    loginByPhone("13916430001");
    String uid = String.valueOf(UserInfoStore.getUserInfo().getUid());
    loginByPhone("13916430001");
    assertEquals(Arrays.asList("__register {userid=" + uid + "}"), ShadowMobclickAgent.EVENTS);
  }
}
