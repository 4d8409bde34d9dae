/*
 * Choices for handling an imported stock line that conflicts with an existing item, each with a
 * short tag for display and a longer description.
 */
package com.daldevex.salespoint.inventory;

/**
 * The options to handle any conflict about stock import
 */
public enum StockImportConflictOption {

    UPDATE_DIRECTLY("UPDATE QTY DIRECTLY", "This will update the existing quantity and retain supplier"),
    SUPPLY_UPDATE_DIRECTLY("UPDATE QTY VIA SUPPLIER", "This will retain the shelf item, but update the quantity" +
            " and update the supplier invoice for the new supply"),
    ADD_CODE_APPENDED("USE SAME BARCODE WITH APPENDED INDEX", "This will retain the supplier, however create a similar item to the affected" +
            " item by adding a number"), ADD_CODE_GENERATED("GENERATE NEW BARCODE FOR ITEM", "This will generate a new barcode for the affected item" +
            " thereby creating a seperate item in the inventory"),
    EQUALIZE_QTY("EQUALIZE QTY TO THIS", "This will normalize the quantity with the one being entered and will retain previous barcode and values"),
    IGNORE("IGNORE UPDATE", "This will ignore making any changes to the current item"),
    /**
     * Unlike IGNORE, which skips one item, this applies to every conflicting item.
     */
    IGNORE_ALL("IGNORE ALL", "Ignore all items that brings up any issues like this"),

    ASK("ASK", "Give me more options..."),
    /**
     * UPDATE_DONT_ASK_AGAIN reuses the last chosen option for the rest of the batch; the trailing
     * comma before the semicolon is legal Java.
     */
    UPDATE_DONT_ASK_AGAIN("USE LAST OPTION. DONT ASK AGAIN", "Use the last selected option to handle other conflicts in this batch and dont ask again for this batch"),;

    private final String tag;
    private final String description;

    StockImportConflictOption(String tag, String description) {
        this.tag = tag;
        this.description = description;
    }

    public String getTag() {
        return tag;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Shows the tag instead of the constant name, so UPDATE_DIRECTLY prints as "UPDATE QTY
     * DIRECTLY" in lists and string concatenation.
     */
    @Override
    public String toString() {
        return tag;
    }
}
