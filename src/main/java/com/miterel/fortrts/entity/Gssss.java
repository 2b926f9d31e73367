/*
 * Goods record holding many of the same field names as GoodsDetailInfo, including the St/Re
 * location groups, contacts, prices, weights, status and bidding fields. Unlike GoodsDetailInfo,
 * it does not implement Serializable. It keeps the same mix of public strings plus a private
 * TrxOrderGoodsExt with accessors, a Yunplain list and an InvoiceInfo. Values are stored exactly
 * as assigned, and unset fields are null.
 */
package com.miterel.fortrts.entity;

import com.miterel.fortrts.mylib.entity.Yunplain;
import com.miterel.fortrts.ui.center.entity.InvoiceInfo;

import java.util.List;

/**
 * 货源信息
 */
public class Gssss extends CommonReceive {



	public String num2;
	public String price1;
	public String price2;
	public String price2_unit_value;


	// 转出联系地址的省，市，区
	public String provinceSt;
	/**
	 * The suffixes are inconsistent, with cityStName beside provinceStN and countyStN, so readers
	 * must use the exact field name.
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

	// 基准运价
	public String freightage;

	public String date3;
	// 信息费
	public String poundage;
	/**
	 * d1, d2, d5 and d6 are stored as text like everything else, and nothing here relates them to
	 * each other.
	 */
	public String d1;
	public String d2;
	public String arrive_type;
	// 托运人ID，托运人
	public String custId;
	public String custCon;

	public String priceType;

	public String d5;
	public String d6;

	// 托运单位的手机
	public String phoneCon;

	// 毛重，净重
	public String weightPer;
	// 凭证 吨   毛重吨数
	public String weightUnit;
	public String amountUnit;





	// 标签
	public String unittime;
	// 公布时间
	public String deliverydate;


	// 承运商，单位
	public String clientName;
	public String clientId;
	public String seq_id;
	public String validates;


	// 装车时间
	public String load;


	public String goodsType;
	public String goodsTypeValue;

	public String operNo;
	public String payType;

	/**
	 * n18 and n18_value are separate strings, as are n15/n15_value, n19/n19_value and
	 * n20/n20_value, so each one must be filled on its own.
	 */
	public String n18_value;
	public String n18;
	
	public String amount;
	public String weight;
	public String status;
	public String status_v;
	// 创建时间---》发布时间
	public String operTime;

	public String orderId;
	// 货物状态Id，货物状态，货源标题
	public String goodsId;
	public String goodsName;
	public String statusValue;
	public String s10;
	// 收货单位联系方式
	public String phoneRe;
	public String tradeType;
	public String date1;

	public String fund;
	public String validity;

	public String logisMode;

	public String credit;

	/**
	 * payTypeValue and pay_type_value are distinct fields, as are payType/pay_type and
	 * goodsClassValue/goods_class_value, so setting one spelling leaves the other null.
	 */
	public String payTypeValue;
	public String n11;

	public String custRe;

	//保证金
	public String carrybail;

	public String n14;
	public String damage;
	public String n6;
	public String poundageNode;
	public String linkman;
	public String prepay;
	public String givedate;
	public String firstBid;
	public String date2;
	public String lastBidPrice;
	public String weightFrz;
	public String n9;
	public String goodsSource;
	public String totalPrice;
	
	/**
	 * Null until assigned, and no empty list is created here.
	 */
	public List<Yunplain> yunplains;
	/**
	 * This is the only field reached through a getter and setter; all the others are public.
	 */
	private TrxOrderGoodsExt trxOrderGoodsExt;

	public TrxOrderGoodsExt getTrxOrderGoodsExt() {
		return trxOrderGoodsExt;
	}

	public void setTrxOrderGoodsExt(TrxOrderGoodsExt trxOrderGoodsExt) {
		this.trxOrderGoodsExt = trxOrderGoodsExt;
	}


	public String intel;

	public String weightLeft;
	public String goodsClassValue;

	public String n10;


	public String spaces;

	public String remark;


	public String tradeMode;
	public String goods_class_value;


	public String pay_type;

	public String selectTime;

	public String tstcInd;

	/**
	 * From address onward, the fields are declared in alphabetical order, which makes it quick to
	 * check whether a name already exists.
	 */
	public String address;
	public String att51;
	public String att52;
	public String att53;
	public String att54;
	public String att55;
	public String att56;
	public String att57;
	public String att58;
	public String att59;
	public String att60;
	public String att65;
	public String bidType;
	public String busiType;
	public String curVer;
	public String d3;
	public String d4;
	public String dealId;
	public String dealType;
	public String domainNo;
	public String endTime;
	public String fileCode;
	public String finish;
	public String freightdate;
	public String goods_logis_value;
	public InvoiceInfo invoice;
	public String invoiceTypeValue;
	public String logis_resource_name;
	public String n1;
	public String n12;
	public String n13;
	public String n15;
	public String n15_value;
	public String n16;
	public String n17;
	public String n19;
	public String n19_value;
	public String n2;
	public String n20;
	public String n20_value;
	public String n3;
	public String n4;
	public String n5;
	public String n7;
	public String n7_lab;
	public String n8;
	public String num1;
	public String num3;
	public String num3_value;
	public String num4;
	public String operAcct;
	public String operIp;
	public String operName;
	public String operProductNo;
	public String orderNo;
	public String orderType;
	public String pay_type_value;
	public String poundageF;
	public String prepaydate;
	public String purStatus;
	public String retMsg;
	public String retStatus;
	public String startTime;
	public String trade_type_value;
	public String transit_time;
	public String type;
	public String unitName;
	public String valUnit;
	/**
	 * weightUnitValue and weight_unit_value are two fields, not aliases of one field, so copying
	 * code must fill both if both are read.
	 */
	public String weightUnitValue;
	public String weight_num;
	public String weight_unit_value;

}
