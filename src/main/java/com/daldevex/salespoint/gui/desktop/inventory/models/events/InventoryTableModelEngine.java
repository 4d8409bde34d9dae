/*
 * Declares what an inventory table engine supplies for a GenericInventoryTableModel over a list of
 * ShopItemView rows. That covers columns (count, names, classes, widths, editors, background
 * colours), row counts and cell values, reading and saving row objects, query conditions and date
 * filters, feature flags, titles and metrics. Many methods receive the table model and the current
 * item list, so the engine can derive each answer from them. The supplier and supply-invoice
 * engines in this package override several of these signatures to shape one view.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.gui.desktop.inventory.models.ItemAuditMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Color;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface InventoryTableModelEngine {

    void init(GenericInventoryTableModel tModel, List<ShopItemView> itemList);

    ShopConnection getConnection();

    String loadContextHeadingFor(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int rowIndex, int columnIndex);

    UserKeys getActiveUser();

    int getColumnCount();

    String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState);

    String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex);

    Class<?> getColumnClass(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex);

    /**
     * Editor choices can be looked up in two ways: this form by column class, the next by cell
     * position. The supply-invoice engine answers the class form with currency codes and ignores
     * the class.
     */
    List<String> getEditorComboModel(GenericInventoryTableModel tModel, Class clazz);

    public List<String> getEditorComboModel(GenericInventoryTableModel tModel, int rowIndex, int columnIndex);

    Color getBackgroundColor(List<ShopItemView> itemList, int rowIndex, int columnIndex);

    /**
     * The row count may exceed the list size. The supply-invoice engine returns the size plus one,
     * so a summary row follows the items.
     */
    int getTableRowCount(List<ShopItemView> itemList);

    InventoryOpsMode getInventoryOperationMode();

    ItemAuditMode getAuditingMode();

    String saveRowObject(ShopItemView view);

    String getColumnImageUrl(ShopItemView item, int row, int column, boolean lastRow);

    ShopItemView loadModelObjectFromMADEXString(String madexString);

    void beforeFireTableDataChanged(List<ShopItemView> viewItems, AbstractReadListOperation<ShopItemView> op);

    /**
     * Called during setup with a parameter map. The supply-invoice engine uses this step to put
     * the officer's name into the footer.
     */
    void initializeTableModelParams(GenericInventoryTableModel tModel, Map<String, Object> params);

    Object getValueAt(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart);

    ShopItemView loadRowObject(String rowText);

    void setTableOperation(GenericInventoryTableModel tModel, AbstractReadListOperation<ShopItemView> ops);

    /**
     * The item is passed along with its indexes, so editability can depend on the row's data. The
     * supply-invoice engine answers false for every cell.
     */
    boolean isCellEditable(GenericInventoryTableModel tModel, ShopItemView item, int rowIndex, int columnIndex);

    String getQueryConditions(String conditions, boolean pagination);

    String getTableTitleSummary(GenericInventoryTableModel tModel);

    public Double getStandardVolumeCountColumn(ShopItemView ite);

    void addDateParameters(Date createTimeMin, Date createTimeMax);

    void setValueAt(GenericInventoryTableModel tModel, List<ShopItemView> itemList, Object aValue, int rowIndex, int columnIndex);

    boolean supportQuantityUpdate();

    boolean supportInvoiceUpdate();    

    boolean supportProfitViewMode();

    boolean supportEditingTableMode();

    String getModelTitle();

    Map<String, ? extends Number> performMetrics(List<ShopItemView> itemList, Date startDate, Date endDate);

    /**
     * The supply-invoice engine sets each item's invoice volume to its current volume here.
     */
    void setInvoiceEqualsRemain(List<ShopItemView> itemList);

}
