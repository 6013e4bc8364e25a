/*
 * Wires ChargeCenterFooter's fields and click handlers to the inflated footer layout. All nine
 * fields are looked up as required views of the expected type, and four views get debouncing click
 * listeners. The agreement check and the two pay-method backgrounds route to onViewClicked(View),
 * while the protocol text calls the no-argument onViewClicked. Each clickable view is kept in its
 * own field so unbind can detach its listener; unbind may run only once and nulls every field.
 */
package com.bribelor.ttqg.charge.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;

public class ChargeCenterFooter_ViewBinding implements Unbinder {
  private ChargeCenterFooter target;

  private View agreeView;
  private View protocolView;
  private View zhifubaoView;
  private View weixinView;

  @UiThread
  public ChargeCenterFooter_ViewBinding(final ChargeCenterFooter target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.coinLabel = Utils.findRequiredViewAsType(source, R.id.coinLabel, "field 'coinLabel'", TextView.class);
    target.coinTv = Utils.findRequiredViewAsType(source, R.id.coinTv, "field 'coinTv'", TextView.class);
    target.zhifubaoCheckIv = Utils.findRequiredViewAsType(source, R.id.zhifubaoCheckIv, "field 'zhifubaoCheckIv'", ImageView.class);
    target.zhifubaoIconIv = Utils.findRequiredViewAsType(source, R.id.zhifubaoIconIv, "field 'zhifubaoIconIv'", ImageView.class);
    target.wechatpayCheckIv = Utils.findRequiredViewAsType(source, R.id.wechatpayCheckIv, "field 'wechatpayCheckIv'", ImageView.class);
    target.wechatpayIconIv = Utils.findRequiredViewAsType(source, R.id.wechatpayIconIv, "field 'wechatpayIconIv'", ImageView.class);
    // The agreement check is both a field and a click target, so a single lookup serves both
    // before the cast.
    view = Utils.findRequiredView(source, R.id.agreeCheckIv, "field 'agreeCheckIv' and method 'onViewClicked'");
    target.agreeCheckIv = Utils.castView(view, R.id.agreeCheckIv, "field 'agreeCheckIv'", ImageView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets the footer switch on the id of the tapped view.
        target.onViewClicked(v);
      }
    });
    // The protocol text goes to the no-argument overload, so it is handled apart from the switch.
    view = Utils.findRequiredView(source, R.id.protocol_charge_center, "field 'protocolChargeCenter' and method 'onViewClicked'");
    target.protocolChargeCenter = Utils.castView(view, R.id.protocol_charge_center, "field 'protocolChargeCenter'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The pay-method backgrounds have no field in the footer; they are only click targets, so this
    // binding holds them for unbind.
    view = Utils.findRequiredView(source, R.id.zhifubaoBg, "method 'onViewClicked'");
    zhifubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixinBg, "method 'onViewClicked'");
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeCenterFooter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling again.
    this.target = null;

    target.editText = null;
    target.coinLabel = null;
    target.coinTv = null;
    target.zhifubaoCheckIv = null;
    target.zhifubaoIconIv = null;
    target.wechatpayCheckIv = null;
    target.wechatpayIconIv = null;
    target.agreeCheckIv = null;
    target.protocolChargeCenter = null;

    // Removing each listener drops its reference to the footer before the view field is cleared.
    agreeView.setOnClickListener(null);
    agreeView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    zhifubaoView.setOnClickListener(null);
    zhifubaoView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
  }
}
