// Stand-in for Unity's ShowAdPlacementContent (ad service, not served here): counts its shows.
package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class ShowAdPlacementContent extends PlacementContent {
    public int shown;

    public String getType() {
        return "SHOW_AD";
    }

    /**
     * The listener is ignored; Unity's reports when the ad finishes.
     */
    public void show(Activity activity, Object listener) {
        shown++;
    }
}
