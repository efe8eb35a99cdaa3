/*
 * Gson fills the three fields from the co_id, co_name and co_logo keys of one company object, and
 * the getters hand them back unchanged; a field stays null when its key is absent.
 */
package com.dorvelin.paksimpackages.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one company: its id, name and logo URL.
 */
public class Company_ {

    @SerializedName("co_id")
    @Expose
    private Integer coId;
    @SerializedName("co_name")
    @Expose
    private String coName;
    @SerializedName("co_logo")
    @Expose
    private String coLogo;

    public Integer getCoId() {
        return coId;
    }

    public String getCoName() {
        return coName;
    }

    public String getCoLogo() {
        return coLogo;
    }

}
