/*
 * Exercises the layout editor. It covers creating a sized board through the size screen, and
 * placing, shifting and removing tiles by touch. It also covers the options menu for levels, the
 * check and clear items, the 144-tile limit, and editing or deleting stored layouts from the list
 * screen. newLayout walks the list, editor and size screen in that order, returning the size
 * result to the editor before the board is used. placed counts active cells across every layer of
 * the editor's layerInfo.
 */
package com.telvira.mahjongFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J19 to J21: the layout editor. */
public class EditorTest extends AppTest {
    static Activity editLayouts(MainMenu menu) {
        click(menu, R.id.layouteditor);
        return next(menu);
    }

    static void pick(Activity list, String title) {
        // Clicks every row whose text equals the title, selecting that layout for the next edit or
        // delete.
        TableLayout table = list.findViewById(R.id.editlayout_list);
        for (int i = 0; i < table.getChildCount(); i++)
            if (((Button) table.getChildAt(i)).getText().equals(title)) table.getChildAt(i).performClick();
    }

    /** A finger down on the tile and up again dx and dy pixels away. */
    static void touch(TileButton tile, float dx, float dy) {
        // Both events use the same origin, 100,100. The up event's offset is the swipe distance,
        // and zero gives a plain tap.
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    static int placed(LayoutEditor editor) {
        int n = 0;
        for (TileButton[] layer : editor.layerInfo) for (TileButton t : layer) if (t.isTileActive()) n++;
        return n;
    }

    /** New: BoardSize asks for the size and name, then the empty board opens. */
    static LayoutEditor newLayout(MainMenu menu, int width, int height) {
        Activity list = editLayouts(menu);
        click(list, R.id.button_new);
        LayoutEditor editor = (LayoutEditor) next(list);
        // The editor starts the size screen as soon as it opens for a new layout.
        Activity size = next(editor);
        // Width and height buttons are found by the names x_<width> and y_<height>, so only sizes
        // that have such buttons can be asked for.
        click(size, size.getResources().getIdentifier("x_" + width, "id", size.getPackageName()));
        click(size, size.getResources().getIdentifier("y_" + height, "id", size.getPackageName()));
        click(size, R.id.create);
        // The size screen's result must reach the editor before its board exists.
        result(editor, size);
        return editor;
    }

    @Test
    public void aNewLayoutIsSizedNamedAndEditedByTapsSwipesAndItsMenu() throws Exception {
        MainMenu menu = installed().get();
        LayoutEditor editor = newLayout(menu, 14, 7);
        assertEquals("Unnamed layout", LayoutEditor.layoutName);
        // Four levels of 14 by 7 cells each are added as views, 4 × 98 = 392.
        assertEquals(4 * 14 * 7, editor.mainLayout.getChildCount());
        // Cell index = column × board height + row, so column 3, row 2 on a 7-row board is 7 × 3 +
        // 2 = 23.
        TileButton cell = editor.layerInfo[0][7 * 3 + 2];
        touch(cell, 0, 0);
        assertTrue(cell.isTileActive());
        assertEquals(R.drawable.blank, shadowOf(cell.getBackground()).getCreatedFromResId());
        // A 60-pixel swipe right shifts the tile by one in x and disables the cell in the next
        // column, index 30.
        touch(cell, 60, 0);
        assertEquals(1, cell.getShiftedX());
        assertFalse(editor.layerInfo[0][7 * 4 + 2].isEnabled());
        // Tapping a placed tile removes it and shows the empty picture again.
        touch(cell, 0, 0);
        assertFalse(cell.isTileActive());
        assertEquals(R.drawable.empty, shadowOf(cell.getBackground()).getCreatedFromResId());
        // Column 6, rows 0 and 1. A 60-pixel downward swipe gives shiftedY -1 and disables the row
        // below; removing the tile frees that cell again.
        TileButton top = editor.layerInfo[0][7 * 6], below = editor.layerInfo[0][7 * 6 + 1];
        touch(top, 0, 0);
        touch(top, 0, 60);
        assertEquals(-1, top.getShiftedY());
        assertFalse(below.isEnabled());
        touch(top, 0, 0);
        assertTrue("the cell below takes a tile again", below.isEnabled());

        touch(cell, 0, 0);
        // Menu item 2 moves editing to level 2. A tile there needs one beneath it on level 1,
        // whose cell then shows level1bg.
        shadowOf(editor).clickMenuItem(2);
        TileButton above = editor.layerInfo[1][7 * 3 + 2], beside = editor.layerInfo[1][7 * 5 + 2];
        touch(beside, 0, 0);
        assertFalse("level 2 needs a tile below", beside.isTileActive());
        touch(above, 0, 0);
        assertTrue(above.isTileActive());
        assertEquals(R.drawable.level1bg, shadowOf(cell.getBackground()).getCreatedFromResId());
        // With two tiles placed, item 5 gives the free-version message. After item 1 returns to
        // level 1 and a third tile is placed, item 5 refuses the odd count with oddtiles.
        shadowOf(editor).clickMenuItem(5);
        assertEquals("Not available in free version", ShadowToast.getTextOfLatestToast());
        shadowOf(editor).clickMenuItem(1);
        touch(editor.layerInfo[0][1], 0, 0);
        shadowOf(editor).clickMenuItem(5);
        assertEquals(editor.getString(R.string.oddtiles), ShadowToast.getTextOfLatestToast());
        // Item 6 clears every placed tile on all levels.
        shadowOf(editor).clickMenuItem(6);
        assertEquals(0, placed(editor));
    }

    @Test
    public void boardSizeDefaultsAndCancel() throws Exception {
        MainMenu menu = installed().get();
        Activity list = editLayouts(menu);
        click(list, R.id.button_new);
        LayoutEditor editor = (LayoutEditor) next(list);
        Activity size = next(editor);
        // Creating without choosing uses 12 by 6 and the name Unnamed layout, with result code 1.
        click(size, R.id.create);
        assertEquals(1, shadowOf(size).getResultCode());
        assertEquals(12, LayoutEditor.boardx);
        assertEquals(6, LayoutEditor.boardy);
        assertEquals("Unnamed layout", ((EditText) size.findViewById(R.id.filename)).getText().toString());
        click(list = editLayouts(menu), R.id.button_new);
        editor = (LayoutEditor) next(list);
        size = next(editor);
        // Cancel returns RESULT_CANCELED, and the editor finishes once it receives that result.
        click(size, R.id.cancel);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(size).getResultCode());
        result(editor, size);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aBoardHoldsAtMost144Tiles() throws Exception {
        LayoutEditor editor = newLayout(installed().get(), 18, 9);
        // Taps the first 145 of the 162 level-1 cells of an 18 by 9 board. The last tap is refused
        // with the maximumtiles toast, leaving 144.
        for (int j = 0; j < 145; j++) touch(editor.layerInfo[0][j], 0, 0);
        assertEquals(144, placed(editor));
        assertEquals(editor.getString(R.string.maximumtiles), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editOpensTheStoredLayoutOnItsHighestLevel() throws Exception {
        MainMenu menu = installed().get();
        Activity list = editLayouts(menu);
        // Edit with nothing picked starts no screen.
        click(list, R.id.button_edit);
        assertNull(shadowOf(list).getNextStartedActivity());
        pick(list, "Bridge");
        click(list, R.id.button_edit);
        LayoutEditor editor = (LayoutEditor) next(list);
        assertEquals(94, placed(editor));
        // Bridge opens on level 3 with all 94 tiles placed, and cell 2 (column 0, row 2) is
        // shifted by -1 in y.
        assertEquals(3, LayoutEditor.level);
        assertEquals(-1, editor.layerInfo[0][2].getShiftedY());
    }

    @Test
    public void deleteRemovesALayoutButNotTheInitialOne() throws Exception {
        MainMenu menu = installed().get();
        Activity list = editLayouts(menu);
        // The initial layout cannot be deleted: a toast is shown and no confirmation screen
        // starts.
        pick(list, "InitialLayout");
        click(list, R.id.button_delete);
        assertEquals("Cannot delete the Initial Layout", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        list = editLayouts(menu);
        // A new list screen has no pick, so delete does nothing.
        click(list, R.id.button_delete);
        assertNull("nothing picked on this screen", shadowOf(list).getNextStartedActivity());
        pick(list, "Bridge");
        click(list, R.id.button_delete);
        // The screen started for Bridge is already finishing after setup. Bridge's rows are gone
        // from tiles, leaving 114.
        assertTrue(next(list).isFinishing());
        assertEquals(0, count("select * from tiles where title = 'Bridge'"));
        assertEquals(114, count("select * from tiles"));
    }
}
