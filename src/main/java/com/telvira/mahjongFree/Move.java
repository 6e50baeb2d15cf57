/*
 * Holds one move as two tile positions, each a layer plus an x, y pair (l0, x0, y0 and l1, x1,
 * y1), set and read through plain accessors; every value starts at zero.
 */
package com.telvira.mahjongFree;

public class Move {
	
	int l0=0;
	int x0=0;
	int y0=0;
	int l1=0;
	int x1=0;
	int y1=0;
	
	public void setL0 (int id) {
		l0 = id;
	}
	public void setX0 (int id) {
		x0 = id;
	}
	public void setY0 (int id) {
		y0 = id;
	}
	public void setL1 (int id) {
		l1 = id;
	}
	public void setX1 (int id) {
		x1 = id;
	}
	public void setY1 (int id) {
		y1 = id;
	}
	
	public int getL0() {
		return l0;
	}
	public int getX0() {
		return x0;
	}
	public int getY0() {
		return y0;
	}
	public int getL1() {
		return l1;
	}
	public int getX1() {
		return x1;
	}
	public int getY1() {
		return y1;
	}
	
}
