/*
 * A table model over all promotions, whose list is read once by DefaultListDataOperation when the
 * model is built. Later changes to promotions show up only in a new instance, since the row count
 * comes from that stored list.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.data.operations.data.DefaultListDataOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.Promotion;

import java.util.List;

public class PromotionTableModel extends ContextTableModel<Promotion> {

    /**
     * The field initializer runs at construction, so every new model fetches the full promotion
     * list again.
     */
    private List<Promotion> promoList = new DefaultListDataOperation(Promotion.class).operate();


    @Override
    public int getRowCount() {
        // The row count follows the size of the list loaded at construction.
        return promoList.size();
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getColumnName(int col) {
        // Names exist only for columns 0 to 3; column 4 and any other index get an empty header.
        switch (col) {
            case 0:
                return "S/N";
            case 1:
                return "Promo Title";
            case 2:
                return "Promo Start Date";
            case 3:
                return "Promo End Date";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
