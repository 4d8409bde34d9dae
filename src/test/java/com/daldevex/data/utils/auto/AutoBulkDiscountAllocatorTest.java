/*
 * Tests that a discount is split over items in proportion to their prices and that the shares add
 * up to the whole discount.
 */
package com.daldevex.data.utils.auto;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AutoBulkDiscountAllocatorTest {

    @Test
    void sharesFollowTheWeightsAndAddUpToTheWholeDiscount() {
        Map<Long, Long> prices = new LinkedHashMap<Long, Long>();
        prices.put(1L, 1000L);
        prices.put(2L, 1000L);
        prices.put(3L, 1000L);
        Map<Long, Long> shares = AutoBulkDiscountAllocator.allocateDiscountsByRatioSpread(prices, 100L);
        assertEquals(100L, shares.values().stream().mapToLong(Long::longValue).sum());
        // Three equal prices split 100 as 33.33 each; the left-over unit goes to key 1, giving 34,
        // 33 and 33.
        assertEquals(34L, shares.get(1L).longValue());
        assertEquals(33L, shares.get(2L).longValue());

        prices.put(3L, 2000L);
        shares = AutoBulkDiscountAllocator.allocateDiscountsByRatioSpread(prices, 400L);
        // Prices 1000, 1000 and 2000 weigh 1:1:2, so 400 splits exactly as 100, 100 and 200.
        assertEquals(100L, shares.get(1L).longValue());
        assertEquals(200L, shares.get(3L).longValue());

        prices.replaceAll((k, v) -> 0L);
        // With every price 0 there is no weight to share by, and the test expects a share of 0.
        assertEquals(0L, AutoBulkDiscountAllocator.allocateDiscountsByRatioSpread(prices, 400L).get(2L).longValue());
    }
}
