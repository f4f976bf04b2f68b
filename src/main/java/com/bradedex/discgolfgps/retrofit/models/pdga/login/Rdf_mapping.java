/*
 * Groups a list of rdftype strings with a Name and a Homepage, each itself a predicate holder,
 * plus a map of extra named values; User reaches it through getRdf_mapping.
 */
package com.bradedex.discgolfgps.retrofit.models.pdga.login;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Rdf_mapping {

    private List<String> rdftype = new ArrayList<String>();
    /**
     * Unlike the list, name and homepage start null, so callers must check them before walking
     * into their predicates.
     */
    private Name name;
    private Homepage homepage;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public Homepage getHomepage() {
        return homepage;
    }

    public Name getName() {
        return name;
    }

    public List<String> getRdftype() {
        return rdftype;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public void setHomepage(Homepage homepage) {
        this.homepage = homepage;
    }

    public void setName(Name name) {
        this.name = name;
    }

    public void setRdftype(List<String> rdftype) {
        this.rdftype = rdftype;
    }

}
