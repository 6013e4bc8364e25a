/*
 * Row holder for a system MessageInfo, showing title, content and send time, plus a more link when
 * the message carries a URL. bindHeader stores the message that click handling reads, while
 * bindData fills the views only from its own argument. A click on content or more first offers the
 * URL to UrlHandler. The URL is opened as a login-aware web page only when the handler reports it
 * has no schema.
 */
package com.bribelor.ttqg.personcenter.item_view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.url.UrlHandler;
import com.bribelor.ttqg.base.view.BaseItemHolder;
import com.bribelor.ttqg.personcenter.bean.MessageInfo;

public class ItemSysMessage extends BaseItemHolder<MessageInfo> {

    @BindView(R.id.sys_title)
    TextView sysTitle;
    @BindView(R.id.sys_content)
    TextView sysContent;
    @BindView(R.id.sys_more)
    TextView sysMore;
    @BindView(R.id.sys_time)
    TextView mSysTime;

    public ItemSysMessage(View container) {
        super(container);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBindFinished() {

    }

    /**
     * Set in bindHeader; onViewClicked reads its URL.
     */
    private MessageInfo message;

    @Override
    public void bindData(MessageInfo data) {

        sysTitle.setText(data.getTitle());
        sysContent.setText(data.getContent());
        mSysTime.setText(data.getSendTime());
        // TextUtils.isEmpty treats null and "" alike, so either one hides the more link.
        if (TextUtils.isEmpty(data.getUrl())) {
            sysMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindHeader(MessageInfo data) {
        message = data;
    }

    @Override
    public void prepareLayout() {
        View layout = View.inflate(getContext(), R.layout.item_sys_message, null);
        container.addView(layout);
        unbinder = ButterKnife.bind(this, layout);
    }

    @OnClick({R.id.sys_title, R.id.sys_content, R.id.sys_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The title is bound to this handler but matches no case, so a title click does
            // nothing.
            case R.id.sys_content:
            case R.id.sys_more:
                // The context is cast to Activity, so this holder must be built with an Activity
                // context.
                int code = UrlHandler.handleUrl((Activity) getContext(), message.getUrl(), false);
                if (code == UrlHandler.URL_RESULT_NON_SCHEMA) {
                    ActivityNavigator.openUrlWithLogin(getContext(), message.getUrl(), true);
                }
                break;
        }
    }
}
