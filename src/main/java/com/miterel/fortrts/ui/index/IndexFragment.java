/*
 * Shows the driver's current transport task on the home tab. Once the view is built, initTransport
 * asks the server for the logged-in driver's newest in-transit task. If one exists, initTranDetail
 * fetches its details and fills the task card; otherwise the no-task text is shown. The current
 * car is read from the shared BaseApplication.carBean on every resume, and two buttons open the
 * car selection and ticket screens. Both requests read the driver id and session id from
 * BaseApplication.driverLoginReceive, so a driver must be logged in before this fragment loads.
 */
package com.miterel.fortrts.ui.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.forlink.common.okhttp.CommonOkHttpClient;
import com.forlink.common.okhttp.CommonRequest;
import com.forlink.common.okhttp.DisposeDataHandle;
import com.forlink.common.okhttp.DisposeDataListener;
import com.forlink.common.okhttp.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.fortrts.R;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.application.Constants;
import com.miterel.fortrts.entity.IndexTail;
import com.miterel.fortrts.entity.TaskUtil;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.miterel.fortrts.ui.DriverBaseFragment;
import com.miterel.fortrts.ui.mine.AnlianTicketActivity;
import com.miterel.fortrts.ui.mine.CarSelectActivity;

/**
 * 司机端首页：当前运输任务
 */
public class IndexFragment extends DriverBaseFragment {

    @ViewInject(R.id.tv_car)
    private TextView tv_car;
    @ViewInject(R.id.lay_task)
    private LinearLayout lay_task;
    @ViewInject(R.id.tv_no_task)
    private TextView tv_no_task;
    @ViewInject(R.id.tv_goods)
    private TextView tv_goods;
    @ViewInject(R.id.tv_route)
    private TextView tv_route;
    @ViewInject(R.id.tv_consigner)
    private TextView tv_consigner;
    @ViewInject(R.id.tv_recipient)
    private TextView tv_recipient;
    @ViewInject(R.id.tv_weight)
    private TextView tv_weight;
    @ViewInject(R.id.tv_task_status)
    private TextView tv_task_status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.index_fragment, null);
        // Binds each @ViewInject field to the view with that id inside mView; this must happen
        // before any of those fields is used.
        ViewUtils.inject(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        initTransport();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 选车回来后显示新选的车辆
        if (BaseApplication.carBean != null) {
            tv_car.setText("当前车辆：" + BaseApplication.carBean.car_no);
        } else {
            tv_car.setText("当前车辆：未选择");
        }
    }

    @OnClick({R.id.tv_select_car, R.id.tv_ticket})
    public void Onclick(View v) {
        // One handler serves both buttons, told apart by view id; any other id does nothing.
        switch (v.getId()) {
            case R.id.tv_select_car:
                UIHelper.startActivity(mContext, CarSelectActivity.class);
                break;
            case R.id.tv_ticket:
                UIHelper.startActivity(mContext, AnlianTicketActivity.class);
                break;
        }
    }

    /**
     * 在途任务（intransit）的第一条，再取它的详情
     */
    private void initTransport() {
        RequestParams params = new RequestParams();
        // Start 0 and limit 1, sorted by create_date descending, ask for a single row: this
        // driver's (n4) most recently created task of type intransit.
        params.put("start", "0");
        params.put("limit", "1");
        params.put("sort", "create_date");
        params.put("dir", "desc");
        params.put("type", "intransit");
        params.put("n4", BaseApplication.driverLoginReceive.driver.id);
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL + "queryTask?sessionid=" + BaseApplication.driverLoginReceive.sessionid, params),
                new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        TaskUtil taskUtil = (TaskUtil) responseObj;
                        // A null or empty list means no task is in transit. Only the no-task text
                        // is shown and no detail request is made.
                        if (taskUtil.resultlist == null || taskUtil.resultlist.isEmpty()) {
                            tv_no_task.setVisibility(View.VISIBLE);
                        } else {
                            // Only the first row's dvr_id is used to fetch the detail.
                            initTranDetail(taskUtil.resultlist.get(0).dvr_id);
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        requestFailed(reasonObj);
                    }
                }, TaskUtil.class));
    }

    private void initTranDetail(String id) {
        // The task id goes into the path and the session id into the query; the body carries no
        // parameters.
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL + "gettaskinfo/" + id + "?sessionid=" + BaseApplication.driverLoginReceive.sessionid, new RequestParams()),
                new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        IndexTail tail = (IndexTail) responseObj;
                        tv_goods.setText("货物：" + join(tail.goods_name));
                        // Start and destination are each built from province, city, county and
                        // street with no separator. For example, a start with a null county gives
                        // province + city + street.
                        tv_route.setText(join(tail.province_st_n, tail.city_st_name, tail.county_st_n, tail.addr_st)
                                + " → " + join(tail.province_re_n, tail.city_re_name, tail.county_re_n, tail.addr_re));
                        tv_consigner.setText("发货人：" + join(tail.consigner, " ", tail.phonecon));
                        tv_recipient.setText("收货人：" + join(tail.recipients, " ", tail.phonere));
                        tv_weight.setText("重量：" + join(tail.weight, tail.weight_unit_value));
                        tv_task_status.setText("状态：" + join(tail.status_value));
                        // The card is made visible only after all its texts are set, so it does
                        // not appear half filled.
                        lay_task.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        requestFailed(reasonObj);
                    }
                }, IndexTail.class));
    }

    // 拼接非空字段（服务端没给的字段不显示 null）
    private static String join(String... parts) {
        // Null parts are skipped and the rest are appended in order. For example, join(null, " ",
        // "p") gives " p" with a leading space, and all-null input gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
