/*
 * Screen for picking one of ten tilesets. onCreate reads the "IsTablet" flag from the
 * "MahjongFree" preferences to choose between two layouts, then wires each of the ten image
 * buttons to its own listener. A tap starts a short pulse animation on the button, stores the
 * chosen number under "tileset", resets "seconds" to 0 and copies the number into the static
 * Game.tileset. When that pulse ends, the shared LocalAnimationListener deletes the saved game
 * through mjDatabaseAdapter and closes the screen, so picking a tileset also discards the saved
 * game.
 */
package com.telvira.mahjongFree;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

public class selectTileset extends Activity {
    /**
     * One listener instance is shared by every animation started in anim, so all ten buttons lead
     * to the same end-of-animation cleanup.
     */
    LocalAnimationListener MyAnimationListener;

    /**
     * Set in onCreate from the "IsTablet" preference, which defaults to false when the key is
     * absent; it only decides which layout is inflated.
     */
    boolean isTablet;

    /**
     * Holds the preferences opened in onCreate; the click listeners open the same file again into
     * local variables that shadow this field.
     */
    android.content.SharedPreferences settings;

    /**
     * Each tsN listener follows the same order: animate the tapped view, persist the choice, then
     * update Game.tileset; the screen closes only later, when the animation ends.
     */
    private OnClickListener ts5_listener = new OnClickListener() {
        public void onClick(View v) {
            // The cast relies on every view wired to this listener being an ImageButton, which
            // onCreate arranges.
            anim((ImageButton) v);

            // This is the same "MahjongFree" file that onCreate reads.
            final android.content.SharedPreferences settings = getSharedPreferences("MahjongFree",
                    Activity.MODE_PRIVATE);
            android.content.SharedPreferences.Editor editor = settings.edit();
            editor.putInt("tileset", 5);
            // The stored "seconds" value is cleared together with the tileset choice, matching the
            // saved game that is dropped when the pulse ends.
            editor.putInt("seconds", 0);
            // commit writes synchronously, so both keys are stored before the click handler
            // returns and well before the activity can finish.
            editor.commit();

            // Keeps the in-memory value equal to the number just written to preferences.
            Game.tileset = 5;
        }
    };

    private OnClickListener ts4_listener = new OnClickListener() {
        public void onClick(View v) {
            anim((ImageButton) v);

            final android.content.SharedPreferences settings = getSharedPreferences("MahjongFree",
                    Activity.MODE_PRIVATE);
            android.content.SharedPreferences.Editor editor = settings.edit();
            editor.putInt("tileset", 4);
            editor.putInt("seconds", 0);
            editor.commit();

            Game.tileset = 4;
        }
    };

    private OnClickListener ts1_listener = new OnClickListener() {
        public void onClick(View v) {
            anim((ImageButton) v);

            final android.content.SharedPreferences settings = getSharedPreferences("MahjongFree",
                    Activity.MODE_PRIVATE);
            android.content.SharedPreferences.Editor editor = settings.edit();
            editor.putInt("tileset", 1);
            editor.putInt("seconds", 0);
            editor.commit();

            Game.tileset = 1;
        }
    };

    private OnClickListener ts2_listener = new OnClickListener() {
        public void onClick(View v) {
            anim((ImageButton) v);

            final android.content.SharedPreferences settings = getSharedPreferences("MahjongFree",
                    Activity.MODE_PRIVATE);
            android.content.SharedPreferences.Editor editor = settings.edit();
            editor.putInt("tileset", 2);
            editor.putInt("seconds", 0);
            editor.commit();

            Game.tileset = 2;
        }
    };

    private OnClickListener ts3_listener = new OnClickListener() {
        public void onClick(View v) {
            anim((ImageButton) v);

            final android.content.SharedPreferences settings = getSharedPreferences("MahjongFree",
                    Activity.MODE_PRIVATE);
            android.content.SharedPreferences.Editor editor = settings.edit();
            editor.putInt("tileset", 3);
            editor.putInt("seconds", 0);
            editor.commit();

            Game.tileset = 3;
        }
    };

    private OnClickListener ts6_listener = new OnClickListener() {
        public void onClick(View v) {
            anim((ImageButton) v);

            final android.content.SharedPreferences settings = getSharedPreferences("MahjongFree",
                    Activity.MODE_PRIVATE);
            android.content.SharedPreferences.Editor editor = settings.edit();
            editor.putInt("tileset", 6);
            editor.putInt("seconds", 0);
            editor.commit();

            Game.tileset = 6;
        }
    };

    private OnClickListener ts7_listener = new OnClickListener() {
        public void onClick(View v) {
            anim((ImageButton) v);

            final android.content.SharedPreferences settings = getSharedPreferences("MahjongFree",
                    Activity.MODE_PRIVATE);
            android.content.SharedPreferences.Editor editor = settings.edit();
            editor.putInt("tileset", 7);
            editor.putInt("seconds", 0);
            editor.commit();

            Game.tileset = 7;
        }
    };

    private OnClickListener ts8_listener = new OnClickListener() {
        public void onClick(View v) {
            anim((ImageButton) v);

            final android.content.SharedPreferences settings = getSharedPreferences("MahjongFree",
                    Activity.MODE_PRIVATE);
            android.content.SharedPreferences.Editor editor = settings.edit();
            editor.putInt("tileset", 8);
            editor.putInt("seconds", 0);
            editor.commit();

            Game.tileset = 8;
        }
    };

    private OnClickListener ts9_listener = new OnClickListener() {
        public void onClick(View v) {
            anim((ImageButton) v);

            final android.content.SharedPreferences settings = getSharedPreferences("MahjongFree",
                    Activity.MODE_PRIVATE);
            android.content.SharedPreferences.Editor editor = settings.edit();
            editor.putInt("tileset", 9);
            editor.putInt("seconds", 0);
            editor.commit();

            Game.tileset = 9;
        }
    };

    private OnClickListener ts10_listener = new OnClickListener() {
        public void onClick(View v) {
            anim((ImageButton) v);

            final android.content.SharedPreferences settings = getSharedPreferences("MahjongFree",
                    Activity.MODE_PRIVATE);
            android.content.SharedPreferences.Editor editor = settings.edit();
            editor.putInt("tileset", 10);
            editor.putInt("seconds", 0);
            editor.commit();

            Game.tileset = 10;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be requested before setContentView; Android throws if a window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        settings = getSharedPreferences("MahjongFree", Activity.MODE_PRIVATE);
        isTablet = settings.getBoolean("IsTablet", false);

        // Both layouts must define tileset1 through tileset10, since every lookup below is used
        // without a null check.
        if (isTablet) {
            setContentView(R.layout.select_tileset_tablet);
        } else {
            setContentView(R.layout.select_tileset);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Created before any button is wired, so anim always has a listener to attach.
        MyAnimationListener = new LocalAnimationListener();

        ImageButton b1 = (ImageButton) findViewById(R.id.tileset1);
        ImageButton b2 = (ImageButton) findViewById(R.id.tileset2);
        ImageButton b3 = (ImageButton) findViewById(R.id.tileset3);
        ImageButton b4 = (ImageButton) findViewById(R.id.tileset4);
        ImageButton b5 = (ImageButton) findViewById(R.id.tileset5);
        ImageButton b6 = (ImageButton) findViewById(R.id.tileset6);
        ImageButton b7 = (ImageButton) findViewById(R.id.tileset7);
        ImageButton b8 = (ImageButton) findViewById(R.id.tileset8);
        ImageButton b9 = (ImageButton) findViewById(R.id.tileset9);
        ImageButton b10 = (ImageButton) findViewById(R.id.tileset10);

        // Button k gets the listener that stores tileset k; for example, tileset7 writes 7.
        b1.setOnClickListener(ts1_listener);
        b2.setOnClickListener(ts2_listener);
        b3.setOnClickListener(ts3_listener);
        b4.setOnClickListener(ts4_listener);
        b5.setOnClickListener(ts5_listener);
        b6.setOnClickListener(ts6_listener);
        b7.setOnClickListener(ts7_listener);
        b8.setOnClickListener(ts8_listener);
        b9.setOnClickListener(ts9_listener);
        b10.setOnClickListener(ts10_listener);
    }

    /**
     * Plays magnify3 once forward and once back: repeatCount 1 with REVERSE gives two 200 ms
     * passes, about 400 ms in all, and fillAfter false returns the button to its normal size
     * afterwards.
     */
    public Animation anim(ImageButton tile) {
        Animation sizeAnim = AnimationUtils.loadAnimation(this, R.anim.magnify3);

        sizeAnim.setRepeatMode(Animation.REVERSE);
        sizeAnim.setRepeatCount(1);
        sizeAnim.setFillAfter(false);
        sizeAnim.setDuration(200);

        tile.startAnimation(sizeAnim);

        // Attached right after startAnimation within the same click handler, before any frame of
        // the animation is drawn, so onAnimationEnd fires when the reverse pass completes.
        sizeAnim.setAnimationListener(MyAnimationListener);

        return sizeAnim;
    }

    class LocalAnimationListener implements AnimationListener {
        /**
         * Runs when a pulse finishes: opens the database, drops the saved game, closes the
         * connection, then finishes this activity.
         */
        public void onAnimationEnd(Animation animation) {
            final mjDatabaseAdapter mDbHelper = new mjDatabaseAdapter(getBaseContext());

            mDbHelper.open();
            mDbHelper.dropSavedGame();
            mDbHelper.close();

            finish();
        }

        public void onAnimationRepeat(Animation animation) {
            // Unused
        }

        public void onAnimationStart(Animation animation) {
            // Unused
        }
    }
}
