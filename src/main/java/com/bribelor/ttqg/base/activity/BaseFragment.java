/*
 * Base fragment that inflates the layout from getLayoutResId and binds ButterKnife views to it.
 * Once the host activity is created, it runs a fixed chain of setup hooks that are empty here. It
 * can reach the host's custom action bar and step back through the child fragment back stack,
 * hiding the keyboard first. It owns one loading dialog, driven by the FragmentLifecycleListener
 * callbacks: show, hide, and hide on failure.
 */
package com.bribelor.ttqg.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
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
import com.bribelor.ttqg.base.util.PhoneUtils;
import com.bribelor.ttqg.base.view.ToastUtil;

/**
 * 一定要使用ActivityFragmentBase来包装这个fragment
 */

public abstract class BaseFragment extends Fragment implements Refreshable, FragmentLifecycleListener {

    /**
     * Root view returned from onCreateView; null before that runs.
     */
    protected View contentView;

    public abstract int getLayoutResId();

    protected Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout params are not resolved
        // against the container.
        contentView = inflater.inflate(getLayoutResId(), null);
        // ButterKnife
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    public CustomActionBarView getActionBarView() {
        FragmentActivity activity = getActivity();
        // Null when getActivity() is null, when the host is not an ActionBarActivity, or when its action
        // bar was never built.
        if (activity != null && activity instanceof ActionBarActivity) {
            return ((ActionBarActivity) activity).getActionBarView();
        }

        return null;
    }

    @Override
    public void refresh() {

    }

    /**
     * Runs the setup hooks once the view exists and the host activity is created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(savedInstanceState);
        onViewCreated(savedInstanceState);
        initData(savedInstanceState);
        initViews();
    }

    public void onViewReady() {

    }

    /**
     * Setup hooks, called in this order by onActivityCreated.
     */
    public void initView(Bundle savedInstanceState) {
    }

    public void onViewCreated(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initViews() {
    }

    /**
     * A message for the user, such as a failed request's error text.
     */
    public void showMessage(String message) {
    }

    public void onTitleChanged(String title) {
    }

    public void onKeywordChanged(String keyword) {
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

        // When the fragment is detached and getActivity() is null, no toast is shown.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ToastUtil.showToast(activity, message);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here and reported as handled; any other id takes the
        // superclass result.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                navigateBack();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    public void navigateBack() {
        // getActivity() is dereferenced without a null check, so getActivity() must return non-null here.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        // One entry is popped while the back stack from getChildFragmentManager() is not empty; otherwise the activity
        // from getActivity() is finished.
        if (backStackEntryCount > 0) {
            fragmentManager.popBackStack();
        } else {
            getActivity().finish();
        }
    }

    /**
     * One dialog reference; showLoadingDialog replaces it and dismissLoading clears it.
     */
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
        // A failure dismisses the dialog exactly as success does.
        dismissLoading();
    }

    public void showLoadingDialog(boolean cancelable) {
        if (loadingDialog != null) {
            dismissLoading();
        }

        // When getActivity() is null, no dialog is created and loadingDialog stays null.
        if (getActivity() != null) {
            loadingDialog = PhoneUtils.createLoadingDialog(getActivity());
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(cancelable);
            // Shown without the isFinishing check that ActionBarActivity applies.
            loadingDialog.show();
        }
    }

    public void showLoadingWithMessage(String message) {
        showLoadingDialog(true);
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            // The dialog is dismissed only when its window has a decor view, but the reference is
            // dropped either way, so a later call does nothing.
            if (loadingDialog.getWindow().getDecorView() != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    private boolean lazyLoadEnabled = true;

    private boolean keepState = true;

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeInternal();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
