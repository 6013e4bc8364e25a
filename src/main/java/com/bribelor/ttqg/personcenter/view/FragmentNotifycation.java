/*
 * Shows the signed-in user's messages in a swipe-to-refresh list, with an optional header that
 * asks the user to turn on push notifications. Refresh resets the page to 1 and load-more advances
 * it. loadMessages then replaces or extends the shared messages list, builds the adapter on the
 * first successful response, and uses the pager's hasMore flag to switch load-more and an end
 * footer. onResume decides whether to show the header from a stored close time and a push
 * preference. Closing the header stores the current time, and onResume adds the header again only
 * after 48 hours have passed.
 */
package com.bribelor.ttqg.personcenter.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.prefs.PreferenceUtils;
import com.bribelor.ttqg.base.view.ListAdapter;
import com.bribelor.ttqg.base.view.RefreshListController;
import com.bribelor.ttqg.base.view.widget.SwipeRefreshListView;
import com.bribelor.ttqg.personcenter.bean.MessageInfo;
import com.bribelor.ttqg.personcenter.bean.MessageListInfo;

import java.util.ArrayList;
import java.util.List;

public class FragmentNotifycation extends BaseFragment {


   @BindView(R.id.base_list)
   RelativeLayout baseList;
   /**
    * Set in onCreateView and released in onDestroy.
    */
   Unbinder unbinder;
   private RefreshListController<MessageInfo> listController;
   /**
    * Backing list handed to the adapter. loadMessages changes it in place, so a notify is enough
    * for the adapter to see new rows.
    */
   private List<MessageInfo> messages = new ArrayList<>();
   private ListAdapter<MessageInfo> adapter;
   /**
    * Page number sent to the server, starting at 1. The refresh and load-more listeners set it
    * before they call loadMessages.
    */
   int page = 1;
   /**
    * Inflated again on every onCreateView. onResume and the close click attach or remove it
    * through the list controller.
    */
   private View headerView;
   private ImageView closeButton;
   TextView pushOpenText;

   @Override
   public int getLayoutResId() {
      return R.layout.fragment_base_list;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = super.onCreateView(inflater, container, savedInstanceState);
      // Inflated with no parent so the list controller can attach it as a list header later.
      headerView = View.inflate(getContext(), R.layout.item_sys_header, null);
      closeButton = headerView.findViewById(R.id.msg_close);
      pushOpenText = headerView.findViewById(R.id.push_open);
      // Binding needs the view that super.onCreateView built, so it must come after that call.
      unbinder = ButterKnife.bind(this,view);
      return view;
   }

   @Override
   public void onViewCreated(Bundle savedInstanceState) {
      super.onViewCreated(savedInstanceState);
      getActionBarView().setTitle("消息中心");
      // One listener serves both header controls and tells them apart by view id.
      closeButton.setOnClickListener(clickListener);
      pushOpenText.setOnClickListener(clickListener);
      setupList();
   }

   private void setupList() {
      // A new view gets a new list, which loadMessages gives a new adapter.
      adapter = null;
      listController = new RefreshListController<>(contentView, R.id.base_list);
      listController.getContentView().setOnListRefreshListener(new SwipeRefreshListView.RefreshLoadMoreListener() {
         @Override
         public void onRefresh() {
            FragmentNotifycation.this.page = 1;
            FragmentNotifycation.this.loadMessages();
         }

         @Override
         public void onLoadMore() {
            // The page advances before the request, so loadMessages sends the next page number.
            FragmentNotifycation.this.page += 1;
            FragmentNotifycation.this.loadMessages();
         }
      });
      listController.setLayoutManager(new GridLayoutManager(getContext(), 1));
      listController.getContentView().startRefreshing();
   }


   @Override
   public void onResume() {
      super.onResume();
      // A default of 0 means the header has never been closed, so the elapsed time is far past the
      // limit. The limit is 1000*3600*48 = 172,800,000 ms, which fits in an int. Example: a close
      // 50 hours ago gives about 180,000,000 ms, so the branch runs.
      long lastTime = PreferenceUtils.getLong("NOTIFYCATION_LASTTIME", 0);
      // 距上次关闭提醒已超过48小时
      if ((System.currentTimeMillis() - lastTime) > 1000 * 3600 * 48) {
         // PUSH_OFF defaults to true, so the header is added only when the stored value is false.
         // Otherwise any headers are removed.
         if (!PreferenceUtils.getBoolean("PUSH_OFF", true)) {
            listController.addHeader(headerView);
         } else {
            // The adapter stays null until the first successful load, so there may be nothing to
            // remove yet.
            if (listController.getAdapter() != null) {
               listController.getAdapter().removeHeaders();
               listController.getAdapter().notifyDataSetChanged();
            }
         }
      }
   }

   private void loadMessages() {
      // This status is cleared in onFinish.
      listController.showLoading();
      ApiClient.getInstance().getMessageList(page,new HttpCallback<MessageListInfo>(){
         @Override
         protected void onSuccess(int code, String message, MessageListInfo data) {
            // When the server reports no further pages, an end-of-list footer is added.
            if(!data.getPager().hasMore()) {
               listController.addFooterLayout(R.layout.item_sys_foot_view);
            }

            // Later pages append and page 1 replaces. Example: a refresh returning 10 items leaves
            // exactly 10, and a following page 2 of 10 makes 20.
            if (page > 1) {
               messages.addAll(data.getMsgList());
            } else {
               messages.clear();
               messages.addAll(data.getMsgList());
            }
            // The adapter is built on the first successful load of each view. Later loads only
            // notify it.
            if (adapter == null) {
               adapter = new ListAdapter<>(messages,
                     getContext());
               listController.setAdapter(adapter);
            } else {
               adapter.notifyDataSetChanged();
            }
            // Load-more stays enabled only while the pager reports more pages.
            listController.getContentView().setLoadMoreEnable(data.getPager().hasMore());
         }

         @Override
         protected void onFailure(int errorCode, String msg) {
            listController.showRetry();
         }

         @Override
         protected void onFinish() {
            super.onFinish();
            listController.hideStatus();
         }
      });
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      unbinder.unbind();
   }

   View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
         switch (view.getId()) {
            case R.id.push_open:
               ActivityNavigator.openSetting(getContext());
               break;
            case R.id.msg_close:
               // onResume reads this time to keep the header away for 48 hours.
               PreferenceUtils.putLong("NOTIFYCATION_LASTTIME", System.currentTimeMillis());   //记录关闭提醒的时间
               listController.getAdapter().removeHeaders();
               listController.getAdapter().notifyDataSetChanged();
               break;
         }
      }
   };

   @Override
   public void showMessage(String msg) {

   }
}
