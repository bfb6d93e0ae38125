package com.garterio.timetablelite;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ListViewAdapter for the to-do list, with no highlighted row: writes "name" into to[0]; a row
 * whose "hl" is "yes" is a day header, and to[1] (the mark) shows only where "exists" is "yes".
 */
public class ToDoListAdapter extends ListViewAdapter
{
	@Override
	public View getView(int position, View view, ViewGroup parent) 
	{
		if (view == null)
			view = lInflater.inflate(resource, null);
		HashMap<String, String> row = data.get(position);
		TextView name = (TextView)view.findViewById(to[0]);
		name.setText(row.get(from[0]));
		boolean header = row.get(from[1]).compareToIgnoreCase("yes") == 0;
		name.setTypeface(null, header ? Typeface.BOLD : Typeface.NORMAL);
		view.setBackgroundResource(header ? R.drawable.gray : R.drawable.transparent);
		view.findViewById(to[1]).setVisibility(row.get(from[3]).compareToIgnoreCase("yes") == 0 ? View.VISIBLE : View.GONE);
		return view;
	}
	
	public ToDoListAdapter(Context context, ArrayList<HashMap<String, String>> data, int resource, 
			String[] from, int[] to)
	{
		super(context, data, resource, from, to, -1);
	}

}
