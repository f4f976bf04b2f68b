/*
 * Holds three string fields reached through get2, get8 and get5 and their setters, plus a map for
 * any other named values; User keeps one as its roles.
 */
package com.bradedex.discgolfgps.retrofit.models.pdga.login;

import java.util.HashMap;
import java.util.Map;

public class Roles {

    /**
     * Java names cannot start with a digit, so the fields carry a leading underscore that the
     * accessor names drop.
     */
    private String _2;
    private String _8;
    private String _5;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String get2() {
        return _2;
    }

    public String get8() {
        return _8;
    }

    public String get5() {
        return _5;
    }

    public void set2(String _2) {
        this._2 = _2;
    }

    public void set8(String _8) {
        this._8 = _8;
    }

    public void set5(String _5) {
        this._5 = _5;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
