/*
 * Binds an array of numeric tool ids to list rows, so that each row shows the label and the icon
 * that ToolRegistry holds for the id at that position.
 */
package com.velvovik.whrmeterfree;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class ToolListAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final int rowLayout;
	private final String[] toolIds;
	
	public ToolListAdapter(Context context, String[] toolIds) {
		super(context, R.layout.tools_list_row,toolIds);
		this.context=context;
		this.toolIds=toolIds;
		rowLayout=R.layout.tools_list_row;
	}

	@Override
	public final View getView(final int index, final View convertView, final ViewGroup parent) {
		int toolId=0; 
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call, and convertView is never reused.
		View rowView=inflater.inflate(rowLayout, parent,false);
		
		ImageView imageView=(ImageView)rowView.findViewById(R.id.imageView);
		TextView textView=(TextView)rowView.findViewById(R.id.textView);
		
		// The id string must parse as an int, or parseInt throws NumberFormatException. An id that
		// is absent from ToolRegistry makes findById return null, and the field reads below then
		// throw.
		toolId = Integer.parseInt(toolIds[index]);
		int imgId = ToolRegistry.findById(toolId).iconRes;
		textView.setText(ToolRegistry.findById(toolId).label);
		final Resources res = context.getResources();
		final Drawable drawable = res.getDrawable(imgId);
		imageView.setImageDrawable(drawable);

		return rowView;
	}
}
