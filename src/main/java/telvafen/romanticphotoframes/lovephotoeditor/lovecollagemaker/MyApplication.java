/*
 * Holds app-wide ad and banner logic that every activity reaches by casting its application
 * context. On creation it starts the AdMob and Audience Network SDKs, creates the open-app ad
 * manager, preloads one interstitial from each network and configures the shared image loader.
 * ShowInterstitial alternates between the two networks using a static flag shared by all screens,
 * and loadCustomeBanner runs a self-rescheduling loop that rotates promotional pictures and opens
 * the matching store page on tap. The banner position lives in the static
 * Constants.customBanner_start, so every banner on every screen advances the same counter.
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
import androidx.multidex.MultiDex;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.Constants;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.OpenAppAdManager;
import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.retrofit.GetOption;

public class MyApplication extends Application {

    /**
     * Set both in the constructor and in onCreate, giving static access to the one application
     * object.
     */
    public static MyApplication mInstance;
    AdView bannerAdView;
    InterstitialAd admobInterstitial;
    com.facebook.ads.InterstitialAd fbInterstitial;

    /**
     * While true, the banner loop keeps rescheduling but leaves the picture unchanged.
     */
    boolean bannerStopped = false;

    /**
     * Picks which network ShowInterstitial tries first; it flips on every call, whether an ad is
     * shown or not, and being static it is shared by every caller.
     */
    public static boolean isAdmob = true;
    public static boolean isAdmobNative = true;

    public MyApplication() {
        mInstance = this;
    }

    /**
     * Holds at most one AdMob interstitial. After dismissal or a failure to show, the reference is
     * cleared and the next ad is loaded. A failure to load clears it with no retry.
     */
    private void loadInterstitialAds() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The callbacks keep at most one loaded ad in admobInterstitial; ShowInterstitial treats
        // null as nothing ready.
        InterstitialAd.load(this, Constants.interstitial_ads, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        admobInterstitial = interstitialAd;
                        admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                admobInterstitial = null;
                                loadInterstitialAds();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                admobInterstitial = null;
                                loadInterstitialAds();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        admobInterstitial = null;
                    }
                });
    }

    /**
     * Each call replaces fbInterstitial with a new instance for the placement in
     * Constants.fb_interstitial_ads and starts loading it; ShowInterstitial shows it only once
     * isAdLoaded reports true.
     */
    private void loadFbInterstitialAds() {
        fbInterstitial = new com.facebook.ads.InterstitialAd(this, Constants.fb_interstitial_ads);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                fbInterstitial.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        fbInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener);
        fbInterstitial.loadAd();
    }

    /**
     * Trace: with isAdmob true the flag becomes false, then an AdMob ad is shown if loaded,
     * otherwise a loaded Audience Network ad; on the next call the flag becomes true and only
     * Audience Network is tried. If nothing is ready the call returns without showing anything,
     * yet the flag has still flipped.
     */
    public void ShowInterstitial(Activity activity) {

        if (isAdmob) {
            isAdmob = false;
            if (admobInterstitial != null) {
                admobInterstitial.show(activity);
                return;
            }
            if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                fbInterstitial.show();
                return;
            }
        } else {
            isAdmob = true;
            if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                fbInterstitial.show();
                return;
            }

        }
    }

    /**
     * MultiDex.install must run here, before onCreate and before any class outside the main dex
     * file is loaded.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    /**
     * The six package names and six drawables are paired by index, so both arrays must keep the
     * same order and length. The Handler binds to the calling thread's looper, so this must be
     * called on a looper thread; the activities call it from the main thread.
     */
    public void loadCustomeBanner(final Context context, final ImageView banner) {

        final String packageNames[] = {"santaclaushdwallpaper.merrychristmaswallpaper.snowfallinglivewallpaper",
                "godhdwallpaper.hdwallpapersall.godhdwallpaper",
                "hdwallpaper.hdwallpaperbackground.fullhdbestwallpaper",
                "santaclausphotoframe.christmasphotoeditor.santaclausphotoeditor.christmasphotoframe",
                "animalhdwallpaper.neonanimalswallpaper.wildanimalwallpapers",
                "animehdwallpaper.animegirlboy.animebackgrounds"};
        Handler handler = new Handler();

        final int imageList[] = {R.drawable.sanat_wallpaper, R.drawable.god_wallpaper, R.drawable.hd_wallpaper, R.drawable.santa_frame, R.drawable.animal_banner, R.drawable.aninme_wallpaper};
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rescheduling comes first, so the six-second cycle goes on even while
                // bannerStopped holds the picture still.
                handler.postDelayed(this, 6000);
                if (!bannerStopped) {
                    // Pre-increment, then index minus one: a counter at 2 becomes 3 and shows
                    // imageList[2]; once it passes customBanner_end it resets to 1 and shows
                    // imageList[0]. customBanner_end must stay at most 6, the array length, or the
                    // lookup goes out of bounds.
                    if (++Constants.customBanner_start <= Constants.customBanner_end) {
                        banner.setImageResource(imageList[Constants.customBanner_start - 1]);
                    } else {
                        Constants.customBanner_start = 1;
                        banner.setImageResource(imageList[Constants.customBanner_start - 1]);
                    }
                }
            }
        }, 0);
        // The cycle ends when the banner's screen is destroyed and its window lets go of it.
        banner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Each call owns its own Handler, so clearing every pending message stops only
                // this banner's loop.
                handler.removeCallbacksAndMessages(null);
            }
        });
        // Reads the shared counter at tap time, so the store page opened is the one at index
        // customBanner_start minus one, the picture currently showing.
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String pName = "";
                if (Constants.customBanner_start == 1) {
                    pName = "" + packageNames[0];
                } else {
                    pName = "" + packageNames[Constants.customBanner_start - 1];
                }
                rateApp(context, pName);
            }
        });

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both ad SDKs are initialised before the loads below request ads.
        MobileAds.initialize(getApplicationContext());
        AudienceNetworkAds.initialize(this);
        new OpenAppAdManager(this);
        loadInterstitialAds();
        loadFbInterstitialAds();
        // The image loader is configured once here, before any screen asks it to load images.
        ImageLoader.getInstance().init(GetOption.getConfig(getApplicationContext()));
        // Installs a VM policy built with no detections, replacing any previous one, so no VM-wide
        // StrictMode violations are reported.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        mInstance = this;
    }

    /**
     * Opens the Play Store web page for the given package with the supplied context; when no app
     * can open it the exception is swallowed and the tap does nothing.
     */
    public void rateApp(Context context, String packageName) {
        try {

            String uri = "http://play.google.com/store/apps/details?id=" + packageName;
            Intent intUpgrade = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            context.startActivity(intUpgrade);
        } catch (ActivityNotFoundException anf) {

        }
    }


    /**
     * A view can have only one parent, so bannerAdView is first detached from any earlier holder,
     * then the new holder is emptied and given it.
     */
    public void setBannerView(RelativeLayout bannerHolder) {
        if (bannerAdView != null && bannerAdView.getParent() != null) {
            ((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
        }
        bannerHolder.removeAllViews();
        bannerHolder.addView(bannerAdView);
        bannerHolder.invalidate();
    }
}
