/* Stand-in for Meta Audience Network (not served by any registry here): an ad service, so nothing is ever filled. */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
