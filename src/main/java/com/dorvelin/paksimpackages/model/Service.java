/*
 * Gson maps a response's status and services keys onto these fields. Only the services list has a
 * getter, so the parsed status is kept but never read here.
 */
package com.dorvelin.paksimpackages.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the service list response: a status and the list of services.
 */
public class Service {

    @SerializedName("status")
    @Expose
    private Status status;
    /**
     * Stays null when the JSON has no "services" value. CompanyServicesFragment then shows its
     * message.
     */
    @SerializedName("services")
    @Expose
    private List<Service_> services = null;

    public List<Service_> getServices() {
        return services;
    }

}
