/*
 * Shows the license text from an app asset chosen by the device language, with accept and decline
 * buttons that end the screen with result code 1 or 2 for whichever activity started it. Each time
 * it is created, it also records the display width and height and a tablet flag in the
 * "MahjongFree" preferences, which selectLayout reads back as IsTablet. If the stored "eula" flag
 * is already true, the screen is closed, though the rest of onCreate still runs.
 */
package com.telvira.mahjongFree;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class eula extends Activity {
	Context context = this;
	char bfr[] = new char[10000];
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.eula);

		TextView tv=(TextView)findViewById(R.id.eulaview);

		// determine the system x and y and store them in the settings
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Display d = wm.getDefaultDisplay();
		int system_y = d.getHeight();
		int system_x = d.getWidth();

		// get the stored settings
		SharedPreferences settings = getSharedPreferences("MahjongFree", Context.MODE_PRIVATE);
		boolean eula1 = settings.getBoolean("eula",false);
    	
		// if the eula was already accepted, close this screen
		if(eula1==true) {
	      	finish();
	    }
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putInt("SystemX", system_x);
    	editor.putInt("SystemY", system_y);
    	// Tablet means a reported width over 1000 pixels: 1280 stores true, while 800 or exactly
    	// 1000 stores false.
    	if (system_x > 1000){
    		editor.putBoolean("IsTablet",true);
    	} else {
    		editor.putBoolean("IsTablet",false);
    	}
    	editor.commit();

		String language_code = context.getResources().getConfiguration().locale.getLanguage();
		// Each check below is independent and the codes are distinct, so at most one replaces the
		// default; any other language keeps eula.txt.
		String eulatext = "eula.txt";
		if (language_code.equals("de")) {
			eulatext = "eula-de.txt";
		}
		if (language_code.equals("ne")) {
			eulatext = "eula-nl.txt";
		}
		if (language_code.equals("cz")) {
			eulatext = "eula-cz.txt";
		}
		if (language_code.equals("ce")) {
			eulatext = "eula-cz.txt";
		}
		if (language_code.equals("pl")) {
			eulatext = "eula-pl.txt";
		}

		StringBuffer sb = new StringBuffer();
		try {
	    	InputStream in = getAssets().open(eulatext);
	    	InputStreamReader isr = new InputStreamReader(in);
	    	BufferedReader br = new BufferedReader(isr);
	    	String theLine;
	    	while ((theLine = br.readLine()) != null) {
	    		sb.append(theLine).append('\n');
	    	}
	    	// pad with some blank lines
	    	int n = 0;
	    	// Twenty newline characters follow the text, leaving empty space under its last line.
	    	while (n < 20 ) {
	    		sb.append('\n');
	    		++n;
	    	}
	    	tv.setText(sb);
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }
	    
	    Button b = (Button) findViewById(R.id.button_accept);
	    b.setOnClickListener(AcceptListener);
	    
	    Button b1 = (Button) findViewById(R.id.button_decline);
	    b1.setOnClickListener(DeclineListener);
	    
	}
	
	private OnClickListener AcceptListener = new OnClickListener() {
		public void onClick(View v) {
			// The value 1 tells the caller the terms were accepted; nothing in this class stores
			// the "eula" flag.
			setResult(1);
			finish();
		}
	};

	private OnClickListener DeclineListener = new OnClickListener() {
		public void onClick(View v) {
			// The value 2 reports a decline; the caller decides what happens next.
			setResult(2);
			finish();
		}
	};
	
}
