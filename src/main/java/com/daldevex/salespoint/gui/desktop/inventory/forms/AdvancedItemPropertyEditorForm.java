/*
 * Builds a two-tab Swing form for changing properties of stock items in batch. Each property has
 * an "edit" checkbox that enables its input controls, and the toolbar actions push the result back
 * to the inventory table. The constructor keeps the shop connection, the inventory panel and the
 * table model, then builds every control in initComponents, so those references are set before any
 * listener can fire. The Update button, and an action event in the bulk volume field, both run the
 * same sequence: updateModelQuery, a table-data-changed notification, a navigation bar recount
 * from the model's result counter, then a reset of the model's queries. Cancel marks the form
 * cancelled and hides the parent UI, and Reset Form clears the General tab's panel. Every
 * dependent input starts disabled and is switched on and off by its edit checkbox's action events.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.michaelbaranov.microba.calendar.DatePicker;
import com.michaelbaranov.microba.common.CommitEvent;
import com.michaelbaranov.microba.common.CommitListener;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

/**
 * Themed panel whose superclass supplies setCancelled, getParentUI, setThemeKey and
 * setApplyTranspenrencyPanel, all of which this form calls without defining them.
 */
public class AdvancedItemPropertyEditorForm extends Theme_99CC00_HarmonyPanel {
    private ShopConnection storeCode; // shop connection object.
    /**
     * Inventory panel whose navigation bar is recounted after each update; if it is null, the
     * Update path throws NullPointerException at the reCountNavBar call.
     */
    private InventoryTablePanel ipanel;
    /**
     * Table model that the Update path notifies, asks for the complete-list operation's result
     * counter and finally resets; a null here makes that path throw NullPointerException at
     * fireTableDataChanged.
     */
    private GenericInventoryTableModel model;

    /**
     * The three references are stored before initComponents runs, so any listener registered there
     * sees them already assigned; none of them is checked for null.
     */
    public AdvancedItemPropertyEditorForm(ShopConnection storeCode, InventoryTablePanel ipanel, GenericInventoryTableModel model) {
        this.storeCode = storeCode;
        this.ipanel = ipanel;
        this.model = model;
        initComponents();
    }

    /**
     * Public step that runs first in the Update path, before the table is told its data changed
     * and before the model's queries are reset; it reads only the tick state of
     * editBatchFieldCheck.
     */
    public void updateModelQuery() {
        if (editBatchFieldCheck.isSelected()) {
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Every control field is created before any of them is configured, so the listeners and
        // layouts wired below refer only to constructed objects and no handler can meet a null
        // control.
        jToolBar1 = new JToolBar();
        okButton = new FadeButton();
        resetFormButton = new FadeButton();
        cancelButton = new FadeButton();
        jLabel1 = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        formTablePanel2 = new TGrayThemeSimplePanel();
        batchNoField = new FadeTextField();
        editBatchFieldCheck = new JCheckBox();
        editStyleCodeCheck = new JCheckBox();
        styleCodeField = new FadeTextField();
        editSalesMeasureCheck = new JCheckBox();
        measureUnitsCombo = new FadeComboBox();
        editTopCategoryCheck = new JCheckBox();
        // No model is set on this combo anywhere in this class, so it starts with an empty default
        // model and a null selection; the handler below casts its selected item to HumanType.
        itemCat1Combo = new JComboBox<>();
        editReorderLevelCheck = new JCheckBox();
        reOrderLevelField = new FadeTextField();
        editBarcodeTypeCheck = new JCheckBox();
        barcodeTypeCombo = new FadeComboBox();
        editExpireCheck = new JCheckBox();
        expireDateField = new DatePicker();
        neverExpireCheck = new JCheckBox();
        plainThemePanel1 = new PlainThemePanel();
        applyCartonDiscountCheck = new JCheckBox();
        bulkMatchVolCheck = new JCheckBox();
        taxValueField = new FadeDecimalTextField();
        editTaxCheck = new JCheckBox();
        editVendorCheck = new JCheckBox();
        supplierListCombo = new FadeComboBox();
        editDiscountPropCheck = new JCheckBox();
        discountOptionCombo = new FadeComboBox();
        editMinOrderCheck = new JCheckBox();
        bulkCartonQtyField1 = new FadeIntTextField();
        enforceMinOrderCheck = new JCheckBox();
        bulkCartonQtyField = new FadeIntTextField();
        editBulkVolCheck = new JCheckBox();

        setApplyTranspenrencyPanel(false);

        // Empty border in top, left, bottom, right order: 7 pixels above, 10 below and 1 on each
        // side.
        setBorder(javax.swing.BorderFactory.createEmptyBorder(7, 1, 10, 1));
        setThemeKey("F9F9F9");

        // The toolbar has no border, cannot be dragged out into its own window, and is
        // transparent, so the themed background of this panel shows through behind the buttons.
        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // getResource returns null when the image is not on the classpath, and ImageIcon's URL
        // constructor then throws NullPointerException, so a missing icon stops the form from
        // being built at all.
        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png"))); // NOI18N
        okButton.setText("Update Properties");
        // A non-focusable toolbar button does not take keyboard focus away from the field being
        // edited when it is clicked.
        okButton.setFocusable(false);
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setOpaque(false);

        // Each anonymous listener in this method only forwards the event to a private handler
        // further down, so any change in behaviour belongs in those handler methods, not here.
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(okButton);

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
        jLabel1.setText("Stock Items Batch Property Editor");

        // Disabled until editBatchFieldCheck is ticked; the same disabled-until-ticked pattern
        // holds for every input controlled by an edit checkbox on both tabs.
        batchNoField.setEnabled(false);
        batchNoField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        editBatchFieldCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        editBatchFieldCheck.setText("Edit Items Batch No");
        editBatchFieldCheck.setOpaque(false);

        // Enabling is wired to action events, which JCheckBox fires for user clicks and doClick
        // but not for setSelected; calling setSelected from code therefore leaves the dependent
        // field's enabled state unchanged.
        editBatchFieldCheck.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                editBatchFieldCheckActionPerformed(evt);
            }
        });

        editStyleCodeCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        editStyleCodeCheck.setText("Edit Style Code");
        editStyleCodeCheck.setOpaque(false);

        editStyleCodeCheck.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                editStyleCodeCheckActionPerformed(evt);
            }
        });

        styleCodeField.setEnabled(false);
        styleCodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        editSalesMeasureCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        editSalesMeasureCheck.setText("Edit item sales measure");
        editSalesMeasureCheck.setOpaque(false);

        editSalesMeasureCheck.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                editSalesMeasureCheckActionPerformed(evt);
            }
        });

        measureUnitsCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Fixed list of 14 sales measures; DefaultComboBoxModel selects the first entry, so "unit"
        // is the initial value until the user picks another.
        measureUnitsCombo.setModel(new DefaultComboBoxModel<>(new String[]{"unit", "piece", "kg", "yard", "meter", "sq/m", "cm", "mm", "km", "gram", "basket", "bucket", "packet", "bowl"}));
        measureUnitsCombo.setEnabled(false);

        measureUnitsCombo.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                measureUnitsComboItemStateChanged(evt);
            }
        });

        // Focus listener forwarding to measureUnitsComboFocusGained; it can fire only once the
        // combo has been enabled by editSalesMeasureCheck, since a disabled combo cannot gain
        // focus.
        measureUnitsCombo.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent evt) {
                measureUnitsComboFocusGained(evt);
            }
        });

        editTopCategoryCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        editTopCategoryCheck.setText("Edit Top Category");
        editTopCategoryCheck.setOpaque(false);

        editTopCategoryCheck.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                editTopCategoryCheckActionPerformed(evt);
            }
        });

        // This combo forwards both item and action events, and both end in
        // itemCat1ComboItemStateChanged, so one user selection can run that handler more than
        // once.
        itemCat1Combo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        itemCat1Combo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        itemCat1Combo.setEnabled(false);

        itemCat1Combo.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                itemCat1ComboItemStateChanged(evt);
            }
        });

        // The action path calls the item handler with a null event, so that handler must never
        // read its parameter.
        itemCat1Combo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                itemCat1ComboActionPerformed(evt);
            }
        });

        editReorderLevelCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        editReorderLevelCheck.setText("Edit Re-Order Levels");
        editReorderLevelCheck.setOpaque(false);

        editReorderLevelCheck.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                editReorderLevelCheckActionPerformed(evt);
            }
        });

        // Two-pixel black line border around the re-order level field, the same border used on
        // both bulk quantity fields of the Others tab.
        reOrderLevelField.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        reOrderLevelField.setEnabled(false);
        reOrderLevelField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        // A property change listener receives every bound property change of the field, including
        // the "enabled" change caused by editReorderLevelCheck, not just edits to the text.
        reOrderLevelField.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                reOrderLevelFieldPropertyChange(evt);
            }
        });

        editBarcodeTypeCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        editBarcodeTypeCheck.setText("Edit barcode type");
        editBarcodeTypeCheck.setOpaque(false);

        editBarcodeTypeCheck.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                editBarcodeTypeCheckActionPerformed(evt);
            }
        });

        barcodeTypeCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Only two barcode types are offered, and INTERNAL is preselected as the model's first
        // entry.
        barcodeTypeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"INTERNAL", "MANUFACTURER"}));
        barcodeTypeCombo.setEnabled(false);

        barcodeTypeCombo.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                barcodeTypeComboItemStateChanged(evt);
            }
        });

        barcodeTypeCombo.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent evt) {
                barcodeTypeComboFocusGained(evt);
            }
        });

        editExpireCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        editExpireCheck.setText("Edit expire date for items");
        editExpireCheck.setOpaque(false);

        editExpireCheck.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                editExpireCheckActionPerformed(evt);
            }
        });

        // The date picker starts disabled and is enabled both by editExpireCheck and by
        // neverExpireCheck being cleared.
        expireDateField.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(255, 255, 255), 2));
        expireDateField.setEnabled(false);
        expireDateField.addCommitListener(new CommitListener() {

            @Override
            public void commit(CommitEvent evt) {
                expireDateFieldCommit(evt);
            }
        });
        expireDateField.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent evt) {
                expireDateFieldFocusGained(evt);
            }
        });

        // An action event from the picker leads to expireDateFieldActionPerformed, which clears
        // the "Never Expire" box so that a chosen date is not contradicted by it.
        expireDateField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                expireDateFieldActionPerformed(evt);
            }
        });

        // Starts selected and disabled; it becomes editable only when editExpireCheck is ticked.
        neverExpireCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        neverExpireCheck.setSelected(true);
        neverExpireCheck.setText("Never Expire");
        neverExpireCheck.setEnabled(false);
        neverExpireCheck.setOpaque(false);

        // Unlike the edit checkboxes, this box drives the date picker through item events, which
        // also fire when code calls setSelected, as expireDateFieldActionPerformed does.
        neverExpireCheck.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                neverExpireCheckItemStateChanged(evt);
            }
        });

        neverExpireCheck.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                neverExpireCheckActionPerformed(evt);
            }
        });

        // In the GroupLayout calls below, -1 is GroupLayout.DEFAULT_SIZE, -2 is
        // GroupLayout.PREFERRED_SIZE and 32767 is Short.MAX_VALUE; a maximum of 32767 lets a
        // control stretch with the panel, while -2 pins it to its preferred size.
        GroupLayout formTablePanel2Layout = new GroupLayout(formTablePanel2);
        formTablePanel2.setLayout(formTablePanel2Layout);
        // Horizontally, the checkboxes and text fields stretch to the panel width inside a
        // 10-pixel left margin. The combos, the re-order field and the date row keep fixed widths,
        // for example 151 for the measure combo and 337 for the barcode combo.
        formTablePanel2Layout.setHorizontalGroup(
                formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(formTablePanel2Layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addGroup(formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(formTablePanel2Layout.createSequentialGroup()
                                                .addComponent(editExpireCheck, -2, 297, -2)
                                                .addGap(0, 0, 32767))
                                        .addGroup(formTablePanel2Layout.createSequentialGroup()
                                                .addGroup(formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(editBatchFieldCheck, -1, -1, 32767)
                                                        .addComponent(batchNoField, -1, -1, 32767)
                                                        .addComponent(editStyleCodeCheck, -1, -1, 32767)
                                                        .addComponent(styleCodeField, -1, -1, 32767)
                                                        .addGroup(formTablePanel2Layout.createSequentialGroup()
                                                                .addComponent(editSalesMeasureCheck, -2, 337, -2)
                                                                .addGap(0, 0, 32767)))
                                                .addGap(18, 18, 18))
                                        .addGroup(formTablePanel2Layout.createSequentialGroup()
                                                .addGroup(formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(editTopCategoryCheck, -2, 201, -2)
                                                        .addComponent(measureUnitsCombo, -2, 151, -2)
                                                        .addGroup(formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addGroup(GroupLayout.Alignment.TRAILING, formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addGroup(formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                                                .addComponent(reOrderLevelField, GroupLayout.Alignment.LEADING, -2, 159, -2)
                                                                                .addComponent(editReorderLevelCheck, GroupLayout.Alignment.LEADING, -1, -1, 32767)
                                                                                .addComponent(itemCat1Combo, GroupLayout.Alignment.LEADING, 0, -1, 32767)
                                                                                .addComponent(editBarcodeTypeCheck, GroupLayout.Alignment.LEADING, -2, 337, -2))
                                                                        .addComponent(barcodeTypeCombo, -2, 337, -2))
                                                                .addGroup(formTablePanel2Layout.createSequentialGroup()
                                                                        .addComponent(expireDateField, -2, -1, -2)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(neverExpireCheck))))
                                                .addContainerGap(-1, 32767))))
        );
        // Vertically, each edit checkbox sits directly above the input it enables, in the order
        // batch, style, measure, category, re-order level, barcode type and expire date, with the
        // date picker and "Never Expire" on one row.
        formTablePanel2Layout.setVerticalGroup(
                formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(formTablePanel2Layout.createSequentialGroup()
                                .addGap(8, 8, 8)
                                .addComponent(editBatchFieldCheck)
                                .addGap(3, 3, 3)
                                .addComponent(batchNoField, -2, -1, -2)
                                .addGap(5, 5, 5)
                                .addComponent(editStyleCodeCheck)
                                .addGap(4, 4, 4)
                                .addComponent(styleCodeField, -2, -1, -2)
                                .addGap(4, 4, 4)
                                .addComponent(editSalesMeasureCheck)
                                .addGap(3, 3, 3)
                                .addComponent(measureUnitsCombo, -2, -1, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(editTopCategoryCheck)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(itemCat1Combo, -2, -1, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(editReorderLevelCheck)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(reOrderLevelField, -2, -1, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(editBarcodeTypeCheck)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(barcodeTypeCombo, -2, -1, -2)
                                .addGap(6, 6, 6)
                                .addComponent(editExpireCheck)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(formTablePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(expireDateField, -2, 26, -2)
                                        .addComponent(neverExpireCheck))
                                .addContainerGap())
        );

        // Added first, so "General" is tab index 0 and is the tab shown when the form opens.
        jTabbedPane1.addTab("General", formTablePanel2);

        // Enabled only together with the bulk volume field, through editBulkVolCheck.
        applyCartonDiscountCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        applyCartonDiscountCheck.setText("Enable bulk price");
        applyCartonDiscountCheck.setEnabled(false);
        applyCartonDiscountCheck.setOpaque(false);

        applyCartonDiscountCheck.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                applyCartonDiscountCheckItemStateChanged(evt);
            }
        });

        bulkMatchVolCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bulkMatchVolCheck.setText("Bulk price requires matching bulk volume");
        bulkMatchVolCheck.setEnabled(false);
        bulkMatchVolCheck.setOpaque(false);

        bulkMatchVolCheck.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                bulkMatchVolCheckItemStateChanged(evt);
            }
        });

        // Decimal input for the tax rate, enabled by editTaxCheck.
        taxValueField.setEnabled(false);
        taxValueField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        editTaxCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        editTaxCheck.setText("Edit Tax Rate");
        editTaxCheck.setOpaque(false);

        editTaxCheck.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                editTaxCheckActionPerformed(evt);
            }
        });

        editVendorCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        editVendorCheck.setText("Edit default supplier/vendor info");
        editVendorCheck.setOpaque(false);

        editVendorCheck.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                editVendorCheckActionPerformed(evt);
            }
        });

        supplierListCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        supplierListCombo.setEnabled(false);
        // The supplier list comes from a ListSupplierOperation wrapped in a StandardComboModel;
        // the model is built once for each form instance, when initComponents runs.
        supplierListCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListSupplierOperation()));

        supplierListCombo.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                supplierListComboItemStateChanged(evt);
            }
        });

        supplierListCombo.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent evt) {
                supplierListComboFocusGained(evt);
            }
        });

        editDiscountPropCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        editDiscountPropCheck.setText("Edit Discountable property");
        editDiscountPropCheck.setOpaque(false);

        // This checkbox has both an item listener and an action listener, but only the action
        // handler toggles discountOptionCombo, so only user clicks or doClick enable the combo.
        editDiscountPropCheck.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                editDiscountPropCheckItemStateChanged(evt);
            }
        });

        editDiscountPropCheck.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                editDiscountPropCheckActionPerformed(evt);
            }
        });

        discountOptionCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Two discount choices, with "NO DISCOUNTS" preselected as the model's first entry.
        discountOptionCombo.setModel(new DefaultComboBoxModel<>(new String[]{"NO DISCOUNTS", "ALLOW DISCOUNTS"}));
        discountOptionCombo.setEnabled(false);

        discountOptionCombo.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                discountOptionComboItemStateChanged(evt);
            }
        });

        discountOptionCombo.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent evt) {
                discountOptionComboFocusGained(evt);
            }
        });

        editMinOrderCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        editMinOrderCheck.setText("Edit minimum order per time");
        editMinOrderCheck.setOpaque(false);

        editMinOrderCheck.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                editMinOrderCheckActionPerformed(evt);
            }
        });

        // Integer field placed under editMinOrderCheck in the layout and enabled together with
        // enforceMinOrderCheck.
        bulkCartonQtyField1.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        bulkCartonQtyField1.setEnabled(false);
        bulkCartonQtyField1.setFont(UIFonts.get("SEGOE_UI_1_13"));

        bulkCartonQtyField1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                bulkCartonQtyField1ActionPerformed(evt);
            }
        });

        enforceMinOrderCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        enforceMinOrderCheck.setText("Enforce multiples of minimum order");
        enforceMinOrderCheck.setEnabled(false);
        enforceMinOrderCheck.setOpaque(false);

        enforceMinOrderCheck.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                enforceMinOrderCheckItemStateChanged(evt);
            }
        });

        // Integer field placed under editBulkVolCheck; its action event runs the full Update path,
        // exactly as the Update button does.
        bulkCartonQtyField.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        bulkCartonQtyField.setEnabled(false);
        bulkCartonQtyField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        bulkCartonQtyField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                bulkCartonQtyFieldActionPerformed(evt);
            }
        });

        editBulkVolCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        editBulkVolCheck.setText("Edit bulk volume ");
        editBulkVolCheck.setOpaque(false);

        editBulkVolCheck.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                editBulkVolCheckActionPerformed(evt);
            }
        });

        // The Others tab uses the same pattern as the General tab: stretching checkboxes and
        // combos inside container gaps, and fixed-width integer fields sharing a row with the
        // checkbox that depends on the same edit switch.
        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
                plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(editTaxCheck, -1, -1, 32767)
                                        .addComponent(editVendorCheck, -1, -1, 32767)
                                        .addComponent(supplierListCombo, -1, -1, 32767)
                                        .addComponent(discountOptionCombo, -1, -1, 32767)
                                        .addComponent(editMinOrderCheck, -1, -1, 32767)
                                        .addComponent(editBulkVolCheck, -1, -1, 32767)
                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(editDiscountPropCheck, -2, 324, -2)
                                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                                .addComponent(bulkCartonQtyField1, -2, 83, -2)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(enforceMinOrderCheck))
                                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                                .addComponent(bulkCartonQtyField, -2, 72, -2)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(applyCartonDiscountCheck, -2, 126, -2))
                                                        .addComponent(bulkMatchVolCheck, -2, 335, -2)
                                                        .addComponent(taxValueField, -2, 211, -2))
                                                .addGap(0, 10, 32767)))
                                .addContainerGap())
        );
        // The trailing container gap is at least 106 pixels and can grow to Short.MAX_VALUE, which
        // keeps the Others controls packed at the top when the tab is taller than they need.
        plainThemePanel1Layout.setVerticalGroup(
                plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(editTaxCheck)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(taxValueField, -2, -1, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(editVendorCheck)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(supplierListCombo, -2, -1, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(editDiscountPropCheck, -2, 18, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(discountOptionCombo, -2, -1, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(editMinOrderCheck)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(bulkCartonQtyField1, -2, -1, -2)
                                        .addComponent(enforceMinOrderCheck, -2, 18, -2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(editBulkVolCheck)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(bulkCartonQtyField, -2, -1, -2)
                                        .addComponent(applyCartonDiscountCheck, -2, 18, -2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(bulkMatchVolCheck, -2, 18, -2)
                                .addContainerGap(106, 32767))
        );

        // Added second, so "Others" is tab index 1.
        jTabbedPane1.addTab("Others", plainThemePanel1);

        // The outer layout stacks the title label, the tab pane and the toolbar; all three are
        // right-aligned within a leading container gap, and the label and toolbar stretch to the
        // full width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jTabbedPane1)
                                        .addComponent(jLabel1, GroupLayout.Alignment.LEADING, -1, -1, 32767)
                                        .addComponent(jToolBar1, -1, -1, 32767)))
        );
        // Zero gaps above the title and below the toolbar leave the panel's own empty border as
        // the only outer spacing; only the tab pane has no size limits and so takes up the extra
        // height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGap(0, 0, 0)
                                .addComponent(jLabel1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jTabbedPane1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar1, -2, -1, -2)
                                .addGap(0, 0, 0))
        );
    }// </editor-fold>                        

    // return back update callings to model
    private void okButtonActionPerformed(ActionEvent evt) {
        // updateModelQuery runs before fireTableDataChanged, so the notification reaches the table
        // after any query changes it makes.
        updateModelQuery();
        // Tells every listener of the table model that all rows may have changed, so an attached
        // JTable re-reads its whole content.
        model.fireTableDataChanged();
        // The result counter is an AbstractReadDataOperation, passed to reCountNavBar before the
        // queries below are reset.
        ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
        // The queries are reset last, after the notification and the recount have both used the
        // model's current operation.
        model.resetQueries();

    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        // setCancelled and getParentUI are inherited; whatever getParentUI returns must be
        // non-null here, or the call to setVisible throws NullPointerException.
        setCancelled(true);
        getParentUI().setVisible(false);
    }

    // reset the fields of the general tab
    private void resetFormButtonActionPerformed(ActionEvent evt) {
        // Only formTablePanel2 is passed to a reset call; plainThemePanel1 and the edit checkboxes
        // are not touched by this handler.
        formTablePanel2.resetFields();
    }

    private void measureUnitsComboItemStateChanged(ItemEvent evt) {
    }

    private void measureUnitsComboFocusGained(FocusEvent evt) {
    }

    private void itemCat1ComboItemStateChanged(ItemEvent evt) {
        // The cast requires every item in this combo to be a HumanType, or it throws
        // ClassCastException; a null selection from the empty default model casts without error.
        HumanType ht = (HumanType) itemCat1Combo.getSelectedItem();
    }

    private void itemCat1ComboActionPerformed(ActionEvent evt) {
        // Passes null as the event, which is safe only while itemCat1ComboItemStateChanged ignores
        // its parameter.
        itemCat1ComboItemStateChanged(null);
    }

    private void reOrderLevelFieldPropertyChange(PropertyChangeEvent evt) {


    }

    private void barcodeTypeComboItemStateChanged(ItemEvent evt) {
    }

    private void barcodeTypeComboFocusGained(FocusEvent evt) {
    }

    private void bulkCartonQtyFieldActionPerformed(ActionEvent evt) {
        // Reuses the Update button's handler, so an action event in the bulk volume field triggers
        // updateModelQuery, the table notification, the recount and the query reset, in that
        // order.
        okButtonActionPerformed(evt);
    }

    private void expireDateFieldCommit(CommitEvent evt) {
    }

    private void expireDateFieldFocusGained(FocusEvent evt) {
        // Whenever the date picker gains focus, this fetches the AutoCompleteListDialog returned
        // by getInstance with a null argument and hides it.
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void expireDateFieldActionPerformed(ActionEvent evt) {
        // setSelected fires an item event when the state actually changes. Trace: the box is
        // ticked, the user picks a date, it becomes unticked, neverExpireCheckItemStateChanged
        // runs, and the picker is enabled; if the box was already clear, nothing further happens.
        neverExpireCheck.setSelected(false);
    }

    private void neverExpireCheckItemStateChanged(ItemEvent evt) {
        // The picker's enabled state is the inverse of this box's selection, but only at the
        // moments the selection changes; setEnabled calls elsewhere can change the picker without
        // passing through here.
        if (neverExpireCheck.isSelected()) {
            expireDateField.setEnabled(false);
        } else {
            expireDateField.setEnabled(true);
        }
    }

    private void neverExpireCheckActionPerformed(ActionEvent evt) {
    }

    private void applyCartonDiscountCheckItemStateChanged(ItemEvent evt) {
    }

    private void bulkMatchVolCheckItemStateChanged(ItemEvent evt) {
    }

    private void supplierListComboItemStateChanged(ItemEvent evt) {
    }

    private void supplierListComboFocusGained(FocusEvent evt) {
    }

    private void editDiscountPropCheckItemStateChanged(ItemEvent evt) {
    }

    private void discountOptionComboItemStateChanged(ItemEvent evt) {
    }

    private void discountOptionComboFocusGained(FocusEvent evt) {
    }

    private void bulkCartonQtyField1ActionPerformed(ActionEvent evt) {
    }

    private void enforceMinOrderCheckItemStateChanged(ItemEvent evt) {
    }

    private void editBatchFieldCheckActionPerformed(ActionEvent evt) {
        // Each edit handler copies its checkbox's selected state straight into the enabled state
        // of its inputs, so ticking enables them and unticking disables them again without
        // clearing their values.
        batchNoField.setEnabled(editBatchFieldCheck.isSelected());
    }

    private void editStyleCodeCheckActionPerformed(ActionEvent evt) {
        styleCodeField.setEnabled(editStyleCodeCheck.isSelected());
    }

    private void editSalesMeasureCheckActionPerformed(ActionEvent evt) {
        measureUnitsCombo.setEnabled(editSalesMeasureCheck.isSelected());
    }

    private void editTopCategoryCheckActionPerformed(ActionEvent evt) {
        itemCat1Combo.setEnabled(editTopCategoryCheck.isSelected());
    }

    private void editReorderLevelCheckActionPerformed(ActionEvent evt) {
        reOrderLevelField.setEnabled(editReorderLevelCheck.isSelected());
    }

    private void editBarcodeTypeCheckActionPerformed(ActionEvent evt) {
        barcodeTypeCombo.setEnabled(editBarcodeTypeCheck.isSelected());
    }

    private void editExpireCheckActionPerformed(ActionEvent evt) {
        // Both the picker and "Never Expire" follow editExpireCheck here, regardless of whether
        // "Never Expire" is ticked. Ticking editExpireCheck while it is still selected leaves the
        // picker enabled, because setEnabled fires no item event on neverExpireCheck.
        expireDateField.setEnabled(editExpireCheck.isSelected());
        neverExpireCheck.setEnabled(editExpireCheck.isSelected());
    }

    private void editTaxCheckActionPerformed(ActionEvent evt) {
        taxValueField.setEnabled(editTaxCheck.isSelected());
    }

    private void editVendorCheckActionPerformed(ActionEvent evt) {
        supplierListCombo.setEnabled(editVendorCheck.isSelected());
    }

    private void editDiscountPropCheckActionPerformed(ActionEvent evt) {
        discountOptionCombo.setEnabled(editDiscountPropCheck.isSelected());
    }

    private void editMinOrderCheckActionPerformed(ActionEvent evt) {
        // The minimum-order quantity and the enforce-multiples option are switched together by one
        // checkbox.
        bulkCartonQtyField1.setEnabled(editMinOrderCheck.isSelected());
        enforceMinOrderCheck.setEnabled(editMinOrderCheck.isSelected());
    }

    private void editBulkVolCheckActionPerformed(ActionEvent evt) {
        // Three controls follow editBulkVolCheck: the bulk volume field, the bulk price option and
        // the matching-volume option. Each is enabled or disabled as a group, not separately.
        bulkCartonQtyField.setEnabled(editBulkVolCheck.isSelected());
        applyCartonDiscountCheck.setEnabled(editBulkVolCheck.isSelected());
        bulkMatchVolCheck.setEnabled(editBulkVolCheck.isSelected());
    }

    // Variables declaration - do not modify                     
    private JCheckBox applyCartonDiscountCheck;

    /**
     * Barcode type selector, enabled by editBarcodeTypeCheck; it holds the string values
     * "INTERNAL" or "MANUFACTURER".
     */
    private FadeComboBox barcodeTypeCombo;
    private FadeTextField batchNoField;
    /**
     * Bulk volume field; of the two integer fields, it is the one whose action event runs the
     * Update path.
     */
    private FadeIntTextField bulkCartonQtyField;
    /**
     * Minimum-order quantity field, paired with enforceMinOrderCheck.
     */
    private FadeIntTextField bulkCartonQtyField1;
    private JCheckBox bulkMatchVolCheck;

    private FadeButton cancelButton;
    private FadeComboBox discountOptionCombo;

    private JCheckBox editBarcodeTypeCheck;
    /**
     * Edit switch for the batch number; it is the only checkbox that updateModelQuery reads.
     */
    private JCheckBox editBatchFieldCheck;
    private JCheckBox editBulkVolCheck;

    private JCheckBox editDiscountPropCheck;
    private JCheckBox editExpireCheck;
    private JCheckBox editMinOrderCheck;
    private JCheckBox editReorderLevelCheck;
    private JCheckBox editSalesMeasureCheck;
    private JCheckBox editStyleCodeCheck;
    private JCheckBox editTaxCheck;
    private JCheckBox editTopCategoryCheck;

    private JCheckBox editVendorCheck;

    private JCheckBox enforceMinOrderCheck;
    /**
     * Expiry date picker whose enabled state is driven both by editExpireCheck and by
     * neverExpireCheck.
     */
    private DatePicker expireDateField;
    /**
     * Content panel of the General tab and the target of the Reset Form button.
     */
    private TGrayThemeSimplePanel formTablePanel2;
    /**
     * Declared as a raw JComboBox and filled from an empty default model, so its items and
     * selection are typed as Object until cast.
     */
    private JComboBox itemCat1Combo;
    private JLabel jLabel1;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private FadeComboBox measureUnitsCombo;

    /**
     * Starts selected; clearing it enables the date picker, and selecting it disables the picker
     * through its item listener.
     */
    private JCheckBox neverExpireCheck;

    private FadeButton okButton;

    /**
     * Content panel of the Others tab; no reset call in this class reaches it.
     */
    private PlainThemePanel plainThemePanel1;
    private FadeTextField reOrderLevelField;
    private FadeButton resetFormButton;
    private FadeTextField styleCodeField;

    /**
     * Supplier selector backed by a StandardComboModel over ListSupplierOperation.
     */
    private FadeComboBox supplierListCombo;
    private FadeDecimalTextField taxValueField;
    // End of variables declaration                   
}
