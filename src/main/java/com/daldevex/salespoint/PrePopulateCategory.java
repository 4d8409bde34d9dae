/*
 * Seeds the human type records with a fixed list of top-level product categories. populate walks
 * the list in order and, before each create, counts the existing records and passes that count to
 * CreateHumanTypeOperation, so each entry is created with the count as it stood just before it.
 */
package com.daldevex.salespoint;

import com.daldevex.salespoint.operations.humantype.CountHumanTypeOperation;
import com.daldevex.salespoint.operations.humantype.CreateHumanTypeOperation;

public class PrePopulateCategory {

    /**
     * The order here decides the count each category is created with.
     */
    private static final String[] TOP_CLASS = new String[]{
        "AGRIC PRODUCE",
        "MEN CLOTHINGS",
        "WOMEN CLOTHINGS",
        "KIDS CLOTHINGS",
        "MEN CLOTHING ACCESSORIES",
        "WOMEN CLOTHING ACCESSORIES",
        "KIDS CLOTHING ACCESSORIES",
        "ANIMALS AND DOGS",
        "BEVERAGES",
        "BUILDING MATERIALS",
        "CHEMICALS, MINERALS AND ALLOYS",
        "COMPUTER HARDWARE",
        "COMPUTER SOFTWARE",
        "CONSUMER ELECTRONICS",
        "MILITARY AND DEFENCE",
        "ELECTRICAL AND ELECTRONICS COMPONENTS",
        "FOOTWEAR",
        "FURNITURE",
        "GIFT, SOUVENIR AND JEWELLERY",
        "GLOVES",
        "HOUSEHOLD PRODUCTS",
        "MACHINE AND EQUIPMENT",
        "MEDICAL PRODUCTS",
        "PACKAGING AND CONTAINERS",
        "PALM OIL PRODUCT",
        "BEAUTY AND COSMETIC",
        "PHARMACEUTICAL AND TOILETRIES",
        "PLASTIC PRODUCTS",
        "PACKAGED FOOD",
        "RUBBER PRODUCTS",
        "STATIONERY",
        "TELECOMUNICATION",
        "TEXTILE MATERIALS",
        "TOYS",
        "SPORTING EQUIPMENT",
        "AUTO PARTS",
        "WOOD PRODUCTS"
    };

    public PrePopulateCategory() {
    }

    /**
     * Nothing here checks for names that already exist, so each call creates the whole list again.
     */
    public void populate() {
        for (String row : TOP_CLASS) {
            Long count = new CountHumanTypeOperation().operate();
            CreateHumanTypeOperation hType = new CreateHumanTypeOperation(row, count.intValue());
            hType.operate();
        }
    }
}
