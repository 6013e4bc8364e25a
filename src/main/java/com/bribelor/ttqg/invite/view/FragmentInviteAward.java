/*
 * Fragment screen that shows the user's invite code and total invite coins and lets the user share
 * an invite link. Invite info comes from the arguments or from a fetch, and either way
 * showInviteInfo fills the two text views. The invite button opens a share popup, and the chosen
 * platform and scene go to ShareHelper with this fragment as the ShareCallback that toasts the
 * result. The other button opens InviteActivity.
 */
package com.bribelor.ttqg.invite.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.util.ResourceUtil;
import com.bribelor.ttqg.base.share.ShareCallback;
import com.bribelor.ttqg.base.share.ShareHelper;
import com.bribelor.ttqg.base.share.SharePlatform;
import com.bribelor.ttqg.base.weixin.ShareScene;
import com.bribelor.ttqg.base.share.view.SharePopup;
import com.bribelor.ttqg.base.view.ToastUtil;
import com.bribelor.ttqg.invite.bean.MyInviteInfo;

public class FragmentInviteAward extends BaseFragment implements ShareCallback {

    @BindView(R.id.inviteCodeTv)
    TextView inviteCodeTv;
    @BindView(R.id.inviteBtn)
    Button inviteBtn;
    @BindView(R.id.totalCoinTv)
    TextView totalCoinTv;
    @BindView(R.id.check_my_code)
    TextView checkMyCode;
    Unbinder unbinder;

    /**
     * Null until it comes from the arguments or the fetch; once set, it supplies both the
     * displayed values and the share texts.
     */
    private MyInviteInfo inviteInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle; when INVITE_INFO is absent, the lookup yields null.
        inviteInfo = (MyInviteInfo) getArguments().getSerializable("INVITE_INFO");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_invite_reaward;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the annotated view fields and wires the click handler; the unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields and click listeners; a second call throws, so it must pair
        // one-to-one with the bind in onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.inviteBtn,R.id.check_my_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.inviteBtn:
            // 点击邀请好友按钮
             showShareDialog();
            break;
            case R.id.check_my_code:
                // Opens InviteActivity on top without finishing this screen.
                getActivity().startActivity(new Intent(getActivity(),InviteActivity.class));
                break;
        }
    }

    @Override
    public void onTitleChanged(String title) {

    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        getActionBarView().setTitle("邀请返利");
        // Fetches only when no info arrived through the arguments. The response fills inviteInfo,
        // which lets showShareDialog proceed, and the code and coin views.
        if (inviteInfo == null) {
            // 拉取我的邀请信息
            ApiClient.getInstance().fetchInviteInfo(new HttpCallback<MyInviteInfo>() {
                @Override
                protected void onSuccess(int code, String message, MyInviteInfo data) {
                    inviteInfo = data;
                    showInviteInfo();
                }

                // Failure leaves inviteInfo null, so the code and coin views stay unset and the
                // invite button does nothing.
                @Override
                protected void onFailure(int code, String message) {

                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    // Loading is closed here rather than in either outcome method.
                    dismissLoading();
                }
            });
        } else {
            showInviteInfo();
        }
    }

    private void showInviteInfo() {
        inviteCodeTv.setText(inviteInfo.getInviteCode());
        // Appending "" makes the int text; setText(int) would take it as a resource id.
        totalCoinTv.setText(inviteInfo.getTotalAwardCoins() + "");
    }

    private void showShareDialog() {
        // 邀请信息尚未加载完成时不能分享
        if (inviteInfo == null) {
            return;
        }

        new SharePopup(getActivity(), null, new SharePopup.ShareListener() {
            @Override
            public void onShareSelected(int channel, ShareScene shareScene, SharePlatform platform) {
                // A fresh ShareHelper is built for each selection, with this fragment as both its
                // constructor argument and the callback that receives the result.
                ShareHelper shareHelper = new ShareHelper(FragmentInviteAward.this);
                // Sends title, content, digest and H5 link as a web page with a null image
                // argument; the outcome arrives in onShareSuccess or onShareFailure.
                shareHelper.shareWebPage(getActivity(), inviteInfo.getShareTitle(),
                        inviteInfo.getShareContent(),
                        inviteInfo.getShareDigest(),
                        inviteInfo.getShareH5Url(), null, platform,
                        shareScene, FragmentInviteAward.this);

            }

            @Override
            public void onDismissed() {

            }

        }).show();

    }

    @Override
    public void onShareSuccess() {
        // Success text comes from string resources, while failure shows the message the share
        // layer passes in.
        ToastUtil.showToast(ResourceUtil.getString(R.string.share_success));
    }

    @Override
    public void onShareFailure(int errCode, String msg) {
        ToastUtil.showNonEmptyToast(msg);
    }
}
