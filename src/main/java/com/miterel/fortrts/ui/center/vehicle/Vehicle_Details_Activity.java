/*
 * Shows one vehicle's details for the "id" extra and opens the edit screen. initdata shows a
 * loading dialog and requests QUERYCARDETAIL, and handleUiData stores the result in info and fills
 * the text lines and licence photo. The edit button passes id and info to Vehicle_Amend_Activity
 * with request code 100. A RESULT_OK from that screen reloads the details and sets RESULT_OK here,
 * passing the change on to whoever opened this screen.
 */
package com.miterel.fortrts.ui.center.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.fortrts.R;
import com.miterel.fortrts.mylib.application.Constants;
import com.miterel.fortrts.mylib.common.HandleActivityForResult;
import com.miterel.fortrts.mylib.util.ImageUtil;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.miterel.fortrts.ui.BaseActivity;
import com.miterel.fortrts.ui.center.entity.BindDriverInfo;
import com.miterel.fortrts.ui.center.entity.VehicleDetailsInfo;

/**
 * 车辆详情（extra "id"），修改后重新加载并把 RESULT_OK 交回
 */
public class Vehicle_Details_Activity extends BaseActivity implements HandleActivityForResult {

	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	@ViewInject(R.id.vehicle_info_license)
	private ImageView license;
	private VehicleDetailsInfo info;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_details_layout);
		ViewUtils.inject(this);
		initTitile("车辆详情", titleLayout, 3);
		id = getIntent().getStringExtra("id");
		init();
	}

	@Override
	protected void initdata() {
		UIHelper.showLoadingDialog(context);
		baseApplication.sendRequest(this, "QUERYCARDETAIL", id);
	}

	@Override
	public void handleUiData(Object tag, Object data) {
		info = (VehicleDetailsInfo) data;
		// 只列出已绑定的司机
		String drivers = "";
		// Each bound name is added with a leading space and the whole string is trimmed when
		// shown. For example, bound A and B give " A B", displayed as "A B"; with none bound the
		// label is followed by nothing.
		for (BindDriverInfo driver : info.getBindDriverDetail()) {
			if (driver.isBind()) {
				drivers = drivers + " " + driver.getDriverName();
			}
		}
		getTextView(R.id.vehicle_info_car_no).setText("车牌号：" + info.getCarNo());
		getTextView(R.id.vehicle_info_load).setText("载重：" + info.getLoad() + info.getWeight_unit_value());
		getTextView(R.id.vehicle_info_vin).setText("车架号：" + info.getVehicleLicenseFront());
		// Only the exact string "1" counts as enabled; null or any other code reads as disabled.
		getTextView(R.id.vehicle_info_status).setText("状态：" + ("1".equals(info.getStatus()) ? "启用" : "停用"));
		getTextView(R.id.vehicle_info_drivers).setText("绑定司机：" + drivers.trim());
		if (!TextUtils.isEmpty(info.getStr1())) {
			// The photo path is relative, so a slash joins it to IMAG_URL. When str1 is empty the
			// ImageView keeps whatever it already showed, for example after a reload.
			new ImageUtil(context).display(license, Constants.IMAG_URL + "/" + info.getStr1());
		}
	}

	@OnClick(R.id.vehicle_info_amend)
	public void onClick(View v) {
		// 详情还没加载完时不能修改
		if (info == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putSerializable("info", info);
		// The stored info object is put into the bundle as a Serializable, so the edit screen
		// receives the details exactly as loaded.
		UIHelper.startActivityRequest(context, Vehicle_Amend_Activity.class, bundle, this, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code is accepted here and only RESULT_OK acts. initdata is called directly,
		// which shows the loading dialog again and refetches by the same id.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			initdata();
		}
	}
}
