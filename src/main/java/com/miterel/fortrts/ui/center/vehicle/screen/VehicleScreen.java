package com.miterel.fortrts.ui.center.vehicle.screen;

import android.support.v4.app.Fragment;

import com.miterel.fortrts.ui.center.entity.VerhiclRequestInfo;

/**
 * 车辆筛选（右侧抽屉）
 */
public class VehicleScreen extends Fragment {

    public void setVehicleSure(VehicleSure vehicleSure) {
    }

    public interface VehicleSure {
        // 确定筛选
        void vehicleSureClick(VerhiclRequestInfo requestInfo);

        // 重置
        void vehicleCanleClick();
    }
}
