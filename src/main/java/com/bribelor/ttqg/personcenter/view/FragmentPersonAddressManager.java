/*
 * Shows the user's saved addresses in a pull-to-refresh list. The screen has an add button, an
 * edit icon on each row, delete by long press, and tap-to-pick when opened with the
 * isForSelectAddress argument. Each resume shows a loading indicator and starts the list's
 * refresh. The refresh listener fetches the list from the server, and a non-empty result builds a
 * new adapter over it and keeps the response in addressListInfo. Delete and selection both read
 * that stored response, so it must hold the list the adapter was built from. Views are bound in
 * onCreateView and released in onDestroyView.
 */
package com.bribelor.ttqg.personcenter.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.base.activity.actionbar.CustomActionBarView;
import com.bribelor.ttqg.base.dialog.DialogUtil;
import com.bribelor.ttqg.base.event.AddressSelectedEvent;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.util.PhoneUtils;
import com.bribelor.ttqg.base.view.RefreshListController;
import com.bribelor.ttqg.base.view.ToastUtil;
import com.bribelor.ttqg.base.view.widget.SwipeRefreshListView;
import com.bribelor.ttqg.personcenter.bean.AddressInfo;
import com.bribelor.ttqg.personcenter.bean.AddressListInfo;

public class FragmentPersonAddressManager extends BaseFragment {
    @BindView(R.id.person_custom)
    CustomActionBarView mPersonCustom;
    @BindView(R.id.person_address_list)
    RelativeLayout mPersonAddressList;
    @BindView(R.id.add_address)
    TextView mAddAddress;
    Unbinder unbinder;
    /**
     * Wraps the list container with its refresh, empty-state and retry views. It is created in
     * onActivityCreated, which runs before onResume uses it.
     */
    RefreshListController<AddressInfo> addressListView;
    /**
     * Rebuilt on each successful non-empty load. The delete callback notifies it after removing an
     * entry from the list it was given.
     */
    com.zhy.adapter.recyclerview.CommonAdapter<AddressInfo> addressAdapter;
    /**
     * Held in a field so the confirm listener can dismiss the dialog it belongs to. It is replaced
     * on each long press.
     */
    Dialog deleteDialog;
    /**
     * Last non-empty response. Its address list is the one passed to the adapter's constructor.
     * Row selection reads from it by position, and delete removes from it before notifying the
     * adapter.
     */
    AddressListInfo addressListInfo;
    /**
     * True only when the arguments carry isForSelectAddress as true. In that mode a row tap posts
     * the address and leaves the screen; otherwise a row tap does nothing.
     */
    private boolean selectMode = false;

    @Override
    public int getLayoutResId() {
       return R.layout.my_address_list;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the root view returned by super.onCreateView, so it must come after that
        // call.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPersonCustom.setTitle("地址管理");
        mPersonCustom.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Without arguments the screen stays in manage mode.
        if(getArguments()!=null){
            selectMode = getArguments().getBoolean("isForSelectAddress", false);
        }
        // contentView comes from the base fragment. The controller is attached to the list
        // container by its id.
        addressListView = new RefreshListController<>(contentView, R.id.person_address_list);
        addressListView.getContentView().setOnListRefreshListener(new SwipeRefreshListView.RefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Every pull reloads the whole list. There is no paging, so load-more is left
                // empty.
                loadAddressList();
            }

            @Override
            public void onLoadMore() {
                //不需要处理
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Either result callback in loadAddressList closes the loading indicator shown here.
        showLoading();
        // This sits in onResume rather than onActivityCreated, so the refresh state starts again
        // each time the screen returns to the foreground, for example after the editor opened from
        // a row.
        addressListView.getContentView().startRefreshing();
    }

    /**
     * Requests the full list. On a null or empty result it shows the empty state and leaves
     * addressListInfo and the previous adapter as they were.
     */
    private void loadAddressList() {
        ApiClient.getInstance().requestAddressList(new HttpCallback<AddressListInfo>() {
            @Override
            protected void onSuccess(int code, String message, final AddressListInfo data) {
                dismissLoading();
                // A null list and a list of size zero are treated the same.
                if(data.getAddressList()==null || data.getAddressList().size() == 0){
                    addressListView.showEmptyState(R.string.address_empty_tip, R.drawable.img_no_address);
                }else{
                    addressListView.hideStatus();
                    // Stored before the adapter is built, because the row click handler reads from
                    // it by position.
                    addressListInfo = data;
                    addressAdapter = new com.zhy.adapter.recyclerview.CommonAdapter<AddressInfo>(getContext(), R.layout.item_address, data.getAddressList()) {
                        @Override
                        protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final AddressInfo address, final int position) {
                            TextView addressName = holder.getView(R.id.address_name);
                            TextView addressPhone = holder.getView(R.id.address_phone);
                            TextView defaultAddressView = holder.getView(R.id.default_address);
                            TextView detailAddressView = holder.getView(R.id.detail_address);
                            ImageView addressEdit = holder.getView(R.id.address_edit);
                            addressName.setText(address.getRealName());
                            // Only a masked form of the mobile number is shown.
                            addressPhone.setText(PhoneUtils.maskPhone(address.getMobile()));
                            detailAddressView.setText(address.getDetailAddress());
                            // Only a value of exactly 1 marks the default address. INVISIBLE,
                            // unlike GONE, keeps the badge's space reserved in the layout.
                            defaultAddressView.setVisibility(address.getDefaultAddress() == 1 ? View.VISIBLE : View.INVISIBLE);
                            // The edit icon opens the editor with this row's address; the add
                            // button opens it with null.
                            addressEdit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startAddressEdit(address);
                                }
                            });
                            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    // The position is captured when the row is bound. It is used
                                    // later to remove the entry once the server confirms the
                                    // delete. Consumed, so the row's tap does not follow.
                                    showDeleteDialog(address, position);
                                    return true;
                                }
                            });

                        }
                    };
                    // Set on every new adapter. In manage mode a row tap does nothing.
                    addressAdapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            if(selectMode){
                                // position indexes the stored response's list, the same list the
                                // adapter was built from.
                                AddressInfo addressInfo = addressListInfo.getAddressList().get(position);
                                AddressSelectedEvent event = new AddressSelectedEvent(addressInfo);
                                // Any EventBus subscriber to AddressSelectedEvent receives the
                                // chosen address, and then navigateBack leaves the screen.
                                EventBus.getDefault().post(event);
                                navigateBack();
                            }
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // Long presses are handled by the listener attached in convert, not
                            // here.
                            return false;
                        }
                    });
                    addressListView.setAdapter(addressAdapter);
                }
            }

            @Override
            protected void onFailure(int code, String message) {
                dismissLoading();
                // A failed load ends the loading indicator and shows the controller's retry state.
                addressListView.showRetry();
            }
        });
    }

    /**
     * Asks for confirmation, then deletes on the server. Only after the server reports success
     * does it remove the entry at position from addressListInfo and redraw the list.
     */
    private void showDeleteDialog(final AddressInfo info, final int position) {
        deleteDialog = DialogUtil.showConfirmDialog(getContext(), getString(R.string.delete_address), R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the request starts, so the dialog does not stay open during the
                // network call.
                deleteDialog.dismiss();
                ApiClient.getInstance().deleteAddress(info.getId(), new HttpCallback<Object>() {
                    @Override
                    protected void onSuccess(int code, String message, Object data) {
                        // For example, deleting the second of three addresses removes index 1 and
                        // leaves two rows.
                        addressListInfo.getAddressList().remove(position);
                        addressAdapter.notifyDataSetChanged();
                        // Removing the last address shows the same empty state as an empty load.
                        if(addressListInfo.getAddressList().size() == 0){
                            addressListView.showEmptyState(R.string.address_empty_tip, R.drawable.img_no_address);
                        }
                    }

                    @Override
                    protected void onFailure(int code, String message) {
                        // The server's message is shown as a toast and the list is left unchanged.
                        ToastUtil.showNonEmptyToast(message);
                    }
                });
            }
        }, R.string.cancel,null);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; the bound fields are null from here on.
        unbinder.unbind();
    }

    @OnClick(R.id.add_address)
    public void onViewClicked() {
        // Passes null, while the row edit icon passes that row's address.
        startAddressEdit(null);
    }

    private void startAddressEdit(AddressInfo info) {
        // Both the add button and the row edit icon come through here, differing only in whether
        // info is null.
        ActivityNavigator.openNewAddress(FragmentAddNewAddress.class.getName(),getContext(),info);

    }
}
