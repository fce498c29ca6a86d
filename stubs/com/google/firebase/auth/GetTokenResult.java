/*
 * Stand-in for Firebase Auth's token result (a sign-in service, not rebuilt here).
 */
package com.google.firebase.auth;

public class GetTokenResult {

    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
