/*
 * Groups the data for a customer over a period: a start date and an end date, a wrapped customer
 * record and a list of sales detail wrappers. The two nested classes declare no members.
 */
package com.daldevex.harmony.plugin.customer.reports;

import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.SalesDetailReportWrapper;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CustomerOmniChannelSyncModel {
    
    private Date startDate, endDate;
    
    private CustomerDataWrapper customerData;
    private List<SalesDetailReportWrapper> purchaseReport;
    
    
    
    private static class CustomerWalletTransaction{
        
    }
    
    
    private static class CustomerBonusData implements Serializable{
        
    }
    
}
