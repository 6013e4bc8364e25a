package com.bribelor.ttqg.personcenter.view;

import android.os.Bundle;
import android.support.v4.app.i;
import android.support.v4.app.n;
import android.support.v4.app.s;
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
     * The array order sets the page order. Position n is both header tab n and
     * PurchasePagerFragment.newInstance(n), and the array length is the page count.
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
        getCustomActionBar().setTitle("我的抢购");
        Bundle bundle=b();
        // "PURCHASEINDEX" picks the starting tab. A missing key gives 0, the first tab.
        initialIndex=bundle.getInt("PURCHASEINDEX");
        mPurchaseHeader.setTabs(Arrays.asList(tabTitles));
        // Header and pager are kept in step both ways. A tab tap moves the pager, and the
        // listener's b(position) moves the header.
        mPurchaseHeader.setTabCallBack(new HeaderSlectView.TabCallBack() {
            @Override
            public void onTabSelected(int index) {
                mPurcheaseList.setCurrentItem(index);
            }
        });
        pagerAdapter = new PurchasePagerAdapter(g());
        mPurcheaseList.setAdapter(pagerAdapter);
        mPurcheaseList.a(new ViewPager.e() {
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void b(int position) {
                mPurchaseHeader.setCurrent(position);
            }

            @Override
            public void a(int state) {

            }
        });
        // Set after the adapter is attached, so the index refers to existing pages.
        mPurcheaseList.setCurrentItem(initialIndex);
    }

    @Override
    public void showMessage( String msg) {

    }
    @BindView(R.id.purchase_header)
    HeaderSlectView mPurchaseHeader;

    /**
     * One page per tab title, each built from its position.
     */
    public class PurchasePagerAdapter extends s {


        public PurchasePagerAdapter(n fm) {
            super(fm);
        }

        @Override
        public i a(int position) {
            return PurchasePagerFragment.newInstance(position);
        }

        @Override
        public Object a(ViewGroup container, int position) {
            return super.a(container, position);
        }

        @Override
        public int b() {
            return tabTitles.length;
        }
    }

    Unbinder unbinder15;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.a(inflater, container, savedInstanceState);
        unbinder15 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void r() {
        super.r();
        unbinder15.unbind();
    }
}
