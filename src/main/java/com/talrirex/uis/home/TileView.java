/*
 * Builds the view for one home tile: it sizes and places itself from the tile's actual width,
 * height, X and Y. It draws the tile image when an image URL is set, and adds a hidden red badge
 * label at the top right.
 */
package com.talrirex.uis.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class TileView extends AbstractTileView {

	private static final String TAG = TileView.class.getName();
	public TextView badgeCount;
	View touchView;

	public TileView(Context context, HomeTileNew htn, int slotCols) {

		super(context, htn, slotCols);
		LayoutParams lp = new LayoutParams(htn.getActualWidth(),
				htn.getActualHeight());
		lp.leftMargin = htn.getActualX();
		lp.topMargin = htn.getActualY();
		this.setLayoutParams(lp);
		// The URL must be longer than one character, so a null, empty or one-character URL adds no
		// image view.
		if (htn.imgURL != null && htn.imgURL.length()>1) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(htn.getScaleType());
			lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			this.addView(imageView, lp);
			
			// Glide loads the image asynchronously and shows a half-resolution thumbnail first.
			Glide.with(context).load(htn.imgURL).thumbnail(0.5f).into(imageView);
			
		}

		this.badgeCount = createLabel(context, htn.badge);
		this.badgeCount.setTypeface(Typeface.DEFAULT_BOLD);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		lp.alignWithParent = true;
		lp.rightMargin = 20;
		lp.topMargin = 9; 
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The badge starts hidden even when the tile has badge text.
		this.badgeCount.setVisibility(View.GONE);
		this.addView(this.badgeCount, lp);

	}

	private TextView createLabel(Context context, String label) {

		TextView tv = new TextView(context);
		tv.setBackgroundColor(Color.parseColor("#D50000"));
		tv.setTextColor(Color.WHITE);
		tv.setText(label);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		// Padding grows with screen width at 2 px per 320 px, rounded: a 1080 px screen gives
		// 2*1080/320 + 0.5 = 7.25, which truncates to 7.
		int padding = (int) (2.0f * (this.screenWidth) / 320f + 0.5f);
		tv.setPadding(padding, 0, padding, 0);
		return tv;
	}
 
}
