/*
 * Lets the user create or edit an address: when the fragment arguments carry an AddressInfo, its
 * fields and region ids fill the form; otherwise the form starts empty. Tapping the region field
 * opens a dialog of three linked pickers (province, city, district) whose name lists come from
 * RegionDataUtils. Changing a higher picker reloads the lists below it, and OK turns the chosen
 * names into ids and a display string. The action-bar save button checks the form, sends it with
 * ApiClient.saveAddress and finishes the activity on success. The picker views, name lists,
 * selected names and ids are fields shared by the dialog builder, the three update methods and the
 * save handler.
 */
package com.bribelor.ttqg.personcenter.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.numberpicker.NumberPicker;
import com.bribelor.ttqg.base.region.RegionDataUtils;
import com.bribelor.ttqg.base.dialog.DialogUtil;
import com.bribelor.ttqg.base.util.PhoneUtils;
import com.bribelor.ttqg.base.view.ToastUtil;
import com.bribelor.ttqg.personcenter.bean.AddressInfo;

import java.util.ArrayList;

/**
 * 新建地址
 */
public class FragmentAddNewAddress extends BaseFragment {
    /**
     * Holds the region text, which is written by the prefill and by the region dialog's OK
     * handler; clicks on it open that dialog.
     */
    @BindView(R.id.address_city)
    EditText mAddressCity;
    @BindView(R.id.address_detail_address)
    EditText mAddressDetailAddress;
    @BindView(R.id.address_name)
    EditText mAddressName;
    @BindView(R.id.address_phone)
    EditText mAddressPhone;
    @BindView(R.id.address_default_selected)
    ImageView mAddressDefaultSelected;
    @BindView(R.id.address_default_select_bottom)
    LinearLayout addressDefaultSelectBottom;
    Unbinder unbinder;
    private Context context;
    /**
     * Names last confirmed in the region dialog. They are set only by its OK handler and are used
     * to reposition the pickers when the dialog opens again.
     */
    private String selectedProvince;
    private String selectedCity;
    private String selectedDistrict;
    /**
     * Region ids sent by the save request. They come from the prefilled AddressInfo or, after OK
     * in the dialog, from RegionDataUtils lookups of the selected names; with neither, they stay
     * 0.
     */
    private int provinceId;
    private int cityId;
    private int districtId;
    /**
     * Recreated each time showRegionDialog runs. The update methods replace the name lists, and
     * the formatters read these fields when they draw, so they see whichever list is current.
     */
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;
    private NumberPicker provincePicker;
    private ArrayList<String> provinceNames;
    private ArrayList<String> cityNames;
    private ArrayList<String> districtNames;
    /**
     * Non-null when editing. Its id is passed to saveAddress, while a new address passes null.
     */
    private AddressInfo addressInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_new_address;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen before onActivityCreated, which writes into the bound views;
        // onDestroyView releases them through this unbinder.
        unbinder = ButterKnife.bind(this, view);
        mAddressCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // getArguments() must be non-null here, while the address itself is optional and absent
        // for a new entry.
        addressInfo = (AddressInfo) getArguments().getSerializable(ActivityNavigator.KEY_ADDRESS_INFO);
        if (addressInfo != null) {
            // The prefill joins the three region names with commas, unlike the dialog's OK
            // handler, which shortens the names and joins them without separators.
            mAddressCity.setText(addressInfo.getProvinceName() + "," + addressInfo.getCityName() + "," + addressInfo.getDistrictName());
            mAddressDetailAddress.setText(addressInfo.getAddress());
            mAddressName.setText(addressInfo.getRealName());
            mAddressPhone.setText(addressInfo.getMobile());
            // Any non-zero default flag counts as default. The save sends this image's selected
            // state back as 1 or 0.
            mAddressDefaultSelected.setSelected(addressInfo.getDefaultAddress() != 0);
            provinceId = addressInfo.getProvince();
            cityId = addressInfo.getCity();
            districtId = addressInfo.getDistrict();
        }
        getActionBarView().setTitle("新建地址");
        getActionBarView().setRightButton(getString(R.string.address_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存添加
                if (TextUtils.isEmpty(mAddressCity.getText())
                        || TextUtils.isEmpty(mAddressDetailAddress.getText())
                        || TextUtils.isEmpty(mAddressName.getText())
                        || TextUtils.isEmpty(mAddressPhone.getText())) {
                    // If any of the four fields is empty, the save stops with a toast and sends no
                    // request.
                    ToastUtil.showNonEmptyToast("请填写完整的个人地址信息");
                } else {
                    // The request is sent only when PhoneUtils.checkMobile accepts the number.
                    if (PhoneUtils.checkMobile(mAddressPhone.getText().toString())) {
                        showLoading();
                        // Loading is shown before the call and dismissed in onFinish.
                        ApiClient.getInstance().saveAddress(addressInfo == null ? null : addressInfo.getId(),
                                mAddressDefaultSelected.isSelected() ? 1 : 0,
                                mAddressName.getText().toString(),
                                mAddressPhone.getText().toString(),
                                provinceId,
                                cityId,
                                districtId,
                                mAddressDetailAddress.getText().toString(),
                                new HttpCallback<Object>() {
                                    @Override
                                    protected void onSuccess(int code, String message, Object data) {
                                        // Success closes the hosting activity rather than only
                                        // this fragment.
                                        getActivity().finish();
                                    }

                                    @Override
                                    protected void onFailure(int errorCode, String errorMessage) {
                                        ToastUtil.showNonEmptyToast(errorMessage);
                                    }

                                    @Override
                                    protected void onFinish() {
                                        super.onFinish();
                                        dismissLoading();
                                    }
                                });
                    }
                }
            }
        });
    }


    @Override
    public void showMessage(String message) {

    }


    @OnClick({
            R.id.address_city,
            R.id.address_detail_address,
            R.id.address_name,
            R.id.address_phone,
            R.id.address_default_selected
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only the region field and the default toggle act here; clicks on the other bound
            // fields reach this method and fall through.
            case R.id.address_city:
                showRegionDialog();
                break;
            case R.id.address_default_selected://设置默认
                // The default setting is only this selected state; nothing is sent until save.
                view.setSelected(!view.isSelected());
                break;
        }
    }

    /**
     * Builds and shows the region dialog. Order matters: the province range must be set before
     * updateCityPicker reads its value, and cityPicker and districtPicker must be found before
     * their update methods run, because each update reads the picker above and rewrites the one
     * below. Every update resets its picker to value 1, so the restore step at the end sets each
     * child only after that child's update.
     */
    private void showRegionDialog() {
        View dialogContentView = View.inflate(getContext(), R.layout.view_dialog_choose_positon, null);
        provincePicker = dialogContentView.findViewById(R.id.picker_province);
        TextView cancelTV = dialogContentView.findViewById(R.id.cancel);
        TextView okTV = dialogContentView.findViewById(R.id.ok);
        // Picker values are 1-based: value v shows and selects provinceNames.get(v - 1).
        provinceNames = RegionDataUtils.getProvinces(context);
        provincePicker.setMinValue(1);
        // The range stops three entries short of the list end, so with 34 names the values run
        // from 1 to 31.
        provincePicker.setMaxValue(provinceNames.size() - 3);
        provincePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // After formatRegionName, a name of length 2 is shown whole and longer ones lose
                // their last character, so a 3-character name shows its first 2.
                String s = PhoneUtils.formatRegionName(provinceNames.get(value - 1));
                int length = s.length();

                if (length == 2) {
                } else {
                    s = s.substring(0, length - 1);
                }
                return s;
            }
        });
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // If the province has cities, the cities and then the districts for city 1 are
                // reloaded. If it has none, the province name becomes the only city and district
                // entry.
                if (updateCityPicker()) {
                    updateDistrictPicker();
                } else {
                    updateCityPickerFromProvince();
                }
            }
        });

        ImageView upIV = dialogContentView.findViewById(R.id.province_up);
        ImageView downIV = dialogContentView.findViewById(R.id.province_down);

        upIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow buttons move the value by hand and then run the same reload as the
                // change listener.
                provincePicker.setValue(provincePicker.getValue() - 1);
                if (updateCityPicker()) {
                    updateDistrictPicker();
                } else {
                    updateCityPickerFromProvince();
                }
            }
        });

        downIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                provincePicker.setValue(provincePicker.getValue() + 1);
                if (updateCityPicker()) {
                    updateDistrictPicker();
                } else {
                    updateCityPickerFromProvince();
                }
            }
        });

        cityPicker = dialogContentView.findViewById(R.id.picker_city);
        // The boolean result is ignored here, so a province without cities leaves cityNames null
        // or empty.
        updateCityPicker();

        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDistrictPicker();
            }
        });

        ImageView cityUpIV = dialogContentView.findViewById(R.id.city_up);
        ImageView cityDownIV = dialogContentView.findViewById(R.id.city_down);

        cityUpIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPicker.setValue(cityPicker.getValue() - 1);
                // Districts are reloaded only when there is more than one city; with a single
                // entry, the districts already loaded stay.
                if (cityNames != null && cityNames.size() > 1) {
                    updateDistrictPicker();
                }
            }
        });

        cityDownIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPicker.setValue(cityPicker.getValue() + 1);
                if (cityNames != null && cityNames.size() > 1) {
                    updateDistrictPicker();
                }
            }
        });

        districtPicker = dialogContentView.findViewById(R.id.picker_district);

        // If no districts are found, the picker's range and formatter are left as they were.
        updateDistrictPicker();

        ImageView districtUpIV = dialogContentView.findViewById(R.id.district_up);
        ImageView districtDownIV = dialogContentView.findViewById(R.id.district_down);

        districtUpIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // District arrows only move the value, since nothing below the district depends on
                // it.
                districtPicker.setValue(districtPicker.getValue() - 1);
            }
        });

        districtDownIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                districtPicker.setValue(districtPicker.getValue() + 1);
            }
        });

        // The dialog is created before the OK and cancel handlers so that both can dismiss it.
        final AlertDialog dialog = DialogUtil.getDialogBuilder(context).setView(dialogContentView).create();
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each name is read back with the same value - 1 mapping the pickers use; a
                // missing city list or a null or empty district list yields an empty name.
                selectedProvince = provinceNames.get(provincePicker.getValue() - 1);
                if (cityNames != null) {
                    selectedCity = cityNames.get(cityPicker.getValue() - 1);
                } else {
                    selectedCity = "";
                }
                if (districtNames == null||districtNames.size() == 0) {
                    selectedDistrict = "";
                } else {
                    selectedDistrict = districtNames.get(districtPicker.getValue() - 1);
                }

                // Ids are looked up by name, so the save later sends whatever ids RegionDataUtils
                // returns for these strings.
                provinceId = RegionDataUtils.getProvinceId(context, selectedProvince);
                cityId = RegionDataUtils.getCityId(context, provinceId, selectedCity);
                districtId = RegionDataUtils.getDistrictId(context, provinceId, cityId, selectedDistrict);

                String provinceName = PhoneUtils.formatRegionName(selectedProvince);
                // Equal province and city occur with the single-entry lists of
                // updateCityPickerFromProvince. If the district is equal too, only the province
                // name minus its last character is shown; otherwise the district is appended. For
                // distinct names, the shortened province, the city and the district are joined
                // with no separator, and a city ending in the string_778754 text also loses its
                // last character.
                if (selectedProvince.equals(selectedCity)) {
                    if (selectedCity.equals(selectedDistrict)) {
                        mAddressCity.setText(provinceName.substring(0, provinceName.length() - 1));
                    } else {
                        mAddressCity.setText(provinceName.substring(0, provinceName.length() - 1) + selectedDistrict);
                    }
                } else {
                    if (selectedCity.endsWith(getString(R.string.string_778754))) {
                        mAddressCity.setText(provinceName.substring(0, provinceName.length() - 1) + selectedCity.substring(0, selectedCity.length() - 1) + selectedDistrict);
                    } else {
                        mAddressCity.setText(provinceName.substring(0, provinceName.length() - 1) + selectedCity + selectedDistrict);
                    }
                }
                dialog.dismiss();
            }
        });

        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Runs only after an OK in this fragment, since the selected names are set nowhere else.
        // When the city is a suffix of the province and equals the district, the single-entry
        // lists are rebuilt; empty city and district take this path, because every string ends
        // with the empty string. Otherwise each level is restored top-down.
        if (!TextUtils.isEmpty(selectedProvince)) {
            if (selectedProvince.endsWith(selectedCity) && selectedCity.equals(selectedDistrict)) {
                provincePicker.setValue(provinceNames.indexOf(selectedProvince) + 1);
                updateCityPickerFromProvince();
            } else {
                provincePicker.setValue(provinceNames.indexOf(selectedProvince) + 1);
                updateCityPicker();
                if (!TextUtils.isEmpty(selectedCity)) {
                    cityPicker.setValue(cityNames.indexOf(selectedCity) + 1);
                    updateDistrictPicker();
                    if (!TextUtils.isEmpty(selectedDistrict)) {
                        districtPicker.setValue(districtNames.indexOf(selectedDistrict) + 1);
                    }
                }
            }
        }

        dialog.show();
    }

    /**
     * Reloads districts for the current province and city picker values. With a null or empty
     * result, the picker keeps its previous range and formatter while districtNames holds that
     * result, which the OK handler turns into an empty district. Names of up to 4 characters show
     * whole; longer ones show 3 characters plus "..", so a 6-character name shows 3 characters and
     * the dots.
     */
    private void updateDistrictPicker() {

        // This local provinceId shadows the field, so reloading the dialog does not change the ids
        // that save sends.
        int provinceId = RegionDataUtils.getProvinceId(context, provinceNames.get(provincePicker.getValue() - 1));

        int cityIndex = cityPicker.getValue() - 1;
        String city = "";
        // The bounds check makes a short or empty city list give an empty city name instead of
        // throwing.
        if (cityNames != null && cityIndex >= 0 && cityIndex < cityNames.size()) {
            city = cityNames.get(cityPicker.getValue() - 1);
        }

        int cityId = RegionDataUtils.getCityId(context, provinceId, city);
        districtNames = RegionDataUtils.getDistricts(context, provinceId, cityId);
        if (districtNames != null && districtNames.size() >= 1) {
            districtPicker.setMinValue(1);
            districtPicker.setMaxValue(districtNames.size());
            districtPicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // The formatter reads the field when it draws and returns an empty label for a
                    // value past the current list.
                    if (districtNames == null || districtNames.size() < value) {
                        return "";
                    } else if (districtNames.get(value - 1).length() <= 4) {
                        return districtNames.get(value - 1);
                    } else {
                        return districtNames.get(value - 1).substring(0, 3) + "..";
                    }

                }
            });
            districtPicker.setValue(1);
            districtPicker.invalidate();
        }
    }

    /**
     * Loads the cities of the current province into cityNames. With at least one city, it sets the
     * range to 1..size, installs the formatter, selects value 1 and returns true; otherwise it
     * returns false and leaves the picker's range as it was. Names of length 2 show whole, those
     * of length 3 to 5 lose their last character, and longer ones show 3 characters plus "..", so
     * a 4-character name shows 3.
     */
    private boolean updateCityPicker() {
        int index = provincePicker.getValue() - 1;
        int provinceId = RegionDataUtils.getProvinceId(context, provinceNames.get(index));
        cityNames = RegionDataUtils.getCities(context, provinceId);
        if (cityNames != null && cityNames.size() >= 1) {
            cityPicker.setMinValue(1);
            cityPicker.setMaxValue(cityNames.size());
            cityPicker.setFormatter(new NumberPicker.Formatter() {

                @Override
                public String format(int value) {
                    int length = cityNames.get(value - 1).length();
                    if (length == 2) {
                        return cityNames.get(value - 1);
                    } else if (length <= 5) {
                        return cityNames.get(value - 1).substring(0, length - 1);
                    } else {
                        return cityNames.get(value - 1).substring(0, 3) + "..";
                    }
                }
            });
            cityPicker.setValue(1);
            cityPicker.invalidate();
            return true;
        }
        return false;
    }

    /**
     * Called when updateCityPicker finds no cities and when restoring such a choice. The
     * province's own name becomes the single city and the single district, and both pickers get
     * range 1..1 and value 1. The formatters replace a name starting with the string_39674826 or
     * string_29682379 text (or, for districts, string_22539762) with that text alone. Other city
     * names lose their last character unless they are 2 long, and other district names are cut as
     * in updateDistrictPicker. It returns true in every case.
     */
    private boolean updateCityPickerFromProvince() {
        cityNames = new ArrayList<>();
        cityNames.add(provinceNames.get(provincePicker.getValue() - 1));

        cityPicker.setMinValue(1);
        cityPicker.setMaxValue(cityNames.size());
        cityPicker.setFormatter(new NumberPicker.Formatter() {

            @Override
            public String format(int value) {
                String city = cityNames.get(value - 1);
                if (city.startsWith(getResources().getString(R.string.string_39674826))) {
                    city = getResources().getString(R.string.string_39674826);
                } else if (city.startsWith(getString(R.string.string_29682379))) {
                    city = getResources().getString(R.string.string_29682379);
                } else {
                    int length = city.length();
                    if (length == 2) {
                    } else {
                        city = city.substring(0, length - 1);
                    }
                }

                return city;
            }
        });
        cityPicker.setValue(1);
        cityPicker.invalidate();

        districtNames = new ArrayList<>();
        districtNames.add(provinceNames.get(provincePicker.getValue() - 1));

        districtPicker.setMinValue(1);
        districtPicker.setMaxValue(districtNames.size());
        districtPicker.setFormatter(new NumberPicker.Formatter() {

            @Override
            public String format(int value) {
                String district = districtNames.get(value - 1);
                if (district.startsWith(getString(R.string.string_39674826))) {
                    district = getString(R.string.string_39674826);
                } else if (district.startsWith(getResources().getString(R.string.string_29682379))) {
                    district = getString(R.string.string_29682379);
                } else if (district.startsWith(getString(R.string.string_22539762))) {
                    district = getString(R.string.string_22539762);
                } else {
                    if (districtNames.get(value - 1).length() <= 4) {
                        return districtNames.get(value - 1);
                    } else {
                        district = districtNames.get(value - 1).substring(0, 3) + "..";
                    }
                }

                return district;
            }
        });
        districtPicker.setValue(1);
        districtPicker.invalidate();
        return true;
    }
}
