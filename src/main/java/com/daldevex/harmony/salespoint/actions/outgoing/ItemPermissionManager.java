/*
 * Makes the same sell-or-refuse decision as ItemPermissionGeneralManager, but every switch comes
 * from the SalesSettings it is given instead of being read directly. The constructor sums the
 * outgoing and in-cart quantities and runs the checks in order: missing price, store match,
 * available volume, then expiry, stopping at the first refusal. Callers then read getPermitted,
 * getOverridePermitted, getIssue and getWarning, and may call logOverride to record the sale of an
 * expired item.
 */
package com.daldevex.harmony.salespoint.actions.outgoing;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.WorkLog;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.AddWorkLogToUserOperation;

public final class ItemPermissionManager {

    private final ShopItemView selected;
    private String warning;
    private final Double outgoing;
    private final UserKeys staff;
    private final SalesSettings settings;
    private PermitIssues issue;
    private Boolean permitted;
    private Boolean overridePermitted;

    public ItemPermissionManager(ShopItemView selected, Double outgoing, Double incart, UserKeys staff, SalesSettings settings) {
        this.selected = selected;
        this.settings = settings;
        // Example: 1 requested with 4 already in the cart is checked as 5.
        this.outgoing = outgoing + incart;
        this.staff = staff;

        overridePermitted = Boolean.TRUE;
        permitted = Boolean.TRUE;
        issue = PermitIssues.OK;
        processPermissions();
    }

    private void processPermissions() {

        Boolean dontSellpriceless = settings.getDontSellpriceless();

        // Zero-priced items are refused only when the settings enforce a price, and this refusal
        // cannot be overridden.
        if (dontSellpriceless && selected.getUnitPrice() == 0) {
            setPermission(false);
            overridePermitted = false;
            warning = "<b>No Price</b> on Item " + selected.getItemDescription() + " [|] " + selected.getBarcode() + "   and Admin has prevented sales of this item. Consult inventory";
            issue = PermitIssues.NO_PRICE;
            return;
        }

        String storeId = UIContext.get().getStoreDataExchangeId();
        System.out.println("Store: " + storeId);
        System.out.println("Permitted: " + settings.getPermittedStore());

        Boolean acceptCrossStoreSales = settings.getAcceptCrossStoreSales();

        // Runs only when getAcceptCrossStoreSales is true. Then an item held in a store other than
        // the permitted one, compared without case, is refused with VOLUME_LIMIT as its issue;
        // items without a store id pass.
        if (acceptCrossStoreSales && selected.getStoreWithEmId() != null && !selected.getStoreWithEmId().equalsIgnoreCase(settings.getPermittedStore())) {
            setPermission(false);
            overridePermitted = false;
            warning = "Product not configured to be sold out from this store account. Inform inventory admin to move product to sales store: " + settings.getDefaultStore().getStoreTitle() + " - " + selected.getItemDescription() + " [|] " + selected.getBarcode();
            issue = PermitIssues.VOLUME_LIMIT;
            return;
        }

        // Volume is refused only when both the basic and the full quantity checks reject the
        // total.
        if (!selected.verifyBasicQuantity(outgoing) && !selected.verifyQuantity(outgoing)) {
            setPermission(false);
            overridePermitted = false;
            warning = "Available volume cannot carry sale of " + selected.getItemDescription() + " [|] " + selected.getBarcode();
            issue = PermitIssues.VOLUME_LIMIT;
            return;
        }

        if (selected.hasExpired()) {
            boolean disallow = settings.isDisallowSalesOfExpired();

            if (disallow) {
                // Asks for authorization with the stock-management role; success lets the expired
                // item through.
                boolean authorizationSuccessfull = UIContext.get().authenticateBeforeContinue("Authorize to sell expired goods or request inventory manager to update expired date", new String[]{"INVENTORY_can_manage_stock"}, true);
                if (!authorizationSuccessfull) { //supervisor override to allow expired goods
                    setPermission(false);
                    // Unlike the earlier refusals, this one is left open to override.
                    overridePermitted = true;
                    issue = PermitIssues.EXPIRED_PRODUCT;
                    warning = "Item has expired or passed permitted shelf life.";
                    return;
                }

            }
            // An expired item that gets past the check is permitted, with OK_WARN and a warning.
            setPermission(true);
            issue = PermitIssues.OK_WARN;
            warning = "Product marked as expired.";
            return;
        }
        // Reached only when no check blocked and the item has not expired.
        setPermission(true);

    }

    /**
     * A separate enum from the general manager's; this class never sets AUDIT_LOCK or ITEM_LOCK.
     */
    public enum PermitIssues {

        OK, OK_WARN, AUDIT_LOCK, ITEM_LOCK, VOLUME_LIMIT, EXPIRED_PRODUCT, NO_PRICE
    };

    /**
     * Records a SALES work log for the staff member, keyed by the item id, noting that an expired
     * product was sold.
     */
    public void logOverride() {
        WorkLog wlog = new WorkLog();

        wlog.setWorkLogType("SALES");
        wlog.setWorkStartTime(new java.util.Date());
        wlog.setWorkTrackingId(selected.getItemIdAsStr());
        wlog.setWorkComments("Sold An Expired Product " + selected.getItemDescription());

        new AddWorkLogToUserOperation(wlog, staff.getId()).operate();
    }

    public String getWarning() {
        return warning;
    }

    /**
     * Always resets the issue to OK, so every refusal sets its own issue after calling this.
     */
    private void setPermission(Boolean permit) {
        permitted = permit;
        issue = PermitIssues.OK;
    }

    public Boolean getOverridePermitted() {
        return overridePermitted;
    }

    public PermitIssues getIssue() {
        return issue;
    }

    public Boolean getPermitted() {
        return permitted;
    }
}
