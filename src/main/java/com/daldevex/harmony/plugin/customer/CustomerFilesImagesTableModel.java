/*
 * Read-only table model of image files, showing a 1-based serial number, the local path and the
 * grouped file size for each ShopItemImage. It is filled either from a list given to the
 * constructor or, with the no-argument constructor, left to the base class defaults.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.ShopItemImage;

import java.util.List;

public class CustomerFilesImagesTableModel extends AbstractDataManagementTableModel<ShopItemImage> {

    public CustomerFilesImagesTableModel(List<ShopItemImage> selected) {
        super(selected,ShopItemImage.class);
    }
    
    public CustomerFilesImagesTableModel() {
    }
    
    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Every column reports String, which matches getValueAt, since it converts both the serial
        // number and the size to text.
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "File Location";
            case 2:
                return "Size";
            default:
                return "";
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ShopItemImage image = loadValueAt(rowIndex, columnIndex);

        switch (columnIndex) {
            case 0:
                // The serial is the row position plus one, so it follows list order rather than
                // any id.
                return String.valueOf(rowIndex + 1);
            case 1:
                
                return image.getLocalPath();
            case 2:
                // The size is shown as text produced by formatByGrouping.
                return CommonDataUtils.formatByGrouping(image.getFileSize());
            default:
                return "";
        }
    }

    /**
     * Returns a comma-separated triple per column; column 2 and any other index share the same
     * triple.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "55,60,75";
            case 1:
                return "80,270,375";
            case 2:
                return "80,110,275";
            default:
                return "80,110,275";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
