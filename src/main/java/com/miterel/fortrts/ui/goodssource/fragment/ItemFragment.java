/*
 * Paged list for one negotiation tab, with a checkbox on each row. Each NEGOTIATIONLIST request
 * combines the column_id and tstc_ind arguments with the current filter map and the paging offset.
 * start is 0 for a refresh and the loaded row count for load-more, and handleUiData uses it to
 * decide whether to replace or append rows. rows and checks are parallel lists, and the inner
 * adapter reads both. The host can tick or clear every row with select and change the filter with
 * screenMap or screenMapsend.
 */
package com.miterel.fortrts.ui.goodssource.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.forlink.common.baseclass.ViewHolder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.fortrts.R;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.entity.MasterResult;
import com.miterel.fortrts.mylib.popupwindow.XListView;
import com.miterel.fortrts.mylib.util.NumberUtils;
import com.miterel.fortrts.ui.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 洽谈列表（一个状态标签）：按 column_id、tstc_ind 和筛选条件分页加载，每行一个勾选框
 */
public class ItemFragment extends BaseFragment implements XListView.IXListViewListener {

	@ViewInject(R.id.negotiation_list)
	private XListView listView;
	/**
	 * rows and checks are cleared together and padded together, so index i in one matches index i
	 * in the other.
	 */
	private List<MasterResult> rows = new ArrayList<MasterResult>();
	// 与 rows 对应的勾选状态
	private List<Boolean> checks = new ArrayList<Boolean>();
	/**
	 * Filter entries set by the host. requestData copies this map, so paging and tab keys never
	 * end up in it.
	 */
	private Map<String, Object> screen = new HashMap<String, Object>();
	/**
	 * start is the offset of the next page and limit the page size; after 20 rows, load-more asks
	 * for start 20 with limit 10.
	 */
	private int start, limit = 10;
	private NegotiationAdapter adapter = new NegotiationAdapter();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.negotiation_list, container, false);
		ViewUtils.inject(this, mView);
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		listView.setXListViewListener(this);
		// The first page is requested while the view is built, so the arguments must already hold
		// column_id and tstc_ind.
		onRefresh();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void requestData() {
		HashMap<String, Object> map = new HashMap<String, Object>(screen);
		// These keys are put after the filter copy, so they override any filter entry of the same
		// name.
		map.put("column_id", getArguments().getString("column_id"));
		map.put("tstc_ind", getArguments().getString("tstc_ind"));
		map.put("start", start);
		map.put("limit", limit);
		mApplication.sendRequest(this, "NEGOTIATIONLIST", map);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleUiData(Object tag, Object result) {
		// start tells which kind of request this reply answers. At 0 the old rows and checks are
		// dropped and the adapter is set again. Otherwise the page is appended and only the
		// load-more spinner stops.
		if (start == 0) {
			rows.clear();
			checks.clear();
			listView.stopRefresh();
			listView.setAdapter(adapter);
		} else {
			listView.stopLoadMore();
		}
		rows.addAll((List<MasterResult>) result);
		// Pads checks with false for the new rows only. For example, 10 rows and 10 checks plus a
		// page of 10 adds 10 false entries, so earlier ticks survive load-more.
		checks.addAll(Collections.nCopies(rows.size() - checks.size(), false));
		adapter.notifyDataSetChanged();
		// 已全部加载时去掉"加载更多"
		if (mApplication.total_rows_count <= rows.size()) {
			// The comparison uses the application's total_rows_count. With a total of 25, the
			// third page brings rows to 25 and the footer is removed.
			listView.removeFooterView();
		}
	}

	@Override
	public void onRefresh() {
		start = 0;
		requestData();
	}

	@Override
	public void onLoadMore() {
		// The next offset is the number of rows already held, not start plus limit, so a short
		// page does not skip any rows.
		start = rows.size();
		requestData();
	}

	// 全选或全不选
	public void select(boolean checked) {
		// Changes every existing check in place; rows loaded afterwards still start unticked.
		Collections.fill(checks, checked);
		adapter.notifyDataSetChanged();
	}

	// 按筛选条件立即刷新
	public void screenMap(Map<String, Object> map) {
		// The map is kept by reference, not copied, so later changes made by the caller also reach
		// later requests.
		screen = map;
		onRefresh();
	}

	// 保存筛选条件，下次加载时使用
	public void screenMapsend(Map<String, Object> map) {
		// Unlike screenMap, nothing is sent here; the next refresh or load-more uses the new
		// filter.
		screen = map;
	}

	private class NegotiationAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.negotiation_item, parent, false);
			}
			// num2 is parsed as a number and divided by 100, so "50000" becomes 500.0 before
			// formatting; a null or non-numeric num2 throws.
			MasterResult item = rows.get(position);
			CheckBox check = ViewHolder.get(convertView, R.id.negotiation_item_check);
			// Recycled views keep the previous row's tick, so the box is reset from checks on
			// every bind.
			check.setChecked(checks.get(position));
			// This is a click listener, so the setChecked call above does not trigger it. The
			// captured final position writes to the right entry.
			check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Writing the tick back to checks lets it survive view recycling while
					// scrolling, since the list is the only record of the state.
					checks.set(position, ((CheckBox) v).isChecked());
				}
			});
			((TextView) ViewHolder.get(convertView, R.id.negotiation_item_title))
					.setText(item.goods_name + "  " + item.status_value);
			// 价格以分保存，显示为元
			((TextView) ViewHolder.get(convertView, R.id.negotiation_item_info)).setText("洽谈编号：" + item.discuss_no
					+ "\n" + item.logis_name + "\n报价：" + NumberUtils.String2String2(Double.parseDouble(item.num2) / 100)
					+ "元  " + item.weight + item.weight_unit_value + "\n" + item.oper_time);
			return convertView;
		}
	}
}
