/*
 * An empty class. Because it shares this package, the activities must write
 * android.content.SharedPreferences in full.
 */
package com.telvira.mahjongFree;

public class SharedPreferences {
}
