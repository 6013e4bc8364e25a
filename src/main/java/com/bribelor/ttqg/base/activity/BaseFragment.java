package com.bribelor.ttqg.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.i;
import android.support.v4.app.j;
import android.support.v4.app.n;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bribelor.ttqg.base.activity.actionbar.CustomActionBarView;
import com.bribelor.ttqg.base.loading.callback.FragmentLifecycleListener;
import com.bribelor.ttqg.base.utils.PhoneUtils;
import com.bribelor.ttqg.base.view.ToastUtil;

/**
 * 一定要使用ActivityFragmentBase来包装这个fragment
 */

public abstract class BaseFragment extends i implements Refreshable, FragmentLifecycleListener {

    protected View contentView;

    public abstract int getLayoutResId();

    protected Unbinder unbinder;

    @Nullable
    @Override
    public View a(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_ attributes of the root element in the XML
        // are not applied.
        contentView = inflater.inflate(getLayoutResId(), null);
        // ButterKnife
        unbinder = ButterKnife.a(this, contentView);
        return contentView;
    }

    public CustomActionBarView getActionBarView() {
        j activity = n_();
        // Null when n_() is null, when the host is not an ActionBarActivity, or when its action
        // bar was never built.
        if (activity != null && activity instanceof ActionBarActivity) {
            return ((ActionBarActivity) activity).getActionBarView();
        }

        return null;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
    }

    public void onViewReady() {

    }

    protected void onResumeInternal() {
        if (paused) {
        }
    }

    // a screen is covered by another
    private boolean paused;

    /**
     * 提示
     */
    public void showToast(String message) {

        j activity = n_();
        if (activity != null) {
            ToastUtil.showToast(activity, message);
        }
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        super.a(menu, inflater);
    }

    @Override
    public boolean a(MenuItem item) {
        boolean handled = true;
        // The home item goes back and counts as handled; every other item is left to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                navigateBack();
                break;
            default:
                handled = super.a(item);
        }
        return handled;
    }

    public void navigateBack() {
        // n_() is dereferenced without a null check, so n_() must return non-null here.
        InputMethodManager imm = (InputMethodManager) n_().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm.isActive() && n_().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(n_().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        n fragmentManager = g();
        int backStackEntryCount = fragmentManager.d();
        // One entry is popped while the back stack from g() is not empty; otherwise the activity
        // from n_() is finished.
        if (backStackEntryCount > 0) {
            fragmentManager.b();
        } else {
            n_().finish();
        }
    }

    Dialog loadingDialog;

    public void showLoading() {
        showLoadingDialog(true);
    }

    @Override
    public void onShowLoading() {
        showLoading();
    }

    @Override
    public void onHideLoading() {
        dismissLoading();
    }

    @Override
    public void onHideLoadingOnFailure() {
        // Failure and success both just dismiss the dialog.
        dismissLoading();
    }

    public void showLoadingDialog(boolean cancelable) {
        // An earlier dialog is dismissed first so at most one is referenced.
        if (loadingDialog != null) {
            dismissLoading();
        }

        // When n_() is null, no dialog is created and loadingDialog stays null.
        if (n_() != null) {
            loadingDialog = PhoneUtils.createLoadingDialog(n_());
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
        }
    }

    public void showLoadingWithMessage(String message) {
        showLoadingDialog(true);
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.getWindow().getDecorView() != null) {
                loadingDialog.dismiss();
            }
            // Cleared even when dismiss was skipped, so later calls ignore the old dialog.
            loadingDialog = null;
        }
    }

    private boolean lazyLoadEnabled = true;

    private boolean keepState = true;

    @Override
    public void p() {
        super.p();
        paused = true;
    }

    @Override
    public void o() {
        super.o();
        onResumeInternal();
    }

    @Override
    public void s() {
        super.s();
    }
}
