/*
 * Base type for home tiles, whose createTileView factory always builds a TileView and hands tile
 * data and screen width to CornerRelativeLayout.
 */
package com.talrirex.uis.home;

import android.content.Context;

public abstract class AbstractTileView extends CornerRelativeLayout{

    public AbstractTileView(Context context, HomeTileNew htn, int screenWidth) {
        super(context, htn, screenWidth);
    }

    public  static AbstractTileView createTileView(Context context, HomeTileNew htn, int screenWidth) {
        return new TileView(context, htn, screenWidth);
    }
}
