/*
 * Country entry with name, numeric id, ISO code, dial prefix and selected and has-state flags,
 * built from JSON, from a name and id, or through the bean setters Parceler uses. searchIndex is a
 * public field outside the parcel format.
 */
package com.talrirex.uis.modals;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class Country {
    public int searchIndex;
    private int id;

    private String countryName, countryIso, dialPrefix;
    private boolean hasState = false;
    private boolean selected = false;

    public Country() {
    }

    public Country(String name, int id) {
        this.countryName = name;
        this.id = id;
    }

    /**
     * All steps share one try block, so the first JSONException stops the rest and leaves later
     * fields unset. The name comes from country when non-empty, else nationality; the id comes
     * from country_id when non-zero, else id. Example: nationality X with id 5 and no country keys
     * gives name X and id 5.
     */
    public Country(JSONObject jsonObject) {
        try {
            if (jsonObject.optString("country").length() > 0)
                setCountryName(jsonObject.getString("country"));
            else
                setCountryName(jsonObject.getString("nationality"));
            if (jsonObject.optInt("country_id") != 0)
                setId(jsonObject.getInt("country_id"));
            else
                setId(jsonObject.getInt("id"));

            // hasState becomes true only when state equals yes exactly; any other value leaves it
            // false.
            if (jsonObject.optString("state", null) != null) {
                if (jsonObject.getString("state").equals("yes"))
                    setHasState(true);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCountryIso() {
        return countryIso;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    public String getDialPrefix() {
        return dialPrefix;
    }

    public void setDialPrefix(String dialPrefix) {
        this.dialPrefix = dialPrefix;
    }

    public boolean hasState() {
        return hasState;
    }

    public void setHasState(boolean hasState) {
        this.hasState = hasState;
    }
}
