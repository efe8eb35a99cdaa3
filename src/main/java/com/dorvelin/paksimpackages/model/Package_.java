/*
 * Gson model of one package, made of nine string fields. Each field is bound by @SerializedName to
 * a snake_case JSON key and reached through a plain getter and setter. No field is checked or
 * converted, so a key missing from the JSON reads back as null.
 */
package com.dorvelin.paksimpackages.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Package_ {

    @SerializedName("package_title")
    @Expose
    private String packageTitle;
    @SerializedName("package_duration")
    @Expose
    private String packageDuration;
    @SerializedName("package_description")
    @Expose
    private String packageDescription;
    @SerializedName("package_activation")
    @Expose
    private String packageActivation;
    @SerializedName("package_deactivation")
    @Expose
    private String packageDeactivation;
    @SerializedName("package_remaining")
    @Expose
    private String packageRemaining;
    @SerializedName("package_info_string")
    @Expose
    private String packageInfoString;
    /**
     * Price is kept as a String. Gson's string adapter also accepts a JSON number here and keeps
     * its text as written, so no numeric parsing or rounding happens.
     */
    @SerializedName("package_price")
    @Expose
    private String packagePrice;
    /**
     * Also a String, so a JSON boolean such as true arrives as the text "true" and callers must
     * compare text.
     */
    @SerializedName("package_recharge_required")
    @Expose
    private String packageRechargeRequired;

    /**
     * The accessors only return or replace the field; nothing trims, validates or formats the
     * value.
     */
    public String getPackageTitle() {
        return packageTitle;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    public String getPackageDuration() {
        return packageDuration;
    }

    public void setPackageDuration(String packageDuration) {
        this.packageDuration = packageDuration;
    }

    public String getPackageDescription() {
        return packageDescription;
    }

    public void setPackageDescription(String packageDescription) {
        this.packageDescription = packageDescription;
    }

    public String getPackageActivation() {
        return packageActivation;
    }

    public void setPackageActivation(String packageActivation) {
        this.packageActivation = packageActivation;
    }

    public String getPackageDeactivation() {
        return packageDeactivation;
    }

    public void setPackageDeactivation(String packageDeactivation) {
        this.packageDeactivation = packageDeactivation;
    }

    public String getPackageRemaining() {
        return packageRemaining;
    }

    public void setPackageRemaining(String packageRemaining) {
        this.packageRemaining = packageRemaining;
    }

    public String getPackageInfoString() {
        return packageInfoString;
    }

    public void setPackageInfoString(String packageInfoString) {
        this.packageInfoString = packageInfoString;
    }

    public String getPackagePrice() {
        return packagePrice;
    }

    public void setPackagePrice(String packagePrice) {
        this.packagePrice = packagePrice;
    }

    public String getPackageRechargeRequired() {
        return packageRechargeRequired;
    }

    public void setPackageRechargeRequired(String packageRechargeRequired) {
        this.packageRechargeRequired = packageRechargeRequired;
    }

}
