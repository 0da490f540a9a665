/* Stand-in for Google Mobile Ads (not served by any registry here): an ad service, so nothing is ever filled. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
