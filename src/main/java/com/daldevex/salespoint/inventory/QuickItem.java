/*
 * Keeps an item's id, barcode and description unchanged, and orders items by description and then
 * id; equality follows that order and ignores the barcode.
 */
package com.daldevex.salespoint.inventory;

/**
 * A shop item reduced to its id, barcode and description, for report rows. Items sort by
 * description, then by id; two views of one item are equal.
 */
public class QuickItem implements Comparable<QuickItem> {

    private final Long itemId;
    private final String barcode;
    private final String itemDescription;

    public QuickItem(Long itemId, String barcode, String itemDescription) {
        this.itemId = itemId;
        this.barcode = barcode;
        this.itemDescription = itemDescription;
    }

    public Long getItemId() {
        return itemId;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    @Override
    public int compareTo(QuickItem other) {
        // A null description counts as the empty string, so it sorts first and equals an item
        // whose description is "".
        String mine = itemDescription == null ? "" : itemDescription;
        String theirs = other.itemDescription == null ? "" : other.itemDescription;
        int byName = mine.compareTo(theirs);
        if (byName != 0) {
            return byName;
        }
        // A null id counts as Long.MIN_VALUE, so it sorts first; e.g. two "Soap" items with ids
        // null and 5 put null before 5.
        long a = itemId == null ? Long.MIN_VALUE : itemId;
        long b = other.itemId == null ? Long.MIN_VALUE : other.itemId;
        return Long.compare(a, b);
    }

    @Override
    public boolean equals(Object object) {
        // Equal exactly when compareTo gives 0: same description and same id, whatever the
        // barcodes.
        return object instanceof QuickItem && compareTo((QuickItem) object) == 0;
    }

    @Override
    public int hashCode() {
        // Hashes by id alone, so items that differ only in description share a hash.
        return itemId == null ? 0 : itemId.hashCode();
    }
}
