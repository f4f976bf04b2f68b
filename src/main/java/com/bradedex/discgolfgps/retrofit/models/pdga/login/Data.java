/*
 * Mutable holder for six settings values, five strings and one Integer, each read and written
 * through a plain getter and setter pair, plus an open map that keeps any further named values
 * given to setAdditionalProperty; User holds one instance through getData and setData.
 */
package com.bradedex.discgolfgps.retrofit.models.pdga.login;

import java.util.HashMap;
import java.util.Map;

public class Data {

    private String ckeditor_auto_lang;
    private String ckeditor_default;
    private String ckeditor_lang;
    private String ckeditor_show_toggle;
    private String ckeditor_width;
    /**
     * Boxed Integer, so it stays null until set rather than defaulting to 0.
     */
    private Integer htmlmail_plaintext;
    /**
     * Built empty with each instance and never replaced, since no setter assigns the field, so the
     * getter never returns null.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public String getCkeditor_auto_lang() {
        return ckeditor_auto_lang;
    }

    public String getCkeditor_default() {
        return ckeditor_default;
    }

    public String getCkeditor_lang() {
        return ckeditor_lang;
    }

    public String getCkeditor_show_toggle() {
        return ckeditor_show_toggle;
    }

    public String getCkeditor_width() {
        return ckeditor_width;
    }

    public Integer getHtmlmail_plaintext() {
        return htmlmail_plaintext;
    }

    /**
     * Putting an existing name again overwrites the earlier value; HashMap also accepts null names
     * and values.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public void setCkeditor_auto_lang(String ckeditor_auto_lang) {
        this.ckeditor_auto_lang = ckeditor_auto_lang;
    }

    public void setCkeditor_default(String ckeditor_default) {
        this.ckeditor_default = ckeditor_default;
    }

    public void setCkeditor_lang(String ckeditor_lang) {
        this.ckeditor_lang = ckeditor_lang;
    }

    public void setCkeditor_show_toggle(String ckeditor_show_toggle) {
        this.ckeditor_show_toggle = ckeditor_show_toggle;
    }

    public void setCkeditor_width(String ckeditor_width) {
        this.ckeditor_width = ckeditor_width;
    }

    public void setHtmlmail_plaintext(Integer htmlmail_plaintext) {
        this.htmlmail_plaintext = htmlmail_plaintext;
    }

}
