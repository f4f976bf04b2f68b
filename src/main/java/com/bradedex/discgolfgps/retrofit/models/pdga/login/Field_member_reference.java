/*
 * Holds a list of Und entries, which User keeps under its field_member_reference, alongside a map
 * for any other named values.
 */
package com.bradedex.discgolfgps.retrofit.models.pdga.login;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Field_member_reference {

    private List<Und> und = new ArrayList<Und>();
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public List<Und> getUnd() {
        return und;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * Stores the given reference as is, so a null argument makes getUnd return null.
     */
    public void setUnd(List<Und> und) {
        this.und = und;
    }

}
