/*
 * Spinner adapter over Bill items that shows each item's name in the tv_spinner_right layout.
 * withFirst builds the list to pass in: a leading entry with an empty id, then the dictionary
 * entries. Position 0 can then stand for "no filter".
 */
package com.miterel.fortrts.ui.center.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.forlink.common.baseclass.MyBaseAdapter;
import com.miterel.fortrts.R;
import com.miterel.fortrts.mylib.entity.Bill;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉框：显示 Bill.name
 */
public class PublicSpinnerAdapter extends MyBaseAdapter {

    public PublicSpinnerAdapter(Context context, List<Bill> list) {
        super(context, list);
    }

    /**
     * 在字典前加一项"不限"之类的选项（id 为 ""），list 为 null 时只有这一项
     */
    public static List<Bill> withFirst(String name, List<Bill> list) {
        Bill first = new Bill();
        first.id = "";
        first.name = name;
        // A new list is returned, so the caller's list is left unchanged. For example, two
        // dictionary entries give three items, with the blank-id entry at index 0.
        List<Bill> all = new ArrayList<Bill>();
        all.add(first);
        if (list != null) {
            all.addAll(list);
        }
        return all;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are, and the inflated layout's root must be a TextView
        // because the line below casts it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tv_spinner_right, parent, false);
        }
        ((TextView) convertView).setText(((Bill) data.get(position)).name);
        return convertView;
    }
}
