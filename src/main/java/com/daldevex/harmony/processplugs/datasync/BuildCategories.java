/*
 * Builds a two-level tree of category wrappers for a store: one wrapper per human type, with that
 * type's item types added as sub-categories, each carrying a SKU count and a stock volume. While
 * walking, it assigns missing cloud ids and missing human-type start dates and saves them, so
 * running it changes stored records. Progress is reported through the given activity plug, one
 * step per human type.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreInventoryCategoryWrapper;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.operations.humantype.ListHumanTypeOperation;
import com.daldevex.salespoint.operations.humantype.ListItemTypeForHumanOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemViewWithHumanTypeOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemViewWithItemTypeOperation;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BuildCategories {

    public List<StoreInventoryCategoryWrapper> buildStoreTree(final String storeId, AbstractSpikeActivityPlug plug) {
        List<HumanType> humans = new ListHumanTypeOperation().operate();
        List<StoreInventoryCategoryWrapper> catList = new ArrayList<StoreInventoryCategoryWrapper>();
        // Progress runs from 0 to the number of human types. The index is incremented before
        // reporting, so the last type reports the full total.
        plug.setProcessStartIndex(0L);
        plug.setProcessTotalIndex(humans.size());
        int index = 0;
        for (HumanType humanType : humans) {
            index++;
            plug.setProcessCurrentIndex(index);
            plug.updateProgressView();
            // A new human-type id is the unique slug plus "-1", for example "men-s-wear-1". It is
            // saved at once, so later runs keep it.
            if (humanType.getCloudId() == null) {
                String uniqueCatSlug = makeSlug(humanType.getHumanType())+"-"+1;
                humanType.setCloudId(uniqueCatSlug);
                new DefaultUpdateDataOperation(humanType).operate();
            }
            if (humanType.getStartDate() == null) {
                humanType.setStartDate(new Date());
                new DefaultUpdateDataOperation(humanType).operate();
            }
            // SKU count and volume are computed per human type across all its items.
            Integer totalSku = (new ListShopItemViewWithHumanTypeOperation.CountShopItemsUnitsUnderHumanOperation(humanType.getId()).operate()).intValue();
            Double totalVolume = new ListShopItemViewWithHumanTypeOperation.CountShopItemsVolumeWithHumanOperation(humanType.getId()).operate();
            StoreInventoryCategoryWrapper hwrapper = new StoreInventoryCategoryWrapper(storeId, humanType, humanType.getStartDate(), totalSku, totalVolume);
            catList.add(hwrapper);
            List<ItemType> types = new ListItemTypeForHumanOperation(humanType.getId()).operate();
            for (ItemType itemType : types) {
                if (itemType.getCloudId() == null) {
                    // Item type ids are prefixed with the parent's cloud id, which is already set
                    // by this point. For example, "men-s-wear-1" and "Shirts" give
                    // "men-s-wear-1-shirts-2".
                    String uniqueSlug = humanType.getCloudId()+"-"+makeSlug(itemType.getWearType())+"-"+2;
                    itemType.setCloudId(uniqueSlug);
                    new DefaultUpdateDataOperation(itemType).operate();
                }
                Integer totalSku1 = (new ListShopItemViewWithItemTypeOperation.CountShopItemsWithItemTypeOperation(itemType.getId()).operate()).intValue();
                Double totalVolume1 = new ListShopItemViewWithItemTypeOperation.CountShopItemsVolumeWithItemTypeOperation(itemType.getId()).operate();
                // The item type's start date is passed as stored; only human types get a default
                // here.
                StoreInventoryCategoryWrapper twrapper = new StoreInventoryCategoryWrapper(storeId, itemType, itemType.getStartDate(), totalSku1, totalVolume1);
                hwrapper.addSubCategory(twrapper);
            }
        }
        return catList;
    }

    /**
     * Turns a title into a lowercase dash-separated slug and makes it unique through a persistent
     * counter keyed by the slug.
     */
    private String makeSlug(String title) {
        try {
            // For example, " Men's Wear " becomes "men-s-wear": the title is trimmed and
            // lowercased, punctuation and whitespace become dashes, and runs of dashes collapse
            // into one.
            String slug = title.trim().toLowerCase().replaceAll("\\p{Punct}", "-").replaceAll("\\p{Space}", "-").replaceAll("-+", "-");
            // After the dashes collapse, at most one trailing dash remains, so a single cut
            // removes it.
            if (slug.endsWith("-")) slug = slug.substring(0, slug.length() - 1);
             AtomicRecordCounter batchNo = new AtomicDataCounterOperation(slug).operate();
             Long count = batchNo.getCountSequence();
             // The first use of a slug returns it bare; when the counter returns 3, the slug
             // becomes "slug-2".
             if(count == 1l){
                return slug;
             }else{
                 return slug + "-" + (count-1);
             }
        } catch (Exception ex) {
            // On any failure the counter and trailing-dash steps are skipped, so the returned slug
            // may repeat an existing one or end in a dash.
            return title.trim().toLowerCase().replaceAll("\\p{Punct}", "-").replaceAll("\\p{Space}", "-").replaceAll("-+", "-");
        }
    }
}
