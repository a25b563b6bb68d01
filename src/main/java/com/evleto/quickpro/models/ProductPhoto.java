/*
 * Holds one product photo record read by Gson, with plain accessors.
 */
package com.evleto.quickpro.models;

import com.google.gson.annotations.SerializedName;

import java.sql.Date;

public class ProductPhoto {

    @SerializedName("idproduct")
    private String idproduct;
    @SerializedName("photo")
    private String photo;
    /**
     * Unlike the String fields, datelog is a java.sql.Date, so Gson must parse its JSON text as a
     * date and fails if the format does not match.
     */
    @SerializedName("datelog")
    private Date datelog;

    public String getIdproduct() {
        return idproduct;
    }

    public void setIdproduct(String idproduct) {
        this.idproduct = idproduct;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public Date getDatelog() {
        return datelog;
    }

    public void setDatelog(Date datelog) {
        this.datelog = datelog;
    }
}
