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
import javax.swing.SwingUtilities;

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
        // Rebuilt from scratch, so connections gone from the store drop out of the list. The
        // refresh runs off the event thread, so the new list is swapped in on it, where the views
        // read it, and they are told which rows changed, went or came.
        final List<ShopConnection> reloaded = new ArrayList<>();
        reloaded.addAll((Collection) new ListShopConnectionOperation().operate());
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                int before = connectList.size();
                connectList = reloaded;
                int kept = Math.min(before, reloaded.size());
                if (kept > 0) {
                    fireContentsChanged(ShopConnectionListModel.this, 0, kept - 1);
                }
                if (before > kept) {
                    fireIntervalRemoved(ShopConnectionListModel.this, kept, before - 1);
                } else if (reloaded.size() > kept) {
                    fireIntervalAdded(ShopConnectionListModel.this, kept, reloaded.size() - 1);
                }
            }
        });
    }

}
