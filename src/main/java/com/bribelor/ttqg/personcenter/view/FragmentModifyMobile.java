/*
 * Shows the user's bound mobile number in masked form, with a button that opens the phone screen.
 * The number is read from preferences under the key BIND_HOME in onResume, so it is re-read each
 * time the fragment becomes visible again, including after returning from that screen.
 */
package com.bribelor.ttqg.personcenter.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.base.prefs.PreferenceUtils;
import com.bribelor.ttqg.base.util.PhoneUtils;

public class FragmentModifyMobile extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.show_moblie)
    TextView mShowMoblie;
    @BindView(R.id.modify_phone)
    TextView mModifyPhone;
    private String bindPhone;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_modify_mobile;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // An absent key yields an empty string, which is passed to maskPhone as is.
        bindPhone = PreferenceUtils.getString("BIND_HOME", "");
        this.mShowMoblie.setText(getString(R.string.has_bind_phone, PhoneUtils.maskPhone(bindPhone)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // onResume writes to mShowMoblie, so it relies on this binding; onDestroyView releases it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActionBarView().setTitle(getString(R.string.my_mobile));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.modify_phone)
    public void onViewClicked() {
        // Nothing else happens here; the displayed number is refreshed by onResume when this
        // fragment resumes.
        ActivityPhoneLogin.launch(getContext(), 2);
    }
}
