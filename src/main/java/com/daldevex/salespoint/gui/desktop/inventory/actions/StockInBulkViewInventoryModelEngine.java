/*
 * Gives an inventory table the column behaviour for a bulk stock-in view with five columns, where
 * the user types a quantity added for each item and only column 4 can be edited. The table model
 * calls this engine for column names, widths, cell values, edits and the summary row. Each typed
 * quantity is stored as the item's invoice volume. Column 3 and the summary row both read that
 * stored value. While usePreviousSupply is true, reading column 4 replaces the invoice volume with
 * the item's last supplied quantity.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.BasicInventoryModelEngine;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class StockInBulkViewInventoryModelEngine extends BasicInventoryModelEngine {

  /**
   * Boxed flag that getSpecialValueAt4 unboxes. It starts as FALSE, so the previous supply is not
   * used until the setter turns it on.
   */
  private Boolean usePreviousSupply = Boolean.FALSE;

  public StockInBulkViewInventoryModelEngine() {
    super(InventoryOpsMode.DELEGATE);
  }

  @Override
  public int getColumnCount() {
    return 5;
  }

  @Override
  public boolean supportEditingTableMode() {
    return true;
  }

  @Override
  public void setValueAt(GenericInventoryTableModel table, List<ShopItemView> itemList, Object aValue, final int rowIndex, final int columnIndex) {
    ShopItemView item = itemList.get(rowIndex);
    switch (columnIndex) {
      //Invoice QTY Added
      case 4:
        Double volume = table.parseVolume(aValue, 0.0);
        if (volume >= 0) {
          item.setInvoiceVolume(volume);
        }
        // The refresh events fire even when a negative value was rejected. Column 3 on this row is
        // derived from the invoice volume, so it is repainted as well.
        table.fireTableCellUpdated(rowIndex, 3);
        table.fireTableCellUpdated(table.getRowCount(), 4);
        table.fireTableCellUpdated(table.getRowCount(), 6);
        table.fireTableCellUpdated(table.getRowCount(), 8);
        break;
    }
  }

  @Override
  public boolean isCellEditable(GenericInventoryTableModel table, ShopItemView item, int rowIndex, int columnIndex) {
    if (columnIndex == 4) {
      return true;
    }
    return false;
  }

  /**
   * @return the usePreviousSupply
   */
  public Boolean getUsePreviousSupply() {
    return usePreviousSupply;
  }

  /**
   * @param usePreviousSupply the usePreviousSupply to set
   */
  public void setUsePreviousSupply(Boolean usePreviousSupply) {
    this.usePreviousSupply = usePreviousSupply;
  }

  @Override
  public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
    switch (columnIndex) {
      case 1:
        return "100,450,770";
      case 3:
        return "100,250,270";
      case 4:
        return "100,220,270";
      default:
        return super.getColumnDimensions(tModel, columnIndex, printingState);
    }
  }

  @Override
  public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
    switch (columnIndex) {
      case 3:
        return "Qty Balance After";
      case 4:
        if (getConnection() != null) {
          return "Qty Added >> ";
        }
        return "Qty Added >>";
      default:
        return super.getColumnName(tModel, itemList, columnIndex);
    }
  }

  @Override
  public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {

    // Only columns 1 and 4 carry data. For example, a list of 3 items gives "Summary/3 items", and
    // column 4 shows the table's computed invoice total as text.
    switch (columnIndex) {
      case 0:
        return "";
      case 1:
        return "Summary/" + itemList.size() + " items";
      case 2:
        return "";
      case 3: {
        return "";
      }
      case 4: {
        return "" + table.calculateComputedInvoiceVolumeForView();
      }
      default:
        return "";
    }

  }

  @Override
  public void setInvoiceEqualsRemain(List<ShopItemView> itemList) {
    for (ShopItemView view : itemList) {
      view.setInvoiceVolume(view.getVolume());
    }
  }

  @Override
  public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
    // Balance after is the current volume plus the entered quantity, so 10 + 5 shows as 15.
    return item.dislayVolumeInfo(item.getVolume() + item.getInvoiceVolume());
  }

  @Override
  public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
    // This read has a side effect. While the flag is on and a last supplied record exists, every
    // read resets the invoice volume to that record's quantity, so a value typed in column 4 is
    // replaced the next time the cell is read.
    if (getUsePreviousSupply() && item.getLastSuppliedInvoiceRecord() != null) {
      item.setInvoiceVolume(item.getLastSuppliedInvoiceRecord().getQuantity());
    }
    return item.dislayVolumeInfo(item.getInvoiceVolume());
  }

}
