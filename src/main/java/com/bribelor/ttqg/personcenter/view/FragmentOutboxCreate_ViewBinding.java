/*
 * Finds each annotated view in the inflated layout and stores it in the fragment's fields. Clicks
 * on commit_comment are routed to onViewClicked through a DebouncingOnClickListener. unbind nulls
 * every field, detaches that click listener, and throws IllegalStateException if called a second
 * time.
 */
package com.bribelor.ttqg.personcenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.view.widget.RecyclerListView;

public class FragmentOutboxCreate_ViewBinding implements Unbinder {
   private FragmentOutboxCreate target;

   /**
    * Kept so unbind can detach the click listener from the same view.
    */
   private View viewCommitComment;

   @UiThread
   public FragmentOutboxCreate_ViewBinding(final FragmentOutboxCreate target, View source) {
      this.target = target;

      View view;
      target.newDealImg = Utils.findRequiredViewAsType(source, R.id.new_deal_img, "field 'newDealImg'", ImageView.class);
      target.newDealName = Utils.findRequiredViewAsType(source, R.id.new_deal_name, "field 'newDealName'", TextView.class);
      target.newDealPrice = Utils.findRequiredViewAsType(source, R.id.new_deal_price, "field 'newDealPrice'", TextView.class);
      target.newDealPriceMarket = Utils.findRequiredViewAsType(source, R.id.new_deal_price_market, "field 'newDealPriceMarket'", TextView.class);
      target.newDealWinner = Utils.findRequiredViewAsType(source, R.id.new_deal_winner, "field 'newDealWinner'", TextView.class);
      target.newDealSave = Utils.findRequiredViewAsType(source, R.id.new_deal_save, "field 'newDealSave'", TextView.class);
      target.dealSaveLayout = Utils.findRequiredViewAsType(source, R.id.deal_save_layout, "field 'dealSaveLayout'", LinearLayout.class);
      target.commonDealLayout = Utils.findRequiredViewAsType(source, R.id.common_deal_layout, "field 'commonDealLayout'", LinearLayout.class);
      target.outboxScoring = Utils.findRequiredViewAsType(source, R.id.outbox_scoring, "field 'outboxScoring'", RecyclerListView.class);
      target.addPic = Utils.findRequiredViewAsType(source, R.id.addPic, "field 'addPic'", RecyclerListView.class);
      // The view is found first and then cast, because the same view also needs the click
      // listener. The message names both the field and the method, so a missing view reports both.
      view = Utils.findRequiredView(source, R.id.commit_comment, "field 'commitComment' and method 'onViewClicked'");
      target.commitComment = Utils.castView(view, R.id.commit_comment, "field 'commitComment'", TextView.class);
      viewCommitComment = view;
      // ButterKnife's debouncing listener drops repeated clicks until it re-enables, so a quick
      // double tap does not call onViewClicked twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked();
         }
      });
      target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
      target.outboxComment = Utils.findRequiredViewAsType(source, R.id.outbox_comment, "field 'outboxComment'", EditText.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      FragmentOutboxCreate target = this.target;
      // target is cleared before the fields, so a repeated unbind fails here instead of touching
      // the fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.newDealImg = null;
      target.newDealName = null;
      target.newDealPrice = null;
      target.newDealPriceMarket = null;
      target.newDealWinner = null;
      target.newDealSave = null;
      target.dealSaveLayout = null;
      target.commonDealLayout = null;
      target.outboxScoring = null;
      target.addPic = null;
      target.commitComment = null;
      target.score = null;
      target.outboxComment = null;

      // Removing the listener drops the view's reference to the fragment once the bindings are
      // cleared.
      viewCommitComment.setOnClickListener(null);
      viewCommitComment = null;
   }
}
