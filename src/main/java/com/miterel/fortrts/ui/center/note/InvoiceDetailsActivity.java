/*
 * Read-only invoice screen for an InvoiceInfo passed as a Serializable in the "invoice" extra.
 * onCreate injects the views, sets the title and calls init. initdata writes each invoice field
 * into its TextView after a fixed label.
 */
package com.miterel.fortrts.ui.center.note;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.fortrts.R;
import com.miterel.fortrts.ui.BaseActivity;
import com.miterel.fortrts.ui.center.entity.InvoiceInfo;

/**
 * 发票详情（extra "invoice"）
 */
public class InvoiceDetailsActivity extends BaseActivity {
    @ViewInject(R.id.title_layout)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.invoice_type)
    private TextView invoice_type;
    @ViewInject(R.id.invoice_title)
    private TextView invoice_title;
    @ViewInject(R.id.invoice_tax_no)
    private TextView invoice_tax_no;
    @ViewInject(R.id.invoice_address)
    private TextView invoice_address;
    @ViewInject(R.id.invoice_phone)
    private TextView invoice_phone;
    @ViewInject(R.id.invoice_bank)
    private TextView invoice_bank;
    @ViewInject(R.id.invoice_account)
    private TextView invoice_account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_details);
        ViewUtils.inject(this);
        initTitile("发票详情", titleLayout, 3);
        init();
    }

    @Override
    protected void initdata() {
        // The extra must be present: without it invoice is null and the next line throws. A null
        // field is printed as the text "null" by string concatenation, so a missing phone shows as
        // 电话：null.
        InvoiceInfo invoice = (InvoiceInfo) getIntent().getSerializableExtra("invoice");
        invoice_type.setText("发票类型：" + invoice.invoice_type_value);
        invoice_title.setText("发票抬头：" + invoice.title);
        invoice_tax_no.setText("纳税人识别号：" + invoice.tax_no);
        invoice_address.setText("地址：" + invoice.address);
        invoice_phone.setText("电话：" + invoice.phone);
        invoice_bank.setText("开户银行：" + invoice.bank);
        invoice_account.setText("银行账号：" + invoice.account);
    }
}
