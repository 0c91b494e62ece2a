/*
 * Builds one home tile at the tile's position and size. It holds a network image inset by the
 * border width, optional top and bottom text labels, and a hidden badge at the top right. When the
 * image view lays out with a drawable, it calls childViewChanged so the parent's cached rounded
 * bitmap is rebuilt with the image. createLabel reads screenWidth, which the superclass
 * constructor sets before this body runs.
 */
package com.talrirex.uis.home.tile;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talrirex.uis.R;
import com.talrirex.uis.extend.MYNetworkImageView;
import com.talrirex.uis.home.modal.HomeTile;
import com.talrirex.uis.home.HomeTileLabel;
import com.talrirex.uis.rpc.RequestQueue;
import com.talrirex.uis.utils.JSONTools;

public class TileView extends AbstractTileView {
	private static final String TAG = TileView.class.getName();

	View touchView;

	/**
	 * Starts GONE; other code must fill in the text and make it visible.
	 */
	public TextView badgeCount;

	public TileView(Context context, HomeTile tile, int width) {
		super(context, tile, width);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(tile.getWidth(), tile.getHeight());

		// Margins place the tile inside a parent RelativeLayout at the tile's x and y.
		lp.leftMargin = tile.x;
		lp.topMargin = tile.y;
		this.setLayoutParams(lp);

		MYNetworkImageView iv = new MYNetworkImageView(context) {
			@Override
			protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
				super.onLayout(changed, left, top, right, bottom);
				// Without a drawable there is nothing new to show, so the cached rounded bitmap is
				// left as is.
				if (getDrawable() != null) {
					childViewChanged();
				}
			}
		};
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

		// The image is inset by the border width so the border stroke drawn over it does not cover
		// it.
		int margin = tile.border;
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp2.leftMargin = margin;
		lp2.rightMargin = margin;
		lp2.topMargin = margin;
		lp2.bottomMargin = margin;
		addView(iv, lp2);


		HomeTileLabel labelTop1 = tile.getLabelTop();
		if (labelTop1.isShow()) {
			TextView top1 = createLabel(context, labelTop1);

			lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, labelTop1.getHeight());
			lp2.alignWithParent = true;
			lp2.topMargin = tile.border;
			lp2.leftMargin = tile.border;
			lp2.rightMargin = tile.border;
			lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			addView(top1, lp2);
		}

		HomeTileLabel labelBottom1 = tile.getLabelBottom();
		if (labelBottom1.isShow()) {
			TextView bottom1 = createLabel(context, labelBottom1);

			lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, labelBottom1.getHeight());
			lp2.alignWithParent = true;
			lp2.bottomMargin = tile.border;
			lp2.leftMargin = tile.border;
			lp2.rightMargin = tile.border;
			lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			addView(bottom1, lp2);
		}
		
		// The badge starts with the bottom label's colours, text and font size, then its weight,
		// size and colour are overridden below.
		badgeCount = createLabel (context,labelBottom1);
		badgeCount.setTypeface(Typeface.DEFAULT_BOLD);

		// On JELLY_BEAN and older, the badge keeps the text colour copied from the bottom label.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
			badgeCount.setTextColor(ContextCompat.getColor(context, R.color.android_red_dark));
		lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp2.alignWithParent = true;
		// These offsets are fixed pixels and are not scaled by screenWidth, unlike the label
		// padding.
		lp2.rightMargin = 20;
		lp2.topMargin = 9;
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		badgeCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

		// setBackground only exists from JELLY_BEAN on, so older versions take the deprecated
		// call.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			badgeCount.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rounded_textview));
		else
			badgeCount.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_textview));

		badgeCount.setVisibility(View.GONE);
		addView(badgeCount, lp2);
		
		// A null, empty or one-character URL skips loading, and the image view stays empty.
		if (tile.imgURL != null && tile.imgURL.length() > 1) {
				RequestQueue.getQueue().getCache().clear();
				iv.setImageUrl(tile.imgURL, RequestQueue.getImageLoader());
		}
	}

	/**
	 * Builds a single-line label that is cut with an ellipsis, using the label's colours, text and
	 * pixel font size.
	 */
	private TextView createLabel(Context context, HomeTileLabel label) {
		TextView textView = new TextView(context);
		textView.setBackgroundColor(JSONTools.calcColor(label.getBgColor(), label.getBgColorAlpha()));
		textView.setTextColor(label.getTextColor());
		textView.setText(label.text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, label.fontSize);
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.END);

		// Any alignment other than LEFT or RIGHT falls back to centring on both axes.
		int align = Gravity.CENTER;

		switch (label.getTextAlign()) {
		case Gravity.LEFT:
			align = Gravity.CENTER_VERTICAL | Gravity.LEFT;
			break;
		case Gravity.RIGHT:
			align = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			break;
		}
		textView.setGravity(align);
		// Padding scales from 2 at a 320-pixel width and is rounded to nearest: width 720 gives
		// 4.5 + 0.5 = 5, width 320 gives 2.5, truncated to 2.
		int padding = (int) (2f * this.screenWidth / 320f + 0.5f);
		textView.setPadding(padding, 0, padding, 0);
		return textView;
	}
	
	
}
