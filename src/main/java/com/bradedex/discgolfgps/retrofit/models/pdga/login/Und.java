package com.bradedex.discgolfgps.retrofit.models.pdga.login;

/**
 * One entry of Field_member_reference.und, the member record that the user is linked to.
 */
public class Und {

    private String target_id;

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

}
