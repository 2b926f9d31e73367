/*
 * Business centre tab with four entry buttons wired through xutils. Each click first checks the
 * trading-side login flag and opens the login page if it is off. Otherwise it opens vehicle
 * management, driver editing, or negotiation management for shipper or carrier.
 */
package com.miterel.fortrts.ui.center;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.fortrts.R;
import com.miterel.fortrts.mylib.application.BaseApplicationOne;
import com.miterel.fortrts.mylib.ui.IndexInterFaceCheck;
import com.miterel.fortrts.mylib.ui.LoginActivity;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.miterel.fortrts.ui.center.driver.Driver_Amend_Activity;
import com.miterel.fortrts.ui.center.vehicle.VehicleManagementActivity;
import com.miterel.fortrts.ui.mine.NegotationManageActivity;

/**
 * 业务中心
 */
public class CenterFragment extends Fragment {

    private IndexInterFaceCheck indexInterFaceCheck;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.center_fragment, container, false);
        // inject binds the @OnClick method below to the four buttons in this view.
        ViewUtils.inject(this, view);
        return view;
    }

    @OnClick({R.id.center_vehicle, R.id.center_driver, R.id.center_shipper, R.id.center_carrier})
    public void onClick(View v) {
        // 未登录时先登录交易端
        if (!BaseApplicationOne.USER_LOGINING) {
            // The method returns after opening login, so the requested page is not opened and the
            // user taps again after logging in.
            UIHelper.startActivity(getActivity(), LoginActivity.class);
            return;
        }
        switch (v.getId()) {
            case R.id.center_vehicle://车辆管理
                UIHelper.startActivity(getActivity(), VehicleManagementActivity.class);
                break;
            case R.id.center_driver:
                UIHelper.startActivity(getActivity(), Driver_Amend_Activity.class);
                break;
            default://洽谈管理：1 托运方，2 承运方
                Bundle bundle = new Bundle();
                // Only the shipper button gives "1"; carrier, the only other bound id that reaches
                // this branch, gives "2".
                bundle.putString("tstc_ind", v.getId() == R.id.center_shipper ? "1" : "2");
                // The flag travels to the negotiation page as the extra tstc_ind.
                UIHelper.startActivity(getActivity(), NegotationManageActivity.class, bundle);
                break;
        }
    }

    public void setCheckRadio(IndexInterFaceCheck indexInterFaceCheck) {
        this.indexInterFaceCheck = indexInterFaceCheck;
    }
}
