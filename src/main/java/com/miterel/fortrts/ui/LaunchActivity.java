/*
 * Splash screen that makes sure province and city data is stored locally before moving on. If
 * stored provinces exist, it tries to navigate at once; otherwise it downloads them, saves them on
 * a ParseJsonThread, and the handler then sets isSaveProvince and tries again. jumpToActivity only
 * moves on once both anim_2, a flag from StartActivity, and isSaveProvince are true. It routes a
 * first run to GuideActivity, and later runs to MainActivity or LoginActivity by the saved islogin
 * flag.
 */
package com.miterel.fortrts.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.forlink.common.OkHttpException;
import com.forlink.common.okhttp.CommonOkHttpClient;
import com.forlink.common.okhttp.CommonRequest;
import com.forlink.common.okhttp.DisposeDataHandle;
import com.forlink.common.okhttp.DisposeDataListener;
import com.forlink.common.okhttp.RequestParams;
import com.forlink.common.ui.StartActivity;
import com.forlink.common.utils.PreferencesUtils;
import com.forlink.common.utils.ProjectLog;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.miterel.fortrts.R;
import com.miterel.fortrts.application.Constants;
import com.miterel.fortrts.mylib.util.DBUtil;
import com.miterel.fortrts.util.ProvinceUtil;

import org.json.JSONObject;

public class LaunchActivity extends StartActivity {
    private boolean isSaveProvince = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initView(R.drawable.ic_start);
        // When the launcher opens the app while its task already exists, this extra copy finishes
        // at once so the existing task comes forward instead of starting over.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        showLoadingBar();
        requestAddress();

    }

    /**
     * 请求地址信息
     */
    private void requestAddress() {
        // Provinces already stored locally skip the download entirely.
        if (DBUtil.getProvinces(mContext) != null) {
            isSaveProvince = true;
            jumpToActivity();
        } else {
            isSaveProvince = false;
            RequestParams requestParams = new RequestParams();
            requestParams.put("service_name", "FOR_ECOMMERCE_HOMEPAGE_PROCITY");
            CommonOkHttpClient.post(CommonRequest.createPostRequest(Constants.TRADE_URL, requestParams),
                    new DisposeDataHandle(new DisposeDataListener() {
                        @Override
                        public void onSuccess(Object responseObj) {
                            JSONObject jsonObject = (JSONObject) responseObj;
                            loadingTip.setText("地址信息解析中...");
                            ProjectLog.e("==地址信息解析中===");
                            // Saving runs off the main thread; the handler below brings the result
                            // back to the main thread.
                            new ParseJsonThread(mContext, jsonObject).start();
                        }

                        @Override
                        public void onFailure(Object reasonObj) {
                            OkHttpException okHttpException = (OkHttpException) reasonObj;
                            ProjectLog.e(okHttpException.getEmsg());
                            UIHelper.ToastMessage(mContext, "地址信息初始化失败");
                            closeLoadingBar();
                            // Nothing can open without the addresses; the next start asks again.
                            finish();

                        }
                    })
            );
        }
    }

    @Override
    public void jumpToActivity() {
        boolean isGuide = PreferencesUtils.getBoolean(mContext, ISFIRST_NAME);
        // Returns early until both the animation flag and the province data are ready.
        if (!anim_2 || !isSaveProvince) {
            return;
        }
        // The first-run flag is cleared before the guide opens, so the guide is shown only once.
        if (isGuide) {
            PreferencesUtils.putBoolean(mContext, ISFIRST_NAME, false);
            UIHelper.startActivity(mContext, GuideActivity.class);
        } else {

            SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
            boolean islogin = sharedPreferences.getBoolean("islogin", false);

            ProjectLog.e("=====islogin====" + islogin);

            if (islogin) {
                UIHelper.startActivity(mContext, MainActivity.class);
            } else {
                UIHelper.startActivity(mContext, LoginActivity.class);
            }
        }

        // Finishing the splash screen keeps back from returning to it.
        finish();
    }

    class ParseJsonThread extends java.lang.Thread {
        private Context mContext;
        private JSONObject jsonObject;


        public ParseJsonThread(Context context, JSONObject obj) {
            jsonObject = obj;
            mContext = context;
        }

        @Override
        public void run() {
            ProvinceUtil.saveProvinces(mContext, jsonObject);
            ProjectLog.e("==地址信息解析中==pp=");
            try {
                handler.sendEmptyMessage(0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The Handler is created during construction on the main thread, so handleMessage runs there.
     * The isSaveProvince check stops jumpToActivity from running a second time from this path.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadingTip.setText("数据初始化完毕");
            ProjectLog.e("==数据初始化完毕==pp=");
            if (!isSaveProvince) {
                isSaveProvince = true;
                jumpToActivity();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing pending messages keeps a late save result from calling jumpToActivity on a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void requestData() {

    }

    public String str = null;
}
