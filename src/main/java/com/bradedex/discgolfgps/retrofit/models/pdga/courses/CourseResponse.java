/*
 * Holds the reply to a PDGA course search: the matching courses, a session id, a status code and a
 * map of extra named values.
 */
package com.bradedex.discgolfgps.retrofit.models.pdga.courses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CourseResponse {

    /**
     * Starts as an empty list, so a reply that never sets courses still iterates without a null
     * check.
     */
    private ArrayList<Course> courses = new ArrayList<Course>();
    private String sessid;
    /**
     * Boxed, so an absent status stays null.
     */
    private Integer status;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public ArrayList<Course> getCourses() {
        return courses;
    }

    public void setCourses(ArrayList<Course> courses) {
        this.courses = courses;
    }

    public String getSessid() {
        return sessid;
    }

    public void setSessid(String sessid) {
        this.sessid = sessid;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
