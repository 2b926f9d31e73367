package com.miterel.fortrts.mylib.ui.mine;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.fortrts.R;
import com.miterel.fortrts.mylib.application.BaseApplicationOne;
import com.miterel.fortrts.mylib.entity.LoginReceive;
import com.miterel.fortrts.ui.BaseActivity;

/**
 * 会员资料
 */
public class MineVipActivity extends BaseActivity {

    @ViewInject(R.id.title_layout)
    private RelativeLayout title_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_info);
        ViewUtils.inject(this);
        initTitile("会员资料", title_layout, 3);
        init();
    }

    @Override
    protected void initdata() {
        LoginReceive info = BaseApplicationOne.loginReceive;
        getTextView(R.id.content).setText("会员名称：" + info.cust_name + "\n会员编号：" + info.cust_no
                + "\n会员代码：" + info.cust_co + "\n登录账号：" + info.emp_acct + "\n姓名：" + info.emp_name
                + "\n本次登录：" + info.login_time);
    }
}
