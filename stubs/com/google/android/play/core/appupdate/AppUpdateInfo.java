/* Stand-in for Play Core in-app update (not served by any registry here): the app store, so it always answers that no update is available. */
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public boolean isUpdateTypeAllowed(int updateType) {
        // Always false here; Play Core answers per update type.
        return false;
    }
}
