// Stand-in for the licensing library's text-to-bytes call that the screens use on their
// encoded strings. It decodes nothing: it gives back the text's own bytes.
package com.android.vending.licensing.a;

public class a {

	public static byte[] a(String text) throws b {
		return text.getBytes();
	}
}
