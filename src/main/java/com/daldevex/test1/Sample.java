/*
 * Creates the decimal 90, prints it as a double (90.0), then passes it to Global.log with a
 * message.
 */
package com.daldevex.test1;

import com.daldevex.data.operations.Global;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class Sample {
	public static void main (String args[]) {
		// Two digits fit well within the 12-digit precision, so HALF_EVEN rounding never changes
		// the value.
		BigDecimal db = new BigDecimal("90", new MathContext(12, RoundingMode.HALF_EVEN));
		System.out.println(db.doubleValue());
		Global.log(db, "Creating took "+ db + " ms");  
		
	}
}
