package com.miterel.fortrts.ui.center.vehicle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miterel.fortrts.ui.center.entity.VerhiclResponseInfo;

import java.util.List;

/**
 * 车辆列表
 */
public class VehicleAdapter extends BaseAdapter {

    private List<VerhiclResponseInfo> data;

    public VehicleAdapter(Context context, List<VerhiclResponseInfo> data) {
        this.data = data;
    }

    public void addData(List<VerhiclResponseInfo> list) {
    }

    public List<VerhiclResponseInfo> getData() {
        return data;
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
