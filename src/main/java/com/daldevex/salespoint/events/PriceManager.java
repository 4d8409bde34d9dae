/*
 * Holds one shared registry of pricing algorithms keyed by title and picks the ones whose
 * shouldLoad accepts the given parameters. The registry fills on the first get call while it is
 * empty. Registering under an existing title replaces the earlier entry.
 */
package com.daldevex.salespoint.events;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceManager {

    public final Map<String, PriceAlgorithm> ACTIVITIES = new HashMap<>();
    private static final PriceManager INSTANCE = new PriceManager();

    public static PriceManager get() {
        if (INSTANCE.ACTIVITIES.isEmpty()) {
            INSTANCE.init();
        }

        return INSTANCE;
    }

    public void init() {
        register(new StandardPriceAlgorithm());
        register(new FXQuotedPricingAlgorithm());
        register(new BulkPlanPricingAlgorithm());
        register(new BulkPricingAlgorithm());
        register(new DiscountLevelPriceAlgorithm());
        register(new LoyaltyPriceAlgorithm());
        register(new WholesaleMemberPricingAlgorithm());

    }

    public final void register(PriceAlgorithm p) {
        ACTIVITIES.put(p.title(), p);
    }

    public List<PriceAlgorithm> findApplicable(PriceParameters params) {
        List<PriceAlgorithm> pricesAlgos = new ArrayList<>();

        Collection<PriceAlgorithm> algos = ACTIVITIES.values();
        // Results follow HashMap iteration order, not priority; sort the list to order it by the
        // algorithms' compareTo.
        for (PriceAlgorithm algo : algos) {
            if (algo.shouldLoad(params)) {
                pricesAlgos.add(algo);
            }
        }

        // Fallback so callers always receive at least one algorithm.
        if (pricesAlgos.isEmpty()) {
            pricesAlgos.add(new StandardPriceAlgorithm());
        }

        return pricesAlgos;
    }
}
