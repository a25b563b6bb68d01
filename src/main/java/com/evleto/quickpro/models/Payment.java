/*
 * Carries one payment transaction's details, an int id plus a set of String fields, read and
 * written through plain accessors with no validation. The fields have package-private access, so
 * other classes in com.evleto.quickpro.models can read or change them directly without going
 * through the setters.
 */
package com.evleto.quickpro.models;

public class Payment {

    /**
     * Defaults to 0 until setId is called, unlike the String fields, which default to null.
     */
    int id;
    /**
     * All String fields share this one declaration, so a modifier written here applies to every
     * field it lists. None has an initializer, so each reads as null until its setter runs.
     */
    String image,noms,mobilesender,mobilereceiver,amountpaid,quickaction,responsecode,
            transactionid,udevise,logdate,codepin,
    expiredperiod, clientid, countrylocation,
    responsedesc, trcomments, trcomments_nbre,
    rtransidc2b, saccountnumber;

    public String getNoms() {
        return noms;
    }

    public void setNoms(String noms) {
        this.noms = noms;
    }

    /**
     * Setters store the argument as given, including null or an empty string, and no format check
     * is made on any value.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setMobilesender(String mobilesender) {
        this.mobilesender = mobilesender;
    }

    public void setMobilereceiver(String mobilereceiver) {
        this.mobilereceiver = mobilereceiver;
    }

    /**
     * amountpaid is a String, so totals or comparisons need the caller to parse it first.
     */
    public void setAmountpaid(String amountpaid) {
        this.amountpaid = amountpaid;
    }

    public void setQuickaction(String quickaction) {
        this.quickaction = quickaction;
    }

    public void setResponsecode(String responsecode) {
        this.responsecode = responsecode;
    }

    public void setTransactionid(String transactionid) {
        this.transactionid = transactionid;
    }

    public void setUdevise(String udevise) {
        this.udevise = udevise;
    }

    public void setLogdate(String logdate) {
        this.logdate = logdate;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCodepin(String codepin) {
        this.codepin = codepin;
    }

    public void setExpiredperiod(String expiredperiod) {
        this.expiredperiod = expiredperiod;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public void setCountrylocation(String countrylocation) {
        this.countrylocation = countrylocation;
    }

    public void setResponsedesc(String responsedesc) {
        this.responsedesc = responsedesc;
    }

    public void setTrcomments(String trcomments) {
        this.trcomments = trcomments;
    }

    public void setTrcomments_nbre(String trcomments_nbre) {
        this.trcomments_nbre = trcomments_nbre;
    }

    public void setRtransidc2b(String rtransidc2b) {
        this.rtransidc2b = rtransidc2b;
    }

    public void setSaccountnumber(String saccountnumber) {
        this.saccountnumber = saccountnumber;
    }

    /**
     * Getters return the stored reference directly, so a field never set returns null and getId
     * returns 0.
     */
    public String getCodepin() {
        return codepin;
    }

    public String getExpiredperiod() {
        return expiredperiod;
    }

    public String getClientid() {
        return clientid;
    }

    public String getCountrylocation() {
        return countrylocation;
    }

    public String getResponsedesc() {
        return responsedesc;
    }

    public String getTrcomments() {
        return trcomments;
    }

    public String getTrcomments_nbre() {
        return trcomments_nbre;
    }

    public String getRtransidc2b() {
        return rtransidc2b;
    }

    public String getSaccountnumber() {
        return saccountnumber;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getMobilesender() {
        return mobilesender;
    }

    public String getMobilereceiver() {
        return mobilereceiver;
    }

    public String getAmountpaid() {
        return amountpaid;
    }

    public String getQuickaction() {
        return quickaction;
    }

    public String getResponsecode() {
        return responsecode;
    }

    public String getTransactionid() {
        return transactionid;
    }

    public String getUdevise() {
        return udevise;
    }

    public String getLogdate() {
        return logdate;
    }
}
