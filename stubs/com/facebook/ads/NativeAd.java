// Stand-in for the ad network SDK's native ad (not served). With no ad server, loadAd() marks it
// loaded; its texts are empty and it has no call to action.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd {
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
    }

    public void loadAd() {
        // Sets loaded at once, unlike the SDK, which fetches the ad over the network and reports
        // through an ad listener.
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }
}
