/*
 * Stand-in for Firebase Auth's FirebaseUser. It does the plain work the app needs, a signed-in
 * user's id and e-mail address; no Firebase, no Google Play services. Tests make one with the
 * stand-in's own constructor and sign it in through FirebaseAuth.signInForTest.
 */
package com.google.firebase.auth;

/**
 * Firebase's FirebaseUser is abstract; this stub's is a concrete class.
 */
public class FirebaseUser {
    private final String uid;
    private final String email;

    /** Stand-in only, not a Firebase member. */
    public FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }
}
