/*
 * Shows an offer's transport and payment terms. The setup matches the sibling fragments: inflate,
 * inject, then read GoodsDetailInfo from the arguments before init. init turns raw numeric strings
 * into formatted amounts, showing "0.00" when a value is null or empty. It also maps flag strings
 * and payment type labels to display text and to the visibility of several layout rows. onClick is
 * bound to pushsource_ticket through the xUtils @OnClick annotation and opens the invoice details.
 */
package com.miterel.fortrts.ui.goodssource.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.fortrts.R;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.entity.GoodsDetailInfo;
import com.miterel.fortrts.mylib.util.NumberUtils;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.miterel.fortrts.ui.BaseFragment;
import com.miterel.fortrts.ui.center.note.InvoiceDetailsActivity;

@SuppressLint("ValidFragment")
public class OfferTransportInfoFragment extends BaseFragment{
	@ViewInject(R.id.lay_zhifu) private LinearLayout lay_zhifu;
	@ViewInject(R.id.lay_jing) private LinearLayout lay_jing;
	@ViewInject(R.id.lay_piao) private LinearLayout lay_piao;
	@ViewInject(R.id.lay_tvpiao) private LinearLayout lay_tvpiao;
	@ViewInject(R.id.lay_jiangjia) private LinearLayout lay_jiangjia;
	@ViewInject(R.id.lay_aa) private LinearLayout lay_aa;
	@ViewInject(R.id.lay_fukuan) private LinearLayout lay_fukuan;
	@ViewInject(R.id.lay_fukuanm) private LinearLayout lay_fukuanm;
	@ViewInject(R.id.lay_aam) private LinearLayout lay_aam;
	@ViewInject(R.id.tv_chengyun) private TextView tv_chengyun;
	@ViewInject(R.id.tv_jiangjia) private TextView tv_jiangjia;
	@ViewInject(R.id.tv_yufu) private TextView tv_yufu;
	@ViewInject(R.id.a33) private TextView freightAmountLabel;
	@ViewInject(R.id.tv_zhifu) private TextView tv_zhifu;
	@ViewInject(R.id.tv_yunfei) private TextView tv_yunfei;
	@ViewInject(R.id.tv_paiche) private TextView tv_paiche;
	@ViewInject(R.id.tv_yanhuo) private TextView tv_yanhuo;
	@ViewInject(R.id.tv_yanpiao) private TextView tv_yanpiao;
	@ViewInject(R.id.tv_kaipiao) private TextView tv_kaipiao;
	@ViewInject(R.id.tv_fukuan) private TextView tv_fukuan;
	@ViewInject(R.id.tv_jiesuan) private TextView tv_jiesuan;
	@ViewInject(R.id.tv_jiaoshou) private TextView tv_jiaoshou;
	@ViewInject(R.id.tv_fapiao) private TextView tv_fapiao;
	@ViewInject(R.id.tv_yunshu) private TextView tv_yunshu;
	@ViewInject(R.id.tv_yunjia) private TextView tv_yunjia;
	@ViewInject(R.id.tv_as) private TextView tv_as;
	@ViewInject(R.id.tv_yun_yun) private TextView tv_yun_yun;
	@ViewInject(R.id.tv_talk_yun) private TextView tv_talk_yun;
	@ViewInject(R.id.a1) private TextView weightUnitLabel;
	@ViewInject(R.id.pushsource_ticket) private TextView ticket;
	private GoodsDetailInfo goodsDetailInfo = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.offer_transport_info, container, false);
		ViewUtils.inject(this, mView);
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		goodsDetailInfo = (GoodsDetailInfo) getArguments().getSerializable("goodsDetailInfo");
		init();
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	private void init() {
		//固定
		tv_as.setText("运输起始单价");
		// These two visibilities are fixed whatever the data holds: lay_zhifu is always hidden and
		// lay_jiangjia is always shown.
		lay_zhifu.setVisibility(View.GONE);
		lay_jiangjia.setVisibility(View.VISIBLE);
		// A lone "." is rejected along with null and empty, since parseDouble would throw on it.
		// The value is divided by 100, so "250" is formatted from 2.5.
		if(goodsDetailInfo.n17 != null && !"".equals(goodsDetailInfo.n17) && !".".equals(goodsDetailInfo.n17)){
			tv_jiangjia.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.n17)/100));
		}else{
			tv_jiangjia.setText("0.00");
		}
		if (goodsDetailInfo.num3 != null && !"".equals(goodsDetailInfo.num3)) {
			// num3 is divided by 1000 and shown as a percentage of the transport fee, so "5000"
			// gives 5 before formatting.
			tv_yufu.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.num3)/1000)+"%运输费");
		} else {
			tv_yufu.setText("0.00%运输费");
		}
		if (goodsDetailInfo.freightage != null && !"".equals(goodsDetailInfo.freightage) && goodsDetailInfo.num3 != null && !"".equals(goodsDetailInfo.num3)) {
			// The amount is num3/1000 as a percent, times freightage/100, divided by a further 100
			// to apply the percent. These three factors fold into a single divisor of 10,000,000.
			// For example, num3 "30000" and freightage "50000" give 1.5e9 / 1e7 = 150, which is
			// 30% of 500. Both values must be present, or "0.00" is shown.
			freightAmountLabel.setText("(金额"+NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.num3)*Double.parseDouble(goodsDetailInfo.freightage)/(100*100*1000))+")");
		} else {
			freightAmountLabel.setText("(金额0.00)");
		}
		// num2, freightage and carrybail all use the same rule: divide by 100 and format, or show
		// "0.00" when missing.
		if (goodsDetailInfo.num2 != null && !"".equals(goodsDetailInfo.num2)) {
			tv_yunjia.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.num2)/100));
		} else {
			tv_yunjia.setText("0.00");
		}
		if (goodsDetailInfo.freightage != null && !"".equals(goodsDetailInfo.freightage)) {
			tv_yunshu.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.freightage)/100));
		} else {
			tv_yunshu.setText("0.00");
		}	
		if (goodsDetailInfo.carrybail != null && !"".equals(goodsDetailInfo.carrybail)) {
			tv_chengyun.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.carrybail)/100));
		} else {
			tv_chengyun.setText("0.00");
		}
		//支付方式
		tv_zhifu.setText(goodsDetailInfo.n6);
		//运费支付类型
		tv_yunfei.setText(goodsDetailInfo.n7);
		//派车方式
		tv_paiche.setText(goodsDetailInfo.n8);
		//验货状态
		tv_yanhuo.setText(goodsDetailInfo.n9);
		//验票方式
		tv_yanpiao.setText(goodsDetailInfo.n10);
		//开票方式
		tv_kaipiao.setText(goodsDetailInfo.n14);
		// Only the exact string "0" counts as no invoice. In that case "无" is shown and both
		// lay_tvpiao and the ticket link are hidden. Any other value shows invoiceTypeValue and
		// lay_tvpiao but leaves the ticket link at its layout visibility.
		if("0".equals(goodsDetailInfo.n15)){
			tv_fapiao.setText("无");
			lay_tvpiao.setVisibility(View.GONE);
			ticket.setVisibility(View.GONE);
		}else{
			tv_fapiao.setText(goodsDetailInfo.invoiceTypeValue);
			lay_tvpiao.setVisibility(View.VISIBLE);
		}
		//付款类型
		tv_fukuan.setText(goodsDetailInfo.payTypeValue);	
		// The payment type is compared with three literal labels. Any other value, including null,
		// leaves tv_yun_yun unchanged.
		if("全款预付".equals(goodsDetailInfo.payTypeValue)){
			tv_yun_yun.setText("生成合同后");
		}else if("分批预付".equals(goodsDetailInfo.payTypeValue)){
			tv_yun_yun.setText("生成派车单后");
		}else if("货到付款".equals(goodsDetailInfo.payTypeValue)){
			tv_yun_yun.setText("合同运输完成后");
		}
		//交收标准
		if("0".equals(goodsDetailInfo.n18)){
			tv_jiaoshou.setText("线上交收");
			lay_aam.setVisibility(View.VISIBLE);
			lay_fukuanm.setVisibility(View.VISIBLE);
		}else{
			tv_jiaoshou.setText("线下交收");
			lay_aam.setVisibility(View.GONE);
			lay_fukuanm.setVisibility(View.GONE);
		}
		//结算逻辑
		if("1".equals(goodsDetailInfo.n19)){
			tv_jiesuan.setText("起运量");
		}else{
			tv_jiesuan.setText("运达量");
		}
		// The label concatenates "元/" with the unit, so a null unit is rendered as the text
		// "null".
		weightUnitLabel.setText("元/"+goodsDetailInfo.weightUnitValue);
	}

	@OnClick({R.id.pushsource_ticket})
	public void onClick(View v) {
		if(v.getId() == R.id.pushsource_ticket){
			Bundle bundle = new Bundle();
			// A missing invoice ends with a toast before any activity is started. Otherwise
			// InvoiceDetailsActivity receives the invoice under "invoice".
			if(goodsDetailInfo.invoice==null) {
				UIHelper.ToastMessage(mContext, "无发票信息");
				return;
			}
			bundle.putSerializable("invoice",goodsDetailInfo.invoice);
			UIHelper.startActivity(mContext, InvoiceDetailsActivity.class, bundle);
		}
	}

}
