/*
 * Read-only table model of the images stored for one customer, loaded through a list operation
 * built from that customer. Each row shows a 1-based serial number, the file name, the cloud path
 * and the grouped file size. Unlike CustomerFilesImagesTableModel, which takes a ready-made list
 * and shows the local path, this model fetches its own rows and shows both the file name and the
 * cloud path.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.ShopItemImage;
import com.daldevex.salespoint.operations.shopitems.templates.ListShopItemWebProductOperation;

public class CustomerImagesTableModel extends AbstractDataManagementTableModel<ShopItemImage> {

    public CustomerImagesTableModel(Customer selected) {
        // The operation is cast to the raw AbstractReadListOperation to fit the base constructor,
        // and is passed together with the ShopItemImage class.
        super((AbstractReadListOperation) new ListShopItemWebProductOperation.ListStoreItemImagesForCustomerOperation(selected), ShopItemImage.class);
    }
    
    public CustomerImagesTableModel() {
    }
    
    @Override
    public int getColumnCount() {
        return 4;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // All columns report String, since getValueAt only returns text.
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "File Path";
            case 2:
                return "Cloud Path";
            case 3:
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
                // The serial is the row position plus one, so it follows the order the operation
                // returns.
                return String.valueOf(rowIndex + 1);
            case 1:
                return image.getFileName();
            case 2:
                return image.getCloudPath();
            case 3:
                // The size is shown as text produced by formatByGrouping.
                return CommonDataUtils.formatByGrouping(image.getFileSize());
            default:
                return "";
        }
    }

    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "55,60,75";
            case 1:
                return "80,110,275";
            case 2:
                return "80,110,275";
            case 3:
                return "80,90,275";
            default:
                return "80,110,275";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
