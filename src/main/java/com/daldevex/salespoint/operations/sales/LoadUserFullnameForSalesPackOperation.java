package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;

import javax.persistence.EntityManager;

/**
 * This operation gets the user who approved a given sales pack and returns his fullname string .
 */
public class LoadUserFullnameForSalesPackOperation extends AbstractReadDataOperation<String> {

    private SalesPack sPack;

    /**
     * Creates a new LoadUserFullnameForSalesPackOperation.
     * @param sPack The sales pack whose approving user we want.
     */
    public LoadUserFullnameForSalesPackOperation(SalesPack sPack) {
        this.sPack = sPack;
    }

    @Override
    public String performBusiness(EntityManager em) throws Exception {
        // The inner join drops packs with no approver, so such a pack makes getSingleResult throw.
        // Only sPack's id is used.
        return (String) getQuery(em,"SELECT u.fullname FROM SalesPack p JOIN p.approvedBy u WHERE p.id=:pid").
            setParameter("pid",sPack.getId()).getSingleResult();
    }
    
    /**
     * Same lookup as the outer class, but it follows assignedTo instead of approvedBy and returns
     * that user's fullname.
     */
    public static final class LoadAssignedUserFullnameForSalesPackOperation extends AbstractReadDataOperation<String> {

    private SalesPack sPack;

    /**
     * Creates a new LoadAssignedUserFullnameForSalesPackOperation.
     * @param sPack The sales pack whose assigned user we want.
     */
    public LoadAssignedUserFullnameForSalesPackOperation(SalesPack sPack) {
        this.sPack = sPack;
    }

    @Override
    public String performBusiness(EntityManager em) throws Exception {
        return (String) getQuery(em,"SELECT u.fullname FROM SalesPack p JOIN p.assignedTo u WHERE p.id=:pid").
            setParameter("pid",sPack.getId()).getSingleResult();
    }
    }
    
      /**
       * Returns only the approving user's id. It throws, as the outer query does, when no approver
       * is linked.
       */
      public static class LoadUserIdForSalesPackOperation extends AbstractReadDataOperation<Long> {

    private SalesPack sPack;

    /**
     * Creates a new LoadUserIdForSalesPackOperation.
     * @param sPack The sales pack whose approving user id we want.
     */
    public LoadUserIdForSalesPackOperation(SalesPack sPack) {
        this.sPack = sPack;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        return (Long) getQuery(em,"SELECT u.id FROM SalesPack p JOIN p.approvedBy u WHERE p.id=:pid").
            setParameter("pid",sPack.getId()).getSingleResult();
    }
    }
      
      /**
       * Returns the whole approving UserKeys entity, not just its name or id.
       */
      public static class LoadUserKeyForSalesPackOperation extends AbstractReadDataOperation<UserKeys> {

    private SalesPack sPack;

    /**
     * Creates a new LoadUserKeyForSalesPackOperation.
     * @param sPack The sales pack whose approving user we want.
     */
    public LoadUserKeyForSalesPackOperation(SalesPack sPack) {
        this.sPack = sPack;
    }
    
    @Override
    public UserKeys performBusiness(EntityManager em) throws Exception {
        return (UserKeys) getQuery(em,"SELECT u FROM SalesPack p JOIN p.approvedBy u WHERE p.id=:pid").
            setParameter("pid",sPack.getId()).getSingleResult();
    }
    }
    
        /**
         * Queries NewStockPack, not SalesPack, using the given pack's id. It throws when that pack
         * has no approver.
         */
        public static class LoadUserKeyForNewSalesPackOperation extends AbstractReadDataOperation<UserKeys> {

    private NewStockPack sPack;

    /**
     * Creates a new LoadUserKeyForNewSalesPackOperation.
     * @param sPack The new stock pack whose approving user we want.
     */
    public LoadUserKeyForNewSalesPackOperation(NewStockPack sPack) {
        this.sPack = sPack;
    }
    
   
    
    @Override
    public UserKeys performBusiness(EntityManager em) throws Exception {
        return (UserKeys) getQuery(em,"SELECT u FROM NewStockPack p JOIN p.approvedBy u WHERE p.id=:pid").
            setParameter("pid",sPack.getId()).getSingleResult();
    }
    }
}
