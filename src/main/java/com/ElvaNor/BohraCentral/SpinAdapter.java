package com.ElvaNor.BohraCentral;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Shows each CountryData by its name, in the spinner and in its drop-down; getItem gives the
 * CountryData itself.
 */
public class SpinAdapter extends ArrayAdapter<CountryData> {

	public SpinAdapter(Context context, int textViewResourceId, CountryData[] values) {
		super(context, textViewResourceId, values);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView label = (TextView) super.getView(position, convertView, parent);
		label.setText(getItem(position).getCountryName());
		return label;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView label = (TextView) super.getDropDownView(position, convertView, parent);
		label.setText(getItem(position).getCountryName());
		return label;
	}
}
