/*
 * Binds CarBean items to item_car rows showing plate number, type and status text, plus a checkbox
 * that mirrors each bean's ischeck flag. A click on the checkbox reports the row position and the
 * bean's flag to the base adapter's itemBtnClickListener. This adapter never writes ischeck, so
 * after a refresh the box again shows whatever the bean holds.
 */
package com.miterel.fortrts.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.forlink.common.baseclass.MyBaseAdapter;
import com.forlink.common.baseclass.ViewHolder;
import com.forlink.common.entity.CarBean;
import com.miterel.fortrts.R;

import java.util.List;

/**   
 * @Description: 车辆适配器
 */
public class CarAdapter extends MyBaseAdapter {

    public CarAdapter(Context context, List data) {
        super(context, data);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        /** 加载item布局*/
        if (convertView == null) {
        	// The inflater is fetched from the system service on first need and kept in the
        	// inflater field for later rows.
        	if(inflater == null)
            	inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_car, null);
        }
        final CarBean carBean = (CarBean) data.get(position);
        //车头图片
        ImageView img_car = ViewHolder.get(convertView, R.id.img_car);
        //车牌号
        TextView tv_car_no = ViewHolder.get(convertView, R.id.tv_car_no);
        //车辆类型
        TextView tv_type = ViewHolder.get(convertView, R.id.tv_type);
        //车辆状态
        TextView tv_status = ViewHolder.get(convertView, R.id.tv_status);
        //是否选择按钮
        CheckBox check = ViewHolder.get(convertView, R.id.check);

        tv_car_no.setText(carBean.car_no);
        tv_type.setText(carBean.car_type_value);
        tv_status.setText(carBean.num3_value);
        // Both branches are needed because a recycled row keeps the checked state of the item it
        // showed before.
        if (carBean.ischeck) {
            check.setChecked(true);
        }else{
            check.setChecked(false);
        }
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
			    // The value passed is the bean's flag read at click time, not the box's new state.
			    // For example, clicking an unchecked row passes false while the box now shows
			    // checked.
			    itemBtnClickListener.itemBtnClick(position, carBean.ischeck);
            }
        });
        return convertView;
    }

}
