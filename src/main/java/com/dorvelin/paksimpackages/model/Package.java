/*
 * Gson model of the package list reply, holding a status and the packages list. PackagesFragment
 * shows its message view when that list is null, which is what a missing "packages" key leaves.
 */
package com.dorvelin.paksimpackages.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Package {

    @SerializedName("status")
    @Expose
    private Status status;
    @SerializedName("packages")
    @Expose
    private List<Package_> packages = null;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public List<Package_> getPackages() {
        return packages;
    }

    public void setPackages(List<Package_> packages) {
        this.packages = packages;
    }

}
