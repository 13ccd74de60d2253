/*
 * Holds native ad state in static fields shared across the app; loadNativeAd replaces nativeAd
 * with a new ad for the exit dialog placement and starts loading it.
 */
package core.general.app.ads;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

public class AdManager {
    public static NativeAd nativeAd;
    public static NativeAdLayout nativeAdLayout;
    public static LinearLayout adView;
    public static int adShowCount = 0;

    public static void initialize(Context context) {
    }

    public static void loadNativeAd(Context context) {
        nativeAd = new NativeAd(context, "exit_dialog_native");
        nativeAd.loadAd();
    }
}
