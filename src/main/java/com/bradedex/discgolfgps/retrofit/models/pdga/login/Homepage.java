/*
 * Pairs a list of predicate strings with a type string and a map of extra named values;
 * Rdf_mapping holds one instance as its homepage.
 */
package com.bradedex.discgolfgps.retrofit.models.pdga.login;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Homepage {

    /**
     * Starts empty, but setPredicates swaps in the caller's own list, so later edits through
     * either reference are shared.
     */
    private List<String> predicates = new ArrayList<String>();
    private String type;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public List<String> getPredicates() {
        return predicates;
    }

    public String getType() {
        return type;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public void setPredicates(List<String> predicates) {
        this.predicates = predicates;
    }

    public void setType(String type) {
        this.type = type;
    }

}
