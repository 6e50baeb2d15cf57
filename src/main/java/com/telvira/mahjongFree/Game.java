/*
 * Runs a tile-matching solitaire board as a full-screen Android activity. onCreate installs an
 * empty background layout. onStart then reads preferences, fills the face table with prepareArt,
 * rebuilds the board from the database with loadLayout and places the tiles with LayoutToBoard. It
 * reshuffles while tileIsCovered holds. Taps go through buttonListener, which uses tileIsFree to
 * pick and pair tiles, records each removed pair for undo, mirrors removals in the saved-game
 * table, and checks for a win or a stuck board. The static layerInfo grid, indexed
 * [layer][layout_height*x + y], is the board state every method shares.
 */
package com.telvira.mahjongFree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class Game extends Activity {
	
	/**
	 * The activity itself, kept as a field so the anonymous listeners and each new database
	 * adapter can use it as their Context.
	 */
	Context context = this;
	boolean threadDone=false; 
	/**
	 * Used only to size tileArt: 72*120/60 gives 144 slots, which matches the indices 0 to 143
	 * that each case of prepareArt writes.
	 */
	int totalTiles=120;
	/**
	 * Number of history entries in use. buttonListener stores a matched pair at this index and
	 * then increments it; undo decrements it first and then reads that entry, so it works as a
	 * stack pointer.
	 */
	int moveCounter = 0;
	/**
	 * Name of the layout to load. onStart reads it from the 'layout' preference, but loadLayout
	 * overwrites it with the 'defaultLayout' preference before any query runs.
	 */
	String layout;
	String defaultLayout;
	static String layoutName;
	/**
	 * Static so it survives between the Back press and the onPause that follows; onPause reads it
	 * to store gameScreenActive false and then clears it.
	 */
	static boolean backPressed = false;
	/**
	 * Set by buttonListener just before the winner screen starts; like backPressed, onPause
	 * consumes and clears it.
	 */
	static boolean gameWon = false;
	Chronometer mChronometer;
	TextView timedisplay;
	int mins, secs;
	Button menuButton;
	AbsoluteLayout mainLayout = null;
	AbsoluteLayout mainLayout2 = null;
	/**
	 * Face set chosen in onStart, with a default of 4 when IsTablet is set and 1 otherwise, and
	 * passed to prepareArt. Only tilesets 1 and 4 get the grouped tags for the h and nh faces.
	 */
	static int tileset = 1;
	Animation timerAnim;
	/**
	 * Active tiles on the board: counted up per active row in loadLayout, lowered by 2 per matched
	 * pair, raised by 2 per undo. Zero after a tap starts the win sequence.
	 */
	int tilesLeft=0;
	Integer[] slotArt = new Integer[84];
	/**
	 * Pool of drawable ids, filled by prepareArt in adjacent matching pairs, from which loadLayout
	 * deals faces for a new game.
	 */
	int[] tileArt;
	int horiz_tile_border, vertical_tile_border, tile_plus_border_width, 
		tile_plus_border_height, layer_offset_x, layer_offset_y;
	/**
	 * Board size in cells, 12 by 6 until loadLayout reads columns 2 and 3 of the first cursor row.
	 * Every cell index in the class is layout_height*x + y, so each column x holds layout_height
	 * consecutive indices.
	 */
	static int layout_width = 12;
	static int layout_height = 6;
	private mjDatabaseAdapter myAdapter; 
	/**
	 * Screen size in pixels; onCreate swaps the values when needed so system_x holds the longer
	 * side and the board is laid out in landscape order.
	 */
	static int system_x, system_y;
	Integer [] artCopy;
	/**
	 * One shared player for tap, beep and applause sounds. Each use releases the existing player
	 * before creating the next, so one effect player at a time is held by this code.
	 */
	static MediaPlayer m_media = null;
	/**
	 * Looping background music, created in onResume when musicOn is set and released in onPause.
	 */
	static MediaPlayer chimes = null;
	boolean gameOver = false;
	
	boolean clickOn = true;
	boolean applauseOn = true;
	boolean autoReshuffle = true;
	/**
	 * When false, tileIsFree skips all neighbour checks and reports every tile as free.
	 */
	boolean rulesOn = true;
	boolean eula = false;
	boolean musicOn=true;
	boolean storedGame=false;
	/**
	 * Elapsed seconds stored by the last onPause; onStart subtracts them from the current time to
	 * resume the clock.
	 */
	Integer storedSeconds;
	
	/**
	 * First tile of a pending pair, meaningful only while state is 1.
	 */
	private TileButton firstTile= null;
	/**
	 * Tag and view id of the first (1) and second (2) tapped tile. Equal ids mean the same tile
	 * was tapped twice; equal tags mean two tiles that match.
	 */
	Integer id1, tag1, id2, tag2;
	/**
	 * Selection state: 0 means no tile is picked, 1 means firstTile waits for a partner. Hints are
	 * offered only in state 0, both from the menu and from the game menu result.
	 */
	int state = 0;
	/**
	 * Request code for both the game menu and the no-matches dialog; onActivityResult acts only on
	 * this code.
	 */
	public static final int NEW_GAME=1;
	public static final int SAVED_GAME=2;
	TileButton hintTile;
	/**
	 * Start of the game clock in whole seconds since the epoch, moved back by any stored seconds,
	 * so that the current time minus startTime is the total play time.
	 */
	static long startTime;
	long endTime;
	/**
	 * Set just before a menu or dialog activity is started so that onPause keeps this activity
	 * alive to receive the result; onActivityResult clears it.
	 */
	boolean dontPause = false;
	SharedPreferences settings;
	/**
	 * Board state shared by all methods: four layers of layout_width*layout_height cells. After
	 * loadLayout every cell holds a TileButton, inactive ones included, so neighbour lookups in
	 * tileIsFree and the scans never meet null.
	 */
	public static TileButton[][] layerInfo;
	/**
	 * Background drawable id read from preferences; the value -1 selects a picture file at
	 * backgroundPath instead of a resource.
	 */
	Integer background;
	String backgroundPath;
	
	/**
	 * Matched pairs in play order, used with moveCounter as the undo stack; loadLayout sizes it
	 * for the largest possible number of pairs.
	 */
	Move[] history;
	static boolean timerOn = true;
	boolean isTablet=false;
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		// Window features have to be requested before setContentView, which this method calls
		// last.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Display d = wm.getDefaultDisplay();
	    system_y = d.getHeight();
	    system_x = d.getWidth();
	    // Swaps so system_x is the longer side: a portrait reading of 480 wide by 800 high becomes
	    // system_x 800 and system_y 480.
	    if (system_y>system_x){
	    		int hold=system_x;
	    		system_x=system_y;
	    		system_y=hold;
	    }
	    
		Log.v("Layout", "On Create");
		// All game settings live in the private preference file MahjongFree, which onPause and
		// newGame also write.
		settings=getSharedPreferences("MahjongFree", Context.MODE_PRIVATE);
        
		// A stored value of -1 means a picture file was chosen; any value of zero or more is used
		// as a drawable resource id.
		background = settings.getInt("background", R.drawable.newbg5);
    	if (background == -1)
    		backgroundPath = settings.getString("backgroundPath", "");
        
        mainLayout = new AbsoluteLayout(context);
    	mainLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(system_y, system_x, 0, 0));
    	if (background >= 0)
    		mainLayout.setBackgroundResource(background);
    	else{
    		// A file background is decoded with inSampleSize 2, giving half the width and half the
    		// height, a quarter of the full pixel count in memory.
    		BitmapFactory.Options bfo = new BitmapFactory.Options();
    		bfo.inSampleSize = 2;
    		
    		System.gc();
            Bitmap yourSelectedImage=BitmapFactory.decodeFile(backgroundPath,bfo);
            BitmapDrawable bd = new BitmapDrawable(yourSelectedImage);
            mainLayout.setBackgroundDrawable(bd);
            System.gc();
    	}
    	// A long press anywhere on the background opens the game menu through backgroundListener.
    	mainLayout.setOnLongClickListener(backgroundListener);
    	
    	// mainLayout must be the content view before onStart adds tiles and the ad to it.
    	setContentView(mainLayout);
    }
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		backPressed = true;
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		clickOn=settings.getBoolean("clickOn", true);
		timerOn = settings.getBoolean("timerOn", true);	
		isTablet = settings.getBoolean("IsTablet", false);	
		applauseOn = settings.getBoolean("applauseOn", true);
		musicOn=settings.getBoolean("musicOn", true);
		autoReshuffle=settings.getBoolean("autoReshuffleOn", true);
		rulesOn=settings.getBoolean("rulesOn", true);
		// This value is replaced inside loadLayout, which reads the 'defaultLayout' preference
		// instead.
		layout=settings.getString("layout", "InitialLayout");
		storedGame = settings.getBoolean("storedGame", false);
		storedSeconds = settings.getInt("seconds",0);
		// Tablets default to tileset 4 and other devices to 1 when no tileset has been stored.
		if (isTablet)
			tileset=settings.getInt("tileset", 4);
		else
			tileset=settings.getInt("tileset", 1);
	    // Resumes the clock: with 90 stored seconds and a current time of 1000, startTime becomes
	    // 910, so an onPause at 1030 stores 120.
	    startTime = (System.currentTimeMillis()/1000);
 	    startTime-=storedSeconds;
	    // Sized 72*totalTiles/60 = 144, one slot per index that prepareArt writes.
	    tileArt = new int[72*totalTiles/60];
		// prepareArt has to run before loadLayout, which deals new-game faces from tileArt, and
		// loadLayout before LayoutToBoard, which places the TileButtons that loadLayout creates.
		prepareArt(tileset);
		// Mode 2 restores the saved game; if the saved-game table is empty, loadLayout switches to
		// dealing a new game itself.
		loadLayout(2); //Use stored layout
		LayoutToBoard();
		// The banner is added after the tiles, so it is drawn above them in the AbsoluteLayout.
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		
		mainLayout.addView(adView);
		
		// Initiate a generic request to load it with an ad
		AdRequest request = new AdRequest();
		
		adView.loadAd(request);
		
		// While some cell has two tiles of equal tag stacked on layers 0 and 1, the faces still in
		// play are reshuffled. reshuffle may also finish the activity when ten tries leave no free
		// pair.
		while (tileIsCovered()){
        	reshuffle();
        }
	}
	
	public void toggleThreadFlag(){
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.game_menu, menu);
	    return true;
	}
	/**
	 * Writes a fixed sequence of bytes to the app-private file chimes.mid, replacing any earlier
	 * content. An IOException is only printed, and a failure midway leaves the file partly
	 * written.
	 */
	public void makeMidiFile(){
		
		String FILENAME = "chimes.mid";
		FileOutputStream fos;
		try {
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
		
		fos.write('M');
		fos.write('T');
		fos.write('h');
		fos.write('d');
		
		fos.write(0);fos.write(0);fos.write(0);
		fos.write(0x0006);
		fos.write(0);
		fos.write(0x0001);
		fos.write(0);
		fos.write(0x0002);
		fos.write(0x0006);
		fos.write(0x0080);
		
		fos.write('M');
		fos.write('T');
		fos.write('r');
		fos.write('k');
		
		fos.write(0);fos.write(0);fos.write(0);
		fos.write(0x0006);
		//VOICE INFO
		fos.write(0);
		fos.write(0xC0);//status
		fos.write(0x70);//program
		
		fos.write(0);
		fos.write(0xB0);//status
		fos.write(0x40);//controller number
		fos.write(0x7F);//controller value
			
		fos.close();
		}
		catch (IOException e) {
		e.printStackTrace();
		}
	}
	/**
	 * Reports whether any cell holds two active, enabled tiles with equal tags on layers 0 and 1,
	 * one directly over the other. Tags are compared with equals, so two Integer tags with the
	 * same drawable id count as equal. Only the first two layers are examined, and the first such
	 * cell ends the scan. onStart calls it in a loop with reshuffle until it returns false, so
	 * layerInfo must already be built.
	 */
	public boolean tileIsCovered(){	
		
		for (int j = 0; j < layout_width*layout_height; j++){
			if	( (layerInfo[0][j].isTileActive() && layerInfo[0][j].isEnabled()	) 
			&&	(layerInfo[1][j].isTileActive() && layerInfo[1][j].isEnabled()	) 
			&& layerInfo[0][j].getTag().equals(layerInfo[1][j].getTag())					){
				return true;
			}
		}	
		
		return false;
	}
	@Override
	public void onResume(){
		super.onResume();
		if (musicOn){
			
			chimes = MediaPlayer.create(context,R.raw.chimes1tracktest);
			
			
			chimes.setVolume(.18f,.18f);
			chimes.setLooping(true);
		
			chimes.start();
		}	
	}
	
	@Override
	public void onPause(){
		super.onPause();
		SharedPreferences settings = getSharedPreferences("MahjongFree", Context.MODE_PRIVATE); 
	    SharedPreferences.Editor editor = settings.edit();
		endTime = (System.currentTimeMillis()/1000);
		// Elapsed play time in seconds: startTime 910 and endTime 1030 store 120, which onStart
		// later subtracts from its own startTime.
		editor.putInt("seconds", (int)(endTime - startTime));
		// Leaving by Back or after a win marks the screen inactive. Both flags are cleared here so
		// the next pause starts without them.
		if (backPressed || gameWon){
			editor.putBoolean("gameScreenActive", false);
			backPressed = false;
			gameWon = false;
		}	
		else
			editor.putBoolean("gameScreenActive", true);
		// commit writes synchronously, so the stored values are in place before finish runs below.
		editor.commit();	
		if (chimes !=null)
			chimes.release();
		// A menu or dialog started with dontPause keeps the activity alive for onActivityResult;
		// any other pause ends the game screen.
		if (!dontPause)
			finish();
	}
	
		
	/**
	 * Builds layerInfo from a database cursor. Mode 1 deals a new game from the named layout and
	 * copies that layout into the saved-game table; mode 2 restores the saved game. Each cursor
	 * row configures one cell with title, position, shift, layer and, if active, a face. tilesLeft
	 * counts the active rows. Faces dealt in mode 1 are also written back with setSavedTileArt, so
	 * a later mode 2 load shows the same board. It also resets the undo history and any pending
	 * selection.
	 */
	public void loadLayout(int mode) { //Mode 1-> new layout, Mode 2-> My last layout
		settings=getSharedPreferences("MahjongFree", Context.MODE_PRIVATE);
		// The layout name comes from the 'defaultLayout' preference, whatever onStart put into
		// layout.
		layout=settings.getString("defaultLayout", "InitialLayout");
		myAdapter = new mjDatabaseAdapter(context);
		myAdapter.open();
		Cursor c=null;
		// Mode 1 copies the named layout into the saved-game table; on any exception the user is
		// told to reinstall and the activity is finished.
		if (mode == 1) {
			try{
				c = myAdapter.fetchLayout(layout);
			myAdapter.copyTableToSavedGame(layout);
			startManagingCursor(c);
			}
			catch (Exception e){
				Toast.makeText(getApplicationContext(), 
        				"The game can't continue because installation didn't complete. Please reinstall.",
        				Toast.LENGTH_LONG).show();
        		finish();
			}
		}
		else { // mode 2, saved layout
			 c = myAdapter.fetchSavedGame();
			startManagingCursor(c);
			
			// An empty saved-game table means no game is in progress. The code switches to mode 1,
			// copies the layout into the saved-game table and restarts the clock, so the rest of
			// the method deals new faces.
			if (c.getCount() == 0) { // if saved game table is empty, load from layout
				c.close();
				c = myAdapter.fetchLayout(layout);
				myAdapter.copyTableToSavedGame(layout);
				startManagingCursor(c);
				mode = 1;
				startTime = (System.currentTimeMillis()/1000);
			}
		}
		// Row count taken before the loop; each row is one cell, active or not.
		int size = c.getCount();
	
		c.moveToFirst();
		//Sets the board size and allocates the layer number of 2D arrays of TileButton Widgets
		try{
			// Board width and height come from columns 2 and 3 of the first row and size every
			// array that follows. A failed read is reported with the reinstall message and the
			// activity is finished.
			layout_width = c.getInt(2);
			layout_height = c.getInt(3);
		}
		catch (Exception e){
			
				Toast.makeText(getApplicationContext(), 
        				"The game can't continue because installation didn't complete. Please reinstall.",
        				Toast.LENGTH_LONG).show();
        		finish();
		
		}
	
		// Four layers of width*height cells each; a 12 by 6 board gives 4 x 72 TileButtons.
		layerInfo = new TileButton[4][layout_width*layout_height];
		// Room for every possible pair: 12*6*4/2 = 144 moves when all 288 cells hold tiles.
		history = new Move[((layout_width*layout_height*4)/2)];
		// The move count and any pending selection start afresh with the board.
		moveCounter = 0;
		// A board built from the cursor starts with nothing selected, so a leftover firstTile from
		// an earlier board cannot be compared with the new tiles.
		state = 0;
		firstTile = null;
		/////////////////////////
		//Initializes the 2D array of TileButton Widgets
		for (int i = 0; i < 4; i++){
			// Every cell first gets an inactive default tile so later index arithmetic finds an
			// object at any cell; the cursor rows below then configure the cells they name, and
			// cells without a row stay inactive.
			for (int j = 0; j < layout_width*layout_height; j++){
				layerInfo[i][j] = new TileButton(context);	
				layerInfo[i][j].setBoardX(layout_width);
				layerInfo[i][j].setBoardY(layout_height);
				layerInfo[i][j].setTileActive(false);
			}
		}
		
		c.moveToFirst();
		int artctr=0;
		
		//Saved Game already has the tile art set up
		Cursor cr;
		// Mode 1 counts the active cells of the layout and restarts tilesLeft and the clock. Mode
		// 2 counts the active cells of the saved game, whose faces are read per row instead of
		// dealt.
		if (mode == 1) {
			cr = myAdapter.fetchLayoutActiveCount(layout);
			startTime = (System.currentTimeMillis()/1000);
			
			tilesLeft=0;
		}
		else {
			cr = myAdapter.fetchSavedGameActiveCount();
		}
		
		startManagingCursor(cr);
		// The row count of the active-count cursor is the number of faces needed, and it sizes
		// artCopy.
		int actives =cr.getCount();
		cr.close();
		artCopy = new Integer[actives];
		// Takes the first actives entries of tileArt. prepareArt writes matching faces at indices
		// 2k and 2k+1, with the h and nh faces matching through their tags, so an even count deals
		// only complete pairs; 120 actives use indices 0 to 119.
		for (int i=0; i <actives;i++){
			artCopy[i]= tileArt[i];
		}
		// Collections.shuffle on Arrays.asList permutes artCopy itself, using a generator seeded
		// with the current time.
		Random newGenerator = new Random(System.currentTimeMillis());
		Collections.shuffle(Arrays.asList(artCopy),newGenerator );
		
		String title;
		
		String s;
		// Row columns used here: 1 title, 4 and 5 x and y, 6 the string 'false' for an inactive
		// cell, 7 and 8 shifts, 9 and 10 layout column and row, 11 layer, 13 face of a saved game.
		for(int n=0;n<size;n++) {
		title=c.getString(1);
		int kx=c.getInt(4);
		int ky=c.getInt(5);

		s=c.getString(6);
		int sx=c.getInt(7);
		int sy=c.getInt(8);
		int lx=c.getInt(9);
		int ly=c.getInt(10);
		int lyr=c.getInt(11);
		int id=c.getInt(12);
		int art=c.getInt(13);
		// Target cell is layout_height*lx + ly: on a board 6 high, column 2 row 3 is index 15.
		layerInfo[lyr][layout_height*lx+ly].setLayoutTitle(title);
		layerInfo[lyr][layout_height*lx+ly].setBoardX(layout_width);
		layerInfo[lyr][layout_height*lx+ly].setBoardY(layout_height);
		layerInfo[lyr][layout_height*lx+ly].setX(kx);		
		layerInfo[lyr][layout_height*lx+ly].setY(ky);
		layerInfo[lyr][layout_height*lx+ly].setShiftX(sx);
		layerInfo[lyr][layout_height*lx+ly].setShiftY(sy);
		layerInfo[lyr][layout_height*lx+ly].setLayoutX(lx);
		layerInfo[lyr][layout_height*lx+ly].setLayoutY(ly);
		layerInfo[lyr][layout_height*lx+ly].setLayer(lyr);
		layerInfo[lyr][layout_height*lx+ly].setPadding(-1, -1, 0, 0);
	    layerInfo[lyr][layout_height*lx+ly].setScaleType(ImageView.ScaleType.FIT_XY);
	    layerInfo[lyr][layout_height*lx+ly].setId(layout_width*lx+ly);
		if (c.getString(6).equals("false"))
			layerInfo[lyr][layout_height*lx+ly].setTileActive(false);
		else {
			layerInfo[lyr][layout_height*lx+ly].setTileActive(true);
			// A new game takes the next shuffled face. setArt and the background give what is
			// drawn, while the tag is the key buttonListener, hint and anyMatchesLeft compare.
			if (mode == 1) {
				layerInfo[lyr][layout_height*lx+ly].setBackgroundResource(artCopy[artctr]);
				layerInfo[lyr][layout_height*lx+ly].setTag(artCopy[artctr]);
				// In tilesets 1 and 4 the faces h1 to h4 (nh1 to nh4) share tag h1 (nh1), and h5
				// to h8 (nh5 to nh8) share tag h5 (nh5). Any two faces of a group therefore match;
				// a tile drawn as h3 pairs with one drawn as h2.
				if (tileset==1){
					if (artCopy[artctr]==R.drawable.h2 || artCopy[artctr]==R.drawable.h3 || artCopy[artctr]==R.drawable.h4){
						layerInfo[lyr][layout_height*lx+ly].setTag(R.drawable.h1);
					}
					else if ((artCopy[artctr]==R.drawable.h6 || artCopy[artctr]==R.drawable.h7 || artCopy[artctr]==R.drawable.h8)){
						layerInfo[lyr][layout_height*lx+ly].setTag(R.drawable.h5);
					}
					else
						layerInfo[lyr][layout_height*lx+ly].setTag(artCopy[artctr]);
				}
				else if (tileset==4){
					if (artCopy[artctr]==R.drawable.nh2 || artCopy[artctr]==R.drawable.nh3 || artCopy[artctr]==R.drawable.nh4){
						layerInfo[lyr][layout_height*lx+ly].setTag(R.drawable.nh1);
					}
					else if ((artCopy[artctr]==R.drawable.nh6 || artCopy[artctr]==R.drawable.nh7 || artCopy[artctr]==R.drawable.nh8)){
						layerInfo[lyr][layout_height*lx+ly].setTag(R.drawable.nh5);
					}
					else
						layerInfo[lyr][layout_height*lx+ly].setTag(artCopy[artctr]);
				}
				else{
					layerInfo[lyr][layout_height*lx+ly].setBackgroundResource(artCopy[artctr]);
					layerInfo[lyr][layout_height*lx+ly].setTag(artCopy[artctr]);
				}
				layerInfo[lyr][layout_height*lx+ly].setArt(artCopy[artctr]);	
				// Stores the dealt face in the saved-game table so a later mode 2 load restores
				// the same board.
				myAdapter.setSavedTileArt(layerInfo[lyr][layout_height*lx+ly]);
				// artctr advances only on active rows in mode 1, so it never passes actives when
				// the layout rows agree with the active count.
				artctr++;
			}
			else {
				// A saved game reuses the face from column 13 and derives the tag from it with the
				// same grouping as a new game.
				layerInfo[lyr][layout_height*lx+ly].setBackgroundResource(art);
				layerInfo[lyr][layout_height*lx+ly].setArt(art);
				layerInfo[lyr][layout_height*lx+ly].setTag(art);
				if (tileset==1){
					if (art==R.drawable.h2 || art==R.drawable.h3 || art==R.drawable.h4){
						layerInfo[lyr][layout_height*lx+ly].setTag(R.drawable.h1);
					}
					else if ((art==R.drawable.h6 || art==R.drawable.h7 || art==R.drawable.h8)){
						layerInfo[lyr][layout_height*lx+ly].setTag(R.drawable.h5);
					}
					else
						layerInfo[lyr][layout_height*lx+ly].setTag(art);
				}
				else if (tileset==4){
					if (art==R.drawable.nh2 || art==R.drawable.nh3 || art==R.drawable.nh4){
						layerInfo[lyr][layout_height*lx+ly].setTag(R.drawable.nh1);
					}
					else if ((art==R.drawable.nh6 || art==R.drawable.nh7 || art==R.drawable.nh8)){
						layerInfo[lyr][layout_height*lx+ly].setTag(R.drawable.nh5);
					}
					else
						layerInfo[lyr][layout_height*lx+ly].setTag(art);
				}
				else{
					layerInfo[lyr][layout_height*lx+ly].setBackgroundResource(art);
					layerInfo[lyr][layout_height*lx+ly].setArt(art);
					layerInfo[lyr][layout_height*lx+ly].setTag(art);
				}
			}			
			// Counts only active rows; inactive cells are never drawn by LayoutToBoard.
			tilesLeft++;//Increment only if tile is active	
		
		}
		
		// Advance after each row, active or not, so the loop reads exactly size rows.
		c.moveToNext();
		
		}	//End For loop iterating through all cursor entries
		
		tileChecker();
		
		c.close();
		
		myAdapter.close();
        
	}	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId())
		{
		case R.id.hint: 
			if (state == 0){
			 	hint();
			}		
			return true;	
		case R.id.reshuffle_tiles: 
			reshuffle();
			return true;
		case R.id.new_game: 
			newGame();
			return true;	
		case R.id.undo_last_move:
			undo();
			return true;
		default:
			return false;
		}	
		
	}
	public void tileChecker() {
		
	}
	
	/**
	 * Tries up to ten reshuffles and stops at the first one that leaves at least one free matching
	 * pair. If all ten fail, the saved game is dropped, the clock reset and the activity finished.
	 * The next start then finds an empty saved-game table, and loadLayout deals a new game.
	 */
	public void reshuffle() {
		for (int n = 0; n<10; n++){
			reshuffleWrapped();
			if (anyMatchesLeft()>0)
				return;
		}
		Toast.makeText(context, R.string.nowinnableconfigurations, Toast.LENGTH_LONG).show();
	    myAdapter=new mjDatabaseAdapter(context);
	    myAdapter.open();
	    myAdapter.dropSavedGame();
	    myAdapter.close();
	    startTime=(System.currentTimeMillis()/1000);	
	    finish();
	}
	/**
	 * Permutes the faces of the tiles still in play without moving any tile. The first scan
	 * collects the art of active, enabled cells in layer-then-index order. The second scan walks
	 * the same cells in the same order and hands out the shuffled faces, so both scans visit the
	 * same number of cells. Tags are rebuilt from the new art with the same h and nh grouping as
	 * loadLayout. Each tile is written to the saved-game table so a resumed game shows the new
	 * arrangement.
	 */
	public void reshuffleWrapped() {	
		// Sized for the whole board, 4*width*height, the most cells that can be active; only the
		// first tctr entries are filled.
		Integer artLeft[] = new Integer[layout_width * layout_height * 4];
		int tctr = 0;
		for (int layer_index = 0; layer_index < 4; layer_index++){
			for (int j = 0; j < layout_width*layout_height; j++){
				// Matched tiles are disabled and inactive, so only tiles still on the board take
				// part.
				if (layerInfo[layer_index][j].isTileActive() && layerInfo[layer_index][j].isEnabled()){
					// Collects art ids from the tiles still on the board; tags are derived again below.
					artLeft[tctr] = layerInfo[layer_index][j].getArt();
					tctr++;
				}
			}
		}
		// Copying into an array of exactly tctr entries keeps the unused nulls of artLeft out of
		// the shuffle.
		Integer artLeft2[] = new Integer[tctr];
		for (int k = 0; k < tctr; k++){			
			artLeft2[k] = artLeft[k];
			
				
			}
		// Shuffles artLeft2 in place through the list view, using the default random source.
		Collections.shuffle(Arrays.asList(artLeft2));
		int actr=0;
		myAdapter = new mjDatabaseAdapter(context);
		myAdapter.open();
		for (int layer_index = 0; layer_index < 4; layer_index++){
			for (int j = 0; j < layout_width*layout_height; j++){
				if (layerInfo[layer_index][j].isTileActive() && layerInfo[layer_index][j].isEnabled()){
					
					layerInfo[layer_index][j].setArt(artLeft2[actr]);
					layerInfo[layer_index][j].setBackgroundResource(artLeft2[actr]);
					layerInfo[layer_index][j].setTag(artLeft2[actr]);
					// Tag grouping identical to loadLayout, so faces that matched before the
					// shuffle still match after it.
					if (tileset==1){
						if (artLeft2[actr]==R.drawable.h2 || artLeft2[actr]==R.drawable.h3 || artLeft2[actr]==R.drawable.h4){
							layerInfo[layer_index][j].setTag(R.drawable.h1);
						}
						else if ((artLeft2[actr]==R.drawable.h6 || artLeft2[actr]==R.drawable.h7 || artLeft2[actr]==R.drawable.h8)){
							layerInfo[layer_index][j].setTag(R.drawable.h5);
						}
						else
							layerInfo[layer_index][j].setTag(artLeft2[actr]);
					}
					else if (tileset==4){
						if (artLeft2[actr]==R.drawable.nh2 || artLeft2[actr]==R.drawable.nh3 || artLeft2[actr]==R.drawable.nh4){
							layerInfo[layer_index][j].setTag(R.drawable.nh1);
						}
						else if ((artLeft2[actr]==R.drawable.nh6 || artLeft2[actr]==R.drawable.nh7 || artLeft2[actr]==R.drawable.nh8)){
							layerInfo[layer_index][j].setTag(R.drawable.nh5);
						}
						else
							layerInfo[layer_index][j].setTag(artLeft2[actr]);
					}
					else{
						layerInfo[layer_index][j].setArt(artLeft2[actr]);
						layerInfo[layer_index][j].setBackgroundResource(artLeft2[actr]);
						layerInfo[layer_index][j].setTag(artLeft2[actr]);
					}
					// Mirrors the new arrangement in the saved-game table, so a resumed game
					// shows the same board.
					myAdapter.setSavedTileArt(layerInfo[layer_index][j]);
					actr++;
				}
			}
		}
		myAdapter.close();
		
		}
	
	/**
	 * Turns layout positions into pixel rectangles and adds each active TileButton to mainLayout
	 * with the tap listener. With system_x 800, system_y 480 and a 12 by 6 board, a cell is 66x80,
	 * the borders are 13 and 16, the faces 53x64, and both pads 80. A tile at column 2, row 1, no
	 * shift, layer 1 lands at x 106+80-13-7 = 166 and y 64+80-16-7+10 = 131.
	 */
	public void LayoutToBoard() {
		int vert_display_pad = system_x/10;
        int horiz_display_pad = system_y/6;
        // Integer division throughout, so all sizes are whole pixels rounded down.
        horiz_tile_border = (system_y/(layout_width*3));
        vertical_tile_border = system_x/(layout_width*4);
        // Each layer is drawn 7 pixels further left and up than the one below, which shows the
        // stacking.
        layer_offset_x=7;
        layer_offset_y=7;
        
        tile_plus_border_width = (system_x/layout_width);
        tile_plus_border_height = (system_y/layout_height);
        
        // Tiles advance by the face size, which is smaller than the view size, so neighbouring
        // views overlap by the border width.
        int tile_top_width = tile_plus_border_width-horiz_tile_border;
        int tile_top_height = tile_plus_border_height-vertical_tile_border;
        
        // Layers are added bottom first, so higher layers are drawn over lower ones and receive
        // taps where they overlap.
        for (int layer_number = 0; layer_number < 4; layer_number++){
        	for (int tile_index = 0; tile_index < layout_width*layout_height; tile_index++){
        		if (layerInfo[layer_number][tile_index].isTileActive()){        	
        			// A shift of 1 or -1 moves the tile half a face: shiftedY 1 raises it and -1
        			// lowers it, shiftedX 1 moves it right and -1 left. tileIsFree relies on these
        			// offsets to decide which neighbours touch a tile.
        			int tile_y = layerInfo[layer_number][tile_index].getLayoutY()*tile_top_height - layerInfo[layer_number][tile_index].getShiftedY()*(tile_top_height/2);
        			int tile_x = layerInfo[layer_number][tile_index].getLayoutX()*tile_top_width + layerInfo[layer_number][tile_index].getShiftedX()*(tile_top_width/2);
        			mainLayout.addView(layerInfo[layer_number][tile_index], new AbsoluteLayout.LayoutParams(
        					tile_plus_border_width,
        					tile_plus_border_height,
        					tile_x + horiz_display_pad - horiz_tile_border - layer_offset_x*layer_number,
        					tile_y + vert_display_pad - vertical_tile_border - layer_offset_y*layer_number + 10));
        			// Only active tiles get views and the tap listener; inactive cells stay off
        			// screen.
        			layerInfo[layer_number][tile_index].setOnClickListener(buttonListener);
        		}
        	}
        }
	}
	
	/**
	 * Fills tileArt indices 0 to 143 with drawable ids for face set 1 to 10, listing faces in
	 * adjacent matching pairs. Other values leave tileArt as it was. loadLayout deals only a
	 * prefix as long as the layout's active count, so the order in each case decides which faces a
	 * smaller layout uses.
	 */
	private void prepareArt(int level){
		switch(level){
		// Set 1 has h1 to h8 once each, at 40/41, 62/63, 76/77 and 96/97; the tag grouping in
		// loadLayout makes each of those two-face entries a matching pair.
		case 1:
        tileArt[0]=R.drawable.d1;
        tileArt[1]=R.drawable.d1;
        tileArt[2]=R.drawable.s1;
        tileArt[3]=R.drawable.s1;
        tileArt[4]=R.drawable.s2;
        tileArt[5]=R.drawable.s2;
        tileArt[6]=R.drawable.s3;
        tileArt[7]=R.drawable.s3;
        tileArt[8]=R.drawable.s4;
        tileArt[9]=R.drawable.s4;
        tileArt[10]=R.drawable.d2;
        tileArt[11]=R.drawable.d2;
        tileArt[12]=R.drawable.t1;
        tileArt[13]=R.drawable.t1;
        tileArt[14]=R.drawable.t2;
        tileArt[15]=R.drawable.t2;
        tileArt[16]=R.drawable.t3;
        tileArt[17]=R.drawable.t3;
        tileArt[18]=R.drawable.t4;
        tileArt[19]=R.drawable.t4;
        tileArt[20]=R.drawable.d3;
        tileArt[21]=R.drawable.d3;
        tileArt[22]=R.drawable.s1;
        tileArt[23]=R.drawable.s1;
        tileArt[24]=R.drawable.s2;
        tileArt[25]=R.drawable.s2;
        tileArt[26]=R.drawable.s3;
        tileArt[27]=R.drawable.s3;
        tileArt[28]=R.drawable.s4;
        tileArt[29]=R.drawable.s4;
        tileArt[30]=R.drawable.t1;
        tileArt[31]=R.drawable.t1;
        tileArt[32]=R.drawable.t2;
        tileArt[33]=R.drawable.t2;
        tileArt[34]=R.drawable.t3;
        tileArt[35]=R.drawable.t3;
        tileArt[36]=R.drawable.t4;
        tileArt[37]=R.drawable.t4;
        tileArt[38]=R.drawable.d1;
        tileArt[39]=R.drawable.d1;
        tileArt[40]=R.drawable.h1;
        tileArt[41]=R.drawable.h2;
        tileArt[42]=R.drawable.d2;
        tileArt[43]=R.drawable.d2;
        tileArt[44]=R.drawable.s5;
        tileArt[45]=R.drawable.s5;
        tileArt[46]=R.drawable.s6;
        tileArt[47]=R.drawable.s6;
        tileArt[48]=R.drawable.s7;
        tileArt[49]=R.drawable.s7;
        tileArt[50]=R.drawable.s8;
        tileArt[51]=R.drawable.s8;
        tileArt[52]=R.drawable.s9;
        tileArt[53]=R.drawable.s9;
        tileArt[54]=R.drawable.s5;
        tileArt[55]=R.drawable.s5;
        tileArt[56]=R.drawable.s6;
        tileArt[57]=R.drawable.s6;
        tileArt[58]=R.drawable.s7;
        tileArt[59]=R.drawable.s7;
        tileArt[60]=R.drawable.s8;
        tileArt[61]=R.drawable.s8;
        tileArt[62]=R.drawable.h3;
        tileArt[63]=R.drawable.h4;
        tileArt[64]=R.drawable.t5;
        tileArt[65]=R.drawable.t5;
        tileArt[66]=R.drawable.t6;
        tileArt[67]=R.drawable.t6;
        tileArt[68]=R.drawable.t7;
        tileArt[69]=R.drawable.t7;
        tileArt[70]=R.drawable.t8;
        tileArt[71]=R.drawable.t8;
        tileArt[72]=R.drawable.t9;
        tileArt[73]=R.drawable.t9;
        tileArt[74]=R.drawable.w9;
        tileArt[75]=R.drawable.w9;
        tileArt[76]=R.drawable.h5;
        tileArt[77]=R.drawable.h6;
        tileArt[78]=R.drawable.f1;
        tileArt[79]=R.drawable.f1;
        tileArt[80]=R.drawable.f2;
        tileArt[81]=R.drawable.f2;
        tileArt[82]=R.drawable.f3;
        tileArt[83]=R.drawable.f3;
        tileArt[84]=R.drawable.f4;
        tileArt[85]=R.drawable.f4;
        tileArt[86]=R.drawable.w1;
        tileArt[87]=R.drawable.w1;
        tileArt[88]=R.drawable.w2;
        tileArt[89]=R.drawable.w2;
        tileArt[90]=R.drawable.w3;
        tileArt[91]=R.drawable.w3;
        tileArt[92]=R.drawable.w4;
        tileArt[93]=R.drawable.w4;
        tileArt[94]=R.drawable.s5;
        tileArt[95]=R.drawable.s5;
        tileArt[96]=R.drawable.h7;
        tileArt[97]=R.drawable.h8;
        tileArt[98]=R.drawable.f1;
        tileArt[99]=R.drawable.f1;
        tileArt[100]=R.drawable.f2;
        tileArt[101]=R.drawable.f2;
        tileArt[102]=R.drawable.f3;
        tileArt[103]=R.drawable.f3;
        tileArt[104]=R.drawable.f4;
        tileArt[105]=R.drawable.f4;
        tileArt[106]=R.drawable.w1;
        tileArt[107]=R.drawable.w1;
        tileArt[108]=R.drawable.w2;
        tileArt[109]=R.drawable.w2;
        tileArt[110]=R.drawable.w3;
        tileArt[111]=R.drawable.w3;
        tileArt[112]=R.drawable.w4;
        tileArt[113]=R.drawable.w4;
        tileArt[114]=R.drawable.s5;
        tileArt[115]=R.drawable.s5;
        tileArt[116]=R.drawable.s6;
        tileArt[117]=R.drawable.s6;
        tileArt[118]=R.drawable.s7;
        tileArt[119]=R.drawable.s7;
        tileArt[120]=R.drawable.s8;
        tileArt[121]=R.drawable.s8;
        tileArt[122]=R.drawable.s9;
        tileArt[123]=R.drawable.s9;
        tileArt[124]=R.drawable.t5;
        tileArt[125]=R.drawable.t5;
        tileArt[126]=R.drawable.t6;
        tileArt[127]=R.drawable.t6;
        tileArt[128]=R.drawable.t7;
        tileArt[129]=R.drawable.t7;
        tileArt[130]=R.drawable.t8;
        tileArt[131]=R.drawable.t8;
        tileArt[132]=R.drawable.t9;
        tileArt[133]=R.drawable.t9;
        tileArt[134]=R.drawable.s5;
        tileArt[135]=R.drawable.s5;
        tileArt[136]=R.drawable.s6;
        tileArt[137]=R.drawable.s6;
        tileArt[138]=R.drawable.s7;
        tileArt[139]=R.drawable.s7;
        tileArt[140]=R.drawable.s8;
        tileArt[141]=R.drawable.s8;
        tileArt[142]=R.drawable.w9;
        tileArt[143]=R.drawable.w9;
        	break;
        case 2:
        tileArt[0]=R.drawable.yell_x1;
        tileArt[1]=R.drawable.yell_x1;
        tileArt[2]=R.drawable.grn_x4;
        tileArt[3]=R.drawable.grn_x4;
        tileArt[4]=R.drawable.blue_x2;
        tileArt[5]=R.drawable.blue_x2;
        tileArt[6]=R.drawable.red_x8;
        tileArt[7]=R.drawable.red_x8;
        tileArt[8]=R.drawable.yell_x5;
        tileArt[9]=R.drawable.yell_x5;
        tileArt[10]=R.drawable.grn_x7;
        tileArt[11]=R.drawable.grn_x7;
        tileArt[12]=R.drawable.blue_x1;
        tileArt[13]=R.drawable.blue_x1;
        tileArt[14]=R.drawable.blue_x2;
        tileArt[15]=R.drawable.blue_x2;
        tileArt[16]=R.drawable.blue_x3;
        tileArt[17]=R.drawable.blue_x3;
        tileArt[18]=R.drawable.blue_x4;
        tileArt[19]=R.drawable.blue_x4;
        tileArt[20]=R.drawable.yell_x1;
        tileArt[21]=R.drawable.yell_x1;
        tileArt[22]=R.drawable.yell_x2;
        tileArt[23]=R.drawable.yell_x2;
        tileArt[24]=R.drawable.yell_x3;
        tileArt[25]=R.drawable.yell_x3;
        tileArt[26]=R.drawable.yell_x4;
        tileArt[27]=R.drawable.yell_x4;
        tileArt[28]=R.drawable.blue_x1;
        tileArt[29]=R.drawable.blue_x1;
        tileArt[30]=R.drawable.blue_x3;
        tileArt[31]=R.drawable.blue_x3;
        tileArt[32]=R.drawable.blue_x4;
        tileArt[33]=R.drawable.blue_x4;
        tileArt[34]=R.drawable.yell_x2;
        tileArt[35]=R.drawable.yell_x2;
        tileArt[36]=R.drawable.yell_x3;
        tileArt[37]=R.drawable.yell_x3;
        tileArt[38]=R.drawable.yell_x4;
        tileArt[39]=R.drawable.yell_x4;
        tileArt[40]=R.drawable.red_x1;
        tileArt[41]=R.drawable.red_x1;
        tileArt[42]=R.drawable.red_x2;
        tileArt[43]=R.drawable.red_x2;
        tileArt[44]=R.drawable.red_x3;
        tileArt[45]=R.drawable.red_x3;
        tileArt[46]=R.drawable.red_x4;
        tileArt[47]=R.drawable.red_x4;
        tileArt[48]=R.drawable.blue_x5;
        tileArt[49]=R.drawable.blue_x5;
        tileArt[50]=R.drawable.blue_x6;
        tileArt[51]=R.drawable.blue_x6;
        tileArt[52]=R.drawable.blue_x7;
        tileArt[53]=R.drawable.blue_x7;
        tileArt[54]=R.drawable.blue_x8;
        tileArt[55]=R.drawable.blue_x8;
        tileArt[56]=R.drawable.blue_x9;
        tileArt[57]=R.drawable.blue_x9;
        tileArt[58]=R.drawable.red_x1;
        tileArt[59]=R.drawable.red_x1;
        tileArt[60]=R.drawable.red_x2;
        tileArt[61]=R.drawable.red_x2;
        tileArt[62]=R.drawable.red_x3;
        tileArt[63]=R.drawable.red_x3;
        tileArt[64]=R.drawable.red_x4;
        tileArt[65]=R.drawable.red_x4;
        tileArt[66]=R.drawable.red_x5;
        tileArt[67]=R.drawable.red_x5;
        tileArt[68]=R.drawable.red_x6;
        tileArt[69]=R.drawable.red_x6;
        tileArt[70]=R.drawable.red_x7;
        tileArt[71]=R.drawable.red_x7;
        tileArt[72]=R.drawable.red_x8;
        tileArt[73]=R.drawable.red_x8;
        tileArt[74]=R.drawable.red_x9;
        tileArt[75]=R.drawable.red_x9;
        tileArt[76]=R.drawable.blue_x5;
        tileArt[77]=R.drawable.blue_x5;
        tileArt[78]=R.drawable.blue_x6;
        tileArt[79]=R.drawable.blue_x6;
        tileArt[80]=R.drawable.blue_x7;
        tileArt[81]=R.drawable.blue_x7;
        tileArt[82]=R.drawable.blue_x8;
        tileArt[83]=R.drawable.blue_x8;
        tileArt[84]=R.drawable.blue_x9;
        tileArt[85]=R.drawable.blue_x9;
        tileArt[86]=R.drawable.red_x5;
        tileArt[87]=R.drawable.red_x5;
        tileArt[88]=R.drawable.red_x6;
        tileArt[89]=R.drawable.red_x6;
        tileArt[90]=R.drawable.red_x7;
        tileArt[91]=R.drawable.red_x7;
        tileArt[92]=R.drawable.red_x9;
        tileArt[93]=R.drawable.red_x9;
        tileArt[94]=R.drawable.grn_x1;
        tileArt[95]=R.drawable.grn_x1;
        tileArt[96]=R.drawable.grn_x2;
        tileArt[97]=R.drawable.grn_x2;
        tileArt[98]=R.drawable.grn_x3;
        tileArt[99]=R.drawable.grn_x3;
        tileArt[100]=R.drawable.grn_x4;
        tileArt[101]=R.drawable.grn_x4;
        tileArt[102]=R.drawable.grn_x5;
        tileArt[103]=R.drawable.grn_x5;
        tileArt[104]=R.drawable.grn_x6;
        tileArt[105]=R.drawable.grn_x6;
        tileArt[106]=R.drawable.grn_x7;
        tileArt[107]=R.drawable.grn_x7;
        tileArt[108]=R.drawable.grn_x8;
        tileArt[109]=R.drawable.grn_x8;
        tileArt[110]=R.drawable.grn_x9;
        tileArt[111]=R.drawable.grn_x9;
        tileArt[112]=R.drawable.yell_x5;
        tileArt[113]=R.drawable.yell_x5;
        tileArt[114]=R.drawable.yell_x6;
        tileArt[115]=R.drawable.yell_x6;
        tileArt[116]=R.drawable.yell_x7;
        tileArt[117]=R.drawable.yell_x7;
        tileArt[118]=R.drawable.yell_x8;
        tileArt[119]=R.drawable.yell_x8;
        tileArt[120]=R.drawable.yell_x9;
        tileArt[121]=R.drawable.yell_x9;
        tileArt[122]=R.drawable.grn_x1;
        tileArt[123]=R.drawable.grn_x1;
        tileArt[124]=R.drawable.grn_x2;
        tileArt[125]=R.drawable.grn_x2;
        tileArt[126]=R.drawable.grn_x3;
        tileArt[127]=R.drawable.grn_x3;
        tileArt[128]=R.drawable.grn_x5;
        tileArt[129]=R.drawable.grn_x5;
        tileArt[130]=R.drawable.grn_x6;
        tileArt[131]=R.drawable.grn_x6;
        tileArt[132]=R.drawable.grn_x8;
        tileArt[133]=R.drawable.grn_x8;
        tileArt[134]=R.drawable.grn_x9;
        tileArt[135]=R.drawable.grn_x9;
        tileArt[136]=R.drawable.yell_x6;
        tileArt[137]=R.drawable.yell_x6;
        tileArt[138]=R.drawable.yell_x7;
        tileArt[139]=R.drawable.yell_x7;
        tileArt[140]=R.drawable.yell_x8;
        tileArt[141]=R.drawable.yell_x8;
        tileArt[142]=R.drawable.yell_x9;
        tileArt[143]=R.drawable.yell_x9;
        	break;
        case 3:
        	tileArt[0]=R.drawable.black_one;
        	tileArt[1]=R.drawable.black_one;
            tileArt[2]=R.drawable.green_four;
            tileArt[3]=R.drawable.green_four;
            tileArt[4]=R.drawable.blue_two;
            tileArt[5]=R.drawable.blue_two;
            tileArt[6]=R.drawable.red_eight;
            tileArt[7]=R.drawable.red_eight;
            tileArt[8]=R.drawable.black_five;
            tileArt[9]=R.drawable.black_five;
            tileArt[10]=R.drawable.green_seven;
            tileArt[11]=R.drawable.green_seven;
            tileArt[12]=R.drawable.blue_one;
            tileArt[13]=R.drawable.blue_one;
            tileArt[14]=R.drawable.blue_two;
            tileArt[15]=R.drawable.blue_two;
            tileArt[16]=R.drawable.blue_three;
            tileArt[17]=R.drawable.blue_three;
            tileArt[18]=R.drawable.blue_four;
            tileArt[19]=R.drawable.blue_four;
            tileArt[20]=R.drawable.red_one;
            tileArt[21]=R.drawable.red_one;
            tileArt[22]=R.drawable.red_two;
            tileArt[23]=R.drawable.red_two;
            tileArt[24]=R.drawable.red_three;
            tileArt[25]=R.drawable.red_three;
            tileArt[26]=R.drawable.red_four;
            tileArt[27]=R.drawable.red_four;
            tileArt[28]=R.drawable.blue_one;
            tileArt[29]=R.drawable.blue_one;
            tileArt[30]=R.drawable.blue_three;
            tileArt[31]=R.drawable.blue_three;
            tileArt[32]=R.drawable.blue_four;
            tileArt[33]=R.drawable.blue_four;
            tileArt[34]=R.drawable.red_one;
            tileArt[35]=R.drawable.red_one;
            tileArt[36]=R.drawable.red_two;
            tileArt[37]=R.drawable.red_two;
            tileArt[38]=R.drawable.red_three;
            tileArt[39]=R.drawable.red_three;
            tileArt[40]=R.drawable.red_four;
            tileArt[41]=R.drawable.red_four;
            tileArt[42]=R.drawable.blue_five;
            tileArt[43]=R.drawable.blue_five;
            tileArt[44]=R.drawable.blue_six;
            tileArt[45]=R.drawable.blue_six;
            tileArt[46]=R.drawable.blue_seven;
            tileArt[47]=R.drawable.blue_seven;
            tileArt[48]=R.drawable.blue_eight;
            tileArt[49]=R.drawable.blue_eight;
            tileArt[50]=R.drawable.blue_nine;
            tileArt[51]=R.drawable.blue_nine;
            tileArt[52]=R.drawable.green_one;
            tileArt[53]=R.drawable.green_one;
            tileArt[54]=R.drawable.green_two;
            tileArt[55]=R.drawable.green_two;
            tileArt[56]=R.drawable.green_three;
            tileArt[57]=R.drawable.green_three;
            tileArt[58]=R.drawable.green_four;
            tileArt[59]=R.drawable.green_four;
            tileArt[60]=R.drawable.red_five;
            tileArt[61]=R.drawable.red_five;
            tileArt[62]=R.drawable.red_six;
            tileArt[63]=R.drawable.red_six;
            tileArt[64]=R.drawable.red_seven;
            tileArt[65]=R.drawable.red_seven;
            tileArt[66]=R.drawable.red_eight;
            tileArt[67]=R.drawable.red_eight;
            tileArt[68]=R.drawable.red_nine;
            tileArt[69]=R.drawable.red_nine;
            tileArt[70]=R.drawable.green_one;
            tileArt[71]=R.drawable.green_one;
            tileArt[72]=R.drawable.green_two;
            tileArt[73]=R.drawable.green_two;
            tileArt[74]=R.drawable.green_three;
            tileArt[75]=R.drawable.green_three;
            tileArt[76]=R.drawable.blue_five;
            tileArt[77]=R.drawable.blue_five;
            tileArt[78]=R.drawable.blue_six;
            tileArt[79]=R.drawable.blue_six;
            tileArt[80]=R.drawable.blue_seven;
            tileArt[81]=R.drawable.blue_seven;
            tileArt[82]=R.drawable.blue_eight;
            tileArt[83]=R.drawable.blue_eight;
            tileArt[84]=R.drawable.blue_nine;
            tileArt[85]=R.drawable.blue_nine;
            tileArt[86]=R.drawable.red_five;
            tileArt[87]=R.drawable.red_five;
            tileArt[88]=R.drawable.red_six;
            tileArt[89]=R.drawable.red_six;
            tileArt[90]=R.drawable.red_seven;
            tileArt[91]=R.drawable.red_seven;
            tileArt[92]=R.drawable.red_nine;
            tileArt[93]=R.drawable.red_nine;
            tileArt[94]=R.drawable.green_five;
            tileArt[95]=R.drawable.green_five;
            tileArt[96]=R.drawable.green_six;
            tileArt[97]=R.drawable.green_six;
            tileArt[98]=R.drawable.green_seven;
            tileArt[99]=R.drawable.green_seven;
            tileArt[100]=R.drawable.green_eight;
            tileArt[101]=R.drawable.green_eight;
            tileArt[102]=R.drawable.green_nine;
            tileArt[103]=R.drawable.green_nine;
            tileArt[104]=R.drawable.black_one;
            tileArt[105]=R.drawable.black_one;
            tileArt[106]=R.drawable.black_two;
            tileArt[107]=R.drawable.black_two;
            tileArt[108]=R.drawable.black_three;
            tileArt[109]=R.drawable.black_three;
            tileArt[110]=R.drawable.black_four;
            tileArt[111]=R.drawable.black_four;
            tileArt[112]=R.drawable.black_five;
            tileArt[113]=R.drawable.black_five;
            tileArt[114]=R.drawable.black_six;
            tileArt[115]=R.drawable.black_six;
            tileArt[116]=R.drawable.black_seven;
            tileArt[117]=R.drawable.black_seven;
            tileArt[118]=R.drawable.black_eight;
            tileArt[119]=R.drawable.black_eight;
            tileArt[120]=R.drawable.black_nine;
            tileArt[121]=R.drawable.black_nine;
            tileArt[122]=R.drawable.green_five;
            tileArt[123]=R.drawable.green_five;
            tileArt[124]=R.drawable.green_six;
            tileArt[125]=R.drawable.green_six;
            tileArt[126]=R.drawable.green_eight;
            tileArt[127]=R.drawable.green_eight;
            tileArt[128]=R.drawable.green_nine;
            tileArt[129]=R.drawable.green_nine;
            tileArt[130]=R.drawable.black_two;
            tileArt[131]=R.drawable.black_two;
            tileArt[132]=R.drawable.black_three;
            tileArt[133]=R.drawable.black_three;
            tileArt[134]=R.drawable.black_four;
            tileArt[135]=R.drawable.black_four;
            tileArt[136]=R.drawable.black_six;
            tileArt[137]=R.drawable.black_six;
            tileArt[138]=R.drawable.black_seven;
            tileArt[139]=R.drawable.black_seven;
            tileArt[140]=R.drawable.black_eight;
            tileArt[141]=R.drawable.black_eight;
            tileArt[142]=R.drawable.black_nine;
            tileArt[143]=R.drawable.black_nine;
            	break;
        // Set 4 mirrors set 1 with the nh faces at the same indices, grouped the same way by tag.
        case 4:
        tileArt[0]=R.drawable.nd1;
        tileArt[1]=R.drawable.nd1;
        tileArt[2]=R.drawable.ns1;
        tileArt[3]=R.drawable.ns1;
        tileArt[4]=R.drawable.ns2;
        tileArt[5]=R.drawable.ns2;
        tileArt[6]=R.drawable.ns3;
        tileArt[7]=R.drawable.ns3;
        tileArt[8]=R.drawable.ns4;
        tileArt[9]=R.drawable.ns4;
        tileArt[10]=R.drawable.nd2;
        tileArt[11]=R.drawable.nd2;
        tileArt[12]=R.drawable.nt1;
        tileArt[13]=R.drawable.nt1;
        tileArt[14]=R.drawable.nt2;
        tileArt[15]=R.drawable.nt2;
        tileArt[16]=R.drawable.nt3;
        tileArt[17]=R.drawable.nt3;
        tileArt[18]=R.drawable.nt4;
        tileArt[19]=R.drawable.nt4;
        tileArt[20]=R.drawable.nd3;
        tileArt[21]=R.drawable.nd3;
        tileArt[22]=R.drawable.ns1;
        tileArt[23]=R.drawable.ns1;
        tileArt[24]=R.drawable.ns2;
        tileArt[25]=R.drawable.ns2;
        tileArt[26]=R.drawable.ns3;
        tileArt[27]=R.drawable.ns3;
        tileArt[28]=R.drawable.ns4;
        tileArt[29]=R.drawable.ns4;
        tileArt[30]=R.drawable.nt1;
        tileArt[31]=R.drawable.nt1;
        tileArt[32]=R.drawable.nt2;
        tileArt[33]=R.drawable.nt2;
        tileArt[34]=R.drawable.nt3;
        tileArt[35]=R.drawable.nt3;
        tileArt[36]=R.drawable.nt4;
        tileArt[37]=R.drawable.nt4;
        tileArt[38]=R.drawable.nd1;
        tileArt[39]=R.drawable.nd1;
        tileArt[40]=R.drawable.nh1;
        tileArt[41]=R.drawable.nh2;
        tileArt[42]=R.drawable.nd2;
        tileArt[43]=R.drawable.nd2;
        tileArt[44]=R.drawable.ns5;
        tileArt[45]=R.drawable.ns5;
        tileArt[46]=R.drawable.ns6;
        tileArt[47]=R.drawable.ns6;
        tileArt[48]=R.drawable.ns7;
        tileArt[49]=R.drawable.ns7;
        tileArt[50]=R.drawable.ns8;
        tileArt[51]=R.drawable.ns8;
        tileArt[52]=R.drawable.ns9;
        tileArt[53]=R.drawable.ns9;
        tileArt[54]=R.drawable.ns5;
        tileArt[55]=R.drawable.ns5;
        tileArt[56]=R.drawable.ns6;
        tileArt[57]=R.drawable.ns6;
        tileArt[58]=R.drawable.ns7;
        tileArt[59]=R.drawable.ns7;
        tileArt[60]=R.drawable.ns8;
        tileArt[61]=R.drawable.ns8;
        tileArt[62]=R.drawable.nh3;
        tileArt[63]=R.drawable.nh4;
        tileArt[64]=R.drawable.nt5;
        tileArt[65]=R.drawable.nt5;
        tileArt[66]=R.drawable.nt6;
        tileArt[67]=R.drawable.nt6;
        tileArt[68]=R.drawable.nt7;
        tileArt[69]=R.drawable.nt7;
        tileArt[70]=R.drawable.nt8;
        tileArt[71]=R.drawable.nt8;
        tileArt[72]=R.drawable.nt9;
        tileArt[73]=R.drawable.nt9;
        tileArt[74]=R.drawable.nw9;
        tileArt[75]=R.drawable.nw9;
        tileArt[76]=R.drawable.nh5;
        tileArt[77]=R.drawable.nh6;
        tileArt[78]=R.drawable.nf1;
        tileArt[79]=R.drawable.nf1;
        tileArt[80]=R.drawable.nf2;
        tileArt[81]=R.drawable.nf2;
        tileArt[82]=R.drawable.nf3;
        tileArt[83]=R.drawable.nf3;
        tileArt[84]=R.drawable.nf4;
        tileArt[85]=R.drawable.nf4;
        tileArt[86]=R.drawable.nw1;
        tileArt[87]=R.drawable.nw1;
        tileArt[88]=R.drawable.nw2;
        tileArt[89]=R.drawable.nw2;
        tileArt[90]=R.drawable.nw3;
        tileArt[91]=R.drawable.nw3;
        tileArt[92]=R.drawable.nw4;
        tileArt[93]=R.drawable.nw4;
        tileArt[94]=R.drawable.ns5;
        tileArt[95]=R.drawable.ns5;
        tileArt[96]=R.drawable.nh7;
        tileArt[97]=R.drawable.nh8;
        tileArt[98]=R.drawable.nf1;
        tileArt[99]=R.drawable.nf1;
        tileArt[100]=R.drawable.nf2;
        tileArt[101]=R.drawable.nf2;
        tileArt[102]=R.drawable.nf3;
        tileArt[103]=R.drawable.nf3;
        tileArt[104]=R.drawable.nf4;
        tileArt[105]=R.drawable.nf4;
        tileArt[106]=R.drawable.nw1;
        tileArt[107]=R.drawable.nw1;
        tileArt[108]=R.drawable.nw2;
        tileArt[109]=R.drawable.nw2;
        tileArt[110]=R.drawable.nw3;
        tileArt[111]=R.drawable.nw3;
        tileArt[112]=R.drawable.nw4;
        tileArt[113]=R.drawable.nw4;
        tileArt[114]=R.drawable.ns5;
        tileArt[115]=R.drawable.ns5;
        tileArt[116]=R.drawable.ns6;
        tileArt[117]=R.drawable.ns6;
        tileArt[118]=R.drawable.ns7;
        tileArt[119]=R.drawable.ns7;
        tileArt[120]=R.drawable.ns8;
        tileArt[121]=R.drawable.ns8;
        tileArt[122]=R.drawable.ns9;
        tileArt[123]=R.drawable.ns9;
        tileArt[124]=R.drawable.nt5;
        tileArt[125]=R.drawable.nt5;
        tileArt[126]=R.drawable.nt6;
        tileArt[127]=R.drawable.nt6;
        tileArt[128]=R.drawable.nt7;
        tileArt[129]=R.drawable.nt7;
        tileArt[130]=R.drawable.nt8;
        tileArt[131]=R.drawable.nt8;
        tileArt[132]=R.drawable.nt9;
        tileArt[133]=R.drawable.nt9;
        tileArt[134]=R.drawable.ns5;
        tileArt[135]=R.drawable.ns5;
        tileArt[136]=R.drawable.ns6;
        tileArt[137]=R.drawable.ns6;
        tileArt[138]=R.drawable.ns7;
        tileArt[139]=R.drawable.ns7;
        tileArt[140]=R.drawable.ns8;
        tileArt[141]=R.drawable.ns8;
        tileArt[142]=R.drawable.nw9;
        tileArt[143]=R.drawable.nw9;
        	break;
        case 5: //Playing cards
        tileArt[0]=R.drawable.clb_1;
        tileArt[1]=R.drawable.clb_1;
        tileArt[2]=R.drawable.clb_2;
        tileArt[3]=R.drawable.clb_2;
        tileArt[4]=R.drawable.clb_3;
        tileArt[5]=R.drawable.clb_3;
        tileArt[6]=R.drawable.clb_4;
        tileArt[7]=R.drawable.clb_4;
        tileArt[8]=R.drawable.clb_5;
        tileArt[9]=R.drawable.clb_5;
        tileArt[10]=R.drawable.clb_6;
        tileArt[11]=R.drawable.clb_6;
        tileArt[12]=R.drawable.clb_7;
        tileArt[13]=R.drawable.clb_7;
        tileArt[14]=R.drawable.clb_8;
        tileArt[15]=R.drawable.clb_8;
        tileArt[16]=R.drawable.clb_9;
        tileArt[17]=R.drawable.clb_9;
        tileArt[18]=R.drawable.clb_10;
        tileArt[19]=R.drawable.clb_10;
        tileArt[20]=R.drawable.clb_jack;
        tileArt[21]=R.drawable.clb_jack;
        tileArt[22]=R.drawable.clb_queen;
        tileArt[23]=R.drawable.clb_queen;
        tileArt[24]=R.drawable.clb_king;
        tileArt[25]=R.drawable.clb_king;
        tileArt[26]=R.drawable.dmd_1;
        tileArt[27]=R.drawable.dmd_1;
        tileArt[28]=R.drawable.dmd_2;
        tileArt[29]=R.drawable.dmd_2;
        tileArt[30]=R.drawable.dmd_3;
        tileArt[31]=R.drawable.dmd_3;
        tileArt[32]=R.drawable.dmd_4;
        tileArt[33]=R.drawable.dmd_4;
        tileArt[34]=R.drawable.dmd_5;
        tileArt[35]=R.drawable.dmd_5;
        tileArt[36]=R.drawable.dmd_6;
        tileArt[37]=R.drawable.dmd_6;
        tileArt[38]=R.drawable.dmd_7;
        tileArt[39]=R.drawable.dmd_7;
        tileArt[40]=R.drawable.dmd_8;
        tileArt[41]=R.drawable.dmd_8;
        tileArt[42]=R.drawable.dmd_9;
        tileArt[43]=R.drawable.dmd_9;
        tileArt[44]=R.drawable.dmd_10;
        tileArt[45]=R.drawable.dmd_10;
        tileArt[46]=R.drawable.dmd_jack;
        tileArt[47]=R.drawable.dmd_jack;
        tileArt[48]=R.drawable.dmd_queen;
        tileArt[49]=R.drawable.dmd_queen;
        tileArt[50]=R.drawable.dmd_king;
        tileArt[51]=R.drawable.dmd_king;
        tileArt[52]=R.drawable.hearts_1;
        tileArt[53]=R.drawable.hearts_1;
        tileArt[54]=R.drawable.hearts_2;
        tileArt[55]=R.drawable.hearts_2;
        tileArt[56]=R.drawable.hearts_3;
        tileArt[57]=R.drawable.hearts_3;
        tileArt[58]=R.drawable.hearts_4;
        tileArt[59]=R.drawable.hearts_4;
        tileArt[60]=R.drawable.hearts_5;
        tileArt[61]=R.drawable.hearts_5;
        tileArt[62]=R.drawable.hearts_6;
        tileArt[63]=R.drawable.hearts_6;
        tileArt[64]=R.drawable.hearts_7;
        tileArt[65]=R.drawable.hearts_7;
        tileArt[66]=R.drawable.hearts_8;
        tileArt[67]=R.drawable.hearts_8;
        tileArt[68]=R.drawable.hearts_9;
        tileArt[69]=R.drawable.hearts_9;
        tileArt[70]=R.drawable.hearts_10;
        tileArt[71]=R.drawable.hearts_10;
        tileArt[72]=R.drawable.hearts_jack;
        tileArt[73]=R.drawable.hearts_jack;
        tileArt[74]=R.drawable.hearts_queen;
        tileArt[75]=R.drawable.hearts_queen;
        tileArt[76]=R.drawable.hearts_king;
        tileArt[77]=R.drawable.hearts_king;
        tileArt[78]=R.drawable.spades_1;
        tileArt[79]=R.drawable.spades_1;
        tileArt[80]=R.drawable.spades_2;
        tileArt[81]=R.drawable.spades_2;
        tileArt[82]=R.drawable.spades_3;
        tileArt[83]=R.drawable.spades_3;
        tileArt[84]=R.drawable.spades_4;
        tileArt[85]=R.drawable.spades_4;
        tileArt[86]=R.drawable.spades_5;
        tileArt[87]=R.drawable.spades_5;
        tileArt[88]=R.drawable.spades_6;
        tileArt[89]=R.drawable.spades_6;
        tileArt[90]=R.drawable.spades_7;
        tileArt[91]=R.drawable.spades_7;
        tileArt[92]=R.drawable.spades_8;
        tileArt[93]=R.drawable.spades_8;
        tileArt[94]=R.drawable.spades_9;
        tileArt[95]=R.drawable.spades_9;
        tileArt[96]=R.drawable.spades_10;
        tileArt[97]=R.drawable.spades_10;
        tileArt[98]=R.drawable.spades_jack;
        tileArt[99]=R.drawable.spades_jack;
        tileArt[100]=R.drawable.spades_queen;
        tileArt[101]=R.drawable.spades_queen;
        tileArt[102]=R.drawable.spades_king;
        tileArt[103]=R.drawable.spades_king;
        tileArt[104]=R.drawable.hearts_1;
        tileArt[105]=R.drawable.hearts_1;
        tileArt[106]=R.drawable.hearts_2;
        tileArt[107]=R.drawable.hearts_2;
        tileArt[108]=R.drawable.hearts_3;
        tileArt[109]=R.drawable.hearts_3;
        tileArt[110]=R.drawable.hearts_4;
        tileArt[111]=R.drawable.hearts_4;
        tileArt[112]=R.drawable.hearts_5;
        tileArt[113]=R.drawable.hearts_5;
        tileArt[114]=R.drawable.hearts_6;
        tileArt[115]=R.drawable.hearts_6;
        tileArt[116]=R.drawable.hearts_7;
        tileArt[117]=R.drawable.hearts_7;
        tileArt[118]=R.drawable.hearts_8;
        tileArt[119]=R.drawable.hearts_8;
        tileArt[120]=R.drawable.hearts_9;
        tileArt[121]=R.drawable.hearts_9;
        tileArt[122]=R.drawable.hearts_10;
        tileArt[123]=R.drawable.hearts_10;
        tileArt[124]=R.drawable.clb_1;
        tileArt[125]=R.drawable.clb_1;
        tileArt[126]=R.drawable.clb_2;
        tileArt[127]=R.drawable.clb_2;
        tileArt[128]=R.drawable.clb_3;
        tileArt[129]=R.drawable.clb_3;
        tileArt[130]=R.drawable.clb_4;
        tileArt[131]=R.drawable.clb_4;
        tileArt[132]=R.drawable.clb_5;
        tileArt[133]=R.drawable.clb_5;
        tileArt[134]=R.drawable.clb_6;
        tileArt[135]=R.drawable.clb_6;
        tileArt[136]=R.drawable.clb_7;
        tileArt[137]=R.drawable.clb_7;
        tileArt[138]=R.drawable.clb_8;
        tileArt[139]=R.drawable.clb_8;
        tileArt[140]=R.drawable.clb_9;
        tileArt[141]=R.drawable.clb_9;
        tileArt[142]=R.drawable.clb_10;
        tileArt[143]=R.drawable.clb_10;
        	break;
        case 6:
        tileArt[0]=R.drawable.sil1;
        tileArt[1]=R.drawable.sil1;
        tileArt[2]=R.drawable.sil2;
        tileArt[3]=R.drawable.sil2;
        tileArt[4]=R.drawable.sil3;
        tileArt[5]=R.drawable.sil3;
        tileArt[6]=R.drawable.sil4;
        tileArt[7]=R.drawable.sil4;
        tileArt[8]=R.drawable.sil5;
        tileArt[9]=R.drawable.sil5;
        
        tileArt[10]=R.drawable.sil6;
        tileArt[11]=R.drawable.sil6;
        tileArt[12]=R.drawable.sil7;
        tileArt[13]=R.drawable.sil7;
        tileArt[14]=R.drawable.sil8;
        tileArt[15]=R.drawable.sil8;
        
        tileArt[16]=R.drawable.sil9;
        tileArt[17]=R.drawable.sil9;
        tileArt[18]=R.drawable.sil10;
        tileArt[19]=R.drawable.sil10;
        tileArt[20]=R.drawable.sil11;
        tileArt[21]=R.drawable.sil11;
        tileArt[22]=R.drawable.sil12;
        tileArt[23]=R.drawable.sil12;
        
        tileArt[24]=R.drawable.sil13;
        tileArt[25]=R.drawable.sil13;
        tileArt[26]=R.drawable.sil14;
        tileArt[27]=R.drawable.sil14;
        tileArt[28]=R.drawable.sil15;
        tileArt[29]=R.drawable.sil15;
        tileArt[30]=R.drawable.sil16;
        tileArt[31]=R.drawable.sil16;
        
        tileArt[32]=R.drawable.sil17;
        tileArt[33]=R.drawable.sil17;
        tileArt[34]=R.drawable.sil18;
        tileArt[35]=R.drawable.sil18;
        tileArt[36]=R.drawable.sil19;
        tileArt[37]=R.drawable.sil19;
        tileArt[38]=R.drawable.sil20;
        tileArt[39]=R.drawable.sil20;
        tileArt[40]=R.drawable.sil21;
        tileArt[41]=R.drawable.sil21;
        tileArt[42]=R.drawable.sil22;
        tileArt[43]=R.drawable.sil22;
        tileArt[44]=R.drawable.sil23;
        tileArt[45]=R.drawable.sil23;
        tileArt[46]=R.drawable.sil24;
        tileArt[47]=R.drawable.sil24;
        
        tileArt[48]=R.drawable.sil1;
        tileArt[49]=R.drawable.sil1;
        tileArt[50]=R.drawable.sil2;
        tileArt[51]=R.drawable.sil2;
        tileArt[52]=R.drawable.sil3;
        tileArt[53]=R.drawable.sil3;
        tileArt[54]=R.drawable.sil4;
        tileArt[55]=R.drawable.sil4;
        tileArt[56]=R.drawable.sil5;
        tileArt[57]=R.drawable.sil5;
        tileArt[58]=R.drawable.sil6;
        tileArt[59]=R.drawable.sil6;
        tileArt[60]=R.drawable.sil7;
        tileArt[61]=R.drawable.sil7;
        tileArt[62]=R.drawable.sil8;
        tileArt[63]=R.drawable.sil8;
        tileArt[64]=R.drawable.sil9;
        tileArt[65]=R.drawable.sil9;
        tileArt[66]=R.drawable.sil10;
        tileArt[67]=R.drawable.sil10;
        tileArt[68]=R.drawable.sil11;
        tileArt[69]=R.drawable.sil11;
        tileArt[70]=R.drawable.sil12;
        tileArt[71]=R.drawable.sil12;
        
        tileArt[72]=R.drawable.sil1;
        tileArt[73]=R.drawable.sil1;
        tileArt[74]=R.drawable.sil2;
        tileArt[75]=R.drawable.sil2;
        tileArt[76]=R.drawable.sil3;
        tileArt[77]=R.drawable.sil3;
        tileArt[78]=R.drawable.sil4;
        tileArt[79]=R.drawable.sil4;
        tileArt[80]=R.drawable.sil5;
        tileArt[81]=R.drawable.sil5;
        tileArt[82]=R.drawable.sil6;
        tileArt[83]=R.drawable.sil6;
        tileArt[84]=R.drawable.sil7;
        tileArt[85]=R.drawable.sil7;
        tileArt[86]=R.drawable.sil8;
        tileArt[87]=R.drawable.sil8;
        tileArt[88]=R.drawable.sil9;
        tileArt[89]=R.drawable.sil9;
        tileArt[90]=R.drawable.sil10;
        tileArt[91]=R.drawable.sil10;
        tileArt[92]=R.drawable.sil11;
        tileArt[93]=R.drawable.sil11;
        tileArt[94]=R.drawable.sil12;
        tileArt[95]=R.drawable.sil12;
        
        tileArt[96]=R.drawable.sil13;
        tileArt[97]=R.drawable.sil13;
        tileArt[98]=R.drawable.sil14;
        tileArt[99]=R.drawable.sil14;
        tileArt[100]=R.drawable.sil15;
        tileArt[101]=R.drawable.sil15;
        tileArt[102]=R.drawable.sil16;
        tileArt[103]=R.drawable.sil16;
        tileArt[104]=R.drawable.sil17;
        tileArt[105]=R.drawable.sil17;
        tileArt[106]=R.drawable.sil18;
        tileArt[107]=R.drawable.sil18;
        tileArt[108]=R.drawable.sil19;
        tileArt[109]=R.drawable.sil19;
        tileArt[110]=R.drawable.sil20;
        tileArt[111]=R.drawable.sil20;
        tileArt[112]=R.drawable.sil21;
        tileArt[113]=R.drawable.sil21;
        tileArt[114]=R.drawable.sil22;
        tileArt[115]=R.drawable.sil22;
        tileArt[116]=R.drawable.sil23;
        tileArt[117]=R.drawable.sil23;
        tileArt[118]=R.drawable.sil24;
        tileArt[119]=R.drawable.sil24;
        tileArt[120]=R.drawable.sil25;
        tileArt[121]=R.drawable.sil25;
        tileArt[122]=R.drawable.sil26;
        tileArt[123]=R.drawable.sil26;
        tileArt[124]=R.drawable.sil27;
        tileArt[125]=R.drawable.sil27;
        tileArt[126]=R.drawable.sil28;
        tileArt[127]=R.drawable.sil28;
        tileArt[128]=R.drawable.sil29;
        tileArt[129]=R.drawable.sil29;
        tileArt[130]=R.drawable.sil30;
        tileArt[131]=R.drawable.sil30;
        tileArt[132]=R.drawable.sil31;
        tileArt[133]=R.drawable.sil31;
        tileArt[134]=R.drawable.sil32;
        tileArt[135]=R.drawable.sil32;
        tileArt[136]=R.drawable.sil33; 
        tileArt[137]=R.drawable.sil33;
        tileArt[138]=R.drawable.sil34;
        tileArt[139]=R.drawable.sil34;
        tileArt[140]=R.drawable.sil35;
        tileArt[141]=R.drawable.sil35;
        tileArt[142]=R.drawable.sil36; 
        tileArt[143]=R.drawable.sil36;
        	break;
        case 7:
            tileArt[0]=R.drawable.flower1;
            tileArt[1]=R.drawable.flower1;
            tileArt[2]=R.drawable.flower2;
            tileArt[3]=R.drawable.flower2;
            tileArt[4]=R.drawable.flower3;
            tileArt[5]=R.drawable.flower3;
            tileArt[6]=R.drawable.flower4;
            tileArt[7]=R.drawable.flower4;
            tileArt[8]=R.drawable.flower5;
            tileArt[9]=R.drawable.flower5;
            tileArt[10]=R.drawable.flower6;
            tileArt[11]=R.drawable.flower6;
            tileArt[12]=R.drawable.flower7;
            tileArt[13]=R.drawable.flower7;
            tileArt[14]=R.drawable.flower8;
            tileArt[15]=R.drawable.flower8;
            tileArt[16]=R.drawable.flower9;
            tileArt[17]=R.drawable.flower9;
            tileArt[18]=R.drawable.flower10;
            tileArt[19]=R.drawable.flower10;
            tileArt[20]=R.drawable.flower11;
            tileArt[21]=R.drawable.flower11;
            tileArt[22]=R.drawable.flower12;
            tileArt[23]=R.drawable.flower12;
            tileArt[24]=R.drawable.flower13;
            tileArt[25]=R.drawable.flower13;
            tileArt[26]=R.drawable.flower14;
            tileArt[27]=R.drawable.flower14;
            tileArt[28]=R.drawable.flower15;
            tileArt[29]=R.drawable.flower15;
            tileArt[30]=R.drawable.flower16;
            tileArt[31]=R.drawable.flower16;
            tileArt[32]=R.drawable.flower17;
            tileArt[33]=R.drawable.flower17;
            tileArt[34]=R.drawable.flower18;
            tileArt[35]=R.drawable.flower18;
            tileArt[36]=R.drawable.flower19;
            tileArt[37]=R.drawable.flower19;
            tileArt[38]=R.drawable.flower20;
            tileArt[39]=R.drawable.flower20;
            tileArt[40]=R.drawable.flower21;
            tileArt[41]=R.drawable.flower21;
            tileArt[42]=R.drawable.flower22;
            tileArt[43]=R.drawable.flower22;
            tileArt[44]=R.drawable.flower23;
            tileArt[45]=R.drawable.flower23;
            tileArt[46]=R.drawable.flower24;
            tileArt[47]=R.drawable.flower24;
            tileArt[48]=R.drawable.flower1;
            tileArt[49]=R.drawable.flower1;
            tileArt[50]=R.drawable.flower2;
            tileArt[51]=R.drawable.flower2;
            tileArt[52]=R.drawable.flower3;
            tileArt[53]=R.drawable.flower3;
            tileArt[54]=R.drawable.flower4;
            tileArt[55]=R.drawable.flower4;
            tileArt[56]=R.drawable.flower5;
            tileArt[57]=R.drawable.flower5;
            tileArt[58]=R.drawable.flower6;
            tileArt[59]=R.drawable.flower6;
            tileArt[60]=R.drawable.flower7;
            tileArt[61]=R.drawable.flower7;
            tileArt[62]=R.drawable.flower8;
            tileArt[63]=R.drawable.flower8;
            tileArt[64]=R.drawable.flower9;
            tileArt[65]=R.drawable.flower9;
            tileArt[66]=R.drawable.flower10;
            tileArt[67]=R.drawable.flower10;
            tileArt[68]=R.drawable.flower11;
            tileArt[69]=R.drawable.flower11;
            tileArt[70]=R.drawable.flower12;
            tileArt[71]=R.drawable.flower12;
            tileArt[72]=R.drawable.flower1;
            tileArt[73]=R.drawable.flower1;
            tileArt[74]=R.drawable.flower2;
            tileArt[75]=R.drawable.flower2;
            tileArt[76]=R.drawable.flower3;
            tileArt[77]=R.drawable.flower3;
            tileArt[78]=R.drawable.flower4;
            tileArt[79]=R.drawable.flower4;
            tileArt[80]=R.drawable.flower5;
            tileArt[81]=R.drawable.flower5;
            tileArt[82]=R.drawable.flower6;
            tileArt[83]=R.drawable.flower6;
            
            tileArt[84]=R.drawable.flower7;
            tileArt[85]=R.drawable.flower7;
            tileArt[86]=R.drawable.flower8;
            tileArt[87]=R.drawable.flower8;
            tileArt[88]=R.drawable.flower9;
            tileArt[89]=R.drawable.flower9;
            tileArt[90]=R.drawable.flower10;
            tileArt[91]=R.drawable.flower10;
            tileArt[92]=R.drawable.flower11;
            tileArt[93]=R.drawable.flower11;
            tileArt[94]=R.drawable.flower12;
            tileArt[95]=R.drawable.flower12;
            
            tileArt[96]=R.drawable.flower13;
            tileArt[97]=R.drawable.flower13;
            tileArt[98]=R.drawable.flower14;
            tileArt[99]=R.drawable.flower14;
            tileArt[100]=R.drawable.flower15;
            tileArt[101]=R.drawable.flower15;
            tileArt[102]=R.drawable.flower16;
            tileArt[103]=R.drawable.flower16;
            tileArt[104]=R.drawable.flower17;
            tileArt[105]=R.drawable.flower17;
            tileArt[106]=R.drawable.flower18;
            tileArt[107]=R.drawable.flower18;
            tileArt[108]=R.drawable.flower19;
            tileArt[109]=R.drawable.flower19;
            tileArt[110]=R.drawable.flower20;
            tileArt[111]=R.drawable.flower20;
            tileArt[112]=R.drawable.flower21;
            tileArt[113]=R.drawable.flower21;
            tileArt[114]=R.drawable.flower22;
            tileArt[115]=R.drawable.flower22;
            tileArt[116]=R.drawable.flower23;
            tileArt[117]=R.drawable.flower23;
            tileArt[118]=R.drawable.flower24;
            tileArt[119]=R.drawable.flower24;
            tileArt[120]=R.drawable.flower25;
            tileArt[121]=R.drawable.flower25;
            tileArt[122]=R.drawable.flower26;
            tileArt[123]=R.drawable.flower26;
            tileArt[124]=R.drawable.flower27;
            tileArt[125]=R.drawable.flower27;
            tileArt[126]=R.drawable.flower28;
            tileArt[127]=R.drawable.flower28;
            tileArt[128]=R.drawable.flower29;
            tileArt[129]=R.drawable.flower29;
            tileArt[130]=R.drawable.flower30;
            tileArt[131]=R.drawable.flower30;
            tileArt[132]=R.drawable.flower31;
            tileArt[133]=R.drawable.flower31;
            tileArt[134]=R.drawable.flower32;
            tileArt[135]=R.drawable.flower32;
            tileArt[136]=R.drawable.flower33;
            tileArt[137]=R.drawable.flower33;
            tileArt[138]=R.drawable.flower34;
            tileArt[139]=R.drawable.flower34;
            tileArt[140]=R.drawable.flower35;
            tileArt[141]=R.drawable.flower35;
            tileArt[142]=R.drawable.flower36;
            tileArt[143]=R.drawable.flower36;
        	break;
        case 8:	
        tileArt[0]=R.drawable.flag1;
        tileArt[1]=R.drawable.flag1;
        tileArt[2]=R.drawable.flag2;
        tileArt[3]=R.drawable.flag2;
        tileArt[4]=R.drawable.flag3;
        tileArt[5]=R.drawable.flag3;
        tileArt[6]=R.drawable.flag4;
        tileArt[7]=R.drawable.flag4;
        tileArt[8]=R.drawable.flag5;
        tileArt[9]=R.drawable.flag5;
        tileArt[10]=R.drawable.flag6;
        tileArt[11]=R.drawable.flag6;
        tileArt[12]=R.drawable.flag7;
        tileArt[13]=R.drawable.flag7;
        tileArt[14]=R.drawable.flag8;
        tileArt[15]=R.drawable.flag8;
        tileArt[16]=R.drawable.flag9;
        tileArt[17]=R.drawable.flag9;
        tileArt[18]=R.drawable.flag10;
        tileArt[19]=R.drawable.flag10;
        tileArt[20]=R.drawable.flag11;
        tileArt[21]=R.drawable.flag11;
        tileArt[22]=R.drawable.flag12;
        tileArt[23]=R.drawable.flag12;
        tileArt[24]=R.drawable.flag13;
        tileArt[25]=R.drawable.flag13;
        tileArt[26]=R.drawable.flag14;
        tileArt[27]=R.drawable.flag14;
        tileArt[28]=R.drawable.flag15;
        tileArt[29]=R.drawable.flag15;
        tileArt[30]=R.drawable.flag16;
        tileArt[31]=R.drawable.flag16;
        tileArt[32]=R.drawable.flag17;
        tileArt[33]=R.drawable.flag17;
        tileArt[34]=R.drawable.flag18;
        tileArt[35]=R.drawable.flag18;
        tileArt[36]=R.drawable.flag19;
        tileArt[37]=R.drawable.flag19;
        tileArt[38]=R.drawable.flag20;
        tileArt[39]=R.drawable.flag20;
        tileArt[40]=R.drawable.flag21;
        tileArt[41]=R.drawable.flag21;
        tileArt[42]=R.drawable.flag22;
        tileArt[43]=R.drawable.flag22;
        tileArt[44]=R.drawable.flag23;
        tileArt[45]=R.drawable.flag23;
        tileArt[46]=R.drawable.flag24;
        tileArt[47]=R.drawable.flag24;
        tileArt[48]=R.drawable.flag1;
        tileArt[49]=R.drawable.flag1;
        tileArt[50]=R.drawable.flag2;
        tileArt[51]=R.drawable.flag2;
        tileArt[52]=R.drawable.flag3;
        tileArt[53]=R.drawable.flag3;
        tileArt[54]=R.drawable.flag4;
        tileArt[55]=R.drawable.flag4;
        tileArt[56]=R.drawable.flag5;
        tileArt[57]=R.drawable.flag5;
        tileArt[58]=R.drawable.flag6;
        tileArt[59]=R.drawable.flag6;
        tileArt[60]=R.drawable.flag7;
        tileArt[61]=R.drawable.flag7;
        tileArt[62]=R.drawable.flag8;
        tileArt[63]=R.drawable.flag8;
        tileArt[64]=R.drawable.flag9;
        tileArt[65]=R.drawable.flag9;
        tileArt[66]=R.drawable.flag10;
        tileArt[67]=R.drawable.flag10;
        tileArt[68]=R.drawable.flag11;
        tileArt[69]=R.drawable.flag11;
        tileArt[70]=R.drawable.flag12;
        tileArt[71]=R.drawable.flag12;
            tileArt[72]=R.drawable.flag1;
            tileArt[73]=R.drawable.flag1;
            tileArt[74]=R.drawable.flag2;
            tileArt[75]=R.drawable.flag2;
            tileArt[76]=R.drawable.flag3;
            tileArt[77]=R.drawable.flag3;
            tileArt[78]=R.drawable.flag4;
            tileArt[79]=R.drawable.flag4;
            tileArt[80]=R.drawable.flag5;
            tileArt[81]=R.drawable.flag5;
            tileArt[82]=R.drawable.flag6;
            tileArt[83]=R.drawable.flag6;
            tileArt[84]=R.drawable.flag7;
            tileArt[85]=R.drawable.flag7;
            tileArt[86]=R.drawable.flag8;
            tileArt[87]=R.drawable.flag8;
            tileArt[88]=R.drawable.flag9;
            tileArt[89]=R.drawable.flag9;
            tileArt[90]=R.drawable.flag10;
            tileArt[91]=R.drawable.flag10;
            tileArt[92]=R.drawable.flag11;
            tileArt[93]=R.drawable.flag11;
            tileArt[94]=R.drawable.flag12;
            tileArt[95]=R.drawable.flag12;
            
            tileArt[96]=R.drawable.flag13;
            tileArt[97]=R.drawable.flag13;
            tileArt[98]=R.drawable.flag14;
            tileArt[99]=R.drawable.flag14;
            tileArt[100]=R.drawable.flag15;
            tileArt[101]=R.drawable.flag15;
            tileArt[102]=R.drawable.flag16;
            tileArt[103]=R.drawable.flag16;
            tileArt[104]=R.drawable.flag17;
            tileArt[105]=R.drawable.flag17;
            tileArt[106]=R.drawable.flag18;
            tileArt[107]=R.drawable.flag18;
            tileArt[108]=R.drawable.flag19;
            tileArt[109]=R.drawable.flag19;
            tileArt[110]=R.drawable.flag20;
            tileArt[111]=R.drawable.flag20;
            tileArt[112]=R.drawable.flag21;
            tileArt[113]=R.drawable.flag21;
            tileArt[114]=R.drawable.flag22;
            tileArt[115]=R.drawable.flag22;
            tileArt[116]=R.drawable.flag23;
            tileArt[117]=R.drawable.flag23;
            tileArt[118]=R.drawable.flag24;
            tileArt[119]=R.drawable.flag24;
            tileArt[120]=R.drawable.flag25;
            tileArt[121]=R.drawable.flag25;
            tileArt[122]=R.drawable.flag26;
            tileArt[123]=R.drawable.flag26;
            tileArt[124]=R.drawable.flag27;
            tileArt[125]=R.drawable.flag27;
            tileArt[126]=R.drawable.flag28;
            tileArt[127]=R.drawable.flag28;
            tileArt[128]=R.drawable.flag29;
            tileArt[129]=R.drawable.flag29;
            tileArt[130]=R.drawable.flag30;
            tileArt[131]=R.drawable.flag30;
            tileArt[132]=R.drawable.flag31;
            tileArt[133]=R.drawable.flag31;
            tileArt[134]=R.drawable.flag32;
            tileArt[135]=R.drawable.flag32;
            tileArt[136]=R.drawable.flag33;
            tileArt[137]=R.drawable.flag33;
            tileArt[138]=R.drawable.flag34;
            tileArt[139]=R.drawable.flag34;
            tileArt[140]=R.drawable.flag35;
            tileArt[141]=R.drawable.flag35;
            tileArt[142]=R.drawable.flag36;
            tileArt[143]=R.drawable.flag36;
        	break;
        case 9:
            tileArt[0]=R.drawable.tile1;
            tileArt[1]=R.drawable.tile1;
            tileArt[2]=R.drawable.tile2;
            tileArt[3]=R.drawable.tile2;
            tileArt[4]=R.drawable.tile3;
            tileArt[5]=R.drawable.tile3;
            tileArt[6]=R.drawable.tile4;
            tileArt[7]=R.drawable.tile4;
            tileArt[8]=R.drawable.tile5;
            tileArt[9]=R.drawable.tile5;
            tileArt[10]=R.drawable.tile6;
            tileArt[11]=R.drawable.tile6;
            tileArt[12]=R.drawable.tile7;
            tileArt[13]=R.drawable.tile7;
            tileArt[14]=R.drawable.tile8;
            tileArt[15]=R.drawable.tile8;
            
            tileArt[16]=R.drawable.tile9;
            tileArt[17]=R.drawable.tile9;
            tileArt[18]=R.drawable.tile10;
            tileArt[19]=R.drawable.tile10;
            tileArt[20]=R.drawable.tile11;
            tileArt[21]=R.drawable.tile11;
            tileArt[22]=R.drawable.tile12;
            tileArt[23]=R.drawable.tile12;
            tileArt[24]=R.drawable.tile13;
            tileArt[25]=R.drawable.tile13;
            tileArt[26]=R.drawable.tile14;
            tileArt[27]=R.drawable.tile14;
            tileArt[28]=R.drawable.tile15;
            tileArt[29]=R.drawable.tile15;
            tileArt[30]=R.drawable.tile16;
            tileArt[31]=R.drawable.tile16;
            
            tileArt[32]=R.drawable.tile17;
            tileArt[33]=R.drawable.tile17;
            tileArt[34]=R.drawable.tile18;
            tileArt[35]=R.drawable.tile18;
            tileArt[36]=R.drawable.tile19;
            tileArt[37]=R.drawable.tile19;
            tileArt[38]=R.drawable.tile20;
            tileArt[39]=R.drawable.tile20;
            tileArt[40]=R.drawable.tile21;
            tileArt[41]=R.drawable.tile21;
            tileArt[42]=R.drawable.tile22;
            tileArt[43]=R.drawable.tile22;
            tileArt[44]=R.drawable.tile23;
            tileArt[45]=R.drawable.tile23;
            tileArt[46]=R.drawable.tile24;
            tileArt[47]=R.drawable.tile24;
            
            tileArt[48]=R.drawable.tile1;
            tileArt[49]=R.drawable.tile1;
            tileArt[50]=R.drawable.tile2;
            tileArt[51]=R.drawable.tile2;
            tileArt[52]=R.drawable.tile3;
            tileArt[53]=R.drawable.tile3;
            tileArt[54]=R.drawable.tile4;
            tileArt[55]=R.drawable.tile4;
            tileArt[56]=R.drawable.tile5;
            tileArt[57]=R.drawable.tile5;
            tileArt[58]=R.drawable.tile6;
            tileArt[59]=R.drawable.tile6;
            tileArt[60]=R.drawable.tile7;
            tileArt[61]=R.drawable.tile7;
            tileArt[62]=R.drawable.tile8;
            tileArt[63]=R.drawable.tile8;
            tileArt[64]=R.drawable.tile9;
            tileArt[65]=R.drawable.tile9;
            tileArt[66]=R.drawable.tile10;
            tileArt[67]=R.drawable.tile10;
            tileArt[68]=R.drawable.tile11;
            tileArt[69]=R.drawable.tile11;
            tileArt[70]=R.drawable.tile12;
            tileArt[71]=R.drawable.tile12;
            tileArt[72]=R.drawable.tile1;
            tileArt[73]=R.drawable.tile1;
            tileArt[74]=R.drawable.tile2;
            tileArt[75]=R.drawable.tile2;
            tileArt[76]=R.drawable.tile3;
            tileArt[77]=R.drawable.tile3;
            tileArt[78]=R.drawable.tile4;
            tileArt[79]=R.drawable.tile4;
            tileArt[80]=R.drawable.tile5;
            tileArt[81]=R.drawable.tile5;
            tileArt[82]=R.drawable.tile6;
            tileArt[83]=R.drawable.tile6;
            tileArt[84]=R.drawable.tile7;
            tileArt[85]=R.drawable.tile7;
            tileArt[86]=R.drawable.tile8;
            tileArt[87]=R.drawable.tile8;
            tileArt[88]=R.drawable.tile9;
            tileArt[89]=R.drawable.tile9;
            tileArt[90]=R.drawable.tile10;
            tileArt[91]=R.drawable.tile10;
            tileArt[92]=R.drawable.tile11;
            tileArt[93]=R.drawable.tile11;
            tileArt[94]=R.drawable.tile12;
            tileArt[95]=R.drawable.tile12;
            tileArt[96]=R.drawable.tile13;
            tileArt[97]=R.drawable.tile13;
            tileArt[98]=R.drawable.tile14;
            tileArt[99]=R.drawable.tile14;
            tileArt[100]=R.drawable.tile15;
            tileArt[101]=R.drawable.tile15;
            tileArt[102]=R.drawable.tile16;
            tileArt[103]=R.drawable.tile16;
            tileArt[104]=R.drawable.tile17;
            tileArt[105]=R.drawable.tile17;
            tileArt[106]=R.drawable.tile18;
            tileArt[107]=R.drawable.tile18;
            tileArt[108]=R.drawable.tile19;
            tileArt[109]=R.drawable.tile19;
            tileArt[110]=R.drawable.tile20;
            tileArt[111]=R.drawable.tile20;
            tileArt[112]=R.drawable.tile21;
            tileArt[113]=R.drawable.tile21;
            tileArt[114]=R.drawable.tile22;
            tileArt[115]=R.drawable.tile22;
            tileArt[116]=R.drawable.tile23;
            tileArt[117]=R.drawable.tile23;
            tileArt[118]=R.drawable.tile24;
            tileArt[119]=R.drawable.tile24;
            tileArt[120]=R.drawable.tile25;
            tileArt[121]=R.drawable.tile25;
            tileArt[122]=R.drawable.tile26;
            tileArt[123]=R.drawable.tile26;
            tileArt[124]=R.drawable.tile27;
            tileArt[125]=R.drawable.tile27;
            tileArt[126]=R.drawable.tile28;
            tileArt[127]=R.drawable.tile28;
            tileArt[128]=R.drawable.tile29;
            tileArt[129]=R.drawable.tile29;
            tileArt[130]=R.drawable.tile30;
            tileArt[131]=R.drawable.tile30;
            tileArt[132]=R.drawable.tile31;
            tileArt[133]=R.drawable.tile31;
            tileArt[134]=R.drawable.tile32;
            tileArt[135]=R.drawable.tile32;
            tileArt[136]=R.drawable.tile33;
            tileArt[137]=R.drawable.tile33;
            tileArt[138]=R.drawable.tile34;
            tileArt[139]=R.drawable.tile34;
            tileArt[140]=R.drawable.tile35;
            tileArt[141]=R.drawable.tile35;
            tileArt[142]=R.drawable.tile36;
            tileArt[143]=R.drawable.tile36;
        	break;
        	
        case 10:
           tileArt[0]=R.drawable.tileb1;
           tileArt[1]=R.drawable.tileb1;
           tileArt[2]=R.drawable.tileb2;
           tileArt[3]=R.drawable.tileb2;
           tileArt[4]=R.drawable.tileb3;
           tileArt[5]=R.drawable.tileb3;
           tileArt[6]=R.drawable.tileb4;
           tileArt[7]=R.drawable.tileb4;
           tileArt[8]=R.drawable.tileb5;
           tileArt[9]=R.drawable.tileb5;
           tileArt[10]=R.drawable.tileb6;
           tileArt[11]=R.drawable.tileb6;
           tileArt[12]=R.drawable.tileb7;
           tileArt[13]=R.drawable.tileb7;
           tileArt[14]=R.drawable.tileb8;
           tileArt[15]=R.drawable.tileb8;
           
           tileArt[16]=R.drawable.tileb9;
           tileArt[17]=R.drawable.tileb9;
           tileArt[18]=R.drawable.tileb10;
           tileArt[19]=R.drawable.tileb10;
           tileArt[20]=R.drawable.tileb11;
           tileArt[21]=R.drawable.tileb11;
           tileArt[22]=R.drawable.tileb12;
           tileArt[23]=R.drawable.tileb12;
           tileArt[24]=R.drawable.tileb13;
           tileArt[25]=R.drawable.tileb13;
           tileArt[26]=R.drawable.tileb14;
           tileArt[27]=R.drawable.tileb14;
           tileArt[28]=R.drawable.tileb15;
           tileArt[29]=R.drawable.tileb15;
           tileArt[30]=R.drawable.tileb16;
           tileArt[31]=R.drawable.tileb16;
           
           tileArt[32]=R.drawable.tileb17;
           tileArt[33]=R.drawable.tileb17;
           tileArt[34]=R.drawable.tileb18;
           tileArt[35]=R.drawable.tileb18;
           tileArt[36]=R.drawable.tileb19;
           tileArt[37]=R.drawable.tileb19;
           tileArt[38]=R.drawable.tileb20;
           tileArt[39]=R.drawable.tileb20;
           tileArt[40]=R.drawable.tileb21;
           tileArt[41]=R.drawable.tileb21;
           tileArt[42]=R.drawable.tileb22;
           tileArt[43]=R.drawable.tileb22;
           tileArt[44]=R.drawable.tileb23;
           tileArt[45]=R.drawable.tileb23;
           tileArt[46]=R.drawable.tileb24;
           tileArt[47]=R.drawable.tileb24;
           
           tileArt[48]=R.drawable.tileb1;
           tileArt[49]=R.drawable.tileb1;
           tileArt[50]=R.drawable.tileb2;
           tileArt[51]=R.drawable.tileb2;
           tileArt[52]=R.drawable.tileb3;
           tileArt[53]=R.drawable.tileb3;
           tileArt[54]=R.drawable.tileb4;
           tileArt[55]=R.drawable.tileb4;
           tileArt[56]=R.drawable.tileb5;
           tileArt[57]=R.drawable.tileb5;
           tileArt[58]=R.drawable.tileb6;
           tileArt[59]=R.drawable.tileb6;
           tileArt[60]=R.drawable.tileb7;
           tileArt[61]=R.drawable.tileb7;
           tileArt[62]=R.drawable.tileb8;
           tileArt[63]=R.drawable.tileb8;
           tileArt[64]=R.drawable.tileb9;
           tileArt[65]=R.drawable.tileb9;
           tileArt[66]=R.drawable.tileb10;
           tileArt[67]=R.drawable.tileb10;
           tileArt[68]=R.drawable.tileb11;
           tileArt[69]=R.drawable.tileb11;
           tileArt[70]=R.drawable.tileb12;
           tileArt[71]=R.drawable.tileb12;
           tileArt[72]=R.drawable.tileb1;
           tileArt[73]=R.drawable.tileb1;
           tileArt[74]=R.drawable.tileb2;
           tileArt[75]=R.drawable.tileb2;
           tileArt[76]=R.drawable.tileb3;
           tileArt[77]=R.drawable.tileb3;
           tileArt[78]=R.drawable.tileb4;
           tileArt[79]=R.drawable.tileb4;
           tileArt[80]=R.drawable.tileb5;
           tileArt[81]=R.drawable.tileb5;
           tileArt[82]=R.drawable.tileb6;
           tileArt[83]=R.drawable.tileb6;
           tileArt[84]=R.drawable.tileb7;
           tileArt[85]=R.drawable.tileb7;
           tileArt[86]=R.drawable.tileb8;
           tileArt[87]=R.drawable.tileb8;
           tileArt[88]=R.drawable.tileb9;
           tileArt[89]=R.drawable.tileb9;
           tileArt[90]=R.drawable.tileb10;
           tileArt[91]=R.drawable.tileb10;
           tileArt[92]=R.drawable.tileb11;
           tileArt[93]=R.drawable.tileb11;
           tileArt[94]=R.drawable.tileb12;
           tileArt[95]=R.drawable.tileb12;
           tileArt[96]=R.drawable.tileb13;
           tileArt[97]=R.drawable.tileb13;
           tileArt[98]=R.drawable.tileb14;
           tileArt[99]=R.drawable.tileb14;
           tileArt[100]=R.drawable.tileb15;
           tileArt[101]=R.drawable.tileb15;
           tileArt[102]=R.drawable.tileb16;
           tileArt[103]=R.drawable.tileb16;
           tileArt[104]=R.drawable.tileb17;
           tileArt[105]=R.drawable.tileb17;
           tileArt[106]=R.drawable.tileb18;
           tileArt[107]=R.drawable.tileb18;
           tileArt[108]=R.drawable.tileb19;
           tileArt[109]=R.drawable.tileb19;
           tileArt[110]=R.drawable.tileb20;
           tileArt[111]=R.drawable.tileb20;
           tileArt[112]=R.drawable.tileb21;
           tileArt[113]=R.drawable.tileb21;
           tileArt[114]=R.drawable.tileb22;
           tileArt[115]=R.drawable.tileb22;
           tileArt[116]=R.drawable.tileb23;
           tileArt[117]=R.drawable.tileb23;
           tileArt[118]=R.drawable.tileb24;
           tileArt[119]=R.drawable.tileb24;
           tileArt[120]=R.drawable.tileb25;
           tileArt[121]=R.drawable.tileb25;
           tileArt[122]=R.drawable.tileb26;
           tileArt[123]=R.drawable.tileb26;
           tileArt[124]=R.drawable.tileb27;
           tileArt[125]=R.drawable.tileb27;
           tileArt[126]=R.drawable.tileb28;
           tileArt[127]=R.drawable.tileb28;
           tileArt[128]=R.drawable.tileb29;
           tileArt[129]=R.drawable.tileb29;
           tileArt[130]=R.drawable.tileb30;
           tileArt[131]=R.drawable.tileb30;
           tileArt[132]=R.drawable.tileb31;
           tileArt[133]=R.drawable.tileb31;
           tileArt[134]=R.drawable.tileb32;
           tileArt[135]=R.drawable.tileb32; 
           tileArt[136]=R.drawable.tileb33; 
           tileArt[137]=R.drawable.tileb33;
           tileArt[138]=R.drawable.tileb34;
           tileArt[139]=R.drawable.tileb34;
           tileArt[140]=R.drawable.tileb35; 
           tileArt[141]=R.drawable.tileb35;
           tileArt[142]=R.drawable.tileb36; 
           tileArt[143]=R.drawable.tileb36;
       		break; 
        }
	}
	@Override
	public void onStop(){
		super.onStop();
		
		if (mChronometer != null)
			mChronometer.stop();
	}
	
	/**
	 * Handles every tile tap. A tap on a blocked tile cancels any selection with a beep. Otherwise
	 * state 0 marks the tile and waits, and state 1 compares it with firstTile: the same tile
	 * deselects, an equal tag removes both and records the move, a different tag deselects both.
	 * After the tap, an empty board starts the win sequence, and a board with no free pair is
	 * reshuffled or handed to the NoMatchesLeft dialog.
	 */
	private View.OnClickListener buttonListener = new View.OnClickListener() {
		public void onClick(View v) {
			TileButton ib = (TileButton) v;	
			// Freedom is checked before the state switch, so a blocked tile can never become the
			// first or second of a pair.
			if (tileIsFree(ib)) {
				switch (state) {
				case 0:
					if (clickOn){
						// The previous effect player is released before a new one is made;
						// MediaPlayer.create returns a prepared player that start can play at
						// once.
						if (m_media == null){
							m_media = MediaPlayer.create(context,R.raw.click3);
						}
						else{
							m_media.release();
							m_media = null;
							m_media = MediaPlayer.create(context,R.raw.click3);
						}
						m_media.start();
					}
					// Overlays the selection image and dims the tile to alpha 170 of 255.
					ib.setImageResource(R.drawable.blank);
					ib.setAlpha(170); 
					tag1 = (Integer) ib.getTag();
					id1 = Integer.valueOf(ib.getId());
					firstTile = ib;
					// The next free tap is judged against this tile.
					state = 1;
					break;
				case 1: 
					// Both selection overlays are cleared before the pair is judged.
					firstTile.setImageResource(R.drawable.nothing);
					ib.setImageResource(R.drawable.nothing);
				
					tag2 = (Integer) ib.getTag();
					id2 = Integer.valueOf(ib.getId());
					// Equal view ids mean the same tile was tapped twice, which only cancels the
					// selection with a beep.
					if (id1.compareTo(id2) == 0) {
						if (clickOn){
							if (m_media == null)	{
								m_media = MediaPlayer.create(context,R.raw.beep);
							}
							else{
								m_media.release();
								m_media = null;
								m_media = MediaPlayer.create(context,R.raw.beep);
							}
							m_media.start();
						}
					}
					else if (tag1.compareTo(tag2) == 0) {
						if (clickOn){
							if (m_media == null){
								m_media = MediaPlayer.create(context,R.raw.click3);
							}
							else{
								m_media.release();
								m_media = null;
								m_media = MediaPlayer.create(context,R.raw.click3);
							}
							m_media.start();
						}
						// Removes both tiles from play; being disabled and inactive takes them out
						// of tileIsFree, the hint, matching and reshuffle scans, and GONE hides
						// them.
						ib.setImageResource(R.drawable.nothing);
						ib.setVisibility(Button.GONE);
						ib.setEnabled(false);
						ib.setTileActive(false);
							
						firstTile.setImageResource(R.drawable.nothing);
						firstTile.setVisibility(Button.GONE);
						firstTile.setEnabled(false);
						firstTile.setTileActive(false);				
						// Each pair lowers tilesLeft by two; the win check below runs later in
						// this same tap.
						tilesLeft-=2;
						// The move keeps layer, layout column and layout row of both tiles, which
						// is enough for undo to find the cells again through layout_height*x + y.
						history[moveCounter] = new Move();
						history[moveCounter].setL0(firstTile.getLayer());
						history[moveCounter].setX0(firstTile.getLayoutX());
						history[moveCounter].setY0(firstTile.getLayoutY());
						
						history[moveCounter].setL1(ib.getLayer());
						history[moveCounter].setX1(ib.getLayoutX());
						history[moveCounter].setY1(ib.getLayoutY());
						myAdapter = new mjDatabaseAdapter(context);
						myAdapter.open();
						// Marks both cells inactive in the saved-game table so a restored game
						// leaves them out.
						myAdapter.deactivateTileInDatabase(ib);
						myAdapter.deactivateTileInDatabase(firstTile);
						myAdapter.close();
						moveCounter++;
						
					}
					else {
						// A pair with different tags gets full opacity back on both tiles.
						ib.setImageResource(R.drawable.nothing);
						ib.setAlpha(255);
						firstTile.setImageResource(R.drawable.nothing);
						firstTile.setAlpha(255);
						if (clickOn){
							if (m_media == null){
								m_media = MediaPlayer.create(context,R.raw.beep);
							}
							else{
								m_media.release();
								m_media = null;
								m_media = MediaPlayer.create(context,R.raw.beep);
							}
							m_media.start();
						}
					}
					// Any second tap ends the selection, matched or not.
					state = 0;
				}
			}
			else {
				// A blocked tap also cancels a pending selection, clearing the overlay on
				// firstTile when one exists.
				if (firstTile != null)
					firstTile.setImageResource(R.drawable.nothing);
				if (ib != null)
					ib.setImageResource(R.drawable.nothing);
				if (clickOn){
					
					if (m_media == null) {
						m_media = MediaPlayer.create(context,R.raw.beep);
					}
					else{
						m_media.release();
						m_media = null;
						
						m_media = MediaPlayer.create(context,R.raw.beep);
					}
					m_media.start();	
				}	
				state = 0;
			}
			// Win. The saved game is removed so the next start deals a new game, gameWon makes
			// onPause mark the screen inactive, and the winner screen shows the time taken.
			if (tilesLeft == 0) {
				if (applauseOn){
					if (m_media == null){
						m_media = MediaPlayer.create(context,R.raw.clap);
					}
					else{
						m_media.release();
						m_media = null;
						m_media = MediaPlayer.create(context,R.raw.clap);
					}
					m_media.start();
				}
				
				// Dropping the saved game leaves the table empty, so the next loadLayout(2) falls
				// back to dealing a new game.
				myAdapter = new mjDatabaseAdapter(context);
				myAdapter.open();
				myAdapter.dropSavedGame();
				myAdapter.close();
				
				gameWon = true;
				startActivity(new Intent(context, winner.class));
				// finish ends the board screen; the stuck-board check below still runs in this
				// call but finds tilesLeft 0 and does nothing.
				finish();
			}
			// A result above zero means a free pair remains; zero with tiles still present means
			// the board is stuck.
			int ml = anyMatchesLeft();
			if (ml == 0 && tilesLeft > 0) {
				if (autoReshuffle)
					reshuffle();
				else{
					//Open dialog box asking then reshuffle/new game/undo/give up
					dontPause = true;
					// The dialog answers through onActivityResult with the same codes as the game
					// menu; dontPause keeps this activity alive for that answer.
					Intent i = new Intent(context, NoMatchesLeft.class);
					startActivityForResult( i, NEW_GAME);
				}
			}
		}//END ONCLICK
	};
	private View.OnLongClickListener backgroundListener = new View.OnLongClickListener() {
		
		// Opens GameMenu for a result, setting dontPause first so onPause keeps this activity for
		// onActivityResult. Returning false leaves the long click unconsumed.
		public boolean onLongClick(View v) {
			dontPause = true;
			Intent i = new Intent(context, GameMenu.class);
			startActivityForResult( i, NEW_GAME);
			return false;
		}
	};
	
	/**
	 * Decides whether a tile can be taken: nothing in the layer above may overlap it, and it must
	 * not be touched on both the left and the right. Side neighbours are looked up in columns x-1
	 * and x+1 of the same layer, and half-row shifts bring the rows before and after into play.
	 * With rulesOn false every tile is free.
	 */
	private boolean tileIsFree(TileButton ib) {
		boolean free = true;		
		if (rulesOn){
			// Cell index of the tile. On a board 6 high a tile at column 3, row 2 has m = 20; its
			// left neighbour is 14, its right 26, and the cells before and after it in its column
			// are 19 and 21.
			int m = layout_height * ib.getLayoutX() + ib.getLayoutY();
			int lblocks = 0;
			int rblocks = 0;
			int ablocks = 0;
			//Check if tile is in contact with another in the same layer and shifted down at same layoutX
			if (ib.getShiftedY() == 1) { //If the tile is shifted down
				//Checking for tile on the left
				if (ib.getLayoutX() > 0) {
						// For a raised tile (shiftedY 1), a side neighbour in the same row touches
						// it unless that neighbour is lowered, and one in the row before touches
						// it unless that one is raised as well. The x and y guards keep each index
						// inside the layer.
						if (layerInfo[ib.getLayer()][m-layout_height].isTileActive()
								&& layerInfo[ib.getLayer()][m-layout_height].getShiftedY() != -1){
							lblocks++;
						}
					if (ib.getLayoutY() > 0) {	
						if (layerInfo[ib.getLayer()][m-layout_height-1].isTileActive()
								&& layerInfo[ib.getLayer()][m-layout_height-1].getShiftedY() != 1){
							lblocks++;
						}
					}
				}
				
				//Checking for tile on the right
				if (ib.getLayoutX() < layout_width - 1) { 
					if (layerInfo[ib.getLayer()][layout_height+m].isTileActive() 
							&& layerInfo[ib.getLayer()][layout_height+m].getShiftedY() != -1){
						rblocks++;
					}
					if (ib.getLayoutY() > 0) {
						if (layerInfo[ib.getLayer()][layout_height+m-1].isTileActive()
								&& layerInfo[ib.getLayer()][layout_height+m-1].getShiftedY() != 1){
							rblocks++;
						}
					}
				}
			}
			//Check if tile is in contact with another in the same layer and shifted up at same layoutX
			else if (ib.getShiftedY() == -1) {
				// Mirror case for a lowered tile (shiftedY -1): a neighbour in the same row
				// touches it unless raised, and one in the row after unless lowered as well.
				if (ib.getLayoutX() > 0) {
						if (layerInfo[ib.getLayer()][m-layout_height].isTileActive()
								&& layerInfo[ib.getLayer()][m-layout_height].getShiftedY() != 1){
							lblocks++;
						}
					if (ib.getLayoutY() < layout_height - 1) {	
						if (layerInfo[ib.getLayer()][m-layout_height+1].isTileActive()
								&& layerInfo[ib.getLayer()][m-layout_height+1].getShiftedY() != -1){
							lblocks++;
						}
					}
				}
				if (ib.getLayoutX() < layout_width - 1) {
					if (layerInfo[ib.getLayer()][layout_height+m].isTileActive()
							&& layerInfo[ib.getLayer()][layout_height+m].getShiftedY() != 1){ 
						rblocks++;
					}
					if (ib.getLayoutY() < layout_height - 1) {	
						if (layerInfo[ib.getLayer()][layout_height+m+1].isTileActive()
								&& layerInfo[ib.getLayer()][layout_height+m+1].getShiftedY() != -1){ 
							rblocks++;
						}
					}
				}
			}
			else {
				// An unshifted tile is touched by any active side neighbour in its own row, by one
				// in the row before only if that one is lowered, and by one in the row after only
				// if raised, since only those are offset toward its row.
				if (ib.getLayoutX() > 0) {
					if (layerInfo[ib.getLayer()][m-layout_height].isTileActive()) 
						lblocks++;
					if (ib.getLayoutY() > 0) {
						if (layerInfo[ib.getLayer()][m-layout_height-1].isTileActive()
							 && layerInfo[ib.getLayer()][m-layout_height-1].getShiftedY() == -1)
							lblocks++;
					}
					if (ib.getLayoutY() < layout_height - 1) {
						if (layerInfo[ib.getLayer()][m-layout_height+1].isTileActive() 
							&& layerInfo[ib.getLayer()][m-layout_height+1].getShiftedY() == 1)
							lblocks++;
					} 
				}
				if (ib.getLayoutX() < layout_width - 1) {
					if (layerInfo[ib.getLayer()][layout_height+m].isTileActive())
						rblocks++;
					if (ib.getLayoutY() > 0) {
						if (layerInfo[ib.getLayer()][layout_height+m-1].isTileActive()
							&& layerInfo[ib.getLayer()][layout_height+m-1].getShiftedY() == -1)
							rblocks++;
					}
					if (ib.getLayoutY() < layout_height - 1) { 
						if (layerInfo[ib.getLayer()][layout_height+m+1].isTileActive() 
							&& layerInfo[ib.getLayer()][layout_height+m+1].getShiftedY() == 1)
							rblocks++;
					}
				}
			}
			//Check if tile is under another tile
			if (ib.getLayer() < 3) {
				// Layer 3 is the top, so only lower layers look above. A tile in the next layer
				// covers this one if it sits in the same cell or is offset toward it: the row
				// before lowered, the row after raised, the column before moved right, or the
				// column after moved left.
				if (layerInfo[ib.getLayer()+1][m].isTileActive())
					ablocks++;
				if (ib.getLayoutY() > 0) {
					if (layerInfo[ib.getLayer()+1][m-1].isTileActive()
						&& layerInfo[ib.getLayer()+1][m-1].getShiftedY() == -1)
						ablocks++;
				}				
				if (ib.getLayoutY() < layout_height - 1) {
					if (layerInfo[ib.getLayer()+1][m+1].isTileActive() 
							&& layerInfo[ib.getLayer()+1][m+1].getShiftedY() == 1)
							ablocks++;
				}		
				if (ib.getLayoutX() > 0) {
					if (layerInfo[ib.getLayer()+1][m-layout_height].isTileActive() 
							&& layerInfo[ib.getLayer()+1][m-layout_height].getShiftedX()==1)
							ablocks++;
				}
				if (ib.getLayoutX() < layout_width - 1) {
					if (layerInfo[ib.getLayer()+1][layout_height+m].isTileActive()
							&& layerInfo[ib.getLayer()+1][layout_height+m].getShiftedX() == -1)
							ablocks++;
				}
			}
			// Any cover blocks the tile. Otherwise it is blocked only with neighbours on both
			// sides, so lblocks 1 and rblocks 0 leave it free.
			if (ablocks > 0)
				free = false;
			else {
				if (lblocks > 0 && rblocks > 0)
					free = false;
			}			
		}
		return free;
	}
	
	/**
	 * Highlights one tile of a free pair. Scanning layers and cells in order, it remembers the
	 * tags of free tiles and animates the first tile whose tag was already seen, the second tile
	 * of the first pair found. If no free pair exists nothing happens. The magnify2 animation
	 * plays for 1000 ms, then once in reverse, and keeps no end state.
	 */
	private void hint() {
		Animation sizeAnim = AnimationUtils.loadAnimation(this, R.anim.magnify2);
		sizeAnim.setRepeatMode(Animation.REVERSE);
		sizeAnim.setRepeatCount(1);	
		sizeAnim.setFillAfter(false);
		sizeAnim.setDuration(1000L);
		TileButton curr = null;
		ArrayList<Integer> artLeft = new ArrayList<Integer>();
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < layout_width*layout_height; j++) {
				if (layerInfo[i][j].isEnabled() && layerInfo[i][j].isTileActive() && tileIsFree(layerInfo[i][j])) {
					// ArrayList.contains uses equals, so tags with the same Integer value are
					// found.
					if (artLeft.contains(layerInfo[i][j].getTag())) {
						curr = layerInfo[i][j];
						hintTile = curr;
						curr.startAnimation(sizeAnim);
						return;
					}
					else
						artLeft.add((Integer)layerInfo[i][j].getTag());
				}
			}
		}
	}
	
	/**
	 * Counts free tiles whose tag matched an earlier free tile in the scan; zero means no free
	 * pair exists. The count is not the number of pairs: free tags A, B, A, A give 2.
	 * buttonListener and reshuffle only test it against zero.
	 */
	private int anyMatchesLeft() {
		int anyleft = 0;
		ArrayList<Integer> artLeft = new ArrayList<Integer>();
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < layout_width*layout_height; j++) {
				if (layerInfo[i][j].isEnabled() && layerInfo[i][j].isTileActive() && tileIsFree(layerInfo[i][j])) {
					if (artLeft.contains(layerInfo[i][j].getTag()))
						anyleft++;
					else
						artLeft.add((Integer)layerInfo[i][j].getTag());
				}
			}
		}
		return anyleft;
	}
	
	/**
	 * Clears dontPause first so later pauses end the activity again, then acts on the result code
	 * of GameMenu or NoMatchesLeft; codes outside 1 to 5 do nothing.
	 */
	protected void onActivityResult(int requestCode, int resultCode, 
                                    Intent data) {
			dontPause = false;
	  if (requestCode == NEW_GAME) {
	  
	    switch (resultCode){
	    
	    case 1://reshuffle
	    	reshuffle();
	    	break;
	    case 2://hint
	    	if (state == 0){
				 	hint();
				}
	    	
	    	break;
	    case 3://undo last move
	    	undo();	
	    	break;
	    case 4://Exit, back to the main menu the way Back leaves
	    	// backPressed makes the onPause that finish triggers store gameScreenActive false,
	    	// exactly as a Back press would.
	    	backPressed = true;
	    	finish();
	    	
	    	break;
	    case 5://Give up and new game
	    	newGame();	
	    	break;
	    	
	    	
	    }
	  
	  }
	}
	/**
	 * Pops the last recorded pair and puts both tiles back: enabled, active, visible, active again
	 * in the saved-game table, and two more in tilesLeft. With no recorded move nothing happens.
	 * Faces and selection state are left alone, and the popped Move stays in history until the
	 * next match overwrites it.
	 */
	void undo(){
		if(moveCounter>0){
			moveCounter--;
			int l0= history[moveCounter].getL0();
			int x0=history[moveCounter].getX0();
			int y0=history[moveCounter].getY0();
			int l1= history[moveCounter].getL1();
			int x1=history[moveCounter].getX1();
			int y1=history[moveCounter].getY1();
			// Cells are found again from the stored layer and layout coordinates with the same
			// index rule as loadLayout.
			layerInfo[l0][layout_height * x0 + y0].setEnabled(true);
			layerInfo[l0][layout_height * x0 + y0].setTileActive(true);
			layerInfo[l0][layout_height * x0 + y0].setVisibility(View.VISIBLE);
			layerInfo[l1][layout_height * x1 + y1].setEnabled(true);
			layerInfo[l1][layout_height * x1 + y1].setTileActive(true);
			layerInfo[l1][layout_height * x1 + y1].setVisibility(View.VISIBLE);
		    myAdapter = new mjDatabaseAdapter(context);
			
		    myAdapter.open();
		    myAdapter.activateTileInDatabase(layerInfo[l0][layout_height * x0 + y0]);
		    myAdapter.activateTileInDatabase(layerInfo[l1][layout_height * x1 + y1]);
		    myAdapter.close();
		    tilesLeft+=2;
			
		}
		
	}
	/**
	 * Starts a new deal in place. It shows the loading layout, builds a new background layout as
	 * onCreate does, deals from the layout with loadLayout(1) and places the tiles. It then resets
	 * the stored seconds to 0 and restarts the clock. loadLayout replaces layerInfo with new
	 * TileButtons, so the old tile views go away with the old mainLayout.
	 */
	void newGame(){
		//clean up and set to new game
		setContentView(R.layout.loading);
		
		mainLayout=null;
		mainLayout = new AbsoluteLayout(context);
        mainLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(system_y, system_x, 0, 0));
        settings=getSharedPreferences("MahjongFree", Context.MODE_PRIVATE);
	    background = settings.getInt("background", R.drawable.newbg5);
	    if (background == -1)
	    	backgroundPath = settings.getString("backgroundPath", "");
	    if (background >= 0)
            mainLayout.setBackgroundResource(background);
	    else{
	    	BitmapFactory.Options bfo = new BitmapFactory.Options();
			bfo.inSampleSize = 2;
			
			System.gc(); 
	        Bitmap yourSelectedImage=BitmapFactory.decodeFile(backgroundPath,bfo);
	        BitmapDrawable bd = new BitmapDrawable(yourSelectedImage);
	        mainLayout.setBackgroundDrawable(bd);
	        System.gc();
	    }
        mainLayout.setOnLongClickListener(backgroundListener);
        // The new layout has to be the content view before LayoutToBoard adds tiles to it.
        setContentView(mainLayout);
        
        
        // Refills tileArt for the current tileset so loadLayout deals from a complete table.
        prepareArt(tileset);
        // Mode 1 copies the layout into the saved-game table and writes the new faces, so a later
        // resume restores this deal.
        loadLayout(1);
        LayoutToBoard();
        
        settings=getSharedPreferences("MahjongFree", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
		// Zeroing the stored time keeps a restart from adding the previous game's seconds, since
		// onStart subtracts this value from its startTime.
		editor.putInt("seconds", 0);
		editor.commit();
		
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		
		mainLayout.addView(adView);
		
		// Initiate a generic request to load it with an ad
		AdRequest request = new AdRequest();
		
		adView.loadAd(request);
		
		// The clock restarts after the board is built, so the time spent building is not counted.
		startTime = (System.currentTimeMillis()/1000);
	}

}
