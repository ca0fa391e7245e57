/*
 * Point tables for the CVD score, built once in the static block. Three sorted maps turn age,
 * waist-hip ratio and BMI thresholds into points 1 to 4, and five small maps score gender and
 * yes/no factors. Range lookups use higherKey, so a value equal to a threshold scores the next
 * band up.
 */
package com.velvovik.whrmeterfree;

import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public final class ScoreTables {
	private static int ageThresholds [] = { 31, 41, 55, 1000 };
	private static float[] abdomen = { 0.86f, 0.96f, 1.0f, 1000f };
	private static float[] bmiThresholds = { 25f, 30f, 40f, 1000f };

	private static NavigableMap<Integer, Integer> indexByAge = new TreeMap<Integer, Integer>();
	private static NavigableMap<Float, Integer> indexByWhr = new TreeMap<Float, Integer>();
	private static NavigableMap<Float, Integer> indexByBmi = new TreeMap<Float, Integer>();

	private static Map<Integer, Integer> sexPointMap = new HashMap<Integer, Integer>();
	private static Map<Boolean, Integer> diabetesPointMap = new HashMap<Boolean, Integer>();
	private static Map<Boolean, Integer> smokingPointMap = new HashMap<Boolean, Integer>();
	private static Map<Boolean, Integer> sedentaryPointMap = new HashMap<Boolean, Integer>();
	private static Map<Boolean, Integer> familyPointMap = new HashMap<Boolean, Integer>();
	
	static {
		// All three arrays must be as long as ageThresholds, since the loop indexes them together.
		for ( int i = 0; i < ageThresholds.length; ++i ) {
			indexByAge.put( ageThresholds[i], i+1 );
			indexByWhr.put( abdomen[i], i+1 );
			indexByBmi.put( bmiThresholds[i], i+1 );
		}
		// Gender 0 scores 3 and gender 1 scores 1. Flags score 1 when false and 3 when true,
		// except family history, which scores 2 when true.
		sexPointMap.put( 0, 3 );
		sexPointMap.put( 1, 1 );
		diabetesPointMap.put( false, 1 );
		diabetesPointMap.put( true,  3 );
		smokingPointMap.put( false, 1 );
		smokingPointMap.put( true,  3 );
		sedentaryPointMap.put( false, 1 );
		sedentaryPointMap.put( true,  3 );
		familyPointMap.put( false, 1 );
		familyPointMap.put( true,  2 );
	}

	/**
	 * Age 31 finds key 41 and scores 2. Ages of 1000 or more find no higher key, and get(null) on
	 * the TreeMap then throws.
	 */
	public static final int agePoints( int age ) {
			return indexByAge.get( indexByAge.higherKey(age) );
	}

	/**
	 * Unmapped gender codes return null, which throws when unboxed to int.
	 */
	public static final int genderPoints( int gender ) {
		return sexPointMap.get(gender);
	}
	
	public static final int smokingPoints( boolean flag ) {
		return smokingPointMap.get(flag);
	}

	/**
	 * BMI 25 finds key 30 and scores 2; values of 1000 or more fall back to the last key for 4
	 * points.
	 */
	public static final int bmiPoints( float bmi ) {
		return (indexByBmi.higherKey(bmi) != null) ?
			indexByBmi.get( indexByBmi.higherKey(bmi) ) :
			indexByBmi.get( indexByBmi.lastKey() );
	}

	/**
	 * Ratio 0.96 finds key 1.0 and scores 3.
	 */
	public static final int waistPoints( float whr ) {
		return (indexByWhr.higherKey(whr) != null) ?
			indexByWhr.get( indexByWhr.higherKey(whr) ) :
			indexByWhr.get( indexByWhr.lastKey() );
	}
	
	public static final int sedentaryPoints( boolean flag ) {
		return sedentaryPointMap.get(flag);
	}

	public static final int familyHistoryPoints( boolean flag ) {
		return familyPointMap.get(flag);
	}

	public static final int diabetesPoints( boolean flag ) {
		return diabetesPointMap.get(flag);
	}
}
