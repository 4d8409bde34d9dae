/*
 * Builds a three-tab filter form for inventory items and turns the user's choices into a JPQL
 * condition string, plus parameter binders that run later, on a shared table model.
 * updateModelQuery reads every criterion in a fixed order. For each active one it appends a clause
 * followed by " AND ", and where the clause has named parameters it registers a Parameter whose
 * updateQuery sets them on the javax.persistence Query. A final volumeInStore clause closes the
 * string, which goes to the model through setNewCondition before the chosen sort key is applied.
 * The Generate button runs all this, recounts the owning InventoryTablePanel's navigation bar and
 * refreshes the table. The category, supplier and store combos fill their dependent combos as
 * selections change.
 */
package com.daldevex.salespoint.gui.desktop.inventory.aquery;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.models.HumanTypeWithNullComboModel;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKey;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKeysListModel;
import com.daldevex.salespoint.gui.desktop.models.ItemColorComboModel;
import com.daldevex.salespoint.gui.desktop.models.ItemLabelComboModel;
import com.daldevex.salespoint.gui.desktop.models.ItemTypeComboModel;
import com.daldevex.salespoint.gui.desktop.models.ShelfNumberingListModel;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.util.Date;

import javax.persistence.Query;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

/**
 * Criteria form laid out on Basic, Advanced and More... tabs. It holds no query results of its own
 * and only reconfigures the model it was given. setCancelled, getParentUI, setThemeKey and
 * setApplyTranspenrencyPanel are inherited from the themed panel base class and are used by the
 * close button and the appearance setup.
 */
public class InventorySearchCriteriaPanel extends Theme_99CC00_HarmonyPanel {

    /**
     * Shop connection handed in by the caller. Its getLocalPoint flag picks the form of the
     * closing clause, and virtualStoreCheckActionPerformed preselects it in storePointCombo once
     * the virtual store list is loaded.
     */
    private ShopConnection storeCode;
    /**
     * Owning table panel. After each query run, okButtonActionPerformed asks it to recount its
     * navigation bar from the model's result counter.
     */
    private InventoryTablePanel ipanel;
    /**
     * Table model shared with the table panel. updateModelQuery resets it, adds parameter binders
     * to it, sets its condition and lets the chosen sort key order it, so every change made here
     * shows in the table the caller displays.
     */
    private GenericInventoryTableModel model;

    /**
     * Keeps the three collaborators, then builds all controls. The category root combo only gets
     * its HumanType model after initComponents, because before that call the combo field is still
     * null. Setting the model can fire the combo's listeners, and those listeners read other
     * combos that initComponents has already created.
     */
    public InventorySearchCriteriaPanel(ShopConnection storeCode, InventoryTablePanel ipanel,
            GenericInventoryTableModel model) {
        this.storeCode = storeCode;
        this.ipanel = ipanel;
        this.model = model;
        initComponents();
        // The generated code leaves itemCat1Combo with an empty default model, so this line gives
        // the first category level its choices. The other three levels stay empty until a
        // selection cascades down through the item-state handlers.
        itemCat1Combo.setModel(new HumanTypeWithNullComboModel());
    }

    /**
     * Rebuilds the model's condition from the current state of every control, so it has to run
     * again after any edit. Most values are copied into final locals here, which makes later edits
     * to the form leave the registered binders unchanged. The tax-rate field and the expiry
     * cut-off are the exceptions: they are read only when a binder runs. The duplicate-barcode and
     * duplicate-name branches can also run a data load for the local shop connection while the
     * string is being built.
     */
    public void updateModelQuery() {
        // Called first, before any addParameters, so whatever it clears cannot discard the binders
        // this run is about to register.
        model.resetQueries();
        StringBuilder queryBuilder = new StringBuilder();
        // Seeds the string with a condition that holds for every persisted row, so each later
        // clause can simply append itself and a trailing " AND ". With only "milk" typed in the
        // description field, the final string becomes "s.id IS NOT NULL AND s.itemDescription LIKE
        // :t1 AND s.volumeInStore IS NOT NULL" (the last part varies only by parentheses).
        queryBuilder.append("s.id IS NOT NULL").append(" AND ");
        // Only an empty string turns this filter off. isEmpty does not trim, so a single space
        // still adds the clause and binds "% %".
        if (!itemDescField.getText().isEmpty()) {
            // Copied into a final local because the anonymous binder below captures it. The text
            // used is the text present when the query was built, not when it is executed.
            final String itemName = itemDescField.getText();
            // The alias s and the other aliases used below (h, t, l, c, p) are not declared in
            // this fragment. They must be identification variables in the query the model places
            // this condition into, or JPQL will reject the string.
            queryBuilder.append("s.itemDescription LIKE :t1").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    // Upper-cases the text and wraps it in % wildcards, so typing "milk" binds
                    // "%MILK%" and the LIKE matches the text anywhere inside the description.
                    q.setParameter("t1", "%" + itemName.toUpperCase() + "%");
                }
            });
        }
        if (!itemBarcodeField.getText().isEmpty()) {
            final String itemName = itemBarcodeField.getText();
            // Each text filter has its own parameter name (t1 to t4), so any combination of
            // description, barcode, batch and code filters can be active together without one
            // binding overwriting another.
            queryBuilder.append("s.barCode LIKE :t2").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    // Same wrapping as the description filter: barcode text "12ab" binds "%12AB%".
                    q.setParameter("t2", "%" + itemName.toUpperCase() + "%");
                }
            });
        }
        if (!itemBatchIdField.getText().isEmpty()) {
            final String itemName = itemBatchIdField.getText();
            // Batch numbers get the same contains-style LIKE under their own parameter t3.
            queryBuilder.append("s.batchNo LIKE :t3").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("t3", "%" + itemName.toUpperCase() + "%");
                }
            });
        }
        if (!itemUniqueCodeField.getText().isEmpty()) {
            final String itemName = itemUniqueCodeField.getText();
            // The style/code field filters itemTagCode under parameter t4, with the same
            // upper-casing and wildcards.
            queryBuilder.append("s.itemTagCode LIKE :t4").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("t4", "%" + itemName.toUpperCase() + "%");
                }
            });
        }
        // All four category levels are read on every run. The casts need each combo's model to
        // hold those entity types. A null selection, including the empty models left by the reset
        // button, means no filter at that level.
        final HumanType ht = (HumanType) itemCat1Combo.getSelectedItem();
        final ItemType ty = (ItemType) itemCat2Combo.getSelectedItem();
        final ItemLabel lb = (ItemLabel) itemCat3Combo.getSelectedItem();
        final ItemColor cl = (ItemColor) itemCat4Combo.getSelectedItem();
        // Each category level adds its own equality on the entity id, so choosing the first and
        // second levels yields "h.id=:ht1 AND t.id = :ty1 AND ...". The levels are not required to
        // be chained: whatever is selected is applied.
        if (ht != null) {
            queryBuilder.append("h.id=:ht1").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    // Prints the id to standard output each time the binder runs, which happens
                    // when the query is executed rather than when the string is built.
                    System.out.println("Adding Para: " + ht.getId());
                    q.setParameter("ht1", ht.getId());
                }
            });
        }
        if (ty != null) {
            queryBuilder.append("t.id = :ty1").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("ty1", ty.getId());
                }
            });
        }
        if (lb != null) {
            queryBuilder.append("l.id = :lb1").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("lb1", lb.getId());
                }
            });
        }
        if (cl != null) {
            queryBuilder.append("c.id = :cl1").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("cl1", cl.getId());
                }
            });
        }
        // Inclusive range on selling price. Both bounds are taken from the two fields, so bounds
        // of 100 and 500 keep items priced exactly 100 or 500. getCashValue returns a Long, which
        // is bound as-is against the sellingPrice column.
        if (sellingPriceCheck.isSelected()) {
            final Long sellPrice1 = sellPrice1Field.getCashValue();
            final Long sellPrice2 = sellPrice2Field.getCashValue();
            // Logs both bounds through the application's Global logger at build time, tagged with
            // this panel.
            Global.log(this, "Selling Price: " + sellPrice1);
            Global.log(this, "Selling Price: " + sellPrice2);
            queryBuilder.append("p.sellingPrice >= :sellParam1 AND p.sellingPrice <= :sellParam2").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("sellParam1", sellPrice1);
                    q.setParameter("sellParam2", sellPrice2);
                }
            });
        }
        // Same inclusive-range pattern as the selling price, but on costPrice with its own
        // parameter names. The two price filters can therefore be combined.
        if (costPriceCheck.isSelected()) {
            final Long costPrice1 = costPriceField1.getCashValue();
            final Long costPrice2 = costPriceField2.getCashValue();
            queryBuilder.append("p.costPrice >= :costParam1 AND p.costPrice <= :costParam2").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("costParam1", costPrice1);
                    q.setParameter("costParam2", costPrice2);
                }
            });
        }
        // Compares two columns of the same row, so there is nothing to bind and the registered
        // binder's body is empty. An item costing 120 and selling at 100 is kept; one costing 100
        // and selling at 100 is not, because the comparison is strict.
        if (hasNegProfitCheck.isSelected()) {
            queryBuilder.append("p.costPrice >  p.sellingPrice").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                }
            });
        }
        // Keeps items whose bulk unit price is strictly above their regular selling price, for
        // example a bulk unit price of 55 against a selling price of 50. Like the negative-profit
        // filter, it registers a binder that sets nothing.
        if (wrongBulkPriceCheck.isSelected()) {
            queryBuilder.append("p.bulkUnitPrice >  p.sellingPrice").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                }
            });
        }
        // Inclusive range on creationDate using the two date pickers. The Date objects are
        // captured now, so changing the pickers after building has no effect until the next run.
        if (addedOnCheck.isSelected()) {
            queryBuilder.append("s.creationDate >= :adddate1 AND s.creationDate <= :adddate2").append(" AND ");
            final Date d1 = addedDateField1.getDate();
            final Date d2 = addedDateField2.getDate();
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("adddate1", d1);
                    q.setParameter("adddate2", d2);
                }
            });
        }
        // Same date-range shape, applied to lastUpdatedTime with parameters lastup1 and lastup2.
        if (updatedDateCheck.isSelected()) {
            queryBuilder.append("s.lastUpdatedTime >= :lastup1 AND s.lastUpdatedTime <= :lastup2").append(" AND ");
            final Date d1 = updatedDateField1.getDate();
            final Date d2 = updatedDateField2.getDate();
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("lastup1", d1);
                    q.setParameter("lastup2", d2);
                }
            });
        }
        // Inclusive expiry-date range from the two expiry pickers, bound to expdate1 and expdate2.
        if (expireOnCheck.isSelected()) {
            queryBuilder.append("s.expireDate >= :expdate1 AND s.expireDate <= :expdate2").append(" AND ");
            final Date d1 = expireDate1.getDate();
            final Date d2 = expireDate2.getDate();
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("expdate1", d1);
                    q.setParameter("expdate2", d2);
                }
            });
        }
        // Stock on hand between two values, both ends included. The int fields are read with
        // getDoubleValue, so the bounds are bound as Double values against volumeInStore.
        if (quantityCheck.isSelected()) {
            queryBuilder.append("s.volumeInStore >= :value1 AND s.volumeInStore <= :value2").append(" AND ");
            final Double vol1 = qtyField1.getDoubleValue();
            final Double vol2 = qtyField2.getDoubleValue();
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("value1", vol1);
                    q.setParameter("value2", vol2);
                }
            });
        }
        // Keeps an item when at least one of its SalesPack rows with the SOLD audit type has a
        // quantity inside the range. The test is per row, not a total: two sales of 3 each do not
        // satisfy a range of 5 to 10.
        if (qtySoldCheck.isSelected()) {
            queryBuilder.append("s IN (SELECT pp.item FROM SalesPack pp WHERE pp.quantity >= :soldVal1 " + "AND pp.quantity <= :soldVal2 AND pp.type=:tp)").append(" AND ");
            final Double vol1 = qtySoldField1.getDoubleValue();
            final Double vol2 = qtySoldField2.getDoubleValue();
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("soldVal1", vol1);
                    q.setParameter("soldVal2", vol2);
                    // The type name comes from the AuditTypes enum, so the literal stored on
                    // SalesPack rows must match getAuditName for SOLD.
                    q.setParameter("tp", AuditTypes.SOLD.getAuditName());
                }
            });
        }
        // Keeps items with at least one SOLD SalesPack whose exitTime falls inside the inclusive
        // date range.
        if (soldBtwCheck.isSelected()) {
            queryBuilder.append("s IN (SELECT pp.item FROM SalesPack pp WHERE pp.exitTime >= :soldVal1 AND pp.exitTime <= :soldVal2 AND pp.type=:tp)").append(" AND ");
            final Date d1 = soldBtwField1.getDate();
            final Date d2 = soldBtwField2.getDate();
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("soldVal1", d1);
                    q.setParameter("soldVal2", d2);
                    q.setParameter("tp", AuditTypes.SOLD.getAuditName());
                }
            });
        }
        // Excludes items that had any SOLD SalesPack in the range. It also requires supplyDate to
        // be before the end date, so an item first supplied after the window closes is not
        // reported as unsold within it.
        if (notSoldBtwCheck.isSelected()) {
            queryBuilder.append("s NOT IN (SELECT pp.item FROM SalesPack pp WHERE pp.exitTime >= :soldVal1 AND pp.exitTime <= :soldVal2 AND pp.type=:tp) AND s.supplyDate < :soldVal3").append(" AND ");
            final Date d1 = notSoldBtwField1.getDate();
            final Date d2 = notSoldBtwField2.getDate();
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("soldVal1", d1);
                    q.setParameter("soldVal2", d2);
                    // soldVal3 receives the same end date as soldVal2. That end date is what the
                    // supplyDate cut-off in the clause is compared against.
                    q.setParameter("soldVal3", d2);
                    q.setParameter("tp", AuditTypes.SOLD.getAuditName());
                }
            });
        }
        // Treats an item as out of stock when its quantity is zero or below, services is 0, and
        // its classType is not "STALE". For example, a STOCK item at 0 units is kept, while a
        // STALE item at 0 units is left out.
        if (finishedCheck.isSelected()) {
            queryBuilder.append("s.volumeInStore <= 0  AND s.services=0 AND s.classType != :ctype").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    // finishingCheck binds the same "STALE" value to the same name ctype, so
                    // turning both on at once binds that parameter consistently.
                    q.setParameter("ctype", "STALE");
                }
            });
        }
        if (queuedArrivalsCheck.isSelected()) {
            // Keeps items that have any NewStockPack row in either pending state, new stock or
            // delegated stock, taking both names from AuditTypes.
            queryBuilder.append("s IN (SELECT n.item FROM NewStockPack n WHERE (n.type = :t OR n.type = :t2))").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("t", AuditTypes.NEW_STOCK_PENDING.getAuditName());
                    q.setParameter("t2", AuditTypes.DELEGATES_PENDING.getAuditName());
                }
            });
        }
        // Ticking the box alone adds nothing. An invoice must also be chosen in
        // invoiceRecordCombo, whose list only exists after a supplier has been selected.
        if (invoiceSuppliedCheck.isSelected()) {
            final StoreSupply invoice = (StoreSupply) invoiceRecordCombo.getSelectedItem();
            if (invoice != null) {
                // Matches items on any NewStockPack row whose supplyReference equals the chosen
                // invoice's reference. Items supplied on other invoices are left out even when the
                // supplier is the same.
                queryBuilder.append("s IN (SELECT i FROM NewStockPack n JOIN n.item i WHERE n.supplyReference=:invref)").append(" AND ");
                model.addParameters(new AbstractReadDataOperation.Parameter() {
                    @Override
                    public void updateQuery(Query q) {
                        q.setParameter("invref", invoice.getSupplyReference());
                    }
                });
            }
        }
        // Plain column tests with no parameters: one keeps quantities above zero, the next keeps
        // quantities below zero, so turning both on together matches nothing.
        if (availableQtyCheck.isSelected()) {
            queryBuilder.append("s.volumeInStore > 0").append(" AND ");
        }
        if (negBalCheck.isSelected()) {
            queryBuilder.append("s.volumeInStore < 0").append(" AND ");
        }
        // An item counts as having a picture only when its link is not null, not empty, and not
        // equal to one fixed marker value. No parameter is needed because the marker is written
        // into the clause.
        if (hasPicturesCheck.isSelected()) {
            queryBuilder.append("(s.pictureFileLink IS NOT NULL AND s.pictureFileLink != '' AND s.pictureFileLink != '5tA0K')").append(" AND ");
        }
        if (finishingCheck.isSelected()) {
            // Keeps items at or under their own alert level, for example 3 on hand against an
            // alert volume of 5, while leaving out STALE items through the same ctype parameter
            // used by the out-of-stock filter.
            queryBuilder.append("s.volumeInStore <= s.alertVolume AND s.classType != :ctype ").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("ctype", "STALE");
                }
            });
        }
        if (cartonCheck.isSelected()) {
            // Binds Boolean.TRUE to the name carton. The pre-order filter below reuses that name
            // and also binds TRUE, so the two can be active together.
            queryBuilder.append("p.enableBulkpricing=:carton").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("carton", Boolean.TRUE);
                }
            });
        }
        if (preOrderBundlesCheck.isSelected()) {
            // Keeps items flagged supportPreOrder, sharing the carton parameter name with the
            // bulk-pricing filter.
            queryBuilder.append("s.supportPreOrder=:carton").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("carton", Boolean.TRUE);
                }
            });
        }
        if (taxableProductCheck.isSelected()) {
            // Binds TRUE to the name taxable. The not-taxable and custom-rate filters below bind
            // the same name.
            queryBuilder.append("p.taxable=:taxable").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("taxable", Boolean.TRUE);
                }
            });
        }
        if (nonTaxableProductCheck.isSelected()) {
            // Same clause as the taxable filter, but binds FALSE to the shared taxable name.
            queryBuilder.append("p.taxable=:taxable").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("taxable", Boolean.FALSE);
                }
            });
        }
        if (zeroTaxCheck.isSelected()) {
            // Keeps taxable items whose percentTax equals the custom rate field.
            queryBuilder.append("p.taxable=:taxable AND p.percentTax = :txrt").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("taxable", Boolean.TRUE);
                    // The rate is read inside the binder, so it reflects the field's value when
                    // the query executes, not when it was built, unlike the captured values
                    // elsewhere in this method.
                    q.setParameter("txrt", specialTaxRateField.getFloatValue());
                }
            });
        }
        // Keeps items whose expiry date is at or before now. The current time is taken inside the
        // binder, so it is the moment of execution.
        if (expiredCheck.isSelected()) {
            queryBuilder.append("s.expireDate <= :expdate1").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("expdate1", new Date());
                }
            });
        }
        // Requires both the checkbox and a selection. typeOfStockCombo starts with no selection,
        // so ticking the box alone adds nothing.
        if (useTypeofStockCheck.isSelected() && typeOfStockCombo.getSelectedItem() != null) {
            // The selected label is mapped to column values in the binder below. These labels must
            // stay in step with the four strings given to typeOfStockCombo in initComponents.
            final String type = typeOfStockCombo.getSelectedItem().toString();
            queryBuilder.append("s.classType = :classType AND s.services=:servi").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    // Label mapping: "WHOLE OR FINISHED" becomes STOCK with services false, "RAW
                    // OR LIQUID" becomes RAW, "ASSET" becomes ASSET, and "SERVICE" becomes SERVICE
                    // with services true. For example, picking SERVICE binds classType=SERVICE and
                    // servi=true.
                    if (type.equalsIgnoreCase("WHOLE OR FINISHED")) {
                        q.setParameter("classType", "STOCK");
                        q.setParameter("servi", false);
                    }
                    if (type.equalsIgnoreCase("RAW OR LIQUID")) {
                        q.setParameter("classType", "RAW");
                        q.setParameter("servi", false);
                    }
                    if (type.equalsIgnoreCase("SERVICE")) {
                        q.setParameter("classType", "SERVICE");
                        q.setParameter("servi", true);
                    }
                    if (type.equalsIgnoreCase("ASSET")) {
                        q.setParameter("classType", "ASSET");
                        q.setParameter("servi", false);
                    }
                }
            });
        }
        // Duplicate detection runs per store code. storePointCombo only holds stores after the
        // virtual-store checkbox has been clicked, so without that step its selection is null and
        // the else branch is used.
        if (hasDuplicateBarcodesCheck.isSelected()) {
            final ShopConnection remoteStore = (ShopConnection) storePointCombo.getSelectedItem();
            if (remoteStore != null) {
                // Keeps items whose barcode appears more than once among the chosen store's
                // ShopItem rows. A barcode shared by two items in that store passes; one that
                // appears once does not.
                queryBuilder.append(" s.barCode IN (SELECT u.barCode FROM ShopItem u WHERE (u.storeCode=:storex ) GROUP BY u.barCode HAVING COUNT(u.barCode) > 1) ").append(" AND ");
                model.addParameters(new AbstractReadDataOperation.Parameter() {
                    @Override
                    public void updateQuery(Query q) {
                        // Binds the chosen connection's push id, which is the value the subquery
                        // compares storeCode against.
                        q.setParameter("storex", remoteStore.getStorePushId());
                    }
                });
            } else {
                // With no store chosen, rows with no store code are counted together with the
                // local store's rows when looking for repeated barcodes.
                queryBuilder.append(" s.barCode IN (SELECT u.barCode FROM ShopItem u WHERE (u.storeCode=:storex OR u.storeCode IS NULL) GROUP BY u.barCode HAVING COUNT(u.barCode) > 1) ").append(" AND ");
                // Loads the local shop connection from the license's data-exchange id while the
                // string is being built, not when the query runs. That is why a lookup happens
                // even before the Generate result is fetched.
                String myCode = UIContext.get().getLicense().getDataExId();
                final ShopConnection remoteStore2 = new LoadShopConnectionViaPushOperation(myCode).operate();
                model.addParameters(new AbstractReadDataOperation.Parameter() {
                    @Override
                    public void updateQuery(Query q) {
                        q.setParameter("storex", remoteStore2.getStorePushId());
                    }
                });
            }
        }
        if (hasDuplicateNamesCheck.isSelected()) {
            // Like the barcode check, but counts repeated item descriptions among the chosen
            // store's rows. This clause is appended before the branch below decides which store id
            // to bind.
            queryBuilder.append(" s.itemDescription IN (SELECT u.itemDescription FROM ShopItem u "
                    + " WHERE (u.storeCode=:storex ) GROUP BY u.itemDescription HAVING COUNT(u.itemDescription) > 1)  ")
                    .append(" AND ");
            final ShopConnection remoteStore = (ShopConnection) storePointCombo.getSelectedItem();
            if (remoteStore != null) {
                model.addParameters(new AbstractReadDataOperation.Parameter() {
                    @Override
                    public void updateQuery(Query q) {
                        q.setParameter("storex", remoteStore.getStorePushId());
                    }
                });
            } else {
                // When no store is chosen, a second description clause that also admits rows with
                // no store code is appended. Both clauses use :storex, so the single binder below
                // sets that value for both.
                queryBuilder.append(" s.itemDescription IN (SELECT u.itemDescription FROM ShopItem u "
                        + " WHERE (u.storeCode=:storex OR u.storeCode IS NULL) GROUP BY u.itemDescription HAVING COUNT(u.itemDescription) > 1)  ")
                        .append(" AND ");
                String myCode = UIContext.get().getLicense().getDataExId();
                // Same build-time lookup of the local connection as in the barcode branch, keyed
                // by the license's data-exchange id.
                final ShopConnection remoteStore2 = new LoadShopConnectionViaPushOperation(myCode).operate();
                model.addParameters(new AbstractReadDataOperation.Parameter() {
                    @Override
                    public void updateQuery(Query q) {
                        q.setParameter("storex", remoteStore2.getStorePushId());
                    }
                });
            }
        }
        boolean limitToList = false;
        if (limitToList) {
            queryBuilder.append(" s.itemDescription IN (SELECT u.itemDescription FROM ShopItem u "
                    + "WHERE u.itemDescription IN (LIST) GROUP BY u.itemDescription HAVING COUNT(u.itemDescription) > 1) ")
                    .append(" AND ");

        }

        // Keeps items whose descriptionTagSet is neither empty nor null. There is nothing to bind,
        // so no binder is registered.
        if (rawComposeCheck.isSelected()) {
            queryBuilder.append("(s.descriptionTagSet != '' AND s.descriptionTagSet IS NOT NULL ) ").append(" AND ");

        }

        if (containsVariantsCheck.isSelected()) {
            // Keeps items referenced by at least one ShopItemAttribute row. The join makes an item
            // with any number of attributes qualify once.
            queryBuilder.append("s IN (SELECT i FROM ShopItemAttribute v JOIN v.item i )").append(" AND ");

        }

        // Restricts results to one store code only when a store is chosen. With the box ticked but
        // no store in the combo, nothing is added.
        if (virtualStoreCheck.isSelected()) {
            final ShopConnection remoteStore = (ShopConnection) storePointCombo.getSelectedItem();
            if (remoteStore != null) {
                queryBuilder.append("s.storeCode=:store").append(" AND ");
                model.addParameters(new AbstractReadDataOperation.Parameter() {
                    @Override
                    public void updateQuery(Query q) {
                        q.setParameter("store", remoteStore.getStorePushId());
                    }
                });
            }
        }

        // The shelf filter has no checkbox: any selected shelf tag applies it. shelfLocationCombo
        // starts with index -1, so the filter stays off until a tag is chosen. The cast expects
        // String items from ShelfNumberingListModel.
        final String shelfTag = (String) shelfLocationCombo.getSelectedItem();
        if (shelfTag != null) {
            queryBuilder.append("s.shelfLocation=:shelf").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("shelf", shelfTag);
                }
            });
        }
        if (supplierCheck.isSelected()) {
            // The supplier list is loaded only when supplierCheck is clicked. Before that the
            // combo is empty, the selection is null, and this filter adds nothing.
            final Supplier supplier = (Supplier) supplierOptionCombo.getSelectedItem();
            if (supplier != null) {
                queryBuilder.append("s.supplier.id = :supid").append(" AND ");
                model.addParameters(new AbstractReadDataOperation.Parameter() {
                    @Override
                    public void updateQuery(Query q) {
                        q.setParameter("supid", supplier.getId());
                    }
                });
            }
        }
        // closing clause for the trailing " AND " left by the conditions above
        if (this.storeCode.getLocalPoint()) {
            // Both branches add the same test and differ only in parentheses. Whichever runs, it
            // ends the string, so the " AND " left by the last active clause always has a
            // right-hand side.
            queryBuilder.append("(s.volumeInStore IS NOT NULL)");
        } else {
            queryBuilder.append("s.volumeInStore IS NOT NULL");
        }
        // The complete condition is handed over only after every clause and binder has been
        // registered, so the model never sees a half-built string from this run.
        model.setNewCondition(queryBuilder.toString());
        // The sort key is applied after the condition is set. A null selection leaves the model's
        // ordering untouched.
        InventorySortKey ikey = (InventorySortKey) queryOrderingCombo.getSelectedItem();
        if (ikey != null) {
            ikey.orderIn(model);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All controls are constructed first and configured afterwards, so the listeners and
        // layouts below can refer to any of them.
        plainThemePanel1 = new PlainThemePanel();
        buttonGroup1 = new ButtonGroup();
        jToolBar1 = new JToolBar();
        okButton = new FadeButton();
        resetFormButton = new FadeButton();
        cancelButton = new FadeButton();
        jLabel1 = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        formTablePanel = new TGrayThemeSimplePanel();
        finishingCheck = new JCheckBox();
        finishedCheck = new JCheckBox();
        cartonCheck = new JCheckBox();
        expiredCheck = new JCheckBox();
        jLabel12 = new JLabel();
        quantityCheck = new JCheckBox();
        itemDescField = new FadeTextField();
        qtyField1 = new FadeIntTextField();
        itemCat1Combo = new JComboBox<>();
        jLabel6 = new JLabel();
        itemCat2Combo = new JComboBox<>();
        qtyField2 = new FadeIntTextField();
        itemCat3Combo = new JComboBox<>();
        itemCat4Combo = new JComboBox<>();
        itemBarcodeField = new FadeTextField();
        itemBatchIdField = new FadeTextField();
        itemUniqueCodeField = new FadeTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        availableQtyCheck = new JCheckBox();
        typeOfStockCombo = new JComboBox<>();
        queryOrderingCombo = new JComboBox<>();
        jLabel13 = new JLabel();
        useTypeofStockCheck = new JCheckBox();
        negBalCheck = new JCheckBox();
        queuedArrivalsCheck = new JCheckBox();
        formTablePanel2 = new TGrayThemeSimplePanel();
        qtySoldField2 = new FadeIntTextField();
        sellPrice2Field = new FadeDecimalTextField();
        jLabel8 = new JLabel();
        costPriceCheck = new JCheckBox();
        costPriceField1 = new FadeDecimalTextField();
        jLabel5 = new JLabel();
        supplierCheck = new JCheckBox();
        costPriceField2 = new FadeDecimalTextField();
        addedOnCheck = new JCheckBox();
        qtySoldCheck = new JCheckBox();
        jLabel9 = new JLabel();
        qtySoldField1 = new FadeIntTextField();
        sellingPriceCheck = new JCheckBox();
        jLabel7 = new JLabel();
        sellPrice1Field = new FadeDecimalTextField();
        expireOnCheck = new JCheckBox();
        jLabel4 = new JLabel();
        addedDateField1 = new DatePicker();
        addedDateField2 = new DatePicker();
        expireDate1 = new DatePicker();
        expireDate2 = new DatePicker();
        taxableProductCheck = new JCheckBox();
        nonTaxableProductCheck = new JCheckBox();
        zeroTaxCheck = new JCheckBox();
        specialTaxRateField = new FadeDecimalTextField();
        containsVariantsCheck = new JCheckBox();
        rawComposeCheck = new JCheckBox();
        containsNullDateCheck = new JCheckBox();
        supplierOptionCombo = new JComboBox<>();
        updatedDateCheck = new JCheckBox();
        jLabel15 = new JLabel();
        updatedDateField1 = new DatePicker();
        updatedDateField2 = new DatePicker();
        invoiceSuppliedCheck = new JCheckBox();
        invoiceRecordCombo = new JComboBox<>();
        formTablePanel3 = new TGrayThemeSimplePanel();
        hasNegProfitCheck = new JCheckBox();
        wrongBulkPriceCheck = new JCheckBox();
        hasDuplicateBarcodesCheck = new JCheckBox();
        qtySoldField3 = new FadeIntTextField();
        jLabel14 = new JLabel();
        qtySoldField4 = new FadeIntTextField();
        qtySoldCheck1 = new JCheckBox();
        preOrderBundlesCheck = new JCheckBox();
        hasDuplicateNamesCheck = new JCheckBox();
        storePointCombo = new JComboBox<>();
        shelfLocationCombo = new FadeComboBox();
        qtyLabel6 = new JLabel();
        virtualStoreCheck = new JCheckBox();
        soldBtwCheck = new JCheckBox();
        soldBtwField1 = new DatePicker();
        jLabel16 = new JLabel();
        soldBtwField2 = new DatePicker();
        notSoldBtwCheck = new JCheckBox();
        notSoldBtwField1 = new DatePicker();
        jLabel17 = new JLabel();
        notSoldBtwField2 = new DatePicker();
        hasPicturesCheck = new JCheckBox();

        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 356, Short.MAX_VALUE)
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 413, Short.MAX_VALUE)
        );

        // Panel-wide appearance: an empty border of 7, 1, 10 and 1 pixels around the form, and the
        // theme key the themed base class uses for its colour.
        setApplyTranspenrencyPanel(false);
        setBorder(javax.swing.BorderFactory.createEmptyBorder(7, 1, 10, 1));
        setThemeKey("F9F9F9");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // Icons are loaded from the classpath with getResource. A missing image path gives null,
        // and the ImageIcon URL constructor throws on null, so these paths must exist in the
        // packaged resources.
        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png"))); // NOI18N
        okButton.setText("Generate Query Results");
        okButton.setFocusable(false);
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setOpaque(false);
        // The Generate button is the main entry point. Its handler rebuilds the query and
        // refreshes the table through the shared model.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(okButton);

        resetFormButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload32.png"))); // NOI18N
        resetFormButton.setText("Reset Form");
        resetFormButton.setFocusable(false);
        resetFormButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        resetFormButton.setOpaque(false);
        resetFormButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetFormButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFormButton);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel24.png"))); // NOI18N
        cancelButton.setText("Close Window");
        cancelButton.setFocusable(false);
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setText("Inventory Query Criteria Builder");

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));

        finishingCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        finishingCheck.setText("Finishing");
        finishingCheck.setOpaque(false);

        finishedCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        finishedCheck.setText("Out of Stock");
        finishedCheck.setOpaque(false);

        cartonCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        cartonCheck.setText("Bulk Pricing Enabled");
        cartonCheck.setOpaque(false);

        expiredCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        expiredCheck.setText("Expired");
        expiredCheck.setOpaque(false);

        jLabel12.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel12.setText("Item Belongs To Description Categories");

        quantityCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        quantityCheck.setText("Quantity In Store Between ");
        quantityCheck.setOpaque(false);

        itemDescField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // The action event of the description field calls the same handler as the Generate button.
        // The barcode, batch and code fields below are wired the same way.
        itemDescField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemDescFieldActionPerformed(evt);
            }
        });

        qtyField1.setFont(UIFonts.get("SEGOE_UI_1_13"));

        itemCat1Combo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        itemCat1Combo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Both an item listener and an action listener are attached. Each one rebuilds the second
        // level's model from the current first-level selection, so one user selection can rebuild
        // it more than once.
        itemCat1Combo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                itemCat1ComboItemStateChanged(evt);
            }
        });
        itemCat1Combo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemCat1ComboActionPerformed(evt);
            }
        });

        jLabel6.setFont(UIFonts.get("SEGOE_UI_1_14"));
        jLabel6.setText("&");

        itemCat2Combo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        itemCat2Combo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        itemCat2Combo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                itemCat2ComboItemStateChanged(evt);
            }
        });
        itemCat2Combo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemCat2ComboActionPerformed(evt);
            }
        });

        qtyField2.setFont(UIFonts.get("SEGOE_UI_1_13"));

        itemCat3Combo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        itemCat3Combo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        itemCat3Combo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                itemCat3ComboItemStateChanged(evt);
            }
        });
        itemCat3Combo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemCat3ComboActionPerformed(evt);
            }
        });

        // The fourth category level has no listeners because nothing depends on it. It only feeds
        // the c.id filter.
        itemCat4Combo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        itemCat4Combo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        itemBarcodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemBarcodeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemBarcodeFieldActionPerformed(evt);
            }
        });

        itemBatchIdField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemBatchIdField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemBatchIdFieldActionPerformed(evt);
            }
        });

        itemUniqueCodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemUniqueCodeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemUniqueCodeFieldActionPerformed(evt);
            }
        });

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Item Description Like");

        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel3.setText("Item Barcode Like");

        jLabel10.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel10.setText("Item Batch No LIke");

        jLabel11.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel11.setText("Item Style/Code Like");

        availableQtyCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        availableQtyCheck.setText("Currently Available Only");
        availableQtyCheck.setOpaque(false);

        typeOfStockCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // These four labels are the only values the type-of-stock binder maps, compared
        // case-insensitively. Adding a label here without a matching branch there would bind no
        // value to classType.
        typeOfStockCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "WHOLE OR FINISHED", "RAW OR LIQUID", "SERVICE", "ASSET" }));
        // Starts with nothing selected, so the type-of-stock filter stays off until the user picks
        // a value.
        typeOfStockCombo.setSelectedIndex(-1);
        typeOfStockCombo.setToolTipText("Exchange Rate Currency");
        typeOfStockCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        typeOfStockCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                typeOfStockComboItemStateChanged(evt);
            }
        });
        typeOfStockCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                typeOfStockComboFocusGained(evt);
            }
        });

        queryOrderingCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Sort keys come from InventorySortKeysListModel. updateModelQuery casts the selection to
        // InventorySortKey and calls its orderIn on the shared model.
        queryOrderingCombo.setModel(new InventorySortKeysListModel());
        queryOrderingCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        queryOrderingCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                queryOrderingComboItemStateChanged(evt);
            }
        });
        queryOrderingCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                queryOrderingComboActionPerformed(evt);
            }
        });

        jLabel13.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel13.setText("Choose Query Ordering");

        useTypeofStockCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        useTypeofStockCheck.setText("Type of Inventory");
        useTypeofStockCheck.setOpaque(false);

        negBalCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        negBalCheck.setText("With Negative Balance");
        negBalCheck.setOpaque(false);

        queuedArrivalsCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        queuedArrivalsCheck.setText("Has Queued Arrivals");
        queuedArrivalsCheck.setOpaque(false);

        // Basic tab layout: the text filters on top, then the four category combos, the stock
        // checkboxes, the quantity range, the type of stock, and the ordering combo at the bottom.
        javax.swing.GroupLayout formTablePanelLayout = new javax.swing.GroupLayout(formTablePanel);
        formTablePanel.setLayout(formTablePanelLayout);
        formTablePanelLayout.setHorizontalGroup(
            formTablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(formTablePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formTablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(formTablePanelLayout.createSequentialGroup()
                        .addComponent(itemDescField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(formTablePanelLayout.createSequentialGroup()
                        .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE)
                        .addGap(166, 166, 166))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, formTablePanelLayout.createSequentialGroup()
                        .addGroup(formTablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(queryOrderingCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(formTablePanelLayout.createSequentialGroup()
                                .addComponent(jLabel13)
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
                    .addGroup(formTablePanelLayout.createSequentialGroup()
                        .addGroup(formTablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(formTablePanelLayout.createSequentialGroup()
                                .addComponent(finishedCheck)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(availableQtyCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 167, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(expiredCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 78, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(cartonCheck)
                            .addComponent(quantityCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 181, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 130, Short.MAX_VALUE))
                    .addGroup(formTablePanelLayout.createSequentialGroup()
                        .addGroup(formTablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(formTablePanelLayout.createSequentialGroup()
                                .addGroup(formTablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(itemBarcodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formTablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(itemBatchIdField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel10, javax.swing.GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formTablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(itemUniqueCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 104, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel11, javax.swing.GroupLayout.PREFERRED_SIZE, 104, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addGroup(formTablePanelLayout.createSequentialGroup()
                                .addComponent(finishingCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(queuedArrivalsCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 132, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, formTablePanelLayout.createSequentialGroup()
                        .addGroup(formTablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(formTablePanelLayout.createSequentialGroup()
                                .addComponent(qtyField1, javax.swing.GroupLayout.PREFERRED_SIZE, 78, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel6)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(qtyField2, javax.swing.GroupLayout.PREFERRED_SIZE, 94, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(negBalCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(jLabel12, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(itemCat4Combo, javax.swing.GroupLayout.Alignment.LEADING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(itemCat3Combo, javax.swing.GroupLayout.Alignment.LEADING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(itemCat1Combo, javax.swing.GroupLayout.Alignment.LEADING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(itemCat2Combo, javax.swing.GroupLayout.Alignment.LEADING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, formTablePanelLayout.createSequentialGroup()
                                .addComponent(useTypeofStockCheck)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(typeOfStockCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addGap(18, 18, 18))))
        );
        formTablePanelLayout.setVerticalGroup(
            formTablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(formTablePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formTablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(formTablePanelLayout.createSequentialGroup()
                        .addComponent(itemDescField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(formTablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel3)
                            .addComponent(jLabel10))
                        .addGap(7, 7, 7)
                        .addGroup(formTablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(itemBarcodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(itemBatchIdField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(formTablePanelLayout.createSequentialGroup()
                        .addComponent(jLabel11)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(itemUniqueCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel12)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemCat1Combo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemCat2Combo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemCat3Combo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemCat4Combo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formTablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(finishingCheck)
                    .addComponent(queuedArrivalsCheck))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(expiredCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cartonCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formTablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(finishedCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(availableQtyCheck))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(quantityCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formTablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(qtyField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(qtyField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(negBalCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formTablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(useTypeofStockCheck)
                    .addComponent(typeOfStockCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel13)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(queryOrderingCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(22, Short.MAX_VALUE))
        );

        // The first tab holds the text, category, stock-state and ordering criteria.
        jTabbedPane1.addTab("Basic", formTablePanel);

        qtySoldField2.setFont(UIFonts.get("SEGOE_UI_1_13"));

        sellPrice2Field.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel8.setFont(UIFonts.get("SEGOE_UI_1_14"));
        jLabel8.setText("&");

        costPriceCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        costPriceCheck.setText("Cost Price Between");
        costPriceCheck.setOpaque(false);

        costPriceField1.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel5.setFont(UIFonts.get("SEGOE_UI_1_14"));
        jLabel5.setText("&");

        supplierCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        supplierCheck.setText("Items Currently Supplied By");
        supplierCheck.setOpaque(false);
        // Clicking this checkbox loads the supplier list into supplierOptionCombo. Until then the
        // supplier filter and the invoice filter have nothing to choose from.
        supplierCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                supplierCheckActionPerformed(evt);
            }
        });

        costPriceField2.setFont(UIFonts.get("SEGOE_UI_1_13"));

        addedOnCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addedOnCheck.setText("Added Date Between");
        addedOnCheck.setOpaque(false);

        qtySoldCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        qtySoldCheck.setText("Quantity Sold Between ");
        qtySoldCheck.setOpaque(false);

        jLabel9.setFont(UIFonts.get("SEGOE_UI_1_14"));
        jLabel9.setText("&");

        qtySoldField1.setFont(UIFonts.get("SEGOE_UI_1_13"));

        sellingPriceCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingPriceCheck.setText("Selling Price Between");
        sellingPriceCheck.setOpaque(false);

        jLabel7.setFont(UIFonts.get("SEGOE_UI_1_14"));
        jLabel7.setText("AND");

        sellPrice1Field.setFont(UIFonts.get("SEGOE_UI_1_13"));

        expireOnCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        expireOnCheck.setText("Expire Date Between");
        expireOnCheck.setOpaque(false);

        jLabel4.setFont(UIFonts.get("SEGOE_UI_1_14"));
        jLabel4.setText("&");

        addedDateField1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        addedDateField2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        expireDate1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        expireDate2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        taxableProductCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        taxableProductCheck.setText("Taxable");
        taxableProductCheck.setOpaque(false);

        nonTaxableProductCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        nonTaxableProductCheck.setText("Not-Taxable");
        nonTaxableProductCheck.setOpaque(false);

        zeroTaxCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        zeroTaxCheck.setText("Custom Tax Rate");
        zeroTaxCheck.setOpaque(false);

        specialTaxRateField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        containsVariantsCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        containsVariantsCheck.setText("Contains Variants");
        containsVariantsCheck.setOpaque(false);

        rawComposeCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        rawComposeCheck.setText("Contains Raw Composition");
        rawComposeCheck.setOpaque(false);

        containsNullDateCheck.setFont(UIFonts.get("SEGOE_UI_0_12"));
        containsNullDateCheck.setText("Has Null Date");
        containsNullDateCheck.setOpaque(false);

        supplierOptionCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        supplierOptionCombo.setToolTipText("Supplier list");
        supplierOptionCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Selecting a supplier reloads the invoice list for that supplier. Both the item listener
        // and the action listener do this.
        supplierOptionCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                supplierOptionComboItemStateChanged(evt);
            }
        });
        supplierOptionCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                supplierOptionComboFocusGained(evt);
            }
        });
        supplierOptionCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                supplierOptionComboActionPerformed(evt);
            }
        });

        updatedDateCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        updatedDateCheck.setText("Changed or Updated Between");
        updatedDateCheck.setOpaque(false);

        jLabel15.setFont(UIFonts.get("SEGOE_UI_1_14"));
        jLabel15.setText("&");

        updatedDateField1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        updatedDateField2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        invoiceSuppliedCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        invoiceSuppliedCheck.setText("Items Supplied with Invoice");
        invoiceSuppliedCheck.setOpaque(false);
        invoiceSuppliedCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                invoiceSuppliedCheckActionPerformed(evt);
            }
        });

        invoiceRecordCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        invoiceRecordCombo.setToolTipText("Exchange Rate Currency");
        invoiceRecordCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        invoiceRecordCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                invoiceRecordComboItemStateChanged(evt);
            }
        });
        invoiceRecordCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                invoiceRecordComboFocusGained(evt);
            }
        });

        // Advanced tab layout: quantity sold, supplier and invoice combos, price ranges, the
        // added, expiry and updated date ranges, the tax options, then the variant and
        // raw-composition checks.
        javax.swing.GroupLayout formTablePanel2Layout = new javax.swing.GroupLayout(formTablePanel2);
        formTablePanel2.setLayout(formTablePanel2Layout);
        formTablePanel2Layout.setHorizontalGroup(
            formTablePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(formTablePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formTablePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(supplierOptionCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(formTablePanel2Layout.createSequentialGroup()
                        .addComponent(sellPrice1Field, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel4)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sellPrice2Field, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(costPriceCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(formTablePanel2Layout.createSequentialGroup()
                        .addComponent(taxableProductCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 78, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(nonTaxableProductCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 104, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(zeroTaxCheck)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(specialTaxRateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(formTablePanel2Layout.createSequentialGroup()
                        .addGroup(formTablePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(invoiceSuppliedCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 192, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(qtySoldCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 173, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(formTablePanel2Layout.createSequentialGroup()
                                .addComponent(qtySoldField1, javax.swing.GroupLayout.PREFERRED_SIZE, 78, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel7)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(qtySoldField2, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(supplierCheck)
                            .addGroup(formTablePanel2Layout.createSequentialGroup()
                                .addComponent(costPriceField1, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel5)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(costPriceField2, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(sellingPriceCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 286, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(expireOnCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 286, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(addedOnCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 286, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(formTablePanel2Layout.createSequentialGroup()
                                .addComponent(expireDate1, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(4, 4, 4)
                                .addComponent(expireDate2, javax.swing.GroupLayout.PREFERRED_SIZE, 108, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(formTablePanel2Layout.createSequentialGroup()
                                .addComponent(addedDateField1, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel9)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addedDateField2, javax.swing.GroupLayout.PREFERRED_SIZE, 108, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(containsNullDateCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 97, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(updatedDateCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 286, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(formTablePanel2Layout.createSequentialGroup()
                                .addComponent(updatedDateField1, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel15)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(updatedDateField2, javax.swing.GroupLayout.PREFERRED_SIZE, 108, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(formTablePanel2Layout.createSequentialGroup()
                                .addComponent(containsVariantsCheck)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(rawComposeCheck)))
                        .addGap(0, 28, Short.MAX_VALUE))
                    .addComponent(invoiceRecordCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        formTablePanel2Layout.setVerticalGroup(
            formTablePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(formTablePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(qtySoldCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formTablePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(formTablePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(qtySoldField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel7))
                    .addComponent(qtySoldField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(supplierCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(supplierOptionCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(invoiceSuppliedCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(invoiceRecordCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(sellingPriceCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formTablePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(sellPrice1Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(sellPrice2Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(costPriceCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formTablePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(formTablePanel2Layout.createSequentialGroup()
                        .addGroup(formTablePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, formTablePanel2Layout.createSequentialGroup()
                                .addGroup(formTablePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addGroup(formTablePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(costPriceField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel5))
                                    .addComponent(costPriceField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(addedOnCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGroup(formTablePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(formTablePanel2Layout.createSequentialGroup()
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(formTablePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                            .addComponent(jLabel9)
                                            .addComponent(addedDateField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                    .addGroup(formTablePanel2Layout.createSequentialGroup()
                                        .addGap(7, 7, 7)
                                        .addComponent(containsNullDateCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))))
                            .addComponent(addedDateField2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(expireOnCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(formTablePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(formTablePanel2Layout.createSequentialGroup()
                                .addGap(3, 3, 3)
                                .addComponent(jLabel8))
                            .addComponent(expireDate1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(expireDate2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formTablePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, formTablePanel2Layout.createSequentialGroup()
                        .addComponent(updatedDateCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(formTablePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel15)
                            .addComponent(updatedDateField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(updatedDateField2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formTablePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(taxableProductCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(nonTaxableProductCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(zeroTaxCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(specialTaxRateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formTablePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(rawComposeCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(containsVariantsCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The second tab holds the sales, supplier, price, date and tax criteria.
        jTabbedPane1.addTab("Advanced", formTablePanel2);

        hasNegProfitCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        hasNegProfitCheck.setText("Has Negative Profit");
        hasNegProfitCheck.setOpaque(false);

        wrongBulkPriceCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        wrongBulkPriceCheck.setText("Unit Bulk Price Higher Than Regular Price (Wrongly Added)");
        wrongBulkPriceCheck.setOpaque(false);

        hasDuplicateBarcodesCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // The HTML label advises combining this check with a virtual store. Without that,
        // storePointCombo has no selection and the local-store lookup in updateModelQuery is used
        // instead.
        hasDuplicateBarcodesCheck.setText("<html>Has Duplicated Barcodes <i>(Please combine with a Virtual Store)</i></html>");
        hasDuplicateBarcodesCheck.setOpaque(false);

        qtySoldField3.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel14.setFont(UIFonts.get("SEGOE_UI_1_14"));
        jLabel14.setText("AND");

        qtySoldField4.setFont(UIFonts.get("SEGOE_UI_1_13"));

        qtySoldCheck1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        qtySoldCheck1.setText("Bulk/Carton Qty Between ");
        qtySoldCheck1.setOpaque(false);

        preOrderBundlesCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        preOrderBundlesCheck.setText("Is Pre-Order Based Packaged Bundles");
        preOrderBundlesCheck.setOpaque(false);

        hasDuplicateNamesCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        hasDuplicateNamesCheck.setText("Has Duplicate Product Descriptions");
        hasDuplicateNamesCheck.setOpaque(false);

        storePointCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        storePointCombo.setToolTipText("Virtual store list");
        storePointCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        storePointCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                storePointComboItemStateChanged(evt);
            }
        });
        storePointCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                storePointComboFocusGained(evt);
            }
        });

        shelfLocationCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Shelf tags come from ShelfNumberingListModel. They must be Strings, because
        // updateModelQuery casts the selection to String.
        shelfLocationCombo.setModel(new ShelfNumberingListModel());
        // No shelf is selected at start, which keeps the always-active shelf filter off.
        shelfLocationCombo.setSelectedIndex(-1);
        shelfLocationCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                shelfLocationComboItemStateChanged(evt);
            }
        });
        shelfLocationCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                shelfLocationComboFocusGained(evt);
            }
        });

        qtyLabel6.setDisplayedMnemonic('q');
        qtyLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        qtyLabel6.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        qtyLabel6.setText("With Shelf Tag");

        virtualStoreCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        virtualStoreCheck.setText("Inside Virtual Store Account");
        virtualStoreCheck.setOpaque(false);
        // Each click of this checkbox loads the virtual store list into storePointCombo and
        // preselects this panel's own store code.
        virtualStoreCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                virtualStoreCheckActionPerformed(evt);
            }
        });

        soldBtwCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        soldBtwCheck.setText("Sold Btw");
        soldBtwCheck.setOpaque(false);

        soldBtwField1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel16.setFont(UIFonts.get("SEGOE_UI_1_14"));
        jLabel16.setText("&");

        soldBtwField2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        notSoldBtwCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        notSoldBtwCheck.setText("Not Sold Btw");
        notSoldBtwCheck.setOpaque(false);

        notSoldBtwField1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel17.setFont(UIFonts.get("SEGOE_UI_1_14"));
        jLabel17.setText("&");

        notSoldBtwField2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        hasPicturesCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        hasPicturesCheck.setText("Has Pictures");
        hasPicturesCheck.setOpaque(false);

        // More... tab layout: the price sanity checks, duplicate checks, bulk quantity, pre-order,
        // virtual store and shelf, the sold and not-sold date ranges, and the picture check.
        javax.swing.GroupLayout formTablePanel3Layout = new javax.swing.GroupLayout(formTablePanel3);
        formTablePanel3.setLayout(formTablePanel3Layout);
        formTablePanel3Layout.setHorizontalGroup(
            formTablePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(formTablePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formTablePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(wrongBulkPriceCheck, javax.swing.GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
                    .addComponent(storePointCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(hasDuplicateBarcodesCheck)
                    .addGroup(formTablePanel3Layout.createSequentialGroup()
                        .addGroup(formTablePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(formTablePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                .addComponent(hasNegProfitCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 153, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(qtySoldCheck1, javax.swing.GroupLayout.PREFERRED_SIZE, 173, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGroup(formTablePanel3Layout.createSequentialGroup()
                                    .addComponent(qtySoldField3, javax.swing.GroupLayout.PREFERRED_SIZE, 78, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(jLabel14)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(qtySoldField4, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addComponent(preOrderBundlesCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(hasDuplicateNamesCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(shelfLocationCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 156, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(qtyLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 109, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(virtualStoreCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 188, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(formTablePanel3Layout.createSequentialGroup()
                                .addComponent(soldBtwField1, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel16)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(soldBtwField2, javax.swing.GroupLayout.PREFERRED_SIZE, 108, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(soldBtwCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(formTablePanel3Layout.createSequentialGroup()
                                .addComponent(notSoldBtwField1, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel17)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(notSoldBtwField2, javax.swing.GroupLayout.PREFERRED_SIZE, 108, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(notSoldBtwCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(hasPicturesCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 173, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        formTablePanel3Layout.setVerticalGroup(
            formTablePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(formTablePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(hasNegProfitCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(wrongBulkPriceCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(hasDuplicateBarcodesCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(qtySoldCheck1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formTablePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(formTablePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(qtySoldField3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel14))
                    .addComponent(qtySoldField4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(preOrderBundlesCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(hasDuplicateNamesCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(virtualStoreCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(storePointCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(qtyLabel6)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(shelfLocationCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(soldBtwCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formTablePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel16, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(soldBtwField1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(soldBtwField2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(notSoldBtwCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formTablePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel17, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(notSoldBtwField1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(notSoldBtwField2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(hasPicturesCheck)
                .addContainerGap(62, Short.MAX_VALUE))
        );

        // The third tab holds the data-quality, store, shelf and sales-window criteria.
        jTabbedPane1.addTab("More...", formTablePanel3);

        // Outer layout stacks the title label, the tabbed pane and the toolbar vertically, with
        // the tabs taking the spare height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jTabbedPane1)
                    .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents
    /**
     * Order matters here: the model's condition and binders must be replaced before the result
     * count is read. Otherwise the navigation bar would count the previous query, and the table
     * refresh would show stale rows.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        updateModelQuery();
        // The navigation bar is recounted from the model's complete-list operation. Its counter
        // reflects the condition that updateModelQuery just set.
        ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
        // Notifies the table that its whole data set changed, so it redraws rows from the model
        // under the new condition.
        model.fireTableDataChanged();
    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Marks the form as cancelled through the inherited flag, then hides the window that
        // contains it rather than disposing of it.
        setCancelled(true);
        getParentUI().setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * First step of the category cascade: a first-level choice gives the second combo a model
     * listing that choice's item types. A null selection leaves the second combo as it was.
     */
    private void itemCat1ComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_itemCat1ComboItemStateChanged
        HumanType ht = (HumanType) itemCat1Combo.getSelectedItem();
        if (ht != null) {
            itemCat2Combo.setModel(new ItemTypeComboModel(ht));
        }
    }//GEN-LAST:event_itemCat1ComboItemStateChanged

    /**
     * Second step: an item type fills the third combo with its labels.
     */
    private void itemCat2ComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_itemCat2ComboItemStateChanged
        ItemType type = (ItemType) itemCat2Combo.getSelectedItem();
        if (type != null) {
            itemCat3Combo.setModel(new ItemLabelComboModel(type));
        }
    }//GEN-LAST:event_itemCat2ComboItemStateChanged

    /**
     * Third step: a label fills the fourth combo with its colours. The fourth level has no handler
     * because nothing depends on it.
     */
    private void itemCat3ComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_itemCat3ComboItemStateChanged
        ItemLabel label = (ItemLabel) itemCat3Combo.getSelectedItem();
        if (label != null) {
            itemCat4Combo.setModel(new ItemColorComboModel(label));
        }
    }//GEN-LAST:event_itemCat3ComboItemStateChanged

    /**
     * Delegates to the item-state handler with a null event. That handler reads the combo's
     * current selection and never uses its argument, so null does no harm.
     */
    private void itemCat1ComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemCat1ComboActionPerformed
        itemCat1ComboItemStateChanged(null);
    }//GEN-LAST:event_itemCat1ComboActionPerformed

    private void itemCat2ComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemCat2ComboActionPerformed
        itemCat2ComboItemStateChanged(null);
    }//GEN-LAST:event_itemCat2ComboActionPerformed

    private void itemCat3ComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemCat3ComboActionPerformed
        itemCat3ComboItemStateChanged(null);
    }//GEN-LAST:event_itemCat3ComboActionPerformed

    /**
     * Each of the four text fields uses its action event to run the Generate logic directly,
     * through the button's handler.
     */
    private void itemBarcodeFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemBarcodeFieldActionPerformed
        okButtonActionPerformed(evt);
    }//GEN-LAST:event_itemBarcodeFieldActionPerformed

    private void itemDescFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemDescFieldActionPerformed
        okButtonActionPerformed(evt);
    }//GEN-LAST:event_itemDescFieldActionPerformed

    private void itemBatchIdFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemBatchIdFieldActionPerformed
        okButtonActionPerformed(evt);
    }//GEN-LAST:event_itemBatchIdFieldActionPerformed

    private void itemUniqueCodeFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemUniqueCodeFieldActionPerformed
        okButtonActionPerformed(evt);
    }//GEN-LAST:event_itemUniqueCodeFieldActionPerformed

    /**
     * Empties the three dependent category combos before clearing the root selection, so no stale
     * lower-level choice survives into the next query.
     */
    private void resetFormButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resetFormButtonActionPerformed
        itemCat2Combo.setModel(new DefaultComboBoxModel<>());
        itemCat3Combo.setModel(new DefaultComboBoxModel<>());
        itemCat4Combo.setModel(new DefaultComboBoxModel<>());
        // Index -1 clears the root selection. updateModelQuery then sees null and adds no h.id
        // clause.
        itemCat1Combo.setSelectedIndex(-1);
        // Only the Basic and Advanced panels are passed to resetFields. Controls on the More...
        // tab, such as the shelf and store combos, keep their state.
        formTablePanel.resetFields();
        formTablePanel2.resetFields();
    }//GEN-LAST:event_resetFormButtonActionPerformed

    private void queryOrderingComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_queryOrderingComboItemStateChanged

    }//GEN-LAST:event_queryOrderingComboItemStateChanged

    private void queryOrderingComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_queryOrderingComboActionPerformed

    }//GEN-LAST:event_queryOrderingComboActionPerformed

    private void storePointComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_storePointComboItemStateChanged

    }//GEN-LAST:event_storePointComboItemStateChanged

    private void storePointComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_storePointComboFocusGained

    }//GEN-LAST:event_storePointComboFocusGained

    private void typeOfStockComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_typeOfStockComboItemStateChanged

    }//GEN-LAST:event_typeOfStockComboItemStateChanged

    private void typeOfStockComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_typeOfStockComboFocusGained

    }//GEN-LAST:event_typeOfStockComboFocusGained

    /**
     * Replaces the invoice combo's model with purchase invoices for the selected supplier. This
     * drops any invoice selected earlier, so the invoice filter has to be chosen again.
     */
    private void supplierOptionComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_supplierOptionComboItemStateChanged
        Supplier sup = (Supplier) supplierOptionCombo.getSelectedItem();
        invoiceRecordCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(sup)));
    }//GEN-LAST:event_supplierOptionComboItemStateChanged

    private void supplierOptionComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_supplierOptionComboFocusGained

    }//GEN-LAST:event_supplierOptionComboFocusGained

    /**
     * Same reload as the item-state handler, so the invoice list follows the supplier however the
     * selection is made.
     */
    private void supplierOptionComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_supplierOptionComboActionPerformed
        Supplier sup = (Supplier) supplierOptionCombo.getSelectedItem();
        invoiceRecordCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(sup)));
    }//GEN-LAST:event_supplierOptionComboActionPerformed

    private void shelfLocationComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_shelfLocationComboItemStateChanged

    }//GEN-LAST:event_shelfLocationComboItemStateChanged

    private void shelfLocationComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_shelfLocationComboFocusGained

    }//GEN-LAST:event_shelfLocationComboFocusGained

    private void invoiceRecordComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_invoiceRecordComboItemStateChanged

    }//GEN-LAST:event_invoiceRecordComboItemStateChanged

    private void invoiceRecordComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_invoiceRecordComboFocusGained

    }//GEN-LAST:event_invoiceRecordComboFocusGained

    private void invoiceSuppliedCheckActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_invoiceSuppliedCheckActionPerformed

    }//GEN-LAST:event_invoiceSuppliedCheckActionPerformed

    /**
     * Loads the virtual stores only when the checkbox is clicked, then tries to select this
     * panel's own connection. The duplicate and virtual-store filters read that selection.
     */
    private void virtualStoreCheckActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_virtualStoreCheckActionPerformed
        storePointCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation()));
        storePointCombo.setSelectedItem(storeCode);
    }//GEN-LAST:event_virtualStoreCheckActionPerformed

    /**
     * A fresh supplier model is built on every click of the checkbox, which also resets the
     * supplier selection.
     */
    private void supplierCheckActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_supplierCheckActionPerformed
        supplierOptionCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListSupplierOperation()));
    }//GEN-LAST:event_supplierCheckActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private DatePicker addedDateField1;
    private DatePicker addedDateField2;
    private JCheckBox addedOnCheck;
    private JCheckBox availableQtyCheck;
    private ButtonGroup buttonGroup1;
    private FadeButton cancelButton;
    private JCheckBox cartonCheck;
    /**
     * Each field below is a control created in initComponents. The ones read by updateModelQuery
     * decide which clauses are added.
     */
    private JCheckBox containsNullDateCheck;
    private JCheckBox containsVariantsCheck;
    private JCheckBox costPriceCheck;
    private FadeDecimalTextField costPriceField1;
    private FadeDecimalTextField costPriceField2;
    private DatePicker expireDate1;
    private DatePicker expireDate2;
    private JCheckBox expireOnCheck;
    private JCheckBox expiredCheck;
    private JCheckBox finishedCheck;
    private JCheckBox finishingCheck;
    /**
     * Basic tab panel. Its resetFields is called by the reset button.
     */
    private TGrayThemeSimplePanel formTablePanel;
    private TGrayThemeSimplePanel formTablePanel2;
    /**
     * More... tab panel. The reset button does not pass it to resetFields.
     */
    private TGrayThemeSimplePanel formTablePanel3;
    private JCheckBox hasDuplicateBarcodesCheck;
    private JCheckBox hasDuplicateNamesCheck;
    private JCheckBox hasNegProfitCheck;
    private JCheckBox hasPicturesCheck;
    /**
     * Raw combo whose items must be StoreSupply, because updateModelQuery casts the selection. Its
     * model is replaced whenever the supplier selection changes.
     */
    private JComboBox invoiceRecordCombo;
    private JCheckBox invoiceSuppliedCheck;
    private FadeTextField itemBarcodeField;
    private FadeTextField itemBatchIdField;
    /**
     * Root of the four-level category cascade. It holds HumanType items from the model set in the
     * constructor.
     */
    private javax.swing.JComboBox itemCat1Combo;
    private javax.swing.JComboBox itemCat2Combo;
    private javax.swing.JComboBox itemCat3Combo;
    private javax.swing.JComboBox itemCat4Combo;
    private FadeTextField itemDescField;
    private FadeTextField itemUniqueCodeField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar1;
    private JCheckBox negBalCheck;
    private JCheckBox nonTaxableProductCheck;
    private JCheckBox notSoldBtwCheck;
    private DatePicker notSoldBtwField1;
    private DatePicker notSoldBtwField2;
    private FadeButton okButton;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private JCheckBox preOrderBundlesCheck;
    private FadeIntTextField qtyField1;
    private FadeIntTextField qtyField2;
    private JLabel qtyLabel6;
    private JCheckBox qtySoldCheck;
    private JCheckBox qtySoldCheck1;
    private FadeIntTextField qtySoldField1;
    private FadeIntTextField qtySoldField2;
    private FadeIntTextField qtySoldField3;
    private FadeIntTextField qtySoldField4;
    private JCheckBox quantityCheck;
    /**
     * Holds InventorySortKey items. Its selection is applied to the model after the condition is
     * set.
     */
    private javax.swing.JComboBox queryOrderingCombo;
    private JCheckBox queuedArrivalsCheck;
    private JCheckBox rawComposeCheck;
    private FadeButton resetFormButton;
    private FadeDecimalTextField sellPrice1Field;
    private FadeDecimalTextField sellPrice2Field;
    private JCheckBox sellingPriceCheck;
    /**
     * Holds shelf tags as Strings. Any selection applies the shelf filter, with no checkbox
     * needed.
     */
    private FadeComboBox shelfLocationCombo;
    private JCheckBox soldBtwCheck;
    private DatePicker soldBtwField1;
    private DatePicker soldBtwField2;
    private FadeDecimalTextField specialTaxRateField;
    /**
     * Holds ShopConnection items once the virtual-store checkbox has loaded them. It is empty
     * before that, so its selection is null.
     */
    private JComboBox storePointCombo;
    private JCheckBox supplierCheck;
    /**
     * Holds Supplier items once supplierCheck has been clicked. Its selection drives both the
     * supplier filter and the invoice list.
     */
    private JComboBox supplierOptionCombo;
    private JCheckBox taxableProductCheck;
    /**
     * Holds the four type-of-stock labels that the binder in updateModelQuery maps to classType
     * and services values.
     */
    private javax.swing.JComboBox typeOfStockCombo;
    private JCheckBox updatedDateCheck;
    private DatePicker updatedDateField1;
    private DatePicker updatedDateField2;
    private JCheckBox useTypeofStockCheck;
    private JCheckBox virtualStoreCheck;
    private JCheckBox wrongBulkPriceCheck;
    private JCheckBox zeroTaxCheck;
    // End of variables declaration//GEN-END:variables
}
