/*
 * Collects the width, height and name of a new custom layout and hands them to LayoutEditor's
 * static setters. onCreate sets RESULT_CANCELED first, so leaving through cancel or back reports
 * cancellation, and only the create button sets result code 1 after storing the values. One shared
 * listener serves every button, but it acts only on the cancel and create ids.
 */
package com.telvira.mahjongFree;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

public class BoardSize extends Activity {
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);      
        setContentView(R.layout.board_size);

        Button createButton = (Button)findViewById(R.id.create);
        createButton.setOnClickListener(buttonListener);
        Button cancelButton = (Button)findViewById(R.id.cancel);
        cancelButton.setOnClickListener(buttonListener);        
        
        // The size buttons also get buttonListener, but its switch has no case for their ids, so
        // clicking them only changes which radio button is checked.
        Button x_12Button = (Button)findViewById(R.id.x_12);
        x_12Button.setOnClickListener(buttonListener); 
        Button x_13Button = (Button)findViewById(R.id.x_13);
        x_13Button.setOnClickListener(buttonListener); 
        Button x_14Button = (Button)findViewById(R.id.x_14);
        x_14Button.setOnClickListener(buttonListener); 
        Button x_15Button = (Button)findViewById(R.id.x_15);
        x_15Button.setOnClickListener(buttonListener); 
        Button x_16Button = (Button)findViewById(R.id.x_16);
        x_16Button.setOnClickListener(buttonListener); 
        
        Button y_5Button = (Button)findViewById(R.id.y_5);
        y_5Button.setOnClickListener(buttonListener); 
        Button y_6Button = (Button)findViewById(R.id.y_6);
        y_6Button.setOnClickListener(buttonListener); 
        Button y_7Button = (Button)findViewById(R.id.y_7);
        y_7Button.setOnClickListener(buttonListener); 
        Button y_8Button = (Button)findViewById(R.id.y_8);
        y_8Button.setOnClickListener(buttonListener);        
    }

    private View.OnClickListener buttonListener = new View.OnClickListener() {
		public void onClick(View v) {
			EditText et;
			RadioButton rb;
			int i,j;
			
            switch (v.getId()) {
           	case R.id.cancel:
           		finish();
                break;
           	case R.id.create:
            	// Width defaults to 12; the checks run in order and a later checked button would
            	// override an earlier one, so with one checked per group, x_15 gives i = 15.
            	i = 12;
            	// look for the selected width
            	rb = (RadioButton)findViewById(R.id.x_12);
            	if(rb.isChecked() == true) i = 12;
            	rb = (RadioButton)findViewById(R.id.x_13);
            	if(rb.isChecked() == true) i = 13;
            	rb = (RadioButton)findViewById(R.id.x_14);
            	if(rb.isChecked() == true) i = 14;
            	rb = (RadioButton)findViewById(R.id.x_15);
            	if(rb.isChecked() == true) i = 15;
            	rb = (RadioButton)findViewById(R.id.x_16);
            	if(rb.isChecked() == true) i = 16;
            	rb = (RadioButton)findViewById(R.id.x_17);
            	if(rb.isChecked() == true) i = 17;
            	rb = (RadioButton)findViewById(R.id.x_18);
            	if(rb.isChecked() == true) i = 18;
            	
            	// Height defaults to 6 when no height button is checked; e.g. y_8 gives j = 8,
            	// making the board 15 by 8 with the width above.
            	j = 6;
            	// look for the selected height
            	rb = (RadioButton)findViewById(R.id.y_5);
            	if(rb.isChecked() == true) j = 5;
            	rb = (RadioButton)findViewById(R.id.y_6);
            	if(rb.isChecked() == true) j = 6;
            	rb = (RadioButton)findViewById(R.id.y_7);
            	if(rb.isChecked() == true) j = 7;
            	rb = (RadioButton)findViewById(R.id.y_8);
            	if(rb.isChecked() == true) j = 8;
            	rb = (RadioButton)findViewById(R.id.y_9);
            	if(rb.isChecked() == true) j = 9;
            	// get filename
            	et = (EditText)findViewById(R.id.filename);
            	Editable filename = et.getText();
            	// An empty name is filled by inserting "Unnamed layout" into the field's own
            	// Editable, so the text box shows it too and that same Editable is passed on.
            	if (filename.length() == 0) {
            		filename.insert(0, "Unnamed layout");
            	}
            	
           		// The values travel through static setters, not through the result intent;
           		// setResult(1) only signals that they were set.
           		LayoutEditor.setFilename(filename);
           		LayoutEditor.setBoardX(i);
           		LayoutEditor.setBoardY(j);
           		BoardSize.this.setResult(1);
           		finish();
       			break;
            }
        }
    };

}
