/*
 * Creates or edits a vehicle. When the intent carries an "info" VehicleDetailsInfo, the form is
 * prefilled and the plate number is locked; otherwise the title becomes "新建". Tapping the license
 * image opens PhotographDialog, whose callbacks record cameracode and start CameraPublic.
 * onActivityResult then settles CameraPublic.picFile, and uplodeImage posts the upload response to
 * the handler. A successful license upload stores the returned path in drivercode, shows the image
 * and sends "OCRXSZINFO", and that result fills in the plate and VIN. Submit checks the plate and
 * drivercode, then sends "CREATEVEHICLE", which finishes with RESULT_OK.
 */
package com.miterel.fortrts.ui.center.vehicle;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.fortrts.R;
import com.miterel.fortrts.mylib.application.AppException;
import com.miterel.fortrts.mylib.application.Constants;
import com.miterel.fortrts.mylib.common.HandleActivityForResult;
import com.miterel.fortrts.mylib.entity.Bill;
import com.miterel.fortrts.mylib.util.FinanceHelper;
import com.miterel.fortrts.mylib.util.HttpsUtils;
import com.miterel.fortrts.mylib.util.ImageUtil;
import com.forlink.common.utils.JsonUtils;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.miterel.fortrts.ui.AsyncDataActivity;
import com.miterel.fortrts.ui.BaseActivity;
import com.miterel.fortrts.ui.center.adapter.PublicSpinnerAdapter;
import com.miterel.fortrts.ui.center.entity.BindDriverInfo;
import com.miterel.fortrts.ui.center.entity.OCRXszInfo;
import com.miterel.fortrts.ui.center.entity.VehicleDetailsInfo;
import com.miterel.fortrts.ui.popupwindow.PhotographDialog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改车辆信息
 * 
 */
public class Vehicle_Amend_Activity extends BaseActivity implements
		HandleActivityForResult, PhotographDialog.CameraPhoto {

	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	@ViewInject(R.id.vehicle_details_driving_license)
	private ImageView vehicle_details_driving_license;
	@ViewInject(R.id.vehicle_details_car_number)
	private EditText vehicle_details_car_number;
	@ViewInject(R.id.vehicle_details_dead_weight)
	private Spinner vehicle_details_dead_weight;
	@ViewInject(R.id.vehicle_details_dead_weight_number)
	private EditText vehicle_details_dead_weight_number;
	@ViewInject(R.id.vehicle_details_vin)
	private EditText vehicle_details_vin;

	// 拍摄弹框界面
	private PhotographDialog photographDialog;
	// 本类请求码
	private final int REQUESTCODE = 88;
	/**
	 * Picture-slot codes passed to PhotographDialog and echoed back through cameracode; the upload
	 * handler acts when cameracode equals DRIVINGLICENSECODE.
	 */
	private final int DRIVINGLICENSECODE = 123;
	private final int OPERATINGLICENSECASE = 124;
	private final int PHOTOLICENSECODE = 125;
	private final int PHOTODRIVERLICENSEFRONT = 126;
	private final int PHOTODRIVERLICENSEBACK = 127;
	private final int PHOTOTRANSPORTATIONCERT = 128;
	private final int PHOTOREGISTRATION = 129;
	private final int PHOTOAFFILIATIONAGREEMENT = 130;

	private List<Bill> weightList;
	private List<BindDriverInfo> driverInfos;
	private PublicSpinnerAdapter carAdapter, weightdapter, plateClolorAdapter;
	private List<Bill> cartypeList, plateColorList;
	private VehicleDetailsInfo info;
	// 时间选择界面
	private DatePickerDialog pickerDialog;

	/**
	 * Id of the weight-unit entry chosen in the spinner, set by the listener in initEvent.
	 */
	private String weightid = "";
	/**
	 * drivercode holds the uploaded license image path sent as "str1"; submit refuses to proceed
	 * while it is empty.
	 */
	private String drivercode = "", operatecode = "", photocode = "";
	// 绑定司机的ID
	private String dervierid = "";
	// 当前进入的车辆ID
	private String car_id = "";
	/**
	 * Set by photograph or takePhoto before the camera starts, so the handler knows which slot the
	 * upload belongs to.
	 */
	private int cameracode;
	private ImageUtil imageUtil;
	private Calendar c;
	private DatePickerDialog datePickerDialog;
	private String vehicleLicenseFront = "";
	private String vehicleLicenseBack = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_amend_layout);
		ViewUtils.inject(this);
		initTitile("修改车辆", titleLayout, 3);
		imageUtil = new ImageUtil(context);
		init();
	}

	@Override
	protected void initdata() {

		// All three lists come from baseApplication, but only the weight adapter is attached to a
		// spinner here.
		cartypeList = baseApplication.getTraspanList();
		weightList = baseApplication.getDanspanList();
		plateColorList = baseApplication.getPlateColorsList();
		carAdapter = new PublicSpinnerAdapter(context, cartypeList);
		plateClolorAdapter = new PublicSpinnerAdapter(context, plateColorList);
		weightdapter = new PublicSpinnerAdapter(context, weightList);
		vehicle_details_dead_weight.setAdapter(weightdapter);
		initEvent();
		// car_id is sent as "id" on submit only in edit mode; a new vehicle sends "0".
		car_id = getIntent().getStringExtra("id");
		info = (VehicleDetailsInfo) getIntent().getSerializableExtra("info");
		if (info == null) {
			initTitile("新建", titleLayout, 3);

		} else {

			driverInfos = info.getBindDriverDetail();
			getTextView(R.id.vehicle_details_car_number).setText(info.getCarNo());
			getTextView(R.id.vehicle_details_car_number).setEnabled(false);
			if (info.getWeight_unit_value() != null) {
				// Matches the saved weight unit by name; if several entries match, the last one
				// stays selected.
				for (int i = 0; i < weightList.size(); i++) {
					if (weightList.get(i).name.equals(info
							.getWeight_unit_value())) {

						vehicle_details_dead_weight.setSelection(i);
					}
				}
			}
			// The load is shown with a "吨" suffix, and submit strips it before sending.
			vehicle_details_dead_weight_number.setText(info.getLoad() + "吨");
			String driverName = "";

			// Bound driver ids are joined with commas, e.g. ids 7 and 9 give "7,9".
			for (int i = 0; i < info.getBindDriverDetail().size(); i++) {
				if (info.getBindDriverDetail().get(i).isBind()) {
					driverName = driverName
							+ info.getBindDriverDetail().get(i).getDriverName();
					if (dervierid.equals("")) {
						dervierid = dervierid
								+ info.getBindDriverDetail().get(i).getId();
					} else {
						dervierid = dervierid
								+ ","
								+ info.getBindDriverDetail().get(i).getId();
					}
				}
			}

			drivercode = info.getStr1();
			operatecode = info.getStr2();
			photocode = info.getStr3();
			vehicleLicenseFront = info.getVehicleLicenseFront();
			// A stored license is loaded from Constants.IMAG_URL plus "/" plus str1, while a fresh
			// upload is shown from TRADE_PIC_URL.
			if (info.getStr1() != null && !info.getStr1().equals("")) {
				imageUtil.display(vehicle_details_driving_license,
						Constants.IMAG_URL + "/" + info.getStr1());
			}
			if (vehicleLicenseFront != null && !vehicleLicenseFront.equals("")) {
				vehicle_details_vin.setText(vehicleLicenseFront);
			}
		}
	}

	private void initEvent() {
		vehicle_details_dead_weight
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						weightid = weightList.get(position).id;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		vehicle_details_dead_weight_number
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					// 限制整数部分和小数部分的位数
					@Override
					public void afterTextChanged(Editable edt) {
						String temp = edt.toString();
						int posDot = temp.indexOf(".");
						if (posDot <= 0) {
							// Without a dot, a fourth character is deleted, so "1234" becomes
							// "123".
							if (edt.length() >= 4) {
								edt.delete(3, 4);
							}
							return;
						} else {
							// A dot at index 4 or later means four integer digits, and the fourth
							// is deleted, e.g. "1234.5" becomes "123.5".
							if (posDot >= 4) {
								edt.delete(3, 4);
							}
						}
						// More than three decimals deletes the fourth one, e.g. "1.2345" (posDot
						// 1, 4 decimals) becomes "1.234".
						if (temp.length() - posDot - 1 > 3) {
							edt.delete(posDot + 4, posDot + 5);
							return;
						}

					}
				});

	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A driver-binding result replaces dervierid entirely, rebuilding it from the returned
		// list.
		if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
			// 绑定司机
			driverInfos = (List<BindDriverInfo>) data
					.getSerializableExtra("driverInfos");
			String driverName = "";
			dervierid = "";
			for (int i = 0; i < driverInfos.size(); i++) {
				if (driverInfos.get(i).isBind()) {
					driverName = driverName + " "
							+ driverInfos.get(i).getDriverName();
					if (dervierid.equals("")) {
						dervierid = dervierid + driverInfos.get(i).getId();
					} else {
						dervierid = dervierid + "," + driverInfos.get(i).getId();
					}
				}
			}
		}
		// For code 101 the returned Uri is turned into a file path. A read failure clears picFile,
		// and that skips the upload.
		if (requestCode == 101
				&& resultCode == RESULT_OK && data != null) {
			Uri dataUri = data.getData();
			try {
				MediaStore.Images.Media.getBitmap(getContentResolver(), dataUri);
				CameraPublic.picFile = CameraPublic.parsePicturePath(context,
						dataUri);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				CameraPublic.picFile = null;
			} catch (IOException e) {
				e.printStackTrace();
				CameraPublic.picFile = null;
			}
			if (CameraPublic.picFile != null) {
				uplodeImage();
			}
		}
		// For code 103 the picture is read from a fixed temp_photo.jpg on external storage, which
		// needs a storage card.
		if (requestCode == 103
				&& resultCode == RESULT_OK) {
			// 判断存储卡是否可以用，可用进行存储

			if (CameraPublic.hasSdcard()) {
				CameraPublic.picFile = Environment
						.getExternalStorageDirectory().getPath()
						+ "/temp_photo.jpg";
				uplodeImage();
			} else {
				UIHelper.ToastMessage(context,
						"未找到存储卡，无法存储照片！");
			}
		}
		// For code 102 the current CameraPublic.picFile is uploaded.
		if (requestCode == 102 && resultCode == RESULT_OK
				&& data != null) {
			Bitmap bitmap = data.getParcelableExtra("data");
			uplodeImage();
		}
	}

	/**
	 * The upload runs on a new thread and hands the response to handler with what 0. If an
	 * exception is thrown, nothing is posted and the UI gets no response.
	 */
	private void uplodeImage() {
		new Thread() {
			public void run() {
				try {
					String result = HttpsUtils.uploadImage(CameraPublic.picFile);
					Message msg = handler.obtainMessage();
					msg.what = 0;
					msg.obj = result;
					handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (AppException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * The handler is created with the activity, so handleMessage runs on the main thread and may
	 * touch views. A response whose "success" is false shows the 2M size-limit toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {

				try {
					JSONObject jsonObject = new JSONObject((String) msg.obj);
					if (jsonObject.optBoolean("success")) {
						String imageUrl = JsonUtils.getJsonValueToKey(
								jsonObject, "urls");
						if (cameracode == DRIVINGLICENSECODE) {

							drivercode = JsonUtils.getJsonValueToKey(
									jsonObject, "urls");
							imageUtil
									.display(vehicle_details_driving_license,
											Constants.TRADE_PIC_URL + imageUrl);
							// The OCR result comes back to handleUiData as an OCRXszInfo.
							baseApplication.sendRequest(activity,
									"OCRXSZINFO", imageUrl);
						}
					} else {
						UIHelper.ToastMessage(context, "上传文件超过系统设置限制，单个文件不能超过2M");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	@SuppressLint("HandlerLeak")
	AsyncDataActivity activity = this;

	@Override
	public void handleUiData(Object task, Object data) {
		if (task.equals("CREATEVEHICLE")) {
			// RESULT_OK tells the list screen to reload from its first page.
			setResult(RESULT_OK);
			finish();
		} else if (task.equals("OCRXSZINFO")) {
			OCRXszInfo xszInfo = (OCRXszInfo) data;
			vehicle_details_car_number.setText(xszInfo.getPlate_num());
			vehicle_details_vin.setText(xszInfo.getVin());
		}
	}

	@OnClick({ R.id.vehicle_details_driving_license, R.id.vehicle_amend_submit })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vehicle_details_driving_license:
			photographDialog = new PhotographDialog(context, DRIVINGLICENSECODE);
			photographDialog.setCameraPhoto(this);
			photographDialog.show();
			break;
		case R.id.vehicle_amend_submit:
			// Every submit sends status "1"; "id" is "0" for a new vehicle and car_id when
			// editing.
			HashMap<String, String> params = new HashMap<>();
			params.put("status", "1");
			if (info == null) {
				params.put("id", "0");
			} else {
				params.put("id", car_id);
			}
			params.put("carNo", vehicle_details_car_number.getText().toString());
			// An empty plate or one rejected by FinanceHelper.isCarNumber stops the submit before
			// any request.
			if (vehicle_details_car_number.getText().toString().equals("")
					|| !FinanceHelper.isCarNumber(vehicle_details_car_number
							.getText().toString())) {
				UIHelper.ToastMessage(context, "请输入正确的车牌号");
				return;
			}
			// 吨位（修改时预填的“吨”不发送）
			params.put("load", vehicle_details_dead_weight_number.getText()
					.toString().replace("吨", ""));
			params.put("vehiclelicensefront", vehicle_details_vin.getText()
					.toString());
			// In edit mode drivercode is prefilled from str1, so an existing license photo passes
			// this check.
			if (TextUtils.isEmpty(drivercode)) {
				UIHelper.ToastMessage(context, "请上传行驶证照片");
				return;
			}
			params.put("str1", drivercode);
			UIHelper.showLoadingDialog(context);
			baseApplication.sendRequest(this,
					"CREATEVEHICLE", params);
		}
	}

	@Override
	public void photograph(int code) {
		// photograph uses CameraPublic.startCamera and takePhoto uses CameraPublic.takePhotos;
		// both record the slot code first.
		cameracode = code;
		photographDialog.dismiss();
		CameraPublic.startCamera(this);
	}

	@Override
	public void takePhoto(int code) {
		cameracode = code;
		photographDialog.dismiss();
		CameraPublic.takePhotos(this);

	}

}
