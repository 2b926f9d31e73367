/*
 * Shows money and points from BaseApplicationOne.loginReceive at once, then requests
 * FOR_ECOMMERCE_SERVICECENTER_ACCOUT and redraws when the reply comes. A logged-in user is needed
 * because loginReceive is read directly.
 */
package com.miterel.fortrts.mylib.ui.mine;

import com.miterel.fortrts.R;
import com.miterel.fortrts.mylib.application.BaseApplicationOne;
import com.miterel.fortrts.mylib.entity.LoginReceive;

/**
 * 会员业务：资金账户与积分
 */
public class MineBusinessActivity extends MineInfoActivity {

    @Override
    protected String title() {
        return "会员业务";
    }

    @Override
    protected void initdata() {
        showAccount();
        LoginReceive info = BaseApplicationOne.loginReceive;
        // The argument order matches the FIELDS names cust_no and domain_no. This reply updates
        // only the three money fields, not the points.
        baseApplication.sendRequest(this, "FOR_ECOMMERCE_SERVICECENTER_ACCOUT", info.cust_no, info.domain_no);
    }

    // 请求层已把最新资金写回 loginReceive
    @Override
    public void handleUiData(Object tag, Object obj) {
        if ("FOR_ECOMMERCE_SERVICECENTER_ACCOUT".equals(tag)) {
            showAccount();
        }
    }

    private void showAccount() {
        LoginReceive info = BaseApplicationOne.loginReceive;
        getTextView(R.id.content).setText("可用资金：" + info.avl_money + " 元\n冻结资金：" + info.fro_money
                + " 元\n资金总额：" + info.total_money + " 元\n积分：" + info.inte_all);
    }
}
