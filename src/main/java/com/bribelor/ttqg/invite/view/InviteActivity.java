/*
 * Activity that shows the user's invite code and total invite coins and shares an invite link.
 * onCreate sets up the action bar, layout and bindings; setupViews then disables the invite
 * button, and loadInviteInfo fetches the data. A successful fetch stores the data, fills the views
 * and enables the button. Tapping the button opens a share popup whose selection goes to
 * ShareHelper with this activity as callback, and long-pressing the code copies it to the
 * clipboard.
 */
package com.bribelor.ttqg.invite.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActionBarActivity;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.util.ResourceUtil;
import com.bribelor.ttqg.base.share.ShareCallback;
import com.bribelor.ttqg.base.share.ShareHelper;
import com.bribelor.ttqg.base.share.SharePlatform;
import com.bribelor.ttqg.base.weixin.ShareScene;
import com.bribelor.ttqg.base.share.view.SharePopup;
import com.bribelor.ttqg.base.userinfo.UserInfoStore;
import com.bribelor.ttqg.base.view.ToastUtil;
import com.bribelor.ttqg.invite.bean.MyInviteInfo;
import com.bribelor.ttqg.tracking.EventTracker;

import java.util.ArrayList;

public class InviteActivity extends ActionBarActivity implements ShareCallback {

    @BindView(R.id.inviteCodeTv)
    TextView inviteCodeTv;
    @BindView(R.id.totalCoinTv)
    TextView totalCoinTv;
    @BindView(R.id.inviteBtn)
    Button inviteBtn;
    private ArrayList<SharePopup.ShareTarget> shareItems= new ArrayList<>();

    /**
     * Set only by a successful fetch; onViewClicked reads it without a null check and relies on
     * the disabled button to keep it from running first.
     */
    MyInviteInfo inviteInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        setContentView(R.layout.activity_invite);
        // Binding must follow setContentView, since it looks up views in the layout just set.
        ButterKnife.bind(this);
        setupViews();
        loadInviteInfo();
    }

    private void setupViews() {
        getActionBarView().setTitle(R.string.invite_title);
        // Stays disabled until the fetch succeeds; after a failure it remains disabled for the
        // life of the activity, because the fetch runs only from onCreate.
        inviteBtn.setEnabled(false);
        inviteCodeTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                // Copies whatever text the view shows at the moment of the long press.
                ClipData clipData = ClipData.newPlainText("text", inviteCodeTv.getText().toString());
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.showToast(R.string.invite_copy_success);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    private void loadInviteInfo() {
        // 拉取我的邀请信息
        ApiClient.getInstance().fetchInviteInfo(new HttpCallback<MyInviteInfo>() {
            @Override protected void onSuccess(int code, String message, MyInviteInfo data) {
                inviteInfo = data;
                inviteCodeTv.setText(data.getInviteCode());
                totalCoinTv.setText(data.getTotalAwardCoins() + "");
                inviteBtn.setEnabled(true);
            }

            @Override protected void onFailure(int code, String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    @OnClick(R.id.inviteBtn)
    public void onViewClicked() {
        new SharePopup(this, null, new SharePopup.ShareListener() {
            @Override public void onShareSelected(int channel, ShareScene shareScene, SharePlatform platform) {
                ShareHelper shareHelper = new ShareHelper(InviteActivity.this);
                shareHelper.shareWebPage(InviteActivity.this, inviteInfo.getShareTitle(),
                        inviteInfo.getShareContent(),
                        inviteInfo.getShareDigest(),
                        inviteInfo.getShareH5Url(), null, platform, shareScene,
                        InviteActivity.this);
            }

            @Override public void onDismissed() {

            }
        }).show();
        // Tracks the invite tap as soon as the popup opens, whether or not a platform is then
        // chosen; appending "" turns the uid into a string.
        EventTracker.inviteFriends(UserInfoStore.getUserInfo().getUid() + "",this);

    }


    @Override
    public void onShareSuccess() {
        ToastUtil.showToast(ResourceUtil.getString(R.string.share_success));
    }

    @Override
    public void onShareFailure(int errCode, String msg) {
        ToastUtil.showNonEmptyToast(msg);
    }
}
