package com.bradedex.discgolfgps.retrofit.models.pdga.login;

/**
 * The PDGA login answer. session_name and sessid together form the session cookie,
 * "session_name=sessid", that later course requests send. user stays null until set by the JSON.
 */
public class LoginResponse {

    private String sessid;
    private String session_name;
    private User user;

    public String getSessid() {
        return sessid;
    }

    public String getSession_name() {
        return session_name;
    }

}
