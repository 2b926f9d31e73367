/*
 * Filter panel fragment for the vehicle list, with two text fields and three spinners.
 * onCreateView fills the type spinner from the application's dictionary behind an all-types entry,
 * and fills the status and operating-state spinners from fixed arrays. Confirm builds a
 * VerhiclRequestInfo and passes it to the VehicleSure listener. Reset returns every field to empty
 * or to its first choice, then calls vehicleCanleClick. setVehicleSure must be called before
 * either button is tapped, because both use the listener without a null check.
 */
package com.miterel.fortrts.ui.center.vehicle.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.fortrts.R;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.mylib.entity.Bill;
import com.miterel.fortrts.ui.center.adapter.PublicSpinnerAdapter;
import com.miterel.fortrts.ui.center.entity.VerhiclRequestInfo;

import java.util.List;

/**
 * 车辆筛选（右侧抽屉）：车牌号、车辆类型、状态、运营状态、司机姓名
 */
public class VehicleScreen extends Fragment {

    @ViewInject(R.id.vehicle_screen_car_no)
    private EditText car_no;
    @ViewInject(R.id.vehicle_screen_car_type)
    private Spinner car_type;
    @ViewInject(R.id.vehicle_screen_status)
    private Spinner status;
    @ViewInject(R.id.vehicle_screen_num3)
    private Spinner num3;
    @ViewInject(R.id.vehicle_screen_driver_name)
    private EditText driver_name;

    /**
     * Kept so a spinner position maps back to the Bill whose id is submitted; index 0 is the
     * blank-id entry added by withFirst.
     */
    private List<Bill> carTypes;
    // 状态、运营状态：显示的文字和提交的值按位置对应，第 0 项为不限
    private String[] statusNames = {"全部状态", "启用", "停用"}, statusIds = {"", "1", "0"};
    /**
     * Names and ids line up by index: picking 运输中 at position 2 submits num3 "2", and position 0
     * submits "", meaning no filter.
     */
    private String[] num3Names = {"全部运营状态", "空闲", "运输中"}, num3Ids = {"", "1", "2"};
    private VehicleSure vehicleSure;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vehicle_screen, container, false);
        ViewUtils.inject(this, view);
        // If getTraspanList returns null, withFirst yields only the all-types entry, so the
        // spinner still has a valid position 0.
        carTypes = PublicSpinnerAdapter.withFirst("全部车型",
                ((BaseApplication) getActivity().getApplication()).getTraspanList());
        car_type.setAdapter(new PublicSpinnerAdapter(getActivity(), carTypes));
        status.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.tv_spinner_right, statusNames));
        num3.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.tv_spinner_right, num3Names));
        return view;
    }

    /**
     * Must be set before the buttons are used; onClick calls the listener without checking it.
     */
    public void setVehicleSure(VehicleSure vehicleSure) {
        this.vehicleSure = vehicleSure;
    }

    @OnClick({R.id.vehicle_screen_sure, R.id.vehicle_screen_reset})
    public void onClick(View v) {
        if (v.getId() == R.id.vehicle_screen_sure) {
            // Text fields are trimmed, so blank input submits an empty string, the same as the
            // unfiltered spinner choices.
            vehicleSure.vehicleSureClick(new VerhiclRequestInfo(car_no.getText().toString().trim(),
                    carTypes.get(car_type.getSelectedItemPosition()).id,
                    statusIds[status.getSelectedItemPosition()], num3Ids[num3.getSelectedItemPosition()],
                    driver_name.getText().toString().trim()));
        } else {
            // 重置：清空条件后按无条件查询
            car_no.setText("");
            // Reset builds no VerhiclRequestInfo; it puts every control back to its unfiltered
            // value, and the listener decides what an unfiltered query is.
            driver_name.setText("");
            car_type.setSelection(0);
            status.setSelection(0);
            num3.setSelection(0);
            vehicleSure.vehicleCanleClick();
        }
    }

    /**
     * Implemented by whichever host owns this panel, to receive the confirm and reset events.
     */
    public interface VehicleSure {
        // 确定筛选
        void vehicleSureClick(VerhiclRequestInfo requestInfo);

        // 重置
        void vehicleCanleClick();
    }
}
