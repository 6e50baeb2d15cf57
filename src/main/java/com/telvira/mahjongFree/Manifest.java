/*
 * Declares the custom permission name SET_ORIENTATION as a string constant.
 */
package com.telvira.mahjongFree;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String SET_ORIENTATION="SET_ORIENTATION";
    }
}
