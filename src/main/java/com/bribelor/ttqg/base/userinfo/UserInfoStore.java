/*
 * Keeps the logged-in user's profile as Gson JSON under one preference key and reads it back into
 * a UserInfo. Logout removes that key along with the token, search history, push, device,
 * home-binding and verification-code entries.
 */
package com.bribelor.ttqg.base.userinfo;

import com.google.gson.Gson;
import com.bribelor.ttqg.base.prefs.PreferenceUtils;

public class UserInfoStore {

  public static void saveUserInfo(UserInfo userInfo) {
    PreferenceUtils.putString("LOGIN_USERINFO", new Gson().toJson(userInfo));
  }

  public static UserInfo getUserInfo() {
    return new Gson().fromJson(PreferenceUtils.getString("LOGIN_USERINFO", ""), UserInfo.class);
  }

  public static void clearUserInfo() {
    PreferenceUtils.remove("LOGIN_USERINFO");
  }

  public static void logout() {
    UserInfoStore.clearUserInfo();
    PreferenceUtils.remove("LOGIN_TOKEN");
    PreferenceUtils.remove("search_history");
    PreferenceUtils.remove("PUSH_OFF");
    PreferenceUtils.remove("DEVICE_ID");
    PreferenceUtils.remove("BIND_HOME");
    PreferenceUtils.remove("VERIFY_CODE");
  }
}
