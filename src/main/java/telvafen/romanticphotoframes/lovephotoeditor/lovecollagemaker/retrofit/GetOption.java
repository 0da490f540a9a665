/*
 * Keeps lazily built, static Universal Image Loader settings shared by all callers: one loader
 * configuration, one default display option set and one rounded-corner option set tied to a
 * radius. Each getter builds its object on first use and returns the same instance afterward,
 * except getFullOption, which rebuilds whenever the radius differs from the last call.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.retrofit;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.R;

public class GetOption {
    static ImageLoaderConfiguration config;
    static DisplayImageOptions defaultOptions;
    static DisplayImageOptions fullOptions;
    /**
     * Radius the current fullOptions was built with; it starts at 0.
     */
    static int cachedRadius;

    /**
     * True only for a non-null, non-empty string; whitespace such as " " still counts as
     * non-empty.
     */
    public static boolean checkNotNull(String str) {
        return str != null && !str.equals("");
    }

    public static ImageLoaderConfiguration getConfig(Context context) {
        // The context is used only on the first call; later calls return the stored config
        // whatever context is passed.
        if (config == null) {
            config = new ImageLoaderConfiguration.Builder(context).memoryCache(new WeakMemoryCache()).build();
        }
        return config;
    }

    public static DisplayImageOptions getFullOption(int radiusInPixel) {
        // Only one radius is cached: calls with 8, 8, 16, 8 build the options three times.
        if (fullOptions == null || cachedRadius != radiusInPixel) {
            cachedRadius = radiusInPixel;
            fullOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).displayer(new RoundedBitmapDisplayer(cachedRadius)).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return fullOptions;
    }

    public static DisplayImageOptions getOption() {
        if (defaultOptions == null) {
            // The no-argument Handler binds to the first caller's thread, so that thread needs a
            // Looper; later calls reuse the same Handler.
            defaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.black).showImageForEmptyUri(R.color.black).resetViewBeforeLoading(false).delayBeforeLoading(100).cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new SimpleBitmapDisplayer()).handler(new Handler()).build();
        }
        return defaultOptions;
    }

}
