/* Stand-in for Play Core in-app update (not served by any registry here): the app store, so it always answers that no update is available. */
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
