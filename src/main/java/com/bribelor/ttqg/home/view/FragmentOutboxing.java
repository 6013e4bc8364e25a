/*
 * Shows two pages in a ViewPager under two tab views and keeps the selected tab and the current
 * page in step in both directions. Clicking a tab clears the previously selected tab through
 * selectedTab, marks the clicked one and moves the pager to the matching position. Swiping the
 * pager calls performClick() on the matching tab, which runs the same click handler. onCreateView
 * binds the views, onActivityCreated selects the first tab, sets the title and attaches the
 * adapter, and onDestroy releases the bindings. The inner adapter builds the two page fragments
 * through the child fragment manager and caches them by position.
 */
package com.bribelor.ttqg.home.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.base.activity.actionbar.CustomActionBarView;
import com.bribelor.ttqg.goods.view.FragmentPreviousDeal;
import com.bribelor.ttqg.personcenter.view.FragmentMyOutboxing;

public class FragmentOutboxing extends BaseFragment {

    private OutboxPagerAdapter pagerAdapter;

    @BindView(R.id.outbox_share)
    LinearLayout mOutboxShare;
    @BindView(R.id.outbox_deal)
    LinearLayout mOutboxDeal;
    @BindView(R.id.mRankBasePager)
    ViewPager mMRankBasePager;

    @BindView(R.id.share_actionbar)
    CustomActionBarView mShareActionbar;
    /**
     * The tab view now marked selected. onViewClicked clears its selected state before replacing
     * it, so initSelectedTab must set it before any click or page change arrives.
     */
    private View selectedTab;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static FragmentOutboxing newInstance() {
        Bundle args = new Bundle();
        FragmentOutboxing fragment = new FragmentOutboxing();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onTitleChanged(String title) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_outbox_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before the page listener is added, so selectedTab is set before any page change can
        // reach onViewClicked through performClick().
        initSelectedTab();
        // The adapter is kept across calls. Only the first call creates it; each call attaches it
        // to the pager of the view just made, and later calls call notifyDataSetChanged() on it.
        if (pagerAdapter == null) {
            pagerAdapter = new OutboxPagerAdapter(getChildFragmentManager());
            mMRankBasePager.setAdapter(pagerAdapter);
        } else {
            mMRankBasePager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();
        }
        // A page change clicks the tab for that page. For example, swiping to position 1 runs
        // performClick() on mOutboxDeal, which goes through onViewClicked and updates the
        // selection. Positions other than 0 and 1 do nothing.
        mMRankBasePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        mOutboxShare.performClick();
                        break;
                    case 1:
                        mOutboxDeal.performClick();
                        break;
                }
            }
        });
    }

    private void initSelectedTab() {
        mOutboxShare.setSelected(true);
        selectedTab = mOutboxShare;
        mShareActionbar.setTitle(getString(R.string.outboxing));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The returned view must contain every id that the binding looks up, because each lookup
        // is required and fails otherwise.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view just inflated. The returned unbinder is released
        // in onDestroy().
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the bound view fields are null until onCreateView(...) binds again.
        unbinder.unbind();
        unbinder = null;
    }

    /**
     * Shared by both tabs and, through performClick(), by the page listener. Only one tab stays
     * selected: the old one is cleared first, then the clicked view is marked and stored.
     */
    @OnClick({R.id.outbox_share, R.id.outbox_deal})
    public void onViewClicked(View view) {
        selectedTab.setSelected(false);
        view.setSelected(true);
        selectedTab = view;
        // Maps the tab to its page, share to 0 and deal to 1. Any other id changes only the
        // selection.
        switch (view.getId()) {
            case R.id.outbox_share:
                mMRankBasePager.setCurrentItem(0);
                break;
            case R.id.outbox_deal:
                mMRankBasePager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Keeps each page created by getItem(int) in a SparseArray, so instantiateItem(ViewGroup, int) returns that
     * instance instead of the superclass result.
     */
    class OutboxPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Filled by getItem(int) and read by instantiateItem. Entries are only ever put, never
         * removed, so a position keeps its first fragment for as long as this adapter lives.
         */
        private SparseArray<BaseFragment> fragments = new SparseArray<>();

        public OutboxPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must match the positions handled in getItem(int) and in both tab switches, which are 0 and
            // 1.
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For a position not yet cached, the superclass builds the page by calling
            // getItem(int), which also fills the cache. Later calls return the cached fragment
            // directly.
            return fragments.get(position) != null ? fragments.get(position) : super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {

            BaseFragment fragment = null;

            switch (position) {
                case 0:
                    // Position 0 is the share page and position 1 the deal page, the same order as
                    // the tab switches in onViewClicked and in the page listener.
                    fragment = FragmentMyOutboxing.newInstance(-1L, false);
                    break;
                case 1:
                    fragment = FragmentPreviousDeal.newInstance(false);
                    break;
            }
            // A position outside 0 and 1 leaves fragment null, and that null is stored and
            // returned.
            fragments.put(position, fragment);
            return fragment;
        }
    }
}
