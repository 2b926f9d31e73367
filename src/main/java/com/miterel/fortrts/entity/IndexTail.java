/*
 * Tail-row record for the index screen, holding route, weight, goods, parties, contract, driver,
 * shipment and invoice strings. It extends the CommonReceive from the com.forlink library rather
 * than the class of the same name in this package.
 */
package com.miterel.fortrts.entity;

/**
 * The fully qualified superclass name is needed because this package also declares a
 * CommonReceive, which the simple name would resolve to.
 */
public class IndexTail extends com.forlink.common.entity.CommonReceive {
	public String addr_re;
	public String city_re_name;
	public String addr_st;
	public String city_st_name;
	public String weight;
	public String county_st_n;
	public String weight_unit_value;
	public String goods_name;
	/**
	 * phonecon and phonere are lower-case here, so they differ in spelling from phoneCon and
	 * phoneRe used in the goods detail records.
	 */
	public String phonecon;
	public String weight_unit;
	public String goods_type;
	public String client_name;
	public String phonere;
	public String logo;
	public String weight_real;
	public String contract_id;
	public String give_real;
	public String client_credit;
	public String n12;
	public String driver_id;
	public String lade_real;
	public String n1_value;
	public String s1;
	public String givedate;
	public String logis_name;
	public String num4;
	public String enterpriseKey;
	public String enterpriseIdentity;
	public String shipmentCode;
	public String consigner;


	public String source;
//	是否开票
	public String isNeedInvoice;
	public String enterpriseCode;
//	货源编号
	public String dvr_no;
	//	单据状态
	public String status;
	public String status_value;
	public String county_re_n;
	public String province_re_n;
	public String recipients;
	public String province_st_n;

}
