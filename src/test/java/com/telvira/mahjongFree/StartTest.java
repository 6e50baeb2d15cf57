/*
 * Checks the app's first screens under Robolectric: the splash, the licence and its stored answer,
 * the install of tile layouts and the main menu's buttons. Activities come from AppTest's start or
 * installed, presses go through click, and launches are read from the shadow's queue of started
 * intents.
 */
package com.telvira.mahjongFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** J1 to J4: the splash, the licence, the install and the main menu. */
public class StartTest extends AppTest {
    @Test
    public void splashOpensTheMainMenuAndCloses() {
        mahjongFree splash = start(mahjongFree.class).get();
        assertEquals("Touch here to start", ((Button) splash.findViewById(R.id.splashbutton)).getText().toString());
        click(splash, R.id.splashbutton);
        assertTrue(splash.isFinishing());
        assertEquals(MainMenu.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashGoesStraightToTheMainMenuWhenTheGameWasLeftActive() {
        // Written before the splash is created so that it sees the flag; the splash then closes
        // and opens MainMenu without its button being pressed.
        prefs().edit().putBoolean("gameScreenActive", true).commit();
        mahjongFree splash = start(mahjongFree.class).get();
        assertTrue(splash.isFinishing());
        assertEquals(MainMenu.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acceptingTheLicenceStoresItAndOpensStartup() {
        MainMenu menu = start(MainMenu.class).get();
        Activity eula = next(menu);
        assertTrue(((TextView) eula.findViewById(R.id.eulaview)).getText().toString().startsWith("LICENCE AGREEMENT"));
        assertTrue(prefs().contains("SystemX") && prefs().contains("SystemY"));
        // The default is true, so false here proves the menu stored IsTablet as false.
        assertFalse(prefs().getBoolean("IsTablet", true));
        click(eula, R.id.button_accept);
        // Accept returns code 1 and decline code 2; result hands that code back to the menu, which
        // then stores eula and starts Startup.
        assertEquals(1, shadowOf(eula).getResultCode());
        result(menu, eula);
        assertTrue(prefs().getBoolean("eula", false));
        assertEquals(Startup.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningKeepsPlayAndTheEditorBlockedAndAsksAgain() {
        MainMenu menu = start(MainMenu.class).get();
        Activity eula = next(menu);
        click(eula, R.id.button_decline);
        assertEquals(2, shadowOf(eula).getResultCode());
        result(menu, eula);
        assertFalse(prefs().getBoolean("eula", false));
        click(menu, R.id.playgame);
        click(menu, R.id.layouteditor);
        assertNull(shadowOf(menu).getNextStartedActivity());
        MainMenu again = start(MainMenu.class).get();
        // A new menu shows the licence again because the declined answer was never stored.
        assertEquals(eula.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void installImportsEveryLayoutOnceWithProgress() throws Exception {
        installed();
        assertEquals(208, count("select * from tiles"));
        assertEquals(2, count("select distinct title from tiles"));
        // Two layouts make up the 208 rows: 114 for InitialLayout and 94 for the other.
        assertEquals(114, count("select * from tiles where title = 'InitialLayout'"));
        Activity startup = start(Startup.class).get();
        click(startup, R.id.completeinstall);
        // The install completes asynchronously, so this polls every 20 ms for up to 1000 rounds,
        // about 20 s, until Startup finishes; idle follows before the progress bar is read.
        for (int n = 0; n < 1000 && !startup.isFinishing(); n++) Thread.sleep(20);
        idle();
        assertEquals(100, ((ProgressBar) startup.findViewById(R.id.progress_bar)).getProgress());
        click(startup, R.id.completeinstall);
        Thread.sleep(200);
        // 416 is twice the 208 rows present before Startup ran; the 200 ms sleep gives the second
        // press time to write.
        assertEquals(416, count("select * from tiles"));
    }

    @Test
    public void anUpdateReplacesTheTablesOfAnOlderDatabase() throws Exception {
        SQLiteDatabase old = db();
        old.execSQL("create table tiles (_id integer primary key autoincrement, title text not null)");
        old.execSQL("create table savedGame (_id integer primary key autoincrement, title text not null)");
        // Version 1 with a bare tiles table stands for an older install; opening it through
        // installed must replace both tables, seen as the full 208 rows.
        old.setVersion(1);
        old.close();
        installed();
        assertEquals(208, count("select * from tiles"));
    }

    @Test
    public void mainMenuOpensEveryScreen() throws Exception {
        MainMenu menu = installed().get();
        // buttons and screens pair by index, so both arrays need the same order and length.
        int[] buttons = {R.id.playgame, R.id.selectlayout, R.id.selectbackground, R.id.selecttileset,
                R.id.layouteditor, R.id.settings, R.id.help};
        Class<?>[] screens = {Game.class, selectLayout.class, BackgroundGallery.class, selectTileset.class,
                SelectEditLayout.class, Settings.class, help.class};
        for (int i = 0; i < buttons.length; i++) {
            Button b = menu.findViewById(buttons[i]);
            assertTrue(inAssetFont(b));
            click(menu, buttons[i]);
            // getNextStartedActivity takes the oldest launch off the queue, so each pass reads the
            // intent its own click fired.
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        click(menu, R.id.upgrade);
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().contains("details?id="));
        menu.onBackPressed();
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        // Back asks for confirmation first; pressing the positive button and idling lets the menu
        // finish.
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void mainMenuReopensTheGameLeftActive() throws Exception {
        ActivityController<MainMenu> menu = installed();
        click(menu.get(), R.id.playgame);
        menu.pause();
        ActivityController<? extends Activity> game = nextController(menu.get());
        game.pause();
        // Pausing the game finishes it, yet the resumed menu launches Game again.
        assertTrue(game.get().isFinishing());
        menu.resume();
        assertEquals(Game.class.getName(), shadowOf(menu.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
