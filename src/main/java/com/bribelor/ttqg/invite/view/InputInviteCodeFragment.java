/*
 * Screen where the user types an invite code and submits it to claim a reward. On submit it
 * rejects an empty field, shows loading and posts the code. On success it logs a tracking event,
 * opens the invite award screen and finishes the host activity; on failure it toasts the server's
 * message. A second button opens InviteActivity.
 */
package com.bribelor.ttqg.invite.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.bean.ApiResult;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.view.ToastUtil;
import com.bribelor.ttqg.tracking.EventTracker;

/**
 * 输入邀请码
 */
public class InputInviteCodeFragment extends BaseFragment {

    @BindView(R.id.invite_code)
    EditText inviteCode;
    @BindView(R.id.receive_award)
    TextView receiveAward;
    @BindView(R.id.check_my_code)
    TextView checkMyCode;
    Unbinder unbinder;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_input_invite_code;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onTitleChanged(String title) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, so nothing may touch inviteCode after this point; the
        // unbinder is then dropped.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        getActionBarView().setTitle("输入邀请码");
    }

    @OnClick({ R.id.receive_award,R.id.check_my_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        // TextUtils.isEmpty treats both null and zero-length text as empty, so a lone space still
        // passes and is submitted.
        case R.id.receive_award:
            // 提交邀请码
            if (TextUtils.isEmpty(inviteCode.getText())) {
                ToastUtil.showToast("尚未输入邀请码");
                return;
            }
            // Loading is shown before the request and closed in onFinish.
            showLoading();
            ApiClient.getInstance().submitInviteCode(inviteCode.getText().toString(), new HttpCallback<ApiResult>() {
                @Override
                protected void onSuccess(int code, String message, ApiResult data) {
                    // The tracking event is sent before navigation, while getActivity still
                    // returns the host.
                    EventTracker.receiveCoupon("1",getActivity());
                    // Passing null makes FragmentInviteAward fetch the info itself.
                    ActivityNavigator.openInviteAward(getActivity(), null);
                    // Finishing removes this input screen, so back navigation does not return to
                    // it after a successful claim.
                    getActivity().finish();
                }

                @Override
                protected void onFailure(int code, String message) {
                    // The entered code stays in the field, so the user can correct it and submit
                    // again.
                    ToastUtil.showToast(message);
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    dismissLoading();
                }
            });
            break;
            case R.id.check_my_code:
                getActivity().startActivity(new Intent(getActivity(),InviteActivity.class));
        }
    }
}
