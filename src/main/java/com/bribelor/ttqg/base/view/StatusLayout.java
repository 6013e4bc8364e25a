/*
 * Vertical LinearLayout holding tips, retry and loading views plus an empty-card view, each
 * inflated once when the layout is built. Each show method makes one of tips, retry or loading
 * visible, hides the other two and shows the layout. The loading animation starts only with the
 * loading view and is stopped by the others and by hideAll. The layout starts GONE and is
 * clickable, so while shown it takes the touches meant for views below it. The empty-card view is
 * set INVISIBLE at the start, and no method here changes that.
 */
package com.bribelor.ttqg.base.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribelor.ttqg.R;

public class StatusLayout extends LinearLayout {

  private TextView retryText;
  private TextView tipsText;
  private TextView loadingText;
  private Button retryButton;
  private View retryView;
  private View tipsView;
  private View emptyView;
  private View loadingView;
  private ImageView tipsImage;
  private ImageView loadingImage;
  private AnimationDrawable loadingAnimation;

  public StatusLayout(Context context) {
    super(context);
    initViews(context);
  }

  private void initViews(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    this.setGravity(Gravity.CENTER);
    this.setVisibility(GONE);
    this.setOrientation(LinearLayout.VERTICAL);

    // Inflated without a parent; their sizes come from the params given to addView below.
    retryView = inflater.inflate(R.layout.activity_common_view_retry, null);
    tipsView = inflater.inflate(R.layout.activity_common_view_tips, null);
    loadingView = inflater.inflate(R.layout.activity_common_view_loading, null);

    tipsImage = tipsView.findViewById(R.id.common_tips_imageview);
    emptyView = inflater.inflate(R.layout.rank_card_no_card, null);

    retryText = retryView.findViewById(R.id.common_retry_text);
    retryButton = retryView.findViewById(R.id.common_retry_btn);

    tipsText = tipsView.findViewById(R.id.common_tips_text);

    loadingText = loadingView.findViewById(R.id.common_loading_text);
    loadingImage = loadingView.findViewById(R.id.common_loading_imageview);

    // The cast needs the loading image's drawable to be an AnimationDrawable; a null drawable
    // leaves this null, and every use checks for that.
    loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
    LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    this.addView(tipsView, params);
    this.addView(retryView, params);
    this.addView(loadingView, params);
    this.addView(emptyView);
    emptyView.setVisibility(INVISIBLE);
    this.setClickable(true);
  }

  public void hideAll() {
    if (loadingAnimation != null && loadingAnimation.isRunning()) {
      loadingAnimation.stop();
    }

    tipsView.setVisibility(GONE);
    retryView.setVisibility(GONE);
    loadingView.setVisibility(GONE);
    this.setVisibility(GONE);
  }

  /**
   * Show loading view.
   */
  public void showLoading() {
    if (loadingAnimation != null) {
      loadingAnimation.start();
    }
    tipsView.setVisibility(GONE);
    retryView.setVisibility(GONE);
    loadingView.setVisibility(VISIBLE);
    this.setVisibility(VISIBLE);
  }

  /**
   * Show loading view with text.
   */
  public void showLoadingText(int resId) {
    showLoading();
    // The text is set after showLoading and is not reset by later plain showLoading calls, so it
    // carries over.
    loadingText.setText(resId);
  }

  private void showTipsView() {
    if (loadingAnimation != null && loadingAnimation.isRunning()) {
      loadingAnimation.stop();
    }

    tipsView.setVisibility(VISIBLE);
    retryView.setVisibility(GONE);
    loadingView.setVisibility(GONE);
    this.setVisibility(VISIBLE);
  }

  /**
   * Show empty view.
   */
  public void showEmpty() {
    showTipsView();
    // Clears only the text's own listener; the retry listener sits on tipsView, so tapping still
    // retries.
    tipsText.setOnClickListener(null);
    tipsText.setText(R.string.common_empty);
  }

  public void showTips(int textRes, int imageRes) {
    showTipsView();
    // Zero or negative ids keep the earlier image or text. For example, showTips(-1, image) after
    // showEmpty still reads common_empty.
    if (imageRes > 0)
      tipsImage.setImageResource(imageRes);
    if (textRes > 0)
      tipsText.setText(textRes);
  }

  /**
   * Show retry view.
   */
  public void showRetry() {
    if (loadingAnimation != null && loadingAnimation.isRunning()) {
      loadingAnimation.stop();
    }
    tipsView.setVisibility(GONE);
    loadingView.setVisibility(GONE);

    retryView.setVisibility(VISIBLE);
    this.setVisibility(VISIBLE);
    // Reset on every call, so a custom text from showRetryText lasts only until the next plain
    // showRetry.
    retryText.setText(R.string.common_retry);
  }

  /**
   * Show retry view with text.
   */
  public void showRetryText(int resId) {
    showRetry();
    retryText.setText(resId);
  }

  public void setRetryListener(View.OnClickListener listener) {
    // Also set on the whole tips view, so tapping the empty or tips view retries as well.
    retryButton.setOnClickListener(listener);
    tipsView.setOnClickListener(listener);
  }

  public void setNoEmptyRetryListener(View.OnClickListener listener) {
    // Leaves the tips view without this listener, so only the button retries.
    retryButton.setOnClickListener(listener);
  }
}
