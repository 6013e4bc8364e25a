/*
 * Shows the user's profile page: portrait, nickname, region, coin balance and badges with the
 * pending-payment and unshared-order counts, plus buttons that open purchase lists, charging,
 * wallet, invitations, posts, address management, the guide, settings and customer service. Each
 * resume, and each login event that carries a user, fetches the profile through ApiClient and
 * writes it to the bound views; a failed fetch or a logout event clears the profile fields. Views
 * are bound in onCreateView and released in onDestroyView, and the update paths check the
 * unbinder, so a response that arrives after release changes nothing. The first successful fetch
 * with user info in the process also reports the user id to EventTracker.
 */
package com.bribelor.ttqg.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.tracking.EventTracker;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.base.event.LoginEvent;
import com.bribelor.ttqg.base.loadimage.ImageLoader;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.view.widget.CircleImageView;
import com.bribelor.ttqg.charge.view.ChargeCenterActivity;
import com.bribelor.ttqg.charge.view.MyWalletActivity;
import com.bribelor.ttqg.home.bean.MyCenter;
import com.bribelor.ttqg.invite.view.InviteActivity;
import com.bribelor.ttqg.personcenter.view.FragmentPersonAddressManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMe extends BaseFragment {
    // 用户 uid 每个进程只上报一次
    private static boolean hasReportedUid;
    @BindView(R.id.my_head_pic)
    CircleImageView mMyHeadPic;
    @BindView(R.id.my_name)
    TextView mMyName;
    @BindView(R.id.my_address)
    TextView mMyAddress;
    @BindView(R.id.my_cover_layout)
    LinearLayout mMyCoverLayout;
    @BindView(R.id.priceYuan)
    TextView mPrice;
    @BindView(R.id.charge)
    TextView mCharge;
    @BindView(R.id.my_buy_more)
    ImageView mMyBuyMore;
    @BindView(R.id.top_bar_img0)
    ImageView mTopBarImg0;
    @BindView(R.id.top_bar_img1)
    ImageView mTopBarImg1;
    @BindView(R.id.top_bar_img2)
    ImageView mTopBarImg2;
    @BindView(R.id.top_bar_img3)
    ImageView mTopBarImg3;
    @BindView(R.id.icon_setting_wallet)
    ImageView mIconSettingWallet;//我的钱包
    @BindView(R.id.icon_setting_cashback)
    ImageView mIconSettingCashback;//返现活动红包
    @BindView(R.id.icon_setting_post)
    ImageView mIconSettingPost;//晒单
    @BindView(R.id.icon_setting_address)
    ImageView mIconSettingAddress;//地址管理
    @BindView(R.id.icon_setting_manual)
    ImageView mIconSettingManual;//用户指南
    @BindView(R.id.setting)
    ImageView mSetting;//设置
    /**
     * Non-null only while the views are bound; the network callback and resetUserInfo test it
     * before touching any view field.
     */
    Unbinder unbinder;
    @BindView(R.id.my_purchase_layout)
    LinearLayout myPurchaseLayout;
    @BindView(R.id.customer_service)
    ImageView customerService;//客服
    @BindView(R.id.wait_to_pay)
    TextView waitToPay;//待支付
    @BindView(R.id.wait_to_outbox)
    TextView waitToOutbox;//待晒单

    public static FragmentMe newInstance() {

        Bundle args = new Bundle();

        FragmentMe fragment = new FragmentMe();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_me;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subscribes so loginSuccess receives LoginEvent; onDestroyView unsubscribes.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume sends a new profile request, so the page is refreshed each time the user
        // returns to it.
        loadUserCenter();
    }

    private void loadUserCenter() {
        ApiClient.getInstance().getMyCenter(new HttpCallback<MyCenter>() {
            @Override
            protected void onSuccess(int code, String msg, MyCenter data) {
                // The response can arrive after onDestroyView; a null unbinder means the view
                // fields are gone, so the whole update is skipped.
                if (unbinder != null) {
                    mPrice.setText(data.getBalanceCoins());
                    if (data.getUserInfo() != null) {
                        ImageLoader.load(mMyHeadPic, data.getUserInfo().getPortraitUrl());
                        mMyName.setText(data.getUserInfo().getNick());
                        // Province and city are joined with no separator, e.g. "Zhejiang" and
                        // "Hangzhou" give "ZhejiangHangzhou".
                        mMyAddress.setText(data.getUserInfo().getProvinceName() + data.getUserInfo().getCityName());
                    }
                    // A badge is visible only for a count above zero; INVISIBLE keeps its space in
                    // the layout. The count is written as text either way, e.g. 0 puts "0" on a
                    // hidden badge.
                    if (data.getPayOrderCount() > 0) {
                        waitToPay.setVisibility(View.VISIBLE);
                    } else {
                        waitToPay.setVisibility(View.INVISIBLE);
                    }
                    if (data.getUnshareCount() > 0) {
                        waitToOutbox.setVisibility(View.VISIBLE);
                    } else {
                        waitToOutbox.setVisibility(View.INVISIBLE);
                    }
                    waitToOutbox.setText("" + data.getUnshareCount());
                    waitToPay.setText("" + data.getPayOrderCount());
                    // Only a response with user info flips the flag, so a profile without user
                    // info does not use up the single report.
                    if (!hasReportedUid && data.getUserInfo() != null) {
                        hasReportedUid = true;
                        EventTracker.login("" + data.getUserInfo().getUid(), getActivity());
                    }
                }
            }

            @Override
            protected void onFailure(int code, String msg) {
                // Any failure, whatever its code, blanks the profile.
                resetUserInfo();
            }
        });
    }

    @Override
    public void showMessage(String errMsg) {

    }

    /**
     * Clears only balance, portrait, name and address; the two count badges keep their last
     * visibility and text.
     */
    public void resetUserInfo() {
        if (unbinder != null) {
            mPrice.setText("");
            mMyHeadPic.setImageResource(R.drawable.icon_me);
            mMyName.setText("");
            mMyAddress.setText("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view built by the base class; the returned unbinder
        // marks the views as live until onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // unbind nulls every bound field; clearing unbinder right after is what the callbacks
        // check.
        unbinder.unbind();
        unbinder = null;
    }

    @OnClick({R.id.my_address, R.id.charge, R.id.my_buy_more, R.id.top_bar_img0, R.id.top_bar_img1, R.id.top_bar_img2,
            R.id.top_bar_img3, R.id.icon_setting_wallet, R.id.icon_setting_cashback, R.id.icon_setting_post, R.id.icon_setting_address
            , R.id.icon_setting_manual, R.id.setting, R.id.customer_service})
    public void onViewClicked(View view) {
        // my_address and my_buy_more are bound but do nothing; the four top bar icons open the
        // purchase list with indexes 1 to 4, while the whole purchase layout opens it with 0.
        switch (view.getId()) {
            case R.id.my_address:
                break;
            case R.id.charge:
                Intent intent = new Intent(view.getContext(), ChargeCenterActivity.class);
                // The intent is built from the clicked view's context but started through the
                // activity.
                getActivity().startActivity(intent);
                break;
            case R.id.my_buy_more:
                break;
            case R.id.top_bar_img0:
                ActivityNavigator.openMyPurchase(getActivity(), 1);
                break;
            case R.id.top_bar_img1:
                ActivityNavigator.openMyPurchase(getActivity(), 2);
                break;
            case R.id.top_bar_img2:
                ActivityNavigator.openMyPurchase(getActivity(), 3);
                break;
            case R.id.top_bar_img3:
                ActivityNavigator.openMyPurchase(getActivity(), 4);
                break;
            case R.id.icon_setting_wallet:
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                break;
            case R.id.icon_setting_cashback:
                startActivity(new Intent(getActivity(), InviteActivity.class));
                break;
            case R.id.icon_setting_post://晒单
                ActivityNavigator.openMyOutbox(getActivity(), -2L);
                break;
            case R.id.icon_setting_address://地址管理
                openAddressManager();
                break;
            case R.id.icon_setting_manual://用户指南
                ActivityNavigator.openUrl(getActivity(), "http://www.app.example/api/user/guide");
                break;
            case R.id.setting://设置
                ActivityNavigator.openSetting(getActivity());
                break;
            case R.id.customer_service://客服
                ActivityNavigator.openCustomerService(getActivity());
                break;
        }
    }

    private void openAddressManager() {
        ActivityNavigator.openAddressList(FragmentPersonAddressManager.class.getName(), getActivity());
    }

    /**
     * An event without a user means logout and clears the profile; any other event reloads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent loginEvent) {
        if (loginEvent.getUserInfo() == null) { //注销
            resetUserInfo();
        } else {
            loadUserCenter();
        }
    }

    @OnClick(R.id.my_purchase_layout)
    public void onViewClicked() {
        ActivityNavigator.openMyPurchase(getActivity(), 0);
    }
}
