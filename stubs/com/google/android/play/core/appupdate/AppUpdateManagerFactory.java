/* Stand-in for Play Core in-app update (not served by any registry here): the app store, so it always answers that no update is available. */
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
