/*
 * A spinner adapter over a list of Country objects. The closed spinner shows only the dial prefix.
 * Each dropdown row shows the country name next to its prefix.
 */
package com.talrirex.uis.registration;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrirex.uis.R;
import com.talrirex.uis.modals.Country;

import java.util.ArrayList;

class PhoneCode extends BaseAdapter {

    private ArrayList<Country> mCountries = new ArrayList<Country>();

    /**
     * Keeps the list that is passed in, replacing the empty list from the field initializer.
     */
    PhoneCode(ArrayList<Country> countries)
    {
        mCountries = countries;
    }

    @Override
    public int getCount() {
        return mCountries.size();
    }

    @Override
    public Country getItem(int position) {
        return mCountries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the country.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Country country = getItem(position);
        // A new row is inflated on every call and convertView is not reused.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_code_spinner, parent, false);
        ((TextView) convertView.findViewById(R.id.title)).setText(country.getDialPrefix());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Country country = getItem(position);
        // Dropdown rows use a different layout that has both a title and a code view.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_phone_prefix_cell, parent, false);
        ((TextView) convertView.findViewById(R.id.title)).setText(country.getCountryName());
        ((TextView) convertView.findViewById(R.id.code)).setText(country.getDialPrefix());
        return convertView;
    }
}
