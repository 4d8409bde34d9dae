/*
 * Copies each local service returned by ListAllLocalServicesForStoreOperation into the virtual
 * store of the ShopConnection given to the constructor, and creates a service entry for every copy
 * through ServicesItemSalesBusinessFlow. computeUpdate marks the plug started, reports progress
 * through the process indexes and message as it goes, and marks it complete only after the loop
 * ends. Because exceptions propagate, a failure on one service stops the run before setComplete.
 */
package com.daldevex.harmony.salespoint.services;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.inventory.services.ListAllServicesOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

import javax.swing.ImageIcon;

import org.apache.commons.beanutils.BeanUtils;

/**
 * This plug copies every local ShopServices entry into the virtual store of
 * the given ShopConnection. Each copy gets a new service id and a service
 * entry is created for it.
 *
 */
public class ConvertServicesToVirtualStorePlug extends AbstractSpikeActivityPlug {

    private ShopConnection store;

    public ConvertServicesToVirtualStorePlug(ShopConnection store) {
        this.store = store;
    }

    @Override
    public String getPlugName() {
        return "Services To Virtual Store Converter";
    }

    @Override
    public String getEventName() {
        return super.getEventName();
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int currentLoop, int totalLoop) throws Exception {
        setStarted(true);
        // The list is loaded once, before any progress is set; when it is empty the total is 0,
        // the loop never runs and the plug still completes.
        final List<ShopServices> allservices = (List) new ListAllServicesOperation.ListAllLocalServicesForStoreOperation().operate();
        ServicesItemSalesBusinessFlow bFlow = new ServicesItemSalesBusinessFlow();
        setProcessTotalIndex(allservices.size());
        setProcessStartIndex(0L);
        int i = 0;
        for (ShopServices allservice : allservices) {
            // The counter is raised before it is reported, so progress is 1-based: with 3 services
            // the current index goes 1, 2, 3 against a total of 3.
            i++;
            setProcessCurrentIndex(i);
            ShopServices nservice = new ShopServices();
            // BeanUtils takes the destination first, so every readable property of the source,
            // including its id, lands on the new object and must be overridden below.
            BeanUtils.copyProperties(nservice, allservice);
            //Override services properties
            String servId = UIContext.get().createTransactionNo(ShopAccountType.INCOME_ACCOUNT);
            // The id copied from the source is cleared, so the copy does not carry the source's
            // identity.
            nservice.setId(null);
            nservice.setServiceId(servId);
            nservice.setStoreId(store.getVirtualStoreId());
            // A fresh interaction manager is used for each service; the entry is created with 0.0
            // and the copied service price.
            final ShopItemView serviceView = bFlow.createDirectServiceEntry(new NiceDialogInteractionManager<>(), nservice, 0.0, nservice.getPriceOfService());
            setMessage(L.say("Processing...#1", new String[]{serviceView.getItemDescription()}));
        }
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
