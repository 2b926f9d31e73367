/*
 * Login screen. It checks that both fields are non-empty, shows the loading dialog and sends
 * FOR_ECOMMERCE_LOGIN through baseApplication.sendRequest. DAQByHttp parses the reply into a
 * LoginReceive. handleUiData saves that object, publishes it in the BaseApplicationOne statics,
 * opens LogInPagerActivity and finishes with RESULT_OK. Errors fall to the inherited handleError.
 */
package com.miterel.fortrts.mylib.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.fortrts.R;
import com.miterel.fortrts.mylib.application.BaseApplicationOne;
import com.miterel.fortrts.mylib.entity.LoginReceive;
import com.miterel.fortrts.mylib.util.DBUtil;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.miterel.fortrts.ui.BaseActivity;
import com.miterel.fortrts.ui.mine.LogInPagerActivity;

/**
 * 交易端登录
 */
public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.title_layout)
    private RelativeLayout title_layout;

    @ViewInject(R.id.login_Name)
    private EditText login_Name;

    @ViewInject(R.id.login_Password)
    private EditText login_Password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_login);
        ViewUtils.inject(this);
        initTitile("会员登录", title_layout, 3);
    }

    @Override
    protected void initdata() {
    }

    @OnClick(R.id.login)
    public void Onclick(View v) {
        // Emptiness is checked on the untrimmed text, so whitespace-only input passes here and is
        // sent as "" after trim.
        if ("".equals(login_Name.getText().toString())) {
            UIHelper.ToastMessage(context, "用户名不能为空");
            return;
        }
        if ("".equals(login_Password.getText().toString())) {
            UIHelper.ToastMessage(context, "密码不能为空");
            return;
        }
        UIHelper.showLoadingDialog(context);
        // The argument order matches the FIELDS names login_name and password.
        baseApplication.sendRequest(this, "FOR_ECOMMERCE_LOGIN",
                login_Name.getText().toString().trim(), login_Password.getText().toString().trim());
    }

    @Override
    public void handleUiData(Object tag, Object obj) {
        if ("FOR_ECOMMERCE_LOGIN".equals(tag) && obj != null) {
            // 保存登录信息，欢迎页和主页据此判断登录状态与进入哪个主页
            LoginReceive loginReceive = (LoginReceive) obj;
            // Setting the static loginReceive is what makes later DAQByHttp requests carry sid.
            DBUtil.saveObject(context, "loginInfo", loginReceive);
            BaseApplicationOne.loginReceive = loginReceive;
            BaseApplicationOne.USER_LOGINING = true;
            UIHelper.startActivity(context, LogInPagerActivity.class);
            // RESULT_OK tells the screen that started this one that login succeeded.
            setResult(RESULT_OK);
            finish();
        }
    }
}
