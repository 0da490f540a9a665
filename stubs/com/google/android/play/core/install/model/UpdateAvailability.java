/* Stand-in for Play Core in-app update (not served by any registry here): the app store, so it always answers that no update is available. */
package com.google.android.play.core.install.model;

public class UpdateAvailability {
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;
}
