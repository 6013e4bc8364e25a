/*
 * Connects FragmentAddNewAddress to its layout. The constructor finds six views by id, casts them
 * to their field types and stores them in the fragment, then routes clicks on five of them to
 * onViewClicked through debouncing listeners. It keeps its own references to those five views so
 * that unbind can remove their listeners. unbind nulls both the fragment's fields and its own, and
 * can succeed only once.
 */
package com.bribelor.ttqg.personcenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;

/**
 * 新建地址
 */
public class FragmentAddNewAddress_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the binding as already released.
     */
    private FragmentAddNewAddress target;

    private View addressCityView;
    private View detailAddressView;
    private View nameView;
    private View phoneView;
    private View defaultSelectedView;

    @UiThread
    public FragmentAddNewAddress_ViewBinding(final FragmentAddNewAddress target, View source) {
        this.target = target;

        // The description string names the field and method in the error raised when the id is
        // missing from the layout. The view is also kept here so its listener can be removed
        // later.
        target.mAddressCity = Utils.castView(addressCityView = Utils.findRequiredView(source, R.id.address_city, "field 'mAddressCity' and method 'onViewClicked'"), R.id.address_city, "field 'mAddressCity'", EditText.class);
        // DebouncingOnClickListener drops rapid repeat taps before they reach onViewClicked.
        addressCityView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mAddressDetailAddress = Utils.castView(detailAddressView = Utils.findRequiredView(source, R.id.address_detail_address, "field 'mAddressDetailAddress' and method 'onViewClicked'"), R.id.address_detail_address, "field 'mAddressDetailAddress'", EditText.class);
        detailAddressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mAddressName = Utils.castView(nameView = Utils.findRequiredView(source, R.id.address_name, "field 'mAddressName' and method 'onViewClicked'"), R.id.address_name, "field 'mAddressName'", EditText.class);
        nameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mAddressPhone = Utils.castView(phoneView = Utils.findRequiredView(source, R.id.address_phone, "field 'mAddressPhone' and method 'onViewClicked'"), R.id.address_phone, "field 'mAddressPhone'", EditText.class);
        phoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mAddressDefaultSelected = Utils.castView(defaultSelectedView = Utils.findRequiredView(source, R.id.address_default_selected, "field 'mAddressDefaultSelected' and method 'onViewClicked'"), R.id.address_default_selected, "field 'mAddressDefaultSelected'", ImageView.class);
        defaultSelectedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // This layout is only bound as a field, with no click listener, so unbind has no saved
        // view to clear for it.
        target.addressDefaultSelectBottom = Utils.findRequiredViewAsType(source, R.id.address_default_select_bottom, "field 'addressDefaultSelectBottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentAddNewAddress target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddressCity = null;
        target.mAddressDetailAddress = null;
        target.mAddressName = null;
        target.mAddressPhone = null;
        target.mAddressDefaultSelected = null;
        target.addressDefaultSelectBottom = null;

        // Clearing the listeners stops these views from holding the anonymous listeners that
        // reference the fragment.
        addressCityView.setOnClickListener(null);
        addressCityView = null;
        detailAddressView.setOnClickListener(null);
        detailAddressView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        defaultSelectedView.setOnClickListener(null);
        defaultSelectedView = null;
    }
}
