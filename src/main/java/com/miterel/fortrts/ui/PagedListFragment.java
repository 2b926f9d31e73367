/*
 * A paged list fragment. onCreateView inflates the list, shows the loading dialog and calls
 * onRefresh, which requests rows from start 0. Each request sends start, limit and the subclass's
 * tag through the application. handleUiData then either replaces the adapter on refresh or appends
 * to it on load more, and drops the footer once the total is reached. Subclasses supply the title,
 * the tag, up to four text lines per item and an optional click handler.
 */
package com.miterel.fortrts.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.forlink.common.baseclass.MyBaseAdapter;
import com.forlink.common.baseclass.ViewHolder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.fortrts.R;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.mylib.popupwindow.XListView;
import com.miterel.fortrts.mylib.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分页列表（货源、车源）：子类给出标题、请求 tag、每行文字和点击处理
 */
public abstract class PagedListFragment extends BaseFragment implements XListView.IXListViewListener {
    @ViewInject(R.id.list_title)
    private TextView list_title;
    @ViewInject(R.id.xlistview)
    private XListView xlistview;

    /**
     * Each row has four text views; texts beyond four from rowTexts are ignored.
     */
    private static final int[] ROW_IDS = {R.id.row_1, R.id.row_2, R.id.row_3, R.id.row_4};
    /**
     * Every request asks for 10 rows.
     */
    private final int pageSize = 10;
    private int pageNow = 0;
    /**
     * Records which kind of request is in flight, so handleUiData knows whether to replace or
     * append.
     */
    private int refreshOrLoadMore = BaseActivity.refresh;
    private RowAdapter adapter;

    protected abstract String title();

    protected abstract String requestTag();

    // 一条数据在列表中显示的各行文字（最多 4 行）
    protected abstract String[] rowTexts(Object item);

    protected void onItemClick(Object item) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout goes into mView before the parent's onCreateView, which returns it.
        mView = inflater.inflate(R.layout.goods_list, container, false);
        ViewUtils.inject(this, mView);
        mContext = getActivity();
        mApplication = (BaseApplication) getActivity().getApplication();
        list_title.setText(title());
        xlistview.setXListViewListener(this);
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第一行是刷新头，位置比数据多 1
                PagedListFragment.this.onItemClick(adapter.getItem(position - 1));
            }
        });
        // Only the first load and load-more show the dialog; a pull-to-refresh calls onRefresh
        // without it.
        UIHelper.showLoadingDialog(mContext);
        onRefresh();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void requestData() {
        Map<String, Object> map = new HashMap<String, Object>();
        // start 是起始行
        map.put("start", pageNow);
        map.put("limit", pageSize);
        // This fragment is passed as the receiver, and handleUiData below takes the result as the
        // list of rows.
        mApplication.sendRequest(this, requestTag(), map);
    }

    @Override
    public void handleUiData(Object tag, Object result) {
        // The tag is not checked; any result is cast to a List.
        List<?> rows = (List<?>) result;
        if (refreshOrLoadMore == BaseActivity.refresh) {
            xlistview.stopRefresh();
            // The adapter gets its own copy, so later appends do not touch the list that was
            // passed in.
            adapter = new RowAdapter(new ArrayList<Object>(rows));
            xlistview.setAdapter(adapter);
        } else {
            xlistview.stopLoadMore();
            // Appending uses the adapter created by an earlier refresh.
            adapter.addData(rows);
        }
        // 已全部加载，去掉"加载更多"
        if (mApplication.total_rows_count <= pageNow + pageSize) {
            // With 23 rows in total, the requests at start 0 and 10 keep the footer, and the one
            // at 20 removes it because 23 <= 30.
            xlistview.removeFooterView();
        }
    }

    @Override
    public void onRefresh() {
        refreshOrLoadMore = BaseActivity.refresh;
        // Resetting pageNow restarts paging from the first row.
        pageNow = 0;
        requestData();
    }

    @Override
    public void onLoadMore() {
        refreshOrLoadMore = BaseActivity.loadMore;
        // Moves forward one page before requesting, for example from 0 to 10.
        pageNow = pageNow + pageSize;
        UIHelper.showLoadingDialog(mContext);
        requestData();
    }

    private class RowAdapter extends MyBaseAdapter {
        RowAdapter(List<Object> data) {
            super(mContext, data);
        }

        @SuppressWarnings("unchecked")
        void addData(List<?> rows) {
            // data is the adapter's inherited list, and notifyDataSetChanged redraws the rows.
            data.addAll(rows);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused, and every text view is reset below, so no text from an earlier
                // item remains.
                convertView = inflater.inflate(R.layout.goods_item, parent, false);
            }
            String[] texts = rowTexts(getItem(position));
            for (int i = 0; i < ROW_IDS.length; i++) {
                TextView row = ViewHolder.get(convertView, ROW_IDS[i]);
                // When an item has fewer texts than views, the extra rows are hidden and cleared;
                // three texts leave row_4 hidden.
                row.setVisibility(i < texts.length ? View.VISIBLE : View.GONE);
                row.setText(i < texts.length ? texts[i] : "");
            }
            return convertView;
        }
    }
}
