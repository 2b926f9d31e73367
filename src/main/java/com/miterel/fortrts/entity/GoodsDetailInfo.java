/*
 * Serializable detail record for one goods source, used as a wide data holder. Nearly every value
 * is a public String covering outbound (St) and inbound (Re) locations, contacts, prices, weights,
 * status and bidding fields. It also carries a private TrxOrderGoodsExt behind a getter and
 * setter, a list of Yunplain and an InvoiceInfo. Nothing converts or checks values, so any unset
 * field stays null.
 */
package com.miterel.fortrts.entity;

import com.miterel.fortrts.mylib.entity.Yunplain;
import com.miterel.fortrts.ui.center.entity.InvoiceInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 货源详情信息
 */
public class GoodsDetailInfo extends CommonReceive implements Serializable {

	/**
	 * This is the only field reached through accessors; all the others are public and read or
	 * written directly.
	 */
	private TrxOrderGoodsExt trxOrderGoodsExt;

	public TrxOrderGoodsExt getTrxOrderGoodsExt() {
		return trxOrderGoodsExt;
	}

	public void setTrxOrderGoodsExt(TrxOrderGoodsExt trxOrderGoodsExt) {
		this.trxOrderGoodsExt = trxOrderGoodsExt;
	}

	public String orderId;
	public String amount;
	public String weight;
	public String status;
	public String status_v;
	// 创建时间---》发布时间
	public String operTime;
	// 转出联系地址的省，市，区
	public String provinceSt;
	/**
	 * City uses a Name suffix (cityStName, cityReName), while province and county use a bare N
	 * (provinceStN, countyReN), so code must match each spelling exactly.
	 */
	public String provinceStN;
	public String citySt;
	public String cityStName;
	public String countySt;
	public String countyStN;
	// 转入联系地址的省，市，区
	public String provinceRe;
	public String provinceReN;
	public String cityRe;
	public String cityReName;
	public String countyRe;
	public String countyReN;
	// 转出详细地址，转入详细地址
	public String addrSt;
	public String addrRe;
	// 联系人姓名，联系人电话
	public String consigner;
	public String contactphone;
	// 发货预计发货时间
	public String ladestart;
	// 转入联系人姓名
	public String recipients;
	// 转入预计到货时间de
	public String ladeend;
	// 货物状态Id，货物状态，货源标题
	public String goodsId;
	public String goodsName;
	public String statusValue;
	public String s10;
	// 基准运价
	public String freightage;
	// 一断点，到达h
	public String transit_time;
	public String date3;
	// 信息费
	public String poundage;
	public String d1;
	public String d2;
	public String arrive_type;
	// 托运人ID，托运人
	public String custId;
	public String custCon;

	public String priceType;

	/**
	 * num2, price1, price2 and price2_unit_value use the same names as in Goods and Gssss, so code
	 * that copies between these classes can map them one to one.
	 */
	public String num2;
	public String price1;
	public String price2;
	public String price2_unit_value;
	public String d5;
	public String d6;
	public String goodsClassValue;
	// 托运单位的手机
	public String phoneCon;
	// 收货单位联系方式
	public String phoneRe;
	// 毛重，净重
	public String weightPer;
	// 凭证 吨   毛重吨数
	public String weightUnit;
	public String amountUnit;
	/**
	 * weightUnitValue and weight_unit_value are two distinct fields, so a value set on one does
	 * not appear on the other. The same holds for payType/pay_type, payTypeValue/pay_type_value,
	 * tradeMode/trade_mode and goodsClassValue/goods_class_value.
	 */
	public String weightUnitValue;


	// 标签
	public String unittime;
	// 公布时间
	public String deliverydate;
	// 限时抢单
	public String selectTime;
	// 出价
	public String valUnit;
	public String cc;
	public String validity;
	public String goodsSource;
	public String poundageNode;
	public String linkman;
	public String poundageF;
	public String tradeType;
	public String date1;
	// 承运商，单位
	public String clientName;
	public String clientId;
	public String seq_id;
	public String validates;
	public String inte_all;

	public String urls;
	public String cr_image;
	public String cr_num2;
	public String purStatus;
	public String retStatus;
	public String retMsg;
	public String n5;
	public String n16;
	public String n17;



	// 装车时间
	public String load;
	public String tradeMode;
	//保证金
	public String carrybail;
	public String givedate;
	public String bidType;
	public String n2;
	public String goodsType;
	public String goodsTypeValue;
	public String lastBidPrice;
	public String date2;
	public String operAcct;
	public String domainNo;
	public String firstBid;
	public String n14;
	public String custRe;
	public String d3;
	public String operIp;
	public String n15;
	/**
	 * totalPrice, prepay, fund and the other amount fields are text; arithmetic needs parsing
	 * first, with null or empty input handled by the caller.
	 */
	public String totalPrice;
	public String n11;
	public String amountUnitValue;
	public String n9;
	public String payTypeValue;
	public String goods_class_value;
	public String intel;
	public String orderNo;
	public String n10;
	public String prepay;
	public String pay_type_value;
	public String trade_type_value;
	public String n12;
	public String tstcInd;
	public String invoiceTypeValue;
	public String n7;
	public String n6;
	public String spaces;
	public String n20;
	public String n20_value;
	public String operNo;
	public String payType;
	public String logisMode;
	public String s20;
	public String curVer;
	public String linkaddress;
	public String n19;
	public String n19_value;
	public String fund;
	public String n1;
	public String num3;
	public String att52;
	public String att51;
	public String num1;
	public String operName;
	public String goods_logis_value;
	public String weightFrz;
	public String weightLeft;
	public String operProductNo;
	public String att56;
	public String att55;
	public String att54;
	public String att53;
	public String att57;
	public String damage;
	public String freightdate;
	public String d4;
	public String fileCode;
	public String att58;
	public String n7_lab;
	public String n8;
	public String num3_value;
	public String remark;
	public String att60;
	public String att59;
	public String att65;
	public String weight_num;
	public String weight_unit_value;
	public String finish;
	public String pay_type;
	public String unitName;
	public String n13;
	public String busiType;
	public String orderType;
	public String n18_value;
	public String n18;
	public String logis_mode_name;
	public String dealType;
	public String num4;
	/**
	 * Null until assigned; no empty list is created by default.
	 */
	public List<Yunplain> yunplains;
	public String type;

	public  String credit;

	public String address;
	public String dealId;
	public String endTime;
	public String startTime;
	/**
	 * Held by reference and not copied, so changes made through this reference also affect the
	 * shared InvoiceInfo.
	 */
	public InvoiceInfo invoice;
	public String logis_resource_name;
	public String n3;
	public String n4;
	public String n15_value;
	public String prepaydate;
	public String s19;
	public String trade_mode;


}
