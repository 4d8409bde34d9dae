/*
 * Small entry point that builds the decimal 90 under a 12-digit half-even MathContext, prints it
 * as a double and logs it.
 */
package com.daldevex.salespoint.starter;

import com.daldevex.data.operations.Global;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class SplashStarter {

    public static void main(String[] args) {
        
             BigDecimal db = new BigDecimal("90", new MathContext(12, RoundingMode.HALF_EVEN));
             System.out.println(db.doubleValue());
             Global.log(db, "Creating took " + db + " ms");

    }
}
