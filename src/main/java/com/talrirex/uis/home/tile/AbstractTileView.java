/*
 * Base for tile views that stores the screen width for subclasses; its factory builds a TileView
 * for every tile given.
 */
package com.talrirex.uis.home.tile;

import android.content.Context;

import com.talrirex.uis.home.modal.HomeTile;

public abstract class AbstractTileView extends CornerRelativeLayout{

	protected int screenWidth;
	public AbstractTileView(Context context, HomeTile tile, int width) {
		super(context, tile);
		this.screenWidth = width;
	}

	public static AbstractTileView createTileView (Context context, HomeTile tile, int width) {
		// Every tile gets this one concrete type, whatever the HomeTile holds.
		TileView tv = new TileView(context, tile, width);
		
        
		return tv;
	}
	
	
	

}
