/*
 * Holds a list of LoyaltyDiscountPlan entries as one settings object.
 */
package com.daldevex.salespoint.operations.customer.bonus;

import java.util.List;

public class DiscountSettingsPack {
    private List<LoyaltyDiscountPlan> pPlanList;

    public List<LoyaltyDiscountPlan> getpPlanList() {
        return pPlanList;
    }

    public void setpPlanList(List<LoyaltyDiscountPlan> pPlanList) {
        this.pPlanList = pPlanList;
    }
    
}
