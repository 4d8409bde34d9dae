/*
 * Fills a combo box with shop connections, loaded once at construction. Unless the caller exempts
 * it, a made-up "Local Store" entry comes first, marked as the local point and given the licence's
 * data exchange id as both its push id and virtual store id. The connections from the branch
 * listing operation follow it.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class ShopConnectionComboModel extends DefaultComboBoxModel {
    private List<ShopConnection> conList;
    private ShopConnection local;

    public ShopConnectionComboModel() {
        this(false);
    }

    /**
     * With exemptLocal true the local entry is left out and the local field stays null.
     */
    public ShopConnectionComboModel(boolean exemptLocal) {
        this.conList = new ArrayList<ShopConnection>();
        if (!exemptLocal) {
            this.local = new ShopConnection();
            this.local.setShopName("Local Store");
            this.local.setLocalPoint(Boolean.TRUE);
            this.local.setStorePushId(UIContext.get().getLicense().getDataExId());
            this.local.setVirtualStoreId(UIContext.get().getLicense().getDataExId());
            this.conList.add(this.local);
        }
        // The list is filled only here, so connections added later appear only in a newly built
        // model.
        this.conList.addAll((Collection) new ListShopConnectionOperation.ListShopConnectionForBranchOperation().operate());
    }

    public Object getElementAt(int index) {
        return this.conList.get(index);
    }

    public int getSize() {
        return this.conList.size();
    }
}
