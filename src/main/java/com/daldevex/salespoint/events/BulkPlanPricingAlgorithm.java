package com.daldevex.salespoint.events;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.salespoint.entities.UnitPrice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Prices from a volume plan that is parsed into volume-to-price entries.
 */
public class BulkPlanPricingAlgorithm extends AbstractPriceAlgotithm {

    @Override
    public String title() {
        return "PriceLevel";
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public boolean shouldLoad(PriceParameters paramters) {
        final UnitPrice priceObject = paramters.loadUnitPrice();
        // Loads only when the plan string is non-null, non-empty and parses to at least one entry.
        return priceObject.getVolumePricePlan() != null && !priceObject.getVolumePricePlan().isEmpty() && !MadexParserUtils.stringToHashTable(priceObject.getVolumePricePlan()).isEmpty();
    }

    @Override
    public Long calculatePrice(PriceParameters paramters) {
        final UnitPrice priceObject = paramters.loadUnitPrice();
        Map<String, String> rawMatMap = MadexParserUtils.stringToHashTable(priceObject.getVolumePricePlan());

        if (!rawMatMap.isEmpty()) {
            final List<String> itemscode = new ArrayList<>(rawMatMap.keySet());
            List<Double> volelist = new ArrayList<>();
            for (String volumeStr : itemscode) {
                // Every plan key must parse as a number, or this throws NumberFormatException.
                Double ivolume = Double.valueOf(volumeStr);
                volelist.add(ivolume);
            }
            // largest volume first, so the first level at or below the ordered volume wins
            Collections.sort(volelist);
            Collections.reverse(volelist);
            int i = 0;
            for (Double ivolume : volelist) {
                // The lookup key is the Double's string form, so plan keys must be written like
                // "10.0", not "10", or the price read fails.
                Long iprice = Long.valueOf(rawMatMap.get("" + ivolume));
                // The comparison is inclusive, so ordering exactly a plan volume reaches that
                // level. With levels 10 and 50, a volume of 50 gets the level-50 price.
                if (ivolume <= paramters.getVol()) {
                    return iprice;
                }
            }
        }

        // When no level lies at or below the ordered volume, the regular price sum applies.
        return priceObject.getPriceSum();
    }

}
