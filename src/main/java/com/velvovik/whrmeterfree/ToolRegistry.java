/*
 * Looks up a tool entry by id by scanning the static tools list in order, and returns the first
 * match or null.
 */
package com.velvovik.whrmeterfree;

import java.util.List;

public final class ToolRegistry {
    public static List<ToolEntry> tools;

    public static ToolEntry findById(int id) {
        for (ToolEntry entry : tools) {
            if (entry.id == id) {
                return entry;
            }
        }
        return null;
    }
}
