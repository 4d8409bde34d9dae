package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One inventory category of the store as sent to the cloud, keyed by its cloud id, with its SKU
 * count and total volume. A top category (human type) is level 1 and carries its item types as
 * level 2 sub-categories, each pointing back to it through parentId.
 */
public class StoreInventoryCategoryWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String storeId;
    private final String categoryId;
    private final String categoryTitle;
    private final Integer categoryLevel;
    private String parentId;
    private final Date startDate;
    private final Integer totalSku;
    private final Double totalVolume;
    private final List<StoreInventoryCategoryWrapper> subCategories = new ArrayList<>();

    public StoreInventoryCategoryWrapper(String storeId, HumanType category, Date startDate, Integer totalSku, Double totalVolume) {
        this(storeId, category.getCloudId(), category.getHumanType(), 1, startDate, totalSku, totalVolume);
    }

    public StoreInventoryCategoryWrapper(String storeId, ItemType category, Date startDate, Integer totalSku, Double totalVolume) {
        this(storeId, category.getCloudId(), category.getWearType(), 2, startDate, totalSku, totalVolume);
    }

    private StoreInventoryCategoryWrapper(String storeId, String categoryId, String categoryTitle, Integer categoryLevel, Date startDate, Integer totalSku, Double totalVolume) {
        this.storeId = storeId;
        this.categoryId = categoryId;
        this.categoryTitle = categoryTitle;
        this.categoryLevel = categoryLevel;
        this.startDate = startDate;
        this.totalSku = totalSku;
        this.totalVolume = totalVolume;
    }

    /**
     * Adds the sub-category and makes this category its parent.
     */
    public void addSubCategory(StoreInventoryCategoryWrapper subCategory) {
        subCategory.parentId = this.categoryId;
        subCategories.add(subCategory);
    }
}
