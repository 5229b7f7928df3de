/*
 * Describes one purchasable product, combining Gson-mapped fields from the server with values
 * filled in later through setters. The constructor sets only id, name, description and listing id;
 * price, the two flags, payment state and the attached SkuDetails stay null, false or zero until
 * set.
 */
package com.pelravo.android.purchase.model;

import androidx.annotation.Keep;

import com.android.billingclient.api.SkuDetails;
import com.google.gson.annotations.SerializedName;

@Keep
public class ProductDetails {
    @SerializedName("price")
    private String price;

    /**
     * The JSON key is isSubscribe, while the getter and setter use isSubscribed.
     */
    @SerializedName("isSubscribe")
    private boolean isSubscribed;

    @SerializedName("description")
    private String description;

    @SerializedName("name")
    private String name;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("listing_id")
    private String listingId;

    /**
     * Without an annotation, Gson uses the field names paymentState and autoRenew as keys, so
     * renaming either field changes the JSON.
     */
    private int paymentState;

    private boolean autoRenew;

    /**
     * Holds the Play Billing SkuDetails object for this product; it is null unless setSkuDetails
     * is called or the JSON carries a skuDetails value.
     */
    @SerializedName("skuDetails")
    private SkuDetails skuDetails;

    public ProductDetails(String productId, String name, String description, String listingId){
        this.productId = productId;
        this.name = name;
        this.description = description;
        this.listingId = listingId;
    }

    public String getDescription() {
        return description;
    }

    public String getListingId() {
        return listingId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public int getPaymentState() {
        return paymentState;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setAutoRenew(boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaymentState(int paymentState) {
        this.paymentState = paymentState;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }
}
