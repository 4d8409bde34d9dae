/*
 * Builds a bordered panel with a title strip, three tabs (Audit Log, Audit Report, Staff Report)
 * and a toolbar with Copy All, Close and Refresh, and binds the Audit Log tab to one stock item.
 * setItemView stores the item view and its table model, runs a stock flow date update for that
 * item's id, and then configures the audit log table from the dataLay layout model as a view-only
 * table. Refresh reloads the item view by id, feeds it back through setItemView and broadcasts it
 * to listeners under "inventory-table". Close hides the parent UI, and Copy All puts the layout
 * model's text on the system clipboard.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedLightPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Panel showing the audit log and audit reports for a stock item.
 */
public class ProductAuditReportTablePanel extends RoundedLightPanel implements DataCapturingComponent<Integer> {

/**
 * Layout model given to the audit log table by setItemView; Copy All reads its text from this same
 * model.
 */
private DataLayoutModel dataLay;
/**
 * Table index handed back to setItemView each time Refresh reloads the item.
 */
private int tableIndex;
/**
 * Item view currently shown; Refresh reads its id to reload it and does nothing while this is
 * null.
 */
private ShopItemView selected;
/**
 * Inventory table model kept by setItemView so Refresh can pass it back unchanged; the
 * one-argument setItemView stores null here.
 */
private GenericInventoryTableModel model;

    /**
     * The default constructor
     */
    public ProductAuditReportTablePanel() {
        // All child components are created here, so every component field is non-null once
        // construction finishes.
        initComponents();
    }

    /**
     * Hides only the Close button, so the toolbar no longer offers a way to hide the parent UI.
     */
    public final void hideCloseButton(){
        closeButton.setVisible(false);
    }

    /**
     * Returns the data model held inside the audit log table, which reflects whatever
     * configureTable last installed.
     */
    public DataLayoutModel internalModel(){
        return auditLogTable.getInternalDataModel();
    }

    /**
     * Shorthand for the full form with no table model, barcode flag true and table index -1;
     * selected must not be null.
     */
    public final void setItemView(ShopItemView selected){
        setItemView(null, selected, true, -1);
    }

    
    /**
     * Fields are stored before anything else so a later Refresh can reuse them, and the table is
     * configured only after the stock flow operation has returned.
     */
    public final void setItemView(GenericInventoryTableModel model, ShopItemView sel, boolean showbarcode, int tableIndex){
         this.model = model;
         this.selected = sel;
        // sel is dereferenced here, so a null view throws NullPointerException before the table is
        // touched.
        new StockFlowOperation.UpdateDateForFlowForItem(sel.getItemId()).operate();
            auditLogTable.configureTable(true, dataLay);
            // Disabling the table and removing its focus leaves the audit log readable but not
            // editable by mouse or keyboard.
            auditLogTable.getCurrentTable().setEnabled(false);
            auditLogTable.getCurrentTable().setFocusable(false);
    }
    

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        finishErrorMarginField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        jLabel6 = new javax.swing.JLabel();
        sellingInCartonCheck = new javax.swing.JCheckBox();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        titleLabel = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        sendToPhoneButton = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        closeButton = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        refreshButton = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        auditLogTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        auditReportGeneralPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        auditReportTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        staffReportPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        staffAuditReportTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();

        finishErrorMarginField.setText("0.0");
        finishErrorMarginField.setToolTipText("Lenght");
        finishErrorMarginField.setFont(UIFonts.get("SEGOE_UI_1_13")
        );
        finishErrorMarginField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                finishErrorMarginFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                finishErrorMarginFieldFocusLost(evt);
            }
        });

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel6.setText("Finish Error Margin (Raw Materials Only)");

        sellingInCartonCheck.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        sellingInCartonCheck.setText("Bulk volume/Carton quantity");
        sellingInCartonCheck.setOpaque(false);
        sellingInCartonCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                sellingInCartonCheckItemStateChanged(evt);
            }
        });

        // The panel itself gets a 1-pixel light grey line border (RGB 204, 204, 204).
        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        setIgnoreAutoComponentSettings(true);

        // The empty border gives the title strip 10 pixels of top padding and 1 pixel on the other
        // sides.
        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(10, 1, 1, 1));

        titleLabel.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        titleLabel.setText("About Item...");
        titleLabel.setVerticalAlignment(SwingConstants.TOP);

        // The title label stretches across the strip between container gaps, with a preferred
        // height of 37 pixels and no upper limit.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(titleLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE)
        );

        // The toolbar cannot be dragged out, highlights buttons on hover and is transparent, so
        // the panel background shows through.
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        sendToPhoneButton.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        sendToPhoneButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))
        );
        sendToPhoneButton.setText("Copy All");
        sendToPhoneButton.setFocusable(false);
        sendToPhoneButton.setOpaque(false);
        // Copy All runs sendToPhoneButtonActionPerformed, which copies the layout model's text.
        sendToPhoneButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendToPhoneButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(sendToPhoneButton);
        jToolBar1.add(jSeparator2);

        closeButton.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        closeButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/detach16.png"))
        );
        closeButton.setText("Close");
        closeButton.setFocusable(false);
        closeButton.setOpaque(false);
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(closeButton);
        jToolBar1.add(jSeparator3);

        refreshButton.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/refresh16.png"))
        );
        refreshButton.setText("Refresh");
        refreshButton.setFocusable(false);
        refreshButton.setOpaque(false);
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(refreshButton);

        // Keeping the audit log table out of focus traversal lets Tab move past it instead of into
        // its cells.
        auditLogTable.setFocusTraversalKeysEnabled(false);
        auditLogTable.setFocusable(false);
        jTabbedPane1.addTab("Audit Log", auditLogTable);

        // Each report table fills its tab panel, starting at 360 by 422 pixels and growing without
        // limit.
        GroupLayout auditReportGeneralPanelLayout = new GroupLayout(auditReportGeneralPanel);
        auditReportGeneralPanel.setLayout(auditReportGeneralPanelLayout);
        auditReportGeneralPanelLayout.setHorizontalGroup(
            auditReportGeneralPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(auditReportTable, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
        );
        auditReportGeneralPanelLayout.setVerticalGroup(
            auditReportGeneralPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(auditReportTable, GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE)
        );

        jTabbedPane1.addTab("Audit Report", auditReportGeneralPanel);

        GroupLayout staffReportPanelLayout = new GroupLayout(staffReportPanel);
        staffReportPanel.setLayout(staffReportPanelLayout);
        staffReportPanelLayout.setHorizontalGroup(
            staffReportPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(staffAuditReportTable, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
        );
        staffReportPanelLayout.setVerticalGroup(
            staffReportPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(staffAuditReportTable, GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE)
        );

        jTabbedPane1.addTab("Staff Report", staffReportPanel);

        // Outer layout: the title strip spans the full width at the top, and the tabs and toolbar
        // share an indented column below it.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The tabbed pane's preferred width is 0 with its minimum tied to it, so the column's
        // width is driven by the toolbar's 365 pixels and the container.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 365, Short.MAX_VALUE)
                    .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, the title strip and toolbar stay at their preferred heights while the tabbed
        // pane between them takes any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Wraps the layout model's text in a StringSelection, which also acts as clipboard owner in
     * the setContents call below.
     */
    private void sendToPhoneButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sendToPhoneButtonActionPerformed
        //copy all
        StringSelection selection = new StringSelection(dataLay.getDataString());
        Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboad.setContents(selection,selection);
    }//GEN-LAST:event_sendToPhoneButtonActionPerformed

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
   // setVisible(false) only hides the parent UI, so it can be shown again without being rebuilt.
   getParentUI().setVisible(false);
    }//GEN-LAST:event_closeButtonActionPerformed

    private void refreshButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_refreshButtonActionPerformed
       // With no item chosen yet, Refresh has nothing to reload and returns quietly.
       if(selected != null){
     // The id is read from the current view before that view is replaced. The operation's result
     // is a ShopItemView.
     selected = new LoadShopItemViewByItemIdOperation(selected.getItemId()).operate();
     // Reuses the stored table model and table index, with the barcode flag forced to true.
     this.setItemView(model, selected, true, tableIndex);
     // Listeners registered under "inventory-table" receive the reloaded view as an OBJECT_UPDATE,
     // after this panel has already been refreshed.
     UIContext.get().propagateToUIListeners("inventory-table", selected, UIPropagationMode.OBJECT_UPDATE);
       }
    }//GEN-LAST:event_refreshButtonActionPerformed

    private void sellingInCartonCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_sellingInCartonCheckItemStateChanged
    }//GEN-LAST:event_sellingInCartonCheckItemStateChanged

    private void finishErrorMarginFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_finishErrorMarginFieldFocusGained

    }//GEN-LAST:event_finishErrorMarginFieldFocusGained

    private void finishErrorMarginFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_finishErrorMarginFieldFocusLost

    }//GEN-LAST:event_finishErrorMarginFieldFocusLost

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private PlainWhiteEditableTablePanel auditLogTable;
    private TGrayThemeSimplePanel auditReportGeneralPanel;
    private PlainWhiteEditableTablePanel auditReportTable;
    private JButton closeButton;
    private FadeDecimalTextField finishErrorMarginField;
    private JLabel jLabel6;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JButton refreshButton;
    private JCheckBox sellingInCartonCheck;
    private JButton sendToPhoneButton;
    private PlainWhiteEditableTablePanel staffAuditReportTable;
    private TGrayThemeSimplePanel staffReportPanel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JLabel titleLabel;
    // End of variables declaration//GEN-END:variables

     public Integer inputAfterSubmit() {
        // Always yields 0 as the submitted value, whatever the panel shows.
        return 0;
    }

    public boolean cancelAction() {
        // Always returns true, so a cancel request is never refused by this panel.
        return true;
    }

  public void resetPanel() {
  }

  public void initResources(Integer initModel) {

  }

    @Override
    public Fadable formPanel() {
            return this;
    }
    
@Override
    public void setParentUI(Window window) {
        // Only delegates to the superclass, which keeps the window that Close later hides through
        // getParentUI.
        super.setParentUI(window);
        
    }
    
}
