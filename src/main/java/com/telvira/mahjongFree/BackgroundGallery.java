/*
 * Lets the player pick the game background, either from a gallery of bundled drawables or from an
 * image chosen through the system content picker, stores the choice in the "MahjongFree"
 * preferences and closes. Tapping a gallery item maps its position to a drawable resource id,
 * saves it under "background" and clears "backgroundPath". The load button starts a picker with
 * request code 2; onActivityResult turns the returned URI into a file path and saves -1 plus that
 * path instead. ImageAdapter feeds the gallery, and its image array must stay in the same order as
 * the position switch in the click handler.
 */
package com.telvira.mahjongFree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

public class BackgroundGallery extends Activity {
	Context context;
	boolean isTablet;
	ImageView[] sdViews;
	SharedPreferences settings;
	/**
	 * The click handler saves this right after its switch; each of the gallery's 20 positions has
	 * a case, so a tap never stores the initial 0.
	 */
	Integer store_bg = 0; // tracks updates of the background image

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		settings = getSharedPreferences("MahjongFree", Context.MODE_PRIVATE);
		// Only decides which of the two gallery layouts is inflated below.
		isTablet = settings.getBoolean("IsTablet", false);
	 	
		// The no-title feature has to be requested before setContentView, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                       WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (isTablet){
            setContentView(R.layout.gallery_layout_tablet);
		} else {
            setContentView(R.layout.gallery_layout);
		}
		
		Gallery g = (Gallery) findViewById(R.id.gallery);
		g.setAdapter(new ImageAdapter(this));

		Button photolinkButton = (Button) findViewById(R.id.photolink);
		photolinkButton.setOnClickListener(photolinkListener);
		Button loadbgButton = (Button) findViewById(R.id.loadbg);
		loadbgButton.setOnClickListener(loadbgListener);
	    
	    g.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView parent, View v, int position, long id) {
            	
            	// Positions follow mImageIds exactly, e.g. the third item (position 2) stores
            	// R.drawable.newbg5; adding or reordering images needs the same change here.
            	switch(position) {
            	case 0: store_bg = R.drawable.board1; break;
            	case 1: store_bg = R.drawable.board2; break;
            	case 2: store_bg = R.drawable.newbg5; break;
            	case 3: store_bg = R.drawable.newbg4; break;
            	case 4: store_bg = R.drawable.blue_cheap; break;
            	case 5: store_bg = R.drawable.scarlet_cheap; break;
            	case 6: store_bg = R.drawable.grey_cheap; break;
               	case 7: store_bg = R.drawable.newbg6; break;
            	case 8: store_bg = R.drawable.newbg3; break;
            	case 9: store_bg = R.drawable.black_cheap; break;
                case 10: store_bg = R.drawable.newbg1; break;
                case 11: store_bg = R.drawable.newbg2; break;
                case 12: store_bg = R.drawable.newbg7; break;
                case 13: store_bg = R.drawable.beige_cheap; break;
                case 14: store_bg = R.drawable.sunset_rotated; break;
                case 15: store_bg = R.drawable.purple_cheap; break;
                case 16: store_bg = R.drawable.newbg8; break;
                case 17: store_bg = R.drawable.newbg10; break;
                case 18: store_bg = R.drawable.newbg11; break;
                case 19: store_bg = R.drawable.newbg13; break;
            	}
            	SharedPreferences settings = getSharedPreferences("MahjongFree", Context.MODE_PRIVATE);
            	SharedPreferences.Editor editor = settings.edit();
    	    	editor.putInt("background", store_bg);
    	    	// Replaces any photo path saved earlier by onActivityResult, so only the resource
    	    	// id remains stored.
    	    	editor.putString("backgroundPath", "");
    	    	// commit() writes synchronously, so the values are stored before finish() closes
    	    	// the screen.
    	    	editor.commit();
    	    	
    	    	finish();
            }
        });
		
	}
	
	private View.OnClickListener photolinkListener = new View.OnClickListener() {
		public void onClick(View v) {
		    Uri uri = Uri.parse("http://www.free-background-wallpaper.com");
		    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		    startActivity(intent);
		}
	};
	
	private View.OnClickListener loadbgListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			// Any image MIME type is accepted; the chooser lists apps that handle
			// ACTION_GET_CONTENT, and request code 2 routes the answer to onActivityResult.
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2);
	    }
	};
	
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
	        case 1:
	        // Codes 1 and 2 share one path; only 2 is requested in this class.
	        case 2:	
	            if (resultCode == RESULT_OK) {
	            	// resolve the picked image to a file path
	            	Uri selectedImage = data.getData();
	            	// For a media URI this column holds the image's file path.
	            	String[] filePathColumn = {MediaStore.Images.Media.DATA};
	            	 
	            	Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
	            	// Only the first row of the result is read. Without a row or a path the previous
	            	// background is left as it was.
	            	boolean found = cursor.moveToFirst();
	            	 
	            	int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
	            	// getColumnIndex returns -1 when the provider has no such column, so both
	            	// checks are needed before getString.
	            	String filePath = found && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
	            	cursor.close();
	
	            	if (filePath != null) {
		            	SharedPreferences settings = getSharedPreferences("MahjongFree", Context.MODE_PRIVATE);
		    	    	SharedPreferences.Editor editor = settings.edit();
		    	    	editor.putInt("background", -1); // no background resource -- using a photo as the background
		    	    	editor.putString("backgroundPath", filePath);
		    	    	editor.commit();
	            	}
	            }
	            // The screen closes whether the pick succeeded, failed or was cancelled.
	            finish();
	    		break;
        }
    }
	
    /**
     * Supplies one sized ImageView per bundled background; getItem and getItemId just return the
     * position, which is all the click handler needs.
     */
    public class ImageAdapter extends BaseAdapter {
    	int mGalleryItemBackground;
    	
        public ImageAdapter(Context c) {
            mContext = c;
            TypedArray attr = mContext.obtainStyledAttributes(R.styleable.default_gallery);
            // Index 0 is the first attribute of the default_gallery styleable, with 0 as fallback
            // when unset; recycle() hands the TypedArray back for reuse.
            mGalleryItemBackground = attr.getResourceId(0, 0);
            attr.recycle();
        }

        public int getCount() {
            return mImageIds.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is built on every call and convertView is not reused, so each call also
            // re-reads the display size.
            ImageView i = new ImageView(mContext);
            
        	Display d;
        	int system_x,system_y;

        	WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        	d = wm.getDefaultDisplay();
            system_y = d.getHeight();
            system_x = d.getWidth();

            i.setImageResource(mImageIds[position]);
            // Each item is half the screen in both directions, e.g. 400x240 on an 800x480 display,
            // and FIT_XY stretches the image to that box regardless of its aspect ratio.
            i.setLayoutParams(new Gallery.LayoutParams(system_x/2, system_y/2));
            i.setScaleType(ImageView.ScaleType.FIT_XY);
            i.setBackgroundResource(mGalleryItemBackground);

            return i;
        }

        private Context mContext;

        private Integer[] mImageIds = {
                R.drawable.board1,
                R.drawable.board2,
                R.drawable.newbg5,
                R.drawable.newbg4,
                R.drawable.blue_cheap,
                R.drawable.scarlet_cheap,
                R.drawable.grey_cheap,
                R.drawable.newbg6,
                R.drawable.newbg3,
                R.drawable.black_cheap,
                R.drawable.newbg1,
                R.drawable.newbg2,
                R.drawable.newbg7,
                R.drawable.beige_cheap,
                R.drawable.sunset_rotated,
                R.drawable.purple_cheap,
                R.drawable.newbg8,
                R.drawable.newbg10,
                R.drawable.newbg11,
                R.drawable.newbg13
        };
    }

}
