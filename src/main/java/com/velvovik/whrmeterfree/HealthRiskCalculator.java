/*
 * Static scoring helpers for waist-hip ratio, BMI and a point-based CVD score, each mapped to a
 * text label and to a 0 to 1 fraction for display. Labels come from ascending arrays of exclusive
 * upper bounds, whose final 1000 entry catches anything larger. Fractions clamp between two
 * reference values and interpolate between them. Gender codes 0 and 1 pick separate tables, and
 * other codes give empty labels or zero bounds; the CVD score adds up ScoreTables lookups.
 */
package com.velvovik.whrmeterfree;

public final class HealthRiskCalculator {
	private static float[] whrRiskThresholdsMale = { 0.96f, 1.0f, 1000f };

	private static float[] whrRiskThresholdsFemale = { 0.81f, 0.86f, 1000f };

	/**
	 * Ends of the fraction scale: male lower and upper, then female lower and upper.
	 */
	private static float[]  whrReferenceValues = { 0.92f, 1.04f, 0.76f, 0.91f };
	private static String[] riskLabels = { "Low Risk", "Medium Risk", "High Risk" };
	
	private static float[] bmiThresholds = { 16f, 17f, 18.5f, 25f, 30f, 35f, 40f, 45f };
	/**
	 * Scale minimum, healthy low, ideal, healthy high and scale maximum, each read by index below.
	 */
	private static float[] bmiReferenceValues	 = { 10f, 18.5f, 21.75f, 25f, 40f };
	private static String[] bmiTitles =  { "Severe Thinness", "Moderate Thinness", "Mild Thinness",
										   "Normal", 
										   "Pre-obese",
										   "Obese class I", "Obese class II", "Obese class III" };

	private static int[]   cvdThresholds = { 12, 16, 20, 1000 };
	private static float[] cvdReferenceValues = { 7f, 25f, 7f, 25f };
	private static String[] cvdRiskLabels = { "Low Risk", "Medium Risk", "High Risk", "Very High Risk" };

	/**
	 * Plain weight over height squared; e.g. 70 and 1.75 give about 22.9. A zero height gives
	 * Infinity or NaN, not an exception.
	 */
	public static float computeBmi( float weight, float height ) {
		return weight/(height*height);
	}

	public static float computeRatio( float numerator, float denominator ) {
		return numerator/denominator;
	}

	/**
	 * Sums the point values and subtracts 1. The smallest terms give 7 and the largest give 25,
	 * the same span cvdRiskFraction maps.
	 */
	public static int computeCvdScore( int age, int gender, 
									   float height, float weight,
									   float waist, float hip,
									   boolean smoking, boolean hypertension,
									   boolean diabetes, boolean history ) {
	
		// BMI and ratio are recomputed inline, as in computeBmi and computeRatio. Example: age 45
		// (3), gender 1 (1), BMI 27 (2), ratio 0.9 (2) and all four flags false (4) sum to 12,
		// giving 11.
		return ScoreTables.agePoints( age ) + 
			   ScoreTables.genderPoints( gender ) +
		  	   ScoreTables.smokingPoints(history) +
		  	   ScoreTables.bmiPoints(weight/(height*height)) +
			   ScoreTables.waistPoints(waist/hip) +
			   ScoreTables.sedentaryPoints(smoking) +
			   ScoreTables.familyHistoryPoints(diabetes) - 1 +
			   ScoreTables.diabetesPoints(hypertension);
  }

  /**
   * Bands on thresholds 12, 16 and 20: 11 gives Low Risk, 12 Medium, 17 High, and 20 and up Very
   * High. The guard means the loop always returns before the empty string.
   */
  public static String cvdRiskLabel( int cvdScore ) {
	  if ( cvdScore < cvdThresholds[ cvdThresholds.length - 1 ] ) {
		  for( int i = 0; i < cvdThresholds.length; ++i )
			  if ( cvdScore < cvdThresholds[i] )
				  return cvdRiskLabels[i];
	  }
	  else
		  return cvdRiskLabels[ cvdRiskLabels.length - 1 ];

	  return "";
  }

  /**
   * Same banding as cvdRiskLabel, but it returns the index 0 to 3 instead of the label.
   */
  public static int cvdRiskIndex( int cvdScore ) {
	  if ( cvdScore < cvdThresholds[ cvdThresholds.length - 1 ] ) {
		  for( int i = 0; i < cvdThresholds.length; ++i )
			  if ( cvdScore < cvdThresholds[i] )
				  return i;
	  }
	  else
		  return cvdRiskLabels.length - 1;

	  return 0;
  }

  /**
   * Male bands are below 0.96 Low, below 1.0 Medium, and otherwise High; female bands use 0.81 and
   * 0.86, so a female 0.84 is Medium Risk.
   */
  public static String whrRiskLabel( float whrScore, int gender ) {
	  if ( gender == 0 ) {
		  if ( whrScore >= whrRiskThresholdsMale[ whrRiskThresholdsMale.length - 1 ] )
			  return riskLabels[ riskLabels.length - 1 ];
		  else {
			  for( int i = 0; i < whrRiskThresholdsMale.length; ++i )
				  if ( whrScore < whrRiskThresholdsMale[i] )
					  return riskLabels[i];
		  }
	  }
		  
	  if ( gender == 1 ) {
		  if ( whrScore >= whrRiskThresholdsFemale[ whrRiskThresholdsFemale.length - 1 ] )
			  return riskLabels[ riskLabels.length - 1 ];
		  else {
			  for( int i = 0; i < whrRiskThresholdsFemale.length; ++i )
				  if ( whrScore < whrRiskThresholdsFemale[i] )
					  return riskLabels[i];
		  }
	  }
	  
	  return "";
  }

 /**
  * Clamps to 0 and 1 outside the reference range and interpolates inside it: male 0.98 gives (0.98
  * - 0.92) / 0.12 = 0.5.
  */
 public static float whrRiskFraction( float whrScore, int gender ) {
	 float upperScore = 0f;
	 float lowerScore = 0f;
	 if ( gender == 0 ) {
		 upperScore = whrReferenceValues[1];
		 lowerScore = whrReferenceValues[0];
	 }
	 else if ( gender == 1 ) {
		 upperScore = whrReferenceValues[3];
		 lowerScore = whrReferenceValues[2];
	 }

	 if ( whrScore > upperScore )
		 return 1f;
	 else if ( whrScore < lowerScore )
		 return 0f;
	 else
		 return ( whrScore - lowerScore ) / ( upperScore - lowerScore );
 }

 public static float whrLowerBound( int gender ) {
	 if ( gender == 0 )
		 return whrRiskThresholdsMale[0];
	 else if ( gender == 1 )
		 return 	 whrRiskThresholdsFemale[0];
	 else
		 return 0f;
 }

 /**
  * The first threshold above the score picks the title: 27 falls below 30 and reads Pre-obese,
  * while 45 and up is Obese class III.
  */
 public static String bmiCategory( float bmiScore ) {
	 if ( bmiScore >= bmiThresholds[ bmiThresholds.length - 1 ] ) {
		 return bmiTitles[ bmiTitles.length - 1 ];
	 }
	 else {
		  for( int i = 0; i < bmiThresholds.length; ++i )
			  if ( bmiScore < bmiThresholds[i] )
				  return bmiTitles[i];
	  }

	  return "";
 }

	
 private static float maxBmi() {
	 return bmiReferenceValues[bmiReferenceValues.length - 1];
 }

 public static float idealBmi() {
	 return bmiReferenceValues[2];
 }

 /**
  * Two linear pieces meet at the ideal 21.75, which maps to idealFraction, about 0.392. 10 maps to
  * 0 and 40 to 1, so BMI 30 gives 8.25 × 0.608 / 18.25 + 0.392 ≈ 0.667.
  */
 public static float bmiFraction( float bmiScore ) {
	 final float range = maxBmi();
	 final float min = bmiReferenceValues[0];
	 final float normal = bmiReferenceValues[2];
	 final float split = idealFraction();

	 if ( bmiScore > range )
		 return 1f;
	 else if ( bmiScore < min )
		 return 0f;
	 else if ( bmiScore <= normal )
		 return split * ( bmiScore - min ) / ( normal - min );
	 else
		 return ( bmiScore - normal ) * ( 1f - split ) / ( range - normal ) + split;
 }

 public static float idealFraction() {
	 final float range = maxBmi();
	 final float min = bmiReferenceValues[0];
	 final float normal = bmiReferenceValues[2];

	 return ( ( normal - min ) / ( range - min ) );
 }

 /**
  * Weights giving BMI 18.5 and 25: height 1.75 yields about 56.7 to 76.6.
  */
 public static float[] healthyWeightRange( float height ) {
	 return new float[] { height * height * bmiReferenceValues[1], height * height * bmiReferenceValues[3] };
 }

 /**
  * Both gender codes use 7 to 25, the span of computeCvdScore, so a score of 16 gives 9 / 18 =
  * 0.5.
  */
 public static float cvdRiskFraction( float cvdScore, int gender ) {
	 float upperScore = 0f;
	 float lowerScore = 0f;

	 if ( gender == 0 ) {
		 upperScore = cvdReferenceValues[1];
		 lowerScore = cvdReferenceValues[0];
	 }
	 else if ( gender == 1 ) {
		 upperScore = cvdReferenceValues[3];
		 lowerScore = cvdReferenceValues[2];
	 }

	 if ( cvdScore > upperScore )
		 return 1f;
	 else if ( cvdScore < lowerScore )
		 return 0f;
	 else
		 return ( cvdScore - lowerScore ) / ( upperScore - lowerScore );
 }

 /**
  * Returns 12, the first threshold, below which cvdRiskLabel returns Low Risk.
  */
 public static int cvdLowerBound() {
	 return cvdThresholds[0];
 }
}
