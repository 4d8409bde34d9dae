package com.daldevex.data.utils.auto;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Spreads one discount over several items in proportion to their weights (prices or line
 * values).
 */
public class AutoBulkDiscountAllocator {

    /**
     * Each key's share of the discount, in whole minor units, in proportion to its weight. The
     * shares always add up to the discount exactly: the units left over after rounding down go
     * one each to the keys with the largest fractions. Every key gets an entry, 0 when all
     * weights are 0.
     */
    public static Map<Long, Long> allocateDiscountsByRatioSpread(Map<Long, Long> weights, Long discount) {
        Map<Long, Long> shares = new LinkedHashMap<Long, Long>();
        long total = 0;
        for (Long w : weights.values()) {
            total += w;
        }
        if (total == 0) {
            for (Long key : weights.keySet()) {
                shares.put(key, 0L);
            }
            return shares;
        }
        Map<Long, Long> remainders = new LinkedHashMap<Long, Long>();
        long given = 0;
        for (Map.Entry<Long, Long> e : weights.entrySet()) {
            long product = e.getValue() * discount;
            long share = Math.floorDiv(product, total);
            shares.put(e.getKey(), share);
            remainders.put(e.getKey(), product - share * total);
            given += share;
        }
        for (long left = discount - given; left > 0; left--) {
            Long best = null;
            for (Map.Entry<Long, Long> e : remainders.entrySet()) {
                if (best == null || e.getValue() > remainders.get(best)) {
                    best = e.getKey();
                }
            }
            shares.put(best, shares.get(best) + 1);
            remainders.put(best, -1L);
        }
        return shares;
    }
}
