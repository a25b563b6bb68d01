/*
 * Holds one category record as Gson reads it from JSON, with a getter and setter per field and no
 * logic between them. Every value, counts included, stays a String, so any arithmetic or
 * comparison is left to the caller.
 */
package com.evleto.quickpro.models;

import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("category_id")
    private String category_id;

    @SerializedName("category_name")
    private String category_name;

    @SerializedName("category_image")
    private String category_image;

    @SerializedName("category_images")
    private String category_images;

    @SerializedName("image_url")
    private String image_url;

    /**
     * Kept as a String even though it is a count, so parse it before doing arithmetic, and expect
     * null when the JSON omits the key.
     */
    @SerializedName("product_count")
    private String product_count;

    @SerializedName("category_number")
    private String category_number;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_image() {
        return category_image;
    }


    public String getCategory_images() {
        return category_images;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getProduct_count() {
        return product_count;
    }

    public String getCategory_number() {
        return category_number;
    }


    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCategory_image(String category_image) {
        this.category_image = category_image;
    }

    public void setCategory_images(String category_images) {
        this.category_images = category_images;
    }

    public void setProduct_count(String product_count) {
        this.product_count = product_count;
    }


    public void setCategory_number(String category_number) {
        this.category_number = category_number;
    }


    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

}
