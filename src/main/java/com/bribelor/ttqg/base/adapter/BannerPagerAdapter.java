/*
 * Feeds pager pages for banners: each page is inflated from a layout, tagged with its
 * IndexBannerInfo so the shared click listener can read it, and filled with an image loaded by URL
 * while a progress bar shows. With more than one banner the count is inflated so swiping keeps
 * going, and every pager position is wrapped back into the list with modulo. getPhotoUrl is the
 * one place image URLs come from, so a subclass can supply another source by overriding it.
 */
package com.bribelor.ttqg.base.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bribelor.imageloader.callback.ProgressTarget;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.loadimage.ImageLoader;
import com.bribelor.ttqg.base.util.ScreenUtil;
import com.bribelor.ttqg.home.bean.IndexBannerInfo;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {


    protected Context context;

    protected List<IndexBannerInfo> banners;

    /**
     * Number of banners, 0 when the list is null; it is the modulo divisor, so it must be nonzero
     * wherever a position is wrapped.
     */
    protected int count;

    protected int screenWidth;

    /**
     * Half of screenWidth, truncated: 1081 gives 540.
     */
    protected int halfWidth;

    protected View.OnClickListener clickListener;

    public BannerPagerAdapter(Context context, List<IndexBannerInfo> banners, View.OnClickListener onClickListener) {
        this.context = context;
        this.banners = banners;
        this.clickListener = onClickListener;
        if (null != banners) {
            count = banners.size();
        }
        screenWidth = ScreenUtil.getScreenWidth(context);
        halfWidth = (int) (screenWidth * 0.5f);
    }

    // 多于一张时返回极大值，实现循环滚动
    @Override
    public int getCount() {
        if (count > 1) {
            return Integer.MAX_VALUE;
        } else {
            return count;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With no banners, no page is inflated and the container itself is returned as the page
        // object.
        View view = container;
        if (0 != count) {
            // Inflated without a parent, so the page takes its size from the LayoutParams passed
            // to addView below.
            view = LayoutInflater.from(context).inflate(R.layout.item_recommend_show_pic, null, false);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setOnClickListener(clickListener);

            if (null != banners) {
                // Position 10 with 4 banners tags banner 2.
                view.setTag(banners.get(position % count));
            }

            ImageView imageView = view.findViewById(R.id.content_competition);
            final ProgressBar progressBar = view.findViewById(R.id.progressBar_in_pic_showoff);
            progressBar.setVisibility(View.INVISIBLE);

            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Shown until the image loader reports the bitmap ready or the load cleared.
            progressBar.setVisibility(View.VISIBLE);

            ImageLoader.load(imageView, getPhotoUrl(position), new ProgressTarget() {
                @Override
                public void onCleared() {
                    progressBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onResourceReady(Bitmap bm) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            });
        }
        return view;
    }

    public String getPhotoUrl(int position) {
        return banners.get(position % count).getPhotoUrl();
    }
}
