/*
 * Connects FragmentMe's annotated fields to views in the inflated layout and routes clicks to its
 * two onViewClicked methods. Views that only show data are looked up and typed in one call; views
 * that also take clicks are looked up, cast, kept in a private field here and given a listener.
 * The purchase layout calls the no-argument onViewClicked, and every other clickable view calls
 * onViewClicked(View), which switches on the id. unbind nulls each field on the fragment, removes
 * each listener and refuses a second call.
 */
package com.bribelor.ttqg.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.view.widget.CircleImageView;

public class FragmentMe_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; unbind reads null as already cleared.
   */
  private FragmentMe target;

  /**
   * The private view fields hold only the clickable views, which unbind needs in order to detach
   * their listeners; display-only views are not kept here.
   */
  private View viewMyAddress;

  private View viewCharge;

  private View viewMyBuyMore;

  private View viewTopBarImg0;

  private View viewTopBarImg1;

  private View viewTopBarImg2;

  private View viewTopBarImg3;

  private View viewIconSettingWallet;

  private View viewIconSettingCashback;

  private View viewIconSettingPost;

  private View viewIconSettingAddress;

  private View viewIconSettingManual;

  private View viewSetting;

  private View viewMyPurchaseLayout;

  private View viewCustomerService;

  /**
   * Runs on the UI thread with source as the fragment's root view; lookups follow the fragment's
   * field order, and the first missing or mistyped id stops binding with an exception that names
   * the field.
   */
  @UiThread
  public FragmentMe_ViewBinding(final FragmentMe target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step; it throws if my_head_pic is missing
    // or is not a CircleImageView.
    target.mMyHeadPic = Utils.findRequiredViewAsType(source, R.id.my_head_pic, "field 'mMyHeadPic'", CircleImageView.class);
    target.mMyName = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'mMyName'", TextView.class);
    // my_address is both a field and a click target, so lookup and cast are separate and the
    // untyped view is kept for its listener.
    view = Utils.findRequiredView(source, R.id.my_address, "field 'mMyAddress' and method 'onViewClicked'");
    target.mMyAddress = Utils.castView(view, R.id.my_address, "field 'mMyAddress'", TextView.class);
    viewMyAddress = view;
    // The debouncing listener ignores a tap that follows right after one it has just passed on, so
    // a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMyCoverLayout = Utils.findRequiredViewAsType(source, R.id.my_cover_layout, "field 'mMyCoverLayout'", LinearLayout.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.priceYuan, "field 'mPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.charge, "field 'mCharge' and method 'onViewClicked'");
    target.mCharge = Utils.castView(view, R.id.charge, "field 'mCharge'", TextView.class);
    viewCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_buy_more, "field 'mMyBuyMore' and method 'onViewClicked'");
    target.mMyBuyMore = Utils.castView(view, R.id.my_buy_more, "field 'mMyBuyMore'", ImageView.class);
    viewMyBuyMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The four top bar icons share onViewClicked(View); FragmentMe maps them to purchase list
    // indexes 1 to 4.
    view = Utils.findRequiredView(source, R.id.top_bar_img0, "field 'mTopBarImg0' and method 'onViewClicked'");
    target.mTopBarImg0 = Utils.castView(view, R.id.top_bar_img0, "field 'mTopBarImg0'", ImageView.class);
    viewTopBarImg0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_bar_img1, "field 'mTopBarImg1' and method 'onViewClicked'");
    target.mTopBarImg1 = Utils.castView(view, R.id.top_bar_img1, "field 'mTopBarImg1'", ImageView.class);
    viewTopBarImg1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_bar_img2, "field 'mTopBarImg2' and method 'onViewClicked'");
    target.mTopBarImg2 = Utils.castView(view, R.id.top_bar_img2, "field 'mTopBarImg2'", ImageView.class);
    viewTopBarImg2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_bar_img3, "field 'mTopBarImg3' and method 'onViewClicked'");
    target.mTopBarImg3 = Utils.castView(view, R.id.top_bar_img3, "field 'mTopBarImg3'", ImageView.class);
    viewTopBarImg3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Wallet, cashback, post, address and manual icons go through the same click path, each told
    // apart by its id in FragmentMe.
    view = Utils.findRequiredView(source, R.id.icon_setting_wallet, "field 'mIconSettingWallet' and method 'onViewClicked'");
    target.mIconSettingWallet = Utils.castView(view, R.id.icon_setting_wallet, "field 'mIconSettingWallet'", ImageView.class);
    viewIconSettingWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_setting_cashback, "field 'mIconSettingCashback' and method 'onViewClicked'");
    target.mIconSettingCashback = Utils.castView(view, R.id.icon_setting_cashback, "field 'mIconSettingCashback'", ImageView.class);
    viewIconSettingCashback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_setting_post, "field 'mIconSettingPost' and method 'onViewClicked'");
    target.mIconSettingPost = Utils.castView(view, R.id.icon_setting_post, "field 'mIconSettingPost'", ImageView.class);
    viewIconSettingPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_setting_address, "field 'mIconSettingAddress' and method 'onViewClicked'");
    target.mIconSettingAddress = Utils.castView(view, R.id.icon_setting_address, "field 'mIconSettingAddress'", ImageView.class);
    viewIconSettingAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_setting_manual, "field 'mIconSettingManual' and method 'onViewClicked'");
    target.mIconSettingManual = Utils.castView(view, R.id.icon_setting_manual, "field 'mIconSettingManual'", ImageView.class);
    viewIconSettingManual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "field 'mSetting' and method 'onViewClicked'");
    target.mSetting = Utils.castView(view, R.id.setting, "field 'mSetting'", ImageView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This listener alone calls the no-argument onViewClicked, which opens the purchase list with
    // index 0, so the id switch in the other overload never sees my_purchase_layout.
    view = Utils.findRequiredView(source, R.id.my_purchase_layout, "field 'myPurchaseLayout' and method 'onViewClicked'");
    target.myPurchaseLayout = Utils.castView(view, R.id.my_purchase_layout, "field 'myPurchaseLayout'", LinearLayout.class);
    viewMyPurchaseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_service, "field 'customerService' and method 'onViewClicked'");
    target.customerService = Utils.castView(view, R.id.customer_service, "field 'customerService'", ImageView.class);
    viewCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two count badges only show data, so they get no listener and no private reference.
    target.waitToPay = Utils.findRequiredViewAsType(source, R.id.wait_to_pay, "field 'waitToPay'", TextView.class);
    target.waitToOutbox = Utils.findRequiredViewAsType(source, R.id.wait_to_outbox, "field 'waitToOutbox'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMe target = this.target;
    // The target is cleared before any other step, so a second call stops at this check even if a
    // later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments every view field on the fragment is null; FragmentMe sets its
    // unbinder to null right after calling unbind, and its callbacks check that before using the
    // fields.
    target.mMyHeadPic = null;
    target.mMyName = null;
    target.mMyAddress = null;
    target.mMyCoverLayout = null;
    target.mPrice = null;
    target.mCharge = null;
    target.mMyBuyMore = null;
    target.mTopBarImg0 = null;
    target.mTopBarImg1 = null;
    target.mTopBarImg2 = null;
    target.mTopBarImg3 = null;
    target.mIconSettingWallet = null;
    target.mIconSettingCashback = null;
    target.mIconSettingPost = null;
    target.mIconSettingAddress = null;
    target.mIconSettingManual = null;
    target.mSetting = null;
    target.myPurchaseLayout = null;
    target.customerService = null;
    target.waitToPay = null;
    target.waitToOutbox = null;

    // Each listener captured the fragment through target, so removing it drops the view's
    // reference to the fragment.
    viewMyAddress.setOnClickListener(null);
    viewMyAddress = null;
    viewCharge.setOnClickListener(null);
    viewCharge = null;
    viewMyBuyMore.setOnClickListener(null);
    viewMyBuyMore = null;
    viewTopBarImg0.setOnClickListener(null);
    viewTopBarImg0 = null;
    viewTopBarImg1.setOnClickListener(null);
    viewTopBarImg1 = null;
    viewTopBarImg2.setOnClickListener(null);
    viewTopBarImg2 = null;
    viewTopBarImg3.setOnClickListener(null);
    viewTopBarImg3 = null;
    viewIconSettingWallet.setOnClickListener(null);
    viewIconSettingWallet = null;
    viewIconSettingCashback.setOnClickListener(null);
    viewIconSettingCashback = null;
    viewIconSettingPost.setOnClickListener(null);
    viewIconSettingPost = null;
    viewIconSettingAddress.setOnClickListener(null);
    viewIconSettingAddress = null;
    viewIconSettingManual.setOnClickListener(null);
    viewIconSettingManual = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewMyPurchaseLayout.setOnClickListener(null);
    viewMyPurchaseLayout = null;
    viewCustomerService.setOnClickListener(null);
    viewCustomerService = null;
  }
}
