/*
 * Pins the pure rules of HealthRiskCalculator and ScoreTables at their band edges, with no Android
 * runtime: the WHR, BMI and heart-risk labels, the fractions that place a value on a gauge, the
 * healthy weight range, and the heart-risk score built from per-factor points.
 */
package com.velvovik.whrmeterfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HealthRulesTest {

	@Test
	public void whrBandsAndFractionFollowGender() {
		// Gender 0 bands begin at 0.96 and 1.0 and gender 1 bands at 0.81 and 0.86, each edge
		// inclusive; any other gender code gives an empty label.
		assertEquals("Low Risk", HealthRiskCalculator.whrRiskLabel(0.959f, 0));
		assertEquals("Medium Risk", HealthRiskCalculator.whrRiskLabel(0.96f, 0));
		assertEquals("High Risk", HealthRiskCalculator.whrRiskLabel(1.0f, 0));
		assertEquals("Low Risk", HealthRiskCalculator.whrRiskLabel(0.809f, 1));
		assertEquals("Medium Risk", HealthRiskCalculator.whrRiskLabel(0.81f, 1));
		assertEquals("High Risk", HealthRiskCalculator.whrRiskLabel(0.86f, 1));
		assertEquals("", HealthRiskCalculator.whrRiskLabel(0.9f, 2));
		assertEquals(0.96f, HealthRiskCalculator.whrLowerBound(0), 0f);
		assertEquals(0.81f, HealthRiskCalculator.whrLowerBound(1), 0f);

		// The fraction is clamped to 0 and 1; 0.98 for gender 0 and 0.835 for gender 1 land
		// halfway.
		assertEquals(0f, HealthRiskCalculator.whrRiskFraction(0.5f, 0), 0f);
		assertEquals(0.5f, HealthRiskCalculator.whrRiskFraction(0.98f, 0), 1e-5f);
		assertEquals(1f, HealthRiskCalculator.whrRiskFraction(1.5f, 0), 0f);
		assertEquals(0.5f, HealthRiskCalculator.whrRiskFraction(0.835f, 1), 1e-5f);
	}

	@Test
	public void bmiBandsFractionAndHealthyWeight() {
		// BMI is weight over height squared: 80 / 3.24 ≈ 24.69.
		assertEquals(24.69f, HealthRiskCalculator.computeBmi(80f, 1.8f), 0.01f);
		assertEquals("Severe Thinness", HealthRiskCalculator.bmiCategory(15.9f));
		assertEquals("Mild Thinness", HealthRiskCalculator.bmiCategory(18.4f));
		// Each lower edge is inclusive: 18.5 is already Normal, 25 Pre-obese, 30 Obese class I,
		// and 40 and anything above stay Obese class III.
		assertEquals("Normal", HealthRiskCalculator.bmiCategory(18.5f));
		assertEquals("Pre-obese", HealthRiskCalculator.bmiCategory(25f));
		assertEquals("Obese class I", HealthRiskCalculator.bmiCategory(30f));
		assertEquals("Obese class III", HealthRiskCalculator.bmiCategory(40f));
		assertEquals("Obese class III", HealthRiskCalculator.bmiCategory(60f));

		// The fraction is clamped, 5 giving 0 and 41 giving 1, and the ideal BMI maps to exactly
		// idealFraction, 11.75/30.
		assertEquals(0f, HealthRiskCalculator.bmiFraction(5f), 0f);
		assertEquals(HealthRiskCalculator.idealFraction(),
				HealthRiskCalculator.bmiFraction(HealthRiskCalculator.idealBmi()), 1e-6f);
		assertEquals(11.75f / 30f, HealthRiskCalculator.idealFraction(), 1e-6f);
		assertEquals(2f / 3f, HealthRiskCalculator.bmiFraction(30f), 1e-5f);
		assertEquals(1f, HealthRiskCalculator.bmiFraction(41f), 0f);
		// 1.75² = 3.0625, times 18.5 and 25, gives 56.66 to 76.56 kg.
		assertArrayEquals(new float[] { 56.66f, 76.56f },
				HealthRiskCalculator.healthyWeightRange(1.75f), 0.01f);
	}

	@Test
	public void cvdBandsTipsIndexAndFraction() {
		// Pairs on each side of every edge: 7-11 low, 12-15 medium, 16-19 high, 20 and above very
		// high, with the tips index counting the band from 0.
		int[] scores = { 7, 11, 12, 15, 16, 19, 20, 25 };
		String[] labels = { "Low Risk", "Low Risk", "Medium Risk", "Medium Risk", "High Risk",
				"High Risk", "Very High Risk", "Very High Risk" };
		int[] tips = { 0, 0, 1, 1, 2, 2, 3, 3 };
		for (int i = 0; i < scores.length; i++) {
			assertEquals(labels[i], HealthRiskCalculator.cvdRiskLabel(scores[i]));
			assertEquals(tips[i], HealthRiskCalculator.cvdRiskIndex(scores[i]));
		}
		assertEquals(12, HealthRiskCalculator.cvdLowerBound());
		// The heart fraction clamps to 0 and 1, and 16 with gender 1 lands halfway.
		assertEquals(0f, HealthRiskCalculator.cvdRiskFraction(5, 0), 0f);
		assertEquals(0.5f, HealthRiskCalculator.cvdRiskFraction(16, 1), 0f);
		assertEquals(1f, HealthRiskCalculator.cvdRiskFraction(30, 0), 0f);
	}

	@Test
	public void scoreTablesBandEdges() {
		// Ages 31 and 41 open new bands, gender 0 scores 3 and gender 1 scores 1, BMI 25 and WHR
		// 0.96 and 1.0 open higher bands, and extreme BMI or WHR stays in the top band.
		assertEquals(1, ScoreTables.agePoints(30));
		assertEquals(2, ScoreTables.agePoints(31));
		assertEquals(3, ScoreTables.agePoints(41));
		assertEquals(4, ScoreTables.agePoints(55));
		assertEquals(3, ScoreTables.genderPoints(0));
		assertEquals(1, ScoreTables.genderPoints(1));
		assertEquals(1, ScoreTables.bmiPoints(24.9f));
		assertEquals(2, ScoreTables.bmiPoints(25f));
		assertEquals(4, ScoreTables.bmiPoints(40f));
		assertEquals(4, ScoreTables.bmiPoints(2000f));
		assertEquals(1, ScoreTables.waistPoints(0.85f));
		assertEquals(3, ScoreTables.waistPoints(0.96f));
		assertEquals(4, ScoreTables.waistPoints(1.0f));
		assertEquals(4, ScoreTables.waistPoints(2000f));
	}

	@Test
	public void cvdScoreSpansSevenToTwentyFive() {
		// Waist and hip go in as metres; the lowest-risk inputs give 7, and the oldest with every
		// flag set give 25, the span the gauges above assume.
		assertEquals(7, HealthRiskCalculator.computeCvdScore(18, 1, 1.8f, 65f, 0.8f, 1.0f,
				false, false, false, false));
		assertEquals(25, HealthRiskCalculator.computeCvdScore(60, 0, 1.6f, 120f, 1.1f, 1.0f,
				true, true, true, true));
		assertEquals(11, HealthRiskCalculator.computeCvdScore(40, 0, 1.8f, 80f, 0.9f, 1.0f,
				false, false, false, false));
	}
}
