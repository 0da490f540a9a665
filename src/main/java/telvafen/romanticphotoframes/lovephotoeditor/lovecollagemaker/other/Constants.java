/*
 * Static settings read across the app: ad unit ids, a store search query, the save folder, a
 * banner index range, and the content server's relative paths, plus two checks that need a
 * Context. The paths are concatenated onto a base with no separator added. FRAME_BY_CAT and
 * STICKER_CAT_LIST end in "/" so an id can follow them, while the two category paths stand alone.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * App-wide ids, paths and checks. The content server paths are relative to the base that
 * Frame_PPf012 gives.
 */
public class Constants {

    public static String interstitial_ads = "ca-app-pub-3940256099942544/1033173712";
    public static String fb_interstitial_ads = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String app_open_ads = "ca-app-pub-3940256099942544/3419835294";
    public static String more_app_id = "market://search?q=pub:telvafen";
    public static String email = "telvafen";
    /**
     * Starts with "/" because EditActivity appends it directly to the DCIM path.
     */
    public static String SAVE_IMAGE = "/Love Photo Frames";

    public static int customBanner_start = 0;
    public static int customBanner_end = 6;

    public static final String FRAME_CAT_LIST = "frame_categories";
    public static final String FRAME_BY_CAT = "frames/";
    public static final String STICKER_CAT = "sticker_categories";
    public static final String STICKER_CAT_LIST = "stickers/";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no default network this returns null, and the null check then makes the result
        // false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the Samsung store installed this app.
     */
    public static boolean isSamsungApps(Context context) {
        return "com.sec.android.app.samsungapps".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }
}
