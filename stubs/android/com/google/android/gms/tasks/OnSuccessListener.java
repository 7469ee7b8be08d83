// Stand-in for Google Play services Tasks' OnSuccessListener (the real library is not available here).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
