/*
 * Renders a home-page footer with three goods sections taken from a HomeBean: free goods, hot
 * goods and new goods. The constructor inflates the layout into this view, binds the fields and
 * sets up the new goods grid with three columns and spacing. bindData(...) then hands each list to
 * its own bind method. The free and hot grids use the shared ListAdapter in two columns, while new
 * goods items are drawn by an inline adapter that loads the photo, shows the name and opens the
 * goods detail on click. Clicks on the section titles open other screens through onViewClicked.
 */
package com.bribelor.ttqg.home.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.adapter.GridSpacingDecoration;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.loadimage.ImageLoader;
import com.bribelor.ttqg.base.view.ListAdapter;
import com.bribelor.ttqg.base.view.widget.RecyclerListView;
import com.bribelor.ttqg.goods.view.ActivityNewGoodsList;
import com.bribelor.ttqg.goods.view.FragmentFreeGoods;
import com.bribelor.ttqg.home.bean.FreeGoods;
import com.bribelor.ttqg.home.bean.HomeBean;
import com.bribelor.ttqg.home.bean.HotGoods;
import com.bribelor.ttqg.home.bean.NewGoods;

import java.util.List;

public class FootView extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.goods_new_title)
    TextView mGoodsNewTitle;
    @BindView(R.id.goods_new_grid)
    RecyclerListView mGoodsNewGrid;
    @BindView(R.id.goods_fav_grid)
    RecyclerListView mGoodsFavGrid;
    @BindView(R.id.goods_free)
    TextView mGoodsFree;
    @BindView(R.id.free_recylist)
    RecyclerListView mFreeRecylist;
    @BindView(R.id.home_free_layout)
    LinearLayout mHomeFreeLayout;
    @BindView(R.id.goods_selling_title)
    TextView mGoodsSellingTitle;

    /**
     * This view can only be created in code, since inflating it from XML needs a constructor that
     * also takes an AttributeSet.
     */
    public FootView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Attaches the inflated layout to this LinearLayout, so bind(this) can find the ids among
        // its children.
        LayoutInflater.from(getContext()).inflate(R.layout.home_foot_layout, this, true);
        ButterKnife.bind(this);
        // The layout manager is set once here, and bindNewGoods only swaps the adapter. The hot
        // and free grids instead get a new GridLayoutManager on every bind.
        mGoodsNewGrid.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        mGoodsNewGrid.addItemDecoration(new GridSpacingDecoration(10, 0));
    }


    public void bindData(HomeBean homeBean) {

        // A null bean changes nothing and leaves whatever was bound before.
        if (homeBean != null) {
            bindFreeGoods(homeBean.getFreeList());
            bindHotGoods(homeBean.getHotGoodsList());
            bindNewGoods(homeBean.getNewGoodsList());
        }
    }

    public void bindHotGoods(List<HotGoods> hotGoodsList) {
        mGoodsFavGrid.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        // Each call builds a new adapter that replaces the previous one.
        mGoodsFavGrid.setAdapter(new ListAdapter<>(hotGoodsList, getContext()));
    }

    public void bindFreeGoods(List<FreeGoods> freeGoodsList) {

        // A null or empty list hides the whole free section, any other shows it. The grid still
        // receives its adapter below.
        if (freeGoodsList == null || freeGoodsList.size() == 0) {
            mHomeFreeLayout.setVisibility(View.GONE);
        } else {
            mHomeFreeLayout.setVisibility(View.VISIBLE);
        }
        mFreeRecylist.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        mFreeRecylist.setAdapter(new ListAdapter<>(freeGoodsList, getContext()));

    }

    private void bindNewGoods(List<NewGoods> newGoodsList) {
        mGoodsNewGrid.setAdapter(new com.zhy.adapter.recyclerview.CommonAdapter<NewGoods>(getContext(), R.layout.good_new_style, newGoodsList) {


            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder viewHolder, final NewGoods goods, int position) {
                ImageView imageView = viewHolder.getView(R.id.goods_new_image0);
                TextView nameView = viewHolder.getView(R.id.goods_new_content);

                ImageLoader.load(imageView, goods.getPhotoUrl());
                nameView.setText(goods.getName());
                viewHolder.getConvertView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openGoodsDetail(FootView.this.getContext(), goods.getSaleId());
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.free_recylist:
                break;
        }
    }


    /**
     * Clicks on goods_selling_title reach this method but take no action in its case.
     */
    @OnClick({R.id.goods_new_title, R.id.goods_free, R.id.goods_selling_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goods_new_title:
                getContext().startActivity(new Intent(getContext(), ActivityNewGoodsList.class));
                break;
            case R.id.goods_free:
                ActivityNavigator.openFragment(getContext(), FragmentFreeGoods.class.getName(), true);
                break;
            case R.id.goods_selling_title:
                break;
        }
    }
}
