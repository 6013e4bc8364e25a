/*
 * Runs the recharge screen: it loads the tier config, then builds a three-column grid of tier
 * buttons between a header and a footer. The footer holds the custom amount field, the pay method
 * and the agreement. The activity alone holds amount, selectedIndex and chargeRate; choosing a
 * tier and typing an amount both write amount, and the footer reads amount and chargeRate back to
 * show coins. The charge button checks the input, orders coins from the server and starts an
 * Alipay or WeChat payment, whose result returns through the PayCallback methods.
 */
package com.bribelor.ttqg.charge.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActionBarActivity;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.pay.PayCallback;
import com.bribelor.ttqg.base.pay.PayManager;
import com.bribelor.ttqg.base.pay.PayType;
import com.bribelor.ttqg.base.userinfo.UserInfoStore;
import com.bribelor.ttqg.base.util.ResourceUtil;
import com.bribelor.ttqg.base.view.ToastUtil;
import com.bribelor.ttqg.charge.adapter.ChargeCenterAdapter;
import com.bribelor.ttqg.charge.bean.BuyCoinInfo;
import com.bribelor.ttqg.charge.bean.ChargeCenterConfig;
import com.bribelor.ttqg.charge.bean.ChargeConfig;
import com.bribelor.ttqg.charge.source.ChargeCenterHost;
import com.bribelor.ttqg.tracking.EventTracker;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

/**
 * 充值中心
 */
public class ChargeCenterActivity extends ActionBarActivity implements PayCallback,ChargeCenterHost {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.chargeBtn)
    Button chargeBtn;

    /**
     * Stays 0 until a tier is chosen or a valid amount is typed; pay refuses any value of 0 or
     * below.
     */
    public long amount = 0;//用户输入或者选择的充值金额
    /**
     * -1 means no tier is selected; selectConfig sets it and setAmount resets it to -1.
     */
    public int selectedIndex = -1;//当前选中的充值档
    /**
     * Copied from the loaded config and 0 until then, which would make both the ordered quantity
     * and the shown coins 0.
     */
    public int chargeRate;
    private ChargeCenterHeader headerView;

    private ChargeCenterFooter footer;

    private ChargeCenterAdapter chargeAdapter;
    private HeaderAndFooterWrapper wrapperAdapter;
    private ChargeCenterConfig chargeConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        setContentView(R.layout.activity_charge);
        ButterKnife.bind(this);
        initTitle();
        // Runs after ButterKnife.bind because the success callback uses recycleView.
        loadConfig();
    }

    private void initTitle() {
        getActionBarView().setTitle(R.string.charge_center);
    }

    /**
     * The adapter, header and footer are created only on success, so until then the grid stays
     * empty, footer is null and pay returns early.
     */
    private void loadConfig() {
        ApiClient.getInstance().getChargeCenterConfig(new HttpCallback<ChargeCenterConfig>() {
            @Override
            protected void onSuccess(int code, String message, ChargeCenterConfig data) {

                chargeConfig = data;
                // Kept in a field so pay and the footer's coin display can read it directly.
                chargeRate = data.getChargeRate();

                GridLayoutManager layoutManager = new GridLayoutManager(ChargeCenterActivity.this, 3, LinearLayoutManager.VERTICAL, false);
                recycleView.setLayoutManager(layoutManager);
                // The activity itself is the host, so the adapter reads tiers straight from
                // chargeConfig through getCount and getConfig.
                chargeAdapter = new ChargeCenterAdapter(ChargeCenterActivity.this);
                headerView = new ChargeCenterHeader(ChargeCenterActivity.this);
                footer = new ChargeCenterFooter(ChargeCenterActivity.this);
                // The footer needs the activity to push typed amounts through setAmount and to
                // read amount and chargeRate for its coin label.
                footer.setActivity(ChargeCenterActivity.this);
                wrapperAdapter = new HeaderAndFooterWrapper<>(chargeAdapter);
                wrapperAdapter.addHeaderView(headerView);
                wrapperAdapter.addFootView(footer);
                recycleView.setAdapter(wrapperAdapter);
                wrapperAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFailure(int code, String message) {
                // On failure no adapter is created, so the screen shows no tiers.
                ToastUtil.showToast(message);
            }
        });
    }

    @OnClick(R.id.chargeBtn)
    public void onViewClicked() {
        pay();
    }

    /**
     * A typed amount cancels any tier selection. Only valid once the config has loaded, since
     * wrapperAdapter is used directly.
     */
    public void setAmount(long amount) {
        this.amount = amount;
        selectedIndex = -1;
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * The checks run in a fixed order: amount, footer, pay type, then agreement. Each failed check
     * stops with a toast, except a null footer, which returns without one.
     */
    private void pay() {
        if (amount <= 0) {
            ToastUtil.showToast(R.string.charge_amount_error);
            return;
        }
        if (footer == null) {
            return;
        }
        final PayType payType = footer.getPayType();
        if (payType == null) {
            ToastUtil.showToast(R.string.please_choose_charge_method);
            return;
        }
        int code = payType.getCode();
        if (!footer.isAgreed()) {
            ToastUtil.showToast(ResourceUtil.getString(R.string.please_agree_contract));
            return;
        }
        // Disabling the button blocks repeat orders while the request runs; both callbacks
        // re-enable it.
        chargeBtn.setEnabled(false);
        showLoading();
        // The quantity sent is amount times chargeRate: an amount of 10 at rate 100 orders 1000.
        ApiClient.getInstance().buyCoins(amount * chargeRate, code, new HttpCallback<BuyCoinInfo>() {
            @Override
            protected void onSuccess(int code, String message, BuyCoinInfo data) {
                dismissLoading();
                PayManager payManager = new PayManager(ChargeCenterActivity.this);
                // The switch uses the pay type captured before the request, so switching methods
                // in the footer mid-request does not change which payload is used.
                switch (payType) {
                    case WeChatPay:
                        payManager.payWeChat(ChargeCenterActivity.this, data.getWxpayInfo());
                        break;
                    case AliPay:
                        payManager.payAli(ChargeCenterActivity.this, data.getAlipayInfo());
                        break;
                }
                // Re-enabled once the payment is handed off, before its result arrives through
                // onSuccess or onFailure.
                chargeBtn.setEnabled(true);
            }

            @Override
            protected void onFailure(int code, String message) {
                dismissLoading();
                ToastUtil.showToast(message);
                chargeBtn.setEnabled(true);
            }
        });
    }

    @Override
    public int getCount() {
        // The size of the loaded tier list, or 0 before the config arrives.
        return chargeConfig==null?0:chargeConfig.getConfigList().size();
    }

    @Override
    public ChargeConfig getConfig(int position) {
        return chargeConfig==null?null:chargeConfig.getConfigList().get(position);
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void selectConfig(int position) {
        // Choosing a tier sets amount to that tier's coins, so coins of 60 give an amount of 60.
        // The list is then redrawn to move the highlight, and the footer's field is cleared.
        selectedIndex = position;
        amount = chargeConfig.getConfigList().get(position).getCoins();
        wrapperAdapter.notifyDataSetChanged();
        // resetAmount sets skipWatcher first, so the emptied field does not lead the watcher to
        // call setAmount(0) and wipe the amount just chosen.
        footer.resetAmount();
    }

    @Override
    public void onSuccess() {
        ToastUtil.showToast(R.string.charge_success);
        finish();
        // Tracking runs after finish(), which only schedules the close, so amount and the user
        // info can still be read.
        EventTracker.finishPayment(UserInfoStore.getUserInfo().getUid()+"",
                "",
                "0",
                amount+"",
                this);
    }

    @Override
    public void onFailure(String code, String msg) {
        ToastUtil.showNonEmptyToast(msg);
        // The button is re-enabled so the user can retry after a failed payment.
        chargeBtn.setEnabled(true);
    }
}
