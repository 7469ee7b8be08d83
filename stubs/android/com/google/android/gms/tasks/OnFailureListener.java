// Stand-in for Google Play services Tasks' OnFailureListener (the real library is not available here).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
