/*
 * Search entry screen: a keyboard search action, or a tap on a history or hot keyword, opens the
 * search result screen for that keyword. Each onResume reloads the comma-separated history from
 * preferences into keywords. It then rebuilds the listeners and the history tag list and sends a
 * fresh request for hot keywords, so the views must be bound before onResume. The trash button
 * clears both the in-memory list and the stored history.
 */
package com.bribelor.ttqg.goods.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import com.bribelor.ttqg.base.prefs.PreferenceUtils;
import com.bribelor.ttqg.goods.bean.SearchHotKeys;
import com.bribelor.ttqg.goods.util.SearchHistoryUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentSearch extends BaseFragment {

    @BindView(R.id.search_input_txt)
    EditText mSearchInputTxt;
    @BindView(R.id.search_cancle)
    TextView mSearchCancle;
    @BindView(R.id.search_list)
    TagFlowLayout mSearchList;
    @BindView(R.id.search_history_trash)
    ImageView mSearchHistoryTrash;
    @BindView(R.id.search_hot_list)
    TagFlowLayout mSearchHotList;
    @BindView(R.id.search_history_layout)
    LinearLayout mHistoryLayout;
    @BindView(R.id.history_layout_container)
    LinearLayout historyLayoutContainer;
    /**
     * loadSearchHistory replaces this with a new list whenever stored history exists, so the
     * history adapter has to be built after that load, as onResume does.
     */
    private List<String> keywords = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_search_layout;

    }

    @Override
    public void onResume() {
        //进入搜搜加载搜索历史
        loadSearchHistory();
        //设置入口型各种控件功能
        setupSearchViews();
        super.onResume();
    }

    private void setupSearchViews() {
        //监听软键盘搜索事件,跳转搜索结果
        mSearchInputTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the search key acts here. Returning false lets the editor apply its default
                // handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = view.getText().toString();
                    SearchHistoryUtil.saveKeyword(keyword, keywords);
                    ActivityNavigator.openSearchResult(FragmentSearchResult.class.getName(), getContext(), view.getText().toString());
                }
                return false;
            }
        });

        //搜索关键字历史不为空时显示历史
        if (keywords.size() > 0) {
            historyLayoutContainer.setVisibility(View.VISIBLE);
            mSearchList.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // position indexes keywords, the same list the adapter was given, so the
                    // tapped tag and the opened keyword match.
                    ActivityNavigator.openSearchResult(FragmentSearchResult.class.getName(), getContext(), keywords.get(position));
                    return false;
                }
            });
            //加载历史关键字
            mSearchList.setAdapter(new TagAdapter<String>(keywords) {
                @Override
                public View getView(FlowLayout parent, int position, String keyword) {
                    LayoutInflater inflater = LayoutInflater.from(FragmentSearch.this.getContext());
                    View rootView = inflater.inflate(R.layout.search_item, mSearchList, false);
                    //列表用来显示往期的关键字
                    final TextView tv = rootView.findViewById(R.id.search_item_txt);
                    tv.setText(keyword);
                    // Returns the inner TextView rather than rootView, so only the text view
                    // becomes the tag.
                    return tv;
                }
            });
        } else {
            historyLayoutContainer.setVisibility(View.GONE);
        }
        //热门搜索关键字加载
        ApiClient.getInstance().getSearchHotKeys(new HttpCallback<SearchHotKeys>() {
            @Override
            protected void onSuccess(int code, String msg, final SearchHotKeys hotKeys) {
                // A response with no hot words leaves the hot list as it was.
                if (hotKeys.getHotwordList() == null || hotKeys.getHotwordList().size() == 0) {
                    return;
                }
                mSearchHotList.setAdapter(new TagAdapter<String>(hotKeys.getHotwordList()) {
                    @Override
                    public View getView(FlowLayout parent, int position, String keyword) {
                        LayoutInflater inflater = LayoutInflater.from(FragmentSearch.this.getContext());
                        View rootView = inflater.inflate(R.layout.search_item, mSearchList, false);
                        //列表用来显示热门关键字
                        final TextView tv = rootView.findViewById(R.id.search_item_txt);
                        tv.setText(keyword);
                        return tv;
                    }
                });
                mSearchHotList.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // The listener reads from the same hotKeys response that built the
                        // adapter, so positions line up.
                        ActivityNavigator.openSearchResult(FragmentSearchResult.class.getName(), FragmentSearch.this.getContext(), hotKeys.getHotwordList().get(position));
                        return false;
                    }
                });
            }

            @Override
            protected void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * 读取本地保存的搜索历史
     */
    private void loadSearchHistory() {
        String historyString = PreferenceUtils.getString("search_history", "");
        //判断如果搜索的历史不为空 按逗号拆分为list，得到搜索关键字的历史
        if (!TextUtils.isEmpty(historyString)) {
            // A stored "a,b,c" becomes the list [a, b, c]. Copying into a new ArrayList makes it
            // growable, which the Arrays.asList view alone is not.
            String[] array = historyString.split(",");
            keywords = new ArrayList<>(Arrays.asList(array));
        }
    }

    Unbinder binder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here clears the bound views; they are bound again in the next onCreateView.
        binder.unbind();
    }

    @Override
    public void showMessage(String msg) {

    }

    @OnClick({R.id.search_cancle, R.id.search_history_trash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_cancle:
                getActivity().finish();
                break;
            case R.id.search_history_trash:
                //清空已搜关键字
                historyLayoutContainer.setVisibility(View.GONE);
                if (keywords.size() > 0) {
                    keywords.clear();
                }
                PreferenceUtils.putString("search_history", "");
                // keywords is the list the history adapter holds, so clearing it and notifying
                // empties the tags in place.
                if (mSearchList.getAdapter() != null) {
                    mSearchList.getAdapter().notifyDataChanged();
                }
                break;
        }
    }
}
