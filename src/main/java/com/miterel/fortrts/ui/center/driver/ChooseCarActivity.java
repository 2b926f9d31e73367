/*
 * Lets the user tick which BindDriverInfo entries are bound, then returns the whole list. initdata
 * takes the list from the "info" extra, or sends a QUERYBINDCAR request when the extra is absent,
 * and handleUiData stores that request's result. Both paths end in showList, which fills a
 * multiple-choice list and pre-checks the bound entries. The confirm button copies each row's
 * check into the entry's bind flag and returns the list as "driverInfos" with RESULT_OK.
 */
package com.miterel.fortrts.ui.center.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.fortrts.R;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.miterel.fortrts.ui.BaseActivity;
import com.miterel.fortrts.ui.center.entity.BindDriverInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 选择绑定车辆：传入的 "info" 或会员的全部车辆，确定后以 "driverInfos" 返回
 */
public class ChooseCarActivity extends BaseActivity {

	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	@ViewInject(R.id.driver_choose_list)
	private ListView listView;
	private List<BindDriverInfo> infos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver_choose_car);
		ViewUtils.inject(this);
		initTitile("选择车辆", titleLayout, 3);
		init();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initdata() {
		infos = (List<BindDriverInfo>) getIntent().getSerializableExtra("info");
		if (infos == null) {
			UIHelper.showLoadingDialog(context);
			baseApplication.sendRequest(this, "QUERYBINDCAR");
		} else {
			showList();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleUiData(Object tag, Object data) {
		infos = (List<BindDriverInfo>) data;
		showList();
	}

	// 每行一个勾选框，已绑定的先勾上
	private void showList() {
		String[] names = new String[infos.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = infos.get(i).getDriverName();
		}
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_multiple_choice, names));
		// Checks are set only after the adapter is attached, because setItemChecked works on row
		// positions of the current adapter; row i is infos.get(i).
		for (int i = 0; i < names.length; i++) {
			listView.setItemChecked(i, infos.get(i).isBind());
		}
	}

	@OnClick(R.id.driver_choose_sure)
	public void onClick(View v) {
		// Until the list has arrived there is nothing to return, so the tap is ignored and the
		// screen stays open.
		if (infos == null) {
			return;
		}
		for (int i = 0; i < infos.size(); i++) {
			// The entries themselves are changed, so the list placed in the result carries the new
			// flags.
			infos.get(i).bind = listView.isItemChecked(i);
		}
		setResult(RESULT_OK, new Intent().putExtra("driverInfos", (Serializable) infos));
		finish();
	}
}
