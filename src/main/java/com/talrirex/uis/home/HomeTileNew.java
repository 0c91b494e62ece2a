/*
 * Models one tile on a home screen: its id and section, size, image, background color, two
 * optional labels and a linked module, plus links to the tile on its left and the tile above it.
 * The JSON constructor fills what it can, key by key, and toJSON writes a subset back. The layout
 * methods turn width, height and margin, which are fractions of screenWidth, into pixel sizes and
 * positions; getActualX and getActualY follow the leftTile and topTile links recursively, so a
 * tile's position depends on the tiles it is attached to.
 */
package com.talrirex.uis.home;

import android.graphics.Color;
import android.util.Log;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.FIELD)
public class HomeTileNew {

    public Integer id;

    public Integer sectionId;

    public int type;

    public boolean visible = true;

    public Float width;

    public Float height;

    public ModuleNew linkedModule;

    public String badge;

    public String imgURL;

    public HomeTileLabel labelTop;

    public HomeTileLabel labelBottom;

    /**
     * The tile laid out to the left, together with a relation code; when null, the tile starts at
     * the left margin.
     */
    public TileRelation leftTile = null;

    /**
     * The tile above and how this tile's top lines up with it; getActualY reads both.
     */
    public TileRelation topTile = null;

    /**
     * Only an id, unlike leftTile; the JSON constructor never builds TileRelation objects from
     * these ids.
     */
    public Integer leftTileId;

    public Integer topTileId;

    /**
     * Defaults to placing this tile below the top tile.
     */
    public Integer topTileRelation = TileRelation.BOTTOM;

    public boolean hasRightTile = false;

    public float margin;

    public int borderColor;

    public String bgColorCode = null;

    //value 0 to 1
    public double bgColorAlpha = 1.0;

    public int cornerRadius;

    /**
     * getScaleType compares imageScaleMode against these two strings.
     */
    public static final String SCALE_CENTER = "CENTER";

    public static final String SCALE_ASPECT_FIT = "ASPECT_FIT";

    public String imageScaleMode = SCALE_ASPECT_FIT;

    public static final String PARCEL_KEY = "HOME_OBJ";

    public boolean selectable = true;

    /**
     * Scale for all layout math: width, height and margin are multiplied by it, so at the default
     * 0 every actual size comes out 0 and every actual X and Y is 0 unless a TOP relation copies
     * another tile's Y.
     */
    public int screenWidth = 0;

    public float outerPadding = 0;


    public HomeTileNew() {
    }

    /**
     * Each key sits in its own try, so a bad or missing key keeps its default and parsing goes on;
     * labelTop and labelBottom are never set here.
     */
    public HomeTileNew(JSONObject jsonTile){
        //ID
        try{
            this.setId(jsonTile.getInt("id"));
        }catch (JSONException e){}


        //sectionId
        try{
            this.setSectionId(jsonTile.getInt("sectionId"));
        }catch (JSONException e){}

        //Width
        try{
            // width and height arrive as JSON numbers and are narrowed to float; a missing key
            // leaves them null.
            this.setWidth((float) jsonTile.getDouble("width"));
        }catch (JSONException |NullPointerException e){}

        //Height
        try{
            this.setHeight((float) jsonTile.getDouble("height"));
        }catch (JSONException|NullPointerException e){}

        //module
        try{
            JSONObject jsonModule = jsonTile.getJSONObject("module");
            ModuleNew module = new ModuleNew(jsonModule);
            this.setLinkedModule(module);
        }catch (JSONException|NullPointerException e){}

        // optInt returns 0 for a missing or non-numeric key, so after parsing these ids are 0
        // rather than null.
        leftTileId = jsonTile.optInt("leftTile", 0);
        topTileId = jsonTile.optInt("topTile", 0);

        //Top Tile Relation
        try{
            // The relation falls back to BOTTOM, so a missing key keeps the tile below the one
            // above it.
            if(topTileId != null)
                topTileRelation = jsonTile.optInt("topTileRelation", TileRelation.BOTTOM);
        }catch(NullPointerException e){}

        //bgColor
        try{
            // The color is kept as the raw hex string; getBgColor parses it on every call.
            this.setBgColorCode(jsonTile.getString("bgColor"));
        }catch (Exception e){}

        //image URL
        try{
            this.setImgURL(jsonTile.getString("imageUrl"));
        }catch (JSONException e){}

        //image scale mode
        try {
            String scaleMode = jsonTile.getString("imageScale");
            this.setImageScaleMode(scaleMode);
        }catch (JSONException e){}
    }

    public String getImageScaleMode() {
        return imageScaleMode;
    }

    public void setImageScaleMode(String imageScaleMode) {
        this.imageScaleMode = imageScaleMode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(Float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public double getBgColorAlpha() {
        return bgColorAlpha;
    }

    public void setBgColorAlpha(double bgColorAlpha) {
        this.bgColorAlpha = bgColorAlpha;
    }

    public float getMargin() {
        return margin;
    }

    public void setMargin(float margin) {
        this.margin = margin;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public ModuleNew getLinkedModule() {
        return linkedModule;
    }

    public void setLinkedModule(ModuleNew linkedModule) {
        this.linkedModule = linkedModule;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public HomeTileLabel getLabelTop() {
        return labelTop;
    }

    public void setLabelTop(HomeTileLabel labelTop) {
        this.labelTop = labelTop;
    }

    public HomeTileLabel getLabelBottom() {
        return labelBottom;
    }

    public void setLabelBottom(HomeTileLabel labelBottom) {
        this.labelBottom = labelBottom;
    }

    /////////////////////////////////
    //* * *            Tile actual values           * * *//

    //Find actual X , Y , width, and height from tile

    public int getActualWidth() {
        Log.d("WWWWWW width", Float.toString(width));
        // Example: width 0.5, margin 0.02 and screenWidth 1000 give 500 - 20 = 480 pixels; the one
        // margin taken off here is the gap getActualX adds before the next tile.
        return (int) (width * screenWidth - screenWidth * margin * 1);
    }

    public int getActualHeight() {
        // Height is scaled by screenWidth too, not by a screen height, so a tile with equal width
        // and height fractions comes out square.
        return (int) (height * screenWidth - screenWidth * margin * 1);
    }

    public int getActualX() {

        // With no left neighbour the tile sits one margin from the left edge, 20 pixels in the
        // example above; otherwise it starts one margin past the neighbour's right edge, e.g. 20 +
        // 480 + 20 = 520.
        if( leftTile == null )
            return (int) (screenWidth * margin );
        else
            return (int) (leftTile.homeTileNew.getMaxX() + screenWidth * margin );
    }

    public int getActualY() {

        if( topTile == null )
            return (int) (screenWidth * margin );

        Log.d("TileRelation", Integer.toString(topTile.relation));

        // BOTTOM puts this tile one margin under the top tile; TOP gives it the top tile's own Y
        // so both tops align; any other relation code yields 0.
        if( topTile.relation == TileRelation.BOTTOM )
            return  (int) (topTile.homeTileNew.getMaxY() + screenWidth * margin );
        if( topTile.relation == TileRelation.TOP )
            return topTile.homeTileNew.getActualY();

        return 0;

    }

    /**
     * Each call walks the whole chain of left neighbours again through getActualX, so positions
     * are recomputed from scratch every time.
     */
    public int getMaxX() {
        return getActualX() + getActualWidth();
    }

    public int getMaxY() {
        return getActualY() + getActualHeight();
    }

    ////////////////////////////////

    public ImageView.ScaleType getScaleType(){
        // ASPECT_FIT and any unknown mode map to CENTER_CROP; only CENTER maps to CENTER_INSIDE.
        switch (imageScaleMode){
            case HomeTileNew.SCALE_ASPECT_FIT:
                return ImageView.ScaleType.CENTER_CROP;
            case HomeTileNew.SCALE_CENTER:
                return ImageView.ScaleType.CENTER_INSIDE;
            default:
                return ImageView.ScaleType.CENTER_CROP;
        }
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSectionId() {
        return sectionId;
    }

    public void setSectionId(Integer sectionId) {
        this.sectionId = sectionId;
    }


    public int getBgColor() {
        try {
            // The stored code has no hash, so "00FF00" parses to opaque green; a null code, or one
            // that Color.parseColor rejects, gives TRANSPARENT.
            if (bgColorCode != null) {
                Log.d("WWWWWW", bgColorCode);
                return Color.parseColor("#" + bgColorCode );
            } else {
                return Color.TRANSPARENT;
            }
        }catch(IllegalArgumentException e){
            return Color.TRANSPARENT;
        }
    }

    public String getBgColorCode() {
        return bgColorCode;
    }

    public void setBgColorCode(String bgColorCode) {
        this.bgColorCode = bgColorCode;
    }

    public JSONObject toJSON(){
        JSONObject jsonTile = new JSONObject();

        try {
            // put with a null value removes the key, so a null id or sectionId is left out of the
            // JSON.
            jsonTile.put("id", this.getId());
            jsonTile.put("sectionId", this.getSectionId());
            // The boxed fields are written directly, so a tile missing either leaves that key out.
            jsonTile.put("width", this.width);
            jsonTile.put("height", this.height);
            jsonTile.put("imageUrl", this.getImgURL());
            jsonTile.put("bgColor", this.getBgColorCode());
            jsonTile.put("imageScale", this.getImageScaleMode());

            // Without a module, putting null leaves the "module" key out instead of writing JSON
            // null.
            if(this.getLinkedModule() != null)
                jsonTile.put("module", this.getLinkedModule().toJSON());
            else
                jsonTile.put("module", null);

            // A neighbour is saved as its id and the relation code; the linked tile objects
            // themselves are not written.
            if( leftTile!= null && leftTile.homeTileNew != null) {
                jsonTile.put("leftTile", leftTile.homeTileNew.getId());
                jsonTile.put("leftTileRelation", leftTile.relation);
            }
            if( topTile!= null && topTile.homeTileNew != null) {
                jsonTile.put("topTile", topTile.homeTileNew.getId());
                jsonTile.put("topTileRelation", topTile.relation);
            }

        } catch (JSONException e) {
            // A JSONException stops filling at the failing key, and the partly filled object is
            // still returned.
            e.printStackTrace();
        }

        return jsonTile;

    }


}
