package com.velvovik.whrmeterfree;

import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Point lookups. Each threshold is an exclusive upper bound, and its position counted from 1 is
 * the points.
 */
public final class ScoreTables {
	private static int age [] = { 31, 41, 55, 1000 };
	private static float[] abdomen = { 0.86f, 0.96f, 1.0f, 1000f };
	private static float[] bmi = { 25f, 30f, 40f, 1000f };

	private static NavigableMap<Integer, Integer> indexByAge = new TreeMap<Integer, Integer>();
	private static NavigableMap<Float, Integer> indexByWhr = new TreeMap<Float, Integer>();
	private static NavigableMap<Float, Integer> indexByBmi = new TreeMap<Float, Integer>();

	private static Map<Integer, Integer> sexPointMap = new HashMap<Integer, Integer>();
	private static Map<Boolean, Integer> diabetesPointMap = new HashMap<Boolean, Integer>();
	private static Map<Boolean, Integer> smokingPointMap = new HashMap<Boolean, Integer>();
	private static Map<Boolean, Integer> sedentaryPointMap = new HashMap<Boolean, Integer>();
	private static Map<Boolean, Integer> familyPointMap = new HashMap<Boolean, Integer>();
	
	static {
		// All three arrays must be as long as age, since the loop indexes them together.
		for ( int i = 0; i < age.length; ++i ) {
			indexByAge.put( age[i], i+1 );
			indexByWhr.put( abdomen[i], i+1 );
			indexByBmi.put( bmi[i], i+1 );
		}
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
	 * higherKey takes the first threshold strictly above, so 30 gives 1, 31 gives 2 and 55 gives
	 * 4. Age must stay below 1000.
	 */
	public static final int thresholdIndex( int Ai ) {
			return indexByAge.get( indexByAge.higherKey(Ai) );
	}

	/**
	 * Only 0 and 1 have entries.
	 */
	public static final int codePoints( int Ai ) {
		return sexPointMap.get(Ai);
	}
	
	public static final int smokingPoints( boolean Aflag ) {
		return smokingPointMap.get(Aflag);
	}

	/**
	 * Values at or above 1000 fall back to the last key's points, 4. For example, 27 gives 2.
	 */
	public static final int bmiPoints( float Abmi ) {
		return (indexByBmi.higherKey(Abmi) != null) ?
			indexByBmi.get( indexByBmi.higherKey(Abmi) ) :
			indexByBmi.get( indexByBmi.lastKey() );
	}

	/**
	 * Works like bmiPoints. For example, 0.9 gives 2 and 0.96 gives 3.
	 */
	public static final int waistPoints( float Ariskf ) {
		return (indexByWhr.higherKey(Ariskf) != null) ?
			indexByWhr.get( indexByWhr.higherKey(Ariskf) ) :
			indexByWhr.get( indexByWhr.lastKey() );
	}
	
	public static final int sedentaryPoints( boolean Aflag ) {
		return sedentaryPointMap.get(Aflag);
	}

	public static final int familyHistoryPoints( boolean Aflag ) {
		return familyPointMap.get(Aflag);
	}

	public static final int diabetesPoints( boolean Aflag ) {
		return diabetesPointMap.get(Aflag);
	}
}
