/*
 * Hosts the five-tab home screen: a view pager kept in step with a bottom tab bar, plus start-up
 * prompts and system-message handling. onCreate binds the views, builds the tabs, registers the
 * message receiver and schedules a one-time authorization dialog; building the tabs also starts
 * the version check, applies a tab from the launching URI and may request the new-user tip.
 * Choosing the fourth or fifth tab while logged out opens login instead and records the current
 * tab, so onResume can restore it. onStop and onDestroy stop and release the shared winner list
 * and countdown controller, and onDestroy also unregisters the receiver.
 */
package com.bribelor.ttqg.home.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.bribelor.common.log.Logger;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActionBarActivity;
import com.bribelor.ttqg.base.activity.ActivityStack;
import com.bribelor.ttqg.base.dialog.DialogUtil;
import com.bribelor.ttqg.base.winner.WinnerListManager;
import com.bribelor.ttqg.base.floating.dialog.AuthFloatDialog;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.prefs.PreferenceUtils;
import com.bribelor.ttqg.base.userinfo.UserInfoStore;
import com.bribelor.ttqg.base.view.hometab.HomeTab;
import com.bribelor.ttqg.base.view.hometab.HomeTabNavigationBar;
import com.bribelor.ttqg.countdown.CountdownController;
import com.bribelor.ttqg.home.adapter.HomePagerAdapter;
import com.bribelor.ttqg.home.bean.LoginTipInfo;
import com.bribelor.ttqg.home.bean.VersionBean;
import com.bribelor.ttqg.home.bean.VersionInfo;
import com.bribelor.ttqg.login.ActivityLogin;
import com.bribelor.ttqg.personcenter.bean.MessageInfo;

public class ActivityHome extends ActionBarActivity {


  private HomePagerAdapter pagerAdapter;
  private SysMessageReceiver receiver;

  /**
   * Runs for the sysMessage broadcast. It marks new messages on the first two pages, then shows a
   * message dialog when the pushed extra JSON has type 0. Everything sits in one try block, so a
   * page of an unexpected class or an extra that parses to null is printed and skipped instead of
   * crashing the receiver.
   */
  class SysMessageReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
      try {
        FragmentHome fragmentHome = (FragmentHome) getPageFragment(0);
        fragmentHome.showNewMessageDot();
        FragmentClasscify fragmentClasscify = (FragmentClasscify) getPageFragment(1);
        fragmentClasscify.showNewMessageDot();
        MessageInfo messageInfo = (MessageInfo) intent.getSerializableExtra("pushdata");

        if (messageInfo != null) {
          String extra = messageInfo.getExtra();
          MessageInfo.Extra messageExtra = new Gson().fromJson(extra, MessageInfo.Extra.class);
          if (messageExtra.type == 0) {
            DialogUtil.showMessageDialog(ActivityStack.getInstance().currentActivity(), messageExtra);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @BindView(R.id.home_viewpager) ViewPager mHomeViewpager;
  @BindView(R.id.home_bottom) HomeTabNavigationBar mHomeBottom;
  /**
   * Set when a tab tap is diverted to login; onResume reads it once and clears it, and pendingTab
   * holds the page that was current at that moment.
   */
  private boolean returnFromLogin = false;
  private int pendingTab;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home);
    getSupportActionBar().hide();
    ButterKnife.bind(this);
    initTabs();
    registerSysReceiver();

    // Delayed two seconds and shown on whichever activity is then on top. The preference flag is
    // set before the dialog is shown, so it appears at most once while that preference is kept.
    mHomeBottom.postDelayed(new Runnable() {
      @Override
      public void run() {

        Activity curr = ActivityStack.getInstance().currentActivity();
        if (curr != null) {

          if (!PreferenceUtils.getBoolean("AUTHEIC_FLOAT", false)) {
            PreferenceUtils.putBoolean("AUTHEIC_FLOAT", true);
            new AuthFloatDialog(curr).show();
          }
        }

      }
    }, 2000);
  }

  private void registerSysReceiver() {
    receiver = new SysMessageReceiver();
    final IntentFilter filter = new IntentFilter();
    filter.addAction("sysMessage");
    // Registered with a permission, so only senders holding that permission can deliver the
    // broadcast.
    registerReceiver(receiver, filter, "com.bribelor.ttqg.permission.SYS_MESSAGE", null);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Both the pager and the bar are set because the pager is usually already on pendingTab, and
    // in that case no page-change event would update the bar.
    if (returnFromLogin) {
      returnFromLogin = false;
      mHomeViewpager.setCurrentItem(pendingTab);
      mHomeBottom.setCurrentTab(pendingTab);
    }
  }

  private void initTabs() {
    pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
    mHomeViewpager.setAdapter(pagerAdapter);
    // Keeps up to two pages on each side of the current one alive.
    mHomeViewpager.setOffscreenPageLimit(2);
    mHomeBottom.addTab(0, R.string.home, R.drawable.icon_home_tab_index_selector);
    mHomeBottom.addTab(1, R.string.classcify, R.drawable.home_tab_two_selector);
    mHomeBottom.addTab(2, R.string.un_boxing, R.drawable.home_tab_three_selector);
    mHomeBottom.addTab(3, R.string.collection, R.drawable.home_tab_four_selector);
    mHomeBottom.addTab(4, R.string.me, R.drawable.home_tab_five_selector);
    mHomeBottom.setTabSelectedListener(new HomeTab.OnTabSelectedListener() {
      @Override public void onTabSelected(final int position, View v) {
        // Tapping the tab already shown does nothing.
        if (position == mHomeViewpager.getCurrentItem()) {
          return;
        }
        // Tabs 3 and 4 need a logged-in user. The pager is not moved, and its current page is
        // saved as pendingTab.
        if ((position ==3||position == 4) && UserInfoStore.getUserInfo() == null) {
          //未登录时跳转登录
          Intent intent = new Intent(ActivityHome.this, ActivityLogin.class);
          startActivity(intent);
          ActivityHome.this.overridePendingTransition(R.anim.activity_open, 0);
          ActivityHome.this.returnFromLogin = true;
          ActivityHome.this.pendingTab = mHomeViewpager.getCurrentItem();
          return;
        }
        mHomeViewpager.setCurrentItem(position);
      }
    });
    mHomeBottom.setCurrentTab(0);
    mHomeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      // Keeps the tab bar in step whether the page changes by swiping or by setCurrentItem.
      @Override public void onPageSelected(int position) {
        Logger.log("ActivityHome", "onPageSelected" + position);
        mHomeBottom.setCurrentTab(position);
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
    checkVersion();
    try {
      // A launching URI carrying tab=2 opens page 2. A missing URI or a non-numeric value throws,
      // which is caught and leaves page 0.
      Uri data = getIntent().getData();
      String tab = data.getQueryParameter("tab");
      if (!TextUtils.isEmpty(tab)) {
        mHomeBottom.setCurrentTab(Integer.valueOf(tab));
        mHomeViewpager.setCurrentItem(Integer.valueOf(tab));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    //如果不是老用户，没有登陆，弹出新用户dialog
    if (!PreferenceUtils.getBoolean("OLD_USER", false)
        && UserInfoStore.getUserInfo() == null) {
      showNewUserDialog();
    }
  }

  private void showNewUserDialog() {
    // One day is 1000 * 60 * 60 * 24 = 86,400,000 ms, and with no stored time the default 0 makes
    // the gap far larger, so a first launch qualifies. The timestamp is rewritten on every call,
    // so the tip is only requested after more than a day without a call.
    long sharedLastOpen =
        PreferenceUtils.getLong("LAST_OPEN_TIME", 0);
    //距离上次app使用时间大于一天
    boolean firstLoad =
        (System.currentTimeMillis() - sharedLastOpen > 1000 * 60 * 60 * 24);
    PreferenceUtils.putLong("LAST_OPEN_TIME", System.currentTimeMillis());
    if (firstLoad) {
      ApiClient.getInstance().getLoginTip("login", new HttpCallback<LoginTipInfo>() {
        @Override
        protected void onSuccess(int code, String msg, LoginTipInfo data) {
          DialogUtil.showLoginTipDialog(ActivityHome.this, data);
        }

        @Override
        protected void onFailure(int code, String msg) {
          Logger.log("ActivityHome", "onerror getNewUserDailog:");
        }
      });
    }
  }

  @Override
  @OnClick({R.id.home_viewpager, R.id.home_bottom})
  public void onClick(View view) {
    switch (view.getId()) {
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 with a result code above 1 selects page resultCode - 1; for example, result 3
    // selects page 2. Results 0 and 1 leave the page unchanged.
    if (requestCode == 1) {
      if (resultCode > 1) {
        mHomeViewpager.setCurrentItem(resultCode - 1);
      }
    }
  }


  @Override
  protected void onStop() {
    super.onStop();
    WinnerListManager.getInstance().stop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    WinnerListManager.getInstance().release();
    CountdownController.getInstance().destroy();
    // Removes the receiver registered in onCreate.
    unregisterReceiver(receiver);
  }

  public void checkVersion() {
    ApiClient.getInstance().fetchVersion(new HttpCallback<VersionBean>() {
      @Override protected void onSuccess(int code, String msg, VersionBean data) {
        if (data == null) {
          return;
        }

        VersionInfo version = data.getVersion();
        if (version == null) {
          return;
        }

        // The flag key includes the version string, so the update dialog is shown once per
        // reported version, and each later version gets its own key.
        if (PreferenceUtils.getBoolean("VERSION_TAG" + version.getVersion(),
            false)) {
          return;
        }
        PreferenceUtils.putBoolean("VERSION_TAG" + version.getVersion(), true);

        DialogUtil.showVersionDialog(ActivityStack.getInstance().currentActivity(), version);
      }

      @Override protected void onFailure(int code, String msg) {

      }
    });
  }

  public Fragment getPageFragment(int index) {
    // Returns null before the pager is bound; otherwise the adapter supplies the page at index,
    // and callers cast it to the fragment class they expect.
    if (mHomeViewpager != null && getSupportFragmentManager() != null) {
      return (Fragment) pagerAdapter.instantiateItem(mHomeViewpager, index);
    }
    return null;
  }

  public void selectPage(int index) {
    mHomeViewpager.setCurrentItem(index);
  }
}
