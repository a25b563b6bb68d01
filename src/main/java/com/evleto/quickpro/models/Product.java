/*
 * Maps one product record from JSON through Gson, with a getter and setter per field and no
 * derived values. Prices, quantities and flags all stay Strings, and photos nests a single
 * ProductPhoto object.
 */
package com.evleto.quickpro.models;

import com.google.gson.annotations.SerializedName;

public class Product {

    @SerializedName("code")
    private String code;

    @SerializedName("marque")
    private String marque;

    @SerializedName("description")
    private String description;

    /**
     * prixunit, prixpromo and quantite are Strings, so computing a total or comparing prices needs
     * parsing first, and any of them may be null if the JSON omits it.
     */
    @SerializedName("prixunit")
    private String prixunit;

    @SerializedName("quantite")
    private String quantite;

    /**
     * isactive is held as a String, not a boolean, so callers must compare its text themselves.
     */
    @SerializedName("isactive")
    private String isactive;

    @SerializedName("categoryid")
    private String categoryid;

    @SerializedName("supplierid")
    private String supplierid;

    @SerializedName("purchases")
    private String purchases;

    @SerializedName("devise")
    private String devise;

    @SerializedName("prixpromo")
    private String prixpromo;

    @SerializedName("categoryquickid")
    private String categoryquickid;

    @SerializedName("name")
    private String name;

    /**
     * photos holds one ProductPhoto, so the JSON value under this key must be an object; a JSON
     * array here makes Gson fail with a JsonSyntaxException rather than pick one entry.
     */
    @SerializedName("photos")
    private ProductPhoto photos;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMarque() {
        return marque;
    }

    public void setMarque(String marque) {
        this.marque = marque;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrixunit() {
        return prixunit;
    }

    public void setPrixunit(String prixunit) {
        this.prixunit = prixunit;
    }

    public String getQuantite() {
        return quantite;
    }

    public void setQuantite(String quantite) {
        this.quantite = quantite;
    }

    public String getIsactive() {
        return isactive;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }

    public String getPurchases() {
        return purchases;
    }

    public void setPurchases(String purchases) {
        this.purchases = purchases;
    }

    public String getDevise() {
        return devise;
    }

    public void setDevise(String devise) {
        this.devise = devise;
    }

    public String getPrixpromo() {
        return prixpromo;
    }

    public void setPrixpromo(String prixpromo) {
        this.prixpromo = prixpromo;
    }

    public String getCategoryquickid() {
        return categoryquickid;
    }

    public void setCategoryquickid(String categoryquickid) {
        this.categoryquickid = categoryquickid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns null when the JSON had no photos key, so check before reading the photo.
     */
    public ProductPhoto getPhotos() {
        return photos;
    }

    public void setPhotos(ProductPhoto photos) {
        this.photos = photos;
    }
}
