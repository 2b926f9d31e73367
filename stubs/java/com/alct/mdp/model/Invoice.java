// Stand-in for the ALCT freight-platform SDK (com.alct.mdp) Invoice: one unconfirmed waybill invoice.
package com.alct.mdp.model;

public class Invoice {
    private String billNo;
    /** 金额（回复里带着，界面未用） */
    private String amount;

    public String getBillNo() {
        return billNo;
    }
}
