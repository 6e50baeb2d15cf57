/*
 * Checks the screens for picking a layout, tileset and background, the settings' dedication
 * screen, help in three languages, and the larger layouts on a wide display, each reached from a
 * freshly installed main menu. A layout or tileset pick is expected to store the choice, empty the
 * saved game and finish the chooser, so the next play deals with it. The background test registers
 * a small content provider that answers the picture lookup after a device pick. Preferences and
 * the database are checked through AppTest's helpers.
 */
package com.telvira.mahjongFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J13 to J18 and J22: the choosing screens, settings' dedication, help and the tablet layouts. */
public class ChooseTest extends AppTest {
    /** Leaves a game in progress, then opens a choosing screen from the main menu. */
    static Activity chooseAfterAGame(MainMenu menu, int button) {
        // A game is started and paused first so a saved game exists; the pick tests then check
        // that it has been emptied.
        GameTest.play(menu).pause();
        click(menu, button);
        return next(menu);
    }

    @Test
    public void aPickedLayoutIsDealtNext() throws Exception {
        MainMenu menu = installed().get();
        Activity choose = chooseAfterAGame(menu, R.id.selectlayout);
        // Opening the layout chooser raises a toast, checked as the most recent toast text.
        assertEquals(choose.getString(R.string.morelayouts), ShadowToast.getTextOfLatestToast());
        TableLayout list = choose.findViewById(R.id.layout_list);
        // There is one button per stored layout, two after installation. Bridge may come first or
        // second, so its index is chosen by its text.
        assertEquals(2, list.getChildCount());
        Button bridge = (Button) list.getChildAt(((Button) list.getChildAt(0)).getText().equals("Bridge") ? 0 : 1);
        bridge.performClick();
        assertEquals("Bridge", prefs().getString("defaultLayout", ""));
        // The clock is reset to 0 and savedGame emptied, so the next play deals Bridge afresh,
        // which holds 94 tiles.
        assertEquals(0, prefs().getInt("seconds", -1));
        assertEquals(0, count("select * from savedGame"));
        assertTrue(choose.isFinishing());
        GameTest.play(menu);
        assertEquals(94, onBoard().size());
    }

    @Test
    public void aPickedTilesetIsStoredAndDealtNext() throws Exception {
        MainMenu menu = installed().get();
        Activity choose = chooseAfterAGame(menu, R.id.selecttileset);
        // The buttons tileset1 to tileset10 are looked up by name, and each must show a picture.
        for (int n = 1; n <= 10; n++) {
            ImageButton b = choose.findViewById(choose.getResources().getIdentifier("tileset" + n, "id", choose.getPackageName()));
            assertNotNull(b.getDrawable());
        }
        ImageButton seven = choose.findViewById(R.id.tileset7);
        seven.performClick();
        assertEquals(7, prefs().getInt("tileset", 0));
        // Pressing a tileset starts an animation on that button.
        assertNotNull(seven.getAnimation());
        // The display runs the pulse from its first frame to past its end.
        android.view.animation.Animation pulse = seven.getAnimation();
        // Steps of 100 ms from 0 to 2000 carry the pulse past its end. The Transformation only
        // serves as an output argument.
        for (long time = 0; time <= 2000; time += 100) pulse.getTransformation(time, new android.view.animation.Transformation());
        // Draining the looper runs any work posted at the pulse's end before finishing is checked.
        idle();
        assertTrue(choose.isFinishing());
        assertEquals(0, count("select * from savedGame"));
        GameTest.play(menu);
        // With tileset 7, every dealt tile's art has a resource name beginning with flower.
        for (TileButton t : onBoard()) assertTrue(choose.getResources().getResourceEntryName(t.getArt()).startsWith("flower"));
    }

    /** What the device's media store answers for a picked picture. */
    public static class Pictures extends ContentProvider {
        /**
         * Static so a test can set it before delivering a result. When null, query returns an
         * empty cursor; otherwise it returns one row holding the path.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The columns are whatever the caller asked for, and the path fills the first, so a
            // single requested column is assumed.
            MatrixCursor c = new MatrixCursor(columns);
            if (path != null) c.addRow(new Object[] {path});
            return c;
        }
        /**
         * Writes are not supported: insert returns null, and delete and update report no rows.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void backgroundsFromTheGalleryOrTheDevice() throws Exception {
        MainMenu menu = installed().get();
        click(menu, R.id.selectbackground);
        Activity gallery = next(menu);
        Gallery g = gallery.findViewById(R.id.gallery);
        // The gallery offers 20 backgrounds. Clicking item 14 stores the sunset resource id and
        // finishes the gallery.
        assertEquals(20, g.getAdapter().getCount());
        // The view is made before the click so its drawable can be compared with the stored id.
        ImageView shown14 = (ImageView) g.getAdapter().getView(14, null, g);
        g.performItemClick(null, 14, 14);
        assertEquals(R.drawable.sunset_rotated, prefs().getInt("background", 0));
        assertEquals(R.drawable.sunset_rotated, shadowOf(shown14.getDrawable()).getCreatedFromResId());
        assertTrue(gallery.isFinishing());

        click(menu, R.id.selectbackground);
        gallery = next(menu);
        click(gallery, R.id.photolink);
        // The photo link starts ACTION_VIEW on an http address.
        Intent web = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().startsWith("http"));
        click(gallery, R.id.loadbg);
        // Loading a background starts a chooser that wraps a GET_CONTENT request for any image
        // type.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media.test", new Pictures());
        // With no path the lookup finds nothing, and the stored background must stay the sunset.
        Pictures.path = null;
        shadowOf(gallery).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media.test/images/1")));
        assertEquals("no picture found", R.drawable.sunset_rotated, prefs().getInt("background", 0));
        click(menu, R.id.selectbackground);
        gallery = next(menu);
        File picture = File.createTempFile("picked", ".png");
        // A real PNG from the project's drawables is copied to a temporary file, so a picture
        // exists on disk at the path the provider returns.
        java.nio.file.Files.copy(new File("src/main/res/drawable/board2.png").toPath(), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Pictures.path = picture.getPath();
        shadowOf(gallery).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media.test/images/1")));
        // A device picture is stored as background -1 with its path kept under backgroundPath. The
        // game then builds its background bitmap from that path.
        assertEquals(-1, prefs().getInt("background", 0));
        assertEquals(picture.getPath(), prefs().getString("backgroundPath", ""));
        assertTrue(gallery.isFinishing());
        Game game = GameTest.play(menu).get();
        BitmapDrawable shown = (BitmapDrawable) game.mainLayout.getBackground();
        assertEquals(picture.getPath(), shadowOf(shown.getBitmap()).getCreatedFromPath());
    }

    @Test
    public void settingsOpenTheDedicationWhichClosesOnItsButtonOrPicture() throws Exception {
        MainMenu menu = installed().get();
        // The loop runs twice, closing the dedication once with its button and once with its
        // picture.
        for (int close : new int[] {R.id.sholleybutton, R.id.sholpic}) {
            click(menu, R.id.settings);
            Activity settings = next(menu);
            click(settings, R.id.dedicationbutton);
            // The settings screen finishes itself when it opens the dedication.
            assertTrue(settings.isFinishing());
            Activity dedication = next(settings);
            // The dedication text is the second child of the picture's parent view.
            assertEquals(dedication.getString(R.string.dedicationText), ((TextView) ((android.view.ViewGroup) dedication.findViewById(R.id.sholpic).getParent()).getChildAt(1)).getText().toString());
            click(dedication, close);
            assertTrue(dedication.isFinishing());
        }
    }

    @Test
    public void helpShowsTheHelpText() throws Exception {
        MainMenu menu = installed().get();
        click(menu, R.id.help);
        Activity help = next(menu);
        assertTrue(((TextView) help.findViewById(R.id.helpview)).getText().toString().startsWith("HOW TO PLAY"));
        String[][] languages = {{"nl", "ZO SPEEL JE"}, {"cs", "JAK HRÁT"}};
        for (String[] language : languages) {
            // Each language is set by resource qualifier and a new main menu is started, so its
            // buttons and help text load in that locale. The play button keeps the asset font in
            // every language.
            RuntimeEnvironment.setQualifiers(language[0]);
            menu = start(MainMenu.class).get();
            Button play = menu.findViewById(R.id.playgame);
            assertTrue(inAssetFont(play));
            click(menu, R.id.help);
            help = next(menu);
            assertTrue(((TextView) help.findViewById(R.id.helpview)).getText().toString().startsWith(language[1]));
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    public void aWideDisplayGetsTheTabletLayouts() throws Exception {
        MainMenu menu = installed().get();
        assertTrue(prefs().getBoolean("IsTablet", false));
        assertEquals(36f, ((Button) menu.findViewById(R.id.playgame)).getTextSize(), 0.1);
        click(menu, R.id.settings);
        Activity settings = next(menu);
        assertEquals(30f, ((CheckBox) settings.findViewById(R.id.clickon_cb)).getTextSize(), 0.1);
        click(settings, R.id.dedicationbutton);
        assertEquals(300, next(settings).findViewById(R.id.sholpic).getLayoutParams().width);
        click(menu, R.id.selecttileset);
        assertEquals(150, next(menu).findViewById(R.id.tileset1).getLayoutParams().width);
        click(menu, R.id.selectbackground);
        assertEquals(28f, ((Button) next(menu).findViewById(R.id.loadbg)).getTextSize(), 0.1);
    }
}
