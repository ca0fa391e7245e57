/*
 * Builds and shows a list of tool entries. onCreate fills the shared static ToolRegistry.tools
 * from parallel icon and name arrays, then shows one row per entry through ToolListAdapter,
 * passing the row indices as strings.
 */
package com.velvovik.whrmeterfree;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class ToolsActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tools_list_fragment);
		
		// The shared list is replaced on every onCreate, so recreating the activity never
		// duplicates entries.
		ToolRegistry.tools = new ArrayList<>();
		TypedArray toolIcons = getResources().obtainTypedArray(R.array.listArray_AppIco);
		String[] toolNames = getResources().getStringArray(R.array.listArray_AppName);

		// Copy the list into our tools list for easier read/write access
		for (int i=0; i<toolIcons.length(); i++) {
			// An icon slot without a resource gives -1; the name array must be at least as long as
			// the icon array.
			int resId = toolIcons.getResourceId(i, -1);
			String resName = toolNames[i];
			ToolRegistry.tools.add(new ToolEntry(i, resId, resName));
		}
		toolIcons.recycle();
		
		ListView listView = (ListView) findViewById(R.id.listView);
		final String[] toolIds = new String[ToolRegistry.tools.size()];
		for (int i=0; i<toolIds.length; i++) {
			toolIds[i] = Integer.toString(i);
		}

		ListAdapter adapter = new ToolListAdapter(this, toolIds);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ToolsItemClickListener(this));
	}
}
