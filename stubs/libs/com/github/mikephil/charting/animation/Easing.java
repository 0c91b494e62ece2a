// Stand-in for MPAndroidChart (not served by the registry): keeps what the app sets; the charts draw from it (see charts/Chart).
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { Linear, EaseInExpo }
}
