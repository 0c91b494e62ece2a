/*
 * Overlay placed at the tile's position that tints a dark rounded rectangle while it is pressed
 * and calls its stored listener on release. onTouchEvent moves state between PRESSED and DEFAULT
 * and invalidates only when the state changes, which triggers onDraw.
 */
package com.talrirex.uis.home.tile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrirex.uis.home.modal.HomeTile;

public class TouchView extends View{
	private static final String TAG = TouchView.class.getName();

	enum State {
		DEFAULT,
		PRESSED, 
	}

	private State state;
	private int cornerSize;
	private Paint paintBG;
	private RectF outerRect;
	private OnClickListener ocl;
		
	public TouchView(Context context,HomeTile tile) {
		super(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(tile.getWidth(), tile.getHeight());

		lp.leftMargin = tile.x;
		lp.topMargin = tile.y;
		this.setLayoutParams(lp);
		outerRect = new RectF(0, 0, tile.getWidth(), tile.getHeight());
		paintBG = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Alpha 0x33 is 51 of 255, about 20% black.
		paintBG.setColor(0x33000000);
		
	}
	

	/* On dispatching draw event */
	@Override
	protected void onDraw(Canvas canvas) {

		// state is never set in the constructor, so nothing draws until
		// the state becomes PRESSED.
		if (state == State.PRESSED) {
			canvas.drawRoundRect(outerRect, cornerSize, cornerSize, paintBG);
		}
		

	}

	@Override
	public void setOnClickListener(OnClickListener ocl2) {
		this.ocl = ocl2;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent (MotionEvent event) {

		// Kept so a repaint is requested only on a real change, not on every move event.
		State oldState = state;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			state = State.PRESSED;
			break;
		case MotionEvent.ACTION_UP:
			state = State.DEFAULT;
			// Fires on every ACTION_UP, even if the finger moved off the view before lifting.
			if (ocl != null) ocl.onClick(this);
			break;
		case MotionEvent.ACTION_CANCEL:
			state = State.DEFAULT;
			break;
		}

		if (oldState != state) {
			invalidate();
		}
		// Every event is consumed, so the view keeps receiving the UP and CANCEL that follow a
		// DOWN.
		return true;
	}
	
	

}
