/*
 * Stand-in for Firebase Auth's FirebaseAuth. It does the plain work the app needs, with no Firebase
 * and no Google Play services: nobody is signed in unless a test signs a user in through the
 * stand-in's own signInForTest.
 */
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private static FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    /**
     * Firebase throws here while no default FirebaseApp is initialised; this stub never does.
     */
    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Stand-in only, not a Firebase member: signs the given user in, or with null signs out. The
     * user stays signed in for the rest of the JVM, so a test that signs in signs out after.
     */
    public static void signInForTest(FirebaseUser user) {
        currentUser = user;
    }
}
