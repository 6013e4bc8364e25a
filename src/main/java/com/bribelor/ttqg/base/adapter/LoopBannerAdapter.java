package com.bribelor.ttqg.base.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 使用图片地址列表的轮播适配器。
 */
public class LoopBannerAdapter extends BannerPagerAdapter {

    private List<String> photoUrls;

    /**
     * banners is null here, so instantiateItem sets no tag and image urls come only from photoUrls.
     */
    public LoopBannerAdapter(Context context, List<String> photoUrls, View.OnClickListener onClickListener) {
        super(context, null, onClickListener);
        this.photoUrls = photoUrls;
        count = this.photoUrls.size();
    }

    @Override
    public String getPhotoUrl(int position) {
        // Wraps the pager position into the list, e.g. position 7 with 3 urls gives index 1.
        return photoUrls.get(position % count);
    }

}
