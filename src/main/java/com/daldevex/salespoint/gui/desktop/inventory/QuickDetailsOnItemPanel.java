/*
 * Shows a stock item's details as a barcode above a detail table in a vertical split pane, with a
 * toolbar underneath. setItemView builds a new StoreItemDetailModel from the item view and table
 * index, configures the barcode panel with the license account name and the item, and loads that
 * model into the table. Copy All puts the table's text on the system clipboard, and Send To Phone
 * publishes the current model through MobileTableReportPublishPlug inside a dialog. The third
 * toolbar button is relabelled in the constructor and hides the parent UI.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.labeling.BarCodePanel;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.spike.mobileweb.MobileTableReportPublishPlug;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.StoreItemDetailModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Color;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Collapsible pane for showing expanded stock details.
 */
public class QuickDetailsOnItemPanel extends Theme_282828_HarmonyPanel {

/**
 * Detail model for the item shown; replaced on every setItemView and read by Send To Phone.
 */
private StoreItemDetailModel dataLay;
/**
 * Value returned by isDetachedState; false unless set elsewhere.
 */
private boolean detachedState;
private Container parentBeforeDetach;
    /**
     * The default constructor
     */
    public QuickDetailsOnItemPanel() {
        initComponents();
        // An empty model with a null item and index 0 ensures dataLay is non-null before any item
        // has been set.
        dataLay = new StoreItemDetailModel(null, 0);
        // Replaces the "Detach" text set in initComponents with the result of L.say for "Close".
        detachButton.setText(L.say("Close", ""));
    }

    /**
     * this() runs first, then the model is built; a non-null view is passed on to setItemView,
     * while a null view leaves the table and barcode unconfigured.
     */
    public QuickDetailsOnItemPanel(ShopItemView selected, int tableIndex) {
        this();
        dataLay = new StoreItemDetailModel(selected, tableIndex);
        if (selected != null) {
            setItemView(selected, tableIndex);
        }
    }

    /**
     * Returns the data model held inside the detail table, as installed by the last configureTable
     * call.
     */
    public DataLayoutModel internalModel(){
        return plainWhiteEditableTablePanel1.getInternalDataModel();
    }

    /**
     * The model is rebuilt before configureTable so the table and Send To Phone see the same item;
     * for example, setItemView(view, false, 3) hides the barcode but still configures it and loads
     * the table.
     */
    public final void setItemView(ShopItemView selected, boolean showbarcode,int tableIndex){
        dataLay = new StoreItemDetailModel(selected, tableIndex);
        barCodePanel5.setVisible(showbarcode);
        // The barcode panel receives the license's account name together with the item view.
        barCodePanel5.configure(UIContext.get().getLicense().getAccountName(),selected);
        plainWhiteEditableTablePanel1.configureTable(true, dataLay);
    }

    public final void setItemView(ShopItemView selected, int tableIndex){
        // Same as the three-argument form with the barcode visible.
        setItemView(selected,true,tableIndex);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jToolBar1 = new JToolBar();
        copyAllButton = new JButton();
        jSeparator1 = new JToolBar.Separator();
        sendToPhoneButton = new JButton();
        jSeparator2 = new JToolBar.Separator();
        detachButton = new JButton();
        jSplitPane1 = new JSplitPane();
        contextSectionPanel = new PlainThemePanel();
        barCodePanel5 = new BarCodePanel();
        summarySectionPanel = new PlainThemePanel();
        plainWhiteEditableTablePanel1 = new PlainWhiteEditableTablePanel();

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setMode("shadow");
        setThemeKey("F9F9F9");

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        copyAllButton.setFont(UIFonts.get("TAHOMA_0_11")
        );
        copyAllButton.setText("Copy All");
        copyAllButton.setFocusable(false);
        copyAllButton.setHorizontalTextPosition(SwingConstants.CENTER);
        copyAllButton.setOpaque(false);
        copyAllButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        copyAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                copyAllButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(copyAllButton);
        jToolBar1.add(jSeparator1);

        sendToPhoneButton.setFont(UIFonts.get("TAHOMA_0_11")
        );
        sendToPhoneButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))
        );
        sendToPhoneButton.setText("Send To Phone");
        sendToPhoneButton.setFocusable(false);
        sendToPhoneButton.setOpaque(false);
        sendToPhoneButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sendToPhoneButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(sendToPhoneButton);
        jToolBar1.add(jSeparator2);

        detachButton.setFont(UIFonts.get("TAHOMA_0_11")
        );
        detachButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/detach16.png"))
        );
        detachButton.setText("Detach");
        detachButton.setFocusable(false);
        detachButton.setOpaque(false);
        detachButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                detachButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(detachButton);

        // The split pane is white, with its divider 110 pixels from the top and 2 pixels thick;
        // the vertical split places the barcode above the table.
        jSplitPane1.setBackground(new Color(255, 255, 255));
        jSplitPane1.setBorder(null);
        jSplitPane1.setDividerLocation(110);
        jSplitPane1.setDividerSize(2);
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);

        // The barcode drawing is scaled to 0.55 on both axes and shifted by -45.0 on the y axis.
        barCodePanel5.setScaleDown(true);
        barCodePanel5.setScaleX(0.55);
        barCodePanel5.setScaleY(0.55);
        barCodePanel5.setTranslateY(-45.0);

        // The barcode panel has no children; the gaps only give it a preferred size of 235 by 103
        // pixels.
        GroupLayout barCodePanel5Layout = new GroupLayout(barCodePanel5);
        barCodePanel5.setLayout(barCodePanel5Layout);
        barCodePanel5Layout.setHorizontalGroup(
            barCodePanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 235, Short.MAX_VALUE)
        );
        barCodePanel5Layout.setVerticalGroup(
            barCodePanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 103, Short.MAX_VALUE)
        );

        GroupLayout contextSectionPanelLayout = new GroupLayout(contextSectionPanel);
        contextSectionPanel.setLayout(contextSectionPanelLayout);
        contextSectionPanelLayout.setHorizontalGroup(
            contextSectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(barCodePanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        contextSectionPanelLayout.setVerticalGroup(
            contextSectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contextSectionPanelLayout.createSequentialGroup()
                .addComponent(barCodePanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jSplitPane1.setTopComponent(contextSectionPanel);

        GroupLayout summarySectionPanelLayout = new GroupLayout(summarySectionPanel);
        summarySectionPanel.setLayout(summarySectionPanelLayout);
        summarySectionPanelLayout.setHorizontalGroup(
            summarySectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(plainWhiteEditableTablePanel1, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
        );
        summarySectionPanelLayout.setVerticalGroup(
            summarySectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(plainWhiteEditableTablePanel1, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
        );

        // In a vertical split, the right component is the bottom one, so the table section sits
        // below the barcode.
        jSplitPane1.setRightComponent(summarySectionPanel);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jSplitPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
                    .addComponent(jToolBar1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, the split pane takes all extra height while the toolbar stays fixed at 25
        // pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSplitPane1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void copyAllButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_copyAllButtonActionPerformed
        //copy all
        StringSelection selection = new StringSelection(plainWhiteEditableTablePanel1.dataToString());
        Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboad.setContents(selection,selection);
    }//GEN-LAST:event_copyAllButtonActionPerformed

    private void sendToPhoneButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sendToPhoneButtonActionPerformed

        // Publishes dataLay, which is the model from the last setItemView or, before any item is
        // set, the empty model created in the constructor.
        MobileTableReportPublishPlug pubTable = new MobileTableReportPublishPlug(dataLay, UIContext.get().getLicense());
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        // The publishing plug runs as a process in a dialog that closes once it finishes.
        ops.runProcessAndClose(pubTable);
    }//GEN-LAST:event_sendToPhoneButtonActionPerformed

    public boolean isDetachedState() {
        return detachedState;
    }

    private void detachButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_detachButtonActionPerformed
  
    // Hides the parent UI without disposing it, so it can be shown again.
    getParentUI().setVisible(false);
    }//GEN-LAST:event_detachButtonActionPerformed

    public void setDividerLocation(int dLoc){
        // Because the split is vertical, dLoc is the divider's distance in pixels from the top of
        // the pane.
        jSplitPane1.setDividerLocation(dLoc);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BarCodePanel barCodePanel5;
    private PlainThemePanel contextSectionPanel;
    private JButton copyAllButton;
    private JButton detachButton;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JSplitPane jSplitPane1;
    private JToolBar jToolBar1;
    private PlainWhiteEditableTablePanel plainWhiteEditableTablePanel1;
    private JButton sendToPhoneButton;
    private PlainThemePanel summarySectionPanel;
    // End of variables declaration//GEN-END:variables

    

}
