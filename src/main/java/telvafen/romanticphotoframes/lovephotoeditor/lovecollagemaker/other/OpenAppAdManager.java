/*
 * Registers itself for every activity's lifecycle in the constructor and counts started
 * activities; the count rising from 0 marks the app coming to the foreground. At that moment it
 * shows the cached AppOpenAd on the current activity, or starts a load if nothing is cached, so
 * the first foreground after launch only loads. Dismissing an ad clears the cache and starts the
 * next load, so at most one ad is held at a time.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Follows the app's activities. When the app comes to the foreground it shows the app-open ad it
 * holds, else it loads one.
 */
public class OpenAppAdManager implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    /**
     * Null until a load succeeds, and set back to null after a dismissal or a failed load;
     * showAdIfAvailable treats null as a signal to fetch instead of show.
     */
    private AppOpenAd appOpenAd;
    /**
     * Set on start and resume, and cleared on destroy only if it is the destroyed activity, so a
     * late destroy of an older screen does not erase the newer reference.
     */
    private Activity currentActivity;
    /**
     * When moving between activities, the next one starts before the previous one stops, so the
     * count stays above 0 and no ad appears mid-app.
     */
    private int startedActivities = 0;

    public OpenAppAdManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    private void fetchAd() {
        // The load finishes asynchronously; its result is only stored, and the ad is shown at the
        // next foreground.
        AppOpenAd.load(application, Constants.app_open_ads, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                appOpenAd = null;
            }
        });
    }

    private void showAdIfAvailable() {
        if (appOpenAd == null) {
            fetchAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                fetchAd();
            }
        });
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
        // Post-increment compares the old value, so only the step from 0 to 1 shows or fetches an
        // ad.
        if (startedActivities++ == 0) {
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}
