// Stand-in for the mobile ads service's banner view, which can't run here: it holds its place in
// the layout and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing, unlike the real view, which requests and shows an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
