// Stand-in for the maker's common library (com.forlink.common) MyBaseAdapter: list adapter base, subclasses write getView.
package com.forlink.common.baseclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MyBaseAdapter extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List data;
    protected OnItemBtnClickListener itemBtnClickListener;

    public MyBaseAdapter(Context context, List data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItemBtnClickListener(OnItemBtnClickListener itemBtnClickListener) {
        this.itemBtnClickListener = itemBtnClickListener;
    }

    /** 列表项里按钮的点击回调 */
    public interface OnItemBtnClickListener {
        void itemBtnClick(Object object);

        void itemBtnClick(Object object, Object object2);
    }
}
