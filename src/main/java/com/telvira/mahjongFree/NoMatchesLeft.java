/*
 * Shows a three-button screen with no title bar; each button hands a result code back to the
 * activity that started this one and then closes it, so that caller decides whether to reshuffle,
 * start over or quit.
 */
package com.telvira.mahjongFree;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

// Uses nomatchesleft view
//

public class NoMatchesLeft extends Activity {

	Context context=this;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, or the platform rejects the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.nomatchesleft);
		
		// These ids must exist in the nomatchesleft layout, or findViewById returns null and
		// setting the listener throws.
		Button b = (Button) findViewById(R.id.soreshuffle);
		b.setOnClickListener(reshufflebuttonListener);
		Button b2 = (Button) findViewById(R.id.sonewgame);
		b2.setOnClickListener(newgamebuttonListener);
		Button b3 = (Button) findViewById(R.id.soquit);
		b3.setOnClickListener(quitbuttonListener);

	}
	
	
	
	/**
	 * Result codes passed back to the caller: 1 reshuffle, 5 new game, 4 quit. Each button sets
	 * its code and then finishes at once.
	 */
	private OnClickListener reshufflebuttonListener = new OnClickListener() {
		public void onClick(View v) {
			setResult(1);
			finish();

		}}; //reshufflebuttonListener
		
	private OnClickListener newgamebuttonListener = new OnClickListener() {
		public void onClick(View v) {
			setResult(5);
			finish();

		}}; //newgamebuttonListener	
		
	private OnClickListener quitbuttonListener = new OnClickListener() {
		public void onClick(View v) {
			setResult(4);
			finish();

		}}; //quitbuttonListener
}
