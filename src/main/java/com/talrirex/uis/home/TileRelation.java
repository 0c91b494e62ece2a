/*
 * Links a tile to a neighbouring HomeTileNew with a side code (LEFT 1, BOTTOM 2, TOP 3, RIGHT 4);
 * relation defaults to LEFT when none is given.
 */
package com.talrirex.uis.home;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.FIELD)
public class TileRelation {

	public static int TOP = 3;
	public static int LEFT = 1;
	public static int RIGHT = 4;
	public static int BOTTOM = 2;

	public HomeTileNew homeTileNew;
	public int relation = LEFT;

	public TileRelation() {

	}

	public TileRelation(HomeTileNew homeTileNew) {
		this.homeTileNew = homeTileNew;
	}

	public TileRelation(HomeTileNew homeTileNew, int relation) {
		this.homeTileNew = homeTileNew;
		this.relation = relation;
	}

}
