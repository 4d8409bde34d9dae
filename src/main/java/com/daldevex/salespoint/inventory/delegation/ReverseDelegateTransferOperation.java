/*
 * Reverses a delegate transfer. It loads the destination shop connection for the DelegateOps and
 * finds the sales packs recorded under the operation's freight number. It returns each pack's
 * quantity to stock through ReturnTransferStockPackDirectOperation with the DELEGATED_RETURN audit
 * type. It then removes the pending item-flow rows grouped under that freight number and marks the
 * operation DELETED. If any pack has no item view, the operation flags a rollback and stops before
 * the removals and the status change.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.audit.ListSalesPackByDelegateIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.daldevex.salespoint.operations.store.ReturnTransferStockPackDirectOperation;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Operation to facilitate the reversal of delegated items.
 *
 */
public class ReverseDelegateTransferOperation extends AbstractWriteDataOperation {
    /**
     * The delegate operation being reversed. Its id selects the destination connection, and its
     * freight number selects both the packs and the pending flows.
     */
    private final DelegateOps dops;
    private final UserKeys user;
    private final UserKeys approvedBy;
    
    public ReverseDelegateTransferOperation(DelegateOps dops, UserKeys user, 
            UserKeys approvedBy) {
        this.dops = dops;
        this.user = user;
        this.approvedBy = approvedBy;
         
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        //loading the destination
        ShopConnection dest = new LoadShopConnectionForDelegateOperation(dops.getId())
                .performBusiness(em);
        
        // The freight number is passed as the delegate id. SalesToDelegateTransferOperation writes
        // the cart number into both the freight number and each pack's delegate id, so this finds
        // the packs it stamped.
        String delegateId = dops.getFreightNo();
        List<SalesPack> delegateAcc = new ListSalesPackByDelegateIdOperation(delegateId)
                .performBusiness(em);
                
        for (SalesPack itemid1 : delegateAcc){
            ShopItemView iis = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation( itemid1.getId())
                .performBusiness(em);
            // One missing item view aborts the reversal. Rollback is flagged and the method
            // returns before the pending flows are removed and before the status is updated.
            if (iis == null){
                setRollback(true);
                return;
            }
            System.out.println("Returning transfers..." + itemid1.getItemDescription());
             new ReturnTransferStockPackDirectOperation(
                    itemid1.getQuantity(),
                    user, 
                    approvedBy, 
                    AuditTypes.DELEGATED_RETURN, 
                    iis, 
                    "Returned transfers", 
                    new Date(), 
                    dops, dest).performBusiness(em);
        }
        
        //Now removing incoming pending transfers of this type.
        List<ShopItemFlow> pendingDelegatslist = getQuery(em, 
                "SELECT u FROM ShopItemFlow u WHERE u.groupId=:tid AND u.type=:ty")
                .setParameter("tid", delegateId)
                .setParameter("ty", AuditTypes.DELEGATES_PENDING)
                .getResultList();
        // Removes every flow whose group id is this freight number and whose type is
        // DELEGATES_PENDING. The item link on each is cleared first.
        for (ShopItemFlow shopItemFlow : pendingDelegatslist) {
            shopItemFlow.setItem(null);
            em.remove(shopItemFlow);
        }
        
        // The record is kept and marked DELETED rather than removed. The flush pushes every write
        // now, so database errors surface inside this call.
        dops.setSentStatus("DELETED");
        em.merge(dops);
        
        
        em.flush();
    }
    
    
}
