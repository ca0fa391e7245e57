// Stand-in for the licensing library's exception of its text-to-bytes call a.a(String).
package com.android.vending.licensing.a;

public class b extends Exception {
}
