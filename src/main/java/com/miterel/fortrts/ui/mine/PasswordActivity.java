/*
 * Lets the logged-in driver change their password. Tapping the confirm control first checks the
 * three fields. It then shows a loading dialog and posts the driver id, the new password and the
 * old password as JSON to the changepwd endpoint, with the session id in the query string. On
 * success the server's rpc_msg is kept in the message field and the handler is signalled. The
 * handler shows that message, updates the cached driver record and the saved password, then closes
 * the screen. On failure the dialog is closed and the error text is shown.
 */
package com.miterel.fortrts.ui.mine;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.forlink.common.OkHttpException;
import com.forlink.common.okhttp.CommonOkHttpClient;
import com.forlink.common.okhttp.CommonRequest;
import com.forlink.common.okhttp.DisposeDataHandle;
import com.forlink.common.okhttp.DisposeDataListener;
import com.forlink.common.okhttp.RequestParams;
import com.forlink.common.utils.JsonUtils;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.fortrts.R;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.application.Constants;
import com.miterel.fortrts.ui.DriverBaseActivity;

import org.json.JSONObject;

/**   
 * @Description: 修改密码
 */
public class PasswordActivity extends DriverBaseActivity{
    
    @ViewInject(R.id.lay_title)
    private RelativeLayout lay_title;
     
    @ViewInject(R.id.edt_old)
    private EditText edt_old;

    @ViewInject(R.id.edt_new)
    private EditText edt_new;

    @ViewInject(R.id.edt_sure)
    private EditText edt_sure;

    /**
     * Written on the network callback and read by the handler, since the empty handler message
     * carries no payload.
     */
    private String message = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        ViewUtils.inject(this);
		initTitileNew("密码修改",2);
        init();
    }

    @Override
    protected void requestData() {
        super.requestData();
    }
    
    /** 
	     * 功能：控件点击事件
	     */
    @OnClick({ R.id.tv_sure })
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // The checks run in this order and stop at the first failure, so at most one toast
                // appears. Fields are tested untrimmed here, so a field holding only spaces
                // passes, yet it is sent trimmed to an empty string.
                if ("".equals(edt_old.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "原密码不能为空");
                    return;
                }
                if ("".equals(edt_new.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "新密码不能为空");
                    return;
                }
                if ("".equals(edt_sure.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "确认密码不能为空");
                    return;
                }
                // The comparison is exact and untrimmed, so "abc" against "abc " is rejected.
                if (!edt_new.getText().toString().equals(edt_sure.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "新密码与确认密码不同，请修改");
                    return;
                }
                // The dialog opens before the request, and each of the two callbacks closes it.
                UIHelper.showLoadingDialog(mContext);
                initRequest();
                break;
        }
    }

    private void initRequest() {
        RequestParams params = new RequestParams();
        // Driver id and session id come from the login data held by the application, so that data
        // must already be set when this screen is used.
        params.put("driver_id", application.driverLoginReceive.driver.id);
        // Both passwords are trimmed before sending, and the handler trims again when saving, so
        // the stored value matches the value that was sent.
        params.put("password", edt_new.getText().toString().trim());
        params.put("old_pwd", edt_old.getText().toString().trim());
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL+"changepwd?sessionid="+application.driverLoginReceive.sessionid, params), new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                UIHelper.closeLoadingDialog();
                try {
                    // Whatever rpc_msg says, the handler path below shows it, saves the new
                    // password and finishes. If parsing or the key lookup throws, the exception is
                    // dropped, so no toast shows and the screen stays open.
                    JSONObject result = JsonUtils.getJsonObject(responseObj.toString());
                    message = JsonUtils.getJsonValueToKey(result, "rpc_msg");
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                UIHelper.closeLoadingDialog();
                // The failure object is cast to OkHttpException, and its getEmsg text becomes the
                // toast.
                OkHttpException e = (OkHttpException) reasonObj;
                UIHelper.ToastMessage(mContext, e.getEmsg());
            }
        }));
    }

    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                UIHelper.ToastMessage(mContext, message);
                // The cached driver record's str4 is set to the new password so the in-memory
                // login data matches.
                application.driverLoginReceive.driver.str4 = edt_new.getText().toString().trim();
                // Writes key "password" in the private "login" preferences file; commit writes
                // synchronously before finish closes the screen.
                SharedPreferences share = mContext.getSharedPreferences("login", mContext.MODE_PRIVATE);
                SharedPreferences.Editor editor = share.edit();
                editor.putString("password", edt_new.getText().toString().trim());
                editor.commit();
                finish();
            }
        }
    };

}
