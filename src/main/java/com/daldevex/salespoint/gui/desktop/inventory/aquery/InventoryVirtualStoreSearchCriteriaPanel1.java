/*
 * Builds a JPQL condition for an inventory table model from a three-tab Swing search form, then
 * hands the condition and its bound values to that model. The form is read only when a query runs:
 * updateModelQuery adds one clause for each active criterion, joins them with AND, and registers a
 * Parameter callback for each named value the clause uses. It then sets the finished condition and
 * the chosen sort key on the model. The query button and Enter in any of the four text fields lead
 * to the same handler, which builds the query, refreshes the table, recounts the table panel's
 * navigation bar and then resets the model's queries. Choosing an entry in one category combo
 * reloads the choices of the next, which links four category levels.
 */
package com.daldevex.salespoint.gui.desktop.inventory.aquery;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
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
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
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
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * A Basic Control Panel for Selecting View Options for the Inventory.
 */
public class InventoryVirtualStoreSearchCriteriaPanel1 extends Theme_99CC00_HarmonyPanel {

    /**
     * Store whose inventory is being queried.
     */
    private ShopConnection storeCode;
    /**
     * Table panel whose navigation bar is recounted after a query.
     */
    private InventoryTablePanel ipanel;
    /**
     * Inventory table model the query conditions are applied to.
     */
    private GenericInventoryTableModel model;
    /**
     * Lower and upper bounds of the creation-date range. They are read only while addedOnCheck is
     * selected, and both ends count because the clause uses >= and <=.
     */
    private DatePicker addedDateField1;
    private DatePicker addedDateField2;
    private JCheckBox addedOnCheck;
    /**
     * Adds a parameterless "s.volumeInStore > 0" clause, so it can be combined with any other
     * check. Selecting it together with finishedCheck asks for both volume > 0 and volume <= 0,
     * which matches nothing.
     */
    private JCheckBox availableQtyCheck;
    private ButtonGroup buttonGroup1;
    private FadeButton cancelButton;
    private JCheckBox cartonCheck;
    private JLabel catTwoLabel6;
    private JCheckBox containsNullDateCheck;
    private JCheckBox containsVariantsCheck;
    private JCheckBox costPriceCheck;
    private FadeDecimalTextField costPriceField1;
    private FadeDecimalTextField costPriceField2;
    /**
     * Bounds of the expiry-date range, used only while expireOnCheck is selected. Like the
     * added-date pair, the first is the inclusive lower end and the second the inclusive upper
     * end.
     */
    private DatePicker expireDate1;
    private DatePicker expireDate2;
    private JCheckBox expireOnCheck;
    private JCheckBox expiredCheck;
    private JCheckBox finishedCheck;
    private JCheckBox finishingCheck;
    private TGrayThemeSimplePanel formTablePanel;
    private TGrayThemeSimplePanel formTablePanel2;
    private TGrayThemeSimplePanel formTablePanel3;
    private JCheckBox hasDuplicateBarcodesCheck;
    private JCheckBox hasDuplicateNamesCheck;
    private JCheckBox hasNegProfitCheck;
    private FadeTextField itemBarcodeField;
    private FadeTextField itemBatchIdField;
    /**
     * Four linked category combos. Level 1 gets its model in the constructor. Each lower level
     * gets a new model from the state-change handlers whenever the level above has a non-null
     * selection. Each non-null selection at query time adds an id match on alias h, t, l or c.
     */
    private JComboBox itemCat1Combo;
    private JComboBox itemCat2Combo;
    private JComboBox itemCat3Combo;
    private JComboBox itemCat4Combo;
    private FadeTextField itemDescField;
    private FadeTextField itemUniqueCodeField;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JCheckBox nonTaxableProductCheck;
    private FadeButton okButton;
    private PlainThemePanel plainThemePanel1;
    private JCheckBox preOrderBundlesCheck;
    /**
     * Bounds of the in-store quantity range. They are read with getDoubleValue, so the bound
     * values are Double even though the fields are integer text fields.
     */
    private FadeIntTextField qtyField1;
    private FadeIntTextField qtyField2;
    private JCheckBox qtySoldCheck;
    private JCheckBox qtySoldCheck1;
    /**
     * Bounds for the quantity-sold range. They are bound as Double against SalesPack.quantity
     * inside a subquery.
     */
    private FadeIntTextField qtySoldField1;
    private FadeIntTextField qtySoldField2;
    private FadeIntTextField qtySoldField3;
    private FadeIntTextField qtySoldField4;
    private JCheckBox quantityCheck;
    /**
     * Holds InventorySortKey entries from InventorySortKeysListModel. The selected key is applied
     * to the model after the condition has been set, and a null selection leaves the ordering
     * unchanged.
     */
    private JComboBox queryOrderingCombo;
    private JCheckBox rawComposeCheck;
    private FadeButton resetFormButton;
    private FadeDecimalTextField sellPrice1Field;
    private FadeDecimalTextField sellPrice2Field;
    private JCheckBox sellingPriceCheck;
    /**
     * Tax rate used by the custom-rate check. Its value is read inside the Parameter callback, so
     * the number in the field at binding time is what counts, not the number present when the
     * clause was built.
     */
    private FadeDecimalTextField specialTaxRateField;
    /**
     * Store filter. The constructor preselects the store it receives. Any non-null selection when
     * the query runs adds a store condition matched on the store's push id.
     */
    private JComboBox storePointCombo;
    private JCheckBox supplierCheck;
    private JComboBox supplierOptionCombo;
    private JCheckBox taxableProductCheck;
    /**
     * Offers four fixed labels. The Parameter callback translates the chosen label into the stored
     * class type, so changing a label here also needs the matching string in updateModelQuery.
     */
    private JComboBox typeOfStockCombo;
    private JCheckBox useTypeofStockCheck;
    private JCheckBox wrongBulkPriceCheck;
    private JCheckBox zeroTaxCheck;

    /**
     * Keeps the store, table panel and table model for later use, creates and lays out every
     * component, and then loads the combos that need data. The model passed in is the one every
     * later query writes its condition, parameters and ordering into.
     */
    public InventoryVirtualStoreSearchCriteriaPanel1(ShopConnection storeCode, final InventoryTablePanel ipanel,
                                                     GenericInventoryTableModel model) {
        this.storeCode = storeCode;
        this.ipanel = ipanel;
        this.model = model;
        // Must run before the setModel calls below, because every combo field is null until
        // initComponents creates it.
        initComponents();

        // Both lists come from data operations wrapped in StandardComboModel. The store and
        // supplier choices are therefore fixed when the panel is built and are not reloaded later.
        storePointCombo.setModel(new StandardComboModel<ShopConnection>(new ListShopConnectionOperation()));
        supplierOptionCombo.setModel(new StandardComboModel<Supplier>(new ListSupplierOperation()));
        // Only level 1 is loaded here. Levels 2 to 4 start with whatever model initComponents gave
        // them and are refilled once a parent level has a selection.
        itemCat1Combo.setModel(new HumanTypeWithNullComboModel());
        // Preselecting the constructor's store means a query run with no other changes is already
        // limited to that store by the storePointCombo clause.
        storePointCombo.setSelectedItem(storeCode);
    }

    /**
     * Builds the WHERE text one clause at a time. Each clause ends with " AND ", and a closing
     * volumeInStore test ends the chain. Each clause that uses a named parameter also registers an
     * AbstractReadDataOperation.Parameter with the model, and that callback sets the value on the
     * JPA Query later. The values are mostly captured into final locals now, so later edits to the
     * form do not change a query that has already been built. The caller must clear the model's
     * queries between runs, as okButtonActionPerformed does.
     */
    public void updateModelQuery() {
        StringBuilder queryBuilder = new StringBuilder();

        // An always-true opening clause, so every later clause can simply append itself plus " AND
        // " without checking whether it is the first one.
        queryBuilder.append("s.id IS NOT NULL").append(" AND ");
        /**
         * Item Names
         */
        if(!itemDescField.getText().isEmpty()){
            // The text is captured here because the callback may run after the field has been
            // edited. An empty field adds no clause at all, while whitespace alone still counts as
            // a search term.
            final String itemName = itemDescField.getText();
            // The aliases s, p, h, t, l and c used in these clauses are not declared in this
            // method, so the query that receives this condition text must define all of them.
            queryBuilder.append("s.itemDescription LIKE :t1").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    // The input is upper-cased and wrapped in % wildcards so it can match anywhere
                    // in the value. For example, typing "cola" binds "%COLA%". The column side is
                    // compared as stored.
                    q.setParameter("t1", "%"+itemName.toUpperCase()+"%");
                }
            });
        }
        /**
         * Item Barcode
         */
        if(!itemBarcodeField.getText().isEmpty()){
            final String itemName = itemBarcodeField.getText();
            // Barcode search works the same way as the description search, under its own parameter
            // name t2. For example, "4006" binds "%4006%".
            queryBuilder.append("s.barCode LIKE :t2").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("t2", "%"+itemName.toUpperCase()+"%");
                }
            });
        }
        /**
         * Item Batch No
         */
        if(!itemBatchIdField.getText().isEmpty()){
            final String itemName = itemBatchIdField.getText();
            // Batch number search, again a substring match on upper-cased input, bound to t3.
            queryBuilder.append("s.batchNo LIKE :t3").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("t3", "%"+itemName.toUpperCase()+"%");
                }
            });
        }
        /**
         * Item Unique Code/Style
         */
        if(!itemUniqueCodeField.getText().isEmpty()){
            // Unique-code search follows the same pattern, bound to t4.
            final String itemName = itemUniqueCodeField.getText();
            // The unique code is matched on the item's own tag code, alias s.
            queryBuilder.append("s.itemTagCode LIKE :t4").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("t4", "%"+itemName.toUpperCase()+"%");
                }
            });
        }
        /**
         * Item Category Links.
         */
        final HumanType ht = (HumanType)itemCat1Combo.getSelectedItem();
        // A null selection at any of the four levels adds no clause, so leaving a lower level
        // empty widens the search to everything under the levels above it.
        final ItemType ty = (ItemType)itemCat2Combo.getSelectedItem();

        final ItemLabel lb = (ItemLabel)itemCat3Combo.getSelectedItem();

        final ItemColor cl = (ItemColor)itemCat4Combo.getSelectedItem();
        if(ht != null){
            // Matches on the id of the level-1 type. The value is read from the captured object
            // when the callback runs and is also printed to standard output at that moment.
            queryBuilder.append("h.id=:ht1").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    System.out.println("Adding Para: " + ht.getId());
                    q.setParameter("ht1", ht.getId());
                }
            });
        }
        if(ty != null){
           // Level-2 match on alias t. The captured ItemType is the one selected at build time.
           queryBuilder.append("t.id = :ty1").append(" AND ");
           model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("ty1", ty.getId());
                }
            });
        }
        if(lb != null){
            // Level-3 match on alias l.
            queryBuilder.append("l.id = :lb1").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("lb1", lb.getId());
                }
            });
        }
        if(cl != null){
            // Level-4 match on alias c.
            queryBuilder.append("c.id = :cl1").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("cl1", cl.getId());
                }
            });
        }

        /**
         * Search For Selling Price Field
         */
        if(sellingPriceCheck.isSelected()){
            // getCashValue returns Long values, and these are bound as they are. Whatever scaling
            // the field applies to the typed amount must match how p.sellingPrice is stored.
            final Long sellPrice1 = sellPrice1Field.getCashValue();
            final Long sellPrice2 = sellPrice2Field.getCashValue();
            Global.log(this, "Selling Price: "+sellPrice1);
            Global.log(this, "Selling Price: "+sellPrice2);
            // An inclusive range. For example, bounds of 100 and 500 keep prices from 100 through
            // 500. If the first bound is larger than the second, no row can satisfy both tests.
            queryBuilder.append("p.sellingPrice >= :sellParam1 AND p.sellingPrice <= :sellParam2").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("sellParam1", sellPrice1);
                    q.setParameter("sellParam2", sellPrice2);
                }
            });
        }
        /**
         * Cost Price Between..
         */
        if(costPriceCheck.isSelected()){
            // Cost bounds are read the same way as the selling bounds and give the same inclusive
            // range on p.costPrice.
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
        /**
         * Has negative profit.
         */
        if(hasNegProfitCheck.isSelected()){
            // Compares two columns of the same row, so there is nothing to bind. The registered
            // callback therefore sets no value.
            queryBuilder.append("p.costPrice >  p.sellingPrice").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {

                }
            });
        }
        /**
         * Bulk unit price higher than selling price.
         */
        if(wrongBulkPriceCheck.isSelected()){
            // Another column-to-column comparison with no bound values, which again leaves its
            // callback empty.
            queryBuilder.append("p.bulkUnitPrice >  p.sellingPrice").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {

                }
            });
        }
         /**
         * Added Between. 
         */
        if (addedOnCheck.isSelected()) {
             // The clause text is appended before the dates are read. The order does not matter,
             // because the dates are only bound when the callback runs. The dates captured here
             // are whatever the pickers hold at build time.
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
        /**
         * Expire Date Between.
         */
         if (expireOnCheck.isSelected()) {
             // Expiry range. It works like the added-date range but on s.expireDate, with its own
             // parameter names expdate1 and expdate2.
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
         /**
          * Quantity In Store
          */
        if (quantityCheck.isSelected()) {
             // Inclusive range on s.volumeInStore. For example, bounds of 0 and 10 keep items with
             // 0 through 10 in store.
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
        /**
         * Quantity Sold
         */
        if(qtySoldCheck.isSelected()){
            // The subquery tests each SalesPack row on its own, so an item qualifies when any
            // single sold row's quantity lies within the bounds. The bounds do not apply to a
            // total across rows.
            queryBuilder.append("s IN (SELECT pp.item FROM SalesPack pp WHERE pp.quantity >= :soldVal1 AND pp.quantity <= :soldVal2 AND pp.type=:tp)").append(" AND ");
             final Double vol1 = qtySoldField1.getDoubleValue();
             final Double vol2 = qtySoldField2.getDoubleValue();
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("soldVal1", vol1);
                    q.setParameter("soldVal2", vol2);
                    // Limits the subquery to rows whose type equals the SOLD audit name, so packs
                    // recorded under other audit types are ignored.
                    q.setParameter("tp", AuditTypes.SOLD.getAuditName());
                }
            });
        }
        /**
         * Out of stock items.
         */
        if(finishedCheck.isSelected()){
            // An item counts as out of stock only if every part of this clause holds: volume at or
            // below 0, the services flag equal to 0, no pre-order support (0 or null), no
            // new-stock pack under the pending audit type, and a class type other than the one
            // bound to ctype.
            queryBuilder.append("s.volumeInStore <= 0  AND s.services=0 AND (s.supportPreOrder=0 OR s.supportPreOrder IS NULL) AND s NOT IN (SELECT i FROM NewStockPack n JOIN n.item i WHERE n.type = :t)  AND s.classType != :ctype").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    // finishingCheck binds ctype to the same string, so when both checks are
                    // selected the second binding repeats the same value.
                    q.setParameter("ctype", "STALE");
                    q.setParameter("t", AuditTypes.NEW_STOCK_PENDING.getAuditName());
                }
            });
        }
      
        // Needs no parameter, so no callback is registered.
        if(availableQtyCheck.isSelected()){
            queryBuilder.append("s.volumeInStore > 0").append(" AND ");
        }

       if(finishingCheck.isSelected()){
            // Matches items whose volume has fallen to their own alert volume or below. Like the
            // out-of-stock clause, it excludes the class type bound to ctype.
            queryBuilder.append("s.volumeInStore <= s.alertVolume AND s.classType != :ctype ").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("ctype", "STALE");
                }
            });

        }
       if(cartonCheck.isSelected()){
            // The flag is bound as Boolean.TRUE rather than written into the text, so the JPA
            // provider maps it onto whatever column type enableBulkpricing uses.
            queryBuilder.append("p.enableBulkpricing=:carton").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("carton", Boolean.TRUE);
                }
            });
        }
        if(preOrderBundlesCheck.isSelected()){
            // This clause uses the parameter name carton, the same name as the bulk-pricing
            // clause, and binds the same TRUE value to it.
            queryBuilder.append("s.supportPreOrder=:carton").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("carton", Boolean.TRUE);
                }
            });
        }
        if(taxableProductCheck.isSelected()){
            // Keeps items whose p.taxable flag is TRUE.
            queryBuilder.append("p.taxable=:taxable").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("taxable", Boolean.TRUE);
                }
            });
        }
        if(nonTaxableProductCheck.isSelected()){
            // The same clause with the same parameter name, but bound to FALSE. Each callback sets
            // taxable when it runs.
            queryBuilder.append("p.taxable=:taxable").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("taxable", Boolean.FALSE);
                }
            });

        }
        if(zeroTaxCheck.isSelected()){
            // Requires taxable items whose percentTax equals the entered rate exactly. Because
            // percentTax is compared for equality, the float read from the field must match the
            // stored value precisely.
            queryBuilder.append("p.taxable=:taxable AND p.percentTax = :txrt").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("taxable", Boolean.TRUE);
                    // Read at binding time, not at build time, unlike most of the values in this
                    // method.
                    q.setParameter("txrt", specialTaxRateField.getFloatValue());
                }
            });
        }
        if(expiredCheck.isSelected()){
            queryBuilder.append("s.expireDate < :expnow").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    // The current time is taken when the parameter is bound, so items are compared
                    // against the moment the query runs, not the moment it was built.
                    q.setParameter("expnow", new java.util.Date() );
                }
            });
        }
        // Checking for a non-null selection matters because initComponents leaves the combo with
        // index -1. Ticking the box without choosing a type therefore adds nothing.
        if(useTypeofStockCheck.isSelected() && typeOfStockCombo.getSelectedItem()!= null){
            final String type = typeOfStockCombo.getSelectedItem().toString();
            queryBuilder.append("s.classType = :classType").append(" AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    // Maps the display label to the stored class type. For example, "RAW OR
                    // LIQUID" binds "RAW". Only the four labels from initComponents are handled.
                    if(type.equalsIgnoreCase("WHOLE OR FINISHED"))q.setParameter("classType", "STOCK");
                    if(type.equalsIgnoreCase("RAW OR LIQUID"))q.setParameter("classType", "RAW");
                    if(type.equalsIgnoreCase("SERVICE"))q.setParameter("classType", "SERVICE");
                    if(type.equalsIgnoreCase("ASSET"))q.setParameter("classType", "ASSET");
                }
            });
        }
        if(hasDuplicateBarcodesCheck.isSelected()){
            // The duplicate count runs over all ShopItem rows, not only those passing the other
            // conditions. A barcode shared by items in different stores therefore still counts as
            // duplicated.
            queryBuilder.append(" s.barCode IN (SELECT u.barCode FROM ShopItem u GROUP BY u.barCode HAVING COUNT(u.barCode) > 1) ").append(" AND ");
        }
        if(hasDuplicateNamesCheck.isSelected()){
            // Same idea for descriptions. A description must occur at least twice among all
            // ShopItem rows.
            queryBuilder.append(" s.itemDescription IN (SELECT u.itemDescription FROM ShopItem u GROUP BY u.itemDescription HAVING COUNT(u.itemDescription) > 1) ").append(" AND ");
        }
        Boolean limitToList = false;
        if(limitToList){
            queryBuilder.append(" s.itemDescription IN (SELECT u.itemDescription FROM ShopItem u WHERE u.itemDescription IN (LIST) GROUP BY u.itemDescription HAVING COUNT(u.itemDescription) > 1) ").append(" AND ");
        }
        if(rawComposeCheck.isSelected()){
            // Keeps items whose descriptionTagSet is neither null nor an empty string.
            queryBuilder.append("(s.descriptionTagSet != '' AND s.descriptionTagSet IS NOT NULL ) ").append(" AND ");
        }
        if(containsVariantsCheck.isSelected()){
            // Keeps items that appear in at least one ShopItemAttribute row, joined through the
            // attribute's item.
            queryBuilder.append("s IN (SELECT i FROM ShopItemAttribute v JOIN v.item i )").append(" AND ");
        }
        // Read from the combo each time a query runs, so the user can switch stores between
        // queries. The store is matched by its push id, not by the entity itself.
        final ShopConnection remoteStore = (ShopConnection) storePointCombo.getSelectedItem();
        if(remoteStore != null){
            queryBuilder.append("s.storeCode=:store").append( " AND ");
            model.addParameters(new AbstractReadDataOperation.Parameter() {

                @Override
                public void updateQuery(Query q) {
                    q.setParameter("store", remoteStore.getStorePushId());
                }
            });
        }

        // The supplier clause needs both the check and a selected supplier. Ticking the box with
        // no supplier chosen adds nothing.
        if(supplierCheck.isSelected()){
            final Supplier supplier = (Supplier)supplierOptionCombo.getSelectedItem();
            if(supplier != null){
                // Navigates s.supplier directly instead of through a declared alias.
                queryBuilder.append("s.supplier.id = :supid").append(" AND ");
                model.addParameters(new AbstractReadDataOperation.Parameter() {
                    @Override
                    public void updateQuery(Query q) {
                        q.setParameter("supid", supplier.getId());
                    }
                });
            }
        }


        /**
         * Closing condition ends the trailing AND chain.
         */
        if (storeCode.getLocalPoint()) {
            // Both branches append the same volumeInStore test and differ only in brackets. This
            // is the only clause without a trailing AND, so it must stay last.
            queryBuilder.append("(s.volumeInStore IS NOT NULL)");
        } else {
            queryBuilder.append("s.volumeInStore IS NOT NULL");
        }
        // With only barcode "123" entered and the preselected store, the condition reads: s.id IS
        // NOT NULL AND s.barCode LIKE :t2 AND s.storeCode=:store AND s.volumeInStore IS NOT NULL.
        model.setNewCondition(queryBuilder.toString());
        /**
         * Query Key Ordering
         */
        InventorySortKey ikey = (InventorySortKey)queryOrderingCombo.getSelectedItem();
        // Ordering is applied after the condition has been set, and a null selection leaves the
        // model's ordering as it was.
        if(ikey != null) ikey.orderIn(model);
        
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {

        // Every component is created before any is configured or laid out, because the listeners
        // and the three tab layouts below refer to fields spread across the form.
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
        itemCat1Combo = new JComboBox<HumanType>();
        jLabel6 = new JLabel();
        itemCat2Combo = new JComboBox<ItemType>();
        qtyField2 = new FadeIntTextField();
        itemCat3Combo = new JComboBox<ItemLabel>();
        itemCat4Combo = new JComboBox<ItemColor>();
        itemBarcodeField = new FadeTextField();
        itemBatchIdField = new FadeTextField();
        itemUniqueCodeField = new FadeTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        availableQtyCheck = new JCheckBox();
        typeOfStockCombo = new JComboBox();
        queryOrderingCombo = new JComboBox();
        jLabel13 = new JLabel();
        useTypeofStockCheck = new JCheckBox();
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
        supplierOptionCombo = new JComboBox();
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
        storePointCombo = new JComboBox<ShopConnection>();
        catTwoLabel6 = new JLabel();

        // Gives plainThemePanel1 an empty 356 by 413 layout. No components are placed in it.
        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 356, Short.MAX_VALUE)
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 413, Short.MAX_VALUE)
        );

        // Configures the outer panel through inherited theme setters before its own GroupLayout is
        // built at the end of this method.
        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(7, 1, 10, 1));
        setThemeKey("F9F9F9");
        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);
        // getResource returns null when the image is not on the classpath, and the ImageIcon
        // constructor then throws. All three toolbar icons depend on their resource paths being
        // present.
        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png"))); // NOI18N
        okButton.setText("Query Inventory Items Now");
        // Keeps the button from taking keyboard focus, so a query can run while focus stays in the
        // form.
        okButton.setFocusable(false);

        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setOpaque(false);
        // Routes a click to okButtonActionPerformed, which is also what Enter in the four text
        // fields reaches.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(okButton);

        // The reset button clears the category combos and the first two tabs' fields, but does not
        // run a query.
        resetFormButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload32.png"))); // NOI18N
        resetFormButton.setText("Reset Form");
        resetFormButton.setFocusable(false);

        resetFormButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        resetFormButton.setOpaque(false);
        resetFormButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetFormButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFormButton);

        // Cancel marks the panel cancelled and hides its parent UI through inherited methods.
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel24.png"))); // NOI18N
        cancelButton.setText("Cancel");
        cancelButton.setFocusable(false);

        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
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
        // On a text field, ActionEvent fires when Enter is pressed, so Enter runs the query
        // immediately.
        itemDescField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itemDescFieldActionPerformed(evt);
            }
        });

        qtyField1.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemCat1Combo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        itemCat1Combo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Both an item listener and an action listener call the same rebuild. One user pick can
        // therefore rebuild the level-2 model more than once, each time from the same selection.
        itemCat1Combo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                itemCat1ComboItemStateChanged(evt);
            }
        });
        // The action path calls the same handler, which ignores its event argument.
        itemCat1Combo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itemCat1ComboActionPerformed(evt);
            }
        });

        jLabel6.setFont(UIFonts.get("SEGOE_UI_1_14"));
        jLabel6.setText("&");

        itemCat2Combo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        itemCat2Combo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Level 2 refreshes level 3 by the same double path as level 1 does.
        itemCat2Combo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                itemCat2ComboItemStateChanged(evt);
            }
        });
        itemCat2Combo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itemCat2ComboActionPerformed(evt);
            }
        });

        qtyField2.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemCat3Combo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        itemCat3Combo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Level 3 refreshes level 4. Level 4 has no listener, because nothing depends on it.
        itemCat3Combo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                itemCat3ComboItemStateChanged(evt);
            }
        });
        itemCat3Combo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itemCat3ComboActionPerformed(evt);
            }
        });

        itemCat4Combo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        itemCat4Combo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        itemBarcodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemBarcodeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itemBarcodeFieldActionPerformed(evt);
            }
        });

        itemBatchIdField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemBatchIdField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itemBatchIdFieldActionPerformed(evt);
            }
        });

        itemUniqueCodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemUniqueCodeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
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
        // The order of these labels must stay in step with the label checks in updateModelQuery,
        // which compare text, not index.
        typeOfStockCombo.setModel(new DefaultComboBoxModel(new String[] { "WHOLE OR FINISHED", "RAW OR LIQUID", "SERVICE", "ASSET" }));
        // Starts with no type selected, so the type-of-stock clause stays off until the user picks
        // a type.
        typeOfStockCombo.setSelectedIndex(-1);
        typeOfStockCombo.setToolTipText("Exchange Rate Currency");
        typeOfStockCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        typeOfStockCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                typeOfStockComboItemStateChanged(evt);
            }
        });
        typeOfStockCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                typeOfStockComboFocusGained(evt);
            }
        });

        queryOrderingCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The sort-key list comes from InventorySortKeysListModel. Its selected entry is cast to
        // InventorySortKey when the query is built.
        queryOrderingCombo.setModel(new InventorySortKeysListModel());
        queryOrderingCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        queryOrderingCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                queryOrderingComboItemStateChanged(evt);
            }
        });
        queryOrderingCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                queryOrderingComboActionPerformed(evt);
            }
        });

        jLabel13.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel13.setText("Choose Query Ordering");

        useTypeofStockCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        useTypeofStockCheck.setText("Type of Inventory");
        useTypeofStockCheck.setOpaque(false);

        // GroupLayout requires every component to appear in both the horizontal and the vertical
        // group. A component added to only one makes layout fail with an IllegalStateException.
        GroupLayout formTablePanelLayout = new GroupLayout(formTablePanel);
        formTablePanel.setLayout(formTablePanelLayout);
        // The horizontal group of the Basic tab: full-width text and combo rows, plus a row that
        // sets the barcode, batch and code fields side by side.
        formTablePanelLayout.setHorizontalGroup(
            formTablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formTablePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formTablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(formTablePanelLayout.createSequentialGroup()
                        .addComponent(itemDescField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(formTablePanelLayout.createSequentialGroup()
                        .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 242, Short.MAX_VALUE)
                        .addGap(166, 166, 166))
                    .addGroup(GroupLayout.Alignment.TRAILING, formTablePanelLayout.createSequentialGroup()
                        .addGroup(formTablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(queryOrderingCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(formTablePanelLayout.createSequentialGroup()
                                .addComponent(jLabel13)
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
                    .addGroup(formTablePanelLayout.createSequentialGroup()
                        .addGroup(formTablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(formTablePanelLayout.createSequentialGroup()
                                .addComponent(finishedCheck)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(availableQtyCheck, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE))
                            .addComponent(expiredCheck, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cartonCheck)
                            .addGroup(formTablePanelLayout.createSequentialGroup()
                                .addComponent(qtyField1, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel6)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(qtyField2, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE))
                            .addComponent(quantityCheck, GroupLayout.PREFERRED_SIZE, 286, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, formTablePanelLayout.createSequentialGroup()
                        .addGroup(formTablePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel12, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(itemCat4Combo, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(itemCat3Combo, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(itemCat1Combo, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(itemCat2Combo, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(GroupLayout.Alignment.LEADING, formTablePanelLayout.createSequentialGroup()
                                .addComponent(useTypeofStockCheck)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(typeOfStockCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addGap(18, 18, 18))
                    .addGroup(formTablePanelLayout.createSequentialGroup()
                        .addGroup(formTablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(formTablePanelLayout.createSequentialGroup()
                                .addGroup(formTablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(itemBarcodeField, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formTablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(itemBatchIdField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formTablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(itemUniqueCodeField, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)))
                            .addComponent(finishingCheck, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        // The vertical group stacks the Basic tab from top to bottom: description, the three short
        // search fields, the category combos, the checks, the quantity range, the type row and the
        // ordering combo.
        formTablePanelLayout.setVerticalGroup(
            formTablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formTablePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formTablePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(formTablePanelLayout.createSequentialGroup()
                        .addComponent(itemDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(formTablePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel3)
                            .addComponent(jLabel10))
                        .addGap(7, 7, 7)
                        .addGroup(formTablePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(itemBarcodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(itemBatchIdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(formTablePanelLayout.createSequentialGroup()
                        .addComponent(jLabel11)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(itemUniqueCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel12)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemCat1Combo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemCat2Combo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemCat3Combo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemCat4Combo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(finishingCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(expiredCheck, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cartonCheck, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formTablePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(finishedCheck, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(availableQtyCheck))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(quantityCheck, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formTablePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(qtyField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(qtyField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formTablePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(useTypeofStockCheck)
                    .addComponent(typeOfStockCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 42, Short.MAX_VALUE)
                .addComponent(jLabel13)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(queryOrderingCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The Basic tab holds text searches, categories, stock-state checks, quantity, type and
        // ordering.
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

        // Date pickers get the same thin empty border as the combos so their heights line up in
        // the layout.
        addedDateField1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        addedDateField2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        expireDate1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        expireDate2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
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
        supplierOptionCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The supplier combo's handlers are empty. The selection is read only when the query is
        // built.
        supplierOptionCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                supplierOptionComboItemStateChanged(evt);
            }
        });
        supplierOptionCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                supplierOptionComboFocusGained(evt);
            }
        });
        supplierOptionCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                supplierOptionComboActionPerformed(evt);
            }
        });

        // Advanced tab layout. In the horizontal group, ranges appear as a field, a symbol label
        // and a second field on one row.
        GroupLayout formTablePanel2Layout = new GroupLayout(formTablePanel2);
        formTablePanel2.setLayout(formTablePanel2Layout);
        // All range rows and checks share one leading column. The supplier combo spans the full
        // width.
        formTablePanel2Layout.setHorizontalGroup(
            formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formTablePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(formTablePanel2Layout.createSequentialGroup()
                        .addComponent(sellPrice1Field, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sellPrice2Field, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(costPriceCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(formTablePanel2Layout.createSequentialGroup()
                        .addGroup(formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(formTablePanel2Layout.createSequentialGroup()
                                .addComponent(costPriceField1, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel5)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(costPriceField2, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE))
                            .addComponent(taxableProductCheck, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                            .addComponent(qtySoldCheck, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE)
                            .addGroup(formTablePanel2Layout.createSequentialGroup()
                                .addComponent(qtySoldField1, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel7)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(qtySoldField2, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
                            .addComponent(supplierCheck)
                            .addComponent(sellingPriceCheck, GroupLayout.PREFERRED_SIZE, 286, GroupLayout.PREFERRED_SIZE)
                            .addComponent(expireOnCheck, GroupLayout.PREFERRED_SIZE, 286, GroupLayout.PREFERRED_SIZE)
                            .addComponent(addedOnCheck, GroupLayout.PREFERRED_SIZE, 286, GroupLayout.PREFERRED_SIZE)
                            .addComponent(specialTaxRateField, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                            .addComponent(nonTaxableProductCheck, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                            .addGroup(formTablePanel2Layout.createSequentialGroup()
                                .addComponent(containsVariantsCheck)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(rawComposeCheck))
                            .addGroup(formTablePanel2Layout.createSequentialGroup()
                                .addGroup(formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(zeroTaxCheck, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(formTablePanel2Layout.createSequentialGroup()
                                        .addComponent(expireDate1, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(expireDate2, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE))
                            .addGroup(formTablePanel2Layout.createSequentialGroup()
                                .addComponent(addedDateField1, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel9)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addedDateField2, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(containsNullDateCheck, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 48, Short.MAX_VALUE))
                    .addComponent(supplierOptionCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The vertical order is: sold range, supplier, selling price, cost price, added dates,
        // expiry dates, tax checks, rate field, then the variant and composition checks.
        formTablePanel2Layout.setVerticalGroup(
            formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formTablePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(qtySoldCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(qtySoldField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel7))
                    .addComponent(qtySoldField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(supplierCheck, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(supplierOptionCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(sellingPriceCheck, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(sellPrice1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(sellPrice2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(costPriceCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(formTablePanel2Layout.createSequentialGroup()
                        .addGroup(formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, formTablePanel2Layout.createSequentialGroup()
                                .addGroup(formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addGroup(formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(costPriceField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel5))
                                    .addComponent(costPriceField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(addedOnCheck, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                                .addGroup(formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(formTablePanel2Layout.createSequentialGroup()
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                            .addComponent(jLabel9)
                                            .addComponent(addedDateField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                    .addGroup(formTablePanel2Layout.createSequentialGroup()
                                        .addGap(7, 7, 7)
                                        .addComponent(containsNullDateCheck, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))))
                            .addComponent(addedDateField2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(expireOnCheck, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(formTablePanel2Layout.createSequentialGroup()
                                .addGap(3, 3, 3)
                                .addComponent(jLabel8))
                            .addComponent(expireDate1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(expireDate2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(taxableProductCheck, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(nonTaxableProductCheck, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(zeroTaxCheck, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(specialTaxRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rawComposeCheck, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(containsVariantsCheck, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(63, Short.MAX_VALUE))
        );

        // The Advanced tab holds sales, supplier, price, date, tax and composition criteria.
        jTabbedPane1.addTab("Advanced", formTablePanel2);
        hasNegProfitCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        hasNegProfitCheck.setText("Has Negative Profit");
        hasNegProfitCheck.setOpaque(false);

        wrongBulkPriceCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        wrongBulkPriceCheck.setText("Unit Bulk Price Higher Than Regular Price (Wrongly Added)");
        wrongBulkPriceCheck.setOpaque(false);

        hasDuplicateBarcodesCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        hasDuplicateBarcodesCheck.setText("Has Duplicated Barcodes");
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
        storePointCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The store combo's listeners lead to empty handlers. Its selection matters only when a
        // query runs.
        storePointCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                storePointComboItemStateChanged(evt);
            }
        });
        storePointCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                storePointComboFocusGained(evt);
            }
        });

        catTwoLabel6.setDisplayedMnemonic('t');
        catTwoLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        catTwoLabel6.setForeground(new Color(51, 51, 51));
        catTwoLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel6.setText("In Virtual Store Account");

        // Layout of the More tab: a single column of checks, the bulk quantity range, and the
        // store label above the store combo.
        GroupLayout formTablePanel3Layout = new GroupLayout(formTablePanel3);
        formTablePanel3.setLayout(formTablePanel3Layout);
        formTablePanel3Layout.setHorizontalGroup(
            formTablePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formTablePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formTablePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(formTablePanel3Layout.createSequentialGroup()
                        .addGroup(formTablePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(formTablePanel3Layout.createSequentialGroup()
                                .addGroup(formTablePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(hasDuplicateBarcodesCheck, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(hasNegProfitCheck, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(qtySoldCheck1, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(formTablePanel3Layout.createSequentialGroup()
                                        .addComponent(qtySoldField3, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jLabel14)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(qtySoldField4, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(preOrderBundlesCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(hasDuplicateNamesCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(wrongBulkPriceCheck, GroupLayout.DEFAULT_SIZE, 398, Short.MAX_VALUE)
                            .addComponent(storePointCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
                    .addGroup(formTablePanel3Layout.createSequentialGroup()
                        .addComponent(catTwoLabel6)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        // The More tab is stacked top to bottom, with a large flexible gap at the bottom that
        // absorbs extra height.
        formTablePanel3Layout.setVerticalGroup(
            formTablePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formTablePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(hasNegProfitCheck, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(wrongBulkPriceCheck, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(hasDuplicateBarcodesCheck, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(qtySoldCheck1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formTablePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(formTablePanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(qtySoldField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel14))
                    .addComponent(qtySoldField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(preOrderBundlesCheck, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(hasDuplicateNamesCheck, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(catTwoLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(storePointCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(282, Short.MAX_VALUE))
        );

        // The More tab holds price sanity checks, duplicate checks, the pre-order check and the
        // store selector.
        jTabbedPane1.addTab("More...", formTablePanel3);
        // Outer layout: the title label, the tabbed pane and the toolbar share one column with
        // container gaps on both sides.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jTabbedPane1)
                    .addComponent(jLabel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // From top to bottom: title, tabs, toolbar. The zero gaps keep the title and the toolbar
        // flush with the panel's edges.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs one full query cycle. The condition and its parameters are built into the model first,
     * and the table is notified afterwards. The navigation bar is then recounted from the model's
     * complete-list operation, and only after that are the model's queries reset.
     */
    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        updateModelQuery();
        // Must come after updateModelQuery, so that the table is notified only once the new
        // condition and ordering are in the model.
        model.fireTableDataChanged();
        // The count is read after the table has been notified, so the navigation bar reflects the
        // query just built.
        ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
        // Clearing happens last. Because updateModelQuery only ever adds parameters, leaving them
        // in place would carry them into the next run.
        model.resetQueries();

    }//GEN-LAST:event_okButtonActionPerformed

    /**
     * Sets the cancelled flag before hiding the parent UI, so whoever checks the flag after the
     * window closes sees it set.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        setCancelled(true);
        getParentUI().setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Replaces the level-2 model with the item types of the chosen level-1 entry. A null selection
     * leaves the level-2 model as it is.
     */
    private void itemCat1ComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_itemCat1ComboItemStateChanged
        HumanType ht = (HumanType) itemCat1Combo.getSelectedItem();
        if (ht != null) {
            // Only level 2 gets a new model here. Levels 3 and 4 keep their current models until
            // their own parent level changes.
            itemCat2Combo.setModel(new ItemTypeComboModel(ht));
        }
    }//GEN-LAST:event_itemCat1ComboItemStateChanged

    /**
     * Reloads level 3 from the chosen level-2 type and does nothing for a null selection.
     */
    private void itemCat2ComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_itemCat2ComboItemStateChanged
        ItemType type = (ItemType) itemCat2Combo.getSelectedItem();
        if (type != null) {
            itemCat3Combo.setModel(new ItemLabelComboModel(type));
        }
    }//GEN-LAST:event_itemCat2ComboItemStateChanged

    /**
     * Reloads level 4 from the chosen level-3 label and does nothing for a null selection.
     */
    private void itemCat3ComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_itemCat3ComboItemStateChanged
        ItemLabel label = (ItemLabel) itemCat3Combo.getSelectedItem();
        if (label != null) {
            itemCat4Combo.setModel(new ItemColorComboModel(label));
        }
    }//GEN-LAST:event_itemCat3ComboItemStateChanged

    /**
     * Passing null is fine because the handler reads the combo directly and never touches its
     * event argument.
     */
    private void itemCat1ComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemCat1ComboActionPerformed
        itemCat1ComboItemStateChanged(null); 
      
    }//GEN-LAST:event_itemCat1ComboActionPerformed

    private void itemCat2ComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemCat2ComboActionPerformed
        itemCat2ComboItemStateChanged(null);
       
    }//GEN-LAST:event_itemCat2ComboActionPerformed

    private void itemCat3ComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemCat3ComboActionPerformed
        itemCat3ComboItemStateChanged(null);
       
    }//GEN-LAST:event_itemCat3ComboActionPerformed

    /**
     * Enter in the barcode field runs the same cycle as the query button, using the whole form's
     * state, not just this field.
     */
    private void itemBarcodeFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemBarcodeFieldActionPerformed
        okButtonActionPerformed(evt);
    }//GEN-LAST:event_itemBarcodeFieldActionPerformed

    /**
     * Enter in the description field also runs the full query cycle.
     */
    private void itemDescFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemDescFieldActionPerformed
        okButtonActionPerformed(evt);
    }//GEN-LAST:event_itemDescFieldActionPerformed

    /**
     * Enter in the batch field runs the full query cycle.
     */
    private void itemBatchIdFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemBatchIdFieldActionPerformed
        okButtonActionPerformed(evt);
    }//GEN-LAST:event_itemBatchIdFieldActionPerformed

    /**
     * Enter in the code field runs the full query cycle.
     */
    private void itemUniqueCodeFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemUniqueCodeFieldActionPerformed
        okButtonActionPerformed(evt);
    }//GEN-LAST:event_itemUniqueCodeFieldActionPerformed

    /**
     * Empties levels 2 to 4, clears the level-1 selection and resets the fields of the first two
     * tabs. The More tab's checks and the store selection are left as they are.
     */
    private void resetFormButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetFormButtonActionPerformed
        
        // Levels 2 to 4 are emptied before level 1 is cleared. Clearing level 1 to null does not
        // rebuild them, because the handlers skip null selections.
        itemCat2Combo.setModel(new DefaultComboBoxModel());
        itemCat3Combo.setModel(new DefaultComboBoxModel());
        itemCat4Combo.setModel(new DefaultComboBoxModel());
        // Index -1 sets the selection to null, so the level-1 category clause is dropped from the
        // next query.
        itemCat1Combo.setSelectedIndex(-1);
       
        // resetFields is inherited from the themed panel type and is applied to the Basic and
        // Advanced tabs only.
        formTablePanel.resetFields();
        formTablePanel2.resetFields();
    }//GEN-LAST:event_resetFormButtonActionPerformed

    /**
     * Empty. The ordering is read from the combo only when updateModelQuery runs.
     */
    private void queryOrderingComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_queryOrderingComboItemStateChanged
    }//GEN-LAST:event_queryOrderingComboItemStateChanged

    private void queryOrderingComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_queryOrderingComboActionPerformed
    }//GEN-LAST:event_queryOrderingComboActionPerformed

    /**
     * Empty. A store change takes effect on the next query.
     */
    private void storePointComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_storePointComboItemStateChanged
    }//GEN-LAST:event_storePointComboItemStateChanged

    private void storePointComboFocusGained(FocusEvent evt) {//GEN-FIRST:event_storePointComboFocusGained
    }//GEN-LAST:event_storePointComboFocusGained

    /**
     * Empty. The type of stock is read from the combo at query time.
     */
    private void typeOfStockComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_typeOfStockComboItemStateChanged
    }//GEN-LAST:event_typeOfStockComboItemStateChanged

    private void typeOfStockComboFocusGained(FocusEvent evt) {//GEN-FIRST:event_typeOfStockComboFocusGained
    }//GEN-LAST:event_typeOfStockComboFocusGained

    /**
     * Empty. The supplier is read from the combo at query time.
     */
    private void supplierOptionComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_supplierOptionComboItemStateChanged
    }//GEN-LAST:event_supplierOptionComboItemStateChanged

    private void supplierOptionComboFocusGained(FocusEvent evt) {//GEN-FIRST:event_supplierOptionComboFocusGained
    }//GEN-LAST:event_supplierOptionComboFocusGained

    /**
     * Empty. As with the other supplier handlers, a new selection only takes effect on the next
     * query.
     */
    private void supplierOptionComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_supplierOptionComboActionPerformed
    }//GEN-LAST:event_supplierOptionComboActionPerformed
}
