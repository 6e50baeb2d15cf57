package com.telvira.mahjongFree;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.Toast;

/**
 * Lists the stored layouts as buttons. Picking one stores it as "defaultLayout", resets "seconds"
 * to 0 and empties the saved game.
 */
public class selectLayout extends Activity {
	Context context = this;
	Button bs[];
	int size;
	
	/** whether the device was detected as a tablet */
	boolean isTablet;
	
	android.content.SharedPreferences settings;
    private mjDatabaseAdapter mDbHelper;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.select_layout);
		
		Toast.makeText(getApplicationContext(), R.string.morelayouts, Toast.LENGTH_LONG).show();

		TableLayout v = (TableLayout) findViewById(R.id.layout_list);

		settings = getSharedPreferences("MahjongFree", Context.MODE_PRIVATE);
		isTablet = settings.getBoolean("IsTablet",false);

	   	// establish database access
    	mDbHelper = new mjDatabaseAdapter(this);
        mDbHelper.open();
 
        /** list every layout as a button in a single column */
        Cursor c = mDbHelper.fetchLayouts();
        startManagingCursor(c);

		// Each cursor row gets a slot in bs, but skipped rows leave a button that is never added
		// to the table.
		size = c.getCount();
		bs = new Button[size];
        c.moveToFirst();

        String lasttitle = "";
		for (int i = 0; i < size; i++) {
			// create buttons for every layout present
			bs[i] = new Button(context);
			bs[i].setOnClickListener(whichLayoutListener);
			
			// fetch the title of this layout
			String title = c.getString(0); 

			// skip repeated titles and the current game entry
			if (!title.equals(lasttitle) && !title.equals("currentGame")) {
				/** add it as the next row in the table */
				bs[i].setBackgroundResource(R.drawable.nothing);
				bs[i].setText(title);
				bs[i].setTextSize(24);
				bs[i].setTextColor(Color.WHITE);
				// The tag is the cursor row index, not a position among the visible buttons.
				bs[i].setTag(i);
				v.addView(bs[i]);
				lasttitle = title;
			}
			c.moveToNext();
		}
        c.close();
        // This closes the shared static connection, so the click handler must open its own.
        mDbHelper.close();
        
	}

	@Override
    public void onPause() {
    	super.onPause();        
    	// Any pause ends this screen, so it is never resumed.
    	finish();
	}

	private OnClickListener whichLayoutListener = new OnClickListener() {
		public void onClick(View v) {
			Button b = (Button) v;
			b.setTextColor(Color.RED);
						
			// we need to switch to a new layout
			
			SharedPreferences settings = getSharedPreferences("MahjongFree", Context.MODE_PRIVATE);
	    	SharedPreferences.Editor editor = settings.edit();
	    	// The button text is the layout title, and it is stored as the key for the next game.
	    	editor.putString("defaultLayout", (String) b.getText());
	    	editor.putInt("seconds", 0);
	    	editor.commit();    	
	    	
	    	// do away with any saved game data so it is not resumed
			mDbHelper = new mjDatabaseAdapter(context);
			mDbHelper.open();
			mDbHelper.dropSavedGame();
	        mDbHelper.close();
			
			finish();
		}
	};
	
}
