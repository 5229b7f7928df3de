/*
 * Reports the outcome of a purchase step by wrapping a PurchaseResponse with a boolean outcome, a
 * flag saying whether purchase details are included, a message and listing ids. Each of the three
 * constructors adds one argument to the previous one, and any field a constructor skips keeps its
 * Java default.
 */
package com.pelravo.android.purchase.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class PurchaseResult {

    @SerializedName("response")
    private boolean response;

    @SerializedName("purchaseResponse")
    private PurchaseResponse purchaseResponse;

    @SerializedName("isPurchaseDetails")
    private boolean isPurchaseDetails;

    @SerializedName("message")
    private String message;

    /**
     * No constructor sets this list; it stays null until setListingId is called or Gson reads a
     * listingId key.
     */
    @SerializedName("listingId")
    private List<String> listingId;

    /**
     * With this constructor, isPurchaseDetails stays false and message stays null.
     */
    public PurchaseResult(boolean response, PurchaseResponse purchaseResponse){
        this.response = response;
        this.purchaseResponse = purchaseResponse;
    }

    public PurchaseResult(boolean response, PurchaseResponse purchaseResponse, boolean isPurchaseDetails){
        this.response = response;
        this.purchaseResponse = purchaseResponse;
        this.isPurchaseDetails = isPurchaseDetails;

    }

    public PurchaseResult(boolean response, PurchaseResponse purchaseResponse, boolean isPurchaseDetails, String message){
        this.response = response;
        this.purchaseResponse = purchaseResponse;
        this.isPurchaseDetails = isPurchaseDetails;
        this.message = message;
    }

    public List<String> getListingId() {
        return listingId;
    }

    public String getMessage() {
        return message;
    }

    public PurchaseResponse getPurchaseResponse() {
        return purchaseResponse;
    }

    public boolean isPurchaseDetails() {
        return isPurchaseDetails;
    }

    /**
     * Getter for the response flag, which every constructor sets.
     */
    public boolean isResponse() {
        return response;
    }

    public void setListingId(List<String> listingId) {
        this.listingId = listingId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Writes the isPurchaseDetails flag; despite the name, it takes a boolean, not a
     * PurchaseDetails object.
     */
    public void setPurchaseDetails(boolean purchaseDetails) {
        isPurchaseDetails = purchaseDetails;
    }

    public void setPurchaseResponse(PurchaseResponse purchaseResponse) {
        this.purchaseResponse = purchaseResponse;
    }

    public void setResponse(boolean response) {
        this.response = response;
    }
}
