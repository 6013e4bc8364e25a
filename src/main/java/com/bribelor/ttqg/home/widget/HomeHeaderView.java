/*
 * Renders the home-page header: an auto-scrolling banner pager with a page indicator, and four
 * top-bar images that each open a different screen. bindData(...) passes the bean's banner list to
 * bindBanners, which installs a BannerPagerAdapter given this view and keeps the indicator in step
 * with the pager. onClick handles views tagged with an IndexBannerInfo by passing the banner's url
 * to UrlHandler, with the navigator used for one result. The top-bar image clicks are handled by
 * onViewClicked.
 */
package com.bribelor.ttqg.home.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.adapter.BannerPagerAdapter;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.url.UrlHandler;
import com.bribelor.ttqg.base.view.widget.AutoScrollViewPager;
import com.bribelor.ttqg.base.view.widget.PagerIndicator;
import com.bribelor.ttqg.charge.view.ChargeCenterActivity;
import com.bribelor.ttqg.goods.view.ActivityNewGoodsList;
import com.bribelor.ttqg.home.bean.HomeBean;
import com.bribelor.ttqg.home.bean.IndexBannerInfo;
import com.bribelor.ttqg.invite.view.InviteActivity;

import java.util.List;

public class HomeHeaderView extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.top_bar_img0)
    ImageView mTopBarImg0;
    @BindView(R.id.top_bar_title0)
    TextView mTopBarTitle0;
    @BindView(R.id.top_bar_img1)
    ImageView mTopBarImg1;
    @BindView(R.id.top_bar_title1)
    TextView mTopBarTitle1;
    @BindView(R.id.top_bar_img2)
    ImageView mTopBarImg2;
    @BindView(R.id.top_bar_title2)
    TextView mTopBarTitle2;
    @BindView(R.id.top_bar_img3)
    ImageView mTopBarImg3;
    @BindView(R.id.top_bar_title3)
    TextView mTopBarTitle3;

    /**
     * Size of the last bound banner list, which the page listener reads to map pager positions
     * onto indicator slots.
     */
    private int bannerCount;
    @BindView(R.id.banner_view)
    AutoScrollViewPager mBannerView;
    @BindView(R.id.banner_view_indicator)
    PagerIndicator mBannerViewIndicator;


    public HomeHeaderView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_header_layout, this, true);
        ButterKnife.bind(this);
    }


    public void bindData(HomeBean homeBean) {
        if (homeBean != null) {
            bindBanners(homeBean.getBannerInfoList());
        }
    }

    private void bindBanners(List<IndexBannerInfo> indexBannerInfos) {
        // A null list leaves the banner and indicator untouched. An empty list still installs the
        // adapter and hides the indicator.
        if (indexBannerInfos != null) {
            bannerCount = indexBannerInfos.size();
            mBannerView.setAdapter(new BannerPagerAdapter(getContext(), indexBannerInfos, this));
            // A new listener is added on each call. Since bannerCount is a field, every added
            // listener reads the latest count.
            mBannerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (bannerCount > 0) {
                        // Maps any pager position onto a slot from 0 to bannerCount-1. For
                        // example, with 3 banners position 7 gives slot 1. The bannerCount check
                        // avoids a modulo by zero for an empty list.
                        mBannerViewIndicator.setCurrentItem(position % bannerCount);
                    }
                }
            });
            // The indicator shows only for two or more banners. With one or none it becomes
            // INVISIBLE, which still takes up its layout space, and its count is not updated.
            if (indexBannerInfos.size() > 1) {
                mBannerViewIndicator.setCount(indexBannerInfos.size());
                mBannerViewIndicator.setVisibility(VISIBLE);
            } else {
                mBannerViewIndicator.setVisibility(INVISIBLE);
            }
            // Resets the indicator to the first slot for the newly bound list.
            mBannerViewIndicator.setCurrentItem(0);
            mBannerViewIndicator.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof IndexBannerInfo) {
            IndexBannerInfo indexBannerInfo = (IndexBannerInfo) v.getTag();
            if (indexBannerInfo != null) {
                // The cast requires that this view was created with an Activity as its context.
                int handledType = UrlHandler.handleUrl((Activity) getContext(), indexBannerInfo.getUrl(), true);
                // on result 2 the url is opened through the navigator instead
                if (handledType == UrlHandler.URL_RESULT_NON_SCHEMA) {
                    ActivityNavigator.openUrlWithLogin(getContext(), indexBannerInfo.getUrl(), true);
                }
            }
        }
    }

    @OnClick({R.id.top_bar_img0, R.id.top_bar_img1, R.id.top_bar_img2, R.id.top_bar_img3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_bar_img0:
                getContext().startActivity(new Intent(getContext(), InviteActivity.class));
                break;
            case R.id.top_bar_img1:
                view.getContext().startActivity(new Intent(view.getContext(), ActivityNewGoodsList.class));
                break;
            case R.id.top_bar_img2:
                ActivityNavigator.openUrl(getContext(), "http://www.app.example/api/user/guide");
                break;
            case R.id.top_bar_img3:
                view.getContext().startActivity(new Intent(view.getContext(), ChargeCenterActivity.class));
                break;
        }
    }
}
