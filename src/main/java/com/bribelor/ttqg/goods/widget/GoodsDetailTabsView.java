/*
 * Shows a row of three tabs, keeps one of them in the selected state and reports each tab click to
 * a listener. initViews() inflates the tab layout into this view, binds the fields and click
 * handler through ButterKnife, and then marks the detail tab as selected. Each click moves the
 * selected state to the tapped tab and calls the listener method that matches its id.
 */
package com.bribelor.ttqg.goods.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bribelor.ttqg.R;

public class GoodsDetailTabsView extends LinearLayout {
    @BindView(R.id.goods_detail_tab)
    LinearLayout goodsDetailTab;
    @BindView(R.id.goods_outbox_tab)
    LinearLayout goodsOutboxTab;
    @BindView(R.id.select_index_content)
    TextView selectIndexContent;
    @BindView(R.id.goods_helpe_tabr)
    LinearLayout goodsHelpeTabr;
    private Unbinder unbinder;
    private GoodsDetailTabsView.OnTabClickListener tabClickListener;
    private View selectedTab;

    public GoodsDetailTabsView(Context context) {
        super(context);
        initViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Binding must come after inflate, because ButterKnife finds the ids among the children just
     * added. Because the detail tab starts selected, selectedTab is non-null from this point on.
     */
    private void initViews() {
        inflate(getContext(), R.layout.goods_detail_tabs, this);
        unbinder = ButterKnife.bind(this);
        goodsDetailTab.setSelected(true);
        selectedTab = goodsDetailTab;
    }

    public void setOnTabClickListener(GoodsDetailTabsView.OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * A listener must be set before the first click, since it is called without a null check.
     * Clicking the tab that is already selected still reselects it and notifies the listener
     * again.
     */
    @OnClick({R.id.goods_detail_tab, R.id.goods_outbox_tab, R.id.goods_helpe_tabr})
    public void onViewClicked(View view) {
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }
        view.setSelected(true);
        selectedTab = view;
        switch (view.getId()) {
            case R.id.goods_detail_tab:
                tabClickListener.onDetailTabSelected();
                break;
            case R.id.goods_outbox_tab:
                tabClickListener.onOutboxTabSelected();
                break;
            case R.id.goods_helpe_tabr:
                tabClickListener.onHelperTabSelected();
                break;
        }
    }

    public interface OnTabClickListener {
        void onDetailTabSelected();

        void onOutboxTabSelected();

        void onHelperTabSelected();
    }
}
