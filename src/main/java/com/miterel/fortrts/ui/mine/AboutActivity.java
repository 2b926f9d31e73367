/*
 * Shows the about-us screen by posting two independent requests to Constants.TRADE_URL, one for
 * the about text and one for a logo path, each carrying parameters taken from the logged-in
 * driver. Each success callback stores its parsed value in a field and sends a message code to the
 * handler. The handler then updates only the matching view: code 1 renders the text and code 2
 * loads the logo. The two responses may arrive in either order because each touches only its own
 * view.
 */
package com.miterel.fortrts.ui.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.forlink.common.OkHttpException;
import com.forlink.common.okhttp.CommonOkHttpClient;
import com.forlink.common.okhttp.CommonRequest;
import com.forlink.common.okhttp.DisposeDataHandle;
import com.forlink.common.okhttp.DisposeDataListener;
import com.forlink.common.okhttp.RequestParams;
import com.miterel.fortrts.mylib.util.ImageUtil;
import com.forlink.common.utils.JsonUtils;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.fortrts.R;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.application.Constants;
import com.miterel.fortrts.ui.DriverBaseActivity;
import com.miterel.fortrts.util.RequstUtil;

import org.json.JSONObject;

/**
 * 功能：关于我们
 *
 */
public class AboutActivity extends DriverBaseActivity {


    @ViewInject(R.id.content)
    private TextView contentView;

    /**
     * Starts empty and is overwritten only by a successful about response, just before message 1
     * is sent.
     */
    private String content = "";
    private String image_url ="";

    @ViewInject(R.id.img_log)
    private ImageView img_log;//logo图片

    @ViewInject(R.id.lay_title)
    private RelativeLayout lay_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ViewUtils.inject(this);
        initTitileNew("关于我们",2);
          init() ;
          }


    @Override
    protected void requestData() {
        initRequestAbout();
        initRequestLogo();
    }



    private void initRequestAbout() {

        RequestParams params = new RequestParams();
        // The params map is filled from BaseApplication.driverLoginReceive first; the service_name
        // added next selects which server operation answers.
        RequstUtil.setNameValuePair(params,mContext,BaseApplication.driverLoginReceive);
        params.put("service_name", "FOR_ECOMMERCE_MORE_ABOUTUS");
        CommonOkHttpClient.post(CommonRequest.createPostRequest(Constants.TRADE_URL,params ), new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                try {
                    JSONObject object = JsonUtils.getJsonObject(responseObj.toString());
                    content = JsonUtils.getJsonValueToKey(object, "about");
                    // The view is not touched in this callback; the handler updates it on the
                    // thread that built the activity, because the Handler is created as a field of
                    // the activity.
                    handler.sendEmptyMessage(1);

                } catch (Exception e) {
                    // A body that fails to parse is only printed, so the text view keeps its old
                    // content and no message is sent.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // The cast expects the failure object to be an OkHttpException, and its message is
                // shown as a toast.
                OkHttpException exception = (OkHttpException)reasonObj;
                UIHelper.ToastMessage(mContext, exception.getEmsg());
            }
        }));
    }

    private void initRequestLogo() {

        RequestParams params = new RequestParams();
        RequstUtil.setNameValuePair(params,mContext,BaseApplication.driverLoginReceive);
        params.put("service_name", "FOR_ECOMMERCE_MORE_LOGO");
        CommonOkHttpClient.post(CommonRequest.createPostRequest(Constants.TRADE_URL,params ), new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                try {
                    JSONObject object = JsonUtils.getJsonObject(responseObj.toString());
                    image_url=JsonUtils.getJsonValueToKey(object, "image_url");
                    handler.sendEmptyMessage(2);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                OkHttpException exception = (OkHttpException)reasonObj;
                UIHelper.ToastMessage(mContext, exception.getEmsg());
            }
        }));
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1://关于我们
                    // Newlines become <br /> before HTML parsing because HTML folds plain line
                    // breaks into spaces; for example "Line1\nLine2" shows on two lines instead of
                    // as "Line1 Line2".
                    contentView.setText(Html.fromHtml(content.replace("\n", "<br />")));
                    break;
                case 2://logo
                    // An empty path skips loading and leaves the layout's own image; a non-empty
                    // path is appended to Constants.SERVICE_URL to form the full image address.
                    if(!image_url.equals("")) {
                        ImageUtil imageUtil = new ImageUtil(mContext);
                        imageUtil.display(img_log, Constants.SERVICE_URL + image_url);
                    }
                    break;
            }

        }
    };
}
