/*
 * Shows the logged-in member's profile as one block of text, reading the shared login record and
 * putting each field on its own labelled line.
 */
package com.miterel.fortrts.mylib.ui.mine;

import com.miterel.fortrts.R;
import com.miterel.fortrts.mylib.application.BaseApplicationOne;
import com.miterel.fortrts.mylib.entity.LoginReceive;

/**
 * 会员资料
 */
public class MineVipActivity extends MineInfoActivity {

    @Override
    protected String title() {
        return "会员资料";
    }

    @Override
    protected void initdata() {
        LoginReceive info = BaseApplicationOne.loginReceive;
        // Each field is joined with its label by plain string concatenation, so a null field
        // appears as the text null.
        getTextView(R.id.content).setText("会员名称：" + info.cust_name + "\n会员编号：" + info.cust_no
                + "\n会员代码：" + info.cust_co + "\n登录账号：" + info.emp_acct + "\n姓名：" + info.emp_name
                + "\n本次登录：" + info.login_time);
    }
}
