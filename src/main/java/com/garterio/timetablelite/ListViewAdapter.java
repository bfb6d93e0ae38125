/*
 * Backs a list whose rows are filled from string maps, with one row set apart by a different
 * background; the caller picks that row once, when the adapter is built.
 */
package com.garterio.timetablelite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * SimpleAdapter that writes data.get(position).get(from[i]) into the view to[i] and gives the row
 * at highlightedItemPosition the pb background, every other row the pw one.
 */
public class ListViewAdapter extends SimpleAdapter
{
	/**
	 * Static, so each new adapter replaces the inflater that every other instance uses.
	 */
	static LayoutInflater lInflater;
	Context context;
	ArrayList<HashMap<String, String>> data;
	int resource;
	String[] from;
	int[] to;
	int highlightedItemPosition;

	@Override
	public View getView(int position, View view, ViewGroup parent) 
	{
		// Only the inflate is under the null check, so a recycled view also has its texts
		// rewritten; each from[i] key fills the TextView with id to[i], and the list_item layout
		// is used whatever resource was passed.
		if (view == null)
			view = lInflater.inflate(R.layout.list_item, null);
			for (int i = 0; i<from.length; i++)
			{
				((TextView)view.findViewById(to[i])).setText(data.get(position).get(from[i]));
			}
		if(highlightedItemPosition == position){
			view.setBackgroundResource(R.drawable.pb);
		}else{
			view.setBackgroundResource(R.drawable.pw);
		}
		return view;
	}
	
	public ListViewAdapter(Context context, ArrayList<HashMap<String, String>> data, int resource, 
			String[] from, int[] to, int highlightedItemPosition)
	{
		super(context, data, resource, from, to);
		lInflater = LayoutInflater.from(context);
		this.context = context;
		this.data = data;
		this.resource = resource;
		this.from = from;
		this.to = to;
		this.highlightedItemPosition = highlightedItemPosition;
	}

}
