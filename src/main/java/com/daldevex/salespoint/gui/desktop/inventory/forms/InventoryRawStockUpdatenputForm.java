package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

/**
 * The new-batch form for raw materials and items sold in raw mode: the quantity is entered in the
 * item's unit of measure (fractions allowed) and there are no cartons.
 */
public class InventoryRawStockUpdatenputForm extends InventoryPackInputForm {

    public InventoryRawStockUpdatenputForm(ShopItemView view, boolean directModification, boolean editPrices) {
        super(view, directModification, editPrices);
    }

    public InventoryRawStockUpdatenputForm(ShopItemView view, boolean directModification, boolean editPrices,
            Supplier supplier, StoreSupply invoice) {
        super(view, directModification, editPrices, supplier, invoice);
    }

    public InventoryRawStockUpdatenputForm(ShopItemView view, boolean directModification, Double quantity, AuditTypes entryAuditType) {
        super(view, directModification, quantity, entryAuditType);
    }

    @Override
    protected boolean usesCartons() {
        return false;
    }

    @Override
    protected String quantityLabel() {
        String unit = view.getUnitOfMeasure();
        return unit == null || unit.isEmpty() ? "Quantity" : "Quantity (" + unit + ")";
    }
}
