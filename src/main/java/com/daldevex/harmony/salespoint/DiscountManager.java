/*
 * Adds per-item discounts to a sale's basket lines for one customer, from either a birthday policy
 * or a customer-club membership. Both methods follow the same path: return early for a null
 * customer or one flagged as staff, possibly confirm with the cashier through a dialog, then
 * attach a DiscountPack tagged with the transaction id to every SalesPackBean. The birthday path
 * keeps a per-customer, per-day flag in HADataBinder, so a confirmed birthday is not offered again
 * that day.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerClub;
import com.daldevex.salespoint.entities.DiscountPack;
import com.daldevex.salespoint.operations.customer.ClubManagement;

import ha.lang.L;

import java.util.Date;
import java.util.List;

public class DiscountManager {
	

    /**
     * Offer the birthday discount policy if the customer is celebrating their birthday today,
     * at most once per customer and day
     */
    public List<SalesPackBean> applyBirthdayDiscount(List<SalesPackBean> sBean, Customer c, String transactionId) {
        if (c == null)
            return sBean;
        // When isStaff returns true for the logged-in user, no discount is added and the list
        // comes back unchanged.
        if (c.isStaff(UIContext.get().loadCurrentUser()))
            return sBean;
        // Both conditions must hold; the policy flag defaults to false, so an unset setting means
        // no birthday discount.
        if (c.isCelebratingToday() && HADataBinder.getBool("admin.policy.permit.birthday.discount", false)) {
            // The percentage comes from the admin setting and defaults to 0 when it is unset.
            Integer discountPercent = HADataBinder.getInt("admin.policy.value.birthday.discount", 0);
            // The key joins "verified-", the customer id and today's formatted date, so it changes
            // each day.
            boolean birthdayVerfied = HADataBinder.getBool("verified-" + c.getId() + CommonDateUtils.formatDate2(new Date()), false);
            if (!birthdayVerfied) {
                NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                // The #1, #2 and #3 placeholders take the customer's name, mobile number and the
                // discount percentage, in that order.
                boolean ok = ops.askBeforeContinue(L.say("#1 is celebrating their birthday today. You Can Call The Registered Mobile #2 to verify the identity of the customer. Will you like to apply the #3 % discount policy on birthdays", c.getCustomerName(), c.getMobilePhone(), discountPercent), L.say("Yes, Apply", ""), L.say("No", ""));
                if (ok) {
                    // Each line's discount is computed from its unit shelf price alone.
                    for (SalesPackBean bean : sBean) {
                        Long standardPrice = bean.getUnitShelfPrice();
                        Long discount = CommonMathsUtil.calculateDiscountFromPercent(discountPercent, standardPrice);
                        DiscountPack dpack = new DiscountPack();
                        dpack.setDiscountDef("Birthday Discount");
                        dpack.setDiscountTime(new Date());
                        dpack.setDiscountValue(discount);
                        dpack.setDpack(DiscountPack.DiscountPackType.BIRTHDAY);
                        dpack.setSalesTransactionId(transactionId);
                        bean.addDiscountPack(dpack);
                    }
                    // The flag is set only when the cashier accepts, so a declined offer is asked
                    // again on the next call.
                    HADataBinder.set("verified-" + c.getId() + CommonDateUtils.formatDate2(new Date()), true);
                }
            }
        }
        // The beans are changed in place, and the same list instance is returned.
        return sBean;
    }

    /**
     * Apply discount by discount club membership if eligible, asking first unless the club auto-applies
     */
    public List<SalesPackBean> applyClubDiscount(List<SalesPackBean> sBean, Customer c, String transactionId) {
        if (c == null)
            return sBean;
        if (c.isStaff(UIContext.get().loadCurrentUser()))
            return sBean;
        // A null club means the customer has no membership, and nothing is applied.
        CustomerClub club = new ClubManagement.LoadClubForCustomerOperation(c.getId()).operate();
        if (club != null) {
            // Clubs with auto-apply skip the dialog; otherwise a "No" answer returns the list
            // untouched.
            if (!club.getAutoApplyAtSales()) {
                NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                boolean ok = ops.askBeforeContinue(L.say("#1 is a #2 member eligible to a discount value of #3 % . Should this be applied?", c.getCustomerName(), club.getClubName(), club.getDiscountPercent()), L.say("Yes, Apply", ""), L.say("No", ""));
                if (!ok) {
                    return sBean;
                }
            }

            // Packs are added only when the club discounts by percentage; otherwise nothing is
            // added, even after confirmation.
            if (club.getDiscountByPercent()) {
                for (SalesPackBean bean : sBean) {
                    Float discountPercent = club.getDiscountPercent();
                    Long standardPrice = bean.getUnitShelfPrice();
                    Long discount = CommonMathsUtil.calculatePercentageDiscountValueFromSum(discountPercent, standardPrice);
                    DiscountPack dpack = new DiscountPack();
                    dpack.setDiscountDef("Club " + club.getClubName() + "Membership Discount");
                    dpack.setDiscountTime(new Date());
                    dpack.setDiscountValue(discount);
                    dpack.setDpack(DiscountPack.DiscountPackType.CLUB);
                    dpack.setSalesTransactionId(transactionId);
                    bean.addDiscountPack(dpack);
                }
            }
        }
        return sBean;
    }

 

}
