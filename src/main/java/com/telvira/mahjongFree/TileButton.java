package com.telvira.mahjongFree;

import android.content.Context;
import android.widget.ImageButton;

/**
 * An ImageButton that also carries a tile's game data: its art resource, grid and layout position,
 * layer, shift, copy count and flags, each held in a field with a plain getter and setter.
 */
public class TileButton extends ImageButton {

	boolean active = false; //no matches in any direction
	int shiftedX= 0;
	int shiftedY = 0; 
	int art = R.drawable.nothing;
	int copyCount = 0; // how many instances of this button
	int boardx = 0; // how many real board squares wide
	int boardy = 0; // how many real board squares tall
	int layoutx = 0;  // how many 1/2 squares wide
	int layouty = 0;  // how many 1/2 squares tall
	int layer = 0; 
 	boolean movable= false;
	String layoutTitle="";
	int x=0;
	int y=0;
	
	public TileButton(Context context) {
		super(context);
		// The tag starts as the same blank drawable id that art defaults to, so tag and art agree
		// before any art is assigned.
		setTag(R.drawable.nothing);
	}
	
	public boolean isTileActive() { return active; }
	public int getShiftedX() { return shiftedX;}
	public int getShiftedY() { return shiftedY; }
	public boolean isMovable() {return movable;}
	public int getCount() {return copyCount;}
	public int getArt() {return art;} 
	public String getLayoutTitle() {return layoutTitle;}
	public int getTileX() {return x;}
	public int getTileY() {return y;}
	public int getLayoutX() {return layoutx;}
	public int getLayer() {return layer;}
	public int getLayoutY() {return layouty;}
	public int getBoardX() {return boardx;}
	public int getBoardY() {return boardy;}

	public void setTileActive(boolean value) {active = value;}
	public void setLayoutTitle(String title) {layoutTitle=title;}
	public void setMovable(boolean value) {movable=value;}
	public void setArt(int value) {art=value;}
	/**
	 * These take int, so they overload View's float setX and setY rather than override them: they
	 * only store the tile's position and do not move the view.
	 */
	public void setX(int value) {x=value;}
	public void setY(int value) {y=value;}
	public void setLayer(int value) {layer=value;}
	public void setLayoutX(int value) {layoutx=value;}
	public void setLayoutY(int value) {layouty=value;}
	public void setBoardX(int value) {boardx=value;}
	public void setBoardY(int value) {boardy=value;}
	public void setCount(int value) {copyCount=value;}
	public void setShiftX(int value) {shiftedX=value;}
	public void setShiftY(int value) {shiftedY=value;}
	
}
