/*
 * Lists every saved layout from the database as a tappable button, then lets the user open the
 * layout editor to create, edit or delete a layout. The picked name and the requested action go
 * into the MahjongFree shared preferences under editLayoutName and editLayoutAction, and the
 * Intent carries no extras, so the editor must read them from there. onCreate builds the buttons
 * from a cursor, WhichLayout records the pick in layoutName, and each action button starts the
 * editor and closes this screen.
 */
package com.telvira.mahjongFree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.Toast;

// Uses select_editlayout view
//

public class SelectEditLayout extends Activity {

	Context context=this;
	String layoutName="";
	int size = 0;
	int height;
	
	private mjDatabaseAdapter mDbHelper;
	Button [] selectedArray;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		android.content.SharedPreferences settings = getSharedPreferences("MahjongFree", Context.MODE_PRIVATE);
		// SystemY is the stored screen height; when it was never saved, 500 is used, which gives
		// the list frame a minimum height of 400.
		height = settings.getInt("SystemY",500);
		
		setContentView(R.layout.select_editlayout);
		
		TableLayout v = (TableLayout) findViewById(R.id.editlayout_list);
		mDbHelper = new mjDatabaseAdapter(this);
		mDbHelper.open();
		Cursor c = mDbHelper.fetchLayouts();
		
		FrameLayout fl = (FrameLayout) findViewById(R.id.sel_fr);
		fl.setMinimumHeight(height-100);
		
		
		
		startManagingCursor(c);
		// The row count fixes the length of selectedArray, so there is one button per layout; with
		// zero rows the loop never runs and the list stays empty.
		size = c.getCount();
		c.moveToFirst();
		
		//create a new button
		Button bb = (Button) findViewById(R.id.button_new);
		bb.setOnClickListener(ButtonNewListener);
		//edit existing
		Button bb2 = (Button) findViewById(R.id.button_edit);
		bb2.setOnClickListener(ButtonEditListener);
		//delete
		Button bb3 = (Button) findViewById(R.id.button_delete);
		bb3.setOnClickListener(ButtonDeleteListener);
		
		
		
		selectedArray = new Button[size];
		for (int i=0; i<size; i++) {
			// Column 0 of each row is taken as the layout title, and moveToNext at the end of each
			// pass keeps rows and buttons in step.
			String title = c.getString(0);
			
			selectedArray[i] = new Button(context);
			selectedArray[i].setOnClickListener(WhichLayout);
			selectedArray[i].setText(title);
			selectedArray[i].setTextColor(Color.WHITE);
			selectedArray[i].setBackgroundResource(R.drawable.nothing);
			selectedArray[i].setTextSize(24f);
			selectedArray[i].setSelected(false);
	    	v.addView(selectedArray[i]);
	    	c.moveToNext();
		}
		// The cursor and database can be closed here because each button keeps only its title
		// text.
		c.close();
		mDbHelper.close();

	} // onCreate
	
	
	private OnClickListener WhichLayout = new OnClickListener() {
		public void onClick(View v) {
			// Every button is reset to white and the tapped one turned red. Tapping an unselected
			// button clears all the others; tapping the selected one clears it. layoutName and the
			// stored name change on every tap, so a cleared button still counts as the pick for
			// Edit and Delete.
			for (int j=0; j<size; j++) {
				selectedArray[j].setTextColor(Color.WHITE);
			}
			Button b = (Button)v;
			b.setTextColor(Color.RED);
			if (b.isSelected()==false) {
				for (int j=0; j<size; j++) {
					selectedArray[j].setSelected(false);
				}
				b.setSelected(true);
			} else {
				b.setSelected(false);
			}
			
			android.content.SharedPreferences settings = getSharedPreferences("MahjongFree", Context.MODE_PRIVATE);
			android.content.SharedPreferences.Editor editor = settings.edit();
			editor.putString("editLayoutName", (String) b.getText());
			editor.commit();
			layoutName = (String) b.getText();
		}}; //WhichLayout

		
	private OnClickListener ButtonNewListener = new OnClickListener() {
		public void onClick(View v) {
			android.content.SharedPreferences settings = getSharedPreferences("MahjongFree", Context.MODE_PRIVATE);
			android.content.SharedPreferences.Editor editor = settings.edit();
			// New needs no pick: it stores only the action new before opening the editor.
			editor.putString("editLayoutAction", "new");
			editor.commit();
			Intent i = new Intent(context,LayoutEditor.class); 
			startActivity(i);
			finish();

		}}; // ButtonNewListener
	
	private OnClickListener ButtonEditListener = new OnClickListener() {
		public void onClick(View v) {
			// An empty layoutName means no button has been tapped yet, so Edit does nothing.
			if (layoutName.length()>0) {
				android.content.SharedPreferences settings = getSharedPreferences("MahjongFree", Context.MODE_PRIVATE);
				android.content.SharedPreferences.Editor editor = settings.edit();
				editor.putString("editLayoutAction", "edit");
				editor.commit();
				Intent i = new Intent(context,LayoutEditor.class);
				startActivity(i);
				finish();
			}

		}}; // ButtonEditListener
		
	private OnClickListener ButtonDeleteListener = new OnClickListener() {
		public void onClick(View v) {
			Button b = (Button)v;
			// The layout named InitialLayout is refused here. Any other name picked on this screen
			// goes on to the delete action; without a pick Delete does nothing.
			if (layoutName.equals("InitialLayout")) {
				Toast toast = Toast.makeText(context, "Cannot delete the Initial Layout", Toast.LENGTH_SHORT);
				toast.show();
				} else if (layoutName.length()>0) {
				android.content.SharedPreferences settings = getSharedPreferences("MahjongFree", Context.MODE_PRIVATE);
				android.content.SharedPreferences.Editor editor = settings.edit();
				editor.putString("editLayoutAction", "delete");
				editor.commit();
				Intent i = new Intent(context,LayoutEditor.class);
				startActivity(i);
				finish();
			}

		}}; // ButtonDeleteListener
		
		@Override
		public void onPause() {		
			// Finishing on pause means that leaving this screen, including for the editor, closes
			// it; coming back rebuilds the list from the database.
			super.onPause();
			finish();
		}
}// whole class
