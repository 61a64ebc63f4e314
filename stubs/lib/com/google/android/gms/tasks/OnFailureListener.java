/* Stand-in for Play services tasks' OnFailureListener: told the exception of a failed Task. */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
