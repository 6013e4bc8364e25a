package com.bribelor.ttqg.personcenter.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bribelor.common.util.AppUtil;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.application.TtqgApplication;
import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.base.util.ResourceUtil;

import java.util.Calendar;

public class FragmentVersion extends BaseFragment {
  Unbinder unbinder;
  @BindView(R.id.about_version)
  TextView aboutVersion;
  @BindView(R.id.about_copyright)
  TextView aboutCopyright;

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_version;
  }

  @Override
  public void showMessage(String message) {

  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    this.getActionBarView().setTitle(getString(R.string.about));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Binding must come before loadVersionInfo, which writes to the bound text views.
    this.unbinder = ButterKnife.bind(this, view);
    this.loadVersionInfo();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears both text view fields; they are null afterwards.
    this.unbinder.unbind();
  }

  private void loadVersionInfo() {
    // Reads the version name through the application instance, not the fragment's context.
    String version = AppUtil.getVersionName(TtqgApplication.getInstance());
    // The version name fills the placeholder in the about_version format string.
    this.aboutVersion.setText(String.format(ResourceUtil.getString(R.string.about_version), version));
    // The year comes from the device clock in the default time zone.
    int year = Calendar.getInstance().get(Calendar.YEAR);
    this.aboutCopyright.setText(String.format(ResourceUtil.getString(R.string.about_copy_right), year));
  }
}
