/*
 * Base activity that builds a custom action bar when a subclass asks for it and sends the bar's
 * left button to a back step. That back step hides the soft keyboard, then pops the fragment back
 * stack or finishes the activity. Each resume locks portrait and resumes the shared
 * CountdownController; a stop pauses it only when PhoneUtils.isAppForeground returns false. The
 * activity keeps at most one loading dialog. When slide handling is enabled, dispatchTouchEvent
 * follows each gesture from down to up and can call a right-slide listener instead of passing the
 * up event to the views.
 */
package com.bribelor.ttqg.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bribelor.common.log.Logger;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.application.TtqgApplication;
import com.bribelor.ttqg.base.activity.actionbar.ActionBarController;
import com.bribelor.ttqg.base.activity.actionbar.CustomActionBarView;
import com.bribelor.ttqg.base.util.PhoneUtils;
import com.bribelor.ttqg.countdown.CountdownController;

/**
 * Activity的基类，包含ActionBar和统一事件处理
 */
public abstract class ActionBarActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until initActionBar runs; until then the title setters do nothing and getActionBarView
     * returns null.
     */
    protected ActionBarController actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
    }

    /**
     * 初始化ActionBar
     */
    protected void initActionBar() {
        // Not called by onCreate here; subclasses call it themselves, as ActivityFragmentBase does
        // after super.onCreate.
        actionBar = new ActionBarController(this, getSupportActionBar());
        actionBar.setClickListener(this);
    }

    public CustomActionBarView getActionBarView() {
        return actionBar != null ? actionBar.getView() : null;
    }

    /**
     * 设置title
     */
    public void setTitleText(String titleString) {
        CustomActionBarView actionBarView = getActionBarView();
        if (actionBarView != null) {
            actionBarView.setTitle(titleString);
        }
    }

    @Override
    public void setTitle(CharSequence titleString) {
        // titleString must be non-null, because toString is called on it before any action bar
        // check.
        setTitleText(titleString.toString());
    }

    /**
     * 设置title
     */
    @Override
    public void setTitle(int textId) {
        CustomActionBarView actionBarView = getActionBarView();
        if (actionBarView != null) {
            actionBarView.setTitle(textId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each subclass that keeps this lockPortrait stays portrait even
        // after returning from another screen.
        lockPortrait();
        // resume倒计时
        CountdownController.getInstance().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 没有任何activity展示
        if (!PhoneUtils.isAppForeground(TtqgApplication.getInstance())) {
            // stop倒计时
            CountdownController.getInstance().pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 锁定竖屏
     */
    protected void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * view点击
     */
    @Override
    public void onClick(View v) {
        // Only the left action bar button is handled; other clicks reach this class but are
        // ignored unless a subclass overrides onClick.
        if (v.getId() == R.id.actionbar_btn_left) {// 左边按钮点击，返回上一页面
            onBackClicked();
        }
    }

    /**
     * 返回上一个页面
     */
    protected void onBackClicked() {
        // The keyboard is hidden from the focused view, if there is one, before navigating.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        // Each click pops one entry while the back stack is non-empty; only an empty stack
        // finishes the activity.
        if (backStackEntryCount > 0) {
            fragmentManager.popBackStack();
        } else {
            this.finish();
        }
    }

    /**
     * The single dialog reference; showLoadingDialog dismisses any previous dialog before it
     * creates a new one.
     */
    Dialog loadingDialog;

    /**
     * 显示对话框
     */
    public void showLoading() {
        showLoadingDialog(true);
    }

    public void showLoadingDialog(boolean cancelable) {
        if (loadingDialog != null && getWindowManager() != null) {
            dismissLoading();
        }

        loadingDialog = PhoneUtils.createLoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(cancelable);
        // A finishing activity still gets the dialog object and keeps the reference, but the
        // dialog is never shown.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * 取消对话框
     */
    public void dismissLoading() {
        if (loadingDialog != null && getWindowManager() != null) {
            loadingDialog.dismiss();
            // Clearing the reference turns a second dismissLoading call into a no-op.
            loadingDialog = null;
        }
    }

    /**
     * Reset to NONE at each up or cancel; it is read on move and on up to decide whether the
     * gesture counts as horizontal.
     */
    private ScrollOrientation scrollOrientation;

    enum ScrollOrientation {
        NONE, HORIZION, VERTICAL
    }

    enum SlideDirection {
        NONE, SlideLeft, SlideRight, SlideUp, SlideDown
    }

    private SlideDirection slideDirection;

    /**
     * X of the last ACTION_DOWN; move events measure their travel from it.
     */
    private float touchDownX;
    /**
     * When true at up, the right-slide listener is skipped; it is cleared after each gesture.
     */
    private boolean slideHandled;
    private boolean slideEnabled;
    private GestureDetector gestureDetector;

    /**
     * Called at most once per gesture, at up or cancel, when the gesture was horizontal, went
     * right and was not already handled.
     */
    interface OnSlideRightListener {
        abstract void onSlideRight();
    }

    private OnSlideRightListener slideListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returned only on the disabled path; the slide path always returns true and so consumes
        // every event.
        boolean handled = false;

        // With slide handling off, events go straight to normal dispatch; any exception from it is
        // logged and the event is reported as unhandled (false).
        if (!isSlideEnabled()) {
            try {
                handled = super.dispatchTouchEvent(ev);
            } catch (Exception e) {
                Logger.logError(e);
            }
            return handled;
        }

        // The detector sees every event before the switch below runs.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                super.dispatchTouchEvent(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // When this branch is taken, the up or cancel is not passed to the views at all,
                // even when the direction is not SlideRight.
                if (slideListener != null && !slideHandled && scrollOrientation == ScrollOrientation.HORIZION) {
                    if (slideDirection == SlideDirection.SlideRight) {
                        slideListener.onSlideRight();
                    }
                } else {
                    super.dispatchTouchEvent(ev);
                }

                // Gesture state is reset here so the next ACTION_DOWN starts clean.
                scrollOrientation = ScrollOrientation.NONE;
                slideDirection = SlideDirection.NONE;
                slideHandled = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Example: a down at x=100 and a move to x=115 with HORIZION set gives |115-100| =
                // 15 > 10, so the views receive a synthetic ACTION_CANCEL at the current point
                // instead of the move, which ends their handling of the gesture.
                if (Math.abs(ev.getX() - touchDownX) > 10 && scrollOrientation == ScrollOrientation.HORIZION) {
                    super.dispatchTouchEvent(MotionEvent.obtain(ev.getEventTime(), ev.getEventTime(),
                            MotionEvent.ACTION_CANCEL, ev.getX(), ev.getY(), 0));
                } else {
                    super.dispatchTouchEvent(ev);
                }

            default:
                break;
        }

        return true;
    }

    public boolean isSlideEnabled() {
        return slideEnabled;
    }

    @Override
    public void finish() {
        super.finish();
    }

}
