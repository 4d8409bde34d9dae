/*
 * Dialog panel that collects how much of one stock item to break into smaller parts, how many
 * parts to make, the price of each part, a new name, a target measure and an optional related
 * processed product. configure loads the item into the form and fills the related-products table.
 * After that, edits to the quantity or parts fields call back into onInputProvided, which
 * recomputes the per-part price as item unit price times quantity divided by parts. Choosing a
 * measure looks up a conversion rate and rewrites the parts field from it. OK and Cancel only
 * record the cancelled flag and hide the parent window, and the entered values are then read
 * through the getters.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.operations.shopitems.ListAllRelatedItemsToItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.swing.JComponent;

/**
 * Acts as its own listener in three roles: as a DataCapturingComponent of Double it hands back the
 * split quantity, as an InputFeedbackListener it receives realtime edits from the two decimal
 * fields, and as a TableItemSelectionListener it learns which related product row was picked.
 */
public class SplitStockInputPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Double>, InputFeedbackListener, TableItemSelectionListener {

    /**
     * Item being split, set only by configure; the price recalculation and the measure handler
     * read it, so both fail if configure has not run.
     */
    private ShopItemView iview;
    /**
     * Row picked in the related-products table; stays null until the user selects one and is never
     * cleared afterwards.
     */
    private ShopItemView selectedChild;

    /**
     * Creates new form SplitStockInputPanel
     */
    public SplitStockInputPanel() {
        // Builds every Swing field, so configure and all getters depend on this having run in the
        // constructor.
        initComponents();
    }

    /**
     * Must run before the panel is shown. The combo and input handlers read iview without a null
     * check. The fields are filled before realtime monitoring is attached, and the unit price
     * field is then computed once from the default quantity and parts.
     */
    public void configure(ShopItemView iview) {
        this.iview = iview;

        qtyToSplitField.setText("1");
        // The suggested name is the source description with a suffix; the user can overwrite it,
        // and getSplitDescription returns whatever the field holds at submit time.
        descriptionField.setText(iview.getItemDescription() + " (PROCESSED)");
        partsPerSplitField.setText("" + iview.loadItemObject().getPartPerOne());
        // Replaces the design-time placeholder "10" with the item's audited volume, shown for
        // reference only; nothing in this panel checks the entered quantity against it.
        availableLabel.setText("" + iview.getAuditedVolumeForDisplay());
        // Wrapping the text in html lets the label wrap long names inside its fixed 32 pixel
        // height instead of cutting them off on one line.
        itemNameLabel.setText("<html><span>" + iview.getItemDescription()
                + " | " + iview.getBarcode() + " (" + iview.getBatchCode() + ")</span></html>");
        qtyToSplitField.monitorRealtimeInput(this);
        partsPerSplitField.monitorRealtimeInput(this);
        // Same formula as onInputProvided, run once here because no edit event has happened yet;
        // with a unit price of 1000, the default quantity 1 and 4 parts it shows 1000 × 1 / 4 =
        // 250.
        unitPriceField.setCashValue(CommonMathsUtil.divideAsLong(CommonMathsUtil.multiply(iview.getUnitPrice(), qtyToSplitField.getDoubleValue()), partsPerSplitField.getDoubleValue()));

        // The operation result is cast to a raw List so it can be passed to the model constructor
        // without a generic type check.
        RelatedProductsModel rawCompose = new RelatedProductsModel((List) new ListAllRelatedItemsToItemOperation(iview).operate());

        // The listener is attached before the model is set, so a selection made as soon as the
        // rows appear still reaches onItemSelected.
        relatedProductsTable.setSelectionListener(this);
        relatedProductsTable.configureModel(rawCompose);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void initResources(Double initModel) {

    }

    @Override
    public void onItemSelected(Object item, int row, int column) {
        // Prints the chosen row to standard output on every selection.
        System.out.println("Selected: " + item);
        // The table must hold ShopItemView rows; any other row type makes this cast throw a
        // ClassCastException.
        selectedChild = (ShopItemView) item;
    }

    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Object input) {
        // Null or empty input, for example a field the user has just cleared, leaves the last
        // computed price in place instead of dividing with a missing value.
        if (input == null) {
            return;
        }
        if (input.toString().isEmpty()) {
            return;
        }
        // Both branches compute the same thing, the item unit price times the current quantity
        // divided by the current parts, so editing either field recomputes from the values of
        // both. With a unit price of 1000, quantity 2 and parts 4: 1000 × 2 = 2000, then 2000 / 4
        // = 500 per split.
        if (provider == qtyToSplitField) {
            Long totalPrice = this.iview.getUnitPrice();
            Double qty = qtyToSplitField.getDoubleValue();
            Long bulkpriceoutgoing = CommonMathsUtil.multiply(totalPrice, qty);

            // The parts value is read fresh from its field, so a value just written by the measure
            // handler is used here.
            Double cartoVol = partsPerSplitField.getDoubleValue();

            Long unitCost = CommonMathsUtil.divideAsLong(bulkpriceoutgoing, cartoVol);
            unitPriceField.setCashValue(unitCost);
        }
        if (provider == partsPerSplitField) {
            Long totalPrice = this.iview.getUnitPrice();
            Double qty = qtyToSplitField.getDoubleValue();
            Long bulkpriceoutgoing = CommonMathsUtil.multiply(totalPrice, qty);

            Long unitCost = CommonMathsUtil.divideAsLong(bulkpriceoutgoing, partsPerSplitField.getDoubleValue());
            unitPriceField.setCashValue(unitCost);
        }

    }

    /**
     * Replaces the default prompt above the quantity field; the html wrapper lets a long question
     * wrap across lines.
     */
    public void setQuestion(String question) {
        questionsLabel.setText("<html><span>" + question + "</span></html>");

    }

    @Override
    public Double inputAfterSubmit() {
        // Only the quantity comes back through the capturing interface; parts, price, description,
        // measure and the selected child must be read through the getters below.
        return this.qtyToSplitField.getDoubleValue();
    }

    @Override
    public void resetPanel() {

    }

    /**
     * Returns null when no related product row was selected.
     */
    public ShopItemView getConnectedChild() {
        return selectedChild;
    }

    public Double getQtyToSplit() {
        return this.qtyToSplitField.getDoubleValue();
    }

    public Double getPartsPerSplit() {
        return this.partsPerSplitField.getDoubleValue();
    }

    /**
     * Returns the price shown in the field, which may have been typed over by hand after the
     * automatic calculation.
     */
    public Long getUnitPricePerSplit() {
        return this.unitPriceField.getCashValue();
    }

    public String getSplitDescription() {
        return descriptionField.getText();
    }

    public String getSplitMeasure() {
        // String concatenation turns a null selection into the text "null" instead of throwing.
        return "" + toMeasureCombo.getSelectedItem();
    }

    private void initComponents() {

        staffSignOutCombo = new javax.swing.JComboBox<>();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jLabel3 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        qtyLabel1 = new javax.swing.JLabel();
        questionsLabel = new javax.swing.JLabel();
        availableLabel = new javax.swing.JLabel();
        qtyToSplitField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        itemNameLabel = new javax.swing.JLabel();
        qtyLabel2 = new javax.swing.JLabel();
        questionsLabel1 = new javax.swing.JLabel();
        partsPerSplitField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        questionsLabel2 = new javax.swing.JLabel();
        unitPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        descriptionField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField();
        arrivalLabel = new javax.swing.JLabel();
        toMeasureCombo = new javax.swing.JComboBox<>();
        jLabel7 = new javax.swing.JLabel();
        jToolBar3 = new javax.swing.JToolBar();
        updateConversionButton = new javax.swing.JButton();
        relatedProductsTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        currentCurrLabel1 = new javax.swing.JLabel();

        // This combo is styled and given a listener but is never placed in either layout, so it
        // does not appear on screen.
        staffSignOutCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_14")
        );
        staffSignOutCombo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        staffSignOutCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                staffSignOutComboItemStateChanged(evt);
            }
        });

        // Theme switches from the base panel: no transparency, a shadow drawing mode, and its
        // automatic component settings turned off so the fonts and borders set here are kept.
        setApplyTranspenrencyPanel(false);

        setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setIgnoreAutoComponentSettings(true);
        setMode("shadow");

        jLabel3.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png")));
        jLabel3.setText("<html>Split Stock Form</html>");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setBackground(new java.awt.Color(255, 255, 255));
        okButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11")
        );
        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tick32.png")));
        okButton.setText("Split Stock Now");
        okButton.setFocusable(false);
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(okButton);

        cancelButton.setBackground(new java.awt.Color(255, 255, 255));
        cancelButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11")
        );
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel32.png")));
        cancelButton.setText("Cancel");
        cancelButton.setFocusable(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton);

        qtyLabel1.setDisplayedMnemonic('q');
        qtyLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_12"));
        qtyLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        qtyLabel1.setText("Currently Recorded");

        questionsLabel.setDisplayedMnemonic('q');
        questionsLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        questionsLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        questionsLabel.setText("Volume of bulk to process into splits");

        availableLabel.setDisplayedMnemonic('q');
        availableLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_14"));
        availableLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        availableLabel.setText("10");

        qtyToSplitField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_14"));

        itemNameLabel.setDisplayedMnemonic('q');
        itemNameLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        itemNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        itemNameLabel.setText("---");
        itemNameLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        qtyLabel2.setDisplayedMnemonic('q');
        qtyLabel2.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        qtyLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        qtyLabel2.setText("<html><b>Item Selected To be Adjusted</b> <i>Check Details Carefully<i/></html>");

        questionsLabel1.setDisplayedMnemonic('q');
        questionsLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        questionsLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        questionsLabel1.setText("No of parts to split into");

        partsPerSplitField.setText("1");
        partsPerSplitField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_14"));

        questionsLabel2.setDisplayedMnemonic('q');
        questionsLabel2.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        questionsLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        questionsLabel2.setText("New Unit Price Per Split (in NGN)");

        unitPriceField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_14"));

        descriptionField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        descriptionField.setToolTipText("As you want it to appear on receipt printers, labels printers or Internet shopping store");
        descriptionField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        arrivalLabel.setDisplayedMnemonic('h');
        arrivalLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        arrivalLabel.setText("New Name of Splits (optional)");

        toMeasureCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // Each entry is used as the target half of the conversion key in
        // toMeasureComboItemStateChanged and is also the text returned by getSplitMeasure.
        toMeasureCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"unit", "kg", "bucket", "tsp", "tbsps", "cup", "mudu", "grams", "litre", "basket", "packet", "bowl"}));
        toMeasureCombo.setBorder(null);
        // All the measure logic runs from the item listener; the action listener added next calls
        // an empty method.
        toMeasureCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                toMeasureComboItemStateChanged(evt);
            }
        });
        toMeasureCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toMeasureComboActionPerformed(evt);
            }
        });

        jLabel7.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel7.setText("Split Measurement");

        jToolBar3.setBorder(null);
        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        // setAction runs first and takes the button's text from the action, so the setText call
        // that follows is what decides the visible label.
        updateConversionButton.setAction(new UpdateRawmaterialRates());
        updateConversionButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11")
        );
        updateConversionButton.setText("Update Conversion Rates");
        updateConversionButton.setToolTipText("");
        updateConversionButton.setFocusable(false);
        updateConversionButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        updateConversionButton.setOpaque(false);
        jToolBar3.add(updateConversionButton);

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Horizontally the form is one full-width column inside the gray panel; only the measure
        // combo and the conversion toolbar share a row, with the combo taking the extra width.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel3)
                                .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(qtyLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(questionsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(availableLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(qtyToSplitField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(qtyLabel2)
                                .addComponent(itemNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(questionsLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(partsPerSplitField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(questionsLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(unitPriceField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(descriptionField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(arrivalLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 192, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, Short.MAX_VALUE))
                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addComponent(toMeasureCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())
        );
        // Vertically the fields run top to bottom as title, heading, item name, recorded volume,
        // quantity, measure row, parts, price and name; the stretchable gap before jToolBar1 keeps
        // the OK and Cancel buttons at the bottom edge.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(qtyLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(itemNameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(qtyLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(availableLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(questionsLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(qtyToSplitField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel7)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(toMeasureCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(questionsLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(partsPerSplitField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(questionsLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(unitPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(arrivalLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(descriptionField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        currentCurrLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        currentCurrLabel1.setText("Related Processed Products");
        currentCurrLabel1.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The gray form panel keeps its preferred width on the left, and the related-products
        // label and table fill the remaining width on the right, starting from 379 pixels.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(relatedProductsTable, javax.swing.GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE)
                                .addComponent(currentCurrLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );
        // The form panel stretches to the full height, while the table column has its own margins
        // and grows from a preferred 424 pixels.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(currentCurrLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(relatedProductsTable, javax.swing.GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE)
                        .addContainerGap())
        );
    }

    /**
     * Hiding the parent window closes the dialog but leaves the field values in place, so they can
     * still be read through the getters afterwards.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setCancelled(false);
        getParentUI().setVisible(false);
    }

    /**
     * Same as OK except that the cancelled flag is set to true, so the entered values should be
     * ignored.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setCancelled(true);
        getParentUI().setVisible(false);
    }

    private void staffSignOutComboItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void toMeasureComboItemStateChanged(java.awt.event.ItemEvent evt) {
        // Conversion rates are stored under "<fromMeasure>.<toMeasure>", defaulting to 1.0
        String fromRateValue = iview.getUnitOfMeasure();
        String toRateValue = (String) toMeasureCombo.getSelectedItem();
        String conversionKey = fromRateValue + "." + toRateValue;
        // Swing fires this handler twice per change, once for the deselected entry and once for
        // the selected one; both calls read the current selection, so they compute and write the
        // same value.
        Double rate = HADataBinder.getDouble(conversionKey, 1.0);

        System.out.println("Found rate: " + rate);
        // The parts count becomes rate times the quantity being split; with key "kg.grams", a
        // stored rate of 1000 and quantity 2, the parts field becomes "2000.0", and with no stored
        // rate it becomes the quantity itself.
        Double totalout = CommonMathsUtil.multiply(rate, qtyToSplitField.getDoubleValue());
        // Writing the parts field as text stores the Double's string form, such as "2.0", which
        // the decimal field has to parse back when it is read.
        partsPerSplitField.setText("" + totalout);
    }

    private void toMeasureComboActionPerformed(java.awt.event.ActionEvent evt) {
    }

    // Variables declaration
    private javax.swing.JLabel arrivalLabel;
    private javax.swing.JLabel availableLabel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel currentCurrLabel1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField descriptionField;
    private javax.swing.JLabel itemNameLabel;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JButton okButton;
    /**
     * Number of parts the split quantity becomes; the divisor in the price formula, and
     * overwritten whenever a measure is chosen.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField partsPerSplitField;
    private javax.swing.JLabel qtyLabel1;
    private javax.swing.JLabel qtyLabel2;
    /**
     * Quantity of the source item to split, defaulting to 1 in configure; it is the multiplier in
     * both the price formula and the measure conversion.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField qtyToSplitField;
    private javax.swing.JLabel questionsLabel;
    private javax.swing.JLabel questionsLabel1;
    private javax.swing.JLabel questionsLabel2;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel relatedProductsTable;
    private javax.swing.JComboBox staffSignOutCombo;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    /**
     * Raw-typed combo holding the measure names; its selected item is cast to String when the
     * conversion key is built.
     */
    private javax.swing.JComboBox toMeasureCombo;
    /**
     * Holds the computed price per part as a cash value, which getUnitPricePerSplit returns as a
     * Long.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField unitPriceField;
    private javax.swing.JButton updateConversionButton;
    // End of variables declaration
}
