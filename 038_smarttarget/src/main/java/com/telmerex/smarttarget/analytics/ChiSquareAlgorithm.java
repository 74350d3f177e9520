package com.telmerex.smarttarget.analytics;

import com.telmerex.smarttarget.experiments.statistics.Variant;
import com.telmerex.smarttarget.experiments.statistics.Variants;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Treats the variants as a 2×k contingency table of conversions versus views without conversion.
 * Per-run results are kept in fields, so one instance must not process two Variants sets at the
 * same time.
 */
public class ChiSquareAlgorithm {
	private static final Logger  LOG = LoggerFactory.getLogger(ChiSquareAlgorithm.class);
	
	protected final int MINIMUM_CONVERSIONS_PER_VARIANT = 100;
	
    protected Variants variants;
    
    protected int degreesOfFreedom;
    protected int totalViewsWithoutConversion;
    protected int totalConversions;
    protected List<VariantData> variantDataList = new ArrayList<VariantData>();
    
    protected class VariantData {
    	public double conversionRate = 0.0;
    	public double standardError = 0.0;
    	public double confidenceInterval = 0.0;
    	public int rowIndex = -1;
    }
    
    /**
     * Take the List of Variant objects and calculate the confidence interval and chi-squared data.
     * The confidence interval is a 95% interval.
     * 
     * @param variants The variants describing each variant's results.
     */
    public void process(Variants variants) {
    	this.variants = variants;
    	calculateTotals();
        updateData();
    }
    
    protected void calculateTotals() {
    	// Determine totals:
        totalViewsWithoutConversion = 0;
        totalConversions = 0;
        // Starting at -1 makes the final value (number of variants − 1). For a 2×k table this is
        // (2−1)(k−1).
        degreesOfFreedom = -1;
        for (Variant variant : variants) {
            // Clamped at zero so that a variant reporting more conversions than views adds no
            // negative count.
            totalViewsWithoutConversion += Math.max(0,(variant.getViews() - variant.getConversions()));
            totalConversions += variant.getConversions();
            degreesOfFreedom++;
        }
        
        LOG.debug(String.format("Total views without conversions: %d. Total conversions: %d. Degrees of freedom: %d", totalViewsWithoutConversion, totalConversions, degreesOfFreedom));
    }
    
    protected void updateData() {
    	VariantData winner = null;
    	variantDataList.clear();
    	double chiSquare = 0.0;
        
    	final double grandTotal = totalViewsWithoutConversion + totalConversions;    	
        
        // With no views at all, no error margins are set and no winner is marked.
        if (grandTotal == 0.0) {
        	// Nothing to do, because no Views have been recorded.
        	return;
        }
        
        // Process each variant:
        int index = 0;
        for (Variant variant : variants) {
            final double observedConversions = variant.getConversions();
            final double observedViewsWithoutConversions = Math.max(0, (variant.getViews() - variant.getConversions()));
            final double observedTotalForVariant = observedConversions + observedViewsWithoutConversions;
            
            VariantData data = new VariantData();
            data.rowIndex = index++;
            
            // Conversion rate and +/- 95% confidence interval around the conversion rate:
            data.conversionRate = safeDivision(observedConversions, observedTotalForVariant);
            // For example, 150 conversions out of 1000 views gives rate 0.15, standard error
            // sqrt(0.15·0.85/1000) ≈ 0.0113, and interval 1.96·0.0113 ≈ 0.0221.
            data.standardError = Math.sqrt(safeDivision((data.conversionRate * (1 - data.conversionRate)), observedTotalForVariant));
            data.confidenceInterval = 1.96 * data.standardError; // 95%
            variant.setErrorMargin(data.confidenceInterval);
            
            // Chi squared: Expected values.
            final double expectedConversions = safeDivision(totalConversions * observedTotalForVariant, grandTotal);
            final double expectedViewsWithoutConversion = safeDivision(totalViewsWithoutConversion * observedTotalForVariant, grandTotal);
            
            // Chi squared: Calculations.
            final double oMinusE_Conversions = observedConversions - expectedConversions;
            final double oMinusE_ViewsWithoutConversions = observedViewsWithoutConversions - expectedViewsWithoutConversion;
            final double oMinusESquaredDividedByExpected_Conversions = safeDivision(oMinusE_Conversions * oMinusE_Conversions, expectedConversions);
            final double oMinusESquaredDividedByExpected_ViewsWithoutConversions = safeDivision(oMinusE_ViewsWithoutConversions * oMinusE_ViewsWithoutConversions, expectedViewsWithoutConversion);
            
            // Chi squared: Add to the value taking a running total.
            chiSquare += oMinusESquaredDividedByExpected_Conversions;
            chiSquare += oMinusESquaredDividedByExpected_ViewsWithoutConversions;
            
            LOG.debug(String.format("Processed variant with %d views (%d conversions, %d without conversions). Conversion rate: %.2f percent. Standard error: %.2f percent. Confidence interval: %.2f percent. Current chi-squared is %.4f.",
            							variant.getViews(),
            							(int) observedConversions,
            							(int) observedViewsWithoutConversions,
            							data.conversionRate * 100.0,
            							data.standardError * 100.0,
            							data.confidenceInterval * 100.0,
            							chiSquare));
            
            // Memorize the Variant with the highest conversion rate to be processed later (marking as winner):
            if (winner == null || winner.conversionRate < data.conversionRate) {
                winner = data;
            }
            
            variantDataList.add(data);
        }
        
        LOG.debug("Determining the winner...");
        
        // Determine the winning variant:
        if (winner != null) {
            // If all variants do not have the minimum number of minimum conversions:
            if (!hasEnoughConversions()) {
                // Not enough conversions have occurred:
                LOG.debug(String.format("The Experiment does not yet have the minimum number of conversions (%d) required for each variant.", MINIMUM_CONVERSIONS_PER_VARIANT));
                return;
            } else {
                LOG.debug(String.format("All variants have over %d conversions.", MINIMUM_CONVERSIONS_PER_VARIANT));
            }
            
            // If X2 (chi-squared) is not statistically significant for our given number of degrees of freedom:
            if (!isStatisticallySignificant(chiSquare)) {
                // Not significant enough to determine the winner.
                LOG.debug(String.format("The results are not yet statistically significant (chi-squared is %.4f, DoF is %d).", chiSquare, degreesOfFreedom));
                return;
            } else {
                LOG.debug(String.format("The conversion data is statistically significant (chi-squared is %.4f, DoF is %d)", chiSquare, degreesOfFreedom));
            }
            
            // If the adjusted conversion rate (+/- 95% ci) of the winner overlaps with that of another variant:
            if (!conversionRatesDoNotOverlap(winner)) {
                // A winner cannot yet be determined.
            	// Logging is done in called method.
                return;
            }
            
            // Otherwise, mark the variant with the highest conversion rate as the winning variant.
            LOG.debug(String.format("Marking variant #%d as the winning variant with a conversion rate of %.4f.", winner.rowIndex, winner.conversionRate * 100.0));
            // rowIndex follows the iteration order of variants, so get() must index in the same
            // order.
            variants.get(winner.rowIndex).setWinner(true);
        }
    }
    
    protected boolean hasEnoughConversions() {
    	for (Variant variant: variants) {
        	if (variant.getConversions() < MINIMUM_CONVERSIONS_PER_VARIANT) {
                return false;
            }
    	}
    	
        return true;
    }
    
    protected boolean conversionRatesDoNotOverlap(VariantData winner) {
    	for (VariantData data : variantDataList) {
        	if (data == winner) {
                continue;
            }

            // The winner's lower bound must exceed every other variant's upper bound. For example,
            // 0.15−0.022 = 0.128 is above 0.10+0.019 = 0.119.
            if (data.conversionRate + data.confidenceInterval > winner.conversionRate - winner.confidenceInterval) {
            	LOG.debug(String.format("Adjusted conversion rate overlaps with another adjusted conversion rate (%.4f + %.4f is greater than %.4f - %.4f)",
                                                data.conversionRate * 100.0, 
                                                data.confidenceInterval * 100.0,
                                                winner.conversionRate * 100.0,
                                                winner.confidenceInterval * 100.0));
                return false;
            }
        }
    	
    	return true;
    }
    
    /**
     * Check if the chi-squared value is statisically significant for the specified degrees of freedom and level of confidence (95%).
     * Return false if the value is not statistically significant, or there are too many varaints, or the degrees of freedom are not positive.
     * 
     * @param chiSquare The chi-squared value to check.
     * @return False if the value is not statistically significant according to a level of 95% confidence for the specified degrees of freedom.
     */
    protected boolean isStatisticallySignificant(double chiSquare) {
        // Critical values of the chi-squared distribution at the 95% level for 1 to 19 degrees of
        // freedom, which covers 2 to 20 variants. A single variant or more than 20 variants falls
        // through to false.
        switch (degreesOfFreedom) {
        case 1: return chiSquare > 3.8415;
        case 2: return chiSquare > 5.9915;
        case 3: return chiSquare > 7.8147;
        case 4: return chiSquare > 9.4877;
        case 5: return chiSquare > 11.0705;
        case 6: return chiSquare > 12.5916;
        case 7: return chiSquare > 14.0671;
        case 8: return chiSquare > 15.5073;
        case 9: return chiSquare > 16.9190;
        case 10: return chiSquare > 18.3070;
        case 11: return chiSquare > 19.6752;
        case 12: return chiSquare > 21.0261;
        case 13: return chiSquare > 22.3620;
        case 14: return chiSquare > 23.6848;
        case 15: return chiSquare > 24.9958;
        case 16: return chiSquare > 26.2962;
        case 17: return chiSquare > 27.5871;
        case 18: return chiSquare > 28.8693;
        case 19: return chiSquare > 30.1435;
        default: LOG.error("Unsupported number of variants found: " + degreesOfFreedom);
        }

        return false;
    }
    
    /**
     * Returns 0 instead of NaN or Infinity when the denominator is zero, for example for a variant
     * with no views.
     */
    protected double safeDivision(double numerator, double denominator) {
        if (numerator == 0.0 || denominator == 0.0) {
            return 0.0;
        }
        
        return numerator / denominator;
    }
}
