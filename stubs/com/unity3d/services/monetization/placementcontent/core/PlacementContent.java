// Stand-in for Unity's PlacementContent (ad service, not served here).
package com.unity3d.services.monetization.placementcontent.core;

public abstract class PlacementContent {
    public abstract String getType();
}
