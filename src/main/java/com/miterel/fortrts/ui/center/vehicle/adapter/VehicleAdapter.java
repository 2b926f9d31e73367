/*
 * List adapter for vehicle rows over the data list inherited from MyBaseAdapter. Each row shows
 * the plate, the type with load and unit, the status text and the driver. addData appends a
 * further page to that same list, and getData returns the list itself, not a copy.
 */
package com.miterel.fortrts.ui.center.vehicle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.forlink.common.baseclass.MyBaseAdapter;
import com.forlink.common.baseclass.ViewHolder;
import com.miterel.fortrts.R;
import com.miterel.fortrts.ui.center.entity.VerhiclResponseInfo;

import java.util.List;

/**
 * 车辆列表：车牌号、车型、状态、绑定司机
 */
public class VehicleAdapter extends MyBaseAdapter {

    public VehicleAdapter(Context context, List<VerhiclResponseInfo> data) {
        super(context, data);
    }

    // 加载更多时追加
    public void addData(List<VerhiclResponseInfo> list) {
        // Only appends: the caller has to call notifyDataSetChanged for the list to redraw, and a
        // null page throws from addAll.
        data.addAll(list);
    }

    public List getData() {
        return data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vehicle_item, parent, false);
        }
        // The type line is the type text, two spaces, then load and unit with no space between
        // them, so Van, 10 and t give "Van  10t". Null fields print as "null".
        VerhiclResponseInfo info = (VerhiclResponseInfo) data.get(position);
        ((TextView) ViewHolder.get(convertView, R.id.vehicle_item_car_no)).setText(info.car_no);
        ((TextView) ViewHolder.get(convertView, R.id.vehicle_item_type)).setText(info.car_type_value + "  " + info.load + info.weight_unit_value);
        ((TextView) ViewHolder.get(convertView, R.id.vehicle_item_status)).setText(info.status_value);
        ((TextView) ViewHolder.get(convertView, R.id.vehicle_item_driver)).setText("司机：" + info.driver_name);
        return convertView;
    }
}
