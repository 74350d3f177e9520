/*
 * Enum for how keyword filters combine, with And as code 1 and Or as code 0.
 */
package com.telmerex.marketingsolution.segmentation;

public enum KeywordsOperator {
	And(1),
	Or(0);
	
    private int value;   

	KeywordsOperator(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
	
	/**
	 * Matches by code rather than ordinal: And is declared first but has code 1, so fromInt(0)
	 * returns Or.
	 */
	public static KeywordsOperator fromInt(int value) {
		for (KeywordsOperator keywordsOp : KeywordsOperator.values()) {
			if (keywordsOp.getValue() == value) {
				return keywordsOp;
			}
		}
	
		throw new IllegalArgumentException("Invalid keywords operator value: " + value);
	}
}
