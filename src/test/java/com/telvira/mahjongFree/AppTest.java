/*
 * Gives the Robolectric suites a shared base: a per-test reset of the media player, the frame
 * clock and Game's shared player, plus static helpers that walk the app's screens. The helpers
 * click views, take the next started intent from the shadow activity, and hand results back to
 * parents. Every helper that clicks or returns a result drains the main looper with idle(), so
 * later assertions see the posted work done. The board helpers read and edit Game's static
 * layerInfo, tilesLeft and moveCounter directly, so they only make sense once a Game has been set
 * up.
 */
package com.telvira.mahjongFree;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Drives the app through its screens as the system would under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Runs before each test. Every media source is reported as 100 ms long with no preparation
     * delay, frames are unpaused after any earlier pauseFrames(), and the shared player is
     * cleared.
     */
    @Before
    public void host() {
        // What a device would know of the bundled sounds.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowChoreographer.setPaused(false);
        // m_media is static, so without this it would carry a player over from the previous test
        // and make the null and source checks on it meaningless.
        Game.m_media = null;
    }

    /** Frames come only when a test moves the clock, so the winner's endless animations let idle() return. */
    static void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * setup() runs create, start, post-create, resume and visible, so the returned activity's
     * views are laid out and clickable.
     */
    static <T extends Activity> ActivityController<T> start(Class<T> type) {
        return Robolectric.buildActivity(type).setup();
    }

    /** The controller of the activity that `from` started last, set up with its intent. */
    static ActivityController<? extends Activity> nextController(Activity from) {
        // Takes the next intent from the shadow's queue of started activities, so each start can
        // be consumed only once.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing was started", i != null);
        try {
            // The class is resolved from the intent's component name and built with that same
            // intent, so extras the parent put in are seen by the child's onCreate.
            return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup();
        } catch (ClassNotFoundException e) {
            // A missing class means the intent named an activity that cannot be loaded, which
            // fails the test.
            throw new AssertionError(e);
        }
    }

    static Activity next(Activity from) {
        return nextController(from).get();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands a finished child's result back to the activity that started it. */
    static void result(Activity parent, Activity child) {
        // The child's own intent is passed as the request, so receiveResult can match it among the
        // parent's startActivityForResult calls, then deliver the child's result code and data.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Whether the view draws its text in the font from assets/arabolic.ttf. */
    static boolean inAssetFont(android.widget.TextView v) {
        // The shadow keeps the font description the typeface was created from. Only the end of the
        // family name is compared, so any asset path before the file name is ignored.
        return ((ShadowLegacyTypeface) Shadow.extract(v.getTypeface())).getFontDescription().getFamilyName().endsWith("arabolic.ttf");
    }

    static android.content.SharedPreferences prefs() {
        // Mode 0 is private. The tests read and write the app's settings through this store.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MahjongFree", 0);
    }

    /** A new user's path: splash, licence accepted, layouts installed. Returns the main menu. */
    @SuppressWarnings("unchecked")
    static ActivityController<MainMenu> installed() throws InterruptedException {
        mahjongFree splash = start(mahjongFree.class).get();
        click(splash, R.id.splashbutton);
        // The cast is unchecked because nextController returns a wildcard controller. The splash
        // is expected to start MainMenu.
        ActivityController<MainMenu> controller = (ActivityController<MainMenu>) nextController(splash);
        MainMenu menu = controller.get();
        // For a new user the menu first starts the licence screen. Once it is accepted and its
        // result reaches the menu, the menu starts the startup screen.
        Activity eula = next(menu);
        click(eula, R.id.button_accept);
        result(menu, eula);
        Activity startup = next(menu);
        click(startup, R.id.completeinstall);
        // Polls up to 1000 times at 20 ms, about 20 seconds, for the startup screen to finish,
        // stopping early as soon as it does, then drains the looper.
        for (int n = 0; n < 1000 && !startup.isFinishing(); n++) Thread.sleep(20);
        idle();
        return controller;
    }

    static SQLiteDatabase db() {
        // Opens the database file by name on each call, so every caller must close it.
        return RuntimeEnvironment.getApplication().openOrCreateDatabase("mahjonggFreeData", 0, null);
    }

    /**
     * Returns the number of rows the query yields rather than running COUNT(*), so any select can
     * be counted. The cursor and database are closed before returning.
     */
    static int count(String sql) {
        SQLiteDatabase db = db();
        Cursor c = db.rawQuery(sql, null);
        int n = c.getCount();
        c.close();
        db.close();
        return n;
    }

    static TileButton at(int layer, int lx, int ly) {
        // Each layer is a flat array in column-major order, index = column × layout_height + row.
        // With a height of 8, for example, column 2 row 1 is index 17.
        return Game.layerInfo[layer][Game.layout_height * lx + ly];
    }

    static List<TileButton> onBoard() {
        List<TileButton> tiles = new ArrayList<>();
        for (TileButton[] layer : Game.layerInfo)
            for (TileButton t : layer) if (t.isTileActive() && t.isEnabled()) tiles.add(t);
        return tiles;
    }

    /** Removes one free pair by clicking, as a player would try tiles. */
    static void removePair(Game game) {
        // Tries every ordered pair of distinct equal-tagged tiles. The first click selects only a
        // free tile (state 1), and the second completes the match. A rise in moveCounter marks
        // success; a blocked or mismatched second click clears the selection, so a failed try
        // needs no undoing.
        int moves = game.moveCounter;
        for (TileButton a : onBoard())
            for (TileButton b : onBoard()) {
                // Tags are boxed Integers holding resource ids, so equals is needed; identity
                // would fail for values outside the small-integer cache.
                if (a == b || !a.getTag().equals(b.getTag())) continue;
                a.performClick();
                if (game.state == 1) b.performClick();
                if (game.moveCounter > moves) return;
            }
        // Reached when no pair could be removed, including on an empty board.
        throw new AssertionError("no free pair");
    }

    /** Leaves only the given tiles on the board, as if the others had been played. */
    static void keepOnly(Game game, TileButton... keep) {
        List<TileButton> kept = java.util.Arrays.asList(keep);
        for (TileButton t : onBoard())
            if (!kept.contains(t)) {
                // Removed tiles are left inactive and disabled, so onBoard() skips them.
                t.setTileActive(false);
                t.setEnabled(false);
            }
        // tilesLeft must equal the kept count so that removing the last pair counts as a win,
        // which the winner tests rely on.
        game.tilesLeft = keep.length;
    }
}
