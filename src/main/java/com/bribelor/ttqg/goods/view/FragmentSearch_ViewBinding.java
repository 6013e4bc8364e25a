/*
 * Connects FragmentSearch's seven view fields to views found by id in the source view. Clicks on
 * the input box, the history trash icon and the cancel text are sent to its single onViewClicked,
 * which must tell them apart by view id. The two TagFlowLayout lists and the two LinearLayouts are
 * looked up and typed only, with no listeners. The constructor must run once per source view.
 * unbind reverses it by nulling every field on the target and removing the three click listeners,
 * and it can run only once.
 */
package com.bribelor.ttqg.goods.view;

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
import com.zhy.view.flowlayout.TagFlowLayout;

public class FragmentSearch_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null means the bindings were already cleared.
     */
    private FragmentSearch target;

    /**
     * The three view references are kept only so unbind can remove their click listeners.
     */
    private View searchInputTxtView;

    private View searchHistoryTrashView;

    private View searchCancleView;

    @UiThread
    public FragmentSearch_ViewBinding(final FragmentSearch target, View source) {
        this.target = target;

        View view;
        // Each click target is looked up as a plain View, kept for unbind, then cast to its field
        // type.
        view = Utils.findRequiredView(source, R.id.search_input_txt, "field 'mSearchInputTxt' and method 'onViewClicked'");
        target.mSearchInputTxt = Utils.castView(view, R.id.search_input_txt, "field 'mSearchInputTxt'", EditText.class);
        searchInputTxtView = view;
        // The debouncing listener drops rapid repeat clicks; all three targets call the same
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_history_trash, "field 'mSearchHistoryTrash' and method 'onViewClicked'");
        target.mSearchHistoryTrash = Utils.castView(view, R.id.search_history_trash, "field 'mSearchHistoryTrash'", ImageView.class);
        searchHistoryTrashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The history and hot keyword flow layouts are bound by type only, without click handling.
        target.mSearchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'mSearchList'", TagFlowLayout.class);
        target.mSearchHotList = Utils.findRequiredViewAsType(source, R.id.search_hot_list, "field 'mSearchHotList'", TagFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.search_cancle, "field 'mSearchCancle' and method 'onViewClicked'");
        target.mSearchCancle = Utils.castView(view, R.id.search_cancle, "field 'mSearchCancle'", TextView.class);
        searchCancleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Both layouts must exist in the layout, or the required-view lookup fails.
        target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'mHistoryLayout'", LinearLayout.class);
        target.historyLayoutContainer = Utils.findRequiredViewAsType(source, R.id.history_layout_container, "field 'historyLayoutContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentSearch target = this.target;
        // Guards against a second unbind, which would find target already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled so the fragment holds no views after
        // unbind.
        target.mSearchInputTxt = null;
        target.mSearchHistoryTrash = null;
        target.mSearchList = null;
        target.mSearchHotList = null;
        target.mSearchCancle = null;
        target.mHistoryLayout = null;
        target.historyLayoutContainer = null;

        // Detaching the listeners drops the references they hold to the fragment.
        searchInputTxtView.setOnClickListener(null);
        searchInputTxtView = null;
        searchHistoryTrashView.setOnClickListener(null);
        searchHistoryTrashView = null;
        searchCancleView.setOnClickListener(null);
        searchCancleView = null;
    }
}
