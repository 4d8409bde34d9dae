/*
 * Provides a dialog panel that searches connected stores' stock and lets the user collect chosen
 * results. Pressing Enter in the search field triggers the Action set in configure. That Action
 * runs a SearchStockItemsFromConnectedStorePlug through the dialog manager, and the plug fills the
 * shared RemoteInventorySearchTableModel. The table's context manager works in basket mode, and
 * inputAfterSubmit returns its basket. The Add button clears the cancelled flag and Close sets it,
 * and both then hide the parent window. setParentUI must therefore be called before either button
 * is pressed.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableDataBlockContextListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.CloudStockItem;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class RemoteInventorySearchTableForm extends RoundedBlackPanel
        implements DataCapturingComponent<List<CloudStockItem>>,
        PlainWhiteEditableTablePanel.PlainWhiteTableContextConfigurer,
        TableDataBlockContextListener, TableContextTriggerListener,
        TableItemSelectionListener<CloudStockItem> {
    /**
     * Created in configure and passed to both the table and the search Action, so search results
     * and the displayed rows share this one instance.
     */
    private RemoteInventorySearchTableModel remoteStockModel;
    /**
     * Stays null until the table calls onConfigure. inputAfterSubmit reads it, so that call must
     * come first.
     */
    private ItemSelectorControl controller;

    /**
     * Holds the item last passed to onItemSelected, and is replaced on each selection.
     */
    private CloudStockItem selectedItem;

    /**
     * Creates new form
     */
    public RemoteInventorySearchTableForm() {
        // initComponents must run first because configure dereferences sellingPriceTable and
        // iSearchField, which stay null until initComponents creates them.
        initComponents();
        configure();
    }

    /**
     * The model is created before anything else here because both the table configuration and the
     * search Action take it as an argument.
     */
    private void configure() {
        remoteStockModel = new RemoteInventorySearchTableModel();
        sellingPriceTable.setConfigurer(this);
        sellingPriceTable.configureTable(true, false, remoteStockModel);
        sellingPriceTable.setDoubleClickListener(this);
        // The Action receives the field itself rather than its text, so each search uses whatever
        // the field holds when Enter is pressed.
        iSearchField.setAction(
                new SearchGlobalStoresAction(remoteStockModel, iSearchField));
    }

    /**
     * does focused server-based search
     */
    private static class SearchGlobalStoresAction extends HAExtendedUIPluginAction {

        /**
         * The nested class is static and keeps only these two references, with no link back to the
         * form.
         */
        private RemoteInventorySearchTableModel remoteStockModel;
        private SmallFadeTextField iSearchField;

        public SearchGlobalStoresAction(RemoteInventorySearchTableModel remoteStockModel,
                SmallFadeTextField iSearchField) {
            this.remoteStockModel = remoteStockModel;
            this.iSearchField = iSearchField;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The text is read at trigger time. An empty field is still sent to the plug
            // unchanged.
            String search = iSearchField.getText();
            SearchStockItemsFromConnectedStorePlug seachplusg
                    = new SearchStockItemsFromConnectedStorePlug(search, remoteStockModel);
            // A new plug is built for every trigger because each plug holds its own search text.
            ops.runProcessAndClose(seachplusg, false);
        }
    }

    private final class ItemSelectorControl
            extends DefaultHATableContextManager<CloudStockItem> {

        public ItemSelectorControl(JTable refTable,
                JPopupMenu nodeContext, JMenuItem nodePointer) {
            super(refTable, nodeContext, nodePointer);
        }

        /**
         * Selections made through the context manager trigger no action here.
         */
        @Override
        protected void onSelectionMade(CloudStockItem obj) {
        }
    }

    @Override
    public DefaultHATableContextManager onConfigure(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer) {
        // The nodeContext and nodePointer arguments are not used. The form's own popup menu and
        // heading item are passed instead, so the menu built in initComponents is the one shown.
        controller = new ItemSelectorControl(refTable, contextMenu, contextHeading);

        controller.setBlockingListener(this);
        controller.setTriggerListener(this);
        // In basket mode the controller collects the items that inputAfterSubmit later returns.
        // The form registers itself as both the blocking listener and the trigger listener.
        controller.setBasketMode(true);
        return controller;
    }

    /**
     * A no-op, so blocked items change nothing on the form.
     */
    public void onItemBlocked(Object item, List blockedItems, int rowIndex, int columnIndex) {
    }

    public void onBlockedItemsCleared(Object item, int rowIndex, int columnIndex) {
    }

    @Override
    public void onItemDoubleClicked(Object item, int rowIndex, int columnIndex) {
        // Firing an update for the range rowIndex..rowIndex makes the table ask getValueAt again
        // for that one row only, which also reruns the per-cell store lookup.
        remoteStockModel.fireTableRowsUpdated(rowIndex, rowIndex);
    }

    public void onEnterPressed(Object item, int rowIndex, int columnIndex) {
    }

    /**
     * Records the selection and does nothing else, so the table and the basket are left unchanged.
     */
    @Override
    public void onItemSelected(CloudStockItem item, int rowIndex, int columnIndex) {
        this.selectedItem = item;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component configure later touches is created here, including the search field and
        // the table panel.
        contextMenu = new JPopupMenu();
        contextHeading = new JMenuItem();
        jSeparator12 = new JToolBar.Separator();
        saveAllButton = new FadeButton();
        mainGreySurfacePanel = new TGrayThemeSimplePanel();
        editReplacePanel = new PlainThemePanel();
        jToolBar2 = new JToolBar();
        cancelButton1 = new FadeButton();
        itemLabel2 = new JLabel();
        iSearchField = new SmallFadeTextField();
        jTabbedPane1 = new JTabbedPane();
        sellingPriceTable = new PlainWhiteEditableTablePanel<>();

        // The heading is the only entry in the popup menu that onConfigure hands to the
        // controller.
        contextHeading.setFont(UIFonts.get("CALIBRI_0_13")); // NOI18N
        contextHeading.setText("Item");
        contextMenu.add(contextHeading);

        saveAllButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png"))); // NOI18N
        saveAllButton.setText("Add All Selected Items");
        saveAllButton.setFocusable(false);
        saveAllButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        saveAllButton.setHorizontalAlignment(SwingConstants.LEADING);
        saveAllButton.setOpaque(false);
        // Only this button sets cancelled to false, so submission depends on pressing it.
        saveAllButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveAllButtonActionPerformed(evt);
            }
        });

        setThemeKey("FFFFFF");

        mainGreySurfacePanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        // The side panel has no children. Its layout only reserves a vertical gap of at least 330
        // that can stretch.
        GroupLayout editReplacePanelLayout = new GroupLayout(editReplacePanel);
        editReplacePanel.setLayout(editReplacePanelLayout);
        editReplacePanelLayout.setHorizontalGroup(
                editReplacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        editReplacePanelLayout.setVerticalGroup(
                editReplacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 330, Short.MAX_VALUE)
        );

        jToolBar2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        cancelButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel24.png"))); // NOI18N
        cancelButton1.setText("Close Window");
        cancelButton1.setFocusable(false);
        cancelButton1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        cancelButton1.setHorizontalAlignment(SwingConstants.TRAILING);
        cancelButton1.setOpaque(false);
        cancelButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButton1ActionPerformed(evt);
            }
        });
        // The toolbar reads left to right as Add, separator, Close.
        jToolBar2.add(saveAllButton);
        jToolBar2.add(jSeparator12);
        jToolBar2.add(cancelButton1);

        itemLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        itemLabel2.setText("<html><b>Omni-Channel Search "
                + "Tool</b> - Ensure you are connected online."
                + " Search for barcode or name and Press <b>Enter</b> </html>");

        // With traversal keys disabled, Tab reaches the field as a key event instead of moving
        // focus away.
        iSearchField.setFocusTraversalKeysEnabled(false);
        iSearchField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        // Pressing the look-and-feel's focus modifier together with 's' moves focus into the
        // search field.
        iSearchField.setFocusAccelerator('s');
        iSearchField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        iSearchField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                iSearchFieldFocusLost(evt);
            }
        });
        // The search runs through the Action set in configure; this listener's handler is empty.
        iSearchField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                iSearchFieldActionPerformed(evt);
            }
        });

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // The result table is the only tab.
        jTabbedPane1.addTab("Cloud Inventory Result", sellingPriceTable);

        GroupLayout mainGreySurfacePanelLayout = new GroupLayout(mainGreySurfacePanel);
        mainGreySurfacePanel.setLayout(mainGreySurfacePanelLayout);
        // Horizontally, the toolbar, the label and the field-plus-table column share one width,
        // and the side panel sits to the right of the field and table.
        mainGreySurfacePanelLayout.setHorizontalGroup(
                mainGreySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainGreySurfacePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainGreySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(itemLabel2, GroupLayout.DEFAULT_SIZE, 750, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, mainGreySurfacePanelLayout.createSequentialGroup()
                .addGroup(mainGreySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(iSearchField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editReplacePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically, the label and field have fixed heights of 23, the tabbed table takes the
        // remaining height, and the 29-high toolbar sits at the bottom.
        mainGreySurfacePanelLayout.setVerticalGroup(
                mainGreySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainGreySurfacePanelLayout.createSequentialGroup()
                .addGroup(mainGreySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainGreySurfacePanelLayout.createSequentialGroup()
                .addGap(85, 85, 85)
                .addComponent(editReplacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(67, 67, 67))
                .addGroup(mainGreySurfacePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(itemLabel2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(iSearchField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The grey surface panel fills the whole form in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainGreySurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainGreySurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void cancelButton1ActionPerformed(ActionEvent evt) {
//GEN-FIRST:event_cancelButton1ActionPerformed
        cancelled = true;
        // parentUI must already have been set through setParentUI, otherwise this call fails with
        // a NullPointerException.
        parentUI.setVisible(false);
    }//GEN-LAST:event_cancelButton1ActionPerformed

    private void iSearchFieldFocusLost(FocusEvent evt) {
//GEN-FIRST:event_iSearchFieldFocusLost
    }//GEN-LAST:event_iSearchFieldFocusLost

    private void iSearchFieldActionPerformed(ActionEvent evt) {
//GEN-FIRST:event_iSearchFieldActionPerformed
    }//GEN-LAST:event_iSearchFieldActionPerformed

    private void saveAllButtonActionPerformed(ActionEvent evt) {
//GEN-FIRST:event_saveAllButtonActionPerformed
        cancelled = false;
        // With cancelled now false, cancelAction reports a submit, and hiding the window ends the
        // dialog the same way Close does.
        parentUI.setVisible(false);
    }//GEN-LAST:event_saveAllButtonActionPerformed

    @Override
    public boolean cancelAction() {
        // This is true unless Add was the last button pressed, so closing the window by any other
        // route counts as a cancel.
        return cancelled;
    }

    /**
     * Starts true, so a dialog closed before any button is pressed reads as cancelled.
     */
    private boolean cancelled = true;
    private Window parentUI;

    /**
     * Nothing is cleared here, so the table rows and the basket stay as they were.
     */
    @Override
    public void resetPanel() {
    }

    @Override
    public void setParentUI(Window parentWindow) {
        this.parentUI = parentWindow;
    }

    @Override
    public Fadable formPanel() {
        // The form returns itself, which compiles only because its panel type is Fadable.
        return this;
    }

    @Override
    public List<CloudStockItem> inputAfterSubmit() {
        // The returned list is whatever the controller's basket holds. This throws if onConfigure
        // has not yet set controller.
        return controller.getBasketItems();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private FadeButton cancelButton1;
    private JMenuItem contextHeading;
    private JPopupMenu contextMenu;
    private PlainThemePanel editReplacePanel;
    private SmallFadeTextField iSearchField;
    private JLabel itemLabel2;
    private JToolBar.Separator jSeparator12;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar2;
    private TGrayThemeSimplePanel mainGreySurfacePanel;
    private FadeButton saveAllButton;
    /**
     * Declared with a raw type, so the table panel's element type is unchecked.
     */
    private PlainWhiteEditableTablePanel sellingPriceTable;
    // End of variables declaration//GEN-END:variables

    @Override
    public void initResources(List<CloudStockItem> initModel) {
    }
}
