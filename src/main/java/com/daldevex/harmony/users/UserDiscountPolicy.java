/*
 * Decides whether the discount on a sale stays within the user's quota. The quota is either a
 * percent of the sale aggregate or an absolute amount. Non-admin users fail when the total
 * discount given exceeds it, while a limit of zero means no cap. getDiscountLimit returns null
 * until isDiscountPermitted has run.
 */
package com.daldevex.harmony.users;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;

public class UserDiscountPolicy {

	private UserKeys user;
	private FinalSalesBean salesInfo;
	private Long discountLimitForStaff;

	public UserDiscountPolicy(UserKeys user, FinalSalesBean salesInfo) {
		this.user = user;
		this.salesInfo = salesInfo;
	}
	public Long getDiscountLimit() {
		return discountLimitForStaff;
	}

	public Boolean isDiscountPermitted(){
		Boolean inPercent = user.getDiscountQuotaInPercent();
		// A null flag throws on unboxing here.
		if(inPercent){
			Long discountPercentLimitForStaff = user.getDiscountQuota();
			// The limit is that percent of the aggregate, as in the sales editors: 10 of 2000 is 200.
			discountLimitForStaff = CommonMathsUtil.calculateXPercentageOfValueY(
					discountPercentLimitForStaff.doubleValue(), salesInfo.getSalesAggregate());
			if(user.getRoleName() != KeyType.ADMIN_KEY){
				Long givenDiscount = salesInfo.getTotalDiscountGiven();
				// The comparison is strict, so with a limit of 200 a discount of exactly 200 is
				// still permitted.
				if(givenDiscount > discountLimitForStaff && 
						discountLimitForStaff != 0L){
					return false;
				}
			}
		}else{
			discountLimitForStaff = user.getDiscountQuota();
			if(user.getRoleName() != KeyType.ADMIN_KEY){
				Long givenDiscount = salesInfo.getTotalDiscountGiven();
				if(givenDiscount > discountLimitForStaff && 
						discountLimitForStaff != 0L){
					return false;
				}
			}
		}
		return true;
	}
}
