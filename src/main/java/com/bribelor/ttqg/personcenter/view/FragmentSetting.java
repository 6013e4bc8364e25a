/*
 * Drives the settings screen. It shows the cache size, the app version, a push switch stored in
 * preferences and the bound phone number. It handles taps for cache clearing, version info, phone
 * binding, the user agreement page and logout. onActivityCreated fills the fixed parts once, while
 * onResume rereads the bound phone each time the screen returns. The cache size read at creation
 * later decides how long the clearing indicator stays up.
 */
package com.bribelor.ttqg.personcenter.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import com.bribelor.common.util.AppUtil;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.base.cache.CacheManager;
import com.bribelor.ttqg.base.event.LoginEvent;
import com.bribelor.ttqg.base.loadimage.ImageLoader;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.prefs.PreferenceUtils;
import com.bribelor.ttqg.base.userinfo.UserInfoStore;
import com.bribelor.ttqg.base.util.PhoneUtils;
import com.bribelor.ttqg.base.view.widget.SlideSwitch;
import com.bribelor.ttqg.home.event.FlagEvent;

public class FragmentSetting extends BaseFragment {
  Unbinder unbinder;
  @BindView(R.id.bind_phone)
  TextView mBindPhone;
  @BindView(R.id.bind_phone_layout)
  LinearLayout mBindPhoneLayout;
  @BindView(R.id.cache_size)
  TextView cacheSize;
  @BindView(R.id.about_version)
  TextView aboutVersion;
  @BindView(R.id.push_kich)
  SlideSwitch pushKich;
  @BindView(R.id.user_protocol_more)
  TextView mUserProtocolMore;
  @BindView(R.id.user_protocol)
  LinearLayout mUserProtocol;
  @BindView(R.id.version)
  LinearLayout mVersion;
  @BindView(R.id.log_out)
  TextView logOut;
  /**
   * Whole megabytes from the single read in onActivityCreated. It also picks the delay before the
   * done toast in onViewClicked.
   */
  private long cacheSizeMb;
  @BindView(R.id.clear_cache)
  LinearLayout clearCache;
  /**
   * Empty means no phone is bound. It decides whether a tap opens the change-number screen or
   * phone login.
   */
  private String bindPhone;
  /**
   * Ends the clearing indicator after a fixed delay, posted in onViewClicked. It is not tied to
   * when the clearing actually finishes.
   */
  private Runnable clearCacheTask = new Runnable() {
    @Override
    public void run() {
      FragmentSetting.this.showToast("清除完成");
      FragmentSetting.this.dismissLoading();
    }
  };
  @BindView(R.id.message_notify)
  LinearLayout messageNotify;

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_setting;
  }

  @Override
  public void showMessage(String message) {
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    this.getActionBarView().setTitle(getString(R.string.setting));
    // Read once here, bytes kept as whole megabytes. It sets both the label and the delay before the
    // "done" toast.
    this.cacheSizeMb = CacheManager.getCacheSize() / (1024 * 1024);
    // For example, 15728640 bytes gives 15, shown as 15M. Anything under 1 MB shows 0M.
    this.cacheSize.setText(this.cacheSizeMb + "M");
    this.aboutVersion.setText(AppUtil.getVersionName(this.getContext()));
    this.pushKich.setOnChangedListener(new SlideSwitch.OnChangedListener() {
      @Override
      public void onChanged(View v, boolean checkState) {
        // The new switch state is saved under PUSH_OFF, and a FlagEvent is posted for subscribers
        // elsewhere.
        PreferenceUtils.putBoolean("PUSH_OFF", checkState);
        EventBus.getDefault().post(new FlagEvent(true));
      }
    });
    // With nothing stored, the switch starts checked.
    this.pushKich.setCheck(PreferenceUtils.getBoolean("PUSH_OFF", true));
    // The logout entry is hidden when no user is stored.
    if (UserInfoStore.getUserInfo() == null) {
      this.logOut.setVisibility(View.GONE);
    }

  }

  @Override
  public void onResume() {
    super.onResume();
    // Reread on every resume, so a number changed while the screen was away is shown on return.
    bindPhone = PreferenceUtils.getString("BIND_HOME", "");
    // With nothing stored, the label keeps its text from the layout.
    if (!TextUtils.isEmpty(bindPhone)) {
      mBindPhone.setText(PhoneUtils.maskPhone(bindPhone));
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  /**
   * push_kich is listed here too, but its id has no case below, so its click ends in default. The
   * switch state itself goes through the change listener.
   */
  @OnClick({R.id.clear_cache, R.id.push_kich, R.id.version, R.id.log_out, R.id.bind_phone, R.id.bind_phone_layout})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.bind_phone_layout:
      case R.id.bind_phone:
        // bindPhone holds the value as of the last onResume.
        if (!TextUtils.isEmpty(bindPhone)) {
          ActivityNavigator.openModifyMobile(getContext());
        } else {
          // With no bound phone, this opens the phone login screen with 1 passed to it.
          ActivityPhoneLogin.launch(getContext(), 1);
        }
        break;
      case R.id.clear_cache:
        this.showLoadingWithMessage("清除中");
        CacheManager.clearCacheAsync();
        ImageLoader.clearCache(getActivity());
        // Delay by cached size: under 20 MB waits 1 s, 20 to 99 MB waits 3 s, and 100 MB or more
        // waits 5 s. For example, 45 MB waits 3 s before the done toast.
        if (this.cacheSizeMb < 20L) {
          new Handler().postDelayed(this.clearCacheTask, 1000L);
        } else if (this.cacheSizeMb >= 20L && this.cacheSizeMb < 100L) {
          new Handler().postDelayed(this.clearCacheTask, 3000L);
        } else {
          new Handler().postDelayed(this.clearCacheTask, 5000L);
        }
        break;
      case R.id.version:
        ActivityNavigator.openVersion(getContext());
        break;
      case R.id.log_out:
        // Local user data is cleared and LoginEvent(null) is posted before the server call. The
        // app reflects the logout without waiting for a reply, since the request has no callback.
        UserInfoStore.logout();
        EventBus.getDefault().post(new LoginEvent(null));
        this.getActivity().finish();
        ApiClient.getInstance().requestLogout(null);
        break;
      default:
        break;
    }
  }

  @OnClick({R.id.user_protocol})
  public void onViewClicked() {
    ActivityNavigator.openUrl(getContext(), "http://www.mall.example/webviews/helper/agreement.html");
  }
}
