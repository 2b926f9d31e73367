/*
 * Lists all of the driver's tasks, newest first, in pages of ten in an XListView. onRefresh resets
 * to the first page and onLoadMore moves on one page; both call initTransport. A first-page reply
 * replaces the rows in taskBeans, any other reply appends to them, and then the adapter is told to
 * redraw. The load-more footer is removed once a page comes back shorter than the page size. The
 * request carries the driver id and session id from BaseApplication.driverLoginReceive.
 */
package com.miterel.fortrts.ui.transport;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.forlink.common.baseclass.MyBaseAdapter;
import com.forlink.common.baseclass.ViewHolder;
import com.forlink.common.okhttp.CommonOkHttpClient;
import com.forlink.common.okhttp.CommonRequest;
import com.forlink.common.okhttp.DisposeDataHandle;
import com.forlink.common.okhttp.DisposeDataListener;
import com.forlink.common.okhttp.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.fortrts.R;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.application.Constants;
import com.miterel.fortrts.entity.TaskBean;
import com.miterel.fortrts.entity.TaskUtil;
import com.miterel.fortrts.mylib.popupwindow.XListView;
import com.miterel.fortrts.ui.DriverBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机端运输列表：司机的全部运单（不传 type），下拉刷新、上拉加载
 */
public class TransportFragment extends DriverBaseFragment implements XListView.IXListViewListener {

    @ViewInject(R.id.transport_list)
    private XListView transport_list;
    /**
     * The rows shown by the list: a first-page reply clears it, and every reply appends to it.
     */
    private List<TaskBean> taskBeans = new ArrayList<>();
    private TaskAdapter adapter;
    /**
     * Zero-based page index. The request's start is pageNow * limit, so page 2 with limit 10
     * starts at row 20.
     */
    private int pageNow = 0;
    private int limit = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.transport_fragment, null);
        ViewUtils.inject(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        // The first load starts here; the adapter is attached to the list only when the first page
        // arrives.
        adapter = new TaskAdapter(mContext, taskBeans);
        transport_list.setXListViewListener(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        pageNow = 0;
        initTransport();
    }

    @Override
    public void onLoadMore() {
        pageNow++;
        initTransport();
    }

    private void initTransport() {
        RequestParams params = new RequestParams();
        // No type parameter is sent, so tasks are not filtered by type, unlike the home screen's
        // intransit query.
        params.put("start", pageNow * limit + "");
        params.put("limit", limit + "");
        params.put("sort", "create_date");
        params.put("dir", "desc");
        params.put("n4", BaseApplication.driverLoginReceive.driver.id);
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL + "queryTask?sessionid=" + BaseApplication.driverLoginReceive.sessionid, params),
                new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        List<TaskBean> list = ((TaskUtil) responseObj).resultlist;
                        // 第一页换掉旧数据并重新显示"加载更多"，不满一页说明没有更多
                        if (pageNow == 0) {
                            // Clearing before appending keeps a refresh from duplicating rows
                            // already loaded.
                            taskBeans.clear();
                            transport_list.setAdapter(adapter);
                        }
                        taskBeans.addAll(list);
                        adapter.notifyDataSetChanged();
                        // Both are stopped because the reply does not tell whether a refresh or a
                        // load-more started it.
                        transport_list.stopRefresh();
                        transport_list.stopLoadMore();
                        // For example, 7 rows with limit 10 means the last page has been reached.
                        if (list.size() < limit) {
                            transport_list.removeFooterView();
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // The loading indicators are stopped on failure too, so the list does not
                        // stay in a loading state.
                        transport_list.stopRefresh();
                        transport_list.stopLoadMore();
                        requestFailed(reasonObj);
                    }
                }, TaskUtil.class));
    }

    private static class TaskAdapter extends MyBaseAdapter {

        TaskAdapter(Context context, List data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A given convertView is reused; a new row is inflated only when there is none.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.transport_item, null);
            }
            TaskBean task = (TaskBean) data.get(position);
            ViewHolder.<TextView>get(convertView, R.id.tv_dvr_no).setText("运单号：" + task.dvr_no);
            ViewHolder.<TextView>get(convertView, R.id.tv_goods).setText("货物：" + task.goods_name);
            ViewHolder.<TextView>get(convertView, R.id.tv_client).setText("客户：" + task.client_name);
            // Start and destination parts are joined without separators around the arrow.
            ViewHolder.<TextView>get(convertView, R.id.tv_route).setText(task.province_st + task.city_st + task.county_st
                    + " → " + task.province_re + task.city_re + task.county_re);
            return convertView;
        }
    }
}
