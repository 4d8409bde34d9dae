/*
 * Acts as a ResourceBundle that forwards every lookup and key listing to a delegate bundle picked
 * once, at construction. Given a shop type, five recognised type names select a bundle whose
 * suffix is the normalised type name, and any other name selects the base profiles bundle. The
 * no-argument form uses the desktop UIMessages bundle instead and leaves the shop type null.
 */
package com.daldevex.salespoint.gui.desktop.inventory.profiles;

import java.util.Enumeration;
import java.util.ResourceBundle;

public class ItemInventoryProfile extends java.util.ResourceBundle {

    private String standardShopType;
    /**
     * The delegate that handleGetObject and getKeys read from.
     */
    private java.util.ResourceBundle bundle;

    public ItemInventoryProfile(String shopTypeStandard) {
        standardShopType = shopTypeStandard;
        // A null shopTypeStandard makes updateProfile throw NullPointerException on its first
        // equalsIgnoreCase call.
        updateProfile();
    }

    public ItemInventoryProfile() {
        bundle = ResourceBundle.getBundle("com/daldevex/salespoint/gui/desktop/UIMessages");
    }

    public String getShopType() {
        return standardShopType;
    }

    public void setShopType(String shopTypeStandard) {
        // Only the field changes here; the delegate bundle chosen earlier stays in use.
        standardShopType = shopTypeStandard;
    }

    private void updateProfile() {
        if (standardShopType.equalsIgnoreCase("Boutique") || standardShopType.equalsIgnoreCase("Books & Stationery Store")
                || standardShopType.equalsIgnoreCase("Grocery Store")
                || standardShopType.equalsIgnoreCase("Drugs & Pharmaceutical")
                || standardShopType.equalsIgnoreCase("Computers & Accessories")) {
            // Example: "Books & Stationery Store" is lowercased, its "&" becomes "_" and its
            // spaces are dropped, giving the suffix "books_stationerystore".
            bundle = ResourceBundle.getBundle("com/daldevex/salespoint/gui/desktop/inventory/profiles/UIMessages_" + convertPunctToUnderScore());
        } else {
            bundle = ResourceBundle.getBundle("com/daldevex/salespoint/gui/desktop/inventory/profiles/UIMessages");
        }
    }

    private String convertPunctToUnderScore() {
        return standardShopType.toLowerCase().
                replaceAll("\\p{Punct}", "_").replaceAll("\\p{Space}+", "");
    }

    private String convertPunctToUnderScore(char replace) {
        return standardShopType.toLowerCase().
                replaceAll("\\p{Punct}", String.valueOf(replace)).replaceAll("\\p{Space}+", "");
    }

    @Override
    protected Object handleGetObject(String string) {
        return bundle.getObject(string);
    }

    @Override
    public Enumeration<String> getKeys() {
        return bundle.getKeys();
    }

    /**
     * Prints each profile name as an XML item, escaping "&" as "&amp;". For example, "<item>Books
     * &amp; Stationery Store</item>".
     */
    public static void main(String[] pp) {
        ShopProfile[] pps = ShopProfile.listProfiles();
        for (ShopProfile shopProfile : pps) {
            System.out.println("<item>" + shopProfile.getShopName().
                    replaceAll("&", "&amp;") + "</item>");
        }
    }
}
