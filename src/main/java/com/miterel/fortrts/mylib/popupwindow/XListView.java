package com.miterel.fortrts.mylib.popupwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 下拉刷新、上拉加载更多的列表
 */
public class XListView extends ListView {

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXListViewListener(IXListViewListener listener) {
    }

    public void stopRefresh() {
    }

    public void stopLoadMore() {
    }

    // 去掉加载更多
    public void removeFooterView() {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
