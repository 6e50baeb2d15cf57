/*
 * Declares an activity with no code beyond what Activity itself supplies.
 */
package com.telvira.mahjongFree;

import android.app.Activity;

public class Export extends Activity {
}
