package com.daldevex.harmony.data.sales;

/**
 * @ destination of the final things to happen with the discount.
 * @ determination of the final discounting can go through a variety of scenarios
 * TODO : define the various scenerios
 *
 */

public class SalesPackDiscountManager {
}
