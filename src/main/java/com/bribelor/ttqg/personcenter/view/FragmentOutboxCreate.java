/*
 * Builds a review post for a goods item passed in the fragment arguments. It shows the item's
 * details, a five-tile rating row, a grid of up to four photos picked from the gallery, and a
 * comment box. picPaths holds the chosen image paths, newest first, and ends with an "add"
 * placeholder tile. Submitting uploads every entry except that last placeholder through
 * OssUploader and joins the returned URLs with commas. It then posts the review with the rating
 * mapped to 1–5. On success the hosting activity finishes, a GoodsPlaceholder event goes out on
 * the default EventBus, and a tracking call is made.
 */
package com.bribelor.ttqg.personcenter.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.base.adapter.GridSpacingDecoration;
import com.bribelor.ttqg.base.dialog.DialogUtil;
import com.bribelor.ttqg.base.loadimage.ImageLoader;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.oss.OssFileType;
import com.bribelor.ttqg.base.oss.OssUploader;
import com.bribelor.ttqg.base.oss.UploadCallback;
import com.bribelor.ttqg.base.userinfo.UserInfoStore;
import com.bribelor.ttqg.base.view.ToastUtil;
import com.bribelor.ttqg.base.view.widget.RecyclerListView;
import com.bribelor.ttqg.goods.bean.GoodBidList;
import com.bribelor.ttqg.goods.holder.GoodsPlaceholder;
import com.bribelor.ttqg.home.bean.GoodsListInfo;
import com.bribelor.ttqg.tracking.EventTracker;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class FragmentOutboxCreate extends BaseFragment {
    @BindView(R.id.new_deal_img)
    ImageView newDealImg;
    @BindView(R.id.new_deal_name)
    TextView newDealName;
    @BindView(R.id.new_deal_price)
    TextView newDealPrice;
    @BindView(R.id.new_deal_price_market)
    TextView newDealPriceMarket;
    @BindView(R.id.new_deal_winner)
    TextView newDealWinner;
    @BindView(R.id.new_deal_save)
    TextView newDealSave;
    @BindView(R.id.deal_save_layout)
    LinearLayout dealSaveLayout;
    @BindView(R.id.common_deal_layout)
    LinearLayout commonDealLayout;
    @BindView(R.id.outbox_scoring)
    RecyclerListView outboxScoring;
    @BindView(R.id.addPic)
    RecyclerListView addPic;
    @BindView(R.id.commit_comment)
    TextView commitComment;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.outbox_comment)
    EditText outboxComment;

    /**
     * Read from the arguments in onViewCreated. It supplies the displayed details and the saleId
     * sent with the review.
     */
    GoodsListInfo goods;

    /**
     * Photo paths come before the "add" placeholder, which stays last, so size() - 1 is the number
     * of photos.
     */
    private List<String> picPaths = new ArrayList<>();
    Unbinder unbinder;
    private RecyclerView.Adapter scoreAdapter;
    private RecyclerView.Adapter picAdapter;
    /**
     * Index of the chosen rating tile, 0 to 4, with the top rating as the default. submitOutbox
     * sends it plus one.
     */
    private int selectedScore = 4;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_creat_outbox;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        getActionBarView().setTitle("发布晒单");
        // The arguments must hold a GoodsListInfo under this key, because every line below reads
        // from goods.
        goods = (GoodsListInfo) getArguments().getSerializable("COMMENT_SALEID");
        // Placeholder for the tile that opens the gallery. onActivityResult inserts photos in
        // front of it.
        picPaths.add("add");
        ImageLoader.load(newDealImg, goods.getPhotoUrl());
        dealSaveLayout.setVisibility(View.GONE);
        newDealSave.setText(goods.getSavePercent());
        newDealName.setText(goods.getName());
        newDealPrice.setText(getString(R.string.buy_goods_price, goods.getPriceYuan()));
        newDealWinner.setText(getString(R.string.buy_goods_price_winner, goods.getLeaderName()));
        newDealPriceMarket.setText(getString(R.string.shopping_price, goods.getMarketPriceYuan()));
        // Five columns put all five rating tiles in one row.
        outboxScoring.setLayoutManager(new GridLayoutManager(getContext(), 5));
        outboxScoring.addItemDecoration(new GridSpacingDecoration(5, 0));
        scoreAdapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindHolder((ViewHolder) holder, position);
            }

            public ViewHolder createHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(getContext(), View.inflate(getContext(), R.layout.item_rate, null));
            }

            public void bindHolder(ViewHolder holder, final int position) {
                // Every tile up to and including the chosen one is selected. Example:
                // selectedScore 2 selects tiles 0, 1 and 2.
                holder.getConvertView().setSelected(position <= selectedScore);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedScore = position;
                        // Sets one label per level, from the worst at 0 to the best at 4.
                        switch (position) {
                            case 0:
                                score.setText("非常差");
                                break;
                            case 1:
                                score.setText("差");
                                break;
                            case 2:
                                score.setText("一般");
                                break;
                            case 3:
                                score.setText("好");
                                break;
                            case 4:
                                score.setText("非常好");
                                break;
                        }
                        // Rebinds every tile so the selected range redraws from the new
                        // selectedScore.
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        };
        outboxScoring.setAdapter(scoreAdapter);
        addPic.addItemDecoration(new GridSpacingDecoration(8, 0));
        addPic.setLayoutManager(new GridLayoutManager(getContext(), 4));
        picAdapter = new CommonAdapter<String>(getContext(), R.layout.creat_outbox_img_item, picPaths) {
            @Override
            protected void convert(ViewHolder holder, String path, final int position) {
                final ImageView img = holder.getView(R.id.create_outbox_pic);
                // The "add" entry shows the add-photo image and opens the picker. Any other entry
                // is a chosen photo, and tapping it asks whether to delete it.
                if (path.equals("add") && position < 4) {
                    ImageLoader.load(holder.getView(R.id.create_outbox_pic), R.drawable.img_addphoto);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pickPhoto();
                        }
                    });
                } else {
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Kept in a field so the confirm listener can dismiss the dialog it
                            // belongs to.
                            deleteDialog = DialogUtil.showConfirmDialog(getContext(), getString(R.string.del_outbox_photo), R.string.sure, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Photos sit before the placeholder, so the bound position
                                    // indexes the tapped photo directly.
                                    picPaths.remove(position);
                                    deleteDialog.dismiss();
                                    notifyDataSetChanged();
                                }
                            },R.string.cancel,null);
                        }
                    });
                    ImageLoader.load(holder.getView(R.id.create_outbox_pic), path);
                }

            }

            @Override
            public int getItemCount() {
                // Four tiles at most: with four photos chosen the "add" entry is not shown.
                return Math.min(super.getItemCount(), 4);
            }
        };
        addPic.setAdapter(picAdapter);
    }
    private Dialog deleteDialog;

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent, 1);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from this request, with result data, adds a photo.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            Uri contentURI = data.getData();
            // Query the file path of the selected image
            String[] projection = {MediaStore.Images.Media.DATA};
            // Asks the media provider for the DATA column of the picked image, which holds its
            // file path.
            Cursor cursor = getContext().getContentResolver().query(contentURI, projection, null, null, null);
            // Content without a row or a DATA column adds no photo.
            if (cursor.moveToFirst() && cursor.getColumnIndex(projection[0]) >= 0) {
                String picturePath = cursor.getString(cursor.getColumnIndex(projection[0]));
                // Inserting at index 0 keeps "add" last and puts the newest photo first.
                picPaths.add(0, picturePath);
                picAdapter.notifyDataSetChanged();
            }
            cursor.close();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showMessage(String msg) {

    }

    @OnClick(R.id.commit_comment)
    public void onViewClicked() {
        // Sized to the photo count and excludes the placeholder. Example: three photos make
        // picPaths size 4 and fill indices 0 to 2.
        File[] uploadFiles = new File[picPaths.size() - 1];
        for (int i = 0, count = picPaths.size() - 1; i < count; i++) {
            uploadFiles[i] = new File(picPaths.get(i));
        }
        // With only the placeholder left, nothing is uploaded and the review goes out with an
        // empty picture string.
        if (picPaths.size() == 1) {
            submitOutbox("");
        } else {
            // The loading state is cleared by dismissLoading, either on an upload failure or in
            // submitOutbox's onFinish.
            showLoading();
            new OssUploader().upload(OssFileType.Other, uploadFiles, new UploadCallback() {
                @Override
                public void onSuccess(String[] urls) {
                    // Joins the URLs with commas and no trailing comma. Example: ["a","b"] becomes
                    // "a,b".
                    StringBuilder pics = new StringBuilder();
                    Iterator<String> iterator = Arrays.asList(urls).iterator();
                    while (iterator.hasNext()) {
                        String uri = iterator.next();
                        pics.append(uri);
                        if (iterator.hasNext()) {
                            pics.append(",");
                        }
                    }
                    submitOutbox(pics.toString());
                }

                @Override
                public void onFailure(String errorMsg) {
                    dismissLoading();
                    ToastUtil.showNonEmptyToast(" 提交失败，请稍后重试");
                }
            });
        }
    }

    private void submitOutbox(String pics) {
        // Adding one maps the 0–4 tile index to a score from 1 to 5.
        ApiClient.getInstance().postOutbox(goods.getSaleId(), selectedScore + 1, outboxComment.getText().toString(), pics, new HttpCallback<GoodBidList>() {
            @Override
            protected void onSuccess(int code, String message, GoodBidList data) {
                getActivity().finish();
                ToastUtil.showToast(getContext(), R.string.outbox_creat_success);
                // Posted on the default EventBus so that subscribers elsewhere can react to the
                // new review.
                EventBus.getDefault().post(new GoodsPlaceholder());
                EventTracker.shareGoods(""+ UserInfoStore.getUserInfo().getUid(),goods.getName(),getContext());
            }

            @Override
            protected void onFailure(int errorCode, String msg) {
                showToast(msg);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Also runs on the path that skipped the upload, where showLoading was never
                // called.
                dismissLoading();
            }
        });
    }


}
