/*
 * Runs the start screen: on creation it reopens a game flagged as active, picks a tablet or phone
 * layout, wires eight menu buttons to listeners that start the matching activities, and opens the
 * EULA screen until it has been accepted. Acceptance is stored as "eula" in the "MahjongFree"
 * preferences by onActivityResult, which then starts Startup; play and layout editor clicks are
 * ignored until then. onResume restores the play label and again reopens the game when
 * "gameScreenActive" is set. finishInstall loads insert statements from an asset file into the
 * database through mjDatabaseAdapter.
 */
package com.telvira.mahjongFree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MainMenu extends Activity {
	/**
	 * This field and the four below are used only by finishInstall, for the asset stream, its
	 * size, its bytes, its text and the database adapter.
	 */
	private static InputStream in; 
    /**
     * Static, so it is shared across instances; onResume reopens the game only while it is false.
     */
    static boolean backPressed = false;
	private int avail = 0; 
	private byte[] bigbfr; 
	private String bigstring; 
	private mjDatabaseAdapter myAdapter; 

	int system_x,system_y;
	Context context = this;
	Button[] bs;
	SharedPreferences settings;
	boolean eula = false;
	boolean isTablet = false;
    
    @Override    
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

		settings = getSharedPreferences("MahjongFree", Context.MODE_PRIVATE);
    	eula = settings.getBoolean("eula", false);
    	isTablet = settings.getBoolean("IsTablet", false);

    	Intent i;
		boolean resumeGame = settings.getBoolean("gameScreenActive", false);
		if (resumeGame == true) {
	    	SharedPreferences.Editor editor = settings.edit();
		    // The flag is cleared before Game starts, so the onResume that follows this onCreate
		    // reads false and does not start Game a second time.
		    editor.putBoolean("gameScreenActive", false);
		    editor.commit();
			i = new Intent(context, Game.class);
			Log.v("bounce","mm-OnCreate-RESUME GAME");
			startActivity(i);
		}
		
    	Display d;
    	WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    	d = wm.getDefaultDisplay();
        system_y = d.getHeight();
        system_x = d.getWidth();

        // anything bigger than this should be a tablet... right?
        if(system_x > 1000) isTablet = true; 
        
		// The no-title feature has to be requested before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                       WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		bs = new Button[9];
		
		if (isTablet){
	    	setContentView(R.layout.main_tablet);
		} else {
	    	setContentView(R.layout.main2);
		}
		
    	// can we use the custom language-specific fonts?
		boolean specialFont = false;
    	// getLanguage() gives a lowercase code such as "de", compared against the list below; any
    	// other language keeps the default typeface.
    	String locale = context.getResources().getConfiguration().locale.getLanguage();          
    	if (locale.equals("en")) specialFont = true;
    	if (locale.equals("de")) specialFont = true;
    	if (locale.equals("nl")) specialFont = true;
    	if (locale.equals("cz")) specialFont = true;
    	if (locale.equals("cs")) specialFont = true;
    	if (locale.equals("pl")) specialFont = true;
    	// The font is loaded even when specialFont is false, but it is applied to buttons only
    	// when it is true.
    	Typeface font = Typeface.createFromAsset(getAssets(), "arabolic.ttf");
        
        bs[0] = (Button)findViewById(R.id.playgame);
        bs[0].setOnClickListener(playgameListener);
    	if(specialFont) bs[0].setTypeface(font);
    	// 0xffffffa0 is an ARGB colour with full alpha, set on every menu button regardless of
    	// font.
    	bs[0].setTextColor(0xffffffa0);

        bs[1] = (Button)findViewById(R.id.selectlayout);
        bs[1].setOnClickListener(selectlayoutListener);
    	if(specialFont) bs[1].setTypeface(font);
    	bs[1].setTextColor(0xffffffa0);

        bs[2] = (Button)findViewById(R.id.selectbackground);
        bs[2].setOnClickListener(selectbackgroundListener);
    	if(specialFont) bs[2].setTypeface(font);
    	bs[2].setTextColor(0xffffffa0);

        bs[3] = (Button)findViewById(R.id.selecttileset);
        bs[3].setOnClickListener(selecttilesetListener);
    	if(specialFont) bs[3].setTypeface(font);
    	bs[3].setTextColor(0xffffffa0);

        bs[4] = (Button)findViewById(R.id.layouteditor);
        bs[4].setOnClickListener(layouteditorListener);
    	if(specialFont) bs[4].setTypeface(font);
    	bs[4].setTextColor(0xffffffa0);

        bs[5] = (Button)findViewById(R.id.settings);
        bs[5].setOnClickListener(settingsListener);
    	if(specialFont) bs[5].setTypeface(font);
    	bs[5].setTextColor(0xffffffa0);

        bs[6] = (Button)findViewById(R.id.help);
        bs[6].setOnClickListener(helpListener);
    	if(specialFont) bs[6].setTypeface(font);
    	bs[6].setTextColor(0xffffffa0);

        bs[7] = (Button)findViewById(R.id.upgrade);
        bs[7].setOnClickListener(upgradeListener);
    	if(specialFont) bs[7].setTypeface(font);
    	bs[7].setTextColor(0xffffffa0);


        // Request code 1 sends the EULA answer to onActivityResult; the menu stays running
        // underneath meanwhile.
        if(eula == false) {
        	i = new Intent(context, eula.class);
        	startActivityForResult(i, 1);
        }
     }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	
    }
    
    @Override
    public void onBackPressed() {
    	// ask the user before quitting
        new AlertDialog.Builder(this)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle(R.string.quit)
        .setMessage(R.string.reallyquit)
        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	// Only the positive answer finishes the menu; the negative button has no listener,
            	// so it just dismisses the dialog.
            	MainMenu.this.finish();
            }})
        .setNegativeButton(android.R.string.no, null).show();		
    }

    @Override
    protected void onDestroy() {    
        super.onDestroy();
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
	        case 1:	
	            switch(resultCode) {
		            // Result code 1 means accepted; any other code, including back, leaves "eula"
		            // false, so the EULA is shown again on the next onCreate.
		            case 1:
		            	SharedPreferences settings = getSharedPreferences("MahjongFree", Context.MODE_PRIVATE);
		            	SharedPreferences.Editor editor = settings.edit();
		            	editor.putBoolean("eula", true);
		            	eula = true;
		            	editor.commit();
		            	Intent i = new Intent(context, Startup.class);
		            	startActivity(i);
		            	break;
	            }
	            break;
        }
    }

    @Override
	public void onResume() {
    	super.onResume();
		Intent i;
    	// Resets the label that playgameListener sets to the loading text before starting Game.
    	bs[0].setText(R.string.playgame);
    	settings = getSharedPreferences("MahjongFree", Context.MODE_PRIVATE);
		boolean resumeGame = settings.getBoolean("gameScreenActive", false);
		// Re-reading the preference here catches a game flagged active while this screen was
		// stopped; onCreate has already cleared the flag for the first resume.
		if (resumeGame == true && backPressed == false) {
			i = new Intent(context, Game.class);
			startActivity(i);
		}
    	
    }
    
	private View.OnClickListener playgameListener = new View.OnClickListener() {
		Intent i; 

		public void onClick(View v) {
			if(eula == false) return; // only after the eula was accepted
            Button b = (Button) v;
            // The loading label stays until onResume resets it when the menu returns to the front.
            b.setText(R.string.loading);
			i = new Intent(context, Game.class);
		    startActivity(i);

        }
     };

	private View.OnClickListener selectlayoutListener = new View.OnClickListener() {
		Intent i;
		public void onClick(View v) {
     		i = new Intent(context, selectLayout.class);
		    startActivity(i);
        }
     };

  	private View.OnClickListener selecttilesetListener = new View.OnClickListener() {
		Intent i;
		public void onClick(View v) {
     		i = new Intent(context, selectTileset.class);
		    startActivity(i);
        }
     };
     
     private View.OnClickListener upgradeListener = new View.OnClickListener() {
		public void onClick(View v) {
     		// Opens the store page in whatever app handles ACTION_VIEW for this URI.
     		Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.telvira.mahjonggPro");
		    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		    startActivity(intent);
        }
     };

 	private View.OnClickListener layouteditorListener = new View.OnClickListener() {
		Intent i;
		public void onClick(View v) {
			if(eula == false) return; // only after the eula was accepted
			i = new Intent(context, SelectEditLayout.class);
		    startActivity(i);
        }
     };
 	 	
 	 	private View.OnClickListener selectbackgroundListener = new View.OnClickListener() {
 	 		Intent i;
			public void onClick(View v) {
         		i = new Intent(context, BackgroundGallery.class);
 			    startActivity(i);
 	        }
  	 };

  	 	 private View.OnClickListener settingsListener = new View.OnClickListener() {
 	 		Intent i;
			public void onClick(View v) {
         		i = new Intent(context, Settings.class);
 			    startActivity(i);
 	        }
  	 	 };

  	 	 private View.OnClickListener helpListener = new View.OnClickListener() {
 	 		Intent i;
			public void onClick(View v) {
         		i = new Intent(context, help.class);
 			    startActivity(i);
 	        }
  	 	 };
  	 	
 	    
	public void finishInstall() throws IOException {
    	// Returns without touching the database until the EULA was accepted.
    	if(this.eula == false) return; // only after the eula was accepted
	    //Open and read your text file into string
	    in = this.getAssets().open("sql.txt");
	    // The buffer is sized by available(), and readFully() fills it however the stream splits it.
	    avail= in.available(); 
	    bigbfr = new byte[avail]; 
	    new DataInputStream(in).readFully(bigbfr); 
	    // new String decodes the bytes with the platform default charset.
	    bigstring = new String(bigbfr);

	    //Create our DBAdapter and open it.
	    myAdapter = new mjDatabaseAdapter(this);
	    myAdapter.open();

	    //Step through the file and separate the SQL queries manually
	    int i = bigstring.indexOf("insert"); 
	    int j;
	    
	    try {
		    while (i >= 0) {
		        j = bigstring.indexOf(")", i)+1;
		        String query = bigstring.substring(i, j); 
		        myAdapter.executeSQL(query);
		    	// Searching from j, just past the last ")", moves forward each pass; the loop ends
		    	// once indexOf returns -1.
		    	i = bigstring.indexOf("insert", j);
		    } 
	    } finally {
		    // Runs even when executeSQL throws, so the stream and the adapter are closed either
		    // way.
		    in.close();
		    myAdapter.close();
	    }
	 }

}
