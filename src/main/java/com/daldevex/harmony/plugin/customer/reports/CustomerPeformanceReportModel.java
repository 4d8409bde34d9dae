/*
 * A ControlTableModel over a list of CustomerReportBean rows that shows eight purchase-summary
 * columns per customer. Name, phone and email come from the Customer entity, which is loaded by id
 * through DefaultLoadByIdentityOperation on every getValueAt call and in loadContextHeadingFor.
 * The totals and counts come straight from the bean. The model keeps the caller's list itself, so
 * cleanUp empties that same list and getRowCount then reports zero.
 */
package com.daldevex.harmony.plugin.customer.reports;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.salespoint.operations.customer.CustomerReportBean;

import ha.lang.L;

import java.util.List;

public class CustomerPeformanceReportModel extends ControlTableModel {
    
    /**
     * Element i is table row i; this is the same list object that was passed to the constructor.
     */
    private List<CustomerReportBean> cReports;
    
    
    public CustomerPeformanceReportModel(List<CustomerReportBean> customers){
        super();
        this.cReports = customers;
        
    }    
   
    @Override
    public void cleanUp() {
        // Clears the shared list in place, so the constructor's caller also sees it empty.
        cReports.clear();
    }

    /**
     * Three comma-separated numbers per column; columns 2 to 7 use the default string.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
           
            case 0: return "50,70,150";
            case 1: return "200,300,500";
            default: return "100,160,250";
        }
    }
    
     @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        CustomerReportBean cust = cReports.get(rowIndex);
        // Loads the full Customer for the bean's id on each call; the heading is that customer's
        // name whatever the column.
        Customer cc = (Customer) new DefaultLoadByIdentityOperation( cust.getCid(), Customer.class).operate();
        return  cc.getCustomerName();
    }
    
    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
       CustomerReportBean cust = cReports.get(rowIndex);
       // Returns the whole bean whatever the column index.
       return cust;
    }
    
    
    @Override
    public int getRowCount() {
        return cReports.size();
    }

    @Override
    public int getColumnCount() {
        return 8;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
       CustomerReportBean cust = cReports.get(rowIndex);
       // Loaded again for every cell, including cells that use only the bean's fields.
       Customer cc = (Customer) new DefaultLoadByIdentityOperation( cust.getCid(), Customer.class).operate();
       UIContext.get().getSalesCurrency();
        
     

       switch(columnIndex){
           
          
           // The serial number is 1-based.
           case 0 : return String.valueOf(rowIndex + 1);
           case 1 : return cc.getCustomerName();
           case 2 : return cc.getMobilePhone();
           case 3 : return cc.getEmailAddress();
                     
           case 4 : {
                    // Columns 4 and 5 return finance-formatted strings; the currency name appears
                    // in the column heading, not in the cell.
                    Long totalSales = cust.getTotalSales();
                    return CommonMathsUtil.formatToFinanceStandard(totalSales);
            }
                
            case 5 : {
                    Long totalCash = cust.getTotalCash();
                    return CommonMathsUtil.formatToFinanceStandard(totalCash);
            }
                
           case 6 : {
                    Long   totalItems= cust.getTotalItems();
                    // Columns 6 and 7 return the raw Long values without formatting.
                    return totalItems;
            }
           case 7: {
                 Long  totalSalesCount= cust.getTotalSalesCount();
                    return totalSalesCount;
            }
             
        
           default: return "";
       }
       
      
    }
    
    @Override
    public Class getColumnClass(int columnIndex) {
        // Every column is reported as String.
        return String.class;
    }
    
    @Override
    public String getColumnName(int columnIndex) {
        Money m = UIContext.get().getSalesCurrency();
        switch(columnIndex){
            
            case 0 : return "S/N";
            case 1 : return "Customer Name";
           case 2 : return "Mobile No";
           case 3 : return "Email Address";
                     
           // The currency name goes in parentheses after the heading, as in "Total Purchases
           // (name)".
           case 4 : return L.say("#1 (#2)", "Total Purchases", m.getName());
            case 5 : return L.say("#1 (#2)", "Total Payments", m.getName());
                    
           case 6 : return "No of Items";
           case 7: return "No of Sales";
             
        
           default: return "";
       }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Every cell is read-only.
        return false;
    }
    
}
