/*
 * Stand-in for Firebase Auth's user (a sign-in service, not rebuilt here). Its Firebase ID token is
 * issued at sign-in from a random UUID; a forced refresh issues a new one.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseUser {

    private String idToken = UUID.randomUUID().toString();

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (forceRefresh) {
            idToken = UUID.randomUUID().toString();
        }
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
