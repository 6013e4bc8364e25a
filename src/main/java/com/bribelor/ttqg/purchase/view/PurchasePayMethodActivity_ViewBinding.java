/*
 * Connects the activity's annotated fields and click methods to the views of its layout. The
 * constructor looks up each id in the source view, casts the view and stores it in the target
 * field. It gives the three clickable views debounced listeners that call back into the activity.
 * It needs the layout in place first, which is why onCreate calls setContentView before
 * ButterKnife.bind. unbind undoes the work: it clears every field and listener and can run only
 * once.
 */
package com.bribelor.ttqg.purchase.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;

public class PurchasePayMethodActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that bindings were already cleared.
   */
  private PurchasePayMethodActivity target;

  /**
   * Kept here so unbind can remove their listeners after the target's own fields are nulled.
   */
  private View zhifubaoBgView;
  private View weixinBgView;
  private View chargeBtnView;

  @UiThread
  public PurchasePayMethodActivity_ViewBinding(PurchasePayMethodActivity target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or the view has a different type; the description
    // string names the field in that error.
    target.zhifubaoCheckIv = Utils.findRequiredViewAsType(source, R.id.zhifubaoCheckIv, "field 'zhifubaoCheckIv'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.zhifubaoBg, "field 'zhifubaoBg' and method 'onViewClicked'");
    target.zhifubaoBg = Utils.castView(view, R.id.zhifubaoBg, "field 'zhifubaoBg'", LinearLayout.class);
    zhifubaoBgView = view;
    // A debounced listener, so repeated rapid taps do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.wechatpayCheckIv = Utils.findRequiredViewAsType(source, R.id.wechatpayCheckIv, "field 'wechatpayCheckIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.weixinBg, "field 'weixinBg' and method 'onViewClicked'");
    target.weixinBg = Utils.castView(view, R.id.weixinBg, "field 'weixinBg'", LinearLayout.class);
    weixinBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Requested for the field and for both onViewClicked overloads, as the description string
    // records.
    view = Utils.findRequiredView(source, R.id.chargeBtn, "field 'chargeBtn', method 'onViewClicked', and method 'onViewClicked'");
    target.chargeBtn = Utils.castView(view, R.id.chargeBtn, "field 'chargeBtn'", Button.class);
    chargeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The no-argument handler runs first, then the View handler, which calls requestPay.
        target.onViewClicked();
        target.onViewClicked(clickedView);
      }
    });
    target.zhifubaoIconIv = Utils.findRequiredViewAsType(source, R.id.zhifubaoIconIv, "field 'zhifubaoIconIv'", ImageView.class);
    // Looked up without a cast because the field is declared as a plain View.
    target.splitLineView = Utils.findRequiredView(source, R.id.splitLineView, "field 'splitLineView'");
    target.wechatpayIconIv = Utils.findRequiredViewAsType(source, R.id.wechatpayIconIv, "field 'wechatpayIconIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasePayMethodActivity target = this.target;
    // A second call to unbind fails here instead of touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhifubaoCheckIv = null;
    target.zhifubaoBg = null;
    target.wechatpayCheckIv = null;
    target.weixinBg = null;
    target.chargeBtn = null;
    target.zhifubaoIconIv = null;
    target.splitLineView = null;
    target.wechatpayIconIv = null;

    // Removing the listeners means the views no longer hold click callbacks into the activity.
    zhifubaoBgView.setOnClickListener(null);
    zhifubaoBgView = null;
    weixinBgView.setOnClickListener(null);
    weixinBgView = null;
    chargeBtnView.setOnClickListener(null);
    chargeBtnView = null;
  }
}
