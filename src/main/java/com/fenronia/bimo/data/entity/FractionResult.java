/*
 * Result entity that extends BaseEntity parameterised with PromoteGrade and adds a single float
 * fraction.
 */
package com.fenronia.bimo.data.entity;

public class FractionResult extends BaseEntity<PromoteGrade>{

	private float fraction;

	public float getFraction() {
		return fraction;
	}

	public void setFraction(float fraction) {
		this.fraction = fraction;
	}
}
