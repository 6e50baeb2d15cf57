/*
 * Stand-in for the ad SDK's banner view, which is not rebuilt here: a View that shows nothing
 * and loads no ad. Only the members that Game calls.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        // Set GONE, unlike the SDK's visible banner, taking no space.
        setVisibility(GONE);
    }

    public void loadAd(AdRequest request) {
    }
}
