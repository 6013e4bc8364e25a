/*
 * Shows the user's purchases as a tab header over a ViewPager with five pages, one
 * PurchasePagerFragment per tab title. initView reads the starting tab from the "PURCHASEINDEX"
 * argument, wires tab taps to the pager and page changes back to the header, and then selects the
 * starting page. Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.bribelor.ttqg.personcenter.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.base.view.widget.HeaderSlectView;

import java.util.Arrays;

public class FragmentMyPurchaseboxing extends BaseFragment {

    @BindView(R.id.purchease_list)
    ViewPager mPurcheaseList;

    /**
     * The number of titles also sets the pager's page count, so adding or removing a title changes
     * both the tabs and the pages.
     */
    String[] tabTitles = new String[]{"全部", "正在抢", "我抢到", "待付款", "待晒单"};
    private PurchasePagerAdapter pagerAdapter;
    private int initialIndex;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_purchase;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getActionBarView().setTitle("我的抢购");
        Bundle bundle=getArguments();
        // Bundle.getInt returns 0 when the key is absent, which opens the first tab, "全部".
        initialIndex=bundle.getInt("PURCHASEINDEX");
        mPurchaseHeader.setTabs(Arrays.asList(tabTitles));
        // Header and pager are kept in step both ways. A tab tap moves the pager, and the
        // listener's onPageSelected(position) moves the header.
        mPurchaseHeader.setTabCallBack(new HeaderSlectView.TabCallBack() {
            @Override
            public void onTabSelected(int index) {
                mPurcheaseList.setCurrentItem(index);
            }
        });
        pagerAdapter = new PurchasePagerAdapter(getChildFragmentManager());
        mPurcheaseList.setAdapter(pagerAdapter);
        mPurcheaseList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPurchaseHeader.setCurrent(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This is set after the page-change listener is added, so a page change made here also
        // reaches onPageSelected, which moves the header to the same tab.
        mPurcheaseList.setCurrentItem(initialIndex);
    }

    @Override
    public void showMessage( String msg) {

    }
    @BindView(R.id.purchase_header)
    HeaderSlectView mPurchaseHeader;

    public class PurchasePagerAdapter extends FragmentStatePagerAdapter {


        public PurchasePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount() - 1, here 0 to 4, and matches the index of the
            // tab title.
            return PurchasePagerFragment.newInstance(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the fragment's view is destroyed.
        unbinder.unbind();
    }
}
