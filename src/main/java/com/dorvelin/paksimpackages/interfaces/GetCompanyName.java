/*
 * Declares a single callback that passes a company title string to its implementer.
 */
package com.dorvelin.paksimpackages.interfaces;

public interface GetCompanyName {

    public void getCompanyName(String companyTitle);

}
