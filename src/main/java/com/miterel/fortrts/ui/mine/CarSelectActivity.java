/*
 * Lets the driver pick one bound vehicle before going on. requestData shows a loading dialog and
 * posts to the driver service's getcar path, with the driver id and session id in the URL. The
 * response is parsed into a CarUtil and passed to the handler, which keeps only cars whose bind
 * flag is set and shows them. Row clicks leave at most one car checked, and the next button stores
 * the checked car in BaseApplication.carBean. The back button, the back key and a successful next
 * all open MainActivity unless application.FIST_LOGINING is set, and then finish.
 */
package com.miterel.fortrts.ui.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.forlink.common.OkHttpException;
import com.forlink.common.baseclass.MyBaseAdapter;
import com.forlink.common.entity.CarBean;
import com.forlink.common.okhttp.CommonOkHttpClient;
import com.forlink.common.okhttp.CommonRequest;
import com.forlink.common.okhttp.DisposeDataHandle;
import com.forlink.common.okhttp.DisposeDataListener;
import com.forlink.common.okhttp.RequestParams;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.fortrts.R;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.application.Constants;
import com.miterel.fortrts.entity.CarUtil;
import com.miterel.fortrts.ui.DriverBaseActivity;
import com.miterel.fortrts.ui.MainActivity;
import com.miterel.fortrts.ui.mine.adapter.CarAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：选择车辆
 *
 */
public class CarSelectActivity extends DriverBaseActivity implements MyBaseAdapter.OnItemBtnClickListener {

    @ViewInject(R.id.lay_title)
    private RelativeLayout lay_title;
    @ViewInject(R.id.lv_car)
    private ListView lv_car;
    @ViewInject(R.id.search)
    private ImageView search;
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.title)
    private TextView title;
    /**
     * Set by the network callback and read by the handler; it holds the full car list, bound or
     * not.
     */
    private CarUtil carUtil = null;
    /**
     * Null until the first response is handled; after that it is the filtered bound-car list that
     * the adapter shows and the next button walks.
     */
    private List<CarBean> carBeans = null;
    private CarAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_select);
        ViewUtils.inject(this);
        initTitile();
        init();
    }

    private void initTitile(){
        back.setVisibility(View.VISIBLE);
        search.setVisibility(View.GONE);
        tv_right.setVisibility(View.VISIBLE);
        title.setText("车辆选择");
    }

    @Override
    protected void requestData() {
        // The dialog is closed first thing in both callbacks, so it does not stay up after either
        // a success or a failure.
        UIHelper.showLoadingDialog(mContext);
        initRequest();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When FIST_LOGINING is set, no main screen is started here and only finish runs.
            if(!application.FIST_LOGINING) {
                UIHelper.startActivity(mContext, MainActivity.class);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({ R.id.back, R.id.tv_right})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if(!application.FIST_LOGINING) {
                    UIHelper.startActivity(mContext, MainActivity.class);
                }
                finish();
                break;
            case R.id.tv_right:// 下一步
                // Only the first checked car is used, and the row-click handler leaves at most one
                // checked anyway.
                boolean isHaveCar = false;
                // 车辆列表尚未加载时按未选中处理
                if (carBeans != null) {
                    for (int i = 0; i < carBeans.size(); i++) {
                        if (carBeans.get(i).ischeck) {
                            // The car is stored on BaseApplication so it outlives this activity.
                            BaseApplication.carBean = carBeans.get(i);
                            isHaveCar = true;
                            if(!application.FIST_LOGINING) {
                                UIHelper.startActivity(mContext, MainActivity.class);
                            }
                            finish();
                            return;
                        }
                    }
                }
                if (!isHaveCar) {
                    UIHelper.ToastMessage(mContext, "请选中一辆车");
                }
                break;

        }

    }

    private void initRequest() {
        RequestParams params = new RequestParams();
        // The driver id and session id come from BaseApplication.driverLoginReceive, which must
        // already be set; params stays empty, so the URL carries everything the request needs.
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL+"getcar/" + BaseApplication.driverLoginReceive.driver.id +"?sessionid="+ BaseApplication.driverLoginReceive.sessionid, params),
                new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        UIHelper.closeLoadingDialog() ;
                        // The cast relies on DisposeDataHandle having been given CarUtil.class, so
                        // the response arrives as a CarUtil.
                        carUtil = (CarUtil) responseObj;
                        // The list is rebuilt in the handler, on the thread that built the
                        // activity, rather than in this callback.
                        handler.sendEmptyMessage(0);
                    }
                    @Override
                    public void onFailure(Object reasonObj) {
                        UIHelper.closeLoadingDialog() ;
                        OkHttpException exception = (OkHttpException) reasonObj;
                        UIHelper.ToastMessage(mContext, exception.getEmsg());
                    }
                }, CarUtil.class));
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://车辆
                    // A fresh list replaces any earlier one; if carUtil is null it stays empty and
                    // no adapter is set, so the next button reports that no car is chosen.
                    carBeans = new ArrayList<>();
                    if(carUtil != null){
                        for(int i = 0 ; i < carUtil.carlist.size() ; i++){
                            // Only cars with bind set to true are offered; for example, a carlist
                            // of three with flags true, false, true shows two rows.
                            if(carUtil.carlist.get(i).bind){
                                carBeans.add(carUtil.carlist.get(i));
                            }
                        }
                        adapter = new CarAdapter(mContext, carBeans);
                        adapter.setItemBtnClickListener(CarSelectActivity.this);
                        lv_car.setAdapter(adapter);

                    }
                    break;


                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void itemBtnClick(Object object) {
    }

    @Override
    public void itemBtnClick(Object position, Object checkedBeforeClick) {
        // The first argument is cast to the tapped row index and the second to that row's checked
        // state before the tap.
        int i = (int) position;
        boolean ischeck = (boolean) checkedBeforeClick;
        // Single-choice toggle: with states [false, true, false], tapping row 0 (was false) gives
        // [true, false, false], and tapping row 1 (was true) gives all false. carBeans is non-null
        // here because the adapter that calls back is built only after it.
        for (int j = 0; j < carBeans.size(); j++) {//循环执行改变状态
            if (i == j) {//点击的单体进行选中
                if (!ischeck) {
                    carBeans.get(j).ischeck = true;
                } else {
                    carBeans.get(j).ischeck = false;
                }
            } else {//没有点击的单体取消选中
                carBeans.get(j).ischeck = false;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
