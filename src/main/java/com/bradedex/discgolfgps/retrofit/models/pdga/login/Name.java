/*
 * Keeps a list of predicate strings and a map of extra named values; Rdf_mapping holds one as its
 * name.
 */
package com.bradedex.discgolfgps.retrofit.models.pdga.login;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Name {

    private List<String> predicates = new ArrayList<String>();
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public List<String> getPredicates() {
        return predicates;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * Replaces the list reference outright; passing null leaves getPredicates returning null.
     */
    public void setPredicates(List<String> predicates) {
        this.predicates = predicates;
    }

}
