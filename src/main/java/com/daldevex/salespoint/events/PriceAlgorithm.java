package com.daldevex.salespoint.events;

/**
 * A pricing algorithm defines how a price is got from unit prices.
 * <p>
 * Each algorithm knows how to deal with the pricing parameters
 */
public interface PriceAlgorithm extends Comparable<PriceAlgorithm> {

    /**
     * The title keys the PriceManager registry and decides equality between algorithms.
     */
    String title();

    int getPriority();

    boolean shouldLoad(PriceParameters paramters);

    Long calculatePrice(PriceParameters paramters);
}
