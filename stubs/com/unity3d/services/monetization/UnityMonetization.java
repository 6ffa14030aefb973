// Stand-in for Unity's monetization SDK (ad service, not served here). No ad server is here: a
// placement is ready only once a test puts its content in placements.
package com.unity3d.services.monetization;

import android.app.Activity;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;
import java.util.HashMap;
import java.util.Map;

public class UnityMonetization {
    public static final Map<String, PlacementContent> placements = new HashMap<>();

    /**
     * This never calls the listener, unlike Unity's, which reports ready placements.
     */
    public static void initialize(Activity activity, String gameId, Object listener, boolean testMode) {}

    public static boolean isReady(String placementId) {
        return placements.containsKey(placementId);
    }

    public static PlacementContent getPlacementContent(String placementId) {
        return placements.get(placementId);
    }
}
