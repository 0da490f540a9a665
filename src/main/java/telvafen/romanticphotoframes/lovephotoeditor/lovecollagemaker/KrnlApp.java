/*
 * Sets up process-wide ad and image-loading state at startup, then tries to keep one full-screen
 * interstitial ready by alternating between Google Mobile Ads and AppLovin MAX.
 * loadInterstitialAds tries AdMob first, and a failed load hands off to loadApplovinAds. Ad
 * callbacks and the process lifecycle observer post the shared runnable on one Handler to retry
 * after a delay. The flags canLoadInterstitial and isApplovinLoad decide which network the
 * runnable reloads, and each is cleared before its request starts so a second request of that kind
 * is not begun. ShowInterstitial shows whichever ad is held, and a separate helper rotates a local
 * promo banner whose position lives in Constants.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.Constants;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.OpenAppAdManager;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.retrofit.GetOption;

public class KrnlApp  extends Application {
    /**
     * loadApplovinAds reads this because a MAX interstitial is built with an Activity. It stays
     * null until setCurrentActivityContext is called.
     */
    private static Activity currentActivityContext;
    OpenAppAdManager openAppAdManager;
    AdView bannerAd;
    /**
     * Set only by a successful AdMob load and cleared in its show callbacks. While it is non-null,
     * ShowInterstitial picks it over MAX and the runnable starts no AdMob load.
     */
    InterstitialAd admobInterstitial;
    Handler  handler;
    /**
     * Created anew for each MAX load and set to null on load failure, on hide or on display
     * failure, so a null value lets the runnable request a fresh one.
     */
    public MaxInterstitialAd interstitialAd;

  public static boolean isAdmob = true;
  public static boolean isAdmobNative = true;
  public static KrnlApp mInstance;
  /**
   * When true, the promo banner's timer keeps running but the image stops changing.
   */
  boolean bannerPaused = false;
  /**
   * Milliseconds to wait before reloading after an AdMob ad is dismissed, which is 62 s.
   */
  int shownReloadDelay = 62000;
  /**
   * Milliseconds to wait before a retry after a failure, after a MAX ad closes, or when the app
   * returns to the foreground, which is 35 s.
   */
  int failedReloadDelay = 35000;
  /**
   * Gate for starting an AdMob request. It is cleared as a load starts and set again only when an
   * AdMob ad is dismissed or fails to show.
   */
  boolean canLoadInterstitial = true;
  /**
   * Gate for the MAX path. It is cleared while a MAX request is in flight and set again when that
   * request loads, fails or is hidden.
   */
  public static boolean isApplovinLoad = false;


  /**
   * Records the instance as soon as the platform constructs the Application, before onCreate runs.
   */
  public KrnlApp() {
    mInstance = this;
  }


  public static Activity getCurrentActivityContext() {
    return currentActivityContext;
  }


  public static void setCurrentActivityContext(Activity currentActivityContext) {
    KrnlApp.currentActivityContext = currentActivityContext;
  }

  /**
   * Shows the held AdMob ad if there is one, otherwise the MAX ad, but only when isReady reports
   * it loaded. With neither, nothing happens. The show callbacks, not this method, clear the
   * reference and schedule the next load.
   */
  public void ShowInterstitial(Activity context) {

    if (admobInterstitial != null) {
      admobInterstitial.show(context);
    } else {

      if (interstitialAd != null && interstitialAd.isReady()) {
        interstitialAd.showAd();
      }
    }
  }

  public class AppLifecycleObserver implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnterForeground() {
      // Schedules only when no AdMob ad is held and a load is allowed, so returning to the
      // foreground with an ad ready starts no request.
      if (admobInterstitial == null && canLoadInterstitial) {
        handler.postDelayed(runnable, failedReloadDelay);
      }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnterBackground() {
      // Drops every pending runnable post, including one posted by an ad callback, so no reload
      // fires while the app is in the background.
      handler.removeCallbacks(runnable);

    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    MobileAds.initialize(this, new OnInitializationCompleteListener() {
      @Override
      public void onInitializationComplete(InitializationStatus initializationStatus) {

      }
    });
    AppLovinSdk.initializeSdk(this);
    AudienceNetworkAds.initialize(this);
    openAppAdManager = new OpenAppAdManager(this);
    // Created on the main thread in onCreate, so the runnable and every load it triggers run on
    // the main looper.
    handler = new Handler();
    loadInterstitialAds();
    AppLifecycleObserver appLifecycleObserver = new AppLifecycleObserver();
    ProcessLifecycleOwner.get().getLifecycle().addObserver(appLifecycleObserver);
    // This second call does nothing while the first request is pending, because the first call
    // already cleared canLoadInterstitial.
    loadInterstitialAds();
    ImageLoader.getInstance().init(GetOption.getConfig(getApplicationContext()));
    // Installs a VM policy built with no checks enabled. It replaces any existing policy, so no VM
    // violations are detected.
    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
    StrictMode.setVmPolicy(builder.build());
    mInstance = this;

  }

  private void loadInterstitialAds() {
    // Clearing this first stops the runnable's MAX branch from firing while AdMob is being tried.
    isApplovinLoad = false;
    if (canLoadInterstitial) {
      canLoadInterstitial = false;
      AdRequest adRequest = new AdRequest.Builder().build();

      InterstitialAd.load(this, Constants.interstitial_ads, adRequest, new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

          admobInterstitial = interstitialAd;
          interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                        @Override
                                                        public void onAdDismissedFullScreenContent() {
                                                          // Clearing the ad and reopening the gate lets the
                                                          // delayed runnable start a fresh AdMob load 62 s
                                                          // later.
                                                          admobInterstitial = null;
                                                          canLoadInterstitial = true;
                                                          handler.postDelayed(runnable, shownReloadDelay);

                                                        }


                                                        @Override
                                                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                          super.onAdFailedToShowFullScreenContent(adError);
                                                          admobInterstitial = null;
                                                          canLoadInterstitial = true;
                                                          // Retries sooner, after 35 s, since nothing was
                                                          // shown.
                                                          handler.postDelayed(runnable, failedReloadDelay);

                                                        }

                                                        @Override
                                                        public void onAdShowedFullScreenContent() {

                                                          Log.d("TAG", "The ad was shown.");
                                                        }
                                                      }
          );

        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

          admobInterstitial = null;
          // canLoadInterstitial stays false from here on, so runnable retries only MAX until an
          // AdMob ad is dismissed or fails to show.
          canLoadInterstitial = false;
          // Set before the call because loadApplovinAds loads only while this flag is true, and it
          // clears the flag itself.
          isApplovinLoad = true;
          loadApplovinAds();

        }
      });

    }
  }

  // Reloads whichever interstitial network is currently allowed to load.
  public Runnable runnable = new Runnable() {
    @Override
    public void run() {
      // Example: after a MAX load fails, interstitialAd is null, isApplovinLoad is true and
      // canLoadInterstitial is false. The first branch is skipped and the second starts a new MAX
      // load.
      if (admobInterstitial == null && canLoadInterstitial) {
        loadInterstitialAds();
      } else if (interstitialAd == null && isApplovinLoad) {
        loadApplovinAds();
      }
    }
  };

  private void loadApplovinAds() {

    // Without a current Activity the method returns without loading and leaves both flags as they
    // were.
    Activity context = getCurrentActivityContext();
    if (context != null) {
      canLoadInterstitial = false;
      if (isApplovinLoad) {
        isApplovinLoad = false;
        // Each load builds a new MaxInterstitialAd, tied to whichever Activity is current at that
        // moment.
        interstitialAd = new MaxInterstitialAd(Constants.APPLOVIN_FULLSCREEN_ID, context);
        interstitialAd.setListener(new MaxAdListener() {
          @Override
          public void onAdLoaded(MaxAd ad) {
            // The runnable still won't reload while this ad is held, because its MAX branch also
            // requires interstitialAd to be null.
            isApplovinLoad = true;

          }

          @Override
          public void onAdLoadFailed(String adUnitId, MaxError error) {
            interstitialAd = null;
            isApplovinLoad = true;
            handler.postDelayed(runnable, failedReloadDelay);
          }

          @Override
          public void onAdDisplayed(MaxAd ad) {

          }

          @Override
          public void onAdHidden(MaxAd ad) {
            interstitialAd = null;
            isApplovinLoad = true;
            handler.postDelayed(runnable, failedReloadDelay);
          }

          @Override
          public void onAdClicked(MaxAd ad) {

          }

          @Override
          public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            // isApplovinLoad is still true from onAdLoaded, so the posted runnable's MAX branch
            // can reload.
            interstitialAd = null;
            handler.postDelayed(runnable, failedReloadDelay);

          }


        });
        interstitialAd.loadAd();

      }
    }
  }

  /**
   * Opens the store listing for the given package through ACTION_VIEW. If no app can handle the
   * intent, the exception is caught and nothing else happens.
   */
  public void rateApp(Context ctx, String appPackageName) {
    try {
      String url = "http://play.google.com/store/apps/details?id=" + appPackageName;
      ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    } catch (ActivityNotFoundException anfe) {

    }
  }

  /**
   * Starts an image rotation on the given ImageView and turns a tap into a store link for the app
   * whose image is showing. The position is kept in the static Constants.customBanner_start, so
   * every banner made by this method reads and advances the same counter.
   */
  public void loadCustomeBanner(Context ctx, ImageView imageView) {
     String[] packageNames={
             "santaclaushdwallpaper.merrychristmaswallpaper.snowfallinglivewallpaper",
             "godhdwallpaper.hdwallpapersall.godhdwallpaper",
             "hdwallpaper.hdwallpaperbackground.fullhdbestwallpaper",
             "santaclausphotoframe.christmasphotoeditor.santaclausphotoeditor.christmasphotoframe",
             "animalhdwallpaper.neonanimalswallpaper.wildanimalwallpapers",
             "animehdwallpaper.animegirlboy.animebackgrounds"
     };
    final Handler handler = new Handler();

    // Drawables line up index for index with packageNames, so Constants.customBanner_end must not
    // exceed 6.
    final int[] imageList = {R.drawable.sanat_wallpaper,R.drawable.god_wallpaper,R.drawable.hd_wallpaper,R.drawable.santa_frame,R.drawable.animal_banner,R.drawable.aninme_wallpaper};
    // Rotates the banner image every 6 seconds
    final Runnable runnable = new Runnable() {
      @Override
      public void run() {
        // Reposts itself before the pause check, so the cycle keeps ticking while paused, until the
        // banner's screen is destroyed.
        handler.postDelayed(this, 6000);
        if (!bannerPaused) {
          // customBanner_start is 1-based. With an end of 6, a start of 6 becomes 7, fails the
          // test and wraps to 1, showing imageList[0].
          if (++Constants.customBanner_start <= Constants.customBanner_end) {
            imageView.setImageResource(imageList[Constants.customBanner_start - 1]);
          } else {
            Constants.customBanner_start = 1;
            imageView.setImageResource(imageList[0]);
          }
        }
      }
    };
    // A delay of 0 advances the image at once instead of waiting the first 6 seconds.
    handler.postDelayed(runnable, 0);
    // The cycle ends when the banner's screen is destroyed and its window lets go of it.
    imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View view) {
      }

      @Override
      public void onViewDetachedFromWindow(View view) {
        handler.removeCallbacks(runnable);
      }
    });
    // The tapped package follows the counter. With customBanner_start at 3 the link opens
    // packageNames[2], and at 1 it opens packageNames[0].
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String app_name="";
        if (Constants.customBanner_start==1){
          app_name=""+packageNames[0];
        }else {
          app_name=""+packageNames[Constants.customBanner_start -1];
        }
        rateApp(ctx,app_name);

      }
    });
  }

  /**
   * Detaches bannerAd from any earlier parent first, because a View that has a parent cannot be
   * added to another ViewGroup. It then makes the ad the layout's only child.
   */
  public void setBannerView(RelativeLayout relativeLayout) {

    if (bannerAd != null) {
      if (bannerAd.getParent() != null) {

        ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);

      }
    }
    relativeLayout.removeAllViews();
    relativeLayout.addView(bannerAd);
    relativeLayout.invalidate();

  }

}
