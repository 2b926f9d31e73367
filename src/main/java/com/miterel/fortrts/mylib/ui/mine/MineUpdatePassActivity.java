/*
 * Password change screen. On confirm it checks that all three fields are non-empty and that new
 * equals confirm, then shows the loading dialog and sends FOR_ECOMMERCE_UPDATEPWD. On success
 * DAQByHttp returns the reply's msg field, which is shown as a toast before the screen closes.
 * Failures go to the inherited handleError.
 */
package com.miterel.fortrts.mylib.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.fortrts.R;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.miterel.fortrts.ui.BaseActivity;

/**
 * 密码管理：修改会员登录密码
 */
public class MineUpdatePassActivity extends BaseActivity {

    @ViewInject(R.id.title_layout)
    private RelativeLayout title_layout;

    @ViewInject(R.id.edt_old)
    private EditText edt_old;

    @ViewInject(R.id.edt_new)
    private EditText edt_new;

    @ViewInject(R.id.edt_sure)
    private EditText edt_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_password);
        ViewUtils.inject(this);
        initTitile("密码管理", title_layout, 3);
    }

    @Override
    protected void initdata() {
    }

    @OnClick(R.id.tv_sure)
    public void Onclick(View v) {
        if ("".equals(edt_old.getText().toString())) {
            UIHelper.ToastMessage(context, "原密码不能为空");
            return;
        }
        if ("".equals(edt_new.getText().toString())) {
            UIHelper.ToastMessage(context, "新密码不能为空");
            return;
        }
        if ("".equals(edt_sure.getText().toString())) {
            UIHelper.ToastMessage(context, "确认密码不能为空");
            return;
        }
        // The comparison uses untrimmed text while the sent values are trimmed, so "abc " and
        // "abc" fail here.
        if (!edt_new.getText().toString().equals(edt_sure.getText().toString())) {
            UIHelper.ToastMessage(context, "新密码与确认密码不同，请修改");
            return;
        }
        UIHelper.showLoadingDialog(context);
        // The argument order matches the FIELDS names old_pwd and new_pwd; the confirmation is not
        // sent.
        baseApplication.sendRequest(this, "FOR_ECOMMERCE_UPDATEPWD",
                edt_old.getText().toString().trim(), edt_new.getText().toString().trim());
    }

    @Override
    public void handleUiData(Object tag, Object obj) {
        if ("FOR_ECOMMERCE_UPDATEPWD".equals(tag) && obj != null) {
            // obj is a String because VALUES maps this tag to msg.
            UIHelper.ToastMessage(context, (String) obj);
            finish();
        }
    }
}
