/*
 * Shows read-only drill-down details for one NewStockPack in a tabbed panel, with a caption label
 * under the tabs. A host passes the record in through setContextData, which stores it, sets the
 * caption and loads the shop item view for the pack's id. It then fills the "Item Properties" tab
 * from that item and the "Related Entries" tab with other stock entries for the same item id. The
 * dialog-facing methods return the stored record and report the panel as cancelled, and the
 * listener and reset callbacks have empty bodies.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableEmbedReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.StoreItemDetailModel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.DirectNanoNewStockReportTableModel;
import com.daldevex.salespoint.operations.audit.ListNewStockPackByTagCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForNewStockPackOperation;

import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class StoreEntriesItemDetailsDrillDownPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<NewStockPack>,
        HAContextDataViewingComponent<NewStockPack>, CellUpdatingListener, TableItemSelectionListener {

    /**
     * Holds the item's property rows; the panel is made non-focusable here and its inner table is
     * disabled after each load.
     */
    private PlainWhiteEditableTablePanel itemInfoPanelTable;
    private JTabbedPane jTabbedPane1;
    private JLabel questionLabel;
    /**
     * Lists stock entries that share the loaded item's id, refilled on every successful
     * setContextData.
     */
    private TableEmbedReportPlainPanel relatedEntriesView;
    private PlainWhiteEditableTablePanel returnedLineItemsView;

    public StoreEntriesItemDetailsDrillDownPanel() {
        initComponents();
    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
        // do nothing
    }

    /**
     * Builds the widgets and the GroupLayout; it runs once from the constructor, and
     * setContextData relies on the fields it creates.
     */
    private void initComponents() {

        returnedLineItemsView = new PlainWhiteEditableTablePanel();
        questionLabel = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        itemInfoPanelTable = new PlainWhiteEditableTablePanel();
        relatedEntriesView = new TableEmbedReportPlainPanel();

        returnedLineItemsView.setFont(UIFonts.get("SEGOE_UI_0_11"));
        returnedLineItemsView.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));
        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        questionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        questionLabel.setText("Details of Supply Invoice Document");

        // With the tabs placed at the bottom, the tab strip sits just above the caption label that
        // the layout puts under the pane.
        jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));

        itemInfoPanelTable.setFocusTraversalKeysEnabled(false);
        itemInfoPanelTable.setFocusable(false);
        jTabbedPane1.addTab("Item Properties", itemInfoPanelTable);
        jTabbedPane1.addTab("Related Entries", relatedEntriesView);

        // Horizontally the tab pane spans the full width (preferred 508 px, growing without limit)
        // while the label is inset by container gaps; vertically the pane (preferred 536 px) takes
        // the spare height and the label sits below it after a related gap.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 508,
                        Short.MAX_VALUE).addGroup(
                        layout.createSequentialGroup().addContainerGap()
                                .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                                .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,
                layout.createSequentialGroup().addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 536, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(questionLabel)));
    }

    /**
     * Returns whatever record setContextData last stored, including null.
     */
    public NewStockPack inputAfterSubmit() {
        return this.object;
    }

    /**
     * Nothing in this class sets it to false, so cancelAction always reports true.
     */
    private boolean cancelled = true;
    private NewStockPack object;
    private java.awt.Window parentUI;

    public boolean cancelAction() {
        return this.cancelled;
    }

    /**
     * The record is stored first so inputAfterSubmit reflects it even when loading stops early. A
     * null record or a missing shop item returns early without clearing the tabs, so they keep the
     * previous record's rows; in the missing-item case the label has already changed to the new
     * description.
     */
    public void setContextData(HAGenericViewControl viewControl, NewStockPack object) {
        this.object = object;
        if (object == null) {
            return;
        }
        this.questionLabel.setText("Queue Record for " + object.getItemDescription());
        // Looks up the shop item view by the stock pack's id; the related-entries query below uses
        // that item's id, not the pack's.
        ShopItemView item = new LoadShopItemForNewStockPackOperation.LoadShopItemViewForNewStockOperation(object.getId()).operate();
        if (item == null) {
            return;
        }
        DataLayoutModel dataLay = new StoreItemDetailModel(item, 0);

        // other stock entries for the same product item
        DirectNanoNewStockReportTableModel dstock = new DirectNanoNewStockReportTableModel(
                new ListNewStockPackByTagCodeOperation.ListNewStockPackByPriductItemIdOperation(item.getItemId()));
        relatedEntriesView.configureTable(true, false, dstock, this);
        itemInfoPanelTable.configureTable(true, false, dataLay);
        // Disabling and unfocusing the inner table keeps the property rows display-only; this is
        // redone on each load after the table is configured.
        itemInfoPanelTable.getCurrentTable().setEnabled(false);
        itemInfoPanelTable.getCurrentTable().setFocusable(false);
    }

    public void setContextTableModel(HAGenericViewControl viewControl, ContextTableModel<NewStockPack> model,
            List<NewStockPack> selected) {
    }

    public void onItemSelected(Object value, int rowIndex, int columnIndex) {
    }

    /**
     * The panel itself is returned as the Fadable, here and in formPanel.
     */
    public Fadable loadFadable() {
        return this;
    }

    /**
     * Fixed title, whatever record is loaded.
     */
    public String getViewTitle() {
        return "About P/O";
    }

    public void updateTableHeights() {
    }

    public void resetPanel() {
    }

    public void initResources(NewStockPack initModel) {
    }

    public void setParentUI(java.awt.Window parent) {
        this.parentUI = parent;
    }

    public Fadable formPanel() {
        return this;
    }

    /**
     * @param question the question to set
     */
    public void setQuestion(String question) {
        // Wrapping the text in html and p tags makes JLabel render it as HTML, so a long question
        // wraps within the label's width.
        this.questionLabel.setText("<html><p>" + question + "</p></html>");
    }

}
