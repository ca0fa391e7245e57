/*
 * Supplies a ShapeDrawable's shader: on each resize it returns a gradient running diagonally from
 * top-left to bottom-right, going from startColor through midColor to endColor.
 */
package com.velvovik.whrmeterfree;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
	final SeekBarCustom	seekBar;
	final int		startColor;
	final int		midColor;
	final int 		endColor;
	final float		midOffset;

	GradientShaderFactory( SeekBarCustom seekBar,
						   int startColor, int midColor, int endColor, float midOffset ) {
		super();
		this.seekBar = seekBar;
		this.startColor = startColor;
		this.midColor   = midColor;
		this.endColor   = endColor;
		this.midOffset  = midOffset;
	}

	/**
	 * midOffset places midColor as a fraction of that diagonal, so it must lie between 0 and 1;
	 * the MIRROR tiling only shows beyond the drawable's bounds.
	 */
	@Override
	public final Shader resize( int width, int height ) {
		return new LinearGradient( 0, 0, width, height,
								   new int[] {
									startColor,
								   	midColor,
								   	endColor
								   },
								   new float[] { 0f, midOffset, 1f },
								   Shader.TileMode.MIRROR );
	}
}
