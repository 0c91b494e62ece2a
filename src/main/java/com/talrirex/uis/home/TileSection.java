/*
 * Groups home tiles into a named section and derives its edges from the tile list: the last tile,
 * plus the top and bottom Y taken from the first and last tiles. Setting the previous tile also
 * sets the first tile's top neighbour, so the list has to be filled before setPrevTile is called.
 */
package com.talrirex.uis.home;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class TileSection {
	
	public static final String PARCEL_KEY = "TileSection_PARCEL_KEY";
	
	private Integer id; 
	private String name;

	private HomeTileNew lastTile;
	private HomeTileNew prevTile;
	private ArrayList<HomeTileNew> tiles = new ArrayList<HomeTileNew>();

	public TileSection() {
		this.lastTile = null;
		this.prevTile = null; 
	}

	public TileSection(String name) {
		this.name = name;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public ArrayList<HomeTileNew> getTiles() {
		return this.tiles;
	}

	public void setTiles(ArrayList<HomeTileNew> tiles) {
		this.tiles = tiles;
	}

	

	/**
	 * Derived from the list rather than from the lastTile field, and null when the list is empty.
	 */
	public HomeTileNew getLastTile() {
		if (this.tiles.size() > 0) {
			return this.tiles.get(this.tiles.size() - 1);
		}
		return null;
	}

	public void setLastTile(HomeTileNew lastTile) {
		this.lastTile = lastTile;
	}

	public HomeTileNew getPrevTile() {
		return this.prevTile;
	}

	public void setPrevTile(HomeTileNew prevTile) {
		if (this.tiles.size() > 0) {
			HomeTileNew htn = this.tiles.get(0);
			if (prevTile != null) {
				// The first tile gets the previous tile as its top neighbour with relation BOTTOM;
				// passing null clears that link.
				htn.topTile = new TileRelation(prevTile, TileRelation.BOTTOM);
			} else {
				htn.topTile = null; 
			}
		}
		this.prevTile = prevTile;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
 

	/**
	 * Both getMinY and getMaxY return 0 for an empty section.
	 */
	public int getMinY() {
		if (this.tiles.size() > 0) {
			return this.tiles.get(0).getActualY();
		}
		return 0;
	}

	public int getMaxY() {
		if (this.tiles.size() > 0) {
			return this.tiles.get(this.tiles.size() - 1).getMaxY();
		}
		return 0;
	}

	public static ArrayList<TileSection> tileSamples(int count) {
	 
		ArrayList<TileSection> sections = new ArrayList<TileSection>();  

		return sections; 
	}
}
