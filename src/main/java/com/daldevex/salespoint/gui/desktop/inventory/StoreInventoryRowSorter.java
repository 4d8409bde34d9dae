/*
 * Row sorter for the store inventory table that gives type-aware comparators to columns holding
 * numbers, cash amounts and dates as strings. It reports every column as not sortable, so header
 * clicks do not toggle sorting.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;

import java.util.Comparator;
import java.util.Date;

import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class StoreInventoryRowSorter extends TableRowSorter<TableModel> {

    public StoreInventoryRowSorter(TableModel model) {
        super(model);
    }

    @Override
    public boolean isSortable(int column) {
        return false;
    }

    @Override
    public Comparator<?> getComparator(final int column) {
        // Columns 0 and 3 compare as integers, so "9" sorts before "10", where plain string order
        // would put "10" first; a non-numeric cell makes parseInt throw NumberFormatException.
        if (column == 0) {
            return new Comparator<String>() {

                public int compare(String o1, String o2) {
                    return new Integer(Integer.parseInt(o1)).compareTo(Integer.parseInt(o2));
                }
            };
        } else if (column == 3) {
            return new Comparator<String>() {

                public int compare(String o1, String o2) {
                    return new Integer(Integer.parseInt(o1)).compareTo(Integer.parseInt(o2));
                }
            };
        } else if (column == 4) {
            // Cash strings are converted to longs by CommonMathsUtil before they are compared.
            return new Comparator<String>() {

                public int compare(String o1, String o2) {
                    return new Long(CommonMathsUtil.cashStringAsLong(o1))
                            .compareTo(CommonMathsUtil.cashStringAsLong(o2));
                }
            };
        } else if (column == 5) {
            return new Comparator<String>() {

                public int compare(String o1, String o2) {
                    Date o1Date = CommonDateUtils.parseDate3(o1);
                    Date o2Date = CommonDateUtils.parseDate3(o2);
                    return o1Date.compareTo(o2Date);
                }
            };
        }
        // Every other column keeps the default comparator chosen by TableRowSorter.
        return super.getComparator(column);
    }
}
