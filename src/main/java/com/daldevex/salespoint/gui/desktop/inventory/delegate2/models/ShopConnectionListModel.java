package com.daldevex.salespoint.gui.desktop.inventory.delegate2.models;

import com.daldevex.harmony.TimingUpdatable;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * List of all shop connections, loaded once at construction. It registers with the model updater
 * so that onUpdateRefresh reloads it on each timed refresh.
 */
public class ShopConnectionListModel
        extends AbstractListModel
        implements TimingUpdatable {

    private List<ShopConnection> connectList = new ArrayList<>();

    public ShopConnectionListModel() {
        connectList.addAll((Collection) new ListShopConnectionOperation().operate());
        UIContext.get().getModelUpdater().registerUpatable(this);
    }

    @Override
    public int getSize() {
        return connectList.size();
    }

    @Override
    public Object getElementAt(int i) {
        return connectList.get(i);
    }

    @Override
    public void onUpdateRefresh(Date instance) {
        // Rebuilt from scratch, so connections gone from the store drop out of the list.
        this.connectList = new ArrayList<>();
        connectList.addAll((Collection) new ListShopConnectionOperation().operate());
    }

}
