/*
 * Connects FragmentSearchResult's three view fields to views found by id in the source view, and
 * sends clicks on the back button and the input box to its onViewClicked. The constructor does all
 * lookups and attaches listeners. unbind undoes this once by nulling the target's fields and
 * detaching the listeners.
 */
package com.bribelor.ttqg.goods.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;

public class FragmentSearchResult_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private FragmentSearchResult target;

    /**
     * Kept so unbind can detach the click listener from this view.
     */
    private View searchResultBackView;

    private View searchResultInputTxtView;

    @UiThread
    public FragmentSearchResult_ViewBinding(final FragmentSearchResult target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised when a required id is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.search_result_back, "field 'mSearchResultBack' and method 'onViewClicked'");
        target.mSearchResultBack = Utils.castView(view, R.id.search_result_back, "field 'mSearchResultBack'", ImageView.class);
        searchResultBackView = view;
        // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_result_input_txt, "field 'mSearchResultInputTxt' and method 'onViewClicked'");
        target.mSearchResultInputTxt = Utils.castView(view, R.id.search_result_input_txt, "field 'mSearchResultInputTxt'", EditText.class);
        searchResultInputTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The results layout gets only a field and no click listener.
        target.mSearchResultLayout = Utils.findRequiredViewAsType(source, R.id.search_result_layout, "field 'mSearchResultLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentSearchResult target = this.target;
        // A second call throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchResultBack = null;
        target.mSearchResultInputTxt = null;
        target.mSearchResultLayout = null;

        searchResultBackView.setOnClickListener(null);
        searchResultBackView = null;
        searchResultInputTxtView.setOnClickListener(null);
        searchResultInputTxtView = null;
    }
}
