/*
 * Read-only four-column table of SalesPack records read by a supplied list operation, with one
 * extra summary row at the bottom. The base class holds the records; setContainSummaryRow(true)
 * adds a row whose index equals getActualRowCount(), and both getValueAt and getImageUrl test for
 * that index before reading a record. Item rows show description, quantity, formatted total price
 * and exit time, while the summary row recomputes totals from the whole list on each request.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.SalesPack;

import java.math.BigDecimal;
import java.util.List;

public class DirectNanoSalesHistoryReportTableModel extends AbstractDataManagementTableModel<SalesPack> {

    public DirectNanoSalesHistoryReportTableModel(AbstractReadListOperation<SalesPack> salesops){        
            super(salesops);
            // Enables the trailing summary row that getValueAt and getImageUrl recognise by row ==
            // getActualRowCount().
            setContainSummaryRow(true);
    }

    @Override
    public int getColumnCount() {
        return 4;
    }


    @Override
    public String getImageUrl(int row, int column) {
        // The summary row has no SalesPack behind it, so it is answered before get(row) is
        // reached.
        if (row == getActualRowCount()) {
            return "";
        }
        SalesPack nstock = get(row);
        return "";
    }

    /**
     * Columns 0 to 3 have their own dimension strings; any other index gets the default.
     */
    protected String getColumnDimensions(int columnIndex) {
       switch(columnIndex){
              case(0) : return "70,200,420";
              case(1) : return "50,50,180";
              case(2) : return "80,90,150";
              case(3): return "80,110,220";
       }
       return "100,120,150";
    }

    private static Long convertStringToLong(String mValue){
        try{
            String p = mValue;
            p = p.replaceAll(",","");
            Double price = Double.parseDouble(""+p);
            BigDecimal bigDec = new BigDecimal(price);
            bigDec = bigDec.multiply(BigDecimal.valueOf(100l));
         return bigDec.longValue() ;
        }catch (Exception e){}
        return 0l;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // The totals are rebuilt by looping over every pack on each call for the summary row.
        // Example: packs priced 1500 and 2500 with quantities 1 and 2 give 3.0 in the quantity
        // column and the formatted 4000 in the total column, while the date column stays blank.
        if (row == getActualRowCount()){
              List<SalesPack> all = getDataList();
              Long total=0l; Double qty = 0d;
              for(SalesPack newStockPack : all){
                  total =total+ newStockPack.getTotalPrice();
                  qty = qty+newStockPack.getQuantity();
              }
             switch (column) {
              case 0 : return "Total";
              case 1 : return qty;
              case 2 : return CommonMathsUtil.formatToOrdinaryViewable(total);
            }
            return  "";
        }
        // Ordinary rows read the pack at that index from the base class list.
        SalesPack sp = get(row);
        switch (column) {
            case 0:
                return sp.getItemDescription();
            case 1:
                return sp.getQuantity();
            case 2:
                return CommonMathsUtil.formatToOrdinaryViewable(sp.getTotalPrice());
            case 3:
                return CommonDateUtils.formatDateNTime(sp.getExitTime());
        }
        return "";
    }   

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Item Name";
            case 1:
                return "Qty.";
            case 2:
                return "Total";
            case 3: return "Date";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
