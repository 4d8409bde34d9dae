/*
 * Table model for ShopServices rows. It passes the entity class, the list and the column count to
 * the spread-table base model and adds no behavior of its own.
 */
package com.daldevex.harmony.salespoint.services;

import com.daldevex.desktop.tables.models.DefaultTabularDataSpreadTableModel;
import com.daldevex.salespoint.entities.ShopServices;

import java.util.List;

public class ServicesItemSalesTableModel extends DefaultTabularDataSpreadTableModel<ShopServices> {

    public ServicesItemSalesTableModel(List<ShopServices> itemsList, int columns) {
        super(ShopServices.class, itemsList, columns);
    }
}
