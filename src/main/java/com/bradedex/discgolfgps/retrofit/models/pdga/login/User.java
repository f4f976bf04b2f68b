/*
 * Aggregates one account record: scalar fields kept as strings, three fields typed only as Object,
 * a boxed Integer login, a twitter_accounts list, four nested holders (Data, Rdf_mapping, Roles
 * and Field_member_reference) and a map of extra named values. Every member is a plain getter or
 * setter with no checks or conversion, so any parsing of these values happens in callers.
 */
package com.bradedex.discgolfgps.retrofit.models.pdga.login;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class User {

    /**
     * Even values such as uid, created and access are held as raw strings; nothing here parses
     * them into numbers or times.
     */
    private String uid;
    private String name;
    private String mail;
    private String theme;
    private String signature;
    private String signature_format;
    private String created;
    private String access;
    private String uuid;
    private String status;
    private String language;
    /**
     * Typed only as Object, so readers must check the runtime type before casting; timezone,
     * picture and comment_notify_settings all share this.
     */
    private Object timezone;
    private Object picture;
    /**
     * Boxed, so it is null when never set instead of 0; unboxing that null into an int throws
     * NullPointerException.
     */
    private Integer login;
    private Object comment_notify_settings;
    /**
     * Starts as an empty list, but setTwitter_accounts can replace it with null or with a list
     * still held by the caller.
     */
    private List<Object> twitter_accounts = new ArrayList<Object>();
    /**
     * The four nested holders start null and are only filled by their setters.
     */
    private Data data;
    private Rdf_mapping rdf_mapping;
    private Roles roles;
    private Field_member_reference field_member_reference;
    /**
     * Created once and never reassigned; getAdditionalProperties returns this live map, so changes
     * made by a caller show up here.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String getAccess() {
        return access;
    }

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    public Object getComment_notify_settings() {
        return comment_notify_settings;
    }

    public String getCreated() {
        return created;
    }

    public Data getData() {
        return data;
    }

    public Field_member_reference getField_member_reference() {
        return field_member_reference;
    }

    public String getLanguage() {
        return language;
    }

    public Integer getLogin() {
        return login;
    }

    public String getMail() {
        return mail;
    }

    public String getName() {
        return name;
    }

    public Object getPicture() {
        return picture;
    }

    public Rdf_mapping getRdf_mapping() {
        return rdf_mapping;
    }

    public Roles getRoles() {
        return roles;
    }

    public String getSignature() {
        return signature;
    }

    public String getSignature_format() {
        return signature_format;
    }

    public String getStatus() {
        return status;
    }

    public String getTheme() {
        return theme;
    }

    public Object getTimezone() {
        return timezone;
    }

    public List<Object> getTwitter_accounts() {
        return twitter_accounts;
    }

    public String getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    /**
     * A name already present is overwritten, so only the last value for each name survives.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public void setComment_notify_settings(Object comment_notify_settings) {
        this.comment_notify_settings = comment_notify_settings;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setField_member_reference(Field_member_reference field_member_reference) {
        this.field_member_reference = field_member_reference;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLogin(Integer login) {
        this.login = login;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(Object picture) {
        this.picture = picture;
    }

    public void setRdf_mapping(Rdf_mapping rdf_mapping) {
        this.rdf_mapping = rdf_mapping;
    }

    public void setRoles(Roles roles) {
        this.roles = roles;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSignature_format(String signature_format) {
        this.signature_format = signature_format;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setTimezone(Object timezone) {
        this.timezone = timezone;
    }

    public void setTwitter_accounts(List<Object> twitter_accounts) {
        this.twitter_accounts = twitter_accounts;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
