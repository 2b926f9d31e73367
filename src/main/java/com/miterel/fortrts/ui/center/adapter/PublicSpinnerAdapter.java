package com.miterel.fortrts.ui.center.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miterel.fortrts.mylib.entity.Bill;

import java.util.List;

/**
 * 下拉框：显示 Bill.name
 */
public class PublicSpinnerAdapter extends BaseAdapter {

    public PublicSpinnerAdapter(Context context, List<Bill> list) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
