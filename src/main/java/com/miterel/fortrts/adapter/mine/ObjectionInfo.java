/*
 * Holds one objection record as a plain mutable bean. Every scalar value is a String, and each is
 * stored and returned unchanged through a getter and setter pair, with no parsing, checks or
 * defaults. Any field that no setter has filled reads back as null. Besides the scalars, it
 * carries a list of CanleInfo entries and a terminal string. No call order is required, and the
 * only state is the object's own fields.
 */
package com.miterel.fortrts.adapter.mine;

import java.util.List;

/**
 * The class declares no constructor, so only the implicit no-argument one exists and every field
 * starts as null.
 */
public class ObjectionInfo {
    private String orderNumber;
    private String carrier;
    private String date;
    private String status;
    private String freightNumber;
    private String state;
    /**
     * objid, orderNumber and freightNumber are separate fields; nothing here ties them together or
     * checks them for format or uniqueness.
     */
    private String objid;
    private String objectionType;
    private String presenter;
    private String invoiceType;
    private String remark;
    /**
     * date and givedate are kept as raw strings, so their format is whatever the caller supplies,
     * and nothing in this class compares or parses them.
     */
    private String givedate;
    /**
     * carrybail, fee3 and the deposit pair are also strings, so any arithmetic must parse them
     * first and handle null or empty text at that point.
     */
    private String carrybail;
    private String logisName;
    private String goodsType;
    private String num2;
    private String n6;
    private String n7;
    private String n9;
    private String n14;
    private String n10;
    private String fee3;
    /**
     * The underscore spelling carries into the accessor names (getDeposit_buy, setDeposit_sell,
     * getTreat_idea_value), so callers must use those exact names.
     */
    private String deposit_buy;
    private String deposit_sell;
    private String data3;
    private String data4;
    private String treat_idea_value;

    public String getTreat_idea_value() {
        return treat_idea_value;
    }

    public void setTreat_idea_value(String treat_idea_value) {
        this.treat_idea_value = treat_idea_value;
    }

    public String getDeposit_buy() {
        return deposit_buy;
    }

    public void setDeposit_buy(String deposit_buy) {
        this.deposit_buy = deposit_buy;
    }

    public String getDeposit_sell() {
        return deposit_sell;
    }

    public void setDeposit_sell(String deposit_sell) {
        this.deposit_sell = deposit_sell;
    }

    public String getData3() {
        return data3;
    }

    public void setData3(String data3) {
        this.data3 = data3;
    }

    public String getData4() {
        return data4;
    }

    public void setData4(String data4) {
        this.data4 = data4;
    }

    /**
     * infos is stored by reference: setInfos keeps the very list passed in and getInfos hands that
     * same list back, so a change made through either side shows up on the other.
     */
    private List<CanleInfo> infos;
    //终端信息
    private String terminal;

    public String getObjectionType() {
        return objectionType;
    }

    public void setObjectionType(String objectionType) {
        this.objectionType = objectionType;
    }

    public String getPresenter() {
        return presenter;
    }

    public void setPresenter(String presenter) {
        this.presenter = presenter;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGivedate() {
        return givedate;
    }

    public void setGivedate(String givedate) {
        this.givedate = givedate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }


    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getFreightNumber() {
        return freightNumber;
    }

    public void setFreightNumber(String freightNumber) {
        this.freightNumber = freightNumber;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLogisName() {
        return logisName;
    }

    public void setLogisName(String logisName) {
        this.logisName = logisName;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getNum2() {
        return num2;
    }

    public void setNum2(String num2) {
        this.num2 = num2;
    }

    public String getCarrybail() {
        return carrybail;
    }

    public void setCarrybail(String carrybail) {
        this.carrybail = carrybail;
    }

    public String getN6() {
        return n6;
    }

    public void setN6(String n6) {
        this.n6 = n6;
    }

    public String getN7() {
        return n7;
    }

    public void setN7(String n7) {
        this.n7 = n7;
    }

    public String getN9() {
        return n9;
    }

    public void setN9(String n9) {
        this.n9 = n9;
    }

    public String getN14() {
        return n14;
    }

    public void setN14(String n14) {
        this.n14 = n14;
    }

    public String getN10() {
        return n10;
    }

    public void setN10(String n10) {
        this.n10 = n10;
    }

    public String getObjid() {
        return objid;
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }

    public String getFee3() {
        return fee3;
    }

    public void setFee3(String fee3) {
        this.fee3 = fee3;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    /**
     * Returns null until setInfos has been called, so callers that iterate need a null check.
     */
    public List<CanleInfo> getInfos() {
        return infos;
    }

    /**
     * A null argument is accepted and simply clears the stored list reference.
     */
    public void setInfos(List<CanleInfo> infos) {
        this.infos = infos;
    }
}
