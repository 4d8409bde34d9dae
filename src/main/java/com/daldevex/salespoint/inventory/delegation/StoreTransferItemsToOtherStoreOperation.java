/*
 * Records goods received from a connected store. It marks the incoming DelegateIncomingMessage as
 * processed and RECEIVED, persists or merges it, then passes each remote item provider to
 * SaveItemsFromRemoteStoreOperation with the managed accepting and authorizing users. At the end,
 * the SKU count, the summed entered quantity, the source connection and the users are written onto
 * the message and flushed. An empty provider list, or any item that fails to save, raises an
 * exception. Created item views are collected in productWithIssuesList.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.operations.inventory.SaveItemsFromRemoteStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * This class writes the goods received from a connected store/ warehouse into
 * this store.
 *
 */
public class StoreTransferItemsToOtherStoreOperation extends AbstractWriteDataOperation {

    private final ShopConnection sourceStore;
    private final UserKeys acceptedBy;
    private final UserKeys authorizedBy;
    private final Date originDate;
    /**
     * Not final because the merge path replaces it with the managed copy returned by merge.
     */
    private DelegateIncomingMessage delegateObj;
    private final String sourceStoreId;
    private final String destStoreId;
    private List<AbstractRemoteDelegateItemImportProvider> delegates;

    private List<AbstractRemoteDelegateItemImportProvider> faultydelegates;

    private List<ShopItemView> productWithIssuesList;

    /**
     * This form uses one user as both the acceptor and the authorizer.
     */
    public StoreTransferItemsToOtherStoreOperation(ShopConnection sourceStore, 
            DelegateIncomingMessage delegateObj, 
            List<AbstractRemoteDelegateItemImportProvider> onlineDelegatesList, 
            UserKeys acceptedBy, 
            Date originDate,
            String destStore) {
        this.sourceStore = sourceStore;
        this.delegateObj = delegateObj;
        this.delegates = onlineDelegatesList;
        this.acceptedBy = acceptedBy;
        this.authorizedBy = acceptedBy;
        this.originDate = originDate;
        // The connection's virtual store id, later written onto the message as its source store.
        this.sourceStoreId = sourceStore.getVirtualStoreId();
        this.productWithIssuesList = new ArrayList<ShopItemView>();
        this.destStoreId = destStore;
    }
    
     public StoreTransferItemsToOtherStoreOperation(ShopConnection sourceStore, 
            DelegateIncomingMessage delegateObj, 
            List<AbstractRemoteDelegateItemImportProvider> onlineDelegatesList, 
            UserKeys addedBy, 
            UserKeys authorizedBy, 
            Date originDate,
            String destStore) {
        this.sourceStore = sourceStore;
        this.delegateObj = delegateObj;
        this.delegates = onlineDelegatesList;
        this.acceptedBy = addedBy;
        this.authorizedBy = authorizedBy;
        this.originDate = originDate;
        this.sourceStoreId = sourceStore.getVirtualStoreId();
        this.productWithIssuesList = new ArrayList<ShopItemView>();
        this.destStoreId = destStore;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        
         // Reset on each run. It stays null until the first run.
         faultydelegates = new ArrayList<AbstractRemoteDelegateItemImportProvider>();
         
        System.out.println("authorizedBy: " + authorizedBy);
        System.out.println("authorizedBy: " + acceptedBy);
        
        // An empty provider list raises an exception before anything is written.
        if (delegates.isEmpty()){
            System.out.println("NOthing here to process...");
             throw new Exception("Nothing to process");
        }

       // Both users are re-read through this EntityManager, so the saved items and the message
       // reference managed instances.
       UserKeys authorizedByK = em.find(UserKeys.class, authorizedBy.getId());
       UserKeys acceptedByK = em.find(UserKeys.class, acceptedBy.getId());
        
                      
        System.out.println("PROCESSING>>>> " + sourceStore);
        delegateObj.setProcessed(true);//Processed
        delegateObj.setSourceStore(sourceStoreId);
        delegateObj.setArrivalDate(new Date());
        delegateObj.setTransferDate(originDate);

        String delegationId = delegateObj.getFreightNo();
        delegateObj.setFreightNo(delegationId);//This is the Transaction Id or OrderId
        delegateObj.setArrivalTime(new Date());
        delegateObj.setSenderDetails(sourceStore.getShopName());
        delegateObj.setProcessedState("RECEIVED");
        delegateObj.setProcessed(Boolean.TRUE);
        
        // A new message is persisted. An existing one is merged so the item saves and final
        // totals go to the managed instance.
        if (delegateObj.getId() == null){
            em.persist(delegateObj);
            
        }else{
             delegateObj = em.merge(delegateObj);
        }
        
        
         Double qtyTotal = 0d;
           Integer skuCount = 0;  
           // Each provider adds one to the SKU count and its entered quantity to the total before
           // its item is saved. For example, quantities 3 and 4.5 give a SKU count of 2 and a
           // total of 7.5.
           for (IStockDataProvider ltrafer : delegates){
               skuCount++;
               qtyTotal = qtyTotal + ltrafer.getQtyEntered();

               SaveItemsFromRemoteStoreOperation createitem = 
                       new SaveItemsFromRemoteStoreOperation(ltrafer, 
                       acceptedByK, authorizedByK, delegateObj, sourceStore, destStoreId);

               ShopItemView item = createitem.performBusiness(em);
              

               // A null view records the provider as faulty and then throws at once. So at most
               // one faulty provider is listed per run, and the totals and users are never written
               // onto the message.
               if (item == null){
                 faultydelegates.add((AbstractRemoteDelegateItemImportProvider)ltrafer);
               
                 throw  new Exception("Item could not be added.");
               }

                  // The entered quantity becomes the view's audited volume. The list then holds
                  // every item created successfully in this run.
                  item.setAuditedVolume(ltrafer.getQtyEntered());
               System.out.println("item Created: " + item);
               productWithIssuesList.add(item);
           }
         
           delegateObj.setProcessed(true);
           delegateObj.setSkuSent(skuCount);
           delegateObj.setQtySent(qtyTotal);
           delegateObj.setConnection(sourceStore);
           
           delegateObj.setAcceptedBy(acceptedByK);
           
           delegateObj.setApprovedBy(authorizedByK);
           
         // Writes the message updates and the saved items now, so database errors surface within
         // this call.
         em.flush();
            
    }

    /**
     * Null until performBusiness has run.
     */
    public List<AbstractRemoteDelegateItemImportProvider> getFaultydelegates() {
        return faultydelegates;
    }

    /**
     * @return the productWithIssuesList
     */
    public List<ShopItemView> getProductWithIssuesList() {
        return productWithIssuesList;
    }
    

}
