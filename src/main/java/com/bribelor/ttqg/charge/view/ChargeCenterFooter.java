/*
 * Footer under the tier grid that lets the user type a custom amount, pick Alipay or WeChat Pay
 * and accept the charge agreement. It also shows the coins the current amount buys. A text watcher
 * range-checks typed input and pushes it to the activity with setAmount, then refreshCoins reads
 * amount and chargeRate back. setActivity must be called before any typing, because the watcher
 * and refreshCoins use the activity. When a tier is chosen, resetAmount empties the field with
 * skipWatcher set, so the empty text does not zero the amount.
 */
package com.bribelor.ttqg.charge.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.pay.PayType;
import com.bribelor.ttqg.base.view.ToastUtil;

public class ChargeCenterFooter extends LinearLayout{
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.coinLabel)
    TextView coinLabel;
    @BindView(R.id.coinTv)
    TextView coinTv;
    @BindView(R.id.zhifubaoCheckIv)
    ImageView zhifubaoCheckIv;
    @BindView(R.id.zhifubaoIconIv)
    ImageView zhifubaoIconIv;
    @BindView(R.id.wechatpayCheckIv)
    ImageView wechatpayCheckIv;
    @BindView(R.id.wechatpayIconIv)
    ImageView wechatpayIconIv;
    @BindView(R.id.agreeCheckIv)
    ImageView agreeCheckIv;
    @BindView(R.id.protocol_charge_center)
    TextView protocolChargeCenter;
    /**
     * Set to AliPay in init and afterwards switched only between AliPay and WeChatPay.
     */
    PayType payType;

    /**
     * Holds the last parseable text seen before an edit; it restores the field when the input
     * exceeds the maximum.
     */
    long lastAmount = 0;

    /**
     * One-shot flag: resetAmount sets it, and the first unparseable text it meets clears it.
     */
    boolean skipWatcher;

    ChargeCenterActivity activity;

    public ChargeCenterFooter(Context context) {
        super(context);
        init();
    }

    public void setActivity(ChargeCenterActivity activity) {
        this.activity = activity;
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.charge_center_footer,this,true);
        ButterKnife.bind(this);
        // The agreement and Alipay start selected, so a user who taps neither can pay with Alipay
        // right away.
        agreeCheckIv.setSelected(true);
        payType = PayType.AliPay;
        zhifubaoCheckIv.setSelected(true);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Parsing fails on empty or non-numeric text, which leaves lastAmount unchanged.
                try {
                    lastAmount = Long.valueOf(s.toString());
                } catch (NumberFormatException e) {
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    long amount = Long.valueOf(s.toString());
                    // Below 1, for example "0", the field is cleared and 0 is sent. The clearing
                    // setText re-enters this watcher with empty text, which also ends in
                    // setAmount(0).
                    if (amount < 1) {
                        editText.setText("");
                        ToastUtil.showToast(R.string.input_error);
                    } else if (amount > 999999) {
                        amount = lastAmount;
                        String text = amount + "";
                        editText.setText(text);
                        editText.setSelection(text.length());
                        ToastUtil.showToast(R.string.input_error);
                    }
                    activity.setAmount(amount);
                } catch (NumberFormatException e) {
                    // Empty or non-numeric text normally means an amount of 0. Right after
                    // resetAmount, the flag swallows this one case so the tier's amount survives.
                    if (skipWatcher) {
                        skipWatcher = false;
                    } else {
                        activity.setAmount(0);
                    }
                }
                // Runs on every path, so the coin label always tracks the amount the activity now
                // holds.
                refreshCoins();
            }
        });
    }

    @OnClick({R.id.agreeCheckIv, R.id.zhifubaoBg, R.id.weixinBg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agreeCheckIv:
                // Toggles the agreement; isAgreed reads this selected state when paying.
                agreeCheckIv.setSelected(!agreeCheckIv.isSelected());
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
                break;
        }
    }

    public PayType getPayType() {
        return payType;
    }

    public boolean isAgreed() {
        return agreeCheckIv.isSelected();
    }

    public void resetAmount() {
        // The flag must be set before setText, because the watcher runs inside setText.
        skipWatcher = true;
        editText.setText("");
        refreshCoins();
    }

    private void refreshCoins() {
        // Integer math drops the remainder: an amount of 15 at rate 70 gives 1050 / 100 = 10
        // coins.
        long coins = activity.amount * activity.chargeRate / 100;
        coinTv.setText(coins + "");
    }

    @OnClick(R.id.protocol_charge_center)
    public void onViewClicked() {
        ActivityNavigator.openUrl(getContext(),"http://www.app.example/webviews/helper/agreement.html");
    }
}
