package com.dorvelin.paksimpackages.model;

/**
 * Gson model of the "status" object that each response carries. The app reads none of its values.
 */
public class Status {

}
