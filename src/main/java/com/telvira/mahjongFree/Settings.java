/*
 * Shows the game's on/off options as checkboxes and keeps them in the MahjongFree shared
 * preferences. onCreate reads six flags, each defaulting to true, plus IsTablet, picks the tablet
 * or phone layout and checks each box to match. onPause and onStop then write all six boxes back
 * under the same keys, so a change is kept whenever the screen goes away. Both layouts need the
 * same checkbox and button ids, because the lookups do not depend on which layout was loaded.
 */
package com.telvira.mahjongFree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

// Uses settings view
//

public class Settings extends Activity {

	Context context=this;
	boolean gameOver = false;
	boolean clickOn = true;
	boolean applauseOn = true;
	boolean autoReshuffleOn = true;
    boolean timerOn = true;
    boolean rulesOn = true;
    boolean musicOn = true;
    boolean eula = false;
    boolean isTablet = false;
	Button butn; 

	/**
	 * Filled in onCreate; onPause and onStop fetch their own local preferences object under the
	 * same file name rather than using this field.
	 */
	android.content.SharedPreferences settings;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		//set some parameters
		settings = getSharedPreferences("MahjongFree", Context.MODE_PRIVATE);
		// These keys must match the ones written in onPause and onStop; IsTablet is only read
		// here, never written by this screen.
		clickOn = settings.getBoolean("clickOn", true);
		applauseOn = settings.getBoolean("applauseOn", true);
		autoReshuffleOn = settings.getBoolean("autoReshuffleOn", true);
		rulesOn = settings.getBoolean("rulesOn", true);
		timerOn = settings.getBoolean("timerOn", true);
		musicOn = settings.getBoolean("musicOn", true);
		isTablet = settings.getBoolean("IsTablet", false);
		
		// The layout is chosen only after the window flags are set, because requestWindowFeature
		// must come before setContentView.
		if (isTablet) {
			setContentView(R.layout.settings_tablet);
		} else {
			setContentView(R.layout.settings);
		}
		
		// Set Listeners
		butn = (Button) findViewById(R.id.dedicationbutton);
		butn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				// Opening the dedication screen finishes this one, which runs onPause and saves
				// the checkboxes before the screen closes.
				Intent i = new Intent(context,Sholley.class); 
				startActivity(i);				
				finish();
			}
		});
		
		CheckBox cb1 = (CheckBox) findViewById(R.id.clickon_cb);
		// Each box mirrors its stored flag; because of the true defaults above, a flag missing
		// from the preferences shows as checked.
		if (clickOn) {
			cb1.setChecked(true);
		} else {
			cb1.setChecked(false);			
		}
		
		cb1 = (CheckBox) findViewById(R.id.applauseon_cb);
		if (applauseOn) {
			cb1.setChecked(true);
		} else {
			cb1.setChecked(false);			
		}
		
		cb1 = (CheckBox) findViewById(R.id.timeron_cb);
		if (timerOn) {
			cb1.setChecked(true);
		} else {
			cb1.setChecked(false);			
		}
		
		cb1 = (CheckBox) findViewById(R.id.enforcerules_cb);
		if (rulesOn) {
			cb1.setChecked(true);
		} else {
			cb1.setChecked(false);			
		}
		
		cb1 = (CheckBox) findViewById(R.id.autoreshuffle_cb);
		if (autoReshuffleOn) {
			cb1.setChecked(true);
		} else {
			cb1.setChecked(false);			
		}
		
		cb1 = (CheckBox) findViewById(R.id.music_on_cb);
		if (musicOn) {
			cb1.setChecked(true);
		} else {
			cb1.setChecked(false);			
		}	
	}
	
	
	
	//this will be triggered when the Activity calls finish() use onStop
		@Override
		public void onPause() {
			super.onPause(); 
		
			
			// Saves every checkbox as a boolean under the key that onCreate reads, in a single
			// commit, so the next onCreate and any other screen reading these keys see the new
			// values.
			android.content.SharedPreferences settings = getSharedPreferences("MahjongFree", Context.MODE_PRIVATE);
			android.content.SharedPreferences.Editor editor = settings.edit();		

			CheckBox cb1 = (CheckBox) findViewById(R.id.clickon_cb);			
			if (cb1.isChecked()) {
				editor.putBoolean("clickOn",true);
			} else {
				editor.putBoolean("clickOn",false);
			}
			
			CheckBox cb2 = (CheckBox) findViewById(R.id.applauseon_cb);
			if (cb2.isChecked()) {
				editor.putBoolean("applauseOn",true);
			} else {
				editor.putBoolean("applauseOn",false);
			}
			
			CheckBox cb3 = (CheckBox) findViewById(R.id.timeron_cb);
			if (cb3.isChecked()) {
				editor.putBoolean("timerOn",true);
			} else {
				editor.putBoolean("timerOn",false);
			}
			
			CheckBox cb4 = (CheckBox) findViewById(R.id.enforcerules_cb);
			if (cb4.isChecked()) {
				editor.putBoolean("rulesOn",true);
			} else {
				editor.putBoolean("rulesOn",false);
			}
			
			CheckBox cb5 = (CheckBox) findViewById(R.id.autoreshuffle_cb);
			if (cb5.isChecked()) {
				editor.putBoolean("autoReshuffleOn",true);
			} else {
				editor.putBoolean("autoReshuffleOn",false);
			}	
			
			CheckBox cb6 = (CheckBox) findViewById(R.id.music_on_cb);
			if (cb6.isChecked()) {
				editor.putBoolean("musicOn",true);
			} else {
				editor.putBoolean("musicOn",false);
			}
			
			editor.commit();

		
		}
		
		@Override
		public void onStop() {
			super.onStop(); 
			
			// Writes the same six values again; onPause always runs before onStop, so this repeats
			// what onPause stored unless a box changed in between.
			android.content.SharedPreferences settings = getSharedPreferences("MahjongFree", Context.MODE_PRIVATE);
			android.content.SharedPreferences.Editor editor = settings.edit();		

			CheckBox cb1 = (CheckBox) findViewById(R.id.clickon_cb);			
			if (cb1.isChecked()) {
				editor.putBoolean("clickOn",true);
			} else {
				editor.putBoolean("clickOn",false);
			}
			
			CheckBox cb2 = (CheckBox) findViewById(R.id.applauseon_cb);
			if (cb2.isChecked()) {
				editor.putBoolean("applauseOn",true);
			} else {
				editor.putBoolean("applauseOn",false);
			}
			
			CheckBox cb3 = (CheckBox) findViewById(R.id.timeron_cb);
			if (cb3.isChecked()) {
				editor.putBoolean("timerOn",true);
			} else {
				editor.putBoolean("timerOn",false);
			}
			
			CheckBox cb4 = (CheckBox) findViewById(R.id.enforcerules_cb);
			if (cb4.isChecked()) {
				editor.putBoolean("rulesOn",true);
			} else {
				editor.putBoolean("rulesOn",false);
			}
			
			CheckBox cb5 = (CheckBox) findViewById(R.id.autoreshuffle_cb);
			if (cb5.isChecked()) {
				editor.putBoolean("autoReshuffleOn",true);
			} else {
				editor.putBoolean("autoReshuffleOn",false);
			}	
			
			CheckBox cb6 = (CheckBox) findViewById(R.id.music_on_cb);
			if (cb6.isChecked()) {
				editor.putBoolean("musicOn",true);
			} else {
				editor.putBoolean("musicOn",false);
			}
			
			// commit writes synchronously and returns whether it succeeded; that result is not
			// checked here.
			editor.commit();
		}


} // Class
