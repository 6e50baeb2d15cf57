/*
 * Plays the game under Robolectric, covering selection and matching by clicks, and which sound
 * each click leaves in Game.m_media. It also covers saving and restoring the board, the winner
 * screen, hint, undo, reshuffle, new game, the no-matches dialog, the free-tile rule including
 * shifted tiles, grouped faces in two tilesets, and the effect of each setting. Boards are set up
 * with keepOnly and tag, which edit Game's static layerInfo in place, so each test starts from its
 * own fresh install. gameMenu reaches hint, undo and the other commands through the long-press
 * menu and returns its result to the game.
 */
package com.telvira.mahjongFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J5 to J12 and J16: playing, and the rules the game rests on. */
public class GameTest extends AppTest {
    @SuppressWarnings("unchecked")
    static ActivityController<Game> play() throws InterruptedException {
        return play(installed().get());
    }

    @SuppressWarnings("unchecked")
    static ActivityController<Game> play(MainMenu menu) {
        click(menu, R.id.playgame);
        return (ActivityController<Game>) nextController(menu);
    }

    /** Opens the game menu by a long press on the background and presses one of its buttons. */
    static void gameMenu(Game game, int button) {
        game.mainLayout.performLongClick();
        Activity menu = next(game);
        click(menu, button);
        result(game, menu);
    }

    /**
     * A tile counts as free if a click selects it (state 1). A selected tile is clicked again to
     * deselect it, so the selection is left empty either way.
     */
    static boolean free(Game game, TileButton tile) {
        tile.performClick();
        boolean selected = game.state == 1;
        if (selected) tile.performClick();
        return selected;
    }

    /**
     * The resource id the view's background was created from.
     */
    static int art(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    static List<Object> tags() {
        List<Object> tags = new ArrayList<>();
        for (TileButton t : onBoard()) tags.add(t.getTag());
        return tags;
    }

    /**
     * Sets both the tag used for matching and the shown art, so two tiles can be made a pair or a
     * mismatch.
     */
    static void tag(TileButton t, int art) {
        t.setTag(art);
        t.setArt(art);
    }

    @Test
    public void playSelectsMatchesAndRestoresTheSavedBoard() throws Exception {
        ActivityController<Game> controller = play();
        Game game = controller.get();
        // The default layout deals 114 tiles.
        assertEquals(114, onBoard().size());
        TileButton corner = at(0, 0, 0);
        assertEquals(corner.getArt(), art(corner));
        // Selecting shows the blank overlay as the image and plays click3; clicking the same tile
        // again deselects it with a beep.
        corner.performClick();
        assertEquals(1, game.state);
        assertEquals(R.drawable.blank, shadowOf(corner.getDrawable()).getCreatedFromResId());
        assertEquals(R.raw.click3, shadowOf(Game.m_media).getSourceResId());
        corner.performClick();
        assertEquals(0, game.state);
        assertEquals(R.raw.beep, shadowOf(Game.m_media).getSourceResId());
        removePair(game);
        List<Integer> arts = new ArrayList<>();
        for (TileButton t : onBoard()) arts.add(t.getArt());
        // Stopping the game saves it. The Game started next must deal the same arts in the same
        // order, and after one pair 112 tiles remain active in savedGame.
        controller.pause().stop().destroy();
        assertTrue(game.isFinishing());
        start(Game.class);
        List<Integer> restored = new ArrayList<>();
        for (TileButton t : onBoard()) restored.add(t.getArt());
        assertEquals(arts, restored);
        assertEquals(112, count("select * from savedGame where active = 'true'"));
    }

    @Test
    public void theLastPairOpensTheWinnerScreenWithTheTime() throws Exception {
        pauseFrames();
        ActivityController<Game> controller = play();
        Game game = controller.get();
        TileButton a = at(0, 0, 0);
        // Columns 0 and 11 of row 0 on the first level are both free once alone, and b is given
        // a's tag so the two match.
        TileButton b = at(0, 11, 0);
        keepOnly(game, a, b);
        tag(b, (Integer) a.getTag());
        a.performClick();
        b.performClick();
        assertEquals(R.raw.clap, shadowOf(Game.m_media).getSourceResId());
        assertTrue(game.isFinishing());
        assertEquals(0, count("select * from savedGame"));
        Activity winner = next(game);
        // The time is shown as minutes:seconds, here under ten seconds.
        assertTrue(((TextView) winner.findViewById(R.id.winnertext2)).getText().toString().matches("0:0\\d"));
        // Pausing the won game records it as not active. A new game paused afterwards sets the
        // flag again.
        controller.pause();
        assertFalse(prefs().getBoolean("gameScreenActive", true));
        start(Game.class).pause();
        assertTrue("a later game is left active", prefs().getBoolean("gameScreenActive", false));
    }

    @Test
    public void winnerTilesHideOnTapsAndTheScreenClosesAfterFourRounds() {
        pauseFrames();
        winner w = start(winner.class).get();
        // The layout holds 42 tile buttons plus two other children.
        assertEquals(42, w.mainLayout.getChildCount() - 2);
        for (android.widget.ImageButton tile : w.ib) assertNotNull(tile.getAnimation());
        for (int round = 0; round < 4; round++) {
            assertFalse(w.isFinishing());
            // In each round the first 41 taps hide their tiles and the 42nd ends the round; after
            // four rounds the screen finishes.
            for (int i = 0; i < 41; i++) {
                w.ib[i].performClick();
                assertEquals(View.GONE, w.ib[i].getVisibility());
            }
            w.ib[41].performClick();
        }
        assertTrue(w.isFinishing());
    }

    @Test
    public void hintAnimatesTheSecondTileOfAFreePair() throws Exception {
        Game game = play().get();
        gameMenu(game, R.id.hint);
        // The hinted tile must be free, and some other tile with the same tag must be free too.
        TileButton hinted = game.hintTile;
        assertNotNull(hinted);
        assertTrue(free(game, hinted));
        boolean partner = false;
        for (TileButton t : onBoard())
            if (t != hinted && t.getTag().equals(hinted.getTag()) && free(game, t)) partner = true;
        assertTrue(partner);
    }

    @Test
    public void hintDoesNothingWithASelectionOrWithoutAFreePair() throws Exception {
        Game game = play().get();
        // With a tile selected, hint gives nothing; the second click then deselects the tile.
        at(0, 0, 0).performClick();
        shadowOf(game).clickMenuItem(R.id.hint);
        assertNull(game.hintTile);
        at(0, 0, 0).performClick();
        // under is covered by over, so this lone pair is never free.
        TileButton under = at(0, 2, 1), over = at(1, 2, 1);
        keepOnly(game, under, over);
        tag(over, (Integer) under.getTag());
        shadowOf(game).clickMenuItem(R.id.hint);
        assertNull(game.hintTile);
    }

    @Test
    public void undoPutsTheLastPairBackOnTheBoardAndInTheSavedGame() throws Exception {
        Game game = play().get();
        // Undo before any move leaves all 114 tiles.
        gameMenu(game, R.id.undo);
        assertEquals(114, onBoard().size());
        removePair(game);
        assertEquals(112, onBoard().size());
        gameMenu(game, R.id.undo);
        assertEquals(114, onBoard().size());
        for (TileButton t : onBoard()) assertEquals(View.VISIBLE, t.getVisibility());
        assertEquals(114, count("select * from savedGame where active = 'true'"));
        // Undo makes both tiles visible again, marks them active in savedGame and returns the move
        // count to 0.
        assertEquals(0, game.moveCounter);
    }

    /** The art of the saved game's active tiles, in the board's order. */
    static List<Integer> savedArts() {
        SQLiteDatabase db = db();
        // Ordered by layer, then column, then row, which is the order onBoard() walks layerInfo,
        // so the two lists compare position by position.
        Cursor c = db.rawQuery("select art from savedGame where active = 'true' order by layer, layoutx, layouty", null);
        List<Integer> arts = new ArrayList<>();
        while (c.moveToNext()) arts.add(c.getInt(0));
        c.close();
        db.close();
        return arts;
    }

    @Test
    public void reshuffleRearrangesTheSameTagsWithAFreePair() throws Exception {
        Game game = play().get();
        List<Object> before = tags();
        gameMenu(game, R.id.reshuffle);
        List<Object> after = tags();
        // The arrangement must change while the tags stay the same as a multiset; sorting both
        // lists by natural order compares them as multisets.
        assertNotEquals(before, after);
        before.sort(null);
        after.sort(null);
        assertEquals(before, after);
        List<Integer> arts = new ArrayList<>();
        for (TileButton t : onBoard()) arts.add(t.getArt());
        assertEquals("the saved game holds the new arrangement", arts, savedArts());
        // After a reshuffle, hint must find a free pair.
        shadowOf(game).clickMenuItem(R.id.hint);
        assertNotNull(game.hintTile);
    }

    @Test
    public void aRestoredTileLyingOnItsOwnMatchIsReshuffled() throws Exception {
        play().pause().stop().destroy();
        SQLiteDatabase db = db();
        // Gives the stacked tiles at column 2, row 1 on layers 0 and 1 the same art. On restore,
        // no covered tile may share a tag with the tile above it.
        db.execSQL("update savedGame set art = ? where layer < 2 and layoutx = 2 and layouty = 1", new Object[] {R.drawable.d1});
        db.close();
        start(Game.class);
        for (int j = 0; j < Game.layerInfo[0].length; j++)
            if (Game.layerInfo[1][j].isTileActive()) assertNotEquals(Game.layerInfo[0][j].getTag(), Game.layerInfo[1][j].getTag());
    }

    @Test
    public void reshuffleGivesUpAfterTenTriesWithoutAFreePair() throws Exception {
        Game game = play().get();
        // Only a stacked pair remains, which no arrangement frees. The game shows
        // nowinnableconfigurations, empties savedGame and finishes.
        keepOnly(game, at(0, 2, 1), at(1, 2, 1));
        shadowOf(game).clickMenuItem(R.id.reshuffle_tiles);
        assertEquals(game.getString(R.string.nowinnableconfigurations), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("select * from savedGame"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void newGameDealsAfreshAndResetsTheClockMovesAndSelection() throws Exception {
        Game game = play().get();
        removePair(game);
        // startTime is in seconds, so this pushes the start back 100 seconds and makes a reset to
        // now visible.
        Game.startTime -= 100;
        at(0, 0, 0).performClick();
        gameMenu(game, R.id.newgame);
        assertEquals(114, onBoard().size());
        assertEquals(0, game.state);
        assertEquals(0, prefs().getInt("seconds", -1));
        assertTrue(System.currentTimeMillis() / 1000 - Game.startTime < 5);
        // After a new game, undo has nothing to put back.
        gameMenu(game, R.id.undo);
        assertEquals(114, onBoard().size());
    }

    @Test
    public void cancelLeavesTheBoardUnchanged() throws Exception {
        Game game = play().get();
        List<Object> before = tags();
        gameMenu(game, R.id.cancel);
        assertEquals(before, tags());
        assertFalse(game.isFinishing());
    }

    /** Two stacks whose tops differ, and a free pair whose removal leaves no free pair. */
    static TileButton[] noMatchAfterOneMore(Game game) {
        // Two stacks at columns 2 and 9, row 1, with tops d2 and d1 over d1 and d2, plus the
        // corners as a d3 pair. Removing the corners leaves the tops d2 and d1 with no free pair.
        TileButton[] left = {at(0, 2, 1), at(1, 2, 1), at(0, 9, 1), at(1, 9, 1), at(0, 0, 0), at(0, 11, 0)};
        keepOnly(game, left);
        int[] arts = {R.drawable.d1, R.drawable.d2, R.drawable.d2, R.drawable.d1, R.drawable.d3, R.drawable.d3};
        for (int i = 0; i < left.length; i++) tag(left[i], arts[i]);
        left[4].performClick();
        left[5].performClick();
        return left;
    }

    @Test
    public void withoutAFreePairTheGameReshufflesAtOnce() throws Exception {
        Game game = play().get();
        TileButton[] left = noMatchAfterOneMore(game);
        // Auto reshuffle is on unless turned off, so the tops are rearranged to match and no
        // dialog starts.
        assertEquals(left[1].getTag(), left[3].getTag());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void noMatchesLeftOffersReshuffleNewGameAndQuit() throws Exception {
        // Auto reshuffle is turned off before install, so running out of pairs starts
        // NoMatchesLeft.
        prefs().edit().putBoolean("autoReshuffleOn", false).commit();
        int[] buttons = {R.id.soreshuffle, R.id.sonewgame, R.id.soquit};
        MainMenu menu = installed().get();
        for (int button : buttons) {
            ActivityController<Game> controller = play(menu);
            Game game = controller.get();
            // A fresh deal ensures the six tiles noMatchAfterOneMore needs are on the board,
            // whatever the previous pass saved.
            gameMenu(game, R.id.newgame);
            TileButton[] left = noMatchAfterOneMore(game);
            Activity dialog = next(game);
            assertTrue(dialog instanceof NoMatchesLeft);
            click(dialog, button);
            result(game, dialog);
            if (button == R.id.soreshuffle) assertEquals(left[1].getTag(), left[3].getTag());
            if (button == R.id.sonewgame) assertEquals(114, onBoard().size());
            // Only quit finishes the game and leaves gameScreenActive false on pause.
            assertEquals(button == R.id.soquit, game.isFinishing());
            controller.pause();
            assertEquals(button != R.id.soquit, prefs().getBoolean("gameScreenActive", false));
        }
    }

    @Test
    public void theFreeTileRule() throws Exception {
        Game game = play().get();
        // (0,2,1) has (1,2,1) on top of it, and (0,1,0) has neighbours in columns 0 and 2.
        assertFalse("covered from above", free(game, at(0, 2, 1)));
        assertFalse("blocked on both sides", free(game, at(0, 1, 0)));
        assertTrue("open on one side", free(game, at(0, 0, 0)));
        assertTrue("open on one side", free(game, at(1, 2, 1)));
        TileButton rowOne = at(0, 1, 1), shiftedDown = at(0, 0, 0);
        keepOnly(game, rowOne, at(0, 2, 1), shiftedDown);
        // Shifting row 0's tile by -1 makes it reach row 1 at column 0, blocking rowOne's left
        // side while (0,2,1) blocks its right.
        shiftedDown.setShiftY(-1);
        assertFalse("blocked by a tile shifted down from row 0", free(game, rowOne));
        keepOnly(game, rowOne);
        // A level-2 tile at column 0 shifted right by one overlaps column 1, covering rowOne.
        at(1, 0, 1).setTileActive(true);
        at(1, 0, 1).setShiftX(1);
        assertFalse("covered by a tile shifted right from column 0", free(game, rowOne));
        // Bridge has half-shifted tiles, such as (0,0,2) with shiftedY -1.
        prefs().edit().putString("defaultLayout", "Bridge").commit();
        gameMenu(game, R.id.newgame);
        assertEquals(-1, at(0, 0, 2).getShiftedY());
        assertTrue("beside a half-shifted tile", free(game, at(0, 1, 1)));
        assertFalse("blocked by a half-shifted tile", free(game, at(0, 1, 3)));
        assertTrue("half-shifted, open on one side", free(game, at(0, 0, 2)));
    }

    @Test
    public void mismatchesAndBlockedTilesBeepAndClearTheSelection() throws Exception {
        Game game = play().get();
        TileButton a = at(0, 0, 0), b = at(0, 11, 0);
        // Mismatched tags beep and clear the selection without removing tiles.
        tag(b, R.drawable.d1);
        tag(a, R.drawable.d2);
        a.performClick();
        b.performClick();
        assertEquals(0, game.state);
        assertEquals(R.raw.beep, shadowOf(Game.m_media).getSourceResId());
        assertEquals(114, onBoard().size());
        a.performClick();
        // Clicking a blocked tile while another is selected also clears the selection.
        at(0, 1, 0).performClick();
        assertEquals(0, game.state);
        assertEquals(114, onBoard().size());
    }

    @Test
    public void groupedFacesShareATagInTileSetsOneAndFour() throws Exception {
        MainMenu menu = installed().get();
        for (int set : new int[] {1, 4}) {
            prefs().edit().putInt("tileset", set).commit();
            ActivityController<Game> controller = play(menu);
            gameMenu(controller.get(), R.id.newgame);
            int[][] groups = set == 1
                    ? new int[][] {{R.drawable.h1, R.drawable.h2, R.drawable.h3, R.drawable.h4}, {R.drawable.h5, R.drawable.h6, R.drawable.h7, R.drawable.h8}}
                    : new int[][] {{R.drawable.nh1, R.drawable.nh2, R.drawable.nh3, R.drawable.nh4}, {R.drawable.nh5, R.drawable.nh6, R.drawable.nh7, R.drawable.nh8}};
            for (int pass = 0; pass < 2; pass++) {
                int grouped = 0;
                for (TileButton t : onBoard())
                    for (int[] g : groups)
                        for (int face : g)
                            if (t.getArt() == face) {
                                // Each face in a group carries the group's first face as its tag,
                                // so any two faces in a group match. There are eight such tiles
                                // per deal, checked again after a save and restore.
                                assertEquals(g[0], t.getTag());
                                grouped++;
                            }
                assertEquals(8, grouped);
                controller.pause().stop().destroy();
                controller = start(Game.class);
            }
        }
    }

    @Test
    public void settingsAreShownSavedAndHonoured() throws Exception {
        // Timer off is stored before install, so the settings screen must show that box unchecked
        // and every other box checked.
        prefs().edit().putBoolean("timerOn", false).commit();
        MainMenu menu = installed().get();
        click(menu, R.id.settings);
        ActivityController<? extends Activity> settings = nextController(menu);
        int[] boxes = {R.id.clickon_cb, R.id.applauseon_cb, R.id.timeron_cb, R.id.enforcerules_cb, R.id.autoreshuffle_cb, R.id.music_on_cb};
        String[] keys = {"clickOn", "applauseOn", "timerOn", "rulesOn", "autoReshuffleOn", "musicOn"};
        for (int i = 0; i < boxes.length; i++) {
            CheckBox box = settings.get().findViewById(boxes[i]);
            assertEquals(!keys[i].equals("timerOn"), box.isChecked());
            box.setChecked(false);
        }
        // Pausing the settings screen saves all six boxes as false.
        settings.pause();
        for (String key : keys) assertFalse(prefs().getBoolean(key, true));
        // Cleared so the null check below reflects only this game, played with music off.
        Game.chimes = null;
        click(menu, R.id.playgame);
        Game game = (Game) next(menu);
        assertNull(Game.chimes);
        // With rules off, a covered tile can be selected.
        assertTrue("rules off", free(game, at(0, 2, 1)));
        assertNull("no click sound", Game.m_media);
        TileButton a = at(0, 0, 0), b = at(0, 11, 0);
        keepOnly(game, a, b);
        tag(b, (Integer) a.getTag());
        pauseFrames();
        a.performClick();
        b.performClick();
        assertNull("no applause", Game.m_media);
        Activity winner = next(game);
        // With the timer off, the winner screen shows the plain winner text.
        assertEquals(game.getString(R.string.winner), ((TextView) winner.findViewById(R.id.winnertext1)).getText().toString());
    }
}
