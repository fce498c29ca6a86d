/*
 * Stand-in for Google Play services' task listener (com.google.android.gms.tasks).
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
