package com.velvovik.whrmeterfree;

/**
 * One row of the Tools page: its icon and its label.
 */
public final class ToolEntry {
	public final int id;
	public final int iconRes;
	public final String label;

	public ToolEntry(int id, int iconRes, String label) {
		this.id = id;
		this.iconRes = iconRes;
		this.label = label;
	}
}
