/*
 * Shows an in-game menu in which each button carries an Integer tag that becomes this activity's
 * result code, then closes. Reshuffle, hint, undo, new game and cancel map to 1, 2, 3, 5 and 6,
 * and no intent data is returned, so the code alone carries the choice.
 */
package com.telvira.mahjongFree;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class GameMenu extends Activity {
	
	int system_x,system_y;
	Context context = this;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gamemenu);
    	
    	Display d;
    	WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    	d = wm.getDefaultDisplay();
        system_y = d.getHeight();
        system_x = d.getWidth();
        
        Button reshuffleButton = (Button)findViewById(R.id.reshuffle);
        reshuffleButton.setTag(1);
		reshuffleButton.setOnClickListener(buttonListener);
        Button hintButton = (Button)findViewById(R.id.hint);
        hintButton.setTag(2);
        hintButton.setOnClickListener(buttonListener);
        Button undoButton = (Button)findViewById(R.id.undo);
        undoButton.setTag(3);
        undoButton.setOnClickListener(buttonListener);
        Button newgameButton = (Button)findViewById(R.id.newgame);
        newgameButton.setTag(5);
        newgameButton.setOnClickListener(buttonListener);
        Button cancelButton = (Button)findViewById(R.id.cancel);
        cancelButton.setTag(6);
        cancelButton.setOnClickListener(buttonListener);

	}
    
    private View.OnClickListener buttonListener = new View.OnClickListener() {

		public void onClick(View v) {
            Button b = (Button) v;
            Integer i;
            // The tag is the Integer set in onCreate, unboxed for the comparison below.
            i = (Integer)b.getTag();

            // New game (tag 5) swaps the pressed button's label to the loading text before the
            // screen closes.
            if (i == 5) b.setText(R.string.loading);
    		GameMenu.this.setResult(i);
    	    finish();
    	}		
	};


}
