/*
 * Stand-in for the ad SDK's banner size, which is not rebuilt here. Only the member that Game
 * uses.
 */
package com.google.ads;

public class AdSize {
    /**
     * No width or height, unlike the SDK's 320x50 banner.
     */
    public static final AdSize BANNER = new AdSize();
}
