/*
 * Shows a paged vehicle list that is fetched by sending a "QUERYCAR" request through
 * baseApplication, with the result coming back in handleUiData. Each caller sets pageNow and
 * refreshOrLoadMore before calling initdata, and handleUiData reads that flag to choose between
 * replacing the adapter and appending rows. A right-hand drawer holds a VehicleScreen fragment;
 * its confirm and cancel callbacks set or clear requestInfo and reload from the first page. The
 * add button opens Vehicle_Amend_Activity, and a RESULT_OK return reloads the list.
 */
package com.miterel.fortrts.ui.center.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.fortrts.R;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.mylib.common.HandleActivityForResult;
import com.miterel.fortrts.mylib.popupwindow.XListView;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.miterel.fortrts.ui.BaseActivity;
import com.miterel.fortrts.ui.center.entity.VerhiclRequestInfo;
import com.miterel.fortrts.ui.center.entity.VerhiclResponseInfo;
import com.miterel.fortrts.ui.center.vehicle.adapter.VehicleAdapter;
import com.miterel.fortrts.ui.center.vehicle.screen.VehicleScreen;

import java.util.HashMap;
import java.util.List;

/**
 * 车辆管理页面
 * 
 */
public class VehicleManagementActivity extends BaseActivity implements
		XListView.IXListViewListener, VehicleScreen.VehicleSure, HandleActivityForResult {

	@ViewInject(R.id.drawerlayout)
	private DrawerLayout drawerlayout;
	@ViewInject(R.id.xlistview)
	private XListView xlistview;
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	@ViewInject(R.id.screen_right)
	private LinearLayout screen_right;
	@ViewInject(R.id.framelayout)
	private FrameLayout layout;

	/**
	 * Rebuilt from scratch on every initdata call, so filters from an earlier request never carry
	 * over.
	 */
	private HashMap<String, String> requestHashMap = null;
	private VehicleAdapter vehicleAdapter;
	/**
	 * Holds only the rows of the most recent response; the full list lives in the adapter.
	 */
	private List<VerhiclResponseInfo> responseInfos;
	// 右侧筛选页面
	private VehicleScreen vehicleScreen;
	private VerhiclRequestInfo requestInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cehiclemanagement);
		ViewUtils.inject(this);
		initTitile("车辆管理", titleLayout, 4);
		initScreenView();
		UIHelper.showLoadingDialog(context);
		init();
		initEvent();
	}

	@Override
	protected void initdata() {
		requestHashMap = new HashMap<String, String>();
		// "start" is a row offset, not a page number: with pageSize 10, successive load-more calls
		// send 0, 10, 20.
		requestHashMap.put("start", pageNow + "");
		requestHashMap.put("limit", pageSize + "");
		requestHashMap.put("dir", "desc");
		requestHashMap.put("sort", "creater_time");
		// Filter keys are sent only while a filter is set; vehicleCanleClick nulls requestInfo so
		// they are dropped.
		if (requestInfo != null) {
			requestHashMap.put("car_no", requestInfo.getCar_no());
			requestHashMap.put("car_type", requestInfo.getCar_type());
			requestHashMap.put("status", requestInfo.getStatus());
			requestHashMap.put("num3", requestInfo.getNum3());
			requestHashMap.put("driver_name", requestInfo.getDriver_name());
		}
		baseApplication.sendRequest(this,
				"QUERYCAR", requestHashMap);
		// Drawer width is reset to 80% of BaseApplication.width on every request, e.g. 1080 gives
		// 864.
		android.support.v4.widget.DrawerLayout.LayoutParams params = (android.support.v4.widget.DrawerLayout.LayoutParams) screen_right
				.getLayoutParams();
		params.width = (int) (BaseApplication.width * 0.8);
		screen_right.setLayoutParams(params);
	}

	/**
	 * 初始化筛选fragment
	 */
	private void initScreenView() {
		vehicleScreen = new VehicleScreen();
		vehicleScreen.setVehicleSure(this);
		// The filter fragment is placed inside screen_right, which is the view the drawer opens
		// and closes.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.screen_right, vehicleScreen).commit();
	}

	// 刷新控件绑定
	private void initEvent() {
		xlistview.setXListViewListener(this);
		xlistview.setOnItemClickListener(listener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so any child activity that returns RESULT_OK reloads
		// the list from the first page.
		if (resultCode == RESULT_OK) {
			pageNow = 0;
			refreshOrLoadMore = refresh;
			UIHelper.showLoadingDialog(context);
			initdata();
		}
	}

	// 打开或关闭右边筛选栏
	public void openRightLayout() {
		if (drawerlayout.isDrawerOpen(screen_right)) {
			drawerlayout.closeDrawer(screen_right);
		} else {
			drawerlayout.openDrawer(screen_right);
		}
	}

	@OnClick({ R.id.screen, R.id.delete })
	public void onClick(View w) {
		switch (w.getId()) {
		case R.id.screen:
			openRightLayout();
			break;
		case R.id.delete:
			UIHelper.startActivityRequest(context,
					Vehicle_Amend_Activity.class, this, 100);
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleUiData(Object task, Object data) {
		if (task.equals("QUERYCAR")) {
			responseInfos = (List<VerhiclResponseInfo>) data;
			// A refresh builds a new adapter, which discards every previously loaded page.
			if (refreshOrLoadMore == refresh) {
				xlistview.stopRefresh();
				vehicleAdapter = new VehicleAdapter(context, responseInfos);
				xlistview.setAdapter(vehicleAdapter);
				// The footer is removed when all rows fit in one page, e.g. 8 rows with pageSize
				// 10.
				if (baseApplication.total_rows_count <= pageSize) {
					xlistview.removeFooterView();
				}
				if (responseInfos.size() == 0) {
					// The no-data view is found by R.id.loadimg, so repeated empty refreshes add
					// it only once and a non-empty result removes it.
					if (layout.findViewById(R.id.loadimg) == null) {
						UIHelper.addNoDataView(context, layout);
					}
				} else {
					if (layout.findViewById(R.id.loadimg) != null) {
						UIHelper.removeNoDataView(layout);
					}
				}
			} else if (refreshOrLoadMore == loadMore) {
				xlistview.stopLoadMore();
				vehicleAdapter.addData(responseInfos);
				vehicleAdapter.notifyDataSetChanged();
				// Example: 25 rows in total, pageSize 10, pageNow 20 gives 25 <= 30, so the footer
				// is removed after this last page.
				if (baseApplication.total_rows_count <= pageSize + pageNow) {
					xlistview.removeFooterView();
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		refreshOrLoadMore = refresh;
		pageNow = 0;
		initdata();
	}

	@Override
	public void onLoadMore() {
		refreshOrLoadMore = loadMore;
		// When no rows remain (25 total, pageNow 20, pageSize 10: 25 > 30 is false), only the flag
		// changes and no request is sent.
		if (baseApplication.total_rows_count > pageNow + pageSize) {
			pageNow = pageNow + pageSize;
			UIHelper.showLoadingDialog(context);
			initdata();
		}
	}

	// 列表点击事件
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Bundle bundle = new Bundle();
			// The list position is one ahead of the adapter's data, so position 1 maps to the
			// first vehicle; its id is passed to the details screen under "id".
			bundle.putString("id",
					((VerhiclResponseInfo) vehicleAdapter.getData().get(position - 1)).getId());
			UIHelper.startActivity(context, Vehicle_Details_Activity.class,
					bundle);
		}
	};

	@Override
	public void vehicleSureClick(VerhiclRequestInfo requestInfo) {
		// Confirming a filter stores it, restarts at the first page, switches the filter icon to
		// yellow, toggles the drawer and reloads.
		this.requestInfo = requestInfo;
		pageNow = 0;
		refreshOrLoadMore = refresh;
		ImageView screen = (ImageView) findViewById(R.id.screen);
		screen.setImageResource(R.drawable.icon_fliteryellow);
		openRightLayout();
		UIHelper.showLoadingDialog(context);
		initdata();
	}

	@Override
	public void vehicleCanleClick() {
		requestInfo = null;
		pageNow = 0;
		refreshOrLoadMore = refresh;
		ImageView screen = (ImageView) findViewById(R.id.screen);
		screen.setImageResource(R.drawable.screen2x);
		this.initdata();
	}

}
