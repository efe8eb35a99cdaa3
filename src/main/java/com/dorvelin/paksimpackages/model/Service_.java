/*
 * Gson fills each field from its snake_case key in one service object, and the getters return them
 * unchanged. The Integer fields stay null, not zero, when a key is absent.
 */
package com.dorvelin.paksimpackages.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one service of a company: its id, name, icon URL and the company's id.
 */
public class Service_ {

    @SerializedName("service_id")
    @Expose
    private Integer serviceId;
    @SerializedName("service_name")
    @Expose
    private String serviceName;
    @SerializedName("service_icon")
    @Expose
    private String serviceIcon;
    /**
     * Same co_id key as in Company_, so a service carries the id of the company it belongs to.
     */
    @SerializedName("co_id")
    @Expose
    private Integer coId;

    public Integer getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceIcon() {
        return serviceIcon;
    }

    public Integer getCoId() {
        return coId;
    }

}
