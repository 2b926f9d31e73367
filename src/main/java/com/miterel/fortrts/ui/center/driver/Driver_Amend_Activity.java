/*
 * Creates a new driver or edits an existing one through a form, and submits it as a "DRIVERCREATE"
 * request. A driver passed in the "info" extra fills the form for editing. Without it, the screen
 * switches to creation mode. Photo taps open a PhotographDialog carrying a slot code; its
 * callbacks store that code in cameracode and hand off to CameraPublic. onActivityResult then
 * resolves CameraPublic.picFile and uploads it on a background thread, and the handler files the
 * returned path under the slot in cameracode. Some slots also start OCR, whose replies come back
 * through handleUiData to fill the form, as does the final save reply.
 */
package com.miterel.fortrts.ui.center.driver;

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
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.fortrts.R;
import com.miterel.fortrts.mylib.application.AppException;
import com.miterel.fortrts.mylib.application.Constants;
import com.miterel.fortrts.mylib.common.HandleActivityForResult;
import com.miterel.fortrts.mylib.util.DateUtil;
import com.miterel.fortrts.mylib.util.FinanceHelper;
import com.miterel.fortrts.mylib.util.HttpsUtils;
import com.miterel.fortrts.mylib.util.ImageUtil;
import com.forlink.common.utils.JsonUtils;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.miterel.fortrts.ui.AsyncDataActivity;
import com.miterel.fortrts.ui.BaseActivity;
import com.miterel.fortrts.ui.center.entity.BindDriverInfo;
import com.miterel.fortrts.ui.center.entity.OCRJszInfo;
import com.miterel.fortrts.ui.center.entity.OCRSfzInfo;
import com.miterel.fortrts.ui.center.entity.VehicleDetailsInfo;
import com.miterel.fortrts.ui.center.vehicle.CameraPublic;
import com.miterel.fortrts.ui.popupwindow.PhotographDialog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the HandleActivityForResult target for the vehicle chooser and as the
 * PhotographDialog.CameraPhoto callback for every photo slot.
 */
public class Driver_Amend_Activity extends BaseActivity implements
		HandleActivityForResult, PhotographDialog.CameraPhoto {

	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	private ImageUtil imageUtil;

	@ViewInject(R.id.driver_details_car_name)
	private EditText driver_details_car_name;
	@ViewInject(R.id.driver_details_identity_card)
	private EditText driver_details_identity_card;
	@ViewInject(R.id.driver_details_driver_phone)
	private EditText driver_details_driver_phone;

	@ViewInject(R.id.driver_details_date_of_birth)
	private TextView driver_details_date_of_birth;

	@ViewInject(R.id.driver_details_gender)
	private Spinner driver_details_gender;

	@ViewInject(R.id.driver_details_status)
	private Spinner driver_details_status;

	@ViewInject(R.id.driver_details_licensenumber)
	private EditText driver_details_licensenumber;

	@ViewInject(R.id.driver_details_licensetype)
	private EditText driver_details_licensetype;

	@ViewInject(R.id.driver_details_card_enddate)
	private EditText driver_details_card_enddate;

	@ViewInject(R.id.driver_details_license_startdate)
	private EditText driver_details_license_startdate;

	@ViewInject(R.id.driver_details_license_enddate)
	private EditText driver_details_license_enddate;

	@ViewInject(R.id.driver_details_licensedate)
	private EditText driver_details_licensedate;

	@ViewInject(R.id.driver_details_driving_license)
	private ImageView driver_details_driving_license;

	@ViewInject(R.id.driver_details_operating_license)
	private ImageView driver_details_operating_license;

	@ViewInject(R.id.driver_details_photo)
	private ImageView driver_details_photo;

	@ViewInject(R.id.driver_details_password)
	private EditText driver_details_password;

	@ViewInject(R.id.driver_password)
	private LinearLayout driver_password;

	@ViewInject(R.id.driver_amend_status)
	private LinearLayout driver_amend_status;
	/**
	 * Null means creation mode; it decides the title, which rows are visible, the "status" value
	 * sent, the "id" and "str4" values, and whether the request flag is "add" or "edit".
	 */
	private VehicleDetailsInfo info;

	@ViewInject(R.id.driver_details_driver_front_photo)
	private ImageView driver_details_driver_front_photo;
	@ViewInject(R.id.driver_details_driver_back_photo)
	private ImageView driver_details_driver_back_photo;

	@ViewInject(R.id.driver_details_driver_taxpayer_front_photo)
	private ImageView driver_details_driver_taxpayer_front_photo;
	@ViewInject(R.id.driver_details_driver_bankcard_front_photo)
	private ImageView driver_details_driver_bankcard_front_photo;
	/**
	 * Comes from info or from the chooser's reply, and is handed back to the chooser on the next
	 * bind click so the current choice can be shown there.
	 */
	private List<BindDriverInfo> driverInfos;
	private DatePickerDialog pickerDialog;
	private Calendar calendar;
	// 性别的数据
	private String[] sexs = { "\u8bf7\u9009\u62e9", "\u7537", "\u5973" };
	/**
	 * Spinner position 0 sends status "1" and position 1 sends "0", matching initdata, where a
	 * server status of "1" selects position 0.
	 */
	private String[] status = { "\u6709\u6548", "\u65e0\u6548" };
	private PhotographDialog photographDialog;
	/**
	 * Request code for the vehicle chooser; it must differ from 101, 102 and 103, which
	 * onActivityResult uses for photo results.
	 */
	private final int REQUESTCODE = 0X58;
	/**
	 * These codes only travel through PhotographDialog into cameracode and are compared in the
	 * handler; they are never sent to the server.
	 */
	private final int DRIVINGLICENSECODE = 0X7b,// 驾驶证照片
			OPERATINGLICENSECASE = 0X7c,// 驾驶证照片，上传后做识别
			PHOTOLICENSECODE = 0X7d,// 司机本人照片
			PHOTODRIVERFRONT = 0X7e,// 身份证正面
			PHOTODRIVERBACK = 0X7f,// 身份证反面
			PHOTOTAXPAYERFRONT = 0X80,// 纳税人证明
			PHOTOBANKCARDFRONT = 0X81;// 银行卡证明
	/**
	 * Holds the slot of the most recent photo pick; the handler reads it only when the upload
	 * reply arrives, so the reply is filed under whatever slot was picked last.
	 */
	private int cameracode;
	/**
	 * Server paths of uploaded images, empty until loaded from info or set by an upload;
	 * operatecode, str7 and str8 must be non-empty before a submit is sent.
	 */
	private String sexid = "", statusid = "", drivercode = "", operatecode = "",
			photocode = "", dervierid = "", str4 = "", str7 = "", str8 = "";
	/**
	 * Stays null in creation mode until the chooser returns, and is put into the request as it
	 * stands.
	 */
	private JSONArray vehicleIds;
	private String drivingNo = "";
	private String fileNo = "";

	SimpleDateFormat sdfdate = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Lets the anonymous Handler pass the activity to sendRequest, where "this" would mean the
	 * handler.
	 */
	AsyncDataActivity activity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver_amend_layout);
		// Fills every @ViewInject field and binds the @OnClick method, so it must run after
		// setContentView and before any of those views is used.
		ViewUtils.inject(this);
		// Edit title by default; initdata replaces it with the creation title when no info is
		// passed.
		initTitile("\u4fee\u6539\u53f8\u673a", titleLayout, 3);
		imageUtil = new ImageUtil(context);
		init();

	}

	@Override
	protected void initdata() {

		// 性别
		ArrayAdapter<String> sexAdapter = new ArrayAdapter<String>(context,
				R.layout.tv_spinner_right, sexs);
		// The adapters are set before initEvent and before setSelection, so the listeners that
		// fill sexid and statusid see the selection applied below.
		driver_details_gender.setAdapter(sexAdapter);
		// 状态
		ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(context,
				R.layout.tv_spinner_right, status);
		driver_details_status.setAdapter(statusAdapter);
		initEvent();
		info = (VehicleDetailsInfo) this.getIntent()
				.getSerializableExtra("info");
		// Creation mode shows the password row and hides the status row, because a new driver is
		// always sent with status "1".
		if (info == null) {
			initTitile("\u65b0\u5efa\u53f8\u673a", titleLayout, 3);
			driver_password.setVisibility(View.VISIBLE);
			driver_amend_status.setVisibility(View.GONE);

		} else {
			driverInfos = info.getBindDriverDetail();

			driver_details_car_name.setText(info.getDrivers());
			driver_details_identity_card.setText(info.getIdCard());
			driver_details_driver_phone.setText(info.getPhone());
			driver_details_date_of_birth.setText(info.getBirthdayStr());
			// A sex of "1" or "2" selects the matching position; any other value leaves position
			// 0, which the listener maps to sexid "0".
			if (info.getSex().equals("1")) {
				driver_details_gender.setSelection(1);
			} else if (info.getSex().equals("2")) {
				driver_details_gender.setSelection(2);
			}
			// Only "1" selects position 0; any other status selects position 1.
			if (info.getStatus().equals("1")) {
				driver_details_status.setSelection(0);
			} else {
				driver_details_status.setSelection(1);
			}
			// Only bound entries are collected, so an info with no bound entries leaves an empty
			// array and an empty binding label.
			vehicleIds = new JSONArray();
			String bindingdriver = "";
			// Builds a space-prefixed list of bound driver names. For example, bound "A" and "B"
			// give " A B". Only the ids of bound entries go into vehicleIds.
			for (int i = 0; i < info.getBindDriverDetail().size(); i++) {
				if (info.getBindDriverDetail().get(i).isBind()) {
					bindingdriver = bindingdriver + " "
							+ info.getBindDriverDetail().get(i).getDriverName();
					vehicleIds.put(info.getBindDriverDetail().get(i).getId());
				}
			}
			getTextView(R.id.driver_details_binding).setText(bindingdriver);

			// Copying the stored paths means a save resends the old images unless a new upload
			// replaces a slot.
			drivercode = info.getStr1();
			operatecode = info.getStr2();
			photocode = info.getStr3();
			str7 = info.getStr7();
			str8 = info.getStr8();
			drivingNo = info.getDrivingNo();
			fileNo = info.getFileNo();

			driver_details_licensenumber.setText(info.getStr5());
			driver_details_licensetype.setText(info.getStr6());

			// The identity card validity field shows str1 as text, and the submit sends that field
			// back as "str1".
			if (!TextUtils.isEmpty(info.getStr1())) {
				driver_details_card_enddate.setText(info.getStr1());
			}
			// Each date is converted through DateUtil.timedate only when present, so an empty date
			// leaves its field blank.
			if (!TextUtils.isEmpty(info.getDate3())) {
				driver_details_license_startdate.setText(DateUtil
						.timedate(info.getDate3()));
			}

			if (!TextUtils.isEmpty(info.getDate4())) {

				driver_details_license_enddate.setText(DateUtil.timedate(info
						.getDate4()));
			}
			if (!TextUtils.isEmpty(info.getDate2())) {
				driver_details_licensedate.setText(DateUtil.timedate(info
						.getDate2()));
			}
			// 驾驶证照片
			if (info.getStr1() != null && !info.getStr1().equals("")) {
				imageUtil.display(driver_details_driving_license,
						Constants.IMAG_URL + "/" + info.getStr1());

			}
			// 运营类证件
			if (info.getStr2() != null && !info.getStr2().equals("")) {
				imageUtil.display(driver_details_operating_license,
						Constants.IMAG_URL + "/" + info.getStr2());

			}
			// 司机头像
			if (info.getStr3() != null && !info.getStr3().equals("")) {
				imageUtil.display(driver_details_photo, Constants.IMAG_URL
						+ "/" + info.getStr3());

			}
			// 身份证正面
			if (info.getStr7() != null && !info.getStr7().equals("")) {
				imageUtil.display(driver_details_driver_front_photo,
						Constants.IMAG_URL + "/" + info.getStr7());
			}
			// 身份证反面
			if (info.getStr8() != null && !info.getStr8().equals("")) {
				imageUtil.display(driver_details_driver_back_photo,
						Constants.IMAG_URL + "/" + info.getStr8());
			}
			// 纳税人证明
			if (info.getDrivingNo() != null && !info.getDrivingNo().equals("")) {
				imageUtil.display(driver_details_driver_taxpayer_front_photo,
						Constants.IMAG_URL + "/" + info.getDrivingNo());
			}
			// 银行卡绑定证明
			if (info.getFileNo() != null && !info.getFileNo().equals("")) {
				imageUtil.display(driver_details_driver_bankcard_front_photo,
						Constants.IMAG_URL + "/" + info.getFileNo());
			}
		}

	}

	/**
	 * UI界面的一些点击事件初始化
	 *
	 */
	private void initEvent() {
		// The birth date picker is created once here and opens on the date read at this point.
		calendar = Calendar.getInstance();
		driver_details_gender
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Position 0 is the placeholder and sends "0"; positions 1 and 2 send "1"
						// and "2", the same codes initdata reads from info.
						if (position == 0) {
							sexid = "0";
						} else {
							sexid = "" + position;
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		driver_details_status
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if (position == 0) {
							statusid = "1";
						} else {
							statusid = "0";
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		pickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// The month is zero-based and both parts are zero-padded; for example year 1990,
				// monthOfYear 2 and dayOfMonth 5 give "1990-03-05".
				driver_details_date_of_birth.setText(year
						+ "-"
						+ (((monthOfYear + 1) < 10) ? "0" + (monthOfYear + 1)
								: (monthOfYear + 1))
						+ "-"
						+ ((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	@OnClick({ R.id.driver_details_binding_btn, R.id.driver_details_photo,

	R.id.driver_details_driver_front_photo,
			R.id.driver_details_driver_back_photo,

			R.id.driver_details_date_of_birth,
			R.id.driver_details_driver_taxpayer_front_photo,
			R.id.driver_details_driver_bankcard_front_photo,
			R.id.driver_details_driving_license,
			R.id.driver_details_operating_license, R.id.driver_amend_submit })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.driver_details_binding_btn:
			// Flag "2" and the current list go to the chooser, whose reply comes back to
			// onActivityResult under REQUESTCODE.
			Bundle bundle = new Bundle();
			bundle.putString("flag", "2");
			if (driverInfos != null) {
				bundle.putSerializable("info", (Serializable) driverInfos);
			}
			UIHelper.startActivityRequest(context, ChooseCarActivity.class,
					bundle, this, REQUESTCODE);
			break;
		case R.id.driver_details_date_of_birth:
			pickerDialog.show();
			break;
		case R.id.driver_details_driving_license:
			// Each photo slot creates a dialog carrying its own code, which the dialog hands back
			// through photograph or takePhoto.
			photographDialog = new PhotographDialog(context, DRIVINGLICENSECODE);
			photographDialog.setCameraPhoto(this);
			photographDialog.show();
			break;
		case R.id.driver_details_operating_license:
			photographDialog = new PhotographDialog(context,
					OPERATINGLICENSECASE);
			photographDialog.setCameraPhoto(this);
			photographDialog.show();
			break;
		case R.id.driver_details_photo:
			photographDialog = new PhotographDialog(context, PHOTOLICENSECODE);
			photographDialog.setCameraPhoto(this);
			photographDialog.show();
			break;
		case R.id.driver_details_driver_front_photo:
			photographDialog = new PhotographDialog(context, PHOTODRIVERFRONT);
			photographDialog.setCameraPhoto(this);
			photographDialog.show();
			break;
		case R.id.driver_details_driver_back_photo:
			photographDialog = new PhotographDialog(context, PHOTODRIVERBACK);
			photographDialog.setCameraPhoto(this);
			photographDialog.show();
			break;
		case R.id.driver_details_driver_taxpayer_front_photo:
			photographDialog = new PhotographDialog(context,
					PHOTOTAXPAYERFRONT);
			photographDialog.setCameraPhoto(this);
			photographDialog.show();
			break;
		case R.id.driver_details_driver_bankcard_front_photo:
			photographDialog = new PhotographDialog(context,
					PHOTOBANKCARDFRONT);
			photographDialog.setCameraPhoto(this);
			photographDialog.show();
			break;
		case R.id.driver_amend_submit:
			// The checks run in order, and the first failure shows a toast and returns without
			// sending anything.
			if (driver_details_car_name.getText().toString().equals("")) {
				UIHelper.ToastMessage(context, "\u8bf7\u8f93\u5165\u53f8\u673a\u59d3\u540d");
				return;
			}
			try {
				// GBK encodes a Chinese character in two bytes and ASCII in one, so 15 Chinese
				// characters (30 bytes) pass and 16 (32 bytes) fail. If GBK is unsupported, the
				// trace is printed and the check is skipped.
				if (driver_details_car_name.getText().toString().getBytes("GBK").length > 30) {
					UIHelper.ToastMessage(context, "\u53f8\u673a\u59d3\u540d\u4e0d\u80fd\u5927\u4e8e15\u4e2a\u6c49\u5b57\u621630\u4e2a\u5b57\u7b26");
					return;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (driver_details_identity_card.getText().toString().equals("")
					|| !FinanceHelper.isIdCardNumber(driver_details_identity_card.getText()
                    .toString())) {
				UIHelper.ToastMessage(context, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u4efd\u8bc1\u53f7\u7801");
				return;
			}
			if (driver_details_driver_phone.getText().toString().equals("")
					|| !FinanceHelper.isMobileNO(driver_details_driver_phone
							.getText().toString())) {
				UIHelper.ToastMessage(context, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
				return;
			}
			if (driver_details_card_enddate.getText().toString().equals("")) {
				UIHelper.ToastMessage(context, "\u8bf7\u8f93\u5165\u8eab\u4efd\u8bc1\u6709\u6548\u671f");
				return;
			}
			// The map is filled step by step, and a failed check further down discards it.
			HashMap<String, Object> hashMap = new HashMap<>();
			hashMap.put("name", driver_details_car_name.getText().toString());
			hashMap.put("idCard", driver_details_identity_card.getText()
					.toString());
			hashMap.put("phone", driver_details_driver_phone.getText()
					.toString());
			hashMap.put("birthdayStr", driver_details_date_of_birth.getText()
					.toString());
			hashMap.put("sex", sexid);
			// Only edit mode sends the spinner's statusid.
			if (info != null) {
				hashMap.put("status", statusid);
			} else {
				hashMap.put("status", "1");
			}
			hashMap.put("vehicleIds", vehicleIds);
			hashMap.put("str1", driver_details_card_enddate.getText()
					.toString());
			hashMap.put("str3", photocode);

			// The driving licence photo and both ID card sides are required, while the taxpayer
			// and bank card paths are sent even when empty.
			if (TextUtils.isEmpty(operatecode)) {
				UIHelper.ToastMessage(context, "\u8bf7\u4e0a\u4f20\u9a7e\u9a76\u8bc1\u7167\u7247");
				return;
			}
			if (TextUtils.isEmpty(str7)) {
				UIHelper.ToastMessage(context, "\u8bf7\u4e0a\u4f20\u53f8\u673a\u8eab\u4efd\u8bc1\u6b63\u9762\u7167\u7247");
				return;
			}
			if (TextUtils.isEmpty(str8)) {
				UIHelper.ToastMessage(context, "\u8bf7\u4e0a\u4f20\u53f8\u673a\u8eab\u4efd\u8bc1\u53cd\u9762\u7167\u7247");
				return;
			}
			hashMap.put("str2", operatecode);
			hashMap.put("str7", str7);
			hashMap.put("str8", str8);
			hashMap.put("drivingNo", drivingNo);
			hashMap.put("fileNo", fileNo);
			// The trimmed licence number must be exactly 18 characters; 17 or 19 are rejected.
			if (driver_details_licensenumber.getText().toString().trim()
					.length() != 18) {
				UIHelper.ToastMessage(context, "\u9a7e\u9a76\u8bc1\u53f7\u4e0d\u7b26\u5408\u9a7e\u9a76\u8bc1\u53f7\u89c4\u5219");
				return;
			}
			hashMap.put("str5", driver_details_licensenumber.getText()
					.toString().trim());
			hashMap.put("str6", driver_details_licensetype.getText().toString()
					.trim());
			// Creation sends id "0" and needs a password of at least 6 characters, which is sent
			// as "str4". Editing sends the stored id and the stored str4 instead. Either reply
			// returns through handleUiData.
			if (info == null) {
				hashMap.put("id", "0");
				if (driver_details_password.getText().toString().equals("")) {
					UIHelper.ToastMessage(context, "\u8bf7\u8f93\u5165\u5bc6\u7801");
					return;
				}
				if (driver_details_password.getText().toString().length() < 6) {
					UIHelper.ToastMessage(context, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u5bc6\u7801");
					return;
				}
				hashMap.put("str4", driver_details_password.getText()
						.toString());
				baseApplication.sendRequest(this, "DRIVERCREATE", hashMap,
						"add");
			} else {
				hashMap.put("id", info.getId());
				hashMap.put("str4", info.getStr4());
				baseApplication.sendRequest(this, "DRIVERCREATE", hashMap,
						"edit");
			}
			break;

		}
	}

	@Override
	public void handleUiData(Object whichFlag, Object obj) {
		// OCRJSZINFO answers the driving licence upload and fills only the licence number.
		if (whichFlag.equals("OCRJSZINFO")) {
			OCRJszInfo jszInfo = (OCRJszInfo) obj;
			driver_details_licensenumber.setText(jszInfo.getNum());
		} else if (whichFlag.equals("OCRSFZINFO")) {
			OCRSfzInfo sfzInfo = (OCRSfzInfo) obj;
			// When the reply carries an end date, only the validity field is filled. Only when it
			// has no end date are the ID number and name filled from it, and only if the number is
			// non-empty.
			if (!StringUtils.isEmpty(sfzInfo.getEnd_date())) {
				driver_details_card_enddate.setText(sfzInfo.getEnd_date());
			}else if (!StringUtils.isEmpty(sfzInfo.getNum())) {
				driver_details_identity_card.setText(sfzInfo.getNum());
				driver_details_car_name.setText(sfzInfo.getName());
			}
		} else {
			// Every reply that is not one of the two OCR flags is taken as a finished save.
			setResult(RESULT_OK);
			finish();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Rebuilds the bound names and ids from the chooser's list. The earlier vehicleIds are
		// discarded even if nothing is bound.
		if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
			// 获取返回的绑定信息
			driverInfos = (List<BindDriverInfo>) data
					.getSerializableExtra("driverInfos");
			String bindingdriver = "";
			vehicleIds = new JSONArray();
			// Same rule as in initdata: only bound entries add a name and an id.
			for (int i = 0; i < driverInfos.size(); i++) {
				if (driverInfos.get(i).isBind()) {
					bindingdriver = bindingdriver + " "
							+ driverInfos.get(i).getDriverName();
					vehicleIds.put(driverInfos.get(i).getId());
				}
			}
			getTextView(R.id.driver_details_binding).setText(bindingdriver);

		}
		// 从相册选择图片后的操作
		if (requestCode == 101 && resultCode == RESULT_OK
				&& null != data) {
			// For request 101, the picked image's Uri is turned into a file path in
			// CameraPublic.picFile. On an I/O failure the path is cleared and no upload starts.
			try {
				Uri chooseImageUri = data.getData();
				MediaStore.Images.Media.getBitmap(
						this.getContentResolver(), chooseImageUri);
				CameraPublic.picFile = CameraPublic.parsePicturePath(context,
						chooseImageUri);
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
		// 拍照后的操作
		if (requestCode == 103 && resultCode == RESULT_OK) {
			// For request 103, the upload reads the fixed file temp_photo.jpg under external
			// storage; without a storage card a toast is shown and nothing is uploaded.
			if (CameraPublic.hasSdcard()) {
				CameraPublic.picFile = Environment
						.getExternalStorageDirectory().getPath()
						+ "/temp_photo.jpg";
				uplodeImage();
			} else {
				UIHelper.ToastMessage(context, "\u672a\u627e\u5230\u5b58\u50a8\u5361\uff0c\u65e0\u6cd5\u5b58\u50a8\u7167\u7247\uff01");
			}
		}
		// 直接获取bitmap 图片
		if (requestCode == 102
				&& resultCode == RESULT_OK && null != data) {
			// 获取相机返回的数据，并转换为Bitmap图片格式
			Bitmap photo = data.getParcelableExtra("data");
			// For request 102, the upload sends whatever path CameraPublic.picFile currently
			// holds.
			uplodeImage();
		}

	}

	// 上传图片到服务器
	private void uplodeImage() {
		// The upload runs off the main thread and posts its raw reply with what 0. If the call
		// throws, the trace is printed and no message is sent, so no slot changes.
		new Thread() {
			@Override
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
			}

		}.start();

	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject((String) msg.obj);
					// A reply without success true leaves every slot unchanged and shows a toast.
					if (jsonObject.optBoolean("success") == true) {
						String url = JsonUtils.getJsonValueToKey(jsonObject,
								"urls");
						// The slots below store the returned path for the submit; only the
						// driving licence and the two ID card sides also start OCR. The ID card
						// OCR is sent "1" for the front and "2" for the back.
						if (cameracode == OPERATINGLICENSECASE) {
							operatecode = JsonUtils.getJsonValueToKey(
									jsonObject, "urls");
							imageUtil.display(
									driver_details_operating_license,
									Constants.TRADE_PIC_URL + url);

							baseApplication.sendRequest(activity, "OCRJSZINFO",
									url);
						} else if (cameracode == PHOTODRIVERFRONT) {
							str7 = JsonUtils
									.getJsonValueToKey(jsonObject, "urls");
							imageUtil.display(
									driver_details_driver_front_photo,
									Constants.TRADE_PIC_URL + url);
							baseApplication
									.sendRequest(activity, "OCRSFZINFO", url,
											"1");
						} else if (cameracode == PHOTODRIVERBACK) {
							str8 = JsonUtils
									.getJsonValueToKey(jsonObject, "urls");
							imageUtil.display(
									driver_details_driver_back_photo,
									Constants.TRADE_PIC_URL + url);
							baseApplication
									.sendRequest(activity, "OCRSFZINFO", url,
											"2");
						} else if (cameracode == PHOTOLICENSECODE) {
							// The driver photo, taxpayer and bank card slots only store the path
							// and show the image; no OCR is requested for them.
							photocode = url;
							imageUtil.display(driver_details_photo,
									Constants.TRADE_PIC_URL + url);
						} else if (cameracode == PHOTOTAXPAYERFRONT) {
							drivingNo = url;
							imageUtil.display(
									driver_details_driver_taxpayer_front_photo,
									Constants.TRADE_PIC_URL + url);
						} else if (cameracode == PHOTOBANKCARDFRONT) {
							fileNo = url;
							imageUtil.display(
									driver_details_driver_bankcard_front_photo,
									Constants.TRADE_PIC_URL + url);
						}
					} else {
						UIHelper.ToastMessage(context, "\u4e0a\u4f20\u6587\u4ef6\u8d85\u8fc7\u7cfb\u7edf\u8bbe\u7f6e\u9650\u5236\uff0c\u5355\u4e2a\u6587\u4ef6\u4e0d\u80fd\u8d85\u8fc72M");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	@Override
	public void photograph(int code) {
		// The slot code is stored before the camera starts, so the upload reply can be routed to
		// that slot.
		cameracode = code;
		photographDialog.dismiss();
		CameraPublic.startCamera(this);
	}

	/**
	 * 照片选择回调
	 */
	@Override
	public void takePhoto(int code) {
		// Stores the slot the same way as photograph, then hands off to CameraPublic.takePhotos.
		cameracode = code;
		photographDialog.dismiss();
		CameraPublic.takePhotos(this);
	}
}
