/*
 * A vertical layout that shows one of three lists in a single RecyclerListView for the goods whose
 * data is passed to bindData: full-width detail photos, user shares, or a one-row help section.
 * initViews computes sizes from the screen width and creates the "more" footer and the empty-state
 * view once, so bindData can reuse them. bindData only builds the adapters and the optional footer
 * wrapper into fields; the three set methods then swap which of them the list shows. bindData
 * therefore has to run before any set method, or the list gets whichever adapter the fields hold.
 */
package com.bribelor.ttqg.goods.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.common.log.Logger;
import com.bribelor.imageloader.callback.ProgressTarget;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.loadimage.ImageLoader;
import com.bribelor.ttqg.base.util.ScreenUtil;
import com.bribelor.ttqg.base.view.StatusLayout;
import com.bribelor.ttqg.base.view.widget.CircleImageView;
import com.bribelor.ttqg.base.view.widget.RecyclerListView;
import com.bribelor.ttqg.goods.bean.GoodsInfo;
import com.bribelor.ttqg.goods.bean.GoodsShareInfo;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

public class DetailFootView extends LinearLayout {

    /**
     * Side of each square share photo in pixels, a quarter of what remains after subtracting 48
     * and 32 from the screen width.
     */
    private int photoSize;
    private RecyclerView.Adapter detailAdapter;
    private RecyclerView.Adapter outboxAdapter;
    private RecyclerView.Adapter helperAdapter;
    private HeaderAndFooterWrapper footerAdapter;
    private View moreView;
    private TextView moreTipText;
    /**
     * Screen width in pixels; detail photos are stretched to this width and the empty view is
     * given it as its width.
     */
    private int itemSize;
    private int screenHeight;
    private StatusLayout emptyView;

    @BindView(R.id.detail_foot_list)
    RecyclerListView recyclerListView;

    public DetailFootView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.item_detail_foot, this);
        ButterKnife.bind(this);
        // Integer arithmetic, for example a 1080 px wide screen gives (1080 - 48 - 32) / 4 = 250
        // px.
        this.photoSize = (ScreenUtil.getScreenWidth(getContext()) - 48 - 32) / 4;
        // Inflated without a parent so that bindData can later attach it as the footer of the
        // share list.
        moreView = inflate(getContext(), R.layout.outbox_more, null);
        moreTipText = moreView.findViewById(R.id.outbox_more_tip);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        recyclerListView.addItemDecoration(dividerItemDecoration);
        itemSize = ScreenUtil.getScreenWidth(getContext());
        screenHeight = ScreenUtil.getScreenHeight(getContext());
        emptyView = new StatusLayout(getContext());
        // The width is overridden with the screen width just below, and the 100 px top margin
        // pushes the empty tip down from the top of the list.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        params.width = itemSize;
        params.topMargin = 100;
        emptyView.setLayoutParams(params);
    }

    /**
     * Builds the adapters over the given goods; each reads goodsInfo's lists at bind time, so
     * those lists must not be null and must stay in sync with the counts the adapters report.
     */
    public void bindData(final GoodsInfo goodsInfo) {
        detailAdapter = new RecyclerView.Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                Log.d("DetailFootView", "ViewHolder");
                return new ViewHolder(getContext(), inflate
                        (getContext(), R.layout.item_goods_detail_show, null));
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                Logger.log("DetailFootView", "detail ViewHolder");
                final ImageView view = holder.getView(R.id.detail_img);
                final View divider = holder.getView(R.id.imgae_divider);
                // The view is resized only once the bitmap arrives, so until then the row keeps
                // the layout's own size and its divider stays visible.
                ImageLoader.load(view, goodsInfo.getGoodsDetailPhotoList().get(position), null, new ProgressTarget() {
                    @Override
                    public void onResourceReady(Bitmap resource) {
                        if (resource != null) {
                            // Scale the image to the full width, keeping its aspect ratio
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            // Multiplying before dividing keeps the integer result exact enough,
                            // for example itemSize 1080 and an 800 x 1200 bitmap give 1080 * 1200
                            // / 800 = 1620 px high.
                            layoutParams.height = itemSize * resource.getHeight() / resource.getWidth();
                            layoutParams.width = itemSize;
                            view.setLayoutParams(layoutParams);
                            // The divider is hidden only for rows whose image has loaded.
                            divider.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onCleared() {

                    }
                });
                Log.d("DetailFootView", "onBindViewHolder");
            }

            @Override
            public int getItemCount() {
                return goodsInfo.getGoodsDetailPhotoList().size();
            }
        };
        // One row per entry of the share list, each showing the sharer's portrait, name, time,
        // content, a row of rating icons and the share's photos.
        outboxAdapter = new RecyclerView.Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(getContext(), View.inflate(getContext(), R.layout.item_goods_outbox_layout, null));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                Logger.log("DetailFootView", "onBindViewHolder  outbox ViewHolder");

                final CircleImageView view = holder.getView(R.id.goods_outbox_head);
                TextView name = holder.getView(R.id.outbox_name);
                TextView time = holder.getView(R.id.detail_outbox_buy_time);
                TextView price = holder.getView(R.id.detail_sell_price);
                TextView content = holder.getView(R.id.outbox_des);
                LinearLayout flagContainer = holder.getView(R.id.comment_flag_container);
                LinearLayout outbox_deal_bottom = holder.getView(R.id.outbox_deal_bottom);
                // Hidden here only when the row layout contains that view.
                if (outbox_deal_bottom != null) {
                    outbox_deal_bottom.setVisibility(GONE);
                }

                LinearLayout outbox_img_show = holder.getView(R.id.outbox_img_show);

                GoodsShareInfo info = goodsInfo.getShareList().get(position);

                ImageLoader.load(view, info.getPortraitUrl());
                name.setText(info.getNick());
                time.setText(info.getShareTimeStr());
                if (info.getGoodsInfo() != null) {
                    price.setText(getContext().getString(R.string.buy_goods_price, info.getGoodsInfo().getPriceYuan()));
                }

                content.setText(info.getContent());

                int rating = info.getEvaluation();
                // A recycled row still holds the icons and photos of the share it showed before.
                flagContainer.removeAllViews();
                outbox_img_show.removeAllViews();
                // One selected rate icon is added per rating point, so a rating of 0 or less
                // leaves the container empty.
                for (int i = 0; i < rating; i++) {
                    LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.setMargins(6, 6, 6, 6);
                    View rateView = inflate(getContext(), R.layout.item_rate, null);
                    rateView.setSelected(true);
                    flagContainer.addView(rateView, params);
                }

                // Each photo becomes a fixed photoSize square cropped to fill it, and the row
                // wraps as many of them as the share has.
                for (String cover : info.getPhotoUrlList()) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    params.setMargins(4, 4, 4, 4);
                    params.width = photoSize;
                    params.height = photoSize;
                    ImageView imgShow = new ImageView(getContext());
                    imgShow.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    outbox_img_show.addView(imgShow, params);
                    ImageLoader.load(imgShow, cover);
                }
            }

            @Override
            public int getItemCount() {
                return goodsInfo.getShareList().size();
            }
        };

        // Shares not loaded yet get a "more" footer; no shares at all get an empty tip
        int left = goodsInfo.getTotalShareCount() - goodsInfo
                .getShareList().size();
        if (left > 0) {
            moreTipText.setText(getContext()
                    .getString(R.string.left_outbox_count, left));
            footerAdapter = new HeaderAndFooterWrapper<ViewHolder>(outboxAdapter);
            footerAdapter.addFootView(moreView);
            moreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openMyOutbox(getContext(), goodsInfo.getGoodsId());
                }
            });
        } else if (goodsInfo.getTotalShareCount() == 0) {
            footerAdapter = new HeaderAndFooterWrapper<ViewHolder>(outboxAdapter);
            emptyView.showTips(R.string.outbox_empty_tip, R.drawable.img_no_post);
            footerAdapter.addFootView(emptyView);
        }

        // A single row inflated from the help layout, with nothing bound to it.
        helperAdapter = new RecyclerView.Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                Log.d("DetailFootView", "ViewHolder");
                return new ViewHolder(getContext(), inflate
                        (getContext(), R.layout.help_layout, null));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        };
    }

    /**
     * Shows the detail photo adapter built by bindData; the argument is not used.
     */
    public void setDetailAdapter(com.zhy.adapter.recyclerview.CommonAdapter detailAdapter) {
        recyclerListView.setAdapter(this.detailAdapter);
    }

    /**
     * Shows the share list wrapped with its footer when bindData created a wrapper, otherwise the
     * bare share adapter.
     */
    public void setUnboxingAdapter(com.zhy.adapter.recyclerview.CommonAdapter listAdapter) {
        if (footerAdapter != null) {
            recyclerListView.setAdapter(footerAdapter);
        } else {
            recyclerListView.setAdapter(outboxAdapter);
        }
    }

    /**
     * Shows the one-row help adapter built by bindData; the argument is not used.
     */
    public void setHelperAdapter(com.zhy.adapter.recyclerview.CommonAdapter helpAdapter) {
        recyclerListView.setAdapter(this.helperAdapter);
    }
}
