/*
 * Shows the driver's profile page: name, phone and avatar from the shared login result, a version
 * line checked against the server, and the vehicle number and status refreshed by a login call on
 * each resume while USER_LOGINING_TRADE is set. initView fills the profile fields and starts the
 * version request. That request's result sets update and newVersionFlag, and the update row click
 * later reads both to choose between a toast and the update dialog. Logging out runs a confirm
 * dialog, then the login_out request, then the handler, which clears login state, opens
 * LoginActivity and ends the process.
 */
package com.miterel.fortrts.ui.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.forlink.common.OkHttpException;
import com.forlink.common.entity.DriverLoginReceive;
import com.forlink.common.okhttp.CommonOkHttpClient;
import com.forlink.common.okhttp.CommonRequest;
import com.forlink.common.okhttp.DisposeDataHandle;
import com.forlink.common.okhttp.DisposeDataListener;
import com.forlink.common.okhttp.RequestParams;
import com.forlink.common.utils.JsonUtils;
import com.forlink.common.utils.ProjectLog;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.miterel.fortrts.mylib.ui.CircularImage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.fortrts.R;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.application.Constants;
import com.miterel.fortrts.mylib.entity.Update;
import com.miterel.fortrts.mylib.ui.WebViewActivity;
import com.miterel.fortrts.ui.DriverBaseFragment;
import com.miterel.fortrts.ui.LoginActivity;
import com.miterel.fortrts.util.UpdateManager_File;

import org.json.JSONObject;

/**
 * 模块名称：司机APP 模块描述：个人中心
 **/
@SuppressLint("ValidFragment")
public class MineFragment extends DriverBaseFragment {
    /**
     * Its text is set only by the success path of requestVersion; a failed check leaves it as it
     * was.
     */
    @ViewInject(R.id.tv_version_code)
    private TextView tv_version_code;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.img_head)
    private CircularImage img_head;
    @ViewInject(R.id.tv_car_no)
    private TextView tv_car_no;
    @ViewInject(R.id.tv_status)
    private TextView tv_status;
    /**
     * The installed app version, read in initView. It is compared with the server version by plain
     * string equality.
     */
    private String localVersion = "";
    /**
     * Replaced by each successful version response. The update row click later reads apk_url and
     * isforced_updating from it.
     */
    private Update update = new Update();
    /**
     * 0 means no different version is known, which is also the state before any response and after
     * a failed check; 1 means the server reported a version that differs from localVersion.
     */
    private int newVersionFlag = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The @ViewInject fields are bound against mView here, before the base onCreateView runs,
        // and the base method's return value becomes the fragment's view.
        mView = inflater.inflate(R.layout.fragment_mine, null);
        ViewUtils.inject(MineFragment.this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        // Assumes driverLoginReceive and its driver are already set by login; both are
        // dereferenced without checks.
        tv_name.setText(mApplication.driverLoginReceive.driver.name);
        tv_phone.setText(mApplication.driverLoginReceive.driver.phone);
        // The avatar is loaded only when str1 is non-null, with str1 appended to FILE_URL. The
        // person_top drawable shows while loading and on error; with str1 null the view keeps its
        // layout image.
        if (mApplication.driverLoginReceive.driver.str1 != null) {
            ProjectLog.e("==img_head===" + Constants.FILE_URL
                    + mApplication.driverLoginReceive.driver.str1);
            Glide.with(mContext)
                    .load(Constants.FILE_URL
                            + mApplication.driverLoginReceive.driver.str1)
                    .placeholder(R.drawable.person_top)
                    .error(R.drawable.person_top).into(img_head);
        }
        // localVersion must be set before requestVersion runs, because its callback compares the
        // server version against it.
        localVersion = UIHelper.getCurrentVersion(mContext);
        requestVersion();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The vehicle and status labels are refreshed on every resume, but only while
        // USER_LOGINING_TRADE is set; otherwise both are hidden.
        if (mApplication.USER_LOGINING_TRADE) {
            initRequestLog();
        } else {
            tv_car_no.setVisibility(View.INVISIBLE);
            tv_status.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Repeats the login call with the stored phone as name and the stored str4. It then replaces
     * the application-wide driverLoginReceive with the response, so every later reader of it sees
     * the refreshed data.
     */
    private void initRequestLog() {
        RequestParams params = new RequestParams();
        params.put("name", mApplication.driverLoginReceive.driver.phone);
        params.put("str4", mApplication.driverLoginReceive.driver.str4);
        params.put("domain_no", "2300");
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(com.miterel.fortrts.application.Constants.DRIVER_URL + "login", params),
                new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        UIHelper.closeLoadingDialog();
                        mApplication.driverLoginReceive = (DriverLoginReceive) responseObj;
                        // Each label is shown only for a non-null value, so a field missing from
                        // the response hides the label instead of leaving stale text.
                        if (mApplication.driverLoginReceive.car_no != null) {
                            tv_car_no.setVisibility(View.VISIBLE);
                            tv_car_no.setText(mApplication.driverLoginReceive.car_no);
                        } else {
                            tv_car_no.setVisibility(View.INVISIBLE);
                        }
                        if (mApplication.driverLoginReceive.num3_value != null) {
                            tv_status.setVisibility(View.VISIBLE);
                            tv_status.setText("状态：" + mApplication.driverLoginReceive.num3_value);
                        } else {
                            tv_status.setVisibility(View.INVISIBLE);
                        }

                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        UIHelper.closeLoadingDialog();
                        OkHttpException err = (OkHttpException) reasonObj;
                        // 显示错误信息
                        UIHelper.ToastMessage(mContext, err.getEmsg());
                        startActivity(new Intent(mContext, LoginActivity.class));
                        mApplication.FIST_LOGINING = false;
                    }
                }, DriverLoginReceive.class));
    }

    /**
     * Sets newVersionFlag to 1 only when the server version differs from the local one, and to 0
     * otherwise. The comparison is exact string equality, so "1.2.0" against "1.2.1" gives 1, and so
     * does "1.2.1" against "1.2.0".
     */
    private void requestVersion() {
        // The version check posts to TRADE_URL with createPostRequest, while the login calls use
        // createPostJsonRequest against DRIVER_URL.
        RequestParams params = new RequestParams();
        params.put("service_name", "FOR_ECOMMERCE_MORE_VERSION");
        params.put("client_type", Constants.CLIENT_TYPE);
        params.put("m_client_no", Constants.CLIENT_NO);
        CommonOkHttpClient.post(CommonRequest.createPostRequest(Constants.TRADE_URL, params, ""),
                new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        update = (Update) responseObj;
                        ProjectLog.e("===update.version==" + update.version);
                        // A response without a version shows the local version and clears the
                        // flag, so the update row then reports the app as current.
                        if (update.version != null) {
                            if (localVersion.equals(update.version)) {
                                tv_version_code.setText("当前版本号：" + update.version);
                                tv_version_code.setEnabled(true);
                                newVersionFlag = 0;
                            } else {
                                tv_version_code.setText("检测到新版本" + update.version
                                        + "，请及时更新");
                                tv_version_code.setEnabled(true);
                                newVersionFlag = 1;
                            }
                        } else {
                            tv_version_code.setText("当前版本号：" + localVersion);
                            tv_version_code.setEnabled(true);
                            newVersionFlag = 0;
                        }
                    }

                    // On failure, newVersionFlag and the label keep their previous values;
                    // newVersionFlag starts at 0.
                    @Override
                    public void onFailure(Object reasonObj) {
                        OkHttpException err = (OkHttpException) reasonObj;
                        // 显示错误信息
                        UIHelper.ToastMessage(mContext, err.getEmsg());
                    }
                }, Update.class));
    }

    /**
     * A single handler serves five clickable views. tv_about and tv_password_modificationn both
     * open their activity with request code 12.
     */
    @OnClick({R.id.tv_about, R.id.tv_transportation_aspiration, R.id.tv_password_modificationn, R.id.tv_cancle, R.id.lay_system_update})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_transportation_aspiration:
                Bundle bundle = new Bundle();
                // The page URL carries the current sessionid as a query parameter, read at click
                // time.
                bundle.putString("url", Constants.SERVICE_URL + "/gzql/logistics/h5/driver/driver_desire/show_driver_desire.shtml?sessionid=" + mApplication.driverLoginReceive.sessionid);
                UIHelper.startActivity(mContext, WebViewActivity.class, bundle);
                break;
            case R.id.tv_about:
                startActivityForResult(new Intent(mContext, AboutActivity.class), 12);
                break;
            case R.id.tv_cancle:
                //  退出登录
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提示").setMessage("是否退出当前账号？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The loading dialog shown here is closed by either callback of
                                // initRequestLoginOut.
                                UIHelper.showLoadingDialog(mContext);
                                initRequestLoginOut();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                // 创建
                builder.create();
                // 显示
                builder.show();
                break;
            case R.id.tv_password_modificationn:
                startActivityForResult(new Intent(mContext, PasswordActivity.class), 12);
                break;
            case R.id.lay_system_update:
                // Reads the flag set by requestVersion. Before that response arrives, or after it
                // fails, the flag is 0 and the toast says the app is already up to date.
                if (newVersionFlag == 0) {
                    UIHelper.ToastMessage(mContext, "亲！已经是最新版本");
                } else {
                    // With newVersionFlag 1 but no apk_url, tapping does nothing and shows no
                    // message.
                    if (update.apk_url != null) {
                        // The manager gets isforced_updating from the same response, and the full
                        // download address is built as SERVICE_URL plus apk_url.
                        UpdateManager_File manager = new UpdateManager_File(mContext, update.isforced_updating);
                        manager.showNoticeDialog(update, Constants.SERVICE_URL + update.apk_url);
                    }
                }
                break;
        }
    }

    /**
     * Set from rpc_msg of the logout response just before the handler message is sent, then shown
     * by the handler as a toast.
     */
    private String msgOut = "";
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                UIHelper.ToastMessage(mContext, msgOut);
                // Clears the application login flags and carBean, then writes islogin=false to the
                // "login" preferences. commit writes synchronously, so the value is stored before
                // System.exit below ends the process.
                mApplication.FIST_LOGINING = false;
                mApplication.USER_LOGINING_TRADE = false;
                mApplication.carBean = null;
                SharedPreferences sp = mContext.getSharedPreferences("login", Context.MODE_PRIVATE);
                SharedPreferences.Editor et = sp.edit();
                et.putBoolean("islogin", false);
                et.commit();
                startActivity(new Intent(mContext, LoginActivity.class));
                System.exit(0);
            }
        }
    };
    public String str = null;

    //	登出操作接口
    protected void initRequestLoginOut() {
        // The body is empty; the session to end is named only by the sessionid query parameter.
        RequestParams params = new RequestParams();
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(com.miterel.fortrts.application.Constants.DRIVER_URL + "login_out?sessionid=" + mApplication.driverLoginReceive.sessionid, params),
                new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        UIHelper.closeLoadingDialog();
                        JSONObject json;
                        // If reading or parsing the response throws, the exception is printed and
                        // no handler message is sent, so none of the logout steps in the handler
                        // run.
                        try {
                            json = JsonUtils.getJsonObject(responseObj.toString());
                            msgOut = JsonUtils.getJsonValueToKey(json, "rpc_msg");
                            handler.sendEmptyMessage(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        UIHelper.closeLoadingDialog();
                        OkHttpException err = (OkHttpException) reasonObj;
                        // 显示错误信息
                        UIHelper.ToastMessage(mContext, err.getEmsg());
                        // Only error code MLL-0000000003 leads to the login screen, opened with
                        // request code Constants.LOGINOUT. Any other failure just shows the
                        // message and leaves the login state unchanged.
                        if ("MLL-0000000003".equals(err.getEcode())) {
                            mApplication.FIST_LOGINING = false;
                            startActivityForResult(new Intent(mContext, LoginActivity.class), Constants.LOGINOUT);
                        }
                    }
                }));
    }
}
