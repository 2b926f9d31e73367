/*
 * ListView with a text header row for pull-to-refresh and a clickable text footer for loading
 * more. Both call an IXListViewListener. The caller must call stopRefresh or stopLoadMore once
 * data arrives to restore the labels. Because the header is row 0, item positions are one above
 * the data indexes.
 */
package com.miterel.fortrts.mylib.popupwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表：第一行是刷新头（所以条目位置比数据多 1），最后是"加载更多"
 */
public class XListView extends ListView {

    private final TextView header;
    private final TextView footer;
    private IXListViewListener listener;
    /**
     * -1 means no press is being tracked.
     */
    private float downY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = row(context, "下拉刷新");
        footer = row(context, "加载更多");
        // Passing false makes header and footer unselectable, so item clicks only come from data
        // rows.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
    }

    private static TextView row(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // 12 dp vertical padding, for example 24 px at density 2.0.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    // 换新数据时重新显示"加载更多"
    @Override
    public void setAdapter(ListAdapter adapter) {
        // A footer hidden by removeFooterView comes back whenever a new adapter is set.
        footer.setVisibility(VISIBLE);
        super.setAdapter(adapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
            // 在顶部往下拉超过刷新头的高度就刷新
            if (getFirstVisiblePosition() == 0 && ev.getY() - downY > header.getHeight() && listener != null) {
                header.setText("正在刷新...");
                listener.onRefresh();
            }
            downY = -1;
        }
        // The event always reaches ListView so scrolling keeps working.
        return super.onTouchEvent(ev);
    }

    private void loadMore() {
        // A hidden footer ignores clicks; resetting the label is left to stopLoadMore.
        if (footer.getVisibility() == VISIBLE && listener != null) {
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    public void stopRefresh() {
        header.setText("下拉刷新");
    }

    public void stopLoadMore() {
        footer.setText("加载更多");
    }

    // 去掉加载更多
    public void removeFooterView() {
        footer.setVisibility(GONE);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
