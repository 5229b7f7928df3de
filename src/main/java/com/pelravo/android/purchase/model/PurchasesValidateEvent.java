/*
 * Carries the outcome of validating one purchase together with the purchase itself, plus restore
 * and network-issue flags. One constructor is used when a validation result exists and another
 * when only the network flag is known.
 */
package com.pelravo.android.purchase.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PurchasesValidateEvent {

    @SerializedName("purchaseDetails")
    private PurchaseDetails purchaseDetails;

    @SerializedName("purchaseValidationResult")
    private PurchaseValidationResult purchaseValidationResult;

    @SerializedName("isRestore")
    private boolean isRestore;

    @SerializedName("isNetworkIssue")
    private boolean isNetworkIssue;

    /**
     * isNetworkIssue stays false with this constructor.
     */
    public PurchasesValidateEvent(PurchaseDetails purchaseDetails,
                                  PurchaseValidationResult purchaseValidationResult,
                                  boolean isRestore){
        this.purchaseDetails = purchaseDetails;
        this.purchaseValidationResult = purchaseValidationResult;
        this.isRestore = isRestore;
    }

    /**
     * purchaseValidationResult stays null with this constructor, so readers must null-check it
     * before use.
     */
    public PurchasesValidateEvent(PurchaseDetails purchaseDetails, boolean isRestore, boolean isNetworkIssue){
        this.purchaseDetails = purchaseDetails;
        this.isRestore = isRestore;
        this.isNetworkIssue = isNetworkIssue;
    }

    public PurchaseDetails getPurchaseDetails() {
        return purchaseDetails;
    }

    public PurchaseValidationResult getPurchaseValidationResult() {
        return purchaseValidationResult;
    }

    /**
     * The getter and setter spell it Netwok, while the field and JSON key are isNetworkIssue;
     * callers must use the spelling as it stands.
     */
    public boolean isNetwokIssue() {
        return isNetworkIssue;
    }

    public boolean isRestore() {
        return isRestore;
    }

    /**
     * No-argument constructor for setter-based building; all fields start null or false.
     */
    public PurchasesValidateEvent(){}

    public void setNetwokIssue(boolean networkIssue) {
        isNetworkIssue = networkIssue;
    }

    public void setPurchaseDetails(PurchaseDetails purchaseDetails) {
        this.purchaseDetails = purchaseDetails;
    }

    public void setPurchaseValidationResult(PurchaseValidationResult purchaseValidationResult) {
        this.purchaseValidationResult = purchaseValidationResult;
    }

    public void setRestore(boolean restore) {
        isRestore = restore;
    }
}
