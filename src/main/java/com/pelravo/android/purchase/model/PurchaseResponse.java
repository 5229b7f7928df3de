/*
 * Holds a server reply about purchases: a success value, a message and, optionally, the list of
 * products.
 */
package com.pelravo.android.purchase.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class PurchaseResponse {

    /**
     * Kept as a String rather than a boolean, so callers compare its text instead of testing it
     * directly.
     */
    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    @SerializedName("product_list")
    private List<ProductDetails> productList;

    /**
     * Parameters come message first and success second, the reverse of the field order;
     * productList stays null with this constructor.
     */
    public PurchaseResponse(String message, String success){
        this.success = success;
        this.message = message;
    }

    public PurchaseResponse(String message, String success, List<ProductDetails> productList){
        this.success = success;
        this.message = message;
        this.productList = productList;
    }

    public String getMessage() {
        return message;
    }

    public List<ProductDetails> getProductList() {
        return productList;
    }

    public String getSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProductList(List<ProductDetails> productList) {
        this.productList = productList;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
