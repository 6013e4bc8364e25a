/*
 * Lets the user pick one of two payment types for an existing goods order and then pay for it.
 * onCreate sets the layout, binds the views, selects the AliPay type by default, and reads the
 * order id, address id, remark and order info from the launching Intent. Taps on the two option
 * rows switch payType and the check marks. The charge button sends the order with the chosen
 * type's code, and the reply's payment info for that type goes to PayManager. PayManager is built
 * with this activity, which implements PayCallback. On success the activity records a tracking
 * event, posts PurchaseSuccessEvent and closes.
 */
package com.bribelor.ttqg.purchase.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActionBarActivity;
import com.bribelor.ttqg.base.event.PurchaseSuccessEvent;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.pay.PayCallback;
import com.bribelor.ttqg.base.pay.PayManager;
import com.bribelor.ttqg.base.pay.PayType;
import com.bribelor.ttqg.base.userinfo.UserInfoStore;
import com.bribelor.ttqg.base.view.ToastUtil;
import com.bribelor.ttqg.charge.bean.BuyCoinInfo;
import com.bribelor.ttqg.purchase.bean.GoodsOrderInfo;
import com.bribelor.ttqg.tracking.EventTracker;

/**
 * 支付方式页面
 */
public class PurchasePayMethodActivity extends ActionBarActivity implements PayCallback {

    @BindView(R.id.zhifubaoCheckIv)
    ImageView zhifubaoCheckIv;
    @BindView(R.id.zhifubaoBg)
    LinearLayout zhifubaoBg;
    @BindView(R.id.wechatpayCheckIv)
    ImageView wechatpayCheckIv;
    @BindView(R.id.weixinBg)
    LinearLayout weixinBg;
    @BindView(R.id.chargeBtn)
    Button chargeBtn;
    @BindView(R.id.zhifubaoIconIv)
    ImageView zhifubaoIconIv;
    @BindView(R.id.splitLineView)
    View splitLineView;
    @BindView(R.id.wechatpayIconIv)
    ImageView wechatpayIconIv;

    /**
     * Set to AliPay in initViews. It is read twice: for its code when the request is sent, and
     * again in the reply callback to choose which payment info to use.
     */
    PayType payType;
    long orderId;
    long addressId;
    String remark;

    GoodsOrderInfo goodsOrderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        setContentView(R.layout.activity_purchase_pay_method);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initViews() {
        getActionBarView().setTitle(R.string.purchase_pay_method);
        payType = PayType.AliPay;
        zhifubaoCheckIv.setSelected(true);
    }

    private void initData() {
        // Missing extras fall back to 0 for the ids and null for remark and goodsOrderInfo;
        // onSuccess checks goodsOrderInfo for null before tracking.
        orderId = getIntent().getLongExtra("orderId",0);
        addressId=  getIntent().getLongExtra("aid",0);
        remark = getIntent().getStringExtra("remark");
        goodsOrderInfo = (GoodsOrderInfo) getIntent().getSerializableExtra("goodsPayinfo");
    }

    /**
     * The charge button has two click handlers. The binding class calls this empty no-argument one
     * first, then the View version below, which starts the payment.
     */
    @OnClick(R.id.chargeBtn)
    public void onViewClicked() {
    }

    /**
     * Each row tap selects its own check mark and clears the other, so payType always matches the
     * one visible selection.
     */
    @OnClick({R.id.zhifubaoBg, R.id.weixinBg, R.id.chargeBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chargeBtn:
                requestPay();
                break;
            case R.id.zhifubaoBg:
                payType = PayType.AliPay;
                zhifubaoCheckIv.setSelected(true);
                wechatpayCheckIv.setSelected(false);
                break;
            case R.id.weixinBg:
                payType = PayType.WeChatPay;
                zhifubaoCheckIv.setSelected(false);
                wechatpayCheckIv.setSelected(true);
                break;
            default:
        }
    }

    private void requestPay() {
        // Only the numeric code of the pay type is sent with the order request.
        int payCode = payType.getCode();
        // The loading indicator shown here is hidden in the callback's onFinish.
        showLoading();
        ApiClient.getInstance().payGoodsOrder(orderId,addressId, payCode,remark, new HttpCallback<BuyCoinInfo>() {
            @Override
            protected void onSuccess(int code, String msg, BuyCoinInfo data) {
                // The activity is passed as the context and also as the argument to the pay call;
                // it implements PayCallback, whose onSuccess and onFailure are below.
                PayManager payManager = new PayManager(PurchasePayMethodActivity.this);
                switch (PurchasePayMethodActivity.this.payType) {
                    case WeChatPay:
                        payManager.payWeChat(PurchasePayMethodActivity.this, data.getWxpayInfo());
                        break;
                    case AliPay:
                        payManager.payAli(PurchasePayMethodActivity.this, data.getAlipayInfo());
                        break;
                    default:
                        break;
                }
            }

            @Override
            protected void onFailure(int code, String msg) {
                // The server's message is shown to the user as is.
                ToastUtil.showToast(msg);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    @Override
    public void onSuccess() {

// The tracking call is wrapped so that an exception, for example from the user info or goods
// lookup, cannot stop the toast, event and finish that follow.
try{
    if(goodsOrderInfo!=null){
        EventTracker.finishPayment(UserInfoStore.getUserInfo().getUid()+"",orderId+"",goodsOrderInfo.getGoods().getName(),goodsOrderInfo.getTotalMoney()+"",this);
    }

}catch (Exception e){

}



        ToastUtil.showToast(R.string.purchase_success);
        // Posted on the default EventBus so subscribers elsewhere can react to the finished
        // purchase. The page then closes.
        EventBus.getDefault().post(new PurchaseSuccessEvent());
        finish();

    }

    @Override
    public void onFailure(String errorCode, String msg) {
        // The page stays open, so the user can switch type and tap the charge button again.
        ToastUtil.showToast(msg);
    }

}
