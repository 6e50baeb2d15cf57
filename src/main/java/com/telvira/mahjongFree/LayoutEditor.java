/*
 * Runs an Android screen where the user builds a mahjong tile layout on a grid of cells stacked in
 * four layers. The "editLayoutAction" preference picks the mode: "new" asks BoardSize for the grid
 * size and then builds an empty board, "edit" rebuilds a stored layout from the database, and
 * "delete" drops the stored layout and closes. Every cell is a TileButton kept in
 * layerInfo[layer][x*boardy+y] and placed at absolute pixel positions. One shared touch listener
 * turns taps into placing or removing tiles, and turns swipes into half-cell shifts that hide the
 * neighbouring cell being overlapped. The static level picks which layer can be edited, and
 * loadLevel redraws all layers for it, so it must run only after layerInfo has been filled.
 */
package com.telvira.mahjongFree;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.IOException;

public class LayoutEditor extends Activity 
{
	/**
	 * Both names are static so setFilename can set them without an instance; layout is the name
	 * used for database lookups and drops, and layoutName is copied into each new TileButton.
	 */
	static String layoutName; 
	static String layout;
	int touchState;
	String action;
	String actionLayout;
	/**
	 * Screen size in pixels, swapped in onCreate so system_x always holds the larger dimension and
	 * the board is laid out as landscape.
	 */
	static int system_x, system_y;
	private int mProgressStatus = 0;
	Handler mHandler = new Handler();
	/**
	 * Four layers of boardx*boardy cells each, stored column by column: the cell at column x, row
	 * y sits at index x*boardy+y, so with boardy=8 the cell at x=2, y=3 is index 19, the cell
	 * below it is 20 and the cell to its right is 27.
	 */
	TileButton [][] layerInfo;
	Context context=this;
	/**
	 * One-based layer being edited; array code uses level-1, so level 1 maps to layerInfo[0].
	 */
	static int level=1;
	int totalTiles=120;
	mjDatabaseAdapter myAdapter;
	SharedPreferences settings;
	/**
	 * Each tile is drawn border pixels larger than its step on the grid, so neighbouring tiles
	 * overlap by the border on both axes.
	 */
	int h_border=5, w_border=5;
	boolean quitflag;
	int tiletop_h, tiletop_w;
	static int boardx, boardy;
	AbsoluteLayout mainLayout=null;
	LinearLayout enclose=null;
	/**
	 * Raw screen coordinates taken at finger down and finger up; the touch listener compares the
	 * two points to tell a tap from a swipe.
	 */
	float touchx_start;
	float touchx_end;
	float touchy_start;
	float touchy_end;
	
	//The field element names for our SQLite database table.
	public static final String KEY_ROWID = "_id";
	public static final String KEY_TITLE = "title";
	public static final String KEY_BOARDX = "boardx";
	public static final String KEY_BOARDY = "boardy";
	public static final String KEY_X = "x";
	public static final String KEY_Y = "y";
	public static final String KEY_ACTIVE = "active";
	public static final String KEY_SHIFTX = "shiftx";
	public static final String KEY_SHIFTY = "shifty";
	public static final String KEY_LAYOUT_X = "layoutx";
	public static final String KEY_LAYOUT_Y = "layouty";
	public static final String KEY_LAYER = "layer";
	public static final String KEY_TAG = "tag";
	public static final String KEY_ART = "art";
	
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
               
        // The action defaults to "new" and the layout name to an empty string when the preferences
        // have never been written.
        settings = getSharedPreferences("MahjongFree", Context.MODE_PRIVATE);
		action = settings.getString("editLayoutAction", "new");
		layout = settings.getString("editLayoutName", "");
		
		WindowManager wm= (WindowManager)getSystemService(Context.WINDOW_SERVICE);
	    // requestWindowFeature has to be called before any setContentView, which happens later in
	    // createBoard or loadLayout.
	    requestWindowFeature(Window.FEATURE_NO_TITLE); 
	    getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    Display d=wm.getDefaultDisplay();

		system_y=d.getHeight();
	  	system_x=d.getWidth();	  
	
	  	// Forces landscape numbers: a 480x800 portrait display gives system_x=800 and
	  	// system_y=480.
	  	if(system_y>system_x){int hold=system_x;system_x=system_y;system_y=hold;}
	  	// The board is not built here; it is built in onActivityResult once BoardSize returns with
	  	// request code 0 and result code 1. The three action checks are independent, and an action
	  	// other than these three leaves the screen without content.
	  	if(action.equals("new"))
        {
        	Intent i = new Intent(this, BoardSize.class);
			startActivityForResult(i, 0);
        }
        if(action.equals("edit"))
        {
        	loadLayout();
        }
        // Deletes the named layout and closes without ever showing a board.
        if(action.equals("delete"))
        {
        	myAdapter=new mjDatabaseAdapter(this);
			myAdapter.open();
			myAdapter.dropLayout(layout);
			myAdapter.close();
			finish();
        }
	}
	
	/**
	 * Builds a fresh empty board for the current boardx and boardy, discarding every tile placed
	 * so far; both the "new" path and the clear-tiles menu item use it.
	 */
	private void createBoard()
	{
	  	mainLayout=null;
	  	mainLayout=new AbsoluteLayout(context);
	  	mainLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(system_y, system_x,0,0));
	  	mainLayout.setBackgroundResource(R.drawable.board1);
	  	setContentView(mainLayout);	   	
	   	layerInfo=new TileButton[4][boardx*boardy];
	   	
	   	for(int x=0; x<4; x++)
	    {
	        for(int y=0; y<(boardx*boardy); y++)
		    {
		       	layerInfo[x][y]=new TileButton(context);
		    }
	    }
	   	
	   	// Tile size is the screen minus a 40 pixel margin divided by the cell count, using integer
	   	// division: system_x=800 and boardx=16 give (800-40)/16 = 47 pixels.
	   	tiletop_w=(system_x-40)/boardx;
	   	tiletop_h=(system_y-40)/boardy;	   	
	   	
	   	for(int l=0; l<4; l++)
	   	{
	   		for (int x=0; x<boardx; x++)
		    {
		    	for (int y=0; y<boardy; y++)
		    	{
		    		// Column-major index that matches the layerInfo layout used by every neighbour
		    		// lookup in the touch code.
		    		int j = y + x*boardy;
			    	layerInfo[l][j] = new TileButton(context);		        
			    	layerInfo[l][j].setBackgroundResource(R.drawable.empty);
			    	layerInfo[l][j].setLayoutTitle(layoutName);
			    	layerInfo[l][j].setBoardX(boardx);
			    	layerInfo[l][j].setBoardY(boardy);
				    layerInfo[l][j].setLayoutX(x);
				    layerInfo[l][j].setLayoutY(y);
				    layerInfo[l][j].setClickable(true);
				    layerInfo[l][j].setOnTouchListener(otListener);
				    layerInfo[l][j].setPadding(-1, -1, 0, 0);
			        layerInfo[l][j].setScaleType(ImageView.ScaleType.FIT_CENTER);
				    // The tag holds the cell index so a tile on a higher layer can find the cell
				    // directly beneath it at the same index in layerInfo[level-2].
				    layerInfo[l][j].setTag(Integer.valueOf(j));
		    	}
		    	
		    }
	   		
	   	}
	   	
	   	for(int l=0; l<4; l++)
	    {
	       for(int y=0; y<(boardx*boardy); y++)
		   {
		    	// Step = tile size minus border, and a shift adds half a step: tiletop_w=47 and
		    	// w_border=5 give a step of 42, so x=3 with shift 1 lands at 126+21 = 147, plus
		    	// system_x/12 (66 on an 800 pixel screen). Vertically the shift is subtracted, so
		    	// shiftY=1 moves a tile up and -1 moves it down.
		    	int tile_x=(layerInfo[l][y].getLayoutX()*(tiletop_w-w_border))+(layerInfo[l][y].getShiftedX()*((tiletop_w-w_border)/2));
		    	int tile_y=(layerInfo[l][y].getLayoutY()*(tiletop_h-h_border))-(layerInfo[l][y].getShiftedY()*((tiletop_h-h_border)/2));	
		    	// Views are added layer by layer from layer 0, and a ViewGroup draws its children
		    	// in the order they were added, so higher layers are drawn over lower ones.
		    	mainLayout.addView(layerInfo[l][y], new AbsoluteLayout.LayoutParams(tiletop_w+w_border, tiletop_h+h_border, system_x/12+tile_x, tile_y));
		    	layerInfo[l][y].setOnTouchListener(otListener);
		    }
	    }
	   	// A rebuilt board always starts on layer 1 before loadLevel sets backgrounds and enables
	   	// the cells.
	   	level=1;	
	   	loadLevel();
	}
	   
	@Override
    public void onPause() 
	{ 
	    super.onPause();
	}
	
	private void showPopupMenu( View v )
	{
		PopupMenu popupMenu = new PopupMenu( LayoutEditor.this, v );
		popupMenu.getMenuInflater().inflate( R.menu.layout_menu, popupMenu.getMenu() );
		popupMenu.setOnMenuItemClickListener( new PopupMenu.OnMenuItemClickListener( )
		{
			@Override
			public boolean onMenuItemClick( MenuItem paramMenuItem )
			{
				switch( paramMenuItem.getItemId( ) )
				{
					case R.id.level_1:
						level=1;
						loadLevel();
						return true;
						
					case R.id.level_2:
						level=2;
						loadLevel();
						return true;
						
					case R.id.level_3:
						level=3;
						loadLevel();
						return true;
						
					case R.id.level_4:
						level=4;
						loadLevel();
						return true;
						
					case R.id.save_layout:
		    			Toast.makeText(getApplicationContext(), R.string.notavailable, Toast.LENGTH_LONG).show();
		    			return true;
												
					case R.id.clear_tiles:
						createBoard();
						return true;
		
					default:
						return false;
				}
			}
		} );
		
		popupMenu.show();
	}
		
	
    /**
     * Shared by every cell. An active cell (one holding a tile) handles down and up as a tap or a
     * swipe, while an inactive cell places a tile when the finger is lifted. Every path returns
     * false.
     */
    private View.OnTouchListener otListener = new View.OnTouchListener()
    {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			TileButton tb=(TileButton) v;
			if(tb.isTileActive())
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					touchx_start=event.getRawX();
					touchy_start=event.getRawY();
					touchState=1;
				}
				
				if(event.getAction() == MotionEvent.ACTION_UP)
				{
					touchx_end=event.getRawX();
					touchy_end=event.getRawY();
					touchState=2;
					float diff_x=(touchx_end-touchx_start);
					float diff_y=(touchy_end-touchy_start);
					
					// Movement under 15 pixels on both axes counts as a tap: a move of (10, -8)
					// removes the tile through simClick, while (40, 10) is a horizontal swipe.
					if(Math.abs(diff_x)<15 && Math.abs(diff_y)<15)
					{
						simClick(v);
					
					}else
					{			
						tb.getLayer();		
						// The axis with the larger movement decides the direction; raw screen y
						// grows downward, so a positive diff_y is a downward swipe.
						if(Math.abs(diff_y)>Math.abs(diff_x))
						{
							if(diff_y>0) //down
							{	
								//One tile down
								if(tb.getShiftedY()!=-1) //not already shifted down one
								{
									// A tile is shifted only from the centred position and never
									// from the bottom row, so the neighbour at index +1 always
									// exists in that column.
									if((tb.getShiftedX()==0) && (tb.getShiftedY()==0) && tb.getLayoutY()!=boardy-1)
									{
										// Setting the shift before recomputing the position makes
										// tile_y move the tile half a step down.
										tb.setShiftY(-1);
										int tile_y=(tb.getLayoutY()*(tiletop_h-h_border))-(tb.getShiftedY()*((tiletop_h-h_border)/2));
								    	int tile_x=(tb.getLayoutX()*(tiletop_w-w_border))+(tb.getShiftedX()*((tiletop_w-w_border)/2));	
								    	tb.setLayoutParams(new AbsoluteLayout.LayoutParams(tiletop_w+w_border, tiletop_h+h_border, system_x/12+tile_x, tile_y));
								    	int bx=tb.getLayoutX();
								    	int by=tb.getLayoutY();
								    	// The covered cell below is deactivated and disabled, so
								    	// it cannot hold a tile, but only when that neighbour is
								    	// not itself shifted vertically.
								    	if(layerInfo[level-1][(bx*boardy)+by+1].getShiftedY()==0) //only stack if only one over it
								    	{
								    		layerInfo[level-1][(bx*boardy)+by+1].setEnabled(false);
											layerInfo[level-1][(bx*boardy)+by+1].setTileActive(false);	
											layerInfo[level-1][(bx*boardy)+by+1].setBackgroundResource(R.drawable.nothing);
								    	}
									
									}
									
									// This runs when the tile was shifted up before the swipe,
									// since the block above leaves it at -1. It recentres the tile
									// and re-enables the cell above it, which shows as empty on
									// layer 1 and as nothing on higher layers. The cell stays
									// inactive until it is tapped again.
									if(tb.getShiftedY()==1) //already shifted up one
									{
										tb.setShiftY(0);
										int tile_y=(tb.getLayoutY()*(tiletop_h-h_border))-(tb.getShiftedY()*((tiletop_h-h_border)/2));
								    	int tile_x=(tb.getLayoutX()*(tiletop_w-w_border))+(tb.getShiftedX()*((tiletop_w-w_border)/2));	
								    	tb.setLayoutParams(new AbsoluteLayout.LayoutParams(tiletop_w+w_border, tiletop_h+h_border, system_x/12+tile_x, tile_y));
								    	int bx=tb.getLayoutX();
								    	int by=tb.getLayoutY();
								    	layerInfo[level-1][(bx*boardy)+by-1].setEnabled(true);
								    	if(level==1)
								    	{
								    		layerInfo[level-1][(bx*boardy)+by-1].setBackgroundResource(R.drawable.empty);
									    }else
									    {
									    	layerInfo[level-1][(bx*boardy)+by-1].setBackgroundResource(R.drawable.nothing);
									    	
									    }
									
									}
								}
							}
							else if(tb.getShiftedY()!=1) //up, not already shifted up one
							{	
								// The top row cannot shift up, because the cell above it would
								// fall in the previous column's slot.
								if((tb.getShiftedY()==0) && (tb.getShiftedX()==0) && tb.getLayoutY()!=0)
								{
									tb.setShiftY(1);
									int tile_y=(tb.getLayoutY()*(tiletop_h-h_border))-(tb.getShiftedY()*((tiletop_h-h_border)/2));
							    	int tile_x=(tb.getLayoutX()*(tiletop_w-w_border))+(tb.getShiftedX()*((tiletop_w-w_border)/2));	
							    	tb.setLayoutParams(new AbsoluteLayout.LayoutParams(tiletop_w+w_border, tiletop_h+h_border, system_x/12+tile_x, tile_y));
							    	int bx=tb.getLayoutX();
							    	int by=tb.getLayoutY();
							    	if(layerInfo[level-1][(bx*boardy)+by-1].getShiftedY()==0) //only stack if only one over it
							    	{
							    		layerInfo[level-1][(bx*boardy)+by-1].setEnabled(false);
										layerInfo[level-1][(bx*boardy)+by-1].setTileActive(false);	
										layerInfo[level-1][(bx*boardy)+by-1].setBackgroundResource(R.drawable.nothing);
							    	}
								}
								if(tb.getShiftedY()==-1) //already shifted down one
								{
									tb.setShiftY(0);
									int tile_y=(tb.getLayoutY()*(tiletop_h-h_border))-(tb.getShiftedY()*((tiletop_h-h_border)/2));
							    	int tile_x=(tb.getLayoutX()*(tiletop_w-w_border))+(tb.getShiftedX()*((tiletop_w-w_border)/2));	
							    	tb.setLayoutParams(new AbsoluteLayout.LayoutParams(tiletop_w+w_border, tiletop_h+h_border, system_x/12+tile_x, tile_y));
							    	int bx=tb.getLayoutX();
							    	int by=tb.getLayoutY();
							    	layerInfo[level-1][(bx*boardy)+by+1].setEnabled(true);
							    	if(level==1)
							    	{
							    		layerInfo[level-1][(bx*boardy)+by+1].setBackgroundResource(R.drawable.empty);
								    }else
								    {
								    	layerInfo[level-1][(bx*boardy)+by+1].setBackgroundResource(R.drawable.nothing);
								    	
								    }
								
								}
							}
						}else if(diff_x<0) //left
						{
							// A leftward swipe works on the cell one column to the left, at index
							// -boardy; the check on column 0 keeps that index inside the layer.
							if(tb.getShiftedX()!=-1) //not already shifted left one
							{
								if((tb.getShiftedX()==0) && (tb.getShiftedY()==0) && tb.getLayoutX()!=0 )
								{
									tb.setShiftX(-1);
									int tile_y=(tb.getLayoutY()*(tiletop_h-h_border))-(tb.getShiftedY()*((tiletop_h-h_border)/2));
							    	int tile_x=(tb.getLayoutX()*(tiletop_w-w_border))+(tb.getShiftedX()*((tiletop_w-w_border)/2));	
							    	tb.setLayoutParams(new AbsoluteLayout.LayoutParams(tiletop_w+w_border, tiletop_h+h_border, system_x/12+tile_x, tile_y));
							    	int bx=tb.getLayoutX();
							    	int by=tb.getLayoutY();
							    	if(layerInfo[level-1][(bx*boardy)+by-boardy].getShiftedX()==0) //only if nothing is over it
							    	{
							    		layerInfo[level-1][(bx*boardy)+by-boardy].setEnabled(false);
										layerInfo[level-1][(bx*boardy)+by-boardy].setTileActive(false);	
										layerInfo[level-1][(bx*boardy)+by-boardy].setBackgroundResource(R.drawable.nothing);
							    	}	
								}
								// Recentres a right-shifted tile. The position is computed without
								// the shift terms, which gives the same result as a shift of 0. It
								// then re-enables the cell one column to the right that the shift
								// had covered.
								if(tb.getShiftedX()==1) //already shifted right one
								{
									tb.setShiftX(0);
																	
									tb.setLayoutParams(new AbsoluteLayout.LayoutParams(tiletop_w+w_border, tiletop_h+h_border, 
											(tb.getLayoutX()*(tiletop_w-w_border))+system_x/12,
											(tb.getLayoutY()*(tiletop_h-h_border))));
									int bx=tb.getLayoutX();
									int by=tb.getLayoutY();
									layerInfo[level-1][(bx*boardy)+by+boardy].setEnabled(true);
									if(level==1)
									{
										layerInfo[level-1][(bx*boardy)+by+boardy].setBackgroundResource(R.drawable.empty);
									}
									else
									{
										layerInfo[level-1][(bx*boardy)+by+boardy].setBackgroundResource(R.drawable.nothing);
									}							
								}								
							}
						}
						else if(tb.getShiftedX()!=1) //right, not already shifted right one
						{
							// A rightward shift is refused in the last column, so the index
							// +boardy stays on the board.
							if((tb.getShiftedX()==0) && (tb.getShiftedY()==0) && tb.getLayoutX()!=boardx-1)
							{
								tb.setShiftX(1);
								int tile_y=(tb.getLayoutY()*(tiletop_h-h_border))-(tb.getShiftedY()*((tiletop_h-h_border)/2));
						    	int tile_x=(tb.getLayoutX()*(tiletop_w-w_border))+(tb.getShiftedX()*((tiletop_w-w_border)/2));	
						    	tb.setLayoutParams(new AbsoluteLayout.LayoutParams(tiletop_w+w_border, tiletop_h+h_border, system_x/12+tile_x, tile_y));
						    	int bx=tb.getLayoutX();
						    	int by=tb.getLayoutY();
						    	if(layerInfo[level-1][(bx*boardy)+by+boardy].getShiftedX()==0) //only stack if nothing is over it
						    	{
						    		layerInfo[level-1][(bx*boardy)+by+boardy].setBackgroundResource(R.drawable.nothing);
							    	layerInfo[level-1][(bx*boardy)+by+boardy].setEnabled(false);
							    	layerInfo[level-1][(bx*boardy)+by+boardy].setTileActive(false);
						    	}					    	
								
							}
							else if(tb.getShiftedX()==-1) //already shifted left one
							{
								tb.setShiftX(0);
																
								tb.setLayoutParams(new AbsoluteLayout.LayoutParams(tiletop_w+w_border, tiletop_h+h_border, 
										(tb.getLayoutX()*(tiletop_w-w_border))+system_x/12,
										(tb.getLayoutY()*(tiletop_h-h_border))));
								int bx=tb.getLayoutX();
								int by=tb.getLayoutY();
								layerInfo[level-1][(bx*boardy)+by-boardy].setEnabled(true);
								if(level==1)
								{
									layerInfo[level-1][(bx*boardy)+by-boardy].setBackgroundResource(R.drawable.empty);
								}
								else
								{
									layerInfo[level-1][(bx*boardy)+by-boardy].setBackgroundResource(R.drawable.nothing);
								}							
							}
						}
					}
				}
			
			}else //If not active
			{
				// Placing a tile on an empty cell happens only when the finger is lifted.
				if(event.getAction() == MotionEvent.ACTION_UP)
				{		
					// Counts active tiles on all four layers; once 144 are placed, any further
					// placement is refused with a message.
					int tileCounter=0;
					for(int l=0; l<4; l++)
				    {
						for(int j=0; j<(boardx*boardy); j++)
					  	{
						   if(layerInfo[l][j].isTileActive())
						   {
							   tileCounter++;
						   }
						}
					}	
					if(tileCounter>=144)
					{
						Toast.makeText(context, R.string.maximumtiles, Toast.LENGTH_SHORT).show();
						return false;
					}
							
					Integer in=(Integer)tb.getTag();
					// On layers 2 to 4 a tile can be placed only where the cell directly beneath
					// it, found through the tag index in layerInfo[level-2], already holds a tile;
					// otherwise the touch does nothing.
					if(level>1)
					{
						if(layerInfo[level-2][in.intValue()].isTileActive())
						{
							tb.setTileActive(true);
							tb.setBackgroundResource(R.drawable.blank);
						};
						
						return false;
					}else
					{
						tb.setTileActive(true);
						tb.setBackgroundResource(R.drawable.blank);
					  	return false;
					}
				}
			}
			return false;
		}
    };
    
    /**
     * Removes the tile a tap landed on. It puts the view back at its unshifted position and
     * re-enables whichever neighbour its shift had covered. It then clears both shifts, restores
     * the empty look for the current layer, and deactivates the cell at the same index on every
     * higher layer.
     */
    private void simClick(View v)
    {
    	TileButton ib=(TileButton)v;
    	
		if(ib.isTileActive())
		{
			ib.setTileActive(false);
			ib.setLayoutParams(new AbsoluteLayout.LayoutParams(tiletop_w+w_border, tiletop_h+h_border, 
					(ib.getLayoutX()*(tiletop_w-w_border))+system_x/12,
					(ib.getLayoutY()*(tiletop_h-h_border))));
		
			// Each shift direction re-enables the neighbour that the matching swipe disabled:
			// -boardy for left, +boardy for right, +1 for down and -1 for up.
			if(ib.getShiftedX()==-1 && ib.getLayoutX()>0)
			{
				layerInfo[level-1][(ib.getLayoutX()*boardy)+ib.getLayoutY()-boardy].setEnabled(true);
				if(level==1)
				{
					layerInfo[level-1][(ib.getLayoutX()*boardy)+ib.getLayoutY()-boardy].setBackgroundResource(R.drawable.empty);
			    }else
			    {
			    	layerInfo[level-1][(ib.getLayoutX()*boardy)+ib.getLayoutY()-boardy].setBackgroundResource(R.drawable.nothing);
			    	
			    }
			}
			
			if(ib.getShiftedX()==1 && ib.getLayoutX()<boardx)
			{
				layerInfo[level-1][(ib.getLayoutX()*boardy)+ib.getLayoutY()+boardy].setEnabled(true);
				if(level==1)
				{
					layerInfo[level-1][(ib.getLayoutX()*boardy)+ib.getLayoutY()+boardy].setBackgroundResource(R.drawable.empty);
			    }else
			    {
			    	layerInfo[level-1][(ib.getLayoutX()*boardy)+ib.getLayoutY()+boardy].setBackgroundResource(R.drawable.nothing);
			    	
			    }
			}
			if(ib.getShiftedY()==-1 && ib.getLayoutY()<boardy-1)
			{
				layerInfo[level-1][(ib.getLayoutX()*boardy)+ib.getLayoutY()+1].setEnabled(true);
				if(level==1)
				{
					layerInfo[level-1][(ib.getLayoutX()*boardy)+ib.getLayoutY()+1].setBackgroundResource(R.drawable.empty);
			    }else
			    {
			    	layerInfo[level-1][(ib.getLayoutX()*boardy)+ib.getLayoutY()+1].setBackgroundResource(R.drawable.nothing);
			    	
			    }
			}
			if(ib.getShiftedY()==1 && ib.getLayoutY()<boardy)
			{
				layerInfo[level-1][(ib.getLayoutX()*boardy)+ib.getLayoutY()-1].setEnabled(true);
				if(level==1)
				{
					layerInfo[level-1][(ib.getLayoutX()*boardy)+ib.getLayoutY()-1].setBackgroundResource(R.drawable.empty);
			    }else
			    {
			    	layerInfo[level-1][(ib.getLayoutX()*boardy)+ib.getLayoutY()-1].setBackgroundResource(R.drawable.nothing);
			    	
			    }
			}
			// Shifts are cleared only after the neighbour checks above have read them.
			ib.setShiftX(0);
			ib.setShiftY(0);
			if(level>1)
			{
				ib.setBackgroundResource(R.drawable.nothing);
			}else
			{
				ib.setBackgroundResource(R.drawable.empty);
			}
								
			// The loop starts at index level, which is the layer above the current one: at level 2
			// it clears layers 2 and 3 (zero-based), so tiles can no longer rest on a cell that is
			// now empty.
			for(int i=level; i<4; i++)
			{
				layerInfo[i][((Integer)ib.getTag()).intValue()].setTileActive(false);
			}		
		
		}else
		{				
			// Uses the same placement rule as the touch listener: on layer 2 and up, a tile needs
			// an active cell beneath it.
			Integer in=(Integer)ib.getTag();
			if(level>1)
			{
				if(layerInfo[level-2][in.intValue()].isTileActive())
				{
					ib.setTileActive(true);
					ib.setBackgroundResource(R.drawable.blank);
				};
					
			}else
			{
				ib.setTileActive(true);
				ib.setBackgroundResource(R.drawable.blank);
					
			}
		}
    }
    
    /**
     * The board dimensions are static so they can be set before createBoard, which sizes every
     * layer as boardx*boardy cells.
     */
    public static void setBoardX(int x)
    {
    	boardx=x;
    }
    
    public static void setBoardY(int y)
    {
    	boardy=y;
    }
    
    /**
     * Menu item ids 1 to 6 match the cases in onOptionsItemSelected.
     */
    public boolean onCreateOptionsMenu(Menu menu)
 	{
	   super.onCreateOptionsMenu(menu);
	   
	   menu.add(0, 1, 1, R.string.level1);
	   menu.add(0, 2, 2, R.string.level2);
	   menu.add(0, 3, 3, R.string.level3);
	   menu.add(0, 4, 4, R.string.level4);
	   menu.add(0, 5, 5, R.string.savelayout);
	   menu.add(0, 6, 6, R.string.cleartiles);

	   return true;
 	}
    
    public boolean onOptionsItemSelected(MenuItem item) 
     {
          
          // The level items switch the editable layer and redraw through loadLevel; nothing on the
          // board changes.
          switch (item.getItemId()) 
          {           
	          case 1:
	    	  	  level=1;
	    	  	  loadLevel();
	    	  	  break;
	          case 2:
	        	  level=2;
	        	  loadLevel();
	        	  break;
	          case 3:
	        	  level=3;
	        	  loadLevel();
	        	  break;
	          case 4:
	        	  level=4;
	        	  loadLevel();
	        	  break;	
	          case 5:	        	 
	              // Counts active tiles on all layers: an odd total shows the oddtiles message,
	              // and an even total shows the free-version message.
	              int tileCounter=0;
	              
	              for(int l=0; l<4; l++)
	              {
	            	  for(int j=0; j<(boardx*boardy); j++)
	            	  {
	            		  if(layerInfo[l][j].isTileActive())
	            		  {
	            			  tileCounter++;
	            		  }
	            	  }
	              }
	              if((tileCounter%2)!=0)
				  {
	            	  Toast.makeText(context, R.string.oddtiles, Toast.LENGTH_SHORT).show();
			      }
	              else
	              {
	            	  Toast.makeText(getApplicationContext(), "Not available in free version", Toast.LENGTH_LONG).show();
	              }
	              
	        	  break;	
	          // Clearing rebuilds the whole board, which also resets level to 1.
	          case 6:
	        	  createBoard();
	        	  break;
	          case 7:
	        	  export();
	        	  break;
	          default:
	        	  break;
	          }
	          
	          return false;
	}
    
    /**
     * Only request code 0 with result code 1 builds a board; a cancelled or different result
     * closes the editor, so the user never sees a board with an unset size.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
    {
		super.onActivityResult(requestCode, resultCode, intent);
		if(requestCode == 0) 
		{
			if(resultCode == 1 ) 
			{
				
					createBoard();
				
			}else
			{
				finish();
			}
		}else
		{
		  	finish();
		}
	}
    
    /**
     * Redraws the board for the current level. It first blanks every cell and enables only the
     * current layer. It then shows lower layers' tiles with a per-layer background and the current
     * layer's tiles as blank. For example, at level 3, active layer 0 cells show level1bg, layer 1
     * cells show level2bg and layer 2 cells show blank.
     */
    private void loadLevel()
    {
      	for(int l=0; l<4; l++)
        {
        	for(int j=0; j<(boardx*boardy); j++)
        	{
        		layerInfo[l][j].setBackgroundResource(R.drawable.nothing);
        		// Only the current layer takes touches; cells on other layers are disabled and not
        		// clickable even though they are still visible.
        		if(l==(level-1))
        		{
        			layerInfo[l][j].setEnabled(true);
    				layerInfo[l][j].setClickable(true);
				    layerInfo[l][j].setSelected(false);	
        		}else
        		{
        			layerInfo[l][j].setEnabled(false);
    				layerInfo[l][j].setClickable(false);
        		}
        	}
        }
    	
    	// Layer 1 alone shows its empty cells with the empty image; on higher layers empty cells
    	// stay drawn as nothing, so the layers beneath show through.
    	if(level==1)
    	{
    		for(int j=0; j<(boardx*boardy); j++)
        	{
    			if(layerInfo[0][j].isTileActive()) 
    			{
    				layerInfo[0][j].setBackgroundResource(R.drawable.blank);
    			}else
    			{
    				layerInfo[0][j].setBackgroundResource(R.drawable.empty);
    			}
        	}
    	}
    	if(level>1)
    	{
    		for(int j=0; j<(boardx*boardy); j++)
        	{
    			if(layerInfo[0][j].isTileActive()) layerInfo[0][j].setBackgroundResource(R.drawable.level1bg);
        	}
    	}
    	if(level>2)
    	{
    		for(int j=0; j<(boardx*boardy); j++)
        	{
    			if(layerInfo[1][j].isTileActive()) layerInfo[1][j].setBackgroundResource(R.drawable.level2bg);
        	}
    	}
    	if(level>3)
    	{
    		for(int j=0; j<(boardx*boardy); j++)
        	{
    			if(layerInfo[2][j].isTileActive()) layerInfo[2][j].setBackgroundResource(R.drawable.level3bg);
        	}
    	}
    	// Runs last so the current layer's tiles end up blank even where an earlier loop set a
    	// layer background on them.
    	for(int j=0; j<(boardx*boardy); j++)
    	{
    		if(layerInfo[level-1][j].isTileActive()) 
    		{
    			layerInfo[level-1][j].setBackgroundResource(R.drawable.blank);
    		}
    	}
    }
    
   	private void save() throws IOException
	{								
		final ProgressBar mProgress = new ProgressBar(context);
		mProgress.setIndeterminate(false);
		quitflag=false;
		
		myAdapter=new mjDatabaseAdapter(context);
		myAdapter.open();
		myAdapter.dropLayout(layout);
		myAdapter.close();
		
		mainLayout.addView(mProgress, new AbsoluteLayout.LayoutParams(50, 50, system_y/2, system_x/2));
		new Thread(new Runnable() 
		{
			public void run() 
			{
				
				for(int lyr=0; lyr<4; lyr++)
				{								
					for (int y=(boardx*boardy)-1; y>=0; y--)
					{
						if(layerInfo[lyr][y].isTileActive()) 
						{
							ContentValues initialValues = new ContentValues();
							initialValues.put(KEY_TITLE, layout);
							initialValues.put(KEY_BOARDX, layerInfo[lyr][y].getBoardX());
							initialValues.put(KEY_BOARDY, layerInfo[lyr][y].getBoardY());
							initialValues.put(KEY_X, layerInfo[lyr][y].getLayoutX()-(h_border*lyr));
							initialValues.put(KEY_Y, 320-layerInfo[lyr][y].getLayoutY()-(system_y/12)+(h_border*lyr));
							initialValues.put(KEY_LAYOUT_X, layerInfo[lyr][y].getLayoutX());
							initialValues.put(KEY_LAYOUT_Y, layerInfo[lyr][y].getLayoutY());
							initialValues.put(KEY_ACTIVE, "true");
							initialValues.put(KEY_SHIFTX, layerInfo[lyr][y].getShiftedX());
							initialValues.put(KEY_SHIFTY, layerInfo[lyr][y].getShiftedY());		
							initialValues.put(KEY_LAYER, lyr);		
							initialValues.put(KEY_TAG, 0);
					    	initialValues.put(KEY_ART, 0);					    	

							myAdapter=new mjDatabaseAdapter(context);
							myAdapter.open();		    	
							myAdapter.insertOneRow("tiles", initialValues);
							myAdapter.close();						
						
							mProgressStatus=25*(lyr+1);
									
							mHandler.post(new Runnable() 
							{
								public void run() 
								{
									mProgress.setProgress(mProgressStatus);
								}
							});
						}
						
						if(mProgressStatus==100)finish();	
						if(quitflag)finish();
						
					}
					
				}
				finish();
			}
		}).start();
						
	}
   	   	  	
  	/**
  	 * Sets both static names at once, so the editor uses the same name for display and for
  	 * database lookups.
  	 */
  	public static void setFilename(Editable text)
  	{ 
  		layoutName = text.toString();                               
  		layout=layoutName;
  	} 
  		
  	public void export()
  	{
  		String s;
  		int ctr=0;
   		for(int lvl=0; lvl<4; lvl++)
  		{
  			for(int y=0; y<(boardx*boardy); y++)
  			{
  				if(layerInfo[lvl][y].isTileActive())
  				{		
	  				s = "insert into tiles values (" +
	  				"null," +  //id
				    "'" + layerInfo[lvl][y].getLayoutTitle() + "'," +  //title
				    "'" + layerInfo[lvl][y].getBoardX() + "'," + //boardx
				    "'" + layerInfo[lvl][y].getBoardY() + "'," + //boardy
				    "'" + layerInfo[lvl][y].getX() + "'," + //x
				    "'" + layerInfo[lvl][y].getY() + "'," + //y
				    "'true',"+ //active
				    "'" + layerInfo[lvl][y].getShiftedX() + "'," + //shiftx
				    "'" + layerInfo[lvl][y].getShiftedY() + "'," + //shifty
				    "'" + layerInfo[lvl][y].getLayoutX() + "'," + //layoutx
				    "'" + layerInfo[lvl][y].getLayoutY() + "'," + //layouty
				    "'" + layerInfo[lvl][y].getLayer() + "'," +
				    "'" + ctr + "'," +
				    "'0')";
	  				ctr++;
  				}
  			}
  		}
  	}
  	
  	/**
  	 * Rebuilds a saved layout. It reads every row stored under layout, creates an empty grid of
  	 * the stored size, marks each row's cell active with its stored shifts, and only then
  	 * positions the views so the shifts take effect. Editing resumes on the topmost layer that
  	 * holds a tile.
  	 */
  	public void loadLayout()
  	{	
  	  	mainLayout=null;
  	  	int highestLevel=0;	  	
  	  	mainLayout=new AbsoluteLayout(context);
  	  	mainLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(system_y, system_x, 0, 0));
  	  	mainLayout.setBackgroundResource(R.drawable.board1);
  	  	setContentView(mainLayout);	  		   	  
  	  	myAdapter=new mjDatabaseAdapter(this);
  		myAdapter.open();		    	
  		Cursor c=myAdapter.fetchLayout(layout);
  		startManagingCursor(c);
  		int size=c.getCount();
  		c.moveToFirst();
  		// Board size comes from columns 2 and 3 of the first row, so the layout needs at least one
  		// stored row.
  		boardx=c.getInt(2);
		boardy=c.getInt(3);
		
		
		c.moveToFirst();
		
		layerInfo=new TileButton[4][boardx*boardy];
	   	
	   	for(int j=0; j<4; j++)
	    {
	        for(int k=0; k<(boardx*boardy); k++)
		    {
		       	layerInfo[j][k]=new TileButton(context);
		    }
	    }
	   	// Uses the same tile sizing as createBoard, so a reloaded layout lines up with one built
	   	// from scratch.
	   	tiletop_w=(system_x-40)/boardx;
	   	tiletop_h=(system_y-40)/boardy;	   	
	   	
	   	for(int l=0; l<4; l++)
	   	{
	   		for (int x=0; x<boardx; x++)
		    {
		    	for (int k=0; k<boardy; k++)
		    	{
		    		int j = k + x*boardy;
			    	layerInfo[l][j] = new TileButton(context);		        
			    	layerInfo[l][j].setBackgroundResource(R.drawable.empty);
			    	layerInfo[l][j].setLayoutTitle(layoutName);
			    	layerInfo[l][j].setBoardX(boardx);
			    	layerInfo[l][j].setBoardY(boardy);
				    layerInfo[l][j].setLayoutX(x);
				    layerInfo[l][j].setLayoutY(k);
				    layerInfo[l][j].setClickable(true);
				    layerInfo[l][j].setOnTouchListener(otListener);
				    layerInfo[l][j].setPadding(-1, -1, 0, 0);
			        layerInfo[l][j].setScaleType(ImageView.ScaleType.FIT_CENTER);
				    layerInfo[l][j].setTag(Integer.valueOf(j));
		    	}
		    	
		    }
	   		
	   	}
	   	
	   	for (int j=0; j<size; j++)
	   	{	
		  	String t=c.getString(1); //title
		  	c.getInt(4); //x
		  	c.getInt(5); //y
		  	c.getString(6); //active
		  	// Columns 7 to 11 hold the shift x, shift y, grid x, grid y and layer written for each
		  	// tile.
		  	int sx=c.getInt(7);
		  	int sy=c.getInt(8);
		  	int lx=c.getInt(9);
		  	int ly=c.getInt(10);
		  	int lyr=c.getInt(11);
		  	
		  	// The stored grid position maps back to the same column-major index: boardy=8, lx=2,
		  	// ly=3 gives cell 19 on layer lyr.
		  	layerInfo[lyr][(boardy*lx)+ly].setLayoutTitle(t);
		  	layerInfo[lyr][(boardy*lx)+ly].setBoardX(boardx);
		  	layerInfo[lyr][(boardy*lx)+ly].setBoardY(boardy);
		  	layerInfo[lyr][(boardy*lx)+ly].setShiftX(sx);
		  	layerInfo[lyr][(boardy*lx)+ly].setShiftY(sy);
		  	layerInfo[lyr][(boardy*lx)+ly].setLayoutX(lx);
		  	layerInfo[lyr][(boardy*lx)+ly].setLayoutY(ly);
		  	layerInfo[lyr][(boardy*lx)+ly].setLayer(lyr);
		  	
		  	if(lyr>highestLevel)
    		{
		  		highestLevel=lyr;
    		}
		  	
    					
		  	layerInfo[lyr][(boardy*lx)+ly].setOnTouchListener(otListener);
		    layerInfo[lyr][(boardy*lx)+ly].setPadding(-1, -1, 0, 0);
		  	layerInfo[lyr][(boardy*lx)+ly].setScaleType(ImageView.ScaleType.FIT_CENTER);  			
		  	layerInfo[lyr][(boardy*lx)+ly].setImageResource(R.drawable.nothing);
		  	// Only cells named by a stored row become active; all others stay as the empty cells
		  	// created above.
		  	layerInfo[lyr][(boardy*lx)+ly].setTileActive(true);    			
		  	c.moveToNext();
	   	}
	   	
	   	// Positions are computed after every row is applied, so a stored shift of 1 or -1 puts the
	   	// tile half a step off its cell, exactly as createBoard does.
	   	for(int l=0; l<4; l++)
	    {
	       for(int y=0; y<(boardx*boardy); y++)
		   {
		    	int tile_x=(layerInfo[l][y].getLayoutX()*(tiletop_w-w_border))+(layerInfo[l][y].getShiftedX()*((tiletop_w-w_border)/2));
		    	int tile_y=(layerInfo[l][y].getLayoutY()*(tiletop_h-h_border))-(layerInfo[l][y].getShiftedY()*((tiletop_h-h_border)/2));	
		    	mainLayout.addView(layerInfo[l][y], new AbsoluteLayout.LayoutParams(tiletop_w+w_border, tiletop_h+h_border, system_x/12+tile_x, tile_y));
		    	layerInfo[l][y].setOnTouchListener(otListener);
		    }
	    }
  		c.close();		
  		myAdapter.close();
  		// Layers are zero-based in the rows, so rows reaching layer 2 reopen the editor at level
  		// 3.
  		level=highestLevel+1;
  		loadLevel();  		
  	}
 
  	private void disableStackedButtons()
  	{
	  	for(int l=0; l<4; l++)
		{
		   for(int y=0; y<(boardx*boardy); y++)
		   {
			   int bx=layerInfo[l][y].getLayoutX();
		    	int by=layerInfo[l][y].getLayoutY();
		    	
		    	if(layerInfo[l][y].getShiftedX()==1 && bx<boardx && layerInfo[l][y+boardx].getShiftedX()==0)
		    	{	
		    		layerInfo[l][y+boardx].setBackgroundResource(R.drawable.nothing);
			    	layerInfo[l][y+boardx].setTileActive(false);
			    	layerInfo[l][y+boardx].setEnabled(false);
			    	layerInfo[l][y+boardx].invalidate();
			    }
		    	
		    	if(layerInfo[l][y].getShiftedX()==-1 && bx>1 && layerInfo[l][y-boardx].getShiftedX()==0)
		    	{	
		    		layerInfo[l][y-boardx].setBackgroundResource(R.drawable.nothing);
			    	layerInfo[l][y-boardx].setTileActive(false);
			    	layerInfo[l][y-boardx].setEnabled(false);
			    	layerInfo[l][y-boardx].invalidate();
			    }
		    	
		    	if(layerInfo[l][y].getShiftedY()==1 && by<boardy)
		    	{	
		    		layerInfo[l][y-1].getShiftedY();
			    	layerInfo[l][y-1].setBackgroundResource(R.drawable.nothing);
			    	layerInfo[l][y-1].setTileActive(false);
			    	layerInfo[l][y-1].setEnabled(false);
			    	layerInfo[l][y-1].invalidate();
			    }
		    	
		    	if(layerInfo[l][y].getShiftedY()==-1 && by>1)
		    	{	
		    		layerInfo[l][y+1].getShiftedY();
			    	layerInfo[l][y+1].setBackgroundResource(R.drawable.nothing);
			    	layerInfo[l][y+1].setTileActive(false);
			    	layerInfo[l][y+1].setEnabled(false);
			    	layerInfo[l][y+1].invalidate();
			    }
		   }
		   
		}
  	}
}
