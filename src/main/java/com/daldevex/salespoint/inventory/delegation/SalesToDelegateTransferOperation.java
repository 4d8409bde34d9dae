/*
 * Delegates the items of a sale to a connected shop. It creates and persists a DelegateOps keyed
 * by the sale's cart number. For each item view of the sale with a positive volume, it stamps the
 * matching SalesPack as DELEGATED to the connection's virtual store and records a
 * ShopItemTransfer. Afterwards the loop's item count and units are added to the DelegateOps
 * totals, unless the issues list is non-empty, in which case rollback is flagged instead. The
 * DelegateOps is returned either way.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemTransfer;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class SalesToDelegateTransferOperation extends AbstractReadDataOperation<DelegateOps> {

    private final ShopConnection connection;
    private Date exitDate;
    private final Sales sales;
    private String localStoreId;
    private List<ShopItemView> delegates;
    private List<ShopItemView> productWithIssuesList;
    /**
     * Views that passed the volume check in the loop. Its size becomes the number of items added
     * to the delegation.
     */
    private List<ShopItemView> productWithComposeList;

    public SalesToDelegateTransferOperation(ShopConnection connection, Sales sales,
            String localStoreId) {
        this.connection = connection;
        this.sales = sales;
        this.localStoreId = localStoreId;
        productWithIssuesList = new ArrayList<>();
        productWithComposeList = new ArrayList<>();
    }

    /**
     * Holds the views loaded for the sale. It is null until performBusiness has run.
     */
    public List<ShopItemView> getDelegates() {
        return delegates;
    }

    @Override
    public DelegateOps performBusiness(EntityManager em) throws Exception {
        
         // All three users are loaded by the sales person's id, so the approver, the receiver and
         // the final approver are the same record.
         UserKeys keys = em.find(UserKeys.class, sales.getSalesPerson().getId());
         
         UserKeys approvalkeys = em.find(UserKeys.class, sales.getSalesPerson().getId());
         
         UserKeys receiverkeys = em.find(UserKeys.class, sales.getSalesPerson().getId());
         
        delegates = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesValuesOperation(sales)
                .performBusiness(em);
        DelegateOps delegateObj = new DelegateOps();
        exitDate = new Date();
        delegateObj.setFreightNo(sales.getCartNumber());//Transaction Id
        
        //Setting up a new ID for the route id.
        String route = localStoreId + "-" + connection.getStorePushId() + "-" + sales.getCartNumber();
        // The route id joins the local store id, the connection's push id and the cart number. For
        // example, S1, P7 and C100 give S1-P7-C100.
        delegateObj.setRouteId(route);
        
        delegateObj.setDelegationDate(exitDate);
        delegateObj.setApprovedBy(approvalkeys);
        delegateObj.setTransferTo(receiverkeys);
        delegateObj.setSentDate(exitDate);
        delegateObj.setDelegationDate(new Date());
        // Persisted before the loop so that each sales pack can reference it through setTransfer.
        em.persist(delegateObj);
        Double totalUnits = 0d;
        
        //Actual process for this loop begins here.
        for (ShopItemView view : delegates) {
            //Here I find the quantity to reduce
             Double qtyReduced = view.getVolume();
              // Such a view has no pack update and no transfer, and adds nothing to the item count
              // or the unit total.
              if (qtyReduced <= 0) {
                  //Non-positive quantities are skipped.
               continue;
             }
              SalesPack spack =  new LoadShopItemForSalesPackOperation.
                                 LoadSalesPackForShopItemAndSalesOperation(sales, view)
                                 .performBusiness(em);
             //loading the live item from the data source.
              ShopItem realItemx =view.loadFreshItemObject(em);
              
             // The cart number serves as the delegation id on the pack and on the transfer, and as
             // the freight number of the DelegateOps.
             String delegationId = sales.getCartNumber();
             
             System.out.println("Attempting to reduce..." + realItemx.getItemDescription() + ", Qty: " + qtyReduced);
               
                  String destinationStoreId = connection.getVirtualStoreId();

                    //Updating the specific sales Pack with details of transaction.
                   spack.setAuditType(AuditTypes.DELEGATED);
                   spack.setDelegateId(delegationId);
                   spack.setDestStoreCode(destinationStoreId);
                   spack.setStoreCode(localStoreId);
                   spack.setTransfer(delegateObj);
                 
                   em.merge(spack);
                   
                
 
                ShopItemTransfer transfer = new ShopItemTransfer();

                transfer.setTransferId(delegationId);
                transfer.setItembarcode(realItemx.getBarCode());
                transfer.setTransferDate(new Date());
                transfer.setTransferTime(new Date());
                transfer.setQtyTransfer(qtyReduced);

                transfer.setDestination(connection.getVirtualStoreId());
                transfer.setItemTitle(realItemx.getItemDescription());
                transfer.setSource(localStoreId);

                // The entry id is the delegation id joined to the item id. For example, C100 and
                // item 42 give C100-42.
                transfer.setTransferEntryId(delegationId + "-" + realItemx.getId());

                em.persist(transfer);
                // Running totals: views with volumes 2, 0 and 5 give two composed views and 7
                // units, because the zero is skipped.
                totalUnits = totalUnits + qtyReduced;
                productWithComposeList.add(view);
       
        }
        
        //Here we ensure that if we have any errors we can be able to rollback the 
        //entire process of reducing of the stock and the process of issuing the delegates.
        if (!productWithIssuesList.isEmpty()){
          setRollback(true);
        }else{
            //Operation was successful...now we can make necessary updates
           em.merge(connection);
                // The loop's figures are added to whatever totals the object already holds. The
                // delegation date ends as exitDate, the same value as the sent date.
                delegateObj.setTotalItems(delegateObj.getTotalItems() + productWithComposeList.size());
                delegateObj.setTotalRetailsUnits((delegateObj.getTotalRetailsUnits() + totalUnits));
                delegateObj.setAcknowledged(false);
                delegateObj.setSentSuccess(false);
                delegateObj.setDelegationDate(exitDate);
                
                String destinationStore = connection.getVirtualStoreId();
                delegateObj.setBranchCode(destinationStore);
                delegateObj.setConnection(connection);
                delegateObj.setApprovedBy(keys);
                // Flushes the delegation, the packs and the transfers now, so failures surface
                // before the DelegateOps is returned.
                em.flush();
        
           
        }
               
        return delegateObj;

    }

    public List<ShopItemView> getProductWithIssuesList() {
        return productWithIssuesList;
    }
   
}
