/*
 * A Swing confirmation panel that shows a received stock item's details in a table, previews its
 * barcode label, and can print labels when the user approves. The constructor builds the
 * components, loads the stored default label settings and fills the panel with sample data through
 * setMessage, which callers call again with the real item. setMessage builds the ShopItemView that
 * the preview renderer and the approve handler both use. Changing the combo box selection updates
 * the shared settings field, the preview and the stored default. Both buttons record the outcome
 * in cancelled and hide the window given to setParentUI, so that window must be set before either
 * button is pressed.
 */
package com.daldevex.harmony.devices.labeling;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.models.LabelSettingsListModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

/**
 * Acts as a DataCapturingComponent whose captured value is a Boolean: TRUE only when the user
 * approved, FALSE when they cancelled or closed the window without pressing a button.
 */
public class BarCodeConfirmPanel extends Theme_282828_HarmonyPanel implements DataCapturingComponent<Boolean>,
                                                                                     ActionListener, ItemListener {

    /**
     * Current label layout, used by both the preview renderer and BarcodePrintable. It starts as
     * the registry default, which may be null, and is replaced on every combo box change.
     */
    private LabelSettings settings;
    /**
     * Item shown in the label preview and printed on approval. setMessage rebuilds it, and
     * setMessage already runs once from the constructor.
     */
    private ShopItemView view;
    private String batchCode;
    /**
     * Quantity received for the item. When "print all" is chosen, its int value sets the label
     * count, so 2.7 received prints 2 labels.
     */
    private Double qtyPosted;
    private boolean manufacturerCode;

    /**
     * initComponents must run first because the renderer and combo box are created there. A null
     * default leaves the renderer's own settings unchanged. The combo box selection is made last,
     * after its listener is attached, so any item event it raises goes through the same handler as
     * a user's choice.
     */
    public BarCodeConfirmPanel() {
        initComponents();
        settings = HASettingsRegistry.getInvSetting().getDefaultLabelSettings();
        if (settings != null) {
            renderer.setLabelSettings(settings);
        }
        setTestData();
        labelSettingsChoice.setSelectedItem(settings);
    }

    /**
     * Fills the panel with fixed sample values so the table and preview have content before a
     * caller supplies a real item. Carton form is off, so the carton price of 3000 and the
     * quantity per carton of 1 are not shown in the table.
     */
    private void setTestData() {
        HumanType human = new HumanType();
        human.setHumanType("Men");
        ItemType type = new ItemType();
        type.setWearType("SHORT SLEEVE SHIRT");
        ItemLabel label = new ItemLabel();
        label.setLabelName("TM LEWIN AND CURTIS BLACK");
        ItemColor color = new ItemColor();
        color.setColorName("BLUE & GREEN#R345");
        ItemSize size = new ItemSize();
        size.setMoreInfo("34");
        setMessage(2d,"SHORT SLEEVE SHIRT, Size 30, BLUE AND GREEN#A343, TM LEWIN AND CURTIS BLACK",
                human, type, label, color, size,3000l,"012345678912","",false,1d,3000l);
    }

    /**
     * Fills the item details table and the label preview for the received item.
     */
    public void setMessage(Double qtyReceived, String itemDescription, HumanType human,
                           ItemType type, ItemLabel label, ItemColor color, ItemSize size, Long unitPrice,
                           String barcode, String batchCode, boolean comesInCarton, double qtyPerCarton,
                           Long cartonPrice) {
        // Kept for the approve handler, which uses it as the label count when "print all" is
        // selected.
        qtyPosted = qtyReceived;

        // Rows appear in the order they are added, so a retail item gets ten rows and a carton
        // item gets twelve.
        DataLayoutModel itemDetailsTable= new DataLayoutModel(true);
        itemDetailsTable.addLabelInfo(L.say("Product Description", ""), itemDescription);
        itemDetailsTable.addLabelInfo(L.say("Product Barcode", ""), barcode);
        itemDetailsTable.addCashLabelInfo(L.say("Product Selling Price", ""), unitPrice);
        itemDetailsTable.addNumberInfo(L.say("Quantity Received", ""), qtyReceived);
        // The five category objects are dereferenced directly, so passing null for any of them
        // throws a NullPointerException before the table is configured.
        itemDetailsTable.addLabelInfo(L.say("Parent Category", ""), human.getHumanType());
        itemDetailsTable.addLabelInfo(L.say("Name Category", ""), type.getWearType());
        itemDetailsTable.addLabelInfo(L.say("Manuf. Category", ""), label.getLabelName());
        itemDetailsTable.addLabelInfo(L.say("Color/Unique Detail Category", ""), color.getColorName());
        itemDetailsTable.addLabelInfo(L.say("Size/Weight/Other", ""), size.getMoreInfo());
        itemDetailsTable.addLabelInfo(L.say("Form", ""), (comesInCarton) ? "Carton" : "Retail");
        // Carton price and quantity per carton are only listed for carton items. The view built
        // below carries them in either case.
        if (comesInCarton) {
            itemDetailsTable.addCashLabelInfo(L.say("Carton Price", ""), cartonPrice);
            itemDetailsTable.addNumberInfo(L.say("Qty Per Carton", ""), qtyPerCarton);
        }

        plainWhiteEditableTablePanel1.configureTable(false, true, itemDetailsTable);

        this.batchCode = batchCode;
        // The view gets an id of 0 and the current time for all three Date arguments. The carton
        // fields pass through unchanged from the caller.
        view = new ShopItemView(new Long(0l), this.batchCode, unitPrice,  0l, 1d,
                1d, human.getHumanType(), type.getWearType(), label.getLabelName(), color.getColorName(),
                         size.getMoreInfo(),"", barcode, itemDescription, new Date(), new Date(),  new Date(),
                        qtyPerCarton, comesInCarton, cartonPrice);
        // The preview combines the licensed account name with the item view, so a UIContext
        // license must be available here.
        renderer.setView(UIContext.get().getLicense().getAccountName(), view);
        // Moves focus to the approve button so keyboard activation confirms the item by default.
        approveButton.requestFocusInWindow();
    }

    public boolean isManufacturerCode() {
        return manufacturerCode;
    }

    public void setManufacturerCode(boolean manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        labelSettingsChoice = new FadeComboBox();
        plainWhiteEditableTablePanel1 = new PlainWhiteEditableTablePanel();
        renderer = new ItemBarcodeTagPaperRenderer();
        printSomeField = new FadeIntTextField();
        printAllCheck = new javax.swing.JCheckBox();
        printSomeCheck = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        approveButton = new FadeButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        cancelButton = new FadeButton();

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");

        labelSettingsChoice.setModel(new LabelSettingsListModel());
        // The panel itself is the listener, and itemStateChanged routes the event by source.
        labelSettingsChoice.addItemListener(this);

        printSomeField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        // Putting both check boxes in one group makes them mutually exclusive: selecting one
        // clears the other.
        buttonGroup1.add(printAllCheck);
        printAllCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        printAllCheck.setText("Print All Barcodes When I Approve");
        printAllCheck.setOpaque(false);

        buttonGroup1.add(printSomeCheck);
        printSomeCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        printSomeCheck.setText("Print Only Specified When I Approve");
        printSomeCheck.setOpaque(false);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_13"));
        jLabel1.setText("<html><p style=\"padding:5px;\">Item Entry Confirmation &amp; Label Printing</p></html>");

        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        approveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        approveButton.setText("Approve Item");
        approveButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        approveButton.setOpaque(false);
        // Both buttons send their events to actionPerformed, which tells them apart by source
        // identity.
        approveButton.addActionListener(this);
        jToolBar1.add(approveButton);
        jToolBar1.add(jSeparator1);

        cancelButton.setText("No Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        // The table stretches vertically from a preferred height of 207. The label preview is
        // fixed at 169 high, the settings combo box at 287 wide and the count field at 75 wide.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(plainWhiteEditableTablePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(renderer, GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jLabel1)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(labelSettingsChoice, GroupLayout.PREFERRED_SIZE, 287, GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(printAllCheck, GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(printSomeCheck, GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(printSomeField, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 58, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainWhiteEditableTablePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(renderer, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelSettingsChoice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(9, 9, 9)
                .addComponent(printAllCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(printSomeCheck)
                    .addComponent(printSomeField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addGap(32, 32, 32)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Dispatches by comparing object identity with each button. Events from any other source are
     * ignored.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == approveButton) {
            approveButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }
    }

    /**
     * Every item event from the combo box runs the handler, whatever state change the event
     * reports. The handler reads the current selection rather than the event's item.
     */
    public void itemStateChanged(ItemEvent evt) {
        if (evt.getSource() == labelSettingsChoice) {
            labelSettingsChoiceItemStateChanged(evt);
        }
    }

    /**
     * With "print all" selected, the label count comes from the quantity received, so the sample
     * data's 2.0 prints 2 labels. Otherwise the typed count is used, and zero or a negative number
     * prints nothing. Both paths use the registry's default label printer and then close as
     * approved.
     */
    private void approveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        if (printAllCheck.isSelected()) {
            String ptName = HASettingsRegistry.getHardwareSetting().getDefaultLabelPrinterName();
            BarcodePrintable labelPrint = new BarcodePrintable(settings, UIContext.get().getSalesCurrency(), ptName);
            labelPrint.printLabel(view, UIContext.get().getLicense(),qtyPosted.intValue());
            labelPrint.setQtyEqualsCopies(true);
        } else {
            int qtyToPrint = printSomeField.getIntValue();
            Global.log(this,"Printing " + qtyToPrint + "Labels");
            // The guard skips building a printer job when the count field holds 0 or a negative
            // value.
            if (qtyToPrint > 0) {
                String ptName = HASettingsRegistry.getHardwareSetting().getDefaultLabelPrinterName();
                BarcodePrintable labelPrint = new BarcodePrintable(settings, UIContext.get().getSalesCurrency(), ptName);
                labelPrint.printLabel(view, UIContext.get().getLicense(),qtyToPrint);
                labelPrint.setQtyEqualsCopies(true);
            }
        }

        // The outcome is set before the parent is hidden, so code that resumes once the window
        // closes already sees the approval.
        cancelled = false;
        parentUI.setVisible(false);
    }//GEN-LAST:event_approveButtonActionPerformed

    /**
     * Marks the panel as cancelled and hides the parent window without printing anything.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        cancelled = true;
        parentUI.setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * The selection is cast straight to LabelSettings and saved as the default at once. The next
     * panel built therefore starts with this choice, because the constructor reads that default.
     * The repaint redraws the preview with the new layout.
     */
    private void labelSettingsChoiceItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_labelSettingsChoiceItemStateChanged
        settings = (LabelSettings) labelSettingsChoice.getSelectedItem();
        renderer.setLabelSettings(settings);
        HASettingsRegistry.getInvSetting().saveDefaultLabelSettings(settings);
        renderer.repaint();
    }//GEN-LAST:event_labelSettingsChoiceItemStateChanged

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton approveButton;
    private javax.swing.ButtonGroup buttonGroup1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton cancelButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar jToolBar1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox labelSettingsChoice;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel plainWhiteEditableTablePanel1;
    private javax.swing.JCheckBox printAllCheck;
    private javax.swing.JCheckBox printSomeCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField printSomeField;
    private ItemBarcodeTagPaperRenderer renderer;
    // End of variables declaration//GEN-END:variables

    private boolean cancelled = true;

    @Override
    public Boolean inputAfterSubmit() {
        if (cancelled) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(Boolean initModel) {
    }

    /**
     * Window that hosts this panel. It is null until setParentUI is called, and both button
     * handlers call setVisible on it.
     */
    private Window parentUI;

    @Override
    public void setParentUI(Window window) {
        parentUI = window;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }
}
