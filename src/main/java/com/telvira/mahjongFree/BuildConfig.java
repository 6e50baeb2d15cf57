package com.telvira.mahjongFree;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
