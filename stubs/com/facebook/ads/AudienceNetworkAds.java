/* Stand-in for Meta Audience Network (not served by any registry here): an ad service, so nothing is ever filled. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing here; the Audience Network call starts its SDK.
     */
    public static void initialize(Context context) {
    }
}
