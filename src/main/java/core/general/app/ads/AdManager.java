package core.general.app.ads;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

/** The native ad shown in the exit dialog. */
public class AdManager {
    public static final String NATIVE_PLACEMENT_ID = "exit_dialog_native";
    public static NativeAd nativeAd;
    public static NativeAdLayout nativeAdLayout;
    public static LinearLayout adView;
    public static int adShowCount = 0;

    public static void initialize(Context context) {
        // The ad network stand-in needs no set-up.
    }

    public static void loadNativeAd(Context context) {
        nativeAd = new NativeAd(context, NATIVE_PLACEMENT_ID);
        nativeAd.loadAd();
    }
}
