/*
 * Shows one goods order before payment and lets the user pick an address, edit the remark, accept
 * the agreement and go on to pay. The order id comes from the OREDER_KEY extra or, failing that,
 * from an orderId query parameter in the intent data. loadOrder then fetches PayGoodsInfo and
 * fills the views. A chosen address arrives as an AddressSelectedEvent on EventBus, while a
 * PurchaseSuccessEvent reloads the order so the status-dependent controls update. The pay button
 * opens PurchasePayMethodActivity with the order id, address id, remark and order info.
 */
package com.bribelor.ttqg.purchase.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActionBarActivity;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.event.AddressSelectedEvent;
import com.bribelor.ttqg.base.event.PurchaseSuccessEvent;
import com.bribelor.ttqg.base.loadimage.ImageLoader;
import com.bribelor.ttqg.base.util.ResourceUtil;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.view.ToastUtil;
import com.bribelor.ttqg.home.bean.GoodsListInfo;
import com.bribelor.ttqg.personcenter.bean.AddressInfo;
import com.bribelor.ttqg.personcenter.view.FragmentPersonAddressManager;
import com.bribelor.ttqg.purchase.bean.GoodsOrderInfo;
import com.bribelor.ttqg.purchase.bean.PayGoodsInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseOrderInfoActivity extends ActionBarActivity {
    @BindView(R.id.defaultAddreddTv)
    TextView defaultAddreddTv;
    @BindView(R.id.titleLL)
    LinearLayout titleLL;
    @BindView(R.id.addressRl)
    RelativeLayout addressRl;
    @BindView(R.id.MoneyTv)
    TextView MoneyTv;
    @BindView(R.id.deliverFeeTv)
    TextView deliverFeeTv;
    @BindView(R.id.remarkEt)
    EditText remarkEt;
    @BindView(R.id.goodsIv)
    ImageView goodsIv;
    @BindView(R.id.countTv)
    TextView countTv;
    @BindView(R.id.dealPriceTv)
    TextView dealPriceTv;
    @BindView(R.id.MarketPriceTv)
    TextView MarketPriceTv;
    @BindView(R.id.agreeCheckIv)
    ImageView agreeCheckIv;
    @BindView(R.id.payBtn)
    Button payBtn;
    @BindView(R.id.shouldPayTv)
    TextView shouldPayTv;
    @BindView(R.id.goodsTitleTv)
    TextView goodsTitleTv;
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.noAddressTipTv)
    TextView noAddressTipTv;
    @BindView(R.id.goods_cancle)
    TextView mGoodsCancle;
    @BindView(R.id.moreIv)
    ImageView moreIv;
    @BindView(R.id.protocol_order)
    TextView protocolOrder;
    /**
     * -1 means no id was found. The id is kept so paySuccess can reload the same order.
     */
    private long orderId;
    /**
     * The last non-null address shown. submitPayment sends its id.
     */
    private AddressInfo addressInfo;
    /**
     * Null until the first successful load.
     */
    private PayGoodsInfo payGoodsInfo;
    /**
     * Cleared by applyOrderStatus for any status other than 2, which stops the address row from
     * opening the picker.
     */
    private boolean addressEditable=true;


    /**
     * The extra key must match the one loadOrderFromIntent reads.
     */
    public static void startOrderInfo(long orderId, Context context) {
        Intent intent = new Intent(context, PurchaseOrderInfoActivity.class);
        intent.putExtra("OREDER_KEY", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        setContentView(R.layout.activity_purchase_order_info);
        // setContentView must come before ButterKnife.bind, because the binding looks up the
        // layout's views. initViews and the load that follow both use the bound fields.
        ButterKnife.bind(this);
        initViews();
        loadOrderFromIntent();
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event handler runs while the activity is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        getActionBarView().setTitle(R.string.purchase_input_order_info);
        // The agreement starts accepted. Tapping it toggles the selection that submitPayment
        // checks.
        agreeCheckIv.setSelected(true);
        // Pay stays disabled until showAddress receives a non-null address.
        payBtn.setEnabled(false);
    }

    private void loadOrderFromIntent() {
        // -1 doubles as the default when the extra is missing.
        orderId = getIntent().getLongExtra("OREDER_KEY", -1);
        if (orderId == -1) {
            Uri uri = getIntent().getData();
            // Falls back to an orderId query parameter on the intent's data URI.
            String orderStr = uri.getQueryParameter("orderId");
            if (!TextUtils.isEmpty(orderStr)) {
                // A non-numeric parameter leaves the id at -1.
                try {
                    orderId = Long.valueOf(orderStr);
                } catch (NumberFormatException e) {
                }
            }
            if (orderId == -1) {
                // Without an id nothing is loaded, and the views keep their initial state with pay
                // disabled.
                return;
            }
        }
        loadOrder(orderId);
    }

    private void loadOrder(long orderId) {
        ApiClient.getInstance().getOrderPayInfo(orderId, new HttpCallback<PayGoodsInfo>() {
            @Override
            protected void onSuccess(int code, String msg, PayGoodsInfo data) {
                // The label strings are joined to raw values below. For example, dealPriceTv
                // becomes deal_price, a space, price_logo, the money value, then yuan.
                String deal_price = ResourceUtil.getString(R.string.deal_price);
                String market_price = ResourceUtil.getString(R.string.market_price);
                String logo = ResourceUtil.getString(R.string.price_logo);
                String times = ResourceUtil.getString(R.string.times);
                String yuan = ResourceUtil.getString(R.string.yuan);
                String should_pay = ResourceUtil.getString(R.string.should_pay);
                payGoodsInfo = data;
                GoodsOrderInfo goodsOrderInfo = data.getPayinfo();
                GoodsListInfo goods = goodsOrderInfo.getGoods();
                // Called before applyOrderStatus, so a status other than 2 can override the pay
                // button state set here. For example, a paid order with an address ends up
                // disabled.
                showAddress(goodsOrderInfo.getAddress());
                // The float is turned into text by string concatenation, so 12f shows as "12.0".
                MoneyTv.setText("" + goodsOrderInfo.getMoney());
                deliverFeeTv.setText("" + goodsOrderInfo.getDeliverFee());
                // When there is no goods item, the remark and the order status are not applied
                // either, because both are handled inside this block.
                if (goods != null) {
                    ImageLoader.load(goodsIv, goods.getPhotoUrl());
                    goodsTitleTv.setText(goods.getName());
                    // Strike-through is added to the existing paint flags.
                    MarketPriceTv.getPaint().setFlags(MarketPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    dealPriceTv.setText(deal_price + " " + logo + goodsOrderInfo.getMoney() + yuan);
                    MarketPriceTv.setText(market_price + " " + logo + goods.getMarketPriceYuan() + yuan);
                    countTv.setText(times + " " +goodsOrderInfo.getCount());
                    // The amount comes from totalMoney as sent.
                    shouldPayTv.setText(should_pay + goodsOrderInfo.getTotalMoney());

                    // A null or empty remark leaves the field's current text unchanged.
                    if(!TextUtils.isEmpty(data.getPayinfo().getRemark())){
                        remarkEt.setText(data.getPayinfo().getRemark());
                    }

                    int status =data.getPayinfo().getMyOrderStatus();
                    applyOrderStatus(status);
                }
            }

            @Override
            protected void onFailure(int code, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    // Only status 2 keeps the order editable and payable
    private void applyOrderStatus(int status) {
        // Any other status locks the address, remark and agreement. For example, status 3 gives a
        // disabled pay button with the btn2_un background and the has_paied text, while status 5
        // hides the button (INVISIBLE keeps its space) and shows mGoodsCancle.
        if(status!= 2){
            addressEditable=false;
            remarkEt.setEnabled(false);
            agreeCheckIv.setEnabled(false);
            if(status==3||status==4){
                payBtn.setEnabled(false);
                payBtn.setBackgroundResource(R.drawable.btn2_un);
                payBtn.setText(R.string.has_paied);
            }else{
                payBtn.setVisibility(View.INVISIBLE);
                mGoodsCancle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One handler serves three views and dispatches on the view id. The protocol link has its own
     * no-argument overload below.
     */
    @OnClick({R.id.addressRl, R.id.agreeCheckIv, R.id.payBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addressRl:
                // Once applyOrderStatus has locked the order, taps on the address row do nothing.
                if(addressEditable){
                    openAddressPicker();
                }
                break;
            case R.id.agreeCheckIv:
                agreeCheckIv.setSelected(!agreeCheckIv.isSelected());
                break;
            case R.id.payBtn:
                submitPayment();
                break;
        }
    }

    /**
     * A null address shows the no-address tip and disables pay, but keeps the previous
     * addressInfo. The address line joins province, city, district and street with no separator.
     */
    private void showAddress(AddressInfo address) {
        if (address != null) {
            this.addressInfo = address;
            nameTv.setText(address.getRealName());
            phoneTv.setText(address.getMobile());
            addressTv.setText(address.getProvinceName() + address.getCityName() + address.getDistrictName() + address.getAddress());
            noAddressTipTv.setVisibility(View.INVISIBLE);
            if (address.isDefault()) {
                defaultAddreddTv.setVisibility(View.VISIBLE);
            } else {
                defaultAddreddTv.setVisibility(View.INVISIBLE);
            }
            payBtn.setEnabled(true);
            payBtn.setBackgroundResource(R.drawable.btn_1);
        } else {
            noAddressTipTv.setVisibility(View.VISIBLE);
            payBtn.setEnabled(false);
            payBtn.setBackgroundResource(R.drawable.btn2_un);
        }
    }

    /**
     * Does not wait for a result. The shown address changes only when an AddressSelectedEvent
     * reaches onMessage.
     */
    private void openAddressPicker() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isForSelectAddress", true);
        ActivityNavigator.openAddressListWithBundle(FragmentPersonAddressManager.class.getName(), this, bundle);
    }

    /**
     * Expects payGoodsInfo and addressInfo to be set. The pay button that calls this is enabled by
     * showAddress once an address is shown.
     */
    private void submitPayment() {
        if (!agreeCheckIv.isSelected()) {
            ToastUtil.showToast(ResourceUtil.getString(R.string.please_agree_contract));
        } else {
            Intent intent = new Intent(this, PurchasePayMethodActivity.class);
            intent.putExtra("orderId", payGoodsInfo.getPayinfo().getOrderId());
            intent.putExtra("aid", addressInfo.getId());
            // Sends the field's current text, including any edits the user made.
            intent.putExtra("remark", remarkEt.getText().toString());
            intent.putExtra("goodsPayinfo", payGoodsInfo.getPayinfo());
            startActivity(intent);
        }
    }

    /**
     * Delivered on the main thread, so showAddress can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AddressSelectedEvent event) {
        showAddress(event.getAddressInfo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(PurchaseSuccessEvent event) {
        loadOrder(orderId);
    }

    @OnClick(R.id.protocol_order)
    public void onViewClicked() {
        String url = "http://www.shop.example/webviews/helper/agreement.html";
        ActivityNavigator.openUrl(this,url);
    }
}
