package com.daldevex.salespoint.gui.desktop.pictures;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.gui.desktop.components.pictures.ImageListing;

/**
 * A one-column table of the picture links a lister finds, one picture a row. The cell value is
 * the link itself, so a String renderer can draw the picture and a selection yields the link.
 */
public class PictureListingModel extends AbstractDataManagementTableModel<String> {

    public PictureListingModel(ImageListing lister) {
        super(lister.imageLinks(), String.class);
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return get(rowIndex);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return "Pictures";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
