/*
 * A read-only Swing table model listing purchase orders in summary form, backed by a read-list
 * operation that updateModel can swap. getValueAt looks up the record for a row through
 * loadValueAt and maps each column to a display value. The report headings are read from the
 * current UI context's license each time they are requested.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;

public class PurchaseMiniInfoSupplierOrderManagementModel extends AbstractDataManagementTableModel<StoreSupply> {
  
  public PurchaseMiniInfoSupplierOrderManagementModel(AbstractReadListOperation<StoreSupply> listOps) {
    super(listOps);
  }
  
  /**
   * Replaces the backing operation, so the next read uses the new query.
   */
  public void updateModel(AbstractReadListOperation<StoreSupply> orderOps) {
    setOperation(orderOps);
  }
  
  @Override
  public int getColumnCount() {
    return 7;
  }

  @Override
  public String getColumnName(int column) {
    switch (column) {
      case 0:
        return "S/N";
      case 1:
        return "PO/ID";
      case 2:
        return "Volume";
      case 3:
        return "Supplier";
      case 4:
        return "PO/Date";
      case 5:
        return "Added By";
      default:
        return "";
    }
  }

  @Override
  public Object getValueAt(int row, int column) {
    // A row with no record shows empty strings in every column.
    StoreSupply invoice = loadValueAt(row, column);
    if (invoice == null) {
      return "";
    }
    Supplier cust = invoice.getSupplier();
    UserKeys uk = invoice.getPreparedBy();

    switch (column) {
      case 0:
        // The serial number is one-based: row 0 shows "1".
        return String.valueOf(row + 1);
      case 1:
        return invoice.getSupplyReference();
      case 2:
       return invoice.getTotalSupplyVolume();
      case 3:
        // A record without a supplier shows "N/A" instead of a name.
        if(cust == null)
          return "N/A";
        return cust.getBusinessName();
      case 4:
        // Although headed PO/Date, this column shows the record's last-updated time, formatted
        // with both date and time.
        return CommonDateUtils.formatDateNTime(invoice.getLastUpdatedTime());
      case 5:
        return uk.getFullname();
      default:
        return "";
    }
  }

  /**
   * Every column reports String as its class, whatever value getValueAt returns.
   */
  @Override
  public Class<?> getColumnClass(int column) {
    return String.class;
  }

  /**
   * Each column maps to a three-number string, and any column outside 0 to 6 falls back to
   * "140,150,170".
   */
  protected String getColumnDimensions(int column) {
    switch (column) {
      case 0:
        return "20,30,70";
      case 1:
        return "90,170,220";
      case 2:
        return "100,220,470";
      case 3:
        return "100,140,270";
      case 4:
        return "80,100,170";
      case 5:
        return "80,100,170";
      case 6:
        return "140,120,500";
      default:
        return "140,150,170"; 
    }
  }

  /**
   * No cell is ever editable, so the model only displays data.
   */
  @Override
  public boolean isCellEditable(int row, int column) {
    return false;
  }

  /**
   * Both headings come from the active license at call time rather than from a stored value.
   */
  public String getReportMajorHeading() {
    return UIContext.get().getLicense().getAccountName();
  }

  public String getReportSubHeading() {
    return UIContext.get().getLicense().getAccountHqAddress();
  }

  public String getReportAbout() {
    return "List Of Purchase Orders Arranged By Due Dates";
  }
}
