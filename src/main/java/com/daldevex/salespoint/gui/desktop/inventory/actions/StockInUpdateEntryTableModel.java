/*
 * Defines a read-only table model with ten String columns whose row count follows the item list
 * taken from a GenericInventoryTableModel. Every cell returns an empty string, and no cell is
 * editable. Only the first four columns have headers. The model also holds an audit summing
 * operation together with the Long it returned when it was set.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.audit.AbstractAuditSummerOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StockInUpdateEntryTableModel extends ContextTableModel<NewStockPack> {

  private LinkedList<NewStockPack> waitingList;
  private List<ShopItemView> stockList;
  private GenericInventoryTableModel ipanel;
  private AbstractAuditSummerOperation summerOps;
  private Long worthValue;
  private Map<String, Long> remoteQtyMap;

  /**
   * Rows are counted from the list that the panel returns at this point. getRowCount reads this
   * stored reference on every call.
   */
  public StockInUpdateEntryTableModel(GenericInventoryTableModel ipanel) {
    this.ipanel = ipanel;
    this.stockList = ipanel.getCurrentItemList();

    for (ShopItemView view : this.stockList) {

    }
  }

  public ShopItemView getRelatedItem(NewStockPack ipack) {
    // Each call runs a new load by the pack item's id and caches nothing, so repeated calls query
    // again.
    return new LoadShopItemViewByTagOperation.WithId(ipack.getItem().getId()).operate();
  }

  public void setSummingOperation(AbstractAuditSummerOperation summer) {
    this.summerOps = summer;
    // The summer runs immediately. Its result is a Long or null.
    this.worthValue = this.summerOps.operate();
  }

  public Long getWorthValue() {
    // Returns null until setSummingOperation has run. The value is fixed at that time and only
    // changes if the summer is set again.
    return this.worthValue;
  }

  @Override
  public int getRowCount() {
    return stockList.size();
  }

  @Override
  public int getColumnCount() {
    return 10;
  }

  protected String getColumnDimensions(int columnIndex) {
    // Columns 3 and 4 share the same widths. Any index outside 0 to 9 falls through to the default
    // string below.
    switch (columnIndex) {
      case 0:
        return "50,55,100";
      case 1:
        return "300,400,450";
      case 2:
        return "100,200,250";
      case 3:
        return "80,90,120";
      case 4:
        return "80,90,120";
      case 5:
        return "80,90,200";
      case 6:
        return "80,150,220";
      case 7:
        return "70,130,140";
      case 8:
        return "70,130,140";
      case 9:
        return "70,130,140";
    }
    return "120,150,200";

  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    return "";
  }

  @Override
  public Class<?> getColumnClass(int columnIndex) {
    return String.class;
  }

  @Override
  public String getImageUrl(int row, int column) {
    return "";
  }

  @Override
  public String getColumnName(int columnIndex) {
    switch (columnIndex) {
      case 0:
        return "S/N";
      case 1:
        return "Item Description";
      case 2:
        return "Barcode";
      case 3:
        return "Newly Added";
    }
    // Columns 4 to 9 have an empty header.
    return "";
  }

  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }

}
