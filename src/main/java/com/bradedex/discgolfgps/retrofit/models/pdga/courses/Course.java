/*
 * Holds one course record returned by the PDGA course searches, with every value kept as a string,
 * and lets it travel between Android components as a Parcelable. writeToParcel packs the 41 named
 * fields into one string array in a fixed slot order, and the Parcel constructor unpacks the same
 * slots, so the two must list identical indices. The extra-properties map is not packed.
 * BradedexApi.Course reads the node id, hole count, coordinates, fees and private flag from this
 * class and converts them to typed values.
 */
package com.bradedex.discgolfgps.retrofit.models.pdga.courses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class Course implements Parcelable
{

    /**
     * Every field stays as the text the service sent, numbers and flags included; callers do their
     * own parsing. Parcel slot 2.
     */
    private String distance;
    private String location_type;
    /**
     * Parcel slot 0, the first string written.
     */
    private String course_name;
    private String course_description;
    /**
     * Parcel slot 5; city, declared later, takes slot 4 ahead of it.
     */
    private String street;
    private String street2;
    private String city;
    private String state_province;
    private String postal_code;
    private String state_province_name;
    private String country;
    /**
     * Parcel slot 11. BradedexApi.Course turns it into an int with Integer.valueOf, so there it
     * must be a plain decimal string such as "18"; null or "18a" throws NumberFormatException.
     */
    private String holes;
    private String basket_types;
    private String tee_types;
    private String total_length_of_course;
    /**
     * Slots 13 to 19 run from basket_types through number_of_holes_greater_than_400 in declaration
     * order.
     */
    private String total_length_of_alternate;
    private String number_of_holes_less_than_300;
    private String number_of_holes_between_300_and_400;
    private String number_of_holes_greater_than_400;
    /**
     * Slots 20 to 24 are camping, facilities, fees, handicap and signage, in that order.
     */
    private String camping;
    private String facilities;
    /**
     * BradedexApi.Course reads it as true only when it equals "yes" ignoring case, so "Yes" gives
     * true and "no" or null give false.
     */
    private String fees;
    private String handicap;
    /**
     * Parcel slot 12, written right after holes rather than in declaration order.
     */
    private String directions;
    private String signage;
    private String contact_name;
    private String contact_work_phone;
    /**
     * Slots 25 to 33 follow declaration order, from contact_name through external_link_1_title.
     */
    private String course_designer;
    private String course_foliage;
    private String course_elevation;
    private String legacy_course_courseid;
    private String year_established;
    private String external_link_1_url;
    private String external_link_1_title;
    /**
     * private is a Java keyword, so the field carries an underscore and the annotation maps it to
     * the JSON key private. Parcel slot 36; read with the same yes rule as fees.
     */
    @SerializedName("private")
    private String _private;
    private String course_id;
    /**
     * Parcel slot 38. BradedexApi.Course parses it with Integer.valueOf into its int id, so "4521"
     * becomes 4521; course_id in slot 37 is not used there.
     */
    private String course_node_nid;
    /**
     * Slots 39 and 40 hold latitude and longitude, the last two. BradedexApi.Course applies
     * Float.valueOf only to a non-null value, so a missing coordinate stays null instead of
     * failing.
     */
    private String latitude;
    private String longitude;
    /**
     * created and update take slots 34 and 35, after the external link fields and before _private.
     */
    private String created;
    private String update;
    /**
     * Not written to the parcel, so a copy rebuilt through CREATOR starts with this empty map.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Android rebuilds a parcelled Course through this static field: createFromParcel hands the
     * parcel to the Parcel constructor, and newArray returns an array of the given size filled
     * with nulls.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Course createFromParcel(Parcel in) {
            return new Course(in);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };

    /**
     * Parcel.readStringArray fills the given array only when its length equals the count that was
     * written, and throws otherwise, so 41 here must match the 41 in writeToParcel. Adding a field
     * means enlarging both arrays and using the same new index on both sides.
     */
    public Course(Parcel parcel) {
        String[] data = new String[41];

        parcel.readStringArray(data);
        // Each index must name the same field as in writeToParcel; swapping two indices on one
        // side silently moves, say, the city into street.
        course_name = data[0];
        course_description = data[1];
        distance = data[2];
        location_type = data[3];
        city = data[4];
        street = data[5];
        street2 = data[6];
        state_province = data[7];
        postal_code = data[8];
        state_province_name = data[9];
        country = data[10];
        holes = data[11];
        directions = data[12];
        basket_types = data[13];
        tee_types = data[14];
        total_length_of_course = data[15];
        total_length_of_alternate = data[16];
        number_of_holes_less_than_300 = data[17];
        number_of_holes_between_300_and_400 = data[18];
        number_of_holes_greater_than_400 = data[19];
        camping = data[20];
        facilities = data[21];
        fees = data[22];
        handicap = data[23];
        signage = data[24];
        contact_name = data[25];
        contact_work_phone = data[26];
        course_designer = data[27];
        course_foliage = data[28];
        course_elevation = data[29];
        legacy_course_courseid = data[30];
        year_established = data[31];
        external_link_1_url = data[32];
        external_link_1_title = data[33];
        created = data[34];
        update = data[35];
        _private = data[36];
        course_id = data[37];
        course_node_nid = data[38];
        latitude = data[39];
        longitude = data[40];
    }

    /**
     * Zero because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLocation_type() {
        return location_type;
    }

    public void setLocation_type(String locationType) {
        this.location_type = locationType;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String courseName) {
        this.course_name = courseName;
    }

    public String getCourse_description() {
        return course_description;
    }

    public void setCourse_description(String courseDescription) {
        this.course_description = courseDescription;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreet2() {
        return street2;
    }

    public void setStreet2(String street2) {
        this.street2 = street2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState_province() {
        return state_province;
    }

    public void setState_province(String stateProvince) {
        this.state_province = stateProvince;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public void setPostal_code(String postalCode) {
        this.postal_code = postalCode;
    }

    public String getState_province_name() {
        return state_province_name;
    }

    public void setState_province_name(String stateProvinceName) {
        this.state_province_name = stateProvinceName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Returns the raw text; callers needing a count parse it themselves.
     */
    public String getHoles() {
        return holes;
    }

    public void setHoles(String holes) {
        this.holes = holes;
    }

    public String getBasket_types() {
        return basket_types;
    }

    public void setBasket_types(String basketTypes) {
        this.basket_types = basketTypes;
    }

    public String getTee_types() {
        return tee_types;
    }

    public void setTee_types(String teeTypes) {
        this.tee_types = teeTypes;
    }

    public String getTotal_length_of_course() {
        return total_length_of_course;
    }

    public void setTotal_length_of_course(String totalLengthOfCourse) {
        this.total_length_of_course = totalLengthOfCourse;
    }

    public String getTotal_length_of_alternate() {
        return total_length_of_alternate;
    }

    public void setTotal_length_of_alternate(String totalLengthOfAlternate) {
        this.total_length_of_alternate = totalLengthOfAlternate;
    }

    public String getNumber_of_holes_less_than_300() {
        return number_of_holes_less_than_300;
    }

    public void setNumber_of_holes_less_than_300(String numberOfHolesLessThan300) {
        this.number_of_holes_less_than_300 = numberOfHolesLessThan300;
    }

    public String getNumber_of_holes_between_300_and_400() {
        return number_of_holes_between_300_and_400;
    }

    public void setNumber_of_holes_between_300_and_400(String numberOfHolesBetween300And400) {
        this.number_of_holes_between_300_and_400 = numberOfHolesBetween300And400;
    }

    public String getNumber_of_holes_greater_than_400() {
        return number_of_holes_greater_than_400;
    }

    public void setNumber_of_holes_greater_than_400(String numberOfHolesGreaterThan400) {
        this.number_of_holes_greater_than_400 = numberOfHolesGreaterThan400;
    }

    public String getCamping() {
        return camping;
    }

    public void setCamping(String camping) {
        this.camping = camping;
    }

    public String getFacilities() {
        return facilities;
    }

    public void setFacilities(String facilities) {
        this.facilities = facilities;
    }

    public String getFees() {
        return fees;
    }

    public void setFees(String fees) {
        this.fees = fees;
    }

    public String getHandicap() {
        return handicap;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    public String getDirections() {
        return directions;
    }

    public void setDirections(String directions) {
        this.directions = directions;
    }

    public String getSignage() {
        return signage;
    }

    public void setSignage(String signage) {
        this.signage = signage;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contactName) {
        this.contact_name = contactName;
    }

    public String getContact_work_phone() {
        return contact_work_phone;
    }

    public void setContact_work_phone(String contactWorkPhone) {
        this.contact_work_phone = contactWorkPhone;
    }

    public String getCourse_designer() {
        return course_designer;
    }

    public void setCourse_designer(String courseDesigner) {
        this.course_designer = courseDesigner;
    }

    public String getCourse_foliage() {
        return course_foliage;
    }

    public void setCourse_foliage(String courseFoliage) {
        this.course_foliage = courseFoliage;
    }

    public String getCourse_elevation() {
        return course_elevation;
    }

    public void setCourse_elevation(String courseElevation) {
        this.course_elevation = courseElevation;
    }

    public String getLegacy_course_courseid() {
        return legacy_course_courseid;
    }

    public void setLegacy_course_courseid(String legacyCourseCourseid) {
        this.legacy_course_courseid = legacyCourseCourseid;
    }

    public String getYear_established() {
        return year_established;
    }

    public void setYear_established(String yearEstablished) {
        this.year_established = yearEstablished;
    }

    public String getExternal_link_1_url() {
        return external_link_1_url;
    }

    public void setExternal_link_1_url(String externalLink1Url) {
        this.external_link_1_url = externalLink1Url;
    }

    public String getExternal_link_1_title() {
        return external_link_1_title;
    }

    public void setExternal_link_1_title(String externalLink1Title) {
        this.external_link_1_title = externalLink1Title;
    }

    /**
     * Accessor pair for the _private field, named without the underscore.
     */
    public String getPrivate() {
        return _private;
    }

    public void setPrivate(String _private) {
        this._private = _private;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String courseId) {
        this.course_id = courseId;
    }

    public String getCourse_node_nid() {
        return course_node_nid;
    }

    public void setCourse_node_nid(String courseNodeNid) {
        this.course_node_nid = courseNodeNid;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    /**
     * Returns the map itself, not a copy, so changes made by a caller show up in this object.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * A second put with the same name replaces the earlier value.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * flags is not consulted; every field is written the same way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        String[] data = new String[41];

        // This slot order is the contract with the Parcel constructor: name, description, distance
        // and location type first, then city ahead of street and street2, and so on to latitude
        // and longitude in slots 39 and 40.
        data[0] = course_name;
        data[1] = course_description;
        data[2] = distance;
        data[3] = location_type;
        data[4] = city;
        data[5] = street;
        data[6] = street2;
        data[7] = state_province;
        data[8] = postal_code;
        data[9] = state_province_name;
        data[10] = country;
        data[11] = holes;
        data[12] = directions;
        data[13] = basket_types;
        data[14] = tee_types;
        data[15] = total_length_of_course;
        data[16] = total_length_of_alternate;
        data[17] = number_of_holes_less_than_300;
        data[18] = number_of_holes_between_300_and_400;
        data[19] = number_of_holes_greater_than_400;
        data[20] = camping;
        data[21] = facilities;
        data[22] = fees;
        data[23] = handicap;
        data[24] = signage;
        data[25] = contact_name;
        data[26] = contact_work_phone;
        data[27] = course_designer;
        data[28] = course_foliage;
        data[29] = course_elevation;
        data[30] = legacy_course_courseid;
        data[31] = year_established;
        data[32] = external_link_1_url;
        data[33] = external_link_1_title;
        data[34] = created;
        data[35] = update;
        data[36] = _private;
        data[37] = course_id;
        data[38] = course_node_nid;
        data[39] = latitude;
        data[40] = longitude;

        // Writes the array length and then each element; null fields go out as null strings and
        // read back as null.
        dest.writeStringArray(data);
    }
}
