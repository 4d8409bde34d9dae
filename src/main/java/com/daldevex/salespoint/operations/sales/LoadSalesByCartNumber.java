/*
 * Read operations keyed on a sale's cart number. The outer class loads the one matching Sales, and
 * the nested classes test whether any sale carries the number, total the matching subtotal
 * amounts, or list every match. Each keeps the cart number from its constructor and binds it as
 * the named parameter "number" when performBusiness runs against the caller's EntityManager, with
 * the query built through the inherited getQuery.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.Sales;

import java.util.List;

import javax.persistence.EntityManager;

public class LoadSalesByCartNumber extends AbstractReadDataOperation<Sales>{

    private String cartNumber; 
    
    public LoadSalesByCartNumber(String cartNumber) {
        this.cartNumber = cartNumber;
    }
    
    @Override
    public Sales performBusiness(EntityManager em) throws Exception {
      // getSingleResult throws when no sale, or more than one sale, has this cart number, and the
      // exception reaches the caller unchanged.
      return (Sales) getQuery(em,"SELECT s FROM Sales s WHERE s.cartNumber=:number" ).setParameter("number",cartNumber).getSingleResult();
    }
    
    public static class IsSalesIDAvailableByCartNumber extends AbstractReadDataOperation<Boolean>{

        private String cartNumber; 
        public IsSalesIDAvailableByCartNumber(String cartNumber) {
            this.cartNumber = cartNumber;
        }
        
        @Override
        public Boolean performBusiness(EntityManager em) throws Exception {
          List<Long> avalist=  getQuery(em,"SELECT s FROM Sales s WHERE s.cartNumber=:number" ).setParameter("number",cartNumber).getResultList();
          
          // True means no sale uses the cart number yet; one or more matches give false.
          if (avalist.isEmpty()){
              return Boolean.TRUE;
          }else{
              return Boolean.FALSE;
          }
        }        
    }
    
    public static class SumSalesValueByCartNumber extends AbstractReadDataOperation<Long>{

        private String cartNumber; 
        public SumSalesValueByCartNumber(String cartNumber) {
            this.cartNumber = cartNumber;
        }
        
        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // A null or empty cart number returns 0 without running any query.
            if (cartNumber==null){
                return 0l;
            }if (cartNumber.isEmpty()){
                return 0l;
            }
            // Any exception from building or running the sum is caught and reported as 0, so the
            // result is 0 both on failure and on a genuine zero total.
            try{
                return (Long) getQuery(em,"SELECT SUM(s.totalSubTotalAmount) FROM Sales s WHERE s.cartNumber=:number" ) .setParameter("number",cartNumber).getSingleResult();
            }catch(Exception ex){
                return 0L;
            }
        }        
    }
    
    public static class ListSalesByCartNumber extends AbstractReadListOperation<Sales>{

        private String cartNumber; 
        public ListSalesByCartNumber(String cartNumber) {
            this.cartNumber = cartNumber;
        }
        
        @Override
        public List<Sales> performBusiness(EntityManager em) throws Exception {
            return (List<Sales>) getQuery(em,"SELECT s FROM Sales s WHERE s.cartNumber=:number" ).setParameter("number",cartNumber).getResultList();

        }        
    }


}
