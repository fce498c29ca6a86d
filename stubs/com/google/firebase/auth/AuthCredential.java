/*
 * Stand-in for Firebase Auth's credential (a sign-in service, not rebuilt here).
 */
package com.google.firebase.auth;

public class AuthCredential {

    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
