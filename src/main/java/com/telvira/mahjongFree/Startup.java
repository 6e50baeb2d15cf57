/*
 * Completes installation by running the SQL insert statements from the sql.txt asset against the
 * game database, one at a time, while a progress bar tracks how far through the text it has got. A
 * button tap calls finishInstall, which reads the whole asset into bigstring and marks the first
 * statement. A background thread then calls doWork repeatedly; each call sends one statement
 * through sendSql and moves indx1 and indx2 to the next one, until doWork returns 100 and the
 * activity finishes.
 */
package com.telvira.mahjongFree;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

// uses startup view
//

public class Startup extends Activity {

	private Context context=this;
	private ProgressBar mProgress;
	private int mProgressStatus = 0;
	private mjDatabaseAdapter myAdapter; 
	private int avail = 0;
	private int indx1;
	private int indx2;
	private String bigstring;
	private byte[] bigbfr;
	private static InputStream in;	
	final Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.startup);
		Button b = (Button) findViewById(R.id.completeinstall);
		b.setOnClickListener(installListener);

	}
	
	
	private OnClickListener installListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Button b = (Button)v;
			// Clearing the listener stops a second tap from starting another pass over the same
			// statements.
			b.setOnClickListener(null); // disable it after it's pressed
			b.setText(R.string.startup2);
	        try {
				finishInstall();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}}; 


	public void finishInstall() throws IOException {
		in = getAssets().open("sql.txt");			
		// The buffer is sized from available() and filled by readFully, however the stream splits it.
		avail = in.available();
		//create a byte array that size
		bigbfr = new byte[avail];

		// readFully blocks until avail bytes have been read, and throws EOFException if the stream
		// ends first.
		new DataInputStream(in).readFully(bigbfr);
		bigstring = new String(bigbfr);
		bigbfr = null;

		//find the end of the first command
		indx1 = bigstring.indexOf("insert");
		// A statement runs from an insert up to and including the next closing parenthesis; the +1
		// keeps the ')' in the substring.
		indx2 = bigstring.indexOf(")",indx1)+1;
		
		
		// Start lengthy operation in a background thread
		mProgress = (ProgressBar) findViewById(R.id.progress_bar);
		new Thread(new Runnable() {
		    public void run() {
		        while (mProgressStatus < 100) {
		            mProgressStatus = doWork();

		            // Update the progress bar
		            mHandler.post(new Runnable() {
		                public void run() {
		                    mProgress.setProgress(mProgressStatus);
		                }
		            });
		        }
		        finish();
		    }
		}).start();
		
		
		in.close();
	}


	private int doWork() {
		
		String sql = bigstring.substring(indx1,indx2);
		
		sendSql(sql);
		
		// When no further insert exists, indx1 is -1 and returning 100 ends the loop. Otherwise
		// progress is the offset found divided by the asset size: 2500 of 10000 gives 25.
		indx1 = bigstring.indexOf("insert",indx2);
		indx2 = bigstring.indexOf(")",indx1)+1;
		if (indx1 < 0) return 100;
		return (int)((float)indx1/avail*100);
}

	public void sendSql(String sql) {
		//create the adapter
		myAdapter = new mjDatabaseAdapter(context);
		// open it
		myAdapter.open();
		// do it
		myAdapter.executeSQL(sql);
		// close it
		myAdapter.close();
	}	
	
	private void finishInstall2() throws IOException {
		
		//open the file and read it
		in = getAssets().open("sql.txt");	
		
		new Thread(new Runnable() {
		    public void run() {
		        String theLine = "";
				int r=0;
				
				int ctr=0;
				InputStreamReader isr = new InputStreamReader(in);
				BufferedReader br = new BufferedReader(isr );
	
				mProgress = (ProgressBar) findViewById(R.id.progress_bar);
				
				try {
					while ((theLine = br.readLine()) != null) {
	
						r = theLine.indexOf("insert");
						if (r >= 0) {	
							sendSql(theLine.substring(r));
						}

						
						mProgressStatus = ctr/11;
						ctr++;
						mHandler.post(new Runnable() {
			                public void run() {
			                    mProgress.setProgress(mProgressStatus);
			                }
			            });
					}
		        } catch (IOException e) {
					e.printStackTrace();
				}
			}
			}).start();		

    } // end finishInstall2






}// whole class
