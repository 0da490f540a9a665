/* Stand-in for Meta Audience Network (not served by any registry here): an ad service, so nothing is ever filled. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /** Never fills: the listener, when one is set, hears that no ad was found. */
    public void loadAd() {
        if (listener != null) {
            // Called synchronously within loadAd, unlike the Audience Network SDK, which answers
            // after a network request.
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public class LoadConfigBuilder {
        public LoadConfigBuilder withAdListener(InterstitialAdListener adListener) {
            listener = adListener;
            return this;
        }
    }
}
