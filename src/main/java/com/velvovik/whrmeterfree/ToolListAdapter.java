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

/**
 * Adapter that shows each tool id string as one row with that tool's icon and label.
 */
public final class ToolListAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final int rowLayout;
	private final String[] toolIds;
	
	public ToolListAdapter(Context Context, String[] ToolIds) {
		super(Context, R.layout.tools_list_row,ToolIds);
		context=Context;
		toolIds=ToolIds;
		rowLayout=R.layout.tools_list_row;
	}

	/**
	 * A new row is inflated on every call, and the recycled view is never reused. Each entry must
	 * parse as an int and match an entry in ToolRegistry, or this call throws.
	 */
	@Override
	public final View getView(final int index, final View TheView, final ViewGroup TheParent) {
		int ThisToolId=0; 
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView=inflater.inflate(rowLayout, TheParent,false);
		
		ImageView imageView=(ImageView)rowView.findViewById(R.id.imageView);
		TextView textView=(TextView)rowView.findViewById(R.id.textView);
		
		ThisToolId = Integer.parseInt(toolIds[index]);
		int imgId = ToolRegistry.findById(ThisToolId).iconRes;
		textView.setText(ToolRegistry.findById(ThisToolId).labelRes);
		final Resources res = context.getResources();
		final Drawable drawable = res.getDrawable(imgId);
		imageView.setImageDrawable(drawable);

		return rowView;
	}
}
