/*
 * Hosts the driver main screen, where a bottom radio group swaps four fragments into the main
 * container and a fifth button hands over to MainActivity. When the "login" preferences hold
 * islogin=true, onCreate starts a version check and an automatic login side by side. A successful
 * login fetches the first page of tasks, then the first task's detail, and registers the driver
 * with the location collection library when that detail asks for it. Login success also binds
 * TickrtService and starts the music and daemon services, which onDestroy unbinds and stops.
 * USER_LOGINING_TRADE, set by the login callbacks, decides whether each fragment tab opens its
 * fragment or LoginActivity.
 */
package com.miterel.fortrts.ui;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alct.mdp.MDPLocationCollectionManager;
import com.alct.mdp.callback.OnResultListener;
import com.alct.mdp.model.Identity;
import com.forlink.common.OkHttpException;
import com.forlink.common.entity.DriverLoginReceive;
import com.forlink.common.okhttp.CommonOkHttpClient;
import com.forlink.common.okhttp.CommonRequest;
import com.forlink.common.okhttp.DisposeDataHandle;
import com.forlink.common.okhttp.DisposeDataListener;
import com.forlink.common.okhttp.RequestParams;
import com.forlink.common.utils.GPSUtil;
import com.forlink.common.utils.ProjectLog;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.fortrts.R;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.application.Constants;
import com.miterel.fortrts.entity.IndexTail;
import com.miterel.fortrts.entity.TaskBean;
import com.miterel.fortrts.entity.TaskUtil;
import com.miterel.fortrts.mylib.entity.Update;
import com.miterel.fortrts.service.DaemonService;
import com.miterel.fortrts.service.GpsBackService;
import com.miterel.fortrts.service.PlayerMusicService;
import com.miterel.fortrts.service.TickrtService;
import com.miterel.fortrts.ui.grab.GrabFragment;
import com.miterel.fortrts.ui.index.IndexFragment;
import com.miterel.fortrts.ui.mine.MineFragment;
import com.miterel.fortrts.ui.transport.TransportFragment;
import com.miterel.fortrts.util.UpdateManager_File;

import java.util.List;

public class DriverMainActivity extends DriverBaseActivity {
    public static final String TAG = "DriverMainActivity";
    @ViewInject(R.id.guide_bar_group)
    public RadioGroup guide_bar_group;
    @ViewInject(R.id.index_rb)
    private RadioButton index_rb;
    @ViewInject(R.id.trade_rb)
    private RadioButton trade_rb;
    @ViewInject(R.id.grab_rb)
    private RadioButton grab_rb;
    @ViewInject(R.id.center_rb)
    private RadioButton center_rb;
    @ViewInject(R.id.mine_rb)
    private RadioButton mine_rb;
    /**
     * Tab chosen from a new intent's "index" extra: "0" picks the home tab, and any other value,
     * including null when the extra is absent, picks the mine tab.
     */
    private String DEFINDEX = "";
    private Context mContext;
    private Handler mHandler;
    private Toast mBackToast;
    /**
     * When this is true on a tab change, the listener resets it and cancels mBackToast if one
     * exists.
     */
    private boolean isOnKeyBacking = false;
    private IndexFragment indexFragment;
    private TransportFragment transportFragment;
    private MineFragment mineFragment;
    private GrabFragment grabFragment;
    private String name = "";
    private String password = "";
    /**
     * Read once in onCreate; onActivityResult rechecks GPS only while it is true.
     */
    private boolean islogin;
    /**
     * A RESULT_OK result carrying this code checks the center tab in onActivityResult.
     */
    private static final int TO_LOGIN_REQUESTCODE = 100;
    /**
     * Request code for the location settings screen opened by initGps; its result leads to a fresh
     * GPS check.
     */
    private int GPS_REQUEST_CODE = 10;
    /**
     * Kept from the login response so registerDriver can read the driver's id card.
     */
    private DriverLoginReceive loginReceive = null;
    /**
     * The enterprise code, identity and key below, and isNeedInvoice, are copied from the task
     * detail in initTranDetail and used by registerDriver.
     */
    private String enterpriseCode;
    private String enterpriseIdentity;
    private String enterpriseKey;
    private String isNeedInvoice;
    /**
     * Task filter sent as "type" by initTransport; the comment there lists the accepted values.
     */
    private String type = "intransit";
    private List<TaskBean> taskBeans = null;
    private TaskUtil taskUtil = null;
    /**
     * Page index and page size: initTransport sends start * limit as the row offset, so page 0
     * with limit 8 sends "0" and "8", meaning rows 0 to 7.
     */
    private int start = 0;
    private int limit = 8;
    /**
     * Filter bean whose fields are sent as the task query's search criteria; it is created empty
     * and left unchanged here.
     */
    private TaskBean taskBean = new TaskBean();
    private IndexTail indexTail = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drivermain);
        ViewUtils.inject(this);
        mContext = this;
        application = (BaseApplication) BaseApplication.getIntance();
        // Auto-login runs only when the stored islogin flag is true; otherwise no request is made
        // from this screen.
        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        islogin = sharedPreferences.getBoolean("islogin", false);
        if (islogin) {
            initLogin();
        }
    }

    @Override
    protected void requestData() {
        // The four fragments must exist before initEvent runs, because initEvent ends by checking
        // the mine tab, which can fire the listener and call switchContent with mineFragment.
        application.FIST_LOGINING = true;
        initView();
        initEvent();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The tab is chosen first, and then TickrtService is bound and GpsBackService started, on
        // every intent delivered to this running activity.
        super.onNewIntent(intent);
        try {
            DEFINDEX = intent.getStringExtra("index");
        } catch (Exception e) {
            DEFINDEX = "0";
        }
        if (DEFINDEX != null && DEFINDEX.equals("0")) {
            index_rb.setChecked(true);

        } else {
            mine_rb.setChecked(true);
        }

        //柱塞服务
        Intent tickrt = new Intent(this, TickrtService.class);
        // One MyConnection is reused so that onDestroy unbinds the same instance that was passed
        // to bindService.
        if (conn == null) {
            conn = new MyConnection();
        }
        bindService(tickrt, conn, Context.BIND_AUTO_CREATE);
        //GPS服务
        Intent gpsBackService = new Intent(this, GpsBackService.class);
        // The GPS service is started here with empty dvrId, driverId and contractId extras.
        gpsBackService.putExtra("dvrId", "");
        gpsBackService.putExtra("driverId", "");
        gpsBackService.putExtra("contractId", "");
        startService(gpsBackService);

    }

    /**
     * 初始化导航栏事件
     */
    private void initEvent() {
        guide_bar_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Any tab change ends a pending back-press state and hides its toast.
                if (isOnKeyBacking) {
                    isOnKeyBacking = false;
                    if (mBackToast != null) {
                        mBackToast.cancel();
                    }
                }

                switch (checkedId) {
                    case R.id.index_rb:
                        // Each fragment tab opens LoginActivity instead of switching fragments
                        // while USER_LOGINING_TRADE is false.
                        if (application.USER_LOGINING_TRADE) {
                            switchContent(indexFragment);
                        } else {
                            UIHelper.startActivity(mContext, LoginActivity.class);
                        }
                        break;
                    case R.id.grab_rb:
                        if (application.USER_LOGINING_TRADE) {
                            switchContent(grabFragment);
                        } else {
                            UIHelper.startActivity(mContext, LoginActivity.class);
                        }
                        break;
                    case R.id.center_rb:
                        if (application.USER_LOGINING_TRADE) {
                            switchContent(transportFragment);
                        } else {
                            UIHelper.startActivity(mContext, LoginActivity.class);
                        }
                        break;
                    case R.id.mine_rb:
                        if (application.USER_LOGINING_TRADE) {
                            switchContent(mineFragment);
                        } else {
                            UIHelper.startActivity(mContext, LoginActivity.class);
                        }
                        break;
                    case R.id.trade_rb:
                        // The trade tab writes is_trade="1" to the shared "login" preferences
                        // before it opens MainActivity; commit writes synchronously, so the value
                        // is stored before the switch.
                        SharedPreferences.Editor edit = getSharedPreferences("login", Context.MODE_PRIVATE).edit();
                        edit.putString("is_trade","1");
                        edit.commit();
                        UIHelper.startActivity(mContext, MainActivity.class);

                        break;
                }
            }
        });
        // Must come after the listener is set so that checking the mine tab selects the starting
        // fragment through it.
        mine_rb.setChecked(true);

    }


    /***
     * 切换Fragment
     */
    private void switchContent(Fragment fragment) {
        UIHelper.closeNoToast();
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is in main_fragment and adds the given one; commit
        // schedules the change to run later rather than at once.
        beginTransaction.replace(R.id.main_fragment, fragment);
        beginTransaction.commit();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // Each fragment is created once per requestData call and reused on every later tab switch.
        grabFragment = new GrabFragment();
        indexFragment = new IndexFragment();
        transportFragment = new TransportFragment();
        mineFragment = new MineFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (islogin) {

            // The GPS recheck comes before the resultCode filter because it must run whatever
            // result the settings screen returns; if GPS is still off, the dialog is shown again.
            if (requestCode == GPS_REQUEST_CODE) {
                if (!GPSUtil.isOPen(mContext)) {
                    initGps();
                }
            }
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == TO_LOGIN_REQUESTCODE) {
            // A successful return from the login flow lands on the center tab.
            center_rb.setChecked(true);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not finish this activity: it launches the home screen, which sends the app to
        // the background, and returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {

        // conn stays null until onNewIntent or a successful login creates and binds it, so a
        // service that was never bound is not unbound.
        if (conn != null) {
            unbindService(conn);
        }
        stopPlayMusicService();
        stopDaemonService();
        super.onDestroy();
    }


    /**
     * Once TickrtService connects, it takes the service from the binder and calls sureTicket; the
     * cast assumes the service returns a TickrtService.MyBinder.
     */
    private class MyConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("call", "onServiceConnected");
            TickrtService.MyBinder myBinder = (TickrtService.MyBinder) service;
            TickrtService ticketService = myBinder.getService();
            //柱塞IO流
            ticketService.sureTicket();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("call", "onServiceDisconnected");
        }
    }

    /**
     * Created lazily and shared by onNewIntent, the login success callback and onDestroy.
     */
    MyConnection conn;


    private void stopPlayMusicService() {
        stopService(new Intent(this, PlayerMusicService.class));
    }


    private void startPlayMusicService() {
        startService(new Intent(this, PlayerMusicService.class));
    }


    /**
     * Started only after a successful login, together with the music service; onDestroy stops
     * both.
     */
    private void startDaemonService() {
        startService(new Intent(this, DaemonService.class));
    }


    private void stopDaemonService() {
        stopService(new Intent(this, DaemonService.class));
    }

    /**
     * 初始化登录
     */
    private void initLogin() {
        // The requests are asynchronous, so the GPS prompt can appear before the login result
        // arrives.
        autoLogin();

        if (!GPSUtil.isOPen(mContext)) {
            initGps();
        }
    }

    private void autoLogin() {
        // Reads the credentials from the same "login" preferences that hold islogin, with missing
        // entries read as empty strings. The loading dialog shown here is closed by the login
        // callbacks, the task and detail failure callbacks, or the driver registration result.
        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        name = sharedPreferences.getString("username", "");
        password = sharedPreferences.getString("password", "");
        UIHelper.showLoadingDialog(mContext);
        requestVersion();
        initRequest();

    }

    /***
     * 初始化打开GPS
     */
    private void initGps() {
        // The dialog cannot be cancelled by back or by an outside tap and has only a positive
        // button, so the user leaves it only by opening location settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("检测GPS");
        builder.setMessage("是否打开GPS");
        builder.setPositiveButton("立即打开", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, GPS_REQUEST_CODE);
                ProjectLog.e("======22222=====gps===");
                dialogInterface.dismiss();

            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Asks the trade server for the latest version and stores the response on the application even
     * when it is null. A notice dialog appears only when the version differs from the installed
     * one, isforced_updating is "0" and apk_url is set; for example, installed "1.2" against
     * server "1.3" with flag "0" offers SERVICE_URL plus apk_url, while any other flag shows
     * nothing here.
     */
    private void requestVersion() {
        RequestParams params = new RequestParams();
        params.put("service_name", "FOR_ECOMMERCE_MORE_VERSION");
        params.put("client_type", Constants.CLIENT_TYPE);
        params.put("m_client_no", Constants.CLIENT_NO);
        CommonRequest request = CommonRequest.createPostRequest(Constants.TRADE_URL, params, "");
        CommonOkHttpClient.post(request, new DisposeDataHandle(
                new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        Update update = (Update) responseObj;
                        BaseApplication.getIntance().update = update;
                        if (update != null) {
                            if (!UIHelper.getCurrentVersion(mContext).equals(update.version)) {
                                if ("0".equals(update.isforced_updating)) {
                                    if (update.apk_url != null) {
                                        UpdateManager_File updateManager = new UpdateManager_File(mContext, update.isforced_updating);
                                        updateManager.showNoticeDialog(update, Constants.SERVICE_URL + update.apk_url);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // A failure only shows a toast; the login request runs independently of
                        // this one.
                        OkHttpException okhe = (OkHttpException) reasonObj;
                        UIHelper.ToastMessage(mContext, okhe.getEmsg());
                    }
                }, Update.class));

    }

    private void initRequest() {
        RequestParams params = new RequestParams();
        // Sends the trimmed stored credentials as JSON with a fixed domain_no; the password goes
        // under "str4".
        params.put("name", name.trim());
        params.put("str4", password.trim());
        params.put("domain_no", "2300");
        params.put("referer", Constants.SERVICE_URL);
        CommonRequest request = CommonRequest.createPostJsonRequest(Constants.DRIVER_URL + "login", params);
        CommonOkHttpClient.post(request, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {

                UIHelper.closeLoadingDialog();
                loginReceive = (DriverLoginReceive) responseObj;
                // Order matters: the flag and the global driverLoginReceive are set before
                // initTransport, which reads the session id and driver id from
                // BaseApplication.driverLoginReceive.
                application.USER_LOGINING_TRADE = true;
                BaseApplication.driverLoginReceive = loginReceive;
                init();
                initTransport();
                //初始化柱塞服务
                Intent tickrt = new Intent(DriverMainActivity.this, TickrtService.class);
                if (conn == null) {
                    conn = new MyConnection();
                }
                bindService(tickrt, conn, Context.BIND_AUTO_CREATE);
                startPlayMusicService();
                startDaemonService();


            }

            @Override
            public void onFailure(Object reasonObj) {
                // A failed auto-login clears islogin so the next launch routes to LoginActivity,
                // drops the cached car, opens login and finishes this screen.
                UIHelper.closeLoadingDialog();
                OkHttpException e = (OkHttpException) reasonObj;
                UIHelper.ToastMessage(mContext, e.getEmsg());
                application.USER_LOGINING_TRADE = false;
                BaseApplication.carBean = null;
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("login", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("islogin", false);
                edit.commit();
                startActivity(new Intent(mContext, LoginActivity.class));
                DriverMainActivity.this.finish();

            }
        }, DriverLoginReceive.class));
    }

    /**
     * 初始化运输列表
     */
    private void initTransport() {
        // Requests one page of tasks of the current type, newest create_date first, filtered by
        // taskBean's fields; only the first result's dvr_id is followed up. The success path
        // leaves the loading dialog open for the later steps to close.
        RequestParams params = new RequestParams();
        // With start 0 and limit 8, this sends offset "0".
        params.put("start", start * limit + "");
        params.put("limit", limit + "");
        params.put("sort", "create_date");
        params.put("dir", "desc");
        params.put("type", type);//运送中onWill、待运onReceipt、在途intransit、缺失,不传
        params.put("client_name", taskBean.client_name);
        params.put("goods_name", taskBean.goods_name);
        params.put("province_st", taskBean.province_st);
        params.put("city_st", taskBean.city_st);
        params.put("county_st", taskBean.county_st);
        params.put("province_re", taskBean.province_re);
        params.put("city_re", taskBean.city_re);
        params.put("county_re", taskBean.county_re);
        params.put("dvr_no", taskBean.dvr_no);
        params.put("logis_name", taskBean.source);
        // The driver id from the login response is sent under "n4".
        params.put("n4", BaseApplication.driverLoginReceive.driver.id);


        CommonRequest request = CommonRequest.createPostJsonRequest(
                Constants.DRIVER_URL + "queryTask?sessionid=" + BaseApplication.driverLoginReceive.sessionid,
                params);
        CommonOkHttpClient.post(request, new DisposeDataHandle(new DisposeDataListener() {

            @Override
            public void onSuccess(Object responseObj) {
                taskUtil = (TaskUtil) responseObj;
                taskBeans = taskUtil.resultlist;
                if (taskBeans.size() != 0) {
                    initTranDetail(taskBeans.get(0).dvr_id);
                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                UIHelper.closeLoadingDialog();
                OkHttpException e = (OkHttpException) reasonObj;

                UIHelper.ToastMessage(mContext, e.getEmsg());
                // For this one error code, LoginActivity is opened for a result with
                // Constants.LOGINOUT and FIST_LOGINING is cleared; any other error only shows a
                // toast.
                if ("MLL-0000000003".equals(e.getEcode())) {
                    startActivityForResult(new Intent(mContext, LoginActivity.class), Constants.LOGINOUT);
                    application.FIST_LOGINING = false;
                }
            }
        }, TaskUtil.class));
    }

    private void initTranDetail(String id) {
        RequestParams params = new RequestParams();
        // Fetches one task's detail by id, with the session id in the query string and an empty
        // JSON body.
        CommonRequest request = CommonRequest.createPostJsonRequest(
                Constants.DRIVER_URL + "gettaskinfo/" + id + "?sessionid=" + BaseApplication.driverLoginReceive.sessionid,
                params);
        CommonOkHttpClient.post(request, new DisposeDataHandle(new DisposeDataListener() {

            @Override
            public void onSuccess(Object responseObj) {
                indexTail = (IndexTail) responseObj;
                enterpriseCode = indexTail.enterpriseCode;
                enterpriseIdentity = indexTail.enterpriseIdentity;
                enterpriseKey = indexTail.enterpriseKey;
                isNeedInvoice = indexTail.isNeedInvoice;
                // Registration runs only when isNeedInvoice is exactly "1".
                if ("1".equals(isNeedInvoice)) {//如果需要报备(isNeedInvoice=1)则报备司机
                    registerDriver();
                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                UIHelper.closeLoadingDialog();
                OkHttpException e = (OkHttpException) reasonObj;
                UIHelper.ToastMessage(mContext, e.getEmsg());
                if ("MLL-0000000003".equals(e.getEcode())) {
                    startActivityForResult(new Intent(mContext, LoginActivity.class), Constants.LOGINOUT);
                    application.FIST_LOGINING = false;
                }
            }
        }, IndexTail.class));
    }

    /**
     * 报备司机
     */
    private void registerDriver() {
        //获取用户信息
        String idCard = loginReceive.driver.idCard;
        // Builds the library identity from the task detail's enterprise code, identity and key,
        // plus the id card from the login response; register reports back through the listener
        // below.
        Identity identity = new Identity();
        identity.setEnterpriseCode(enterpriseCode);
        identity.setAppIdentity(enterpriseIdentity);
        identity.setAppKey(enterpriseKey);
        identity.setDriverIdentity(idCard);
        MDPLocationCollectionManager.register(mContext, identity, getOnResultListener());
    }

    // 定义回调方法
    private OnResultListener getOnResultListener() {
        //回调方法中不可做耗时操作，耗时操作请开启子线程
        return new OnResultListener() {
            @Override
            public void onSuccess() {
                // Successful registration closes the loading dialog that autoLogin opened.
                ProjectLog.e("====11111111==MDPLocationCollectionManager==");
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                UIHelper.closeLoadingDialog();
                // Shows the library's error message in a toast and then calls init() again.
                UIHelper.ToastMessage(mContext, "安联返回信息：" + errorMessage + "，请联系技术人员！");
                init();
            }
        };
    }

}
