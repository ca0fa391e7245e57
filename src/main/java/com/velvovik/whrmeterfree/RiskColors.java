package com.velvovik.whrmeterfree;

import android.graphics.Color;

public final class RiskColors {
	// hue runs from green (no risk) to red (full risk)
	public final static int riskColor( float riskFraction ) {
		// Fraction 0 gives hue 120, 0.5 gives 60, and 1 gives 0.
		float degrees = 120f * (1f-riskFraction);
		float[] hsv = { degrees, 0.8f, 0.8f};

		return Color.HSVToColor(hsv);
	}

}
