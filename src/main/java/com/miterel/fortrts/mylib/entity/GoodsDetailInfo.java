/*
 * Serializable carrier for one goods order's details: identifiers, status, prices and quantities,
 * start and receiving locations as code/name pairs, contacts, notification switches and numbered
 * extra attributes. Every scalar value is a String, so numbers and dates arrive unparsed, and a
 * nested list of Yunplain entries holds freight items. Fields nobody assigns remain null.
 */
package com.miterel.fortrts.mylib.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 找货和查看货物详情的实体
 */
public class GoodsDetailInfo extends CommonReceive implements Serializable {
	public String payTypeValue;
	public String invoiceTypeValue;
	/**
	 * Camel-case and snake-case spellings of similar names coexist here (tradeType and
	 * trade_type_value, payType and pay_type, weightUnitValue and weight_unit_value). They are
	 * separate fields, so a value written under one spelling is not visible under the other.
	 */
	public String trade_type_value;
	public String pay_type_value;
	public String logis_resource_name;//物流资源
	public String orderType;//11订单存货  12 发布
	public String orderId;//订单编号
	public String orderNo;// 到货单号
	public String goodsType;
	public String status;// 状态
	public String startTime;
	public String endTime;
	public String goodsName;// 货物名称:
	/**
	 * Amounts such as price1, price2 and totalPrice are strings and must be parsed before
	 * comparing or summing.
	 */
	public String price1;// 发货方持卡报价
	public String price2;// 运价
	public String weight;// 剩余到货数量
	public String addrSt;// 发货方:
	public String linkman;// 发货联系人:
	public String contactphone;
	public String addrRe;// 收货地址:
	public String recipients;// 收货联系人:
	public String validates;// 优先抢单时间:
	public String totalPrice;// 总金额:
	public String goodsClassValue;// 货物种类name：
	public String bidType;// 收费方式：
	public String poundage;// 信息费
	public String poundageF;//运费比
	public String selectTime;
	public String phoneCon;
	public String phoneRe;
	public String poundageNode;
	/**
	 * Each location level is a code plus a readable name; the St group is the sending side and the
	 * Re group the receiving side.
	 */
	public String provinceSt;
	public String provinceStN;
	public String citySt;
	public String cityStName;
	public String countySt;
	public String countyStN;
	public String provinceRe;
	public String provinceReN;
	public String cityRe;
	public String cityReName;
	public String countyRe;
	public String countyReN;
	public String status_v;
	public String statusValue;//状态value
	
	public String cr_image;
	public String cr_num2;// <!-- 关键点 -->
	
	public String clientId;// <!-- 货主id -->
	public String clientName;// <!-- 货主名称 -->
	public String tradeType;// <!-- 交易类型 -->
	public String weightUnit;// <!-- 数量单位 -->
	public String weightUnitValue;
	public String weight_unit_value;
	public String freightage;// <!--运费-->
	public String price2_unit_value;// <!-- 运价单位 -->
	public String date1;// <!-- 送货方式 -->
	public String weight_num;// <!-- 数量-占位来自移动 -->

	public String curVer;// <!--当前版本-->
	public String date2;
	public String date3;
	public String fileCode;
	public String type;
	public String domainNo;
	public String operNo;
	public String operIp;
	public String operAcct;
	public String operTime;
	public String operName;
	public String operProductNo;
	public String inte_all;
	public String payType;
	public String deliverydate;
	public String tradeMode;
	public String retMsg;
	public String retStatus;
	public String seq_id;

	public String load;// <!--OrderType,是货物id LoadType ，是载货车辆id-->
	public String dealType;
	public String weightPer;
	public String goodsTypeValue;
	public String arrive_type;
	public String num1;
	public String num2;
	public String num3;
	public String num3_value;
	public String num4;
	public String d1;
	public String d2;
	public String d3;
	public String d4;
	public String d5;
	public String d6;
	public String weightLeft;
	public String s10;
	/**
	 * The nN fields are separate string switches, one per notification or state kind, each read on
	 * its own.
	 */
	public String n1;//确认通知
	public String n2;//出单通知
	public String n3;//发货通知
	public String n4;//到货通知
	public String n5;//到款通知
	public String n6;//短信通知
	public String n7;//邮件通知
	public String n7_lab;
	public String n8;//未找货
	public String n9;//未找车
	public String n10;//取消订单通知
	public String n11;
	public String n12;
	public String n13;
	public String n14;
	public String n15;//支付
	/**
	 * Some nN switches have an _value partner, which is a distinct string field, not derived from
	 * the switch.
	 */
	public String n15_value;
	public String n16;//本船
	public String n17;//审核价格
	public String n18;//未找货无财务
	public String n18_value;
	public String n19;//未找车无财务
	public String n19_value;
	public String n20;//取消订单
	public String n20_value;
	public String tstcInd;
	public String credit;//信誉度
	public String custId;
	public String fund;
	public String custCon;
	public String custRe;
	public String remark;
	public String prepay;//预付
	public String unittime;//签收和到达时间
	public String priceType;//到货
	public String validity;
	public String amount;//合同数量
	public String goodsId;//货物代码
	public String amountUnit;//数量单位
	public String prepaydate;//付款日期
	public String damage;//破损率
	public String spaces;//规格
	public String intel;//单价基销自价
	public String unitName;//运输单位名目
	public String  finish      ;
	public String  weightFrz    ;
	public String  carrybail     ;
	public String  pay_type   ;
	public String address;
	public String busiType;
	public String consigner;
	public String dealId;
	public String freightdate;
	public String givedate;
	public String goodsSource;
	public String goods_class_value;
	public String goods_logis_value;
	public String ladestart;
	public String ladeend;
	public String linkaddress;
	public String logisMode;
	public String purStatus;
	public String transit_time;
	public String valUnit;
	/**
	 * Its elements are Yunplain, which implements Serializable, so serializing this object works
	 * as long as the list implementation is serializable too.
	 */
	public List<Yunplain> yunplains;
	/**
	 * The numbered att fields run from 51 to 60 and then 65; numbers 61 to 64 have no field.
	 */
	public String att51 ;
	public String att52 ;
	public String att53 ;
	public String att54 ;
	public String att55 ;
	public String att56 ;
	public String att57 ;
	public String att58 ;
	public String att59 ;
	public String att60 ;
	public String att65 ;

}
