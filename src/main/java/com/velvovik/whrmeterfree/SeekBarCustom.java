/*
 * Draws a SeekBar as a gauge: a gradient track, a white rectangular thumb, tick lines with numeric
 * values above the track and band labels below it. readAttributes runs from every constructor. It
 * reads the TickSeekBar attributes, builds the track and thumb drawables, widens the vertical
 * padding and prepares three paints. The setters swap tick data or colours and request a redraw.
 * onDraw converts tick fractions from 0 to 1 into pixels through the bar's max, deriving those
 * fractions from the tick values when none were given.
 */
package com.velvovik.whrmeterfree;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SeekBarCustom extends SeekBar {
	/**
	 * Tick positions as fractions of the track, with 0 at the left end and 1 at the right; null
	 * until set by attribute, by the setter or by derivation in onDraw.
	 */
	private float[] tickPositions = null;
	/**
	 * Band labels, each drawn between tick i and tick i+1; an empty array means no labels are
	 * drawn.
	 */
	private String[] tickLabels = new String[]{};
	private String[] tickValues = new String[]{};
	private Paint linePaint;
	private Paint tickLabelPaint;
	private Paint tickValuePaint;
	
	private float gradientCenter = 0.5f;
	private float gradientStart = 0.0f;
	private int colorGood = Color.GREEN;
	private int colorBad = Color.RED;
	private int colorMid = Color.YELLOW;
	
	private int thumbHeight = 20;
	/**
	 * Minimum top and bottom padding in dp, leaving room for values above the track and labels
	 * below it.
	 */
	private int trackInset = 20;
	private int labelTextSize = 13;

	public SeekBarCustom(Context context) {
		super(context);
		
		readAttributes(null);
	}

	public SeekBarCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		readAttributes(attrs);
	}

	public SeekBarCustom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs) {
		// With null attrs every lookup returns its default. Indices 0 to 8 follow the TickSeekBar
		// styleable order: positions, labels, values, thumb height, three colours, gradient centre
		// and gradient start.
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.TickSeekBar, 0, 0);

		try {
			int tickPositionsId = a.getResourceId(0, 0);

			if (tickPositionsId != 0) {
				String[] tickPositionStrings = getResources()
						.getStringArray(tickPositionsId);
				tickPositions = new float[tickPositionStrings.length];

				for (int i = 0; i < tickPositionStrings.length; ++i) {
					tickPositions[i] = Float.parseFloat(tickPositionStrings[i]);
				}
			}
			
			int tickLabelsId = a.getResourceId(1, 0);

			if (tickLabelsId != 0) {
				tickLabels = getResources()
						.getStringArray(tickLabelsId);
			}
			
			int tickValuesId = a.getResourceId(2, 0);

			if (tickValuesId != 0) {
				tickValues = getResources()
						.getStringArray(tickValuesId);
			}

			thumbHeight = a.getDimensionPixelSize(3, dpToPx(20));

			colorGood = a.getColor(4, Color.GREEN);
			colorMid = a.getColor(5, Color.YELLOW);
			colorBad = a.getColor(6, Color.RED);
			gradientCenter = a.getFloat(7, 0.5f);
			gradientStart = a.getFloat(8, 0.0f);

		} finally {
			a.recycle();
		}
		
	    // The track is a gradient bar under a white 2px outline; setProgressColors relies on the
	    // bar being layer 0 of this LayerDrawable.
	    final GradientShaderFactory myGradient = new GradientShaderFactory(this,colorGood,colorMid,colorBad,gradientCenter);

		PaintDrawable bar = new PaintDrawable();
		bar.setShape(new RectShape());
		bar.setShaderFactory(myGradient);
		
		ShapeDrawable contour = new ShapeDrawable();
		contour.getPaint().setStyle(Paint.Style.STROKE);
		contour.getPaint().setStrokeWidth( 2 );
		contour.getPaint().setColor( Color.WHITE );
		
		Drawable[] array = new Drawable[]
				{bar,contour};

		LayerDrawable drawable = new LayerDrawable( array );

		setProgressDrawable(drawable);

		// Set thumb shape
		final int radius = thumbHeight;
		final int thumbRadius = radius/2;
		// The thumb is a white rectangle thumbHeight tall and half as wide, so 20dp at density 2
		// gives 40 by 20 pixels.
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
				Color.WHITE,
				Color.WHITE,
				Color.WHITE });

		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setSize(thumbRadius,radius);
		gd.setStroke(1, Color.parseColor("#AA333333"));

		setThumb(gd);

		setPadding(getPaddingLeft(), Math.max(getPaddingTop(),
				dpToPx(trackInset)), getPaddingRight(), Math.max(
				getPaddingBottom(), dpToPx(trackInset)));
		
		// The text size is capped so values fit in the top padding above their 4dp gap: at density
		// 2, 13dp is 26px, and a 40px padding allows 36, so 26 is used.
		labelTextSize = Math.min(dpToPx(labelTextSize), getPaddingTop()-dpToPx(4));

		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(Color.WHITE);
		linePaint.setAlpha(200);
		linePaint.setAntiAlias(true);
		linePaint.setDither(true);
		linePaint.setStrokeWidth(2);
		
		tickLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
		tickLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		tickLabelPaint.setColor(Color.LTGRAY);
		tickLabelPaint.setTextSize(0.9f*labelTextSize);
		tickLabelPaint.setAlpha(200);
		tickLabelPaint.setTextAlign(Paint.Align.CENTER);
		
		tickValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
		tickValuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		tickValuePaint.setColor(Color.DKGRAY);
		tickValuePaint.setTextSize(labelTextSize);
		tickValuePaint.setAlpha(200);
		tickValuePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
		tickValuePaint.setTextAlign(Paint.Align.CENTER);


	}

	public void setTickPositions(float[] tickPositions) {
		this.tickPositions = tickPositions;
		invalidate();
		requestLayout();
	}
	
	public void setTickLabels(String[] tickLabels) {
		this.tickLabels = tickLabels;
		invalidate();
		requestLayout();
	}
	
	public void setTickValues(String[] tickValues) {
		this.tickValues = tickValues;
		invalidate();
		requestLayout();
	}

	public void setProgressColors(int[] colors) {
		this.colorGood = colors[0];
		this.colorMid = colors[1];
		this.colorBad = colors[2];
		// The track's shader was made from the old colours; a new factory and a shape update remake it.
		PaintDrawable bar = (PaintDrawable) ((LayerDrawable) getProgressDrawable()).getDrawable(0);
		bar.setShaderFactory(new GradientShaderFactory(this,colorGood,colorMid,colorBad,gradientCenter));
		bar.setShape(bar.getShape());
		
		invalidate();
		requestLayout();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Pixels per progress unit: a 440px view with 20px padding on each side and a max of 100
		// gives 4.
		float d = (getMeasuredWidth() - getPaddingRight() - getPaddingLeft())/ (float) getMax();
		
		// Derive tick positions from the tick values when none are given
		if (tickValues != null && tickValues.length != 0 && (tickPositions == null || tickPositions.length == 0)  ) {
			tickPositions = new float[tickValues.length];
			for (int i = 0; i<tickValues.length; i++) {
				// Each value maps linearly between the first and the last, so values 0.80, 0.90,
				// 1.00 give positions 0, 0.5 and 1. This runs only while no positions exist, so
				// later setTickValues calls keep the positions derived earlier.
				tickPositions[i] = (Float.parseFloat(tickValues[i])-Float.parseFloat(tickValues[0]))/(Float.parseFloat(tickValues[tickValues.length-1])-Float.parseFloat(tickValues[0]));
			}
		}

		if (tickPositions == null || tickPositions.length == 0) {
			return;
		}

		for (int i = 0; i < tickPositions.length; ++i) {
			final float progressAtMax = getMax() * tickPositions[i];
			// Each tick is a line spanning 20% to 80% of the inner height at x = paddingLeft +
			// position * max * d, so position 0.5 with the numbers above lands at 220px.
			canvas.drawLine(getPaddingLeft() + progressAtMax * d,
					getPaddingTop()
							+ 0.2f * (getMeasuredHeight()
									- (getPaddingTop() + getPaddingBottom())),
					getPaddingLeft() + progressAtMax * d,
					getPaddingTop()
							+ 0.8f * (getMeasuredHeight()
									- (getPaddingTop() + getPaddingBottom()))
							, linePaint);
			if (i<tickValues.length) {
				// End values are aligned inward so the first and last texts stay inside the view.
				if (i==0) {
					tickValuePaint.setTextAlign(Paint.Align.LEFT);
				}	else	{
					if (i==tickValues.length-1) {
						tickValuePaint.setTextAlign(Paint.Align.RIGHT);
					}	else	{
						tickValuePaint.setTextAlign(Paint.Align.CENTER);
					}
				}
	            canvas.drawText(tickValues[i], getPaddingLeft() + progressAtMax * d, getPaddingTop() - dpToPx(4), tickValuePaint);
			}
			if (i < tickLabels.length)	{
				// Label i is centred between ticks i and i+1, so tickPositions needs at least one
				// more entry than tickLabels.
				final float labelX = getPaddingLeft() + (tickPositions[i+1]+tickPositions[i])* getMax()/2.f * d;
				// Subtracting ascent plus descent moves the baseline down, so the label sits below
				// the track, 4dp under the bottom padding edge.
				final float labelY = (int) (getMeasuredHeight() - getPaddingBottom() + dpToPx(4) - (tickLabelPaint.ascent() + tickLabelPaint.descent()));
				// The band holding the progress is drawn dark: with ticks 0, 0.5 and 1 and a max
				// of 100, progress 50 lights band 0 and progress 51 lights band 1, while progress
				// 0 lights band 0.
				if ((getProgress()==0 && i == 0) || (getProgress()>tickPositions[i]*getMax() && getProgress()<=tickPositions[i+1]*getMax()) )	{
					// Current rating
					tickLabelPaint.setColor(Color.DKGRAY);
				}	else	{
					// Other option
					tickLabelPaint.setColor(Color.LTGRAY);
				}
				canvas.drawText(tickLabels[i], labelX, labelY, tickLabelPaint);
			}
		}
	}

	private int dpToPx(int dp) {
		// Rounds to the nearest pixel, so 13dp at density 1.5 gives 20.
		return (int) (getContext().getResources().getDisplayMetrics().density
				* dp + 0.5f);
	}
}
