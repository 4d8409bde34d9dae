/*
 * Enumerates the shop profiles, each pairing a display name with a numeric bundle suffix. A
 * profile is found from a name by normalising it the same way as getStorageKey (lowercase,
 * punctuation to underscore, whitespace removed). All constants are then scanned for a
 * case-insensitive match, and General is the fallback. loadBundle turns the chosen profile's
 * number into a UIMessages_<n> bundle and falls back to the unsuffixed one.
 */
package com.daldevex.salespoint.gui.desktop.inventory.profiles;

import com.daldevex.data.operations.Global;

import java.util.ResourceBundle;

public enum ShopProfile {

    Boutique("Clothing & Accessories", "1"),
    Books("Books & Stationery Store", "2"),
    Grocery("Grocery Store", "3"),
    Drugs("Drugs & Pharmaceutical", "4"),
    Computers("Computers & Accessories", "5"),
    Cattle("Cattle & Livestock", "6"),
    General("Super Mart", "7"),
    Eatery("Eatery & Food Packaging", "8"),
    Cosmetics("Beauty, Perfumes & Cosmetics", "9"),
    Household("Household & Gifts", "10"),
    Automobile("Cars, Automobile & Accessories", "11"),
    Maternity("Maternity & Kids", "12"),
    Electronics("Electronics & Home Appliances", "13"),
    Liqour("Wine, Drinks & Liquor", "14"),
    Movies("Movies, Music & Magazines", "15"),
    Services("General Services", "16"),
    HairDressing("Hair Dressing & Makeup", "17"),
    Kids("Kids & Toy Store", "18"),
    Consulting("Consulting & Technical Services", "19"),
    Design("Arts & Designs", "20"),
    Fashion("Fashion Design & Native Attire", "21"),
    Restuarant("Restuarant", "22"),
    Cakes("Cakes", "23"),
    Agricultural("Agricultural Products", "24"),
    Fishery("Fishery & Fish Store", "25"),
    Home("My Home Store", "26");

    private String shopName;
    private String bundlePrefixNo;

    /**
     * Gives an empty bundle number, which loadBundle maps to the unsuffixed UIMessages bundle.
     */
    ShopProfile() {
        bundlePrefixNo = "";
        shopName = "General Stores";
    }

    ShopProfile(String shopName, String bundleNo) {
        this.shopName = shopName;
        bundlePrefixNo = bundleNo;
    }

    public String getBundleNo() {
        return bundlePrefixNo;
    }

    public String getShopName() {
        return shopName;
    }

    /**
     * Example: "Clothing & Accessories" becomes "clothing_accessories", the same form that
     * loadProfileWithStorageKey compares against.
     */
    public String getStorageKey() {
        return getShopName().toLowerCase().
                replaceAll("\\p{Punct}", "_").replaceAll("\\p{Space}+", "");
    }

    public static ShopProfile loadProfileWithStorageKey(String storageKey) {
        ShopProfile[] profiles = listProfiles();
        for (ShopProfile shopProfile : profiles) {

            // Logs once for each constant compared, so a key with no match writes 26 log lines
            // before General is returned.
            Global.logStatic(ShopProfile.class, "Key: " + storageKey + ", " + convertPunctToUnderScore(shopProfile));
            if (storageKey.equalsIgnoreCase(convertPunctToUnderScore(shopProfile))) {
                return shopProfile;
            }
        }
        // An unmatched key yields General ("Super Mart") rather than null. A null key throws
        // NullPointerException at the first equalsIgnoreCase.
        return ShopProfile.General;
    }

    public ResourceBundle loadBundle() {
        Global.log(this, "bundlePrefixNo: " + bundlePrefixNo);
        try {
            // For example, Cosmetics has the number "9" and loads UIMessages_9.
            if (bundlePrefixNo.isEmpty()) {
                return ResourceBundle.getBundle("com/daldevex/salespoint/gui/desktop/inventory/profiles/UIMessages");
            } else {
                return ResourceBundle.getBundle("com/daldevex/salespoint/gui/desktop/inventory/profiles/UIMessages_" + bundlePrefixNo);
            }

        } catch (Exception e) {
            // Any failure in the suffixed lookup, such as a missing UIMessages_<n>, falls back to
            // the base bundle; a failure in this second lookup propagates.
            return ResourceBundle.getBundle("com/daldevex/salespoint/gui/desktop/inventory/profiles/UIMessages");
        }

    }

    public static ShopProfile forName(String name) {
        // Because this uses the same normalisation as getStorageKey, forName(p.getShopName())
        // returns p for each constant.
        String storeKey = name.toLowerCase().
                replaceAll("\\p{Punct}", "_").replaceAll("\\p{Space}+", "");
        return ShopProfile.loadProfileWithStorageKey(storeKey);
    }

    private static String convertPunctToUnderScore(ShopProfile item) {
        return item.getShopName().toLowerCase().
                replaceAll("\\p{Punct}", "_").replaceAll("\\p{Space}+", "");
    }

    public static ShopProfile[] listProfiles() {
        return ShopProfile.values();
    }

    @Override
    public String toString() {
        return shopName;
    }

}
