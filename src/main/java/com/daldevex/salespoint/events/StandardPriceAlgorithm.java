/*
 * Base pricing under the title Basic, inheriting the promo-window price and priority zero.
 */
package com.daldevex.salespoint.events;

public class StandardPriceAlgorithm extends AbstractPriceAlgotithm {

    @Override
    public String title() {
        return "Basic";
    }

}
