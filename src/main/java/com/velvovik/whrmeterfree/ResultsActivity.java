/*
 * Shows the same three results as a full activity. onCreate reads WHR, BMI, CVD risk, sex, height
 * and units from the launching intent's extras and binds the text views. It writes a score, label
 * and optimal-range line for each measure, then sets up and positions the three SeekBarCustom
 * gauges. Menu handling and the share action come from BaseActivity. When the intent has no
 * extras, nothing is bound or filled and the layout shows its defaults.
 */
package com.velvovik.whrmeterfree;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Locale;

public class ResultsActivity extends BaseActivity {
	
	private TextView whrScoreView;
	private TextView whrRiskLabelView;
	private TextView whrOptimalView;
	private TextView bmiScoreView;
	private TextView bmiRiskLabelView;
	private TextView bmiOptimalView;
	private TextView cvdScoreView;
	private TextView cvdRiskLabelView;
	private TextView cvdOptimalView;
	private SeekBarCustom whrSeekBar;
	private SeekBarCustom bmiSeekBar;
	private SeekBarCustom cvdSeekBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain all nine text views and three gauges with these ids, or the
		// casts and calls below fail.
		setContentView(R.layout.activity_results_2);
			
		// The extras use the same keys as the DataOutputFragment arguments; an absent key reads as
		// 0, which means male and the first unit.
		Bundle data = this.getIntent().getExtras();
		
		Resources res = getResources();
		
		if (data != null) {
			float whr = data.getFloat("WHR");
			float bmi = data.getFloat("BMI");
			int cvdRisk = data.getInt("CVD_RISK");
			int sex = data.getInt("GENDER");
			float height = data.getFloat("HEIGHT");
			int units = data.getInt("UNITS");
			// Bind text views
			whrScoreView = (TextView) findViewById(R.id.tvWHRScore);
			whrRiskLabelView = (TextView) findViewById(R.id.tvWHRRiskLabel);
			whrOptimalView = (TextView) findViewById(R.id.tvWHROptimal);
			bmiScoreView = (TextView) findViewById(R.id.tvBMIScore);
			bmiRiskLabelView = (TextView) findViewById(R.id.tvBMIRiskLabel);
			bmiOptimalView = (TextView) findViewById(R.id.tvBMIOptimal);
			cvdScoreView = (TextView) findViewById(R.id.tvCVDScore);
			cvdRiskLabelView = (TextView) findViewById(R.id.tvCVDRiskLabel);
			cvdOptimalView = (TextView) findViewById(R.id.tvCVDOptimal);
			
	        // set text of the labels and labels of the views related to the WHR...
	        whrScoreView.setText(res.getString(R.string.result_title_whr)  + String.format(Locale.US,": %.2f",whr));
	        whrRiskLabelView.setText(String.format("%s",HealthRiskCalculator.whrRiskLabel(whr, sex)));
	        whrOptimalView.setText(res.getString(R.string.result_title_optimal) + String.format(Locale.US," < %.2f",HealthRiskCalculator.whrLowerBound(sex)));
	        
	        // set text of the labels and labels of the views related to the BMI...	        
	        bmiScoreView.setText(res.getString(R.string.result_title_bmi)  + String.format(Locale.US,": %.2f", bmi));
	        bmiRiskLabelView.setText(String.format("%s",HealthRiskCalculator.bmiCategory(bmi)));
			
	        // With units 1 the kilogram range is divided by the pound's mass in kilograms, so 50.0
	        // - 62.5 becomes 110.2 - 137.8; units also picks the unit name from weight_array.
	        float[] weightRange = HealthRiskCalculator.healthyWeightRange(height);
	        // units 1: weights are shown in pounds
	        bmiOptimalView.setText(res.getString(R.string.result_title_optimal) +  
	        					String.format(Locale.US," %.1f - %.1f %s",
	        							units == 1 ? weightRange[0]/0.45359236001968384 : weightRange[0],
	        							units == 1 ? weightRange[1]/0.45359236001968384 : weightRange[1],
	        							res.getStringArray(R.array.weight_array)[units]));
	        
	        // set text of the labels and labels of the views related to the (estimated absolute) CVD risk..
	        cvdScoreView.setText(res.getString(R.string.result_title_cvd)  + String.format(Locale.US,": %d",cvdRisk));
	        cvdRiskLabelView.setText(String.format("%s",HealthRiskCalculator.cvdRiskLabel(cvdRisk)));
	        cvdOptimalView.setText(res.getString(R.string.result_title_optimal) + String.format(Locale.US," < %d",HealthRiskCalculator.cvdLowerBound()));
			
	     	// position SeekBar for WHR (sex 0: male)
	     	whrSeekBar = (SeekBarCustom) findViewById(R.id.sbcWHR);
	     	// WHR tick values are chosen by sex, and tick labels name the bands between ticks;
	     	// each label sits between tick i and tick i+1, so there must be at least one more
	     	// value than labels.
	     	whrSeekBar.setTickValues(sex == 0? res.getStringArray(R.array.whr_value_male_array) : res.getStringArray(R.array.whr_value_female_array));
	     	whrSeekBar.setTickLabels(res.getStringArray(R.array.whr_label_array));
	        
	        float whrPercentage = HealthRiskCalculator.whrRiskFraction(whr, sex) ;
			// Progress is the fraction scaled to the bar's max and truncated, so 0.6 of a max of
			// 100 gives 60.
			whrSeekBar.setProgress((int) (whrPercentage*whrSeekBar.getMax()));
			
			// Set to no touch mode only
			whrSeekBar.setOnTouchListener(new ResultsWhrTouchBlocker(this));
			
			// position SeekBar for BMI
			bmiSeekBar = (SeekBarCustom) findViewById(R.id.sbcBMI);
	        float bmiPercentage = HealthRiskCalculator.bmiFraction(bmi);
	        bmiSeekBar.setProgress((int) (bmiPercentage*bmiSeekBar.getMax()));
			
			// Set to no touch mode only
	        bmiSeekBar.setOnTouchListener(new ResultsBmiTouchBlocker(this));
			
	        //position SeekBar for CVD risk
	     	cvdSeekBar = (SeekBarCustom) findViewById(R.id.sbcCVD);
	        float cvdPercentage = HealthRiskCalculator.cvdRiskFraction(cvdRisk, sex) ;
			cvdSeekBar.setProgress((int) (cvdPercentage*cvdSeekBar.getMax()));
			// The CVD tick values are set after the progress; the bar derives its tick positions
			// from these values on its first draw.
			cvdSeekBar.setTickValues(res.getStringArray(R.array.cvd_value_array));
			
			// Set to no touch mode only
			cvdSeekBar.setOnTouchListener(new ResultsCvdTouchBlocker(this));
		}
	}

}
