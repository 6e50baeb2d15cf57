/*
 * Shows the entry splash screen, which leads to MainMenu. When the "gameScreenActive" preference
 * is true, it starts MainMenu at once and finishes; otherwise it waits for the splash button,
 * which does the same.
 */
package com.telvira.mahjongFree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class mahjongFree extends Activity {
    Context context = this;
	Button[] bs;
	
	android.content.SharedPreferences settings;
	boolean resumeGame;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay();
		
        // determine if we are to immediately resume a game
    	settings = getSharedPreferences("MahjongFree", Context.MODE_PRIVATE);
    	resumeGame = settings.getBoolean("gameScreenActive", false);
    	 
    	// if a game was active, go directly to the main menu
    	if (resumeGame==true) {
    		Intent i2 = new Intent(context, MainMenu.class);
    		startActivity(i2);
    		finish();
    	}
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
       
        setContentView(R.layout.splash);
		
		Button btn = (Button)findViewById(R.id.splashbutton);

		btn.setOnClickListener(startListener);
    }

 	private OnClickListener startListener = new OnClickListener() {
		public void onClick(View v) {
	    	
			// move to the main menu
			Intent i = new Intent(context, MainMenu.class);
	    	startActivity(i);
	    	// Finishing removes the splash from the back stack, so Back from the menu does not
	    	// return here.
	    	finish();
		}
	};
	
}
