/*
 * Runs off the event thread to work out group-sale promotions for a set of sales lines. For each
 * line, doInBackground looks up a promo group code, trying the category promo first and then the
 * item's own promo group id. It collects the lines under that code and under the item's top
 * category. checkAppropriateGroupSales then loads each code's GroupSale and either applies its
 * benefit to the lines or resets their prices and clears their discounts. Changes are made on the
 * line objects themselves, and done hands a copy of the list to the model on the event thread.
 * computePromoProductsFromItems and the two DirectItems methods run the same rules on ShopItemView
 * items, writing BigDecimal item discounts instead.
 */
package com.daldevex.harmony.salespoint.models;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.SimpleBackgroundDataReady;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.GroupSale;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.inventory.promo.LoadGroupSaleForCodeOperation;
import com.daldevex.salespoint.operations.shopitems.LoadHumanTypeCategoryPromoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.LoadHumanTypeForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingWorker;

public class AsyncGroupSalesManager extends SwingWorker<List<SalesPackBean>, Void> {


    /**
     * This and the next three settings flags are read once at construction. They are used only as
     * arguments to resetPrices, when a group's thresholds are not met.
     */
    private final boolean autoLoyal;
    private final boolean autoloyalty;

    private final boolean wholesaleOnly;
    private final boolean discount;

    /**
     * A new list holding the same bean objects as the given collection. Later changes to the
     * caller's collection do not alter which lines are processed, but discounts set here show on
     * the caller's beans.
     */
    private final ArrayList<SalesPackBean> beans;
    /**
     * Receives the finished list in done; the background work does not touch it.
     */
    private SimpleBackgroundDataReady model;

    public AsyncGroupSalesManager(Collection<SalesPackBean> salesBeans, SalesSettings settings, SimpleBackgroundDataReady model) {
        this.autoLoyal = settings.isAutoLoyal();
        this.autoloyalty = settings.isSystemManagedPricingAndDiscounts();

        this.wholesaleOnly = settings.isWholesaleOnly();

        this.discount = settings.isDiscount();

        beans = new ArrayList<>(salesBeans);
        this.model = model;

    }

    /**
     * Runs on the event thread after doInBackground ends. get rethrows a background failure
     * wrapped in an ExecutionException, or throws a CancellationException after cancel. That
     * exception is printed, and the model is then not notified. On success the model gets its own
     * copy of the list.
     */
    @Override
    protected void done() {
        try {
            List<SalesPackBean> data = get();
            model.onListAvailable(new ArrayList<>(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each line costs one category-promo lookup, plus an item load when that finds nothing, plus a
     * top-category lookup when a code is found. Lines that end up with no code are left as they
     * are.
     */
    @Override
    protected List<SalesPackBean> doInBackground() throws Exception {

        Map<String, List<SalesPackBean>> groupped = new HashMap<String, List<SalesPackBean>>();

        // Group codes in the order first seen, each held once, since a code is added only when its
        // list is created. This fixes the order in which groups are checked.
        List<String> llcode = new ArrayList<String>();


        // Holds the lines that have a group code, keyed by the HumanType object the top-category
        // lookup returns. Grouping therefore depends on that type's equals and hashCode.
        Map<HumanType, List<SalesPackBean>> topCategroupped = new HashMap<HumanType, List<SalesPackBean>>();


        for (SalesPackBean salesPackBean : beans) {

            ShopItemView view = salesPackBean.getItem();

            LoadHumanTypeCategoryPromoForItemOperation load = new LoadHumanTypeCategoryPromoForItemOperation(view.getItemId());


            String groupCode = load.operate();

            System.out.println("Category Group code found: " + groupCode);


            // With no category promo, the code falls back to the promo group id stored on the item
            // itself. If that is also null, the line joins no group.
            if (groupCode == null) {
                ShopItem item = view.loadItemObject();

                groupCode = item.getPromoGroupId();
            }
            if (groupCode != null) {
                List<SalesPackBean> ll = groupped.get(groupCode);

                if (ll == null) {
                    llcode.add(groupCode);
                    ll = new ArrayList<SalesPackBean>();
                    ll.add(salesPackBean);
                    groupped.put(groupCode, ll);
                } else {
                    ll.add(salesPackBean);
                }


                HumanType topcategory = new LoadHumanTypeForShopItemOperation(view.getItemId()).operate();

                List<SalesPackBean> llx = topCategroupped.get(topcategory);
                if (llx == null) {

                    llx = new ArrayList<>();
                    llx.add(salesPackBean);
                    topCategroupped.put(topcategory, llx);
                } else {
                    llx.add(salesPackBean);
                }


            }


        }
        // Discounts are set on the bean objects in place. The returned list is a fresh list of
        // those same beans.
        checkAppropriateGroupSales(llcode, groupped, topCategroupped);

        return new ArrayList<>(beans);
    }

    /**
     * Groups are checked in llcode order. A code with no GroupSale is skipped, and so is one with
     * auto-end on and a passed expiry date. The lines of a skipped group keep whatever prices and
     * discounts they already had.
     */
    private void checkAppropriateGroupSales(List<String> llcode, Map<String, List<SalesPackBean>> groupped, Map<HumanType, List<SalesPackBean>> topCategroupped) {

        System.out.println("Codes Found: " + llcode);


        for (String groupCode : llcode) {
            GroupSale gs = new LoadGroupSaleForCodeOperation(groupCode).operate();
            System.out.println("Found..." + gs + " for code " + groupCode);
            if (gs != null) {

                if (gs.getAutoEndGroup() && CommonDateUtils.hasDatePassed(gs.getExpireDate())) {
                    continue;
                }


                List<SalesPackBean> ll = groupped.get(groupCode);

                if (ll.isEmpty()) {
                    continue;
                }


                Double bulkVolume = 0.0;
                Long bulkTotal = 0l;
                // Totals are summed over the member lines, each found in its top-category list,
                // so lines of other groups are not counted: lines of quantity 2 and 3 in one
                // category give a volume of 5.
                for (SalesPackBean salesPackBean : ll) {


                    HumanType htype = salesPackBean.getItem().getClassOne();


                    List<SalesPackBean> childelements = topCategroupped.get(htype);


                    for (SalesPackBean childelement : childelements) {
                        if (childelement != salesPackBean) {
                            continue;
                        }
                        bulkVolume += (childelement.getQuantity());


                        // The value threshold is tested against the sum of each line's total shelf
                        // unit price, not its single unit price.
                        bulkTotal += (childelement.getTotalShelfUnitPrice());
                    }


                }


                // Truncates toward zero, so a volume of 4.7 counts as 4 for the volume check.
                Integer noUnique = bulkVolume.intValue();


                Long minTotal = gs.getMinPurchase();

                // A minimum of zero or less disables the value check. A failed value check skips
                // the volume check below, which otherwise, when set, can overwrite or clear what
                // this branch did.
                if (minTotal > 0) {
                    if (bulkTotal >= minTotal) {
                        applyGroupSalesBenefit(gs, ll);
                    } else {

                        ///clear all discount
                        for (SalesPackBean salesPackBean : ll) {
                            // Prices are reset from the settings flags before the discounts are
                            // cleared, putting the lines back to their non-promo state.
                            salesPackBean.resetPrices(autoLoyal, autoloyalty, wholesaleOnly, discount);
                            salesPackBean.clearDiscounts();

                        }
                        continue;


                    }

                }

                // A minimum of zero or less skips the volume check. If the value check is also
                // off, the group is neither applied nor cleared.
                Integer minVol = gs.getGroupVolumeMin();
                if (minVol > 0) {
                    // With exact multiples set, only a multiple of minVol applies, 0 included: for
                    // minVol 3, 6 applies and 7 clears. Without it, a count from minVol applies.
                    if (gs.getExactMultiplesOnly() && (noUnique % minVol == 0)) {
                        applyGroupSalesBenefit(gs, ll);
                    } else if (!gs.getExactMultiplesOnly() && noUnique >= minVol) {

                        applyGroupSalesBenefit(gs, ll);
                    } else {

                        ///clear all discount
                        for (SalesPackBean salesPackBean : ll) {
                            salesPackBean.resetPrices(autoLoyal, autoloyalty, wholesaleOnly, discount);
                            salesPackBean.clearDiscounts();
                        }


                    }
                }


            }
        }


    }

    /**
     * Uses the same threshold rules as checkAppropriateGroupSales, but on ShopItemView items.
     * Volume sums each item's invoice volume, and value sums each unit price. A failed check only
     * clears discounts and resets no prices. It runs synchronously on the caller's thread.
     */
    public void checkAppropriateGroupSalesDirectItems(List<String> llcode, Map<String, List<ShopItemView>> groupped) {

        for (String groupCode : llcode) {


            GroupSale gs = new LoadGroupSaleForCodeOperation(groupCode).operate();
            System.out.println("Found..." + gs + " for code " + groupCode);
            if (gs != null) {


                if (gs.getAutoEndGroup() && CommonDateUtils.hasDatePassed(gs.getExpireDate())) {
                    continue;
                }

                List<ShopItemView> ll = groupped.get(groupCode);


                if (ll.isEmpty()) {
                    continue;
                }


                Double bulkVolume = 0.0;
                Long bulkTotal = 0l;
                for (ShopItemView salesPackBean : ll) {
                    bulkVolume += (salesPackBean.getInvoiceVolume());
                    bulkTotal += (salesPackBean.getUnitPrice());
                }


                Integer noUnique = bulkVolume.intValue();


                Long minTotal = gs.getMinPurchase();

                if (minTotal > 0) {
                    if (bulkTotal >= minTotal) {
                        applyGroupSalesBenefitDirectToItems(gs, ll);
                    } else {

                        ///clear all discount
                        for (ShopItemView salesPackBean : ll) {

                            salesPackBean.clearDiscounts();

                        }
                        continue;


                    }

                }

                Integer minVol = gs.getGroupVolumeMin();
                if (minVol > 0) {
                    if (gs.getExactMultiplesOnly() && (noUnique % gs.getGroupVolumeMin() == 0)) {
                        applyGroupSalesBenefitDirectToItems(gs, ll);
                    } else if (!gs.getExactMultiplesOnly() && noUnique >= gs.getGroupVolumeMin()) {

                        applyGroupSalesBenefitDirectToItems(gs, ll);
                    } else {

                        ///clear all discount
                        for (ShopItemView salesPackBean : ll) {
                            salesPackBean.clearDiscounts();
                        }


                    }
                }


            }
        }


    }

    /**
     * Groups the given items as doInBackground does, by category promo code or else the item's
     * promo group id. Items with a code are also collected under the group code of their top
     * category's GroupSale, and that code is appended to llcode the first time it appears. Only
     * the code-keyed map is passed on to the direct-items check.
     */
    public void computePromoProductsFromItems(Collection<ShopItemView> viewList) {
        Map<String, List<ShopItemView>> groupped = new HashMap<String, List<ShopItemView>>();
        Map<String, List<ShopItemView>> topCategroupped = new HashMap<>();
        List<String> llcode = new ArrayList<String>();


        for (ShopItemView salesPackBean : viewList) {

            LoadHumanTypeCategoryPromoForItemOperation load = new LoadHumanTypeCategoryPromoForItemOperation(salesPackBean.getItemId());


            String groupCode = load.operate();


            if (groupCode == null) {
                ShopItem item = salesPackBean.loadItemObject();

                groupCode = item.getPromoGroupId();
            }
            if (groupCode != null) {
                List<ShopItemView> ll = groupped.get(groupCode);

                if (ll == null) {
                    llcode.add(groupCode);
                    ll = new ArrayList<ShopItemView>();
                    ll.add(salesPackBean);
                    groupped.put(groupCode, ll);
                } else {
                    ll.add(salesPackBean);
                }


                HumanType topcategory = new LoadHumanTypeForShopItemOperation(salesPackBean.getItemId()).operate();


                // A top category without a group sale adds nothing to the category grouping.
                GroupSale topcatsales = topcategory.getGsale();

                if (topcatsales != null) {


                    List<ShopItemView> llx = topCategroupped.get(topcatsales.getGroupCode());
                    if (llx == null) {
                        llcode.add(topcatsales.getGroupCode());

                        llx = new ArrayList<>();
                        llx.add(salesPackBean);
                        topCategroupped.put(topcatsales.getGroupCode(), llx);


                    } else {
                        llx.add(salesPackBean);
                    }


                }

            }


        }
        checkAppropriateGroupSalesDirectItems(llcode, groupped);


    }

    public void applyCategoryGroupSalesBenefit(GroupSale catGs, GroupSale gs, List<SalesPackBean> ll) {
    }

    /**
     * The four benefit modes are tested in turn: flat price, percent, fixed value, then
     * get-some-free. They are not exclusive, so on the same line a later mode's setUnitDiscount
     * replaces an earlier one.
     */
    public void applyGroupSalesBenefit(GroupSale gs, List<SalesPackBean> ll) {


        if (gs.getUseFlatPricing()) {
            Long flatPrice = gs.getGroupPrice();


            for (SalesPackBean salesPackBean : ll) {
                ShopItemView view = salesPackBean.getItem();
                // Flat pricing is expressed as a per-unit discount down to the group price. A unit
                // price of 500 and a group price of 350 give a discount of 150.
                Long discount = view.getUnitPrice() - flatPrice;

                salesPackBean.setUnitDiscount(discount);
            }


        }
        if (gs.getUseDiscounts()) {
            Double discount = gs.getGroupDiscounts();


            for (SalesPackBean salesPackBean : ll) {
                ShopItemView view = salesPackBean.getItem();
                Long discountedPrice = CommonDataUtils.calculateDiscountFromPercent(discount.floatValue(), view.getUnitPrice());


                System.out.println(">>> Setting new discounts..." + discountedPrice + "down from " + view.getUnitPrice());


                // The discount is the unit price less the value returned by
                // calculateDiscountFromPercent, which is taken as the price after the percentage.
                Long unitDiscount = view.getUnitPrice() - discountedPrice;
                salesPackBean.setUnitDiscount(unitDiscount);

            }


        }

        if (gs.getUseDiscountsByValue()) {
            Long discount = gs.getGroupDiscountsValue();


            for (SalesPackBean salesPackBean : ll) {
                ShopItemView view = salesPackBean.getItem();


                System.out.println(">>> Setting new discounts values..." + discount + "down from " + view.getUnitPrice());


                // The same fixed per-unit discount is set on every line of the group, whatever its
                // unit price.
                salesPackBean.setUnitDiscount(discount);
            }


        }
        if (gs.getUseGetSomeFree()) {

            // Read before sorting, only for the log line.
            SalesPackBean salesPackBeanTop = ll.get(0);
            System.out.println("Price before sort " + salesPackBeanTop.getUnitPrice());

            // Sorts the group's own list in place by ascending unit price, so the cheapest line
            // comes first. This reorders the list held in the grouping map, not beans.
            Collections.sort(ll, new Comparator<SalesPackBean>() {
                public int compare(SalesPackBean o1, SalesPackBean o2) {
                    return o1.getUnitPrice().compareTo(o2.getUnitPrice());
                }
            });


            SalesPackBean salesPackBean = ll.get(0);


            Integer freeQty = gs.getToGetFreeVol();


            // When the cheapest line's quantity is at most the free volume, its unit price is set
            // to zero instead of a discount being set.
            if (salesPackBean.getQuantity() <= freeQty) {
                salesPackBean.setUnitPrice(0l);
            } else {


                Long unitPrice = salesPackBean.getUnitPrice();


                // Otherwise the value of the free units is spread over the whole quantity. A unit
                // price of 300, 2 free units and a quantity of 5 give 600 in total, which is 120
                // per unit.
                Long totaldiscount = unitPrice * freeQty;


                Long unitDiscount = CommonMathsUtil.divideAsLong(totaldiscount, salesPackBean.getQuantity());

                salesPackBean.setUnitDiscount(unitDiscount);

            }

        }
    }


    /**
     * Uses the same modes, in the same order, as applyGroupSalesBenefit. Discounts are written to
     * the items as BigDecimal through setItemUnitDiscount, and get-some-free uses invoice volume
     * as the quantity.
     */
    public void applyGroupSalesBenefitDirectToItems(GroupSale gs, List<ShopItemView> ll) {


        if (gs.getUseFlatPricing()) {
            Long flatPrice = gs.getGroupPrice();


            for (ShopItemView salesPackBean : ll) {


                Long discount = salesPackBean.getUnitPrice() - flatPrice;

                salesPackBean.setItemUnitDiscount(BigDecimal.valueOf(discount));
            }


        }
        if (gs.getUseDiscounts()) {
            Double discount = gs.getGroupDiscounts();


            for (ShopItemView salesPackBean : ll) {
                Long discountedPrice = CommonDataUtils.calculateDiscountFromPercent(discount.floatValue(), salesPackBean.getUnitPrice());


                System.out.println(">>> Setting new discounts..." + discountedPrice + "down from " + salesPackBean.getUnitPrice());

                // The value written for the percent mode is this BigDecimal result.
                // discountedPrice feeds only the log line above.
                BigDecimal discountdf = CommonMathsUtil.calculateXPercentageOfValueYDecimal(discount, salesPackBean.getUnitPrice());

                Long unitDiscount = salesPackBean.getUnitPrice() - discountedPrice;
                salesPackBean.setItemUnitDiscount(discountdf);

            }


        }

        if (gs.getUseDiscountsByValue()) {
            Long discount = gs.getGroupDiscountsValue();


            for (ShopItemView salesPackBean : ll) {


                salesPackBean.setItemUnitDiscount(BigDecimal.valueOf(discount));
            }


        }
        if (gs.getUseGetSomeFree()) {

            ShopItemView salesPackBeanTop = ll.get(0);
            System.out.println("Price before sort " + salesPackBeanTop.getUnitPrice());

            Collections.sort(ll, new Comparator<ShopItemView>() {
                public int compare(ShopItemView o1, ShopItemView o2) {
                    return o1.getUnitPrice().compareTo(o2.getUnitPrice());
                }
            });


            ShopItemView salesPackBean = ll.get(0);

            System.out.println("Price after sort " + salesPackBean.getUnitPrice());

            Integer freeQty = gs.getToGetFreeVol();


            if (salesPackBean.getInvoiceVolume() <= freeQty) {
                salesPackBean.setUnitPrice(0l);
            } else {


                Long unitPrice = salesPackBean.getUnitPrice();


                Long totaldiscount = unitPrice * freeQty;


                Long unitDiscount = CommonMathsUtil.divideAsLong(totaldiscount, salesPackBean.getInvoiceVolume());

                salesPackBean.setItemUnitDiscount(BigDecimal.valueOf(unitDiscount));


            }

        }
    }


}
