/*
 * Shows a dedication screen in a tablet or phone layout, chosen from the stored IsTablet flag, and
 * closes when either its button or its picture is tapped.
 */
package com.telvira.mahjongFree;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

// Uses sholley view
//

public class Sholley extends Activity {

	Context context=this;
	int system_x;
	int system_y;
	Button [] bs;
	
	android.content.SharedPreferences settings;
	
	boolean isTablet;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The preferences are read first so the layout choice is known, and the window feature
		// request still comes before setContentView.
		settings = getSharedPreferences("MahjongFree", Context.MODE_PRIVATE);
		isTablet = settings.getBoolean("IsTablet", false);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (isTablet) {
			setContentView(R.layout.sholley_tablet);
		} else {
			setContentView(R.layout.sholley);
		}
		Button btn = (Button)findViewById(R.id.sholleybutton);
		btn.setOnClickListener(startListener);
		ImageButton btn2 = (ImageButton)findViewById(R.id.sholpic);
		btn2.setOnClickListener(startListener2);
		
	}
	
	
	/**
	 * Both listeners only call finish; Settings closes itself after starting this screen, so it is
	 * not waiting underneath.
	 */
	private OnClickListener startListener = new OnClickListener() {
		public void onClick(View v) {
			finish();
		}};
		
	private OnClickListener startListener2 = new OnClickListener() {
		public void onClick(View v) {
			finish();
		}};
		

}
