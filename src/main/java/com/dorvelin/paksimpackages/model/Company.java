/*
 * Gson model of the company list reply, holding a status and the companies that HomeFragment
 * reads. A missing "companies" key leaves that field null, not empty.
 */
package com.dorvelin.paksimpackages.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Company {

    @SerializedName("status")
    @Expose
    private Status status;
    @SerializedName("companies")
    @Expose
    private List<Company_> companies = null;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public List<Company_> getCompanies() {
        return companies;
    }

    public void setCompanies(List<Company_> companies) {
        this.companies = companies;
    }

}
