/*
 * Holds one order record's values as plain Strings, set and read through paired accessors with no
 * checking or conversion.
 */
package com.evleto.quickpro.models;

public class Command {
    private String idaccount;
    private String ordertotal;
    private String ordercount;
    private String shippingid;
    private String billingid;
    private String supplierid;
    /**
     * Every field starts as null until its setter runs, and setters store the argument as given,
     * so null or empty strings pass through unchanged.
     */
    private String ostatus;

    public String getIdaccount() {
        return idaccount;
    }

    public void setIdaccount(String idaccount) {
        this.idaccount = idaccount;
    }

    public String getOrdertotal() {
        return ordertotal;
    }

    public void setOrdertotal(String ordertotal) {
        this.ordertotal = ordertotal;
    }

    public String getOrdercount() {
        return ordercount;
    }

    public void setOrdercount(String ordercount) {
        this.ordercount = ordercount;
    }

    public String getShippingid() {
        return shippingid;
    }

    public void setShippingid(String shippingid) {
        this.shippingid = shippingid;
    }

    public String getBillingid() {
        return billingid;
    }

    public void setBillingid(String billingid) {
        this.billingid = billingid;
    }

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }

    public String getOstatus() {
        return ostatus;
    }

    public void setOstatus(String ostatus) {
        this.ostatus = ostatus;
    }

}
