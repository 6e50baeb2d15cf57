/*
 * Displays help text read line by line from an app asset picked by the device language, in a
 * full-screen view without a title bar.
 */
package com.telvira.mahjongFree;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class help extends Activity {
	Context context = this;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.help);
		// get language of phone
		String language_code = context.getResources().getConfiguration().locale.getLanguage();
		TextView tv=(TextView)findViewById(R.id.helpview);
		// The codes are checked one after another; "cz" and "cs" both load index-cz.txt, and any
		// language not listed falls back to index.txt.
		String helptext = "index.txt";
		if (language_code.equals("de")) {
			helptext = "index-de.txt";
		}
		if (language_code.equals("nl")) {
			helptext = "index-nl.txt";
		}
		if (language_code.equals("cz")) {
			helptext = "index-cz.txt";
		}
		if (language_code.equals("cs")) {
			helptext = "index-cz.txt";
		}
		if (language_code.equals("pl")) {
			helptext = "index-pl.txt";
		}
		StringBuffer sb = new StringBuffer();
		try {
	    	InputStream in = getAssets().open(helptext);
	    	InputStreamReader isr = new InputStreamReader(in);
	    	BufferedReader br = new BufferedReader(isr);
	    	String theLine;
	    	while ((theLine = br.readLine()) != null) {
	    		sb.append(theLine).append('\n');
	    	}
	    	// Closing the reader also closes the asset stream under it.
	    	br.close();

	    	// append blank lines to this
	    	int n = 0;
	    	// Twenty blank lines are added after the text so it ends with empty space.
	    	while (n < 20) {
	    		sb.append('\n');
	    		++n;
	    	}
	    	tv.setText(sb);
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }
	}
}
