/*
 * Clips its child views to a rounded rectangle sized from the HomeTile and draws an optional
 * border over them. The constructor allocates two ARGB bitmaps of the tile's size. dispatchDraw
 * renders the children into one, masks them into the other with SRC_IN, and caches that result.
 * The cache is rebuilt only after childViewChanged marks it stale.
 */
package com.talrirex.uis.home.tile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import com.talrirex.uis.home.modal.HomeTile;
import com.talrirex.uis.utils.JSONTools;

public class CornerRelativeLayout extends RelativeLayout {
	private Paint paintRect, paintBG, paintPD,paintSimple;
	private Paint paintBorder;
	private Bitmap input, output;
	private RectF outerRect;
	/**
	 * Starts true so the first draw builds the cached bitmap.
	 */
	private boolean viewChanged = true;
	private float cornerSize;
	private Canvas childCanvas,outputCanvas;
	private RectF borderRect;
	private int borderSize;
	private HomeTile tile;
	private Paint paintClear;
	
	public CornerRelativeLayout(Context context,HomeTile tile) {
		super(context);
		
		this.tile = tile;
		this.cornerSize = tile.cornerRadius;
		this.borderSize = tile.border;
		// Both bitmaps use the tile's own size, so content outside that area is lost.
		output = Bitmap.createBitmap(tile.getWidth() , tile.getHeight() , Bitmap.Config.ARGB_8888);
		input = Bitmap.createBitmap(tile.getWidth() , tile.getHeight() , Bitmap.Config.ARGB_8888);

		
		childCanvas = new Canvas(input);
		outputCanvas = new Canvas(output);
		

		
		outerRect = new RectF(0f, 0f, tile.getWidth(), tile.getHeight());
		// The rectangle is inset by half the stroke so the centred stroke stays inside the tile:
		// border 4 gives edges at 2 and width minus 2. Integer division means border 5 also insets
		// by 2.
		borderRect = new RectF(borderSize / 2, borderSize / 2, tile.getWidth() - borderSize/2, tile.getHeight() - borderSize / 2);

		/* Now paint the rounded corner rectangle with ANY opaque color. */
		paintRect = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintRect.setColor(Color.RED);

		/* Finally draw the child view using PorterDuff.Mode.SRC_IN. */
        /* This Mode will discard the non-opaque parts of the destination canvas i.e.. our rounded corner rectangle and draw over only the rectangle part with the content of the child canvas */
		paintPD = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintPD.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		paintSimple = new Paint();

		paintBG = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintBG.setColor(JSONTools.calcColor(tile.bgColor, (float) tile.getBgColorAlpha()));

		paintBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintBorder.setColor(tile.borderColor);
		paintBorder.setStrokeWidth(this.borderSize);
		paintBorder.setStyle(Paint.Style.STROKE);
		
		this.setBackgroundColor(JSONTools.calcColor(tile.bgColor, (float) tile.getBgColorAlpha()));

	}
	
	
	/**
	 * Callers invoke this when a child's content changes, otherwise the stale cached bitmap keeps
	 * being drawn.
	 */
	public void childViewChanged() {
		this.viewChanged = true;
	}

	/* On dispatching draw event */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (viewChanged) {
			// Both bitmaps are cleared so pixels from the previous build do not remain in the
			// transparent corners.
			output.eraseColor(0x00000000);
			input.eraseColor(0x00000000);

			// Children draw into the offscreen bitmap instead of the real canvas, so they only
			// appear through the mask.
			super.dispatchDraw(childCanvas);
			outputCanvas.drawRoundRect(outerRect, cornerSize, cornerSize, paintRect);
			outputCanvas.drawBitmap(input, 0, 0, paintPD);
			viewChanged = false;
		}
		// The cached result is drawn on every pass, even when nothing was rebuilt.
		canvas.drawBitmap(output, 0, 0, paintSimple);
		// The border is drawn after the masked content, so it is not clipped and sits on top.
		if (borderSize > 0) canvas.drawRoundRect(borderRect, cornerSize, cornerSize, paintBorder);
	}
}
