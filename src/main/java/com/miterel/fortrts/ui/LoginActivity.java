/*
 * Driver-side login screen. onCreate sets up the location health SDK, fills in the saved user
 * name, starts a version check and, if GPS is off, shows a prompt that keeps coming back until it
 * is on. The login button checks both fields, shows a loading dialog and posts the credentials.
 * The network success callback stores the parsed reply in loginReceive and signals handler. On the
 * main thread, handler saves the credentials and "islogin", publishes the reply to BaseApplication
 * and opens DriverMainActivity. The right title button switches to the trade side instead.
 */
package com.miterel.fortrts.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alct.mdp.health.ALCTSDKHealth;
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
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.fortrts.R;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.application.Constants;
import com.miterel.fortrts.mylib.entity.Update;
import com.miterel.fortrts.util.UpdateManager_File;

public class LoginActivity extends DriverBaseActivity {

    @ViewInject(R.id.login_Name)
    private EditText login_Name;

    @ViewInject(R.id.login_Password)
    private EditText login_Password;


    @ViewInject(R.id.back)
    private ImageView back;

    @ViewInject(R.id.lay_title)
    private RelativeLayout lay_title;

    /**
     * Request code that links the return from the location settings screen in onActivityResult to
     * the GPS prompt.
     */
    private int GPS_REQUEST_CODE = 10;

    /**
     * Written by the login success callback and read by handler's message 0. It stays null until a
     * reply succeeds, so the handler does nothing before then.
     */
    private DriverLoginReceive loginReceive = null;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (loginReceive != null) {
                        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
                        SharedPreferences.Editor edit = preferences.edit();
                        // The fields are read again when the message is handled and stored
                        // trimmed. Setting "islogin" to true lets MainActivity's driver button
                        // skip this screen later.
                        edit.putString("username", login_Name.getText().toString().trim());
                        edit.putString("password", login_Password.getText().toString().trim());
                        edit.putBoolean("islogin", true);
                        edit.commit();
                        BaseApplication.driverLoginReceive = loginReceive;
                        application.USER_LOGINING_TRADE = true;
                        //退出loading进度条对话框
                        UIHelper.closeLoadingDialog();
                        UIHelper.startActivity(mContext, com.miterel.fortrts.ui.DriverMainActivity.class);
                        // RESULT_OK tells any caller that started this screen for a result that
                        // login succeeded.
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ViewUtils.inject(this);
        mContext = this;
        initTitileNew("登录", 3);
        // Cleared each time the screen is created; only handler's message 0 sets it back to true.
        application.USER_LOGINING_TRADE = false;
        back.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_right)).setText("交易端");
        ALCTSDKHealth.initialize(getApplicationContext(), Constants.ALCT_URL);
        // Only the user name is restored, so the password field starts empty; this call also
        // triggers requestVersion.
        initSavedAccount();
        if (!GPSUtil.isOPen(mContext)) {
            initGps();
        }
    }

    @OnClick({R.id.login, R.id.tv_right})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("is_trade", "1");// 交易端
                edit.commit();
                UIHelper.startActivity(this, MainActivity.class);
                break;
            case R.id.login:
                // The empty checks use the raw text, while initRequest sends the trimmed text.
                if ("".equals(login_Name.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "用户名不能为空");
                    return;
                }
                if ("".equals(login_Password.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "密码不能为空");
                    return;
                }
                // The loading dialog is closed either by handler after success or by onFailure.
                UIHelper.showLoadingDialog(mContext);
                initRequest();
                break;
            default:
                break;
        }
    }

    private void initSavedAccount() {
        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
        login_Name.setText(preferences.getString("username", ""));
        requestVersion();
    }

    private void initRequest() {
        // Body: the trimmed name, the trimmed password under "str4", a fixed "domain_no" and the
        // service URL as "referer". It is posted as JSON to the driver "login" endpoint and the
        // reply is parsed into DriverLoginReceive.
        RequestParams requestParams = new RequestParams();
        requestParams.put("name", login_Name.getText().toString().trim());
        requestParams.put("str4", login_Password.getText().toString().trim());
        requestParams.put("domain_no", "2300");
        requestParams.put("referer", Constants.SERVICE_URL);
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL + "login", requestParams), new DisposeDataHandle(new DisposeDataListener() {

            @Override
            public void onSuccess(Object responseObj) {
                // Hands the result to the main thread through handler instead of touching the UI
                // here.
                loginReceive = (DriverLoginReceive) responseObj;
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(Object reasonObj) {
                // On failure the dialog closes and the server's error text is shown; loginReceive
                // is left as it was.
                UIHelper.closeLoadingDialog();
                OkHttpException e = (OkHttpException) reasonObj;
                UIHelper.ToastMessage(mContext, e.getEmsg());
            }
        }, DriverLoginReceive.class));
    }


    private void requestVersion() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("service_name", "FOR_ECOMMERCE_MORE_VERSION");
        requestParams.put("client_type", Constants.CLIENT_TYPE);
        requestParams.put("m_client_no", Constants.CLIENT_NO);
        CommonOkHttpClient.post(CommonRequest.createPostRequest(Constants.TRADE_URL, requestParams, ""), new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // The result is stored on the application even when null. A dialog appears only
                // when the server version string differs from the installed one and an APK path is
                // present. For example, installed "2.1" against server "2.2" with apk_url set
                // opens the notice; server "2.1" does nothing.
                Update update = (Update) responseObj;
                BaseApplication.getIntance().update = update;
                if (update != null && !UIHelper.getCurrentVersion(mContext).equals(update.version)) {
                    if (update.apk_url != null) {
                        // Passes the server's forced-update flag along with the full APK URL,
                        // which is SERVICE_URL joined with apk_url.
                        UpdateManager_File updateMan = new UpdateManager_File(mContext, update.isforced_updating);
                        updateMan.showNoticeDialog(update, Constants.SERVICE_URL + update.apk_url);
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                OkHttpException e = (OkHttpException) reasonObj;
                UIHelper.ToastMessage(mContext, e.getEmsg());
            }
        }, Update.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键回到桌面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the user to the home screen instead of closing this screen; returning
            // true consumes the key.
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog has only a positive button and ignores outside touches and Back, so the only way
     * out is to open location settings.
     */
    private void initGps() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("检测GPS");
        builder.setMessage("是否打开GPS");
        builder.setPositiveButton("立即打开", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS); //启动GPS设置
                startActivityForResult(intent, GPS_REQUEST_CODE);
                ProjectLog.e("======22222=====builder===");
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from settings GPS is checked again and the prompt reappears if it is still
        // off. This repeats until GPS is enabled.
        if (requestCode == GPS_REQUEST_CODE) {
            if (!GPSUtil.isOPen(mContext)) {
                initGps();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
