/*
 * Decides whether a shop item may be sold in the requested volume, using global and licence-bound
 * settings read through HADataBinder. The constructor adds the quantity already in the cart to the
 * outgoing amount and runs the checks at once, so callers only read the outcome through the
 * getters. The checks run in a fixed order and the first refusal ends the run: an audit lock-down,
 * a missing price when prices are enforced, short volume unless the item allows pre-orders, then
 * expiry. A store mismatch only sets a warning, and an expired item still passes after supervisor
 * authorization or when expired sales are not barred.
 */
package com.daldevex.harmony.salespoint.actions.outgoing;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.WorkLog;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.AddWorkLogToUserOperation;

public class ItemPermissionGeneralManager {

    /**
     * OK and OK_WARN are set only with a permitted sale, and AUDIT_LOCK, VOLUME_LIMIT,
     * EXPIRED_PRODUCT and NO_PRICE only with a refusal.
     */
    public enum PermitIssues {

        OK, OK_WARN, AUDIT_LOCK, ITEM_LOCK, VOLUME_LIMIT, EXPIRED_PRODUCT, NO_PRICE
    };
    private final ShopItemView selected;
    private String warning;
    /**
     * Total volume that gets checked: the requested amount plus what is already in the cart, so 2
     * requested with 3 in the cart is checked as 5.
     */
    private final Double outgoing;
    private final UserKeys staff;
    private PermitIssues issue;
    private Boolean permitted;
    /**
     * Whether a refusal may be overridden; of the refusals, only the expiry one leaves this true.
     */
    private Boolean overridePermitted;

    public ItemPermissionGeneralManager(ShopItemView selected, Double outgoing, Double incart, UserKeys staff) {
        this.selected = selected;
        this.outgoing = outgoing + incart;
        this.staff = staff;

        overridePermitted = true;
        permitted = true;
        issue = PermitIssues.OK;
        processPermissions();
    }

    private void processPermissions() {

        // A global lock-down refuses every sale before any item check, and it cannot be
        // overridden.
        boolean lockDown = HADataBinder.getBool("audit.progress.lockdown", false);

        if (lockDown) {
            // setPermission resets the issue to OK, so the issue is always assigned after it.
            setPermission(false);
            overridePermitted = false;
            warning = "General lock down by admin in progress.";
            issue = PermitIssues.AUDIT_LOCK;
            return;
        }

        Object callSellProduct = selected.loadProperty("doNotSellYet");
        if (callSellProduct != null) {
            Boolean doNotSellYet = Boolean.parseBoolean(callSellProduct.toString());
            if (doNotSellYet) {
                if (!selected.isServices()) {
                }
            }
        }

        // Items priced at zero are refused only when the admin setting enforces a sales price.
        Boolean dontSellpriceless = HADataBinder.getBool("inventory.stock.salesprice.enforceinput", false);
        if (dontSellpriceless && selected.getUnitPrice() == 0) {
            setPermission(false);
            overridePermitted = false;
            warning = "<b>No Price</b> on Item " + selected.getItemDescription() + " [|] " + selected.getBarcode() + "   and Admin has prevented sales of this item. Consult inventory";
            issue = PermitIssues.NO_PRICE;
            return;
        }

        String storeId = UIContext.get().getStoreDataExchangeId();
        StoreCell nm = new StoreCell(storeId, "Local Store");
        // The cashier point's store comes from a licence-bound setting, falling back to the
        // current store under the title Local Store.
        StoreCell defaultStore = (StoreCell) HADataBinder.getObjectByLicense("inventory.virtual.store.cashier.point.object", nm);
        String permittedStore = defaultStore.getStoreVirtualId();
        System.out.println("Store: " + storeId);
        System.out.println("Permitted: " + permittedStore);
        // Items with no store id pass. A mismatch only records a warning and does not refuse the
        // sale, and a later check may replace that warning.
        if (selected.getStoreWithEmId() != null && !selected.getStoreWithEmId().equalsIgnoreCase(permittedStore)) {

            warning = "Product not configured to be sold out from this store account. Inform inventory admin to move product to sales store: " + defaultStore.getStoreTitle() + " - " + selected.getItemDescription() + " [|] " + selected.getBarcode();

        }
        // Short volume is accepted for items that support pre-orders.
        if (!selected.verifyQuantity(outgoing) && !selected.loadItemObject().getSupportPreOrder()) {
            setPermission(false);
            overridePermitted = false;
            warning = "Available volume cannot carry sale of " + selected.getItemDescription() + " [|] " + selected.getBarcode();
            issue = PermitIssues.VOLUME_LIMIT;
            return;
        }

        if (selected.hasComposition()) {
        }

            System.out.println("EXPIRED!!! " + selected.hasExpired());
            // Expired items are refused only when the auto-remove setting is on and authorization
            // with the stock-management role fails.
            if (selected.hasExpired()) {

                boolean disallow = HADataBinder.getBool("inventory.stock.expiry.autoremoveitems", false);
                if (disallow) {

                    boolean authorizationSuccessfull = UIContext.get().authenticateBeforeContinue("Authorize to sell expired goods or request inventory manager to update expired date", new String[]{"INVENTORY_can_manage_stock"}, true);
                    if (!authorizationSuccessfull) { //supervisor override to allow expired goods
                        setPermission(false);
                        // Unlike the other refusals, this one can still be overridden.
                        overridePermitted = true;
                        issue = PermitIssues.EXPIRED_PRODUCT;
                        warning = "Item has expired or passed permitted shelf life.";
                        return;
                    }
                }
                // An expired item that gets past the check is permitted with a warning.
                setPermission(true);
                issue = PermitIssues.OK_WARN;
                warning = "Product marked as expired.";
                return;
            }
        // Reached when nothing blocks; the issue returns to OK while any store warning is kept.
        setPermission(true);

    }

    /**
     * Writes a SALES work log for the staff member, keyed by the item id, noting that an expired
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
     * Always resets the issue to OK; callers that need another issue set it afterwards.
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
