/*
 * Builds the BigDecimal 90 under a 12-digit HALF_EVEN context and prints it as a double. It
 * registers a Spark GET /hello route that returns fixed text, logs the value through Global, then
 * sleeps.
 */
package com.daldevex.test1;

import com.daldevex.data.operations.Global;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import spark.Spark;

public class Sample {
    public static void main(String[] args) {
        try {
            BigDecimal db = new BigDecimal("90", new MathContext(12, RoundingMode.HALF_EVEN));
            System.out.println(db.doubleValue());
            
            Spark.get("/hello", (req, res) -> "Hello World");
            
            Global.log(db, "Creating took " + db + " ms");
            // Pauses the main thread for 60 × 1000 = 60000 ms.
            Thread.sleep(60 * 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
