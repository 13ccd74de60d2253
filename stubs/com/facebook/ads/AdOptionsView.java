// Stand-in for the ad network SDK (not served): a plain, empty image.
package com.facebook.ads;

import android.content.Context;
import android.widget.ImageView;

public class AdOptionsView extends ImageView {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        // Both ad arguments go unused here, unlike the SDK's view, which draws the ad's options
        // icon from them.
        super(context);
    }
}
